/*
 * Saves the current system's configuration to a .tsd file, either interactively through a save
 * dialog or silently as a background backup under a fixed file name. The interactive path chooses
 * a file, confirms any overwrite and starts the download with its own progress dialog. It then
 * follows framework events: download completion leads to discovery of the saved file, discovery to
 * a connect, and the opened event commits pending updates into it and disconnects. The silent
 * path, built by performBacgroundConfigBackup, starts the same download but finishes as soon as
 * the download completes, reporting only to a dialog supplied by the caller. silentMode decides
 * which dialog each event handler reports to, and fileId, captured at start, is the source of the
 * commit.
 */
package SytaLor.Actions.ActionSaveConfigToFile;

import ObvoLor.BaseDialog;

import BootUp.MgmtSysContentBar;

import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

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

public class ActionSaveConfigToFile extends BaseAction {
    
    /**
     * Records whether the last download call returned normally; every failure path sets it back to
     * false.
     */
    private boolean successFlag;
    private String fileName;
    private Integer fileId;
    /**
     * Dialog created by the interactive path; it stays null in silent mode, where
     * externalProgressDialog is used instead.
     */
    private ActionSaveConfigToFileProgressPopUp progressDialog;
    /**
     * True only through the file-name constructor; it makes the handlers skip discovery and the
     * commit steps and report to externalProgressDialog.
     */
    private boolean silentMode;
    private BaseDialog externalProgressDialog;
    private static Logger logger = Logger.getLogger(ActionSaveConfigToFile.class.getName());
    
    /**
     * Runs a silent save of the current configuration to "LastSavedConfig.tsd" by calling the
     * no-argument actionPerformed directly, so there is no file dialog, no overwrite warning and
     * no shutdown check. The end of the save is reported through handleEvent onto the given
     * dialog.
     */
    public static void performBacgroundConfigBackup(BaseDialog progressDialog)
    {
        // BaseDialog is used as a generic class (optionally) capable to show and represent
        // progress of the operation
        ActionSaveConfigToFile action = new ActionSaveConfigToFile("LastSavedConfig.tsd", progressDialog);
        
        action.actionPerformed();
    }

    public ActionSaveConfigToFile(JButton associatedComp)
    {
        super(associatedComp);
        logger.info( ">ActionSaveConfigToFile (1)");
        successFlag = false;
        fileName = null;
        fileId = null;
        progressDialog = null;
        silentMode = false;
        externalProgressDialog = null;
    }

    public ActionSaveConfigToFile(JMenuItem associatedComp)
    {
        super(associatedComp);
        logger.info( ">ActionSaveConfigToFile (2)");
        successFlag = false;
        fileName = null;
        fileId = null;
        progressDialog = null;
        silentMode = false;
        externalProgressDialog = null;
    }
    
