/*
 * Menu action that, when its menu item is chosen, opens the clock preferences dialog and then
 * reports itself done to the base action.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;


public class ActionOptionsClockPrefs
    extends BaseAction {
    private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    
    /** Creates a new instance of ActionOptionsClockPrefs */
    public ActionOptionsClockPrefs(JMenuItem menuItem) {
        super(menuItem);
    }



    public void actionPerformed (ActionEvent actionEvent) {
       
        EvnoVel_2.getFwImplObj().getSystemID();
        
        // Pop up display or dialog
        new ActionOptionsClockPrefsPopUp().setVisible(true);
        
        // Runs once setVisible returns.
        this.actionDone();
    }

    /**
     * Events are ignored; the action reacts only to its menu item.
     */
    public void handleEvent(Event eventObject) {
    }
}
