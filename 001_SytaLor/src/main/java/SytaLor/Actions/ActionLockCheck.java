/*
 * Keeps a lock on the connected system refreshed and releases it after inactivity. The constructor
 * stores itself in the static singleton and starts a "Lock Ping Thread". Once a minute, that
 * thread compares the framework's last-activity time with the one it saw before. A changed time
 * re-sends the lock; an unchanged time older than MAX_TIME unlocks the system and shows an
 * ActionLockExpiredDialog. handleEvent sets or clears systemConnected from system events, and
 * disableCheck lets other code stop the check for one system. The thread, handleEvent and
 * disableCheck all work under the static mutex.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemConnected;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvotorSystemLockedPopUp;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Check to see if we are locking or unlocking the welvotor mainly to do with the timeout.
 *
 */
public class ActionLockCheck extends BaseAction
{

    /**
     * Activity time seen on the previous tick. It starts at 0, so the first tick that reads a
     * nonzero time takes the lock branch.
     */
    long cachedTime;
    /**
     * Id of the system being checked. While it is null, each tick does nothing.
     */
    Integer systemConnected;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms. Because ticks come once a minute, the timeout fires between
     * 30 and about 31 minutes after the last activity.
     */
    public static final long MAX_TIME = 30 * 60 * 1000; //Milliseconds of inactivity before the lock expires.
    static Object mutex = new Object();
    /**
     * The most recently constructed instance. disableCheck reads it, so it throws a
     * NullPointerException if called before any instance exists.
     */
    static ActionLockCheck singleton;

    private Integer getConnectedSystem()
    {
        return systemConnected;
    }

    synchronized private void setConnectedSystem(Integer systemConnected)
    {
        this.systemConnected = systemConnected;
    }

    /**
     * Clears the check only when systemId matches the watched system; other ids are ignored. A
     * null systemId throws while a system is being watched.
     */
    public static void disableCheck(Integer systemId)
    {
        synchronized (mutex)
        {
            Integer c = singleton.getConnectedSystem();
            if (c != null)
            {
                if (systemId.equals(c))
                {
                    singleton.setConnectedSystem(null);
                }
            }
        }
    }
    //Applicable for a single welvotor.
    private ActionLockExpiredDialog dialog = null;

