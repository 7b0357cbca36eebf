package SytaLor.Actions;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * This class shows a popup that tells the user to wait because the element is in lockdown.
 */
public class ActionWaitForLockdown extends BaseAction {
    /**
     * Holds the last dialog shown. It is set back to null once a connection state of "0" arrives.
     */
    ActionWaitForLockdownDialog dialog;

    /**
     * Create a new ActionWaitForLockdown.
     * @param menuItem the menu item used to perform this action.
     */
    public ActionWaitForLockdown(JMenuItem menuItem) {
        super(menuItem);
    }
    
    /**
     * This method is called when an event occurs.
     */
    public void handleEvent(Event e) {
        switch (e.getMessageName())
        {
            case 40003: // system property change carrying the connection state
            {
                // Only the value "0" closes the dialog. A null or any other state leaves it open.
                String newState = (String)((EventDataSystemPropertyChange)e.getEventData()).getPropertyByName("CONNECTION_STATE");
                if (newState != null && newState.equals("0")) {
                    if(dialog != null) {
                        // closeDialog sets noCancel, so a later shutdown sends no cancel-reboot
                        // command.
                        dialog.closeDialog();
                    }
                    dialog = null;
                }
            }
        }
    }

    /**
     * This method is called every time the menu item is pressed.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Each press replaces the reference, so an earlier dialog is no longer tracked.
        dialog = new ActionWaitForLockdownDialog();
        dialog.setVisible(true);
        actionDone();
    }   
}
