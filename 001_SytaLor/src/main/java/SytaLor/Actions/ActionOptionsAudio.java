/*
 * Menu-item action that shows the audio output options dialog and then reports itself done; it
 * takes no part in framework events, so handleEvent ignores all of them.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Action Audio option class.
 */
public class ActionOptionsAudio extends BaseAction
{

  //
  // Instance Attributes
  //
  //
  private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();

  //
  // Constructor
  //
  public ActionOptionsAudio(JMenuItem implementationObject)
  {
    super(implementationObject);
  }

  //
  // Event Listener Methods
  //

  public void handleEvent(Event receivedEvent)
  {
  }

  public void actionPerformed( ActionEvent ae )
  {
    Integer resID = EvnoVel_2.getFwImplObj().getSystemID();
    // The dialog reads the current system ID and loads its displayed values from the framework in
    // its own constructor, so nothing is passed in here.
    ActionOptionsAudioPopUp dlg = new  ActionOptionsAudioPopUp();
    dlg.setVisible(true);
    
    // action is complete.
    actionDone();
  }
}