    public ActionLockCheck(JMenuItem b)
    {
        super(b);

        cachedTime = 0;
        singleton = this;

        systemConnected = null;

        Runnable a = new Runnable()
        {
            @Override
            synchronized public void run()
            {
                try
                {
                    while (true)
                    {
                        this.wait(60000);//1 minute
                        synchronized (mutex)
                        {
                            long time = System.currentTimeMillis();
                            if (systemConnected != null)
                            {
                                if (EvnoVel_2.getFwImplObj().isComm(systemConnected))
                                {
                                    long timeLast = EvnoVel_2.getFwImplObj().getLastActivityTimer(systemConnected);
                                    // Activity changed since the last tick, so the stored time is
                                    // updated and the lock is taken again.
                                    if (timeLast != cachedTime)
                                    {
                                        cachedTime = timeLast;
                                        invokeLockCommand();
                                    }
                                    else
                                    {
                                        // Example: activity stopped at time t and later ticks keep
                                        // reading t. At the tick t + 31 min the age is 1,860,000
                                        // ms, which exceeds MAX_TIME. systemConnected is not
                                        // cleared here, so each later tick repeats the timeout
                                        // until an event clears it.
                                        long timeSinceHam = time - timeLast;
                                        if ((timeSinceHam) > MAX_TIME)
                                        {
                                            invokeInactivityTimeout();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                catch (InterruptedException ex)
                {
                    // Interruption ends the loop, and with it the thread, after logging.
                    Logger.getLogger(ActionLockCheck.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }
            }

            private void invokeInactivityTimeout()
            {
                // Unlocks before showing the dialog. The dialog is created once and reused while
                // it is not null.
                ActionCloseConfigEditor.attemptUnlockingWelvotor(systemConnected);


                //Do this because a connect event may have occured between our first initial ping.
                if (dialog == null)
                {

                    dialog = new ActionLockExpiredDialog(systemConnected);
                }
                // The dialog is shown later on the Swing event thread rather than from this
                // background thread.
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dialog.setVisible(true);
                    }
                });
            }

            private void invokeLockCommand()
            {
                // Locks the framework's current system id, which may differ from systemConnected.
                Integer systId = EvnoVel_2.getFwImplObj().getSystemID();
                String lockResp = ActionOpenWelvoTor.attemptLockingWelvotor(systId);


                // These four responses leave everything as it is. Any other response shows a
                // locked warning and forces the config editor closed for the current system.
                if (lockResp.equals("ERROR") || lockResp.equals("LOCK_OPERATION_SUCCEEDED") || lockResp.equals("ALREADY_LOCKED_BY_IP") || lockResp.equals("ALREADY_LOCKED_BY_USB"))
                {
                    // Nothing to do for these responses.
                }
                else
                {
                    String message = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING");
                    if (lockResp.equals("ALREADY_LOCKED_BY_HANDSET"))
                    {
                        // The handset response gets its own message text; all other unlisted
                        // responses use the general warning.
                        message = properties.getValueFromKey("WELVOTOR_LOCKED_WARNING_HANDSET");
                    }

                    (new ActionOpenWelvotorSystemLockedPopUp(message)).setVisible(true);
                    new ActionCloseConfigEditorForced((JButton) null, EvnoVel_2.getFwImplObj().getSystemID()).actionPerformed(null);
                }
            }
        };
        new Thread(a, "Lock Ping Thread").start();
    }

    @Override
    public void handleEvent(Event evt)
    {

        synchronized (mutex)
        {
            // Each case runs under mutex, so it never interleaves with a tick of the ping thread.
            switch (evt.getMessageName())
            {
                case 40003:
                    //Careful with this because it is also used to set power ON etc.
                    if ((evt.getEventData() != null) && (evt.getEventData().getResourceID() != null) && (EvnoVel_2.getFwImplObj() != null) && (EvnoVel_2.getFwImplObj().getSystemID() != null) && ((evt.getEventData().getResourceID().intValue()) == (EvnoVel_2.getFwImplObj().getSystemID().intValue())))
                    {
                        // Assumes this message always carries EventDataSystemPropertyChange; any
                        // other data type throws ClassCastException.
                        EventDataSystemPropertyChange dataI = (EventDataSystemPropertyChange) evt.getEventData();
                        String command = (String) dataI.getPropertyByName("CONNECTION_STATE");
                        if (command != null)
                        {
                            // A state of "0" stops checking and removes any expired-lock dialog.
                            // Any other value starts checking and resets the activity timer, so
                            // the timeout counts from now.
                            if (command.equals("0"))
                            {
                                systemConnected = null;
                                if (dialog != null)
                                {
                                    dialog.dispose();
                                    dialog = null;
                                }
                            }
                            else
                            {
                                systemConnected = dataI.getResourceID();
                                EvnoVel_2.getFwImplObj().updateLastActivityTimer(systemConnected);
                            }
                        }
                    }
                    break;

                case 40004:
                    // Sets the watched system only when none is set, so an existing one is kept.
                    if (systemConnected == null)
                    {
                        systemConnected = ((EventDataSystemConnected) evt.getEventData()).getResourceID();
                    }
                    break;
                case 40005:
                    // This case and the next both stop checking and dispose any open expired-lock
                    // dialog.
                    systemConnected = null;
                    if (dialog != null)
                    {
                        dialog.dispose();
                        dialog = null;
                    }
                    break;
                case 40007:
                    systemConnected = null;
                    if (dialog != null)
                    {
                        dialog.dispose();
                        dialog = null;
                    }
                    break;
                case 40008:
                    // Unlike the earlier case, this always replaces the watched system and resets
                    // its activity timer.
                    systemConnected = ((EventDataSystemConnected) evt.getEventData()).getResourceID();
                    EvnoVel_2.getFwImplObj().updateLastActivityTimer(systemConnected);
                    break;

            }
        }
    }

    /**
     * Empty: this action works only through handleEvent and its ping thread.
     */
    public void actionPerformed(ActionEvent e)
    {
    }
}
