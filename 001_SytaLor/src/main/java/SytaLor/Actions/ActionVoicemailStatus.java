package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * This class shows the voicemail memory usage for the selected
 * network element.
 */
public class ActionVoicemailStatus extends BaseAction {

    private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    /**
     * Null unless a help-key constructor was used. It is passed unchanged to the popup, where null
     * leaves the help page unset.
     */
    private String stHelpKey = null;

    /**
     * Create a new ActionVoicemailStatus.
     */
    public ActionVoicemailStatus(JButton button) {
        super(button);
    }

    /**
     * Create a new ActionVoicemailStatus.
     * @param button  The button used to perform this action.
     * @param stHelpKey  The relevant key to the mime pages put into the popup window for the context sensitive help system.
     */
    public ActionVoicemailStatus(JButton button, String stHelpKey) {
        // Chains to the button constructor, then records the key.
        this(button);
        this.stHelpKey = stHelpKey;
    }

    /**
     * Create a new ActionVoicemailStatus.
     * @param menuItem  The menu item used to perform this action.
     */
    public ActionVoicemailStatus(JMenuItem menuItem) {
        super(menuItem);
    }

    /**
     * Create a new ActionVoicemailStatus.
     * @param menuItem  The menu item used to perform this action.
     * @param stHelpKey  The relevant key to the mime pages put into the popup window for the context sensitive help system.
     */
    public ActionVoicemailStatus(JMenuItem menuItem, String stHelpKey) {
        this(menuItem);
        this.stHelpKey = stHelpKey;
    }

    /**
     * This method is called when an event occurs.
     */
    public void handleEvent(Event e) {
    }

    /**
     * This method is called every time the button is pressed.
     */
    public void actionPerformed(ActionEvent e)
    {
        EvnoVel_2.getFwImplObj().getSystemID();

        // A new popup is built on every press, and it loads its data in its own constructor before
        // it is shown.
        ActionVMMemoryManagerPopUp popup = new ActionVMMemoryManagerPopUp(stHelpKey);
        
        popup.setVisible(true);
    }
}
