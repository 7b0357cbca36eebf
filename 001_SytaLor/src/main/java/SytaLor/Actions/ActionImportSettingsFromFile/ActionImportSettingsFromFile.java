package SytaLor.Actions.ActionImportSettingsFromFile;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.Actions.ConvertFileDialog;

import AlveTra.BaseLogicClass;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Copies the settings from a config file into the current system. The file is discovered,
 * connected, read entry by entry into the current platform's defaults, then disconnected and
 * removed before the current system is reloaded. The outcome is reported through progressDialog.
 */
public class ActionImportSettingsFromFile extends BaseAction {

    //flag for status
    private boolean successFlag = false;
    private String fileName;
    private Integer fileId;
    private ActionImportSettingsFromFileProgressPopUp progressDialog;

    /**
     * WARNING fileName could be null! In that case the action does nothing
     * but finish.
     *
     * @param assocComp
     * @param fileName
     */
    public ActionImportSettingsFromFile(JMenuItem assocComp, String fileName) {
        //call the base class constructor
        super(assocComp);
        this.fileName = fileName;
        this.fileId = null;
        this.progressDialog = null;
    }

    /**
     * Import action is initialized with a known filename. The discovery runs
     * in its own thread so we don't block while the progress dialog is shown.
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e) {

        // A null fileName ends the action at once and no dialog is shown.
        if (fileName != null) {
            //create the progress dialog
            MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
            progressDialog = new ActionImportSettingsFromFileProgressPopUp(JOptionPane.getFrameForComponent(frameworkContentPane));
            //do discovery, open, retrieve data: will end with a progressDialog.setActionProgress or setActionError call
            new Thread() {
                public void run() {
                    initiateFileDiscovery();
                }
            }.start();
            progressDialog.setVisible(true);
        } else {
            actionDone();
        }
    }

    /**
     * initiate discovery of file specified in complete path
     */
    private void initiateFileDiscovery() {
        try {
            // checkFileVersion always returns false, so only the else branch runs.
            if (checkFileVersion()) {
                EvnoVel_2.getFwImplObj().explicitDiscovery(fileName, null);
            } else {
                // A null result means nothing was found. Throwing sends this case to the error
                // card in the catch below. A non-null result only starts the process, which
                // continues in handleEvent.
                if (EvnoVel_2.getFwImplObj().explicitDiscovery(fileName) == null) {
                    throw new Exception("nothing discovered: " + fileName); // no event will come
                }
                successFlag = true;
            }
        } catch (Exception e) {
            // On failure no file id is kept and the action reports no success.
            fileId = null;
            successFlag = false;
            //publish error
            logger.severe("ActionImportSettingsFromFile while doing initiateFileDiscovery" + e);

            //show dialog as an error and quit
            String messageText = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("IMPORT_FROM_FILE_Error");
            progressDialog.setActionError(messageText);
            actionDone();
        }
    }

    /**
     * discovery is done: try to open file
     *
     * @param fileId
     */
    private boolean handleConfigFileDiscovered(Integer fileId) {
        boolean res = false;
        //try to connect system for the discovered file
        boolean connectSystemFlag = EvnoVel_2.getFwImplObj().connectSystem(fileId);
        // If connecting fails, the user is offered a conversion, and that dialog's result decides
        // whether the import goes on.
        if (!connectSystemFlag) {
            //if an error occurs try to convert
            ConvertFileDialog convertFileDialog = new ConvertFileDialog(fileId);
            convertFileDialog.setVisible(true);
            res = convertFileDialog.getResult();
        } else {
            res = true;
        }
        return res;
    }

