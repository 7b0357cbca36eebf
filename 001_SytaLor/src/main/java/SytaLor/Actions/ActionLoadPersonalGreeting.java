package SytaLor.Actions;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.JMenuItem;

public class ActionLoadPersonalGreeting extends BaseAction {
    
    //GUI specific objects
    private Component mainComponent;
    private String prefix;
    private Collection<NameVal> context;
    
    public ActionLoadPersonalGreeting (JMenuItem jmi, String greeting_prefix, Collection<NameVal> data) {
        super (jmi);
        prefix = greeting_prefix;
        context = data;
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
            Object[] parm = getParameters();
            //Get file
            new ActionLoadAudioFilePopUp(EvnoVel_2.getFwImplObj().getApplicationFrame(),
                wrkEntityObj,
                properties.getValueFromKey("LOAD_PG"), ActionLoadAudioFilePopUp.LOAD_PG, parm);
        }
        //Tell the FW that we finished this action
        actionDone();
    }
    
    /**
     * Order is fixed: [0] prefix, [1] context. The array is passed unchanged as the greeting
     * upload's parameters. It is never null, even when both entries are, so the popup always
     * attempts the upload.
     */
    private Object[] getParameters() {
        Object[] o = new Object[2];
        o[0] = prefix;
        o[1] = context;
        return o;
    }
}
