/*
 * Menu action that opens the reset-mailboxes dialog and then calls actionDone; handleEvent ignores
 * every event.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionVMManagerResetMailBoxes extends BaseAction
{
    public ActionVMManagerResetMailBoxes(JMenuItem associatedMenuItem)
    {
        super(associatedMenuItem);
    }

    //==================================================================
    public void actionPerformed(ActionEvent e)
    {
        ActionVMManagerResetMailBoxesPopUp popUp = new ActionVMManagerResetMailBoxesPopUp();
        popUp.setVisible(true);

        actionDone();
    }

    //==================================================================
    public void handleEvent(Event evt)
    {

    }
}
