package SytaLor.Actions.ActionTroubleshootingAutoAttendants;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/*******************************************************************************
 *  ActionTroubleshootingAutoAttendants creates and launches the auto attendants
 *  troubleshooting pop-up.
 * 
 *******************************************************************************
 */
public class ActionTroubleshootingAutoAttendants extends BaseAction
  
{

   /****************************************************************************
    ****************************************************************************
    *                  Constructors.                                  
    ****************************************************************************
    ***************************************************************************/

   public ActionTroubleshootingAutoAttendants(JMenuItem aMenuItem)
   {
      //Super construction.
      super(aMenuItem);
      
   }
   
   /****************************************************************************
    *****************************************************************************
    * From Base Event (START).
    *****************************************************************************
    ****************************************************************************/
   
   public void handleEvent(Event e)
   {
      //Not used.
   }
   
   /****************************************************************************
    *****************************************************************************
    * From Base Event (END).
    *****************************************************************************
    ****************************************************************************/
   
   public void actionPerformed(ActionEvent actionEvent)
   {
      
      //Get system ID.
      EvnoVel_2.getFwImplObj().getSystemID();
      
      //Get the framework content pane
      EvnoVel_2.getFwImplObj().getFrameworkContentPane();
      
      // Launch the pop-up
      new ActionTroubleshootingAutoAttendantsPopUp().setVisible(true);
      
      //Set this action as done.
      this.actionDone();
            
  }

}
