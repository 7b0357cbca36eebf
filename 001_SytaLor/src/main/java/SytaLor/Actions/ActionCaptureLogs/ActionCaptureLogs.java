package SytaLor.Actions.ActionCaptureLogs;

import BootUp.MgmtSysContentBar;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This class does necessary operations to operate TroubleShoot->Capture Logs
 * functionality on all specialised element which supports this action
 */
public class ActionCaptureLogs extends BaseAction{

    public ActionCaptureLogs(JMenuItem menuItem) {
        super(menuItem);
    }
    
    //This function handles event sent by observable objects.
    @Override
    public void handleEvent(Event e) {
        
    }
    
    //This function handles event when user triggers this action
    @Override
    public void actionPerformed(ActionEvent ae) {
        // The popup's parent is the frame that holds the main content pane, so the dialog belongs
        // to the main window.
        MgmtSysContentBar reference= EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        new ActionCaptureLogsPopUp(JOptionPane.getFrameForComponent(reference));
        // The popup's constructor builds the package and shows itself, so this runs only after
        // that constructor returns.
        actionDone();
    }
}
