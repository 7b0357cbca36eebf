/*
 * Saves the currently open configuration to a .tsd file that the user picks, then drives the
 * follow-up steps as framework events arrive. actionPerformed chooses the file and either hands
 * off to ActionSaveConfig when the path equals the open system's name, or starts
 * downloadConfigFile under a progress dialog. handleEvent then advances the flow: a finished file
 * load triggers discovery of the saved file, discovery connects it, opening it commits the source
 * system's data into it, and a final event completes the action. The fields fileName, fileId,
 * progressDialog and commitOnce carry state between these calls, and errorAction clears the first
 * two.
 */
package SytaLor.Actions.ActionSaveConfigToFile;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;

import GalneTix.Interf.FileLoaderProgressIndication;

import NorveRel.Interf.NorveRel_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.BaseAction;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ActionSaveConfigFileToFile extends BaseAction {

    /**
     * Path chosen in the save dialog, possibly with ".tsd" appended;
     * handleConfigFileDownloadComplete reads it later.
     */
    private String fileName = null;
    /**
     * Source system whose configuration is downloaded; set from getSystemID before the dialog and
     * again when the file is opened.
     */
    private Integer fileId = null;
    /**
     * Kept across calls so later events can report progress or errors in the same dialog.
     */
    private ActionSaveConfigToFileProgressPopUp progressDialog = null;
    /**
     * Set only after downloadConfigFile returns without throwing, so the commit in
     * handleConfigFileOpened runs once per successful download.
     */
    private boolean commitOnce;
    
    public ActionSaveConfigFileToFile(JButton associatedComp) {
        super(associatedComp);
        // The JMenuItem constructor leaves this at Java's default of false, so both constructors
        // start in the same state.
        commitOnce = false;
    }

    public ActionSaveConfigFileToFile(JMenuItem associatedComp) {
        super(associatedComp);
    }
    
     @Override
    public void actionPerformed(ActionEvent ae)
    {
        MgmtSysContentBar MSContentBar = null;
        EvnoVel_2 FwImpObj = null;

        FwImpObj = EvnoVel_2.getFwImplObj();
        MSContentBar = FwImpObj.getFrameworkContentPane();

        if ((FwImpObj == null) || (MSContentBar == null)) {
            return;
        }

        // When shutdown is not allowed, the action ends at once with no dialog shown.
        if (MSContentBar.isShutdownAllowed())
        {
            fileId = FwImpObj.getSystemID();
            String currentDir = getLastOpenFileDirectory();
            JFileChooser choose = new JFileChooser(currentDir);
            choose.setFileFilter(new FileFilter() {

                    @Override
                    public boolean accept(File f) {
                        // Directories stay visible so the user can navigate; the suffix test is
                        // case-sensitive, so a file ending in ".TSD" is hidden.
                        return f.isDirectory() || f.getName().endsWith(".tsd");
                    }

                    @Override
                    public String getDescription() {
                        return "All WelvoTor Config Files (*.tsd)";
                    }
                });

            // Falls back to a fixed English title when the properties lookup returns null.
            String fileDialogTitle = properties.getValueFromKey("MenuItem_SaveToFile");
            if (fileDialogTitle == null)
                fileDialogTitle = "Save to File";

            choose.setDialogTitle(fileDialogTitle);

            if (choose.showSaveDialog(MSContentBar) == JFileChooser.APPROVE_OPTION)
            {
                fileName = choose.getSelectedFile().getPath();
                
                // If the user picks the name of the already opened file,
                // save it in place instead
                String fileName_existing = FwImpObj.getSystemProperties(fileId).getSystemName();
                // Exact, case-sensitive string match; a null or empty system name never matches,
                // so the download path is taken.
                if ((fileName_existing != null) && (!fileName_existing.isEmpty()) && 
                        (fileName.compareTo(fileName_existing) == 0)) {
                    
                    if (progressDialog != null) {
                        progressDialog.dispose();
                    }
                    
                    // The delegate is built with the same component type, so it stays bound to the
                    // same button or menu item.
                    ActionSaveConfig saveConfig = (assocComp instanceof JButton) ? new ActionSaveConfig((JButton) assocComp, null) : new ActionSaveConfig((JMenuItem) assocComp, null);
                    // Backup is disabled before the delegate runs.
                    saveConfig.disableBackup();
                    saveConfig.actionPerformed(null);
                    
                    // No download starts on this path, so the action is finished here and no later
                    // event advances it.
                    actionDone();
                    return;
                }
                
                // Appends only when "tsd" appears nowhere in the path: "/cfg/site" becomes
                // "/cfg/site.tsd", but "/tsdata/site" is left unchanged.
                if (fileName.indexOf("tsd") == -1) {
                    fileName += ".tsd";
                }

                File file = new File(fileName);
                // if file existing, give a warning
                if (file.exists()) {
                    MSContentBar = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
                    ActionSaveConfigToFileProgressPopUp actionProgPopUp = new ActionSaveConfigToFileProgressPopUp
                            (JOptionPane.getFrameForComponent(MSContentBar));
                    

                    // setting the pop up dialog box in warning status.
                    actionProgPopUp.setActionWarning();


                    // displaying the popup
                    actionProgPopUp.setVisible(true);
                    
                    // if user press cancel -- no reason to continue
                    if (!actionProgPopUp.isOkPressed()) {
                        actionDone();
                        return;
                    }
                    
                }
                
                
                // Created only after any overwrite warning is confirmed; handleEvent and
                // errorAction update this same instance.
                progressDialog = new ActionSaveConfigToFileProgressPopUp
                        (JOptionPane.getFrameForComponent(MSContentBar));
                progressDialog.setVisible(true);

                try {
                    // No progress callback is passed; progress reaches the user only through
                    // handleEvent.
                    FileLoaderProgressIndication pI = null;
                    FwImpObj.downloadConfigFile(fileId, fileName, pI);
                    
                    // after this download "commit" should be done - set a flag
                    commitOnce = true;
                } catch (Exception ex) {
                    errorAction(ex.getMessage());
                    actionDone();
                }
            }
            else
            {
                actionDone();
            }
        }
        else
        {
            actionDone();
        }
    }
    
    /**
     * Starts discovery of the file just written; an empty or cleared fileName, or an exception
     * from explicitDiscovery, reports an error and ends the action.
     */
    private void handleConfigFileDownloadComplete() {
        
        try {
            if ((fileName != null) && (!fileName.isEmpty())) {
                EvnoVel_2.getFwImplObj().explicitDiscovery(fileName);
            } else {
                errorAction("Output file to save is empty");
                actionDone();
                return;
            }
        } catch (Exception ex) {
            errorAction(ex.getMessage());
            actionDone();
        }
        
    }
    
    /**
     * Connects the discovered system; on failure it reports an error and returns false so
     * handleEvent ends the action.
     */
    private boolean handleConfigFileDiscovered(final Integer systemId)
    {
        if(!EvnoVel_2.getFwImplObj().connectSystem(systemId))
        {
            errorAction("Connection error!!!");
            return false;
        }
        return true;
    }

    /**
     * When a download has happened, copies data updates from the current system to the opened one,
     * commits all of its configuration, then disconnects and removes it; returns false only when
     * no framework object is available.
     */
    private boolean handleConfigFileOpened(Integer systemId) {
        
        // if no commit is needed - return
        if (!commitOnce)
            return true;
        
        // commit
        final EvnoVel_2 FwImpObj = EvnoVel_2.getFwImplObj();
        if (FwImpObj != null) {
            fileId = FwImpObj.getSystemID();
            FwImpObj.dbCommitDataUpdatesToOther(fileId, systemId);
            try {
                // A failing commitAllConfig is only logged; the system is still disconnected and
                // removed and the method still returns true.
                FwImpObj.commitAllConfig(systemId);
            } catch (Exception ex) {
                Logger.getLogger(ActionSaveConfigFileToFile.class.getName()).log(Level.SEVERE, "handleConfigFileOpened: commitAllConfig failed ");
            }
            // Disconnect comes before removal.
            FwImpObj.disconnectSystem(systemId);
            FwImpObj.removeSystem(systemId);
            
            // reset commit flag
            commitOnce = false;
            return true;
        }
        else
        {
            errorAction("Connection error!!!");
            return false;
        }
    }


    @Override
    public void handleEvent(Event event)
    {
        boolean proceed;
        // Dispatches on the numeric message name; handlers that return false end the action, and
        // unlisted messages are ignored.
        switch(event.getMessageName())
        {
            case 30001:
                proceed = handleConfigFileDiscovered(event.getEventData().getResourceID());
                if (!proceed)
                    actionDone();
                break;
            case 30004:
                proceed = handleConfigFileOpened(event.getEventData().getResourceID());
                if (!proceed)
                    actionDone();
                break;
            case 30005:
                if (progressDialog != null) {
                    // Shows the bar as full before the action is finished.
                    progressDialog.setActionProgress(100, 100);
                }
                actionDone();
                break;
                        
            case 50002 :
                
                // The config file download has finished - discover the saved file
                if (event.getEventData() instanceof EventDataFileLoadComplete) {
                    EventDataFileLoadComplete eventFileLoadComplete = (EventDataFileLoadComplete)event.getEventData();
                    Command cmd = (Command)eventFileLoadComplete.getData();

                    // The command name is compared exactly, trailing space included; loads of
                    // other commands are ignored.
                    if (cmd.getName().equals("TFL File ")) {
                        handleConfigFileDownloadComplete();
                    }
                }
                break;
            case 50004:
                String errMsg = "EVENT_FILE_LOAD_ERROR event in Save Config To File:";
                errorAction(errMsg);
                actionDone();
                break;
            default:
                break;
        }
    }

    /**
     * Logs the message, clears fileId and fileName, and shows a localized error text in the
     * progress dialog when one exists; it never calls actionDone, so each caller does.
     */
    private void errorAction(String errMsg) {
        String prop = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey
                    ("SaveToFile_Error");
        if (prop == null) {
            // Used when the resource file has no entry for the key.
            prop = "Error";
        }
        if (errMsg == null) {
            errMsg = "";
        }
        // set the initial variables to initial values
        fileId = null;
        fileName = null;
        Logger.getLogger(ActionSaveConfigFileToFile.class.getName()).log(Level.SEVERE, "ActionSaveConfigFileToFile", errMsg);

        if (progressDialog != null) {
            progressDialog.setActionError(prop);
        }
    }
    
    /**
     * Reads the last-used directory from the user settings by walking the framework object, the
     * project manager and the settings bunch; a null at any step leaves the path empty.
     */
    private String getLastOpenFileDirectory() {
        final String LastOpenFileDirPathKey = "userSettings/lastFileOpenPath";
        String initPath = "";
        EvnoVel_2 FwImpObj = null;

        FwImpObj = EvnoVel_2.getFwImplObj();

        if (FwImpObj != null) {
            DataEntry dirPathKey = new DataEntry(LastOpenFileDirPathKey);
            NorveRel_IF fwProjMgr = FwImpObj.getFwProjectMgr_IF();
            if (fwProjMgr != null) {
                DataBunch allUserSettings = fwProjMgr.getUserSettings(dirPathKey);
                if (allUserSettings != null) {
                    DataEntry dirPathDE = allUserSettings.findMatchingDataEntry(dirPathKey);
                    if (dirPathDE != null) {
                        initPath = dirPathDE.getValue();
                    }
                }

            }
        }

        // Handle case where no user settings exist
        if ((initPath == null) || (initPath.length() == 0)) {
            // With no stored path, the chooser opens in the working directory of the JVM.
            initPath = System.getProperty("user.dir");
        }

        return initPath;
    }
}
