/*
 * Menu-item action that opens the call reminders dialog and then reports itself done; incoming
 * framework events are ignored.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Action callback option class.
 */
public class ActionOptionsCallBack extends BaseAction
{

  //
  // Constructor
  //
  public ActionOptionsCallBack(JMenuItem implementationObject)
  {
    super(implementationObject); 
  }

  //
  // Event Listener Methods
  //
  
  public void handleEvent(Event receivedEvent){
  }

  /**
   * Completion is signalled once setVisible returns, with no result read back from the dialog.
   */
  public void actionPerformed( ActionEvent ae ){
    ActionOptionsCallRemindersPopUp dlg = new  ActionOptionsCallRemindersPopUp();
    dlg.setVisible(true);
    
    // action is complete.
    actionDone();
  }
  
}
