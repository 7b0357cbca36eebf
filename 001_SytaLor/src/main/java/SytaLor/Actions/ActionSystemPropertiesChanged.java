/*
 * Watches system property change events for the current system and reacts to its connection state.
 * When the state becomes "0", a worker thread closes the frame's other windows and shows a reboot
 * or disconnect dialog. Any other state disposes that dialog, may show a firmware dialog, and
 * tries to lock Welvotor, forcing the config editor closed if the lock fails. The Mutex m orders
 * these steps, so reconnect handling waits until a pending dialog has been built. The menu action
 * itself only marks itself done.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvotorSystemLockedPopUp;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public class ActionSystemPropertiesChanged extends BaseAction
{
	/**Class thread safe class to queue adding and removing of prompts*/
	public static class Mutex
	{
		boolean lock;
		public synchronized void setLock(boolean v)
		{
			if(v)
			{
				while(lock)
				{
					try
					{
						wait();
					}
					catch ( InterruptedException ex )
					{
						//Do nowt
					}
				}
				lock=true;
			}
			else
			{
				lock=false;
				notifyAll();
			}
		}
	}
	Mutex m=new Mutex();
	/**
	 * The next disconnect thread reads this flag to choose its dialog and then resets it to false.
	 */
	boolean explictReboot;
	private BaseDialog dialog;
	/**
	 * Set before the dialog thread starts and cleared on reconnect; if the reconnect arrives
	 * first, the thread builds nothing.
	 */
	boolean dialogRunning;
	public ActionSystemPropertiesChanged(JMenuItem parent)
	{
		super(parent);
	}

	/** show reboot dialog if true, disconnect dialog if false */
	public void setExplictReboot(boolean v)
	{
		explictReboot=v;
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Mark the action as completed (and remove rollover)
		actionDone();
	}


    @Override
    public synchronized void handleEvent(Event event)
    {
    	// Ignores events without data or a resource ID, and events for any resource other than the
    	// current system; intValue compares the numbers rather than Integer identity.
    	if(event.getEventData()==null||event.getEventData().getResourceID()==null||EvnoVel_2.getFwImplObj()==null||EvnoVel_2.getFwImplObj().getSystemID()==null||event.getEventData().getResourceID().intValue()!=EvnoVel_2.getFwImplObj().getSystemID().intValue())
    	{
    		return;
    	}
    	switch(event.getMessageName())
    	{
    		case 40003:
    		{
    			EventDataSystemPropertyChange ev=(EventDataSystemPropertyChange)event.getEventData();

    			String s=(String)ev.getPropertyByName("CONNECTION_STATE");
    			if(s!=null)
    			{
					if(s.equals("0"))
					{
						// A dialog that is still displayable means this disconnect is already
						// being handled.
						if(dialog==null||!dialog.isDisplayable())
						{
							// The worker thread releases this lock once the dialog exists, so a
							// reconnect event blocks in setLock(true) until then. Because
							// handleEvent is synchronized, other events wait meanwhile.
							m.setLock(true);
							final Runnable r = new Runnable()
							{
								public void run()
								{
									if(!dialogRunning)
									{
										return;
									}
									//Close any other windows owned by the application frame
									Window[] windows = EvnoVel_2.getFwImplObj().getApplicationFrame().getOwnedWindows();
									// Every window owned by the application frame is disposed, so
									// only the new dialog remains.
									for(Window w: windows)
									{
										w.dispose();
									}

									if(explictReboot)
									{
										dialog= new SystemRebootingDialog();
									}
									else
									{
										dialog= new SystemDisconnectDialog();
									}
									explictReboot=false;
		    						m.setLock(false);
									if(dialog!=null)
									{
										dialog.setVisible(true);
									}
								}
							};
							dialogRunning=true;
							(new Thread(r)).start();
						}

					}
					else
					{
						// The system is connected again
						m.setLock(true);
						// Cleared under the lock, so a dialog thread that has not started yet
						// returns without showing anything.
						dialogRunning=false;
						if(dialog!=null)
						{
							dialog.dispose();
							dialog=null;

							Integer id = EvnoVel_2.getFwImplObj().getSystemID();

							// On a firmware mismatch the lock is released early and the Welvotor
							// lock attempt is skipped.
							if(TSProperties.isFirmwareUpdateRequiredCheck(id) ||TSProperties.isFirmwareDowngradeRequired(id))
							{
								m.setLock(false);
								(new FirmwareNotSupportedDialog()).setVisible(true);
								return;
							}
							// Check if Welvotor open is required and carry out action
							String result = ActionOpenWelvoTor.attemptLockingWelvotor(EvnoVel_2.getFwImplObj().getSystemID());

							// Any result other than the success string leads to a warning; results
							// not tested below keep the default text.
							if(!result.equals("LOCK_OPERATION_SUCCEEDED"))
							{
								String errMsg = "Welvotor in use";

								if(result.equals(("ERROR")))
								{
									errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING");
								}
								else if(result.equals(("ALREADY_LOCKED_BY_IP")))
								{
									errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_IP");
								}
								else if(result.equals(("ALREADY_LOCKED_BY_USB")))
								{
									errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_USB");
								}
								else if(result.equals(("ALREADY_LOCKED_BY_HANDSET")))
								{
									errMsg = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_HANDSET");
								}

								// Display error pop up
								(new ActionOpenWelvotorSystemLockedPopUp(errMsg)).setVisible(true);

								(new ActionCloseConfigEditorForced((JButton)null, EvnoVel_2.getFwImplObj().getSystemID())).actionPerformed(null);

								m.setLock(false);
								return;
							}

						}
						m.setLock(false);
					}
    			}

    			break;
    		}
    	}
    }
}