    /**
     * file is opened. get configuration from file, and apply it to current
     * system id (already known config file is current platform etc)
     *
     * @param fileID
     */
    private void handleConfigFileOpened(Integer fileID) {
        this.fileId = fileID;
        /**
         * get the current system id: the config data will be put into this
         * instance (hardware must be same)
         */
        Integer currentPlatformId = EvnoVel_2.getFwImplObj().getSystemID();

        //test compatibility between hardwares
        boolean compatible = testHwPlatformCompatibility(this.fileId, currentPlatformId.intValue());
        //if not compatible then fail
        if (!compatible) {
            //close all info stuff and show failed
            String messageText = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("IMPORT_FROM_FILE_ErrorWrongPlatform");
            progressDialog.setActionError(messageText);

            // The discovered file's system is disconnected and removed on every path after
            // opening: wrong platform, success and exception.
            EvnoVel_2.getFwImplObj().disconnectSystem(fileId);
            EvnoVel_2.getFwImplObj().removeSystem(fileId);

            actionDone();
            return;
        }
        //if compatible continue with import
        try {
            int i = 0;
            EvnoVel_2.getFwImplObj().retrieveData_scanInit(fileId);
            //start reading data
            DataEntry nextEntry = null;
            // The scan stops at the first null entry. An empty file copies nothing but still shows
            // the done card and reloads.
            while (true) {
                nextEntry = EvnoVel_2.getFwImplObj().retrieveData_scanNext(fileId);
                if (nextEntry == null) {
                    break;
                }
                i++;
                //The password must be excluded from saving and loading it.
                if (nextEntry.getPath().equals("db/System/password/")) {
                    //skip
                    logger.info("Config Save To Welvotor: SKIPPING " + nextEntry.toString());
                } else {
                    //store to current platform the entry
                    EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateDataToDefault(currentPlatformId, nextEntry);
                }
            }

            //all done
            progressDialog.setActionProgress(100, 100);

            EvnoVel_2.getFwImplObj().disconnectSystem(fileId);
            EvnoVel_2.getFwImplObj().removeSystem(fileId);

            NameObjList namemObjList = new NameObjList();
            // Reloads the current system, with an empty name/object list, after all entries are
            // copied.
            EvnoVel_2.getFwImplObj().systemReload(EvnoVel_2.getFwImplObj().getSystemID(),
                    namemObjList);
            actionDone();
        } catch (Exception ex) {
            Logger.getLogger(ActionImportSettingsFromFile.class.getName()).log(Level.SEVERE, null, ex);
            successFlag = false;
            String messageText = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("IMPORT_FROM_FILE_Error");
            progressDialog.setActionError(messageText);

            EvnoVel_2.getFwImplObj().disconnectSystem(fileId);
            EvnoVel_2.getFwImplObj().removeSystem(fileId);

            actionDone();
        }

    }

    /**
     * Compatible only when the hardware version strings of groups 1 to 4 match exactly. A null
     * version for the file gives false; a null for the current system throws.
     */
    public static boolean testHwPlatformCompatibility(Integer fileId, Integer currentId) {
        //hardware is compatible if the hardware versions of groups 1 to 4 are the same
        for (int g = 1; g <= 4; g++) {
            String fileHwVer = BaseLogicClass.getHWVer(fileId.intValue(), g);
            String currentHwVer = BaseLogicClass.getHWVer(currentId.intValue(), g);
            if (!currentHwVer.equals(fileHwVer)) {
                return false;
            }
        }
        return true;
    }

    public boolean getSuccessFlag() {
        return successFlag;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Null until the file-open event arrives, and reset to null when discovery fails.
     */
    public Integer getFileId() {
        return fileId;
    }

    /**
     * check version of file. Currently always reports false.
     */
    private boolean checkFileVersion() {
        return false;
    }

    /**
     * handle the discovery and open events for the file
     *
     * @param event
     */
    @Override
    public void handleEvent(Event event) {
        // Only the discovered and opened events are acted on; other message names are ignored.
        switch (event.getMessageName()) {
            case 30001:
                //file discovered: call generic part
                boolean ok = handleConfigFileDiscovered(event.getEventData().getResourceID());
                // A declined or failed conversion closes the progress dialog without showing an
                // error.
                if (!ok) {
                    progressDialog.dispose();
                    actionDone();
                }
                break;
            case 30004:
                //file opened
                handleConfigFileOpened(event.getEventData().getResourceID());
                actionDone();
            default:
        }
    }
}
