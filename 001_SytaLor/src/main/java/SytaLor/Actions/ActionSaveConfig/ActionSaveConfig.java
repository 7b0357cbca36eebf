/*
 * Saves a system's configuration off the calling thread and reports completion to threads blocked
 * in waitForSave. actionPerformed resolves the system ID, shows the progress dialog on one thread
 * and runs pre-save logic and the two commits on another. A file resource finishes at once;
 * otherwise completion arrives through handleEvent as a 50002 file-load event naming "sipxBundle",
 * which calls rebootIpPhones, optionally starts a backup and then calls notifySaveComplete. That
 * method refreshes the last-change date and time in the GUI and, if a reboot is required and
 * accepted, defers completion until a 40003 event reports the system connected. Success and error
 * paths end in allSavingComplete, which wakes waiters through this object's monitor.
 */
package SytaLor.Actions.ActionSaveConfig;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.EventTypes.EventGuiDataUpdate;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionRebootSystemPopUp;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigToFile;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.CheckForRebootRequired;
import SytaLor.Actions.RebootRequiredDialog;

import AlveTra.PreSaveLogic;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 *  Saves the configuration in a background thread while a progress dialog is shown.
 */

public class ActionSaveConfig extends BaseAction
{
    /**
     * Target system; null means it is taken from the framework's current system ID the first time
     * actionPerformed or notifySaveComplete needs it.
     */
    private Integer systemID;
    /**
     * Null until actionPerformed runs; handleEvent's error case and handleConfigFileCommitComplete
     * call methods on it, so they rely on a save having been started.
     */
    private ActionSaveConfigProgressPopUp progressDialog;
    /**
     * Set by disableBackup; when true, handleConfigFileCommitComplete closes the progress dialog
     * instead of starting the background backup.
     */
    private boolean backupDisable;
    /**
     * Items from CheckForRebootRequired for the current save; a non-empty list makes
     * notifySaveComplete show the reboot-required dialog.
     */
    private ArrayList<String> list;
    private static Logger logger = Logger.getLogger(ActionSaveConfig.class.getName());
    /**
     * waitForReconnect loops until this is true; a connection-gained event sets it and the reboot
     * thread clears it before waiting.
     */
    private boolean rebootComplete ;
    /**
     * Condition tested by waitForSave; set true by allSavingComplete or when saving is refused,
     * and set back to false while an accepted reboot is pending.
     */
    private boolean saveComplete; 
    
    /**
     * The dialog is not built here but in each actionPerformed, so one action object can be run
     * again and gets a fresh progress dialog each time.
     */
    public ActionSaveConfig(JButton item, Integer systemID)
    {
        super(item);
        rebootComplete = false;
        logger.info( ">ActionSaveConfig (1)" );
        this.systemID = systemID;
        progressDialog = null;
        backupDisable = false;
    }

    /**
     * Menu-item variant; rebootComplete and saveComplete keep their default value false.
     */
    public ActionSaveConfig(JMenuItem item, Integer systemID)
    {
        super(item);
        logger.info( ">ActionSaveConfig (2)" );
        this.systemID = systemID;
        progressDialog = null;
        backupDisable = false;
    }
    
    /**
     * Blocks the caller until saveComplete is true; wait() releases this object's monitor so the
     * synchronized allSavingComplete can set the flag and call notifyAll. An interrupt is only
     * logged and the loop waits again, so interruption alone never ends the wait.
     */
    public synchronized void waitForSave()
    {
       while (saveComplete == false)
        {
            try
            {
                logger.info( ">waitForSave" );
                wait();
                logger.info( "<waitForSave" );
            }
            catch (InterruptedException e)
            {
                logger.info( "<waitForSave - EXCEPTION"+e );
            }
        }
    }
  
    /**
     * Takes effect only if called before the config-file commit event for the save arrives.
     */
    public void disableBackup()
    {
        backupDisable = true;
    }

