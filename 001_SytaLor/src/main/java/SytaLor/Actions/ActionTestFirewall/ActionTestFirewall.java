/*
 * Opens the firewall port test dialog for the current system, first checking a fixed set of port
 * and IP configuration entries for unsaved changes. When none has changed, the test dialog opens
 * straight away. Otherwise a modal warning asks whether to save first. If Save is chosen, a
 * background thread runs a save action for the same system and waits for it before opening the
 * test dialog, so the save step completes before the test. Cancel or closing the warning opens the
 * test dialog without saving.
 */
package SytaLor.Actions.ActionTestFirewall;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.EventTypes.Event;

import QuameLor.Interf.QuameLor_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;

/*******************************************************************************
 *  ActionTestFirewall creates and launches the firewall test dialog.
 * 
 *******************************************************************************
 */
public class ActionTestFirewall extends BaseAction
  
{


   public ActionTestFirewall(JMenuItem aMenuItem)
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
      //Set this action as done.
      this.actionDone();
      
      //Get system ID.
      final Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
      
      //Get the framework content pane
      EvnoVel_2.getFwImplObj().getFrameworkContentPane();
      
      // First check is there are any database data which is not yet saved.
      ArrayList<String> changedDataNames = checkSaveRequired(systemID);
      
      // Only the size of the list matters here. For example, a changed HTTP port alone gives one
      // entry and sends control to the warning branch.
      if (changedDataNames.size() == 0)
      {
         // No change in data, Launch Port Test Dialog
         new ActionTestFirewallDialog().setVisible(true);
      }
      else
      {
         // At least one parameter change has not been saved yet.
         
         // Display the warning
         ActionTestFirewallWarningSaveForTest warningDialog = new ActionTestFirewallWarningSaveForTest();
         // The warning dialog is modal, so this call blocks until the dialog is disposed, and
         // isOKPressed is read only after the user has chosen.
         warningDialog.setVisible(true);
         if (warningDialog.isOKPressed())
         {
            // If OK is pressed, save the configuration in a separate Thread, then launch the test dialog
            Runnable updateRunnable = new Runnable()
            {
               public void run()
               { 
                  // systemID is final so this anonymous Runnable can capture it and save the same
                  // system that was checked. The cast selects the constructor taking a JButton.
                  ActionSaveConfig saveConfiguration = new ActionSaveConfig((JButton)null, systemID);
                  saveConfiguration.disableBackup();
                  // The save is started by calling its action handler directly with no event, then
                  // waitForSave blocks this worker thread, so the test dialog below opens only
                  // after that call returns.
                  saveConfiguration.actionPerformed(null);
                  
                  saveConfiguration.waitForSave();
                  new ActionTestFirewallDialog().setVisible(true);
               }  
            };
            
            // The named worker thread keeps the blocking save-and-wait off the thread that handled
            // the menu action.
            new Thread(updateRunnable, "Port Test Save").start();
            
         }
         else
            new ActionTestFirewallDialog().setVisible(true);
         
      }
      
   }
   
   /**
    * Returns one label per watched entry that has an uncommitted change for systemID. An entry
    * counts as changed when dbRetrieveDataChangeOnly returns a non-empty list for it. An empty
    * result means nothing needs saving.
    */
   private static ArrayList<String> checkSaveRequired(Integer systemID)
   {
      QuameLor_IF fwDataMgr_IF = EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
      
      ArrayList<String> changedDataNames = new ArrayList<String>();
      
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/VoIP/sys/trunkSipPort")).size() > 0)
      {
         changedDataNames.add("Reboot_Param_VOIP_SIP_PORT");
      }
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/VoIP/sys/trunkRtpPort")).size() > 0)
      {
         changedDataNames.add("Reboot_Param_VOIP_RTP_PORT");
      }
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/httpPort")).size() > 0)
         changedDataNames.add("Reboot_Param_HTTP");
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/ipConfig/proxy")).size() > 0)
         changedDataNames.add("Reboot_Param_IPCONFIG_PROXY");
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/ipConfig/wanIPAddress")).size() > 0)
         changedDataNames.add("Reboot_Param_IPCONFIG_PROXY");
      // The four box addresses are checked one by one and share one label. Changes to box[1] and
      // box[3] therefore add Reboot_Param_IP_ADDRESS twice; the caller only counts entries.
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/ipConfig/box[1]/ipAddress")).size() > 0)
         changedDataNames.add("Reboot_Param_IP_ADDRESS");
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/ipConfig/box[2]/ipAddress")).size() > 0)
         changedDataNames.add("Reboot_Param_IP_ADDRESS");
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/ipConfig/box[3]/ipAddress")).size() > 0)
         changedDataNames.add("Reboot_Param_IP_ADDRESS");
      if (fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID,new DataEntry("/db/System/ipConfig/box[4]/ipAddress")).size() > 0)
         changedDataNames.add("Reboot_Param_IP_ADDRESS");
      
      return changedDataNames;
   }
}
