/*
 * Menu action that opens an ActionTroubleshootingFaxDetectionPopUp and then marks itself done
 * through actionDone. Events passed to handleEvent are ignored.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionTroubleshootingFaxDetection extends BaseAction
{
    public ActionTroubleshootingFaxDetection(JMenuItem parent)
    {
        super(parent);
    }
    /**
     * Handle the Events received by the system for this Action
     * @param event The Event
     */
    public void handleEvent(Event event)
    {
    }


    @Override
    public void actionPerformed(ActionEvent evt)
    {
        EvnoVel_2.getFwImplObj().getSystemID();
        EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        
        new ActionTroubleshootingFaxDetectionPopUp().setVisible(true);
        actionDone();
    }

}
