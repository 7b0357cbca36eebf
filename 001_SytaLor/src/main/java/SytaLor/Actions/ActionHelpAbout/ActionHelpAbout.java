/*
 * Menu action that opens the about dialog. Each actionPerformed call starts a new thread, finds
 * the frame that holds the framework content pane, and shows a new ActionHelpAboutDialog owned by
 * that frame. Events passed to handleEvent are ignored.
 */
package SytaLor.Actions.ActionHelpAbout;

import BootUp.MgmtSysContentBar;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 *                       ActionHelpAbout
 * =============================================================================
 * Class that creates an AboutDlg
 */
public class ActionHelpAbout extends BaseAction {
    /**
     * Holds the dialog created by the latest actionPerformed run. Each run replaces it with a new
     * instance.
     */
    private ActionHelpAboutDialog aboutDlg;

    //=========================================================CONSTRUCTOR
    public ActionHelpAbout(JMenuItem assocComp){
        // Call the base class constructor.
        super(assocComp);
    }

    //========================================================EVENT HANDLER
    @Override
    public void handleEvent(Event event){
        //nothing to handle
    }

    /**
     * Display the about dialog in a separate thread
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	
        Runnable aboutTask = new Runnable() {
            public void run() {
            	   MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
            	   // getFrameForComponent walks up from the content pane to its enclosing Frame,
            	   // so the dialog gets an owner window to attach to.
            	   Frame frameForComponent = JOptionPane.getFrameForComponent(frameworkContentPane);
                   aboutDlg = new ActionHelpAboutDialog(frameForComponent);
                   aboutDlg.setVisible(true);
            }
        };
        new Thread(aboutTask).start();
    }


}
