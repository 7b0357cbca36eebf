package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ActionLoadPromptFile extends BaseAction {
    
    //GUI specific objects
    private Component mainComponent;
    int slot;
    
    /**
     * promptSlot is kept unchanged and handed to the prompt popup.
     */
    public ActionLoadPromptFile (JMenuItem jmi, int promptSlot) {
        super (jmi);
        slot = promptSlot;
        mainComponent = (EvnoVel_2.getFwImplObj()).getFrameworkContentPane();
        //init menu components here, which don't require an event to initialise them
    }
    
    public void actionPerformed(ActionEvent ev) {
        //get system
        // represents the entity being modified
        EvnoVel_2 projectFwImplObj = EvnoVel_2.getFwImplObj();
        Integer wrkEntityObj = projectFwImplObj.getSystemID();
        // Opens the prompt popup only when a system is selected. actionDone runs either way.
        if (wrkEntityObj != null) {
            new ActionLoadPromptFilePopUp(JOptionPane.getFrameForComponent(mainComponent),
                wrkEntityObj, slot);
        }
        //Tell the FW that we finished this action
        actionDone();
    }
    
    public void handleEvent(Event ev) {
//not used
    }
}