    public synchronized void notifySaveComplete()
	{
    	// Two entries naming the last-change date and time are sent to retrieveData; each entry it
    	// returns is pushed to the GUI as its own 20001 update event.
    	GuiDataBunch didBunch = new GuiDataBunch();
	    EvnoVel_2 fwImplObj= EvnoVel_2.getFwImplObj();
	    // The date and time refresh is skipped when there is no framework object; the reboot
	    // handling below runs either way.
	    if(fwImplObj!=null)
	    {
	    	 if (systemID==null)
	       	 systemID = fwImplObj.getSystemID();
	    	 logger.info( ">notifySaveComplete"+systemID.toString() );
	         didBunch.addGuiDataEntry( new GuiDataEntry(systemID, "SystemLastConfigChangeDate",null,null) );
	         didBunch.addGuiDataEntry( new GuiDataEntry(systemID, "SystemLastConfigChangeTime",null,null) );
	         GuiDataBunch didData = fwImplObj.retrieveData(didBunch);
	         Iterator<GuiDataEntry> iter = java.util.Arrays.asList(didData.getEntries()).iterator();
	         while (iter.hasNext())
	         {
	             GuiDataEntry dataEntry = iter.next();
	             Event GuiUpdateevent = new Event(20001, new EventGuiDataUpdate (systemID,dataEntry), false);
	             EvnoVel_2.getFwImplObj().sendEvent(GuiUpdateevent);
	         }
	    }
        // 1 means finish now; it becomes 0 only when the user accepts the reboot, which hands
        // completion to the reboot thread. Example: a list of 2 items and OK pressed gives 0, so
        // the call at the end is skipped; Cancel keeps 1 and finishes immediately.
        int haveToReboot=1; 
        if (list != null && list.size() > 0)
        {
        	logger.info( "notifySaveComplete reboot required" );
            final RebootRequiredDialog dialog = new RebootRequiredDialog(list);
            dialog.setVisible(true);
            if (dialog.isOkPressed())
            {   
            	haveToReboot=0;
            	// Keeps waitForSave callers blocked until the reboot thread reaches
            	// allSavingComplete.
            	saveComplete=false;
                // The reboot popup is shown on the Swing event thread, and the wait for
                // reconnection runs on a separate thread so that thread is not blocked.
                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                    	Integer systemID= EvnoVel_2.getFwImplObj().getSystemID();
                        dialog.dispose();
                        
                		final ActionRebootSystemPopUp rebootPopUp = new ActionRebootSystemPopUp(null,systemID);
                        rebootPopUp.setVisible(true);

                        new Thread( new Runnable()
                        {	@Override
                        	public void run()
	                        {
                        		// Any choice other than NO_REBOOT waits until a 40003 event
                        		// reports the system connected; completion follows in both cases.
                        		if(!rebootPopUp.getRebootOption().equals(ActionRebootSystemPopUp.NO_REBOOT))
                        		{
                        			rebootComplete=false;
                        			waitForReconnect();
                        		}
                        		allSavingComplete();
	                        }
                        } ).start();	
                    }
                } );
            }
        }
        if(haveToReboot==1){
        	allSavingComplete();
        }
	}
    
    /**
     * Completion point for the save paths: marks the save done, wakes every thread in waitForSave,
     * then reports the action finished through actionDone.
     */
    private synchronized void allSavingComplete()
    {
    	saveComplete=true;
    	
        logger.info( "notifySaveComplete notify" );
        notifyAll();
        actionDone();
    }
    
    @Override
    public void actionPerformed( ActionEvent e )
    {
    	if (systemID==null)
        	 systemID = EvnoVel_2.getFwImplObj().getSystemID();
    	// If shutdown is not allowed nothing is saved, and the else branch marks the action done
    	// at once.
    	boolean isAllowed= EvnoVel_2.getFwImplObj().getFrameworkContentPane().isShutdownAllowed();
    	
    	if(isAllowed)
    	{
	        MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
	        // Worked out before anything is committed so notifySaveComplete can later decide
	        // whether to offer a reboot.
	        list = CheckForRebootRequired.checkReboot(systemID);
	        progressDialog = new ActionSaveConfigProgressPopUp( JOptionPane.getFrameForComponent(frameworkContentPane) );
	        
	        // The dialog is shown on its own thread so the save thread below starts without
	        // waiting for it.
	        Runnable progressRunnable = new Runnable()
	        {	public void run(){progressDialog.setVisible( true );};
	        };
	        new Thread( progressRunnable ).start();

	        Runnable saveRunnable = new Runnable()
	        {	public void run()
	            {	logger.info( ">perform presave logic" );
	                // Both arguments are the same system ID; a non-null result is written with
	                // setData before either commit.
	                GuiDataBunch results = PreSaveLogic.performPreSaveLogic(systemID,systemID);
	                if(results!=null)
	                {	logger.info( ">apply presave logic results" );
	                	EvnoVel_2.getFwImplObj().setData(results);
	                }
	                // Each commit failure shows the error card, completes the action and returns,
	                // so commitAllConfig never runs after a failed dbCommitDataUpdates.
	                try
	                {	logger.info( ">perform dbCommitDataUpdates" );
	                	EvnoVel_2.getFwImplObj().dbCommitDataUpdates(systemID);
	                    logger.info( "<perform dbCommitDataUpdates" );
	                }
	                catch(Exception ex)
	                {
	                    logger.severe( "Fail while doing dbCommitDataUpdates"+ex );
	                    String errorStr = properties.getValueFromKey("ErrorDialog_System_Error");
	                    progressDialog.setActionError( errorStr );
	                    allSavingComplete();
	                    return;
	                }
	                try
	                {	logger.info( ">perform commitAllConfig" );
	                	EvnoVel_2.getFwImplObj().commitAllConfig(systemID);
	                    logger.info( "<perform commitAllConfig" );
	                }
	                catch(Exception ex)
	                {
	                    logger.severe( "Fail while doing commitAllConfig"+ex );
	                    String errorStr = properties.getValueFromKey("ErrorDialog_System_Error");
	                    progressDialog.setActionError( errorStr );
	                    allSavingComplete();
	                    return;
	                }
	                // Only a file resource finishes here; other resources finish when handleEvent
	                // receives the 50002 event for "sipxBundle", or stop on a 50004 error.
	                boolean isFile=EvnoVel_2.getFwImplObj().isFile(systemID);
	                if(isFile)
	                {
	                	logger.info( "finish because resource is file" );
	                	progressDialog.dispose();
	                	notifySaveComplete();
	                }
	            }
	        };
	        new Thread( saveRunnable ).start();
    	}
    	else
    	{
    		logger.severe( "fail actionPerformed - shutdown not allowed" );
    		saveComplete=true;
    		actionDone();
    	}
    }

    private void handleConfigFileCommitComplete()
    {
    	logger.info( "handleConfigFileCommitComplete before wait" );
    	// Pauses one second before rebootIpPhones; an interrupt only ends the pause early.
    	try { Thread.sleep( 1000 ); } catch (InterruptedException e){}
        logger.info( "handleConfigFileCommitComplete after wait" );
        logger.info( ">handleConfigFileCommitComplete rebootIpPhones" );
        EvnoVel_2.getFwImplObj().rebootIpPhones(systemID);
        logger.info( "<handleConfigFileCommitComplete rebootIpPhones" );
        // When backup is enabled the progress dialog is handed to the backup call; otherwise it is
        // closed here.
        if (backupDisable == false)
        {
        	logger.info( "handleConfigFileCommitComplete perform performBacgroundConfigBackup" );
        	ActionSaveConfigToFile.performBacgroundConfigBackup(progressDialog);
        }
        else
        {
        	logger.info( "handleConfigFileCommitComplete skip performBacgroundConfigBackup" );
        	progressDialog.dispose();
        }
        logger.info( "handleConfigFileCommitComplete perform notifySaveComplete" );
    	notifySaveComplete();
    }
    

    @Override
    public void handleEvent( Event e )
    {
        switch(e.getMessageName())
        {
        	 // Acted on only when the event's resource ID equals the framework's current system
        	 // ID; CONNECTION_STATE "0" counts as lost, any other non-null value as gained, and a
        	 // missing value is ignored.
        	 case 40003:
                 if ((e != null) && (e.getEventData() != null)&&	(e.getEventData().getResourceID() != null))
                 {
                    if ((EvnoVel_2.getFwImplObj() != null) && (EvnoVel_2.getFwImplObj().getSystemID() != null)&&(e.getEventData().getResourceID().intValue() == EvnoVel_2.getFwImplObj().getSystemID().intValue()))
                    {
                        EventDataSystemPropertyChange propChangeEvent = (EventDataSystemPropertyChange)e.getEventData();
                        String connectionState = (String)propChangeEvent.getPropertyByName( "CONNECTION_STATE" );
                       
                        if(connectionState != null)
                        {
                            if (connectionState.equals( "0" ) == true)// disconnected
                            {
                                notifyConnectionLost();
                            }
                            else // connected/connecting
                            {
                                notifyConnectionGained();
                            }
                        }
                    }
                }
                break;
            // Only a Command named "sipxBundle" finishes the save; other commands and other event
            // data types are ignored.
            case 50002:
                if (e.getEventData() instanceof EventDataFileLoadComplete)
                {
                    EventDataFileLoadComplete dataEvent = (EventDataFileLoadComplete)e.getEventData();
                    Command cmd = (Command) dataEvent.getData();

                    if (cmd.getName().equals( "sipxBundle" ) == true)
                    {
                    	handleConfigFileCommitComplete();
                    }
                }
                break;
            // Shows a fixed message on the error card and completes, so waitForSave returns even
            // though the save failed.
            case 50004:
                Logger.getLogger( ActionSaveConfig.class.getName() ).log(  java.util.logging.Level.SEVERE, "EVENT_FILE_LOAD_ERROR event in Save Config To Welvotor:"+e.getMessageName() );
                progressDialog.setActionError( "Save configuration failed" );
                allSavingComplete();
                break;
            // Other message names are only logged.
            default:
            	Logger.getLogger( ActionSaveConfig.class.getName() ).log(  java.util.logging.Level.SEVERE, "Unhandled event in Save Config To Welvotor:"+e.getMessageName() );
                break;
        }
    }

    /**
     * Wakes waitForReconnect; the flag stays true until the next accepted reboot clears it.
     */
    private synchronized void notifyConnectionGained()
    {
        rebootComplete = true;
        notifyAll();
    }
    

    private void notifyConnectionLost()
    {
    	
    }
    
    // used to wait for system to come back
    private synchronized void waitForReconnect()
    {
        // Rechecks the flag after every wake-up, and an interrupt is logged before waiting again.
        while (rebootComplete == false)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                Logger.getLogger( ActionSaveConfig.class.getName() ).log( java.util.logging.Level.SEVERE, null, e );
            }
        }
    }
}