    /**
     * Silent-mode constructor: no component is passed to the base class and the given name is used
     * as the target file as is.
     */
    public ActionSaveConfigToFile(String LastSavedFileName, BaseDialog progressDialog)
    {
        super(null);
        logger.info( ">ActionSaveConfigToFile (3), file: " + LastSavedFileName);
        successFlag = false;
        fileName = LastSavedFileName;
        fileId = null;
        this.progressDialog = null;
        silentMode = true;
        externalProgressDialog = progressDialog;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        JFileChooser choose;
        MgmtSysContentBar MSContentBar;
        logger.info( ">ActionSaveConfigToFile.actionPerformed");

        // When shutdown is not allowed, the action is logged as failed and ended without any
        // dialog.
        if(EvnoVel_2.getFwImplObj().getFrameworkContentPane().isShutdownAllowed())
        {
            // Captured here and used later as the source system for the commit in
            // handleConfigFileOpened.
            fileId = EvnoVel_2.getFwImplObj().getSystemID();
            // This chooser always starts in the working directory; no stored user setting is
            // consulted.
            choose = new JFileChooser(System.getProperty("user.dir"));

            choose.setFileFilter(new FileFilter()
                {
                    @Override
                    public boolean accept(File f)
                    {
                        return f.isDirectory() || f.getName().endsWith(".tsd");           
                    }
                    
                    @Override
                    public String getDescription()
                    {
                        return "All WelvoTor Config Files (*.tsd)";
                    }
                });
            
            choose.setDialogTitle(properties.getValueFromKey("MenuItem_SaveToFile"));
            
            if(choose.showSaveDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane()) == JFileChooser.APPROVE_OPTION)
            {
                fileName = choose.getSelectedFile().getPath();
                // Any occurrence of "tsd" in the path counts as the extension, so "/home/cfg"
                // becomes "/home/cfg.tsd" while a path containing those letters is kept as typed.
                if (fileName.indexOf("tsd") == -1)
                    fileName = fileName + ".tsd";
                
                File file = new File(fileName);
                // if file existing, give a warning
                if (file.exists())
                {
                    MSContentBar = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
                    // The progress popup in warning state serves as the overwrite confirmation;
                    // anything but OK ends the action without saving.
                    ActionSaveConfigToFileProgressPopUp actionProgPopUp =
                            new ActionSaveConfigToFileProgressPopUp(
                            JOptionPane.getFrameForComponent(MSContentBar));            
                 
                    // setting the pop up dialog box in warning status.
                    actionProgPopUp.setActionWarning();   
                    
                    // displaying the popup
                    actionProgPopUp.setVisible(true);
                    
                    if (!actionProgPopUp.isOkPressed())
                    {
                        logger.info( "Fail - file exists and user doesn't accept overwrite");
                        actionDone();
                        return;
                    }
                }
                MSContentBar = EvnoVel_2.getFwImplObj().getFrameworkContentPane();

                // This dialog stays open after the method returns; a later completion or file-load
                // error event sets it to finished or to an error.
                progressDialog = new ActionSaveConfigToFileProgressPopUp
                    (JOptionPane.getFrameForComponent(MSContentBar));
                progressDialog.setVisible(true);

                try
                {
                    FileLoaderProgressIndication pI = null;
                    logger.info(">downloadConfigFile");
                        
                    // The system ID is read again here rather than taken from fileId. The end of
                    // the download is handled later in handleEvent, so the catch below only covers
                    // exceptions thrown by this call itself.
                    EvnoVel_2.getFwImplObj().downloadConfigFile(EvnoVel_2
                            .getFwImplObj().getSystemID(), fileName, pI);

                    logger.info("<downloadConfigFile");
                    
                    successFlag = true;
                }
                catch(Exception e)
                {
                    fileId = null;
                    successFlag = false;
                    logger.severe("ActionSaveConfigToFile while doing downloadConfigFile" + e);
                    String prop = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey
                    ("SaveToFile_Error");
                    progressDialog.setActionError(prop);
                    actionDone();
                }
            }
            else
            {
                // Just a regular behavior - if user closed a dialog
                logger.info( "The file dialog has been cancelled --- so deregister this action");
                actionDone();
            }
        }
        else
        {
            logger.severe("fail actionPerformed - shutdown not allowed");
            actionDone();
        }
    }
    
    /**
     * Silent entry point used by the background backup: it downloads to the fileName set by the
     * constructor, with no dialogs. On failure the external dialog is set to full progress rather
     * than to an error, so the caller simply sees it finish.
     */
    public void actionPerformed()
    {
        logger.info(">ActionSaveConfigToFile.actionPerformed - generation of LastSavedConfig");

        try
        {
            FileLoaderProgressIndication pI = null;
            Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
            logger.info(">downloadConfigFile2");
            
            EvnoVel_2.getFwImplObj().downloadConfigFile(systemId, fileName, pI);
            
            logger.info("<downloadConfigFile2");
            
            successFlag = true;
        }
        catch(Exception e)
        {
            fileId = null;
            successFlag = false;
            logger.severe("ActionSaveConfigToFile while doing downloadConfigFile for LastSaveConfig" + e);
             // quick exit in this case
            externalProgressDialog.setActionProgress(100, 100);
            actionDone();
        }
    }
    
    /**
     * In silent mode the save ends once the download completes: there is no discovery, connect or
     * commit, and the external dialog is set to 100 of 100. Otherwise explicitDiscovery opens the
     * saved file as a separate system so that the discovered and opened events follow; if it
     * throws, the system-error text is shown and the action ends.
     */
    private void handleConfigFileDownloadComplete() {
        logger.info(">handleConfigFileDownloadComplete");
        
        if (silentMode)
        {
            logger.info("handleConfigFileDownloadComplete finish in silent mode");
            externalProgressDialog.setActionProgress(100, 100);
            actionDone();
            return;
        }
                
        try {
            logger.info(">explicitDiscovery");
            EvnoVel_2.getFwImplObj().explicitDiscovery(fileName);
            logger.info("<explicitDiscovery");
        } catch (Exception ex) {
            fileId = null;
            successFlag = false;
            logger.severe("ActionSaveConfigToFile while doing explicitDiscovery" + ex);
            String prop = properties.getValueFromKey("ErrorDialog_System_Error");
            if (silentMode)
            {
                externalProgressDialog.setActionError(prop);
                actionDone();
            }
            else
            {
                progressDialog.setActionError(prop);
                actionDone();
            }
        }        
    }
    
    /**
     * The result of connectSystem is not checked, so the flow simply waits for the opened event.
     */
    private void handleConfigFileDiscovered(final Integer systemId)
    {
        logger.info( ">handleConfigFileDiscovered - connectSystem: " + systemId);
        EvnoVel_2.getFwImplObj().connectSystem(systemId);
        logger.info( "<handleConfigFileDiscovered - connectSystem");
    }
    
    /**
     * Copies pending updates from fileId's system into the opened file's system, commits its whole
     * configuration and disconnects it. There is no commit flag here, so this runs on every opened
     * event this action receives. A failing commitAllConfig is only logged, so the disconnect
     * still runs; the system is disconnected but not removed.
     */
    private void handleConfigFileOpened(Integer systemId) {
        logger.info( ">handleConfigFileDiscovered - dbCommitDataUpdatesToOther: " + fileId + " to " + systemId);
        EvnoVel_2.getFwImplObj().dbCommitDataUpdatesToOther(fileId, systemId);
        logger.info( "<handleConfigFileDiscovered - dbCommitDataUpdatesToOther: ");
        
        try {
            logger.info( ">handleConfigFileDiscovered - commitAllConfig: " + systemId);
            EvnoVel_2.getFwImplObj().commitAllConfig(systemId);
            logger.info( "<handleConfigFileDiscovered - commitAllConfig: ");
        } catch (Exception ex) {
            Logger.getLogger(ActionSaveConfigToFile.class.getName()).log(Level.SEVERE, "handleConfigFileOpened: commitAllConfig failed ");
        }
        
        logger.info( ">handleConfigFileDiscovered - disconnectSystem: " + systemId);
        EvnoVel_2.getFwImplObj().disconnectSystem(systemId);
        logger.info("<handleConfigFileDiscovered - disconnectSystem: " + systemId);
    }

    @Override
    public void handleEvent(Event aEvent) 
    {
        switch(aEvent.getMessageName())
        {
            case 30001:
                handleConfigFileDiscovered(aEvent.getEventData().getResourceID());
                break;
                
                
            case 30004:
                handleConfigFileOpened(aEvent.getEventData().getResourceID());
                break;
                
                
            // This event finishes the save: whichever dialog is active gets 100 of 100 and the
            // action ends.
            case 30005:
                if (silentMode)
                {
                    externalProgressDialog.setActionProgress(100, 100);
                    actionDone();
                }
                else
                {
                    progressDialog.setActionProgress(100, 100);
                    actionDone();
                }
                break;
                        
            case 50002 :
                
                // The config file download has finished
                if (aEvent.getEventData() instanceof EventDataFileLoadComplete) {
                    EventDataFileLoadComplete eventFileLoadComplete = (EventDataFileLoadComplete)aEvent.getEventData();
                    Command cmd = (Command)eventFileLoadComplete.getData();

                    // The command name must match exactly, trailing space included; other
                    // file-load completions are ignored.
                    if (cmd.getName().equals("TFL File ")) {
                        handleConfigFileDownloadComplete();
                    }
                }
                break;
            // A file-load error ends the action. Silent mode marks the external dialog complete,
            // while interactive mode shows the localized "SaveToFile_Error" text. The logged
            // message has the event number appended, so it ends in "File:50004".
            case 50004:
                String errMsg = "EVENT_FILE_LOAD_ERROR event in Save Config To File:"
                        + aEvent.getMessageName();
                Logger.getLogger(ActionSaveConfigToFile.class.getName()).log(Level.SEVERE, errMsg);
                
                if (silentMode)
                {
                    
                    // set the initial variables to initial values
                    fileId = null;
                    successFlag = false;
                    externalProgressDialog.setActionProgress(100, 100);
                    actionDone();
                }
                else
                {
                    // set the initial variables to initial values
                    fileId = null;
                    successFlag = false;
                    String prop = new PropertiesUtils("TextResources/Internationalization/Phoenix")
                        .getValueFromKey
                    ("SaveToFile_Error");
                    progressDialog.setActionError(prop);
                    actionDone();
                }                
                break;
            
        }    
    
    }
}
