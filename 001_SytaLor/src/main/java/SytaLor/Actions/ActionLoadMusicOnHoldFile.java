package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionLoadMusicOnHoldFile extends BaseAction {
    
    //GUI specific objects
    private Component mainComponent;
    
    public ActionLoadMusicOnHoldFile (JMenuItem jmi) {
        super (jmi);
        mainComponent = (EvnoVel_2.getFwImplObj()).getFrameworkContentPane();
        //init menu components here, which don't require an event to initialise them
    }
    public void handleEvent(Event ev) {
//not used
    }
    
    public void actionPerformed(ActionEvent ev) {
        //get system
        // represents the entity being modified
        EvnoVel_2 projectFwImplObj = EvnoVel_2.getFwImplObj();
        Integer wrkEntityObj = projectFwImplObj.getSystemID();
        // With no system selected, no dialog opens, but actionDone still runs.
        if (wrkEntityObj != null) {
            // Type 0 is LOAD_MOH. The dialog is owned by the application frame.
            new ActionLoadAudioFilePopUp(EvnoVel_2.getFwImplObj().getApplicationFrame(),
                wrkEntityObj,
                properties.getValueFromKey("LOAD_MOH"), 0);
        }
        //Tell the FW that we finished this action
        actionDone();
    }
}
