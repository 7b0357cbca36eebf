package SytaLor.Actions.ActionGenLastSavedConfig;

import ObvoLor.BaseDialog;

import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is an Action Class which generates the configuration file of system.
 * Mainly, it calls the methods to generate the configuration file of current
 * system. It reports its progress on an external progress dialog, which is
 * closed when the action completes or fails. The completion of action is
 * declared by calling actionDone method at the end. NOTE Directly, action is
 * started by calling actionPerformed() method.
 */
public class ActionGenLastSavedConfig extends BaseAction {

    private boolean successFlag = false;

    private String fileName;

    private Integer fileId;

    private BaseDialog externalProgressDialog;

    /**
     * Writes the current system's configuration to "LastSavedConfig.tsd" through the no-argument
     * actionPerformed(). Completion then arrives through handleEvent.
     */
    public static void performBacgroundConfigBackup(BaseDialog externalProgressDialog) {
        ActionGenLastSavedConfig actionGenLastSavedConfig = new ActionGenLastSavedConfig
                ("LastSavedConfig.tsd", externalProgressDialog);
        actionGenLastSavedConfig.actionPerformed();
    }

    public ActionGenLastSavedConfig(String fileName, BaseDialog externalProgressDialog) {
        super(null);
        this.fileName = fileName;
        this.fileId = null;
        this.externalProgressDialog = externalProgressDialog;
    }

    /**
     * Only the no-argument actionPerformed() is usable. This overload always throws.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This methods generates the configuration of current system. Save config
     * file of current system.
     */
    public void actionPerformed() {

        // When shutdown is not allowed, the action ends at once without updating the progress
        // dialog.
        if (EvnoVel_2.getFwImplObj().getFrameworkContentPane().isShutdownAllowed()) {
            try {

                // No progress callback is passed, so progress comes only through the events
                // handled below.
                FileLoaderProgressIndication flpi = null;
                Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
                EvnoVel_2.getFwImplObj().downloadConfigFile(
                        systemID, this.fileName, flpi);
                // True here means only that the download was started. A later file-load-error
                // event sets it back to false.
                this.successFlag = true;
            }
            catch (Exception e) {
                this.fileId = null;
                this.successFlag = false;
                Logger.getLogger(ActionGenLastSavedConfig.class.getName()).log(Level.SEVERE,
                        "ActionGenLastSavedConfig while doing downloadConfigFile for LastSaveConfig", e);

                // Reporting 100 of 100 tells the progress dialog the action is over, even though
                // it failed.
                this.externalProgressDialog.setActionProgress(100, 100);
                actionDone();
            }
        }
        else {
            actionDone();
        }
    }//end of actionPerformed()

    /**
     * Closes the progress indicator once the config file download is complete.
     */
    private void handleConfigFileDownloadComplete() {

        this.externalProgressDialog.setActionProgress(100, 100);
        actionDone();
    }//end of config File Download Complete

    /**
     * @param configFileDiscoveredSystemID id of the discovered system to connect
     */
    private void handleConfigFileDiscovered(Integer configFileDiscoveredSystemID) {

        EvnoVel_2.getFwImplObj().connectSystem(configFileDiscoveredSystemID);
    }//end of handleConfigFileDiscovered()

    /**
     * Commits the data updates to the opened system, saves its whole
     * configuration and disconnects it.
     *
     * @param configFileOpenedSystemID id of the opened system
     */
    private void handleConfigFileOpened(Integer configFileOpenedSystemID) {

        // Pending data updates are committed before the configuration is saved to disk, so the
        // saved file includes them.
        EvnoVel_2.getFwImplObj().dbCommitDataUpdatesToOther(this.fileId, configFileOpenedSystemID);

        try {
        // commit to disk
            EvnoVel_2.getFwImplObj().commitAllConfig(configFileOpenedSystemID);
            
        }
        catch (Exception e) {
            // A commit failure is only logged. The system is still disconnected below and no error
            // event is raised here.
            Logger.getLogger(ActionGenLastSavedConfig.class.getName()).log(Level.SEVERE,
                    "handleConfigFileOpened: commitAllConfig failed ");
        }

        EvnoVel_2.getFwImplObj().disconnectSystem(configFileOpenedSystemID);

    }

    @Override
    public void handleEvent(Event event) {

        switch (event.getMessageName()) {
            case 30001: // system discovered
                handleConfigFileDiscovered(event.getEventData().getResourceID());
                break;

            case 30004: // system opened
                handleConfigFileOpened(event.getEventData().getResourceID());
                break;

            case 30005: // now we can safely close the progress indicator
                externalProgressDialog.setActionProgress(100, 100);
                actionDone();
                break;

            case 50002: // file load complete
                // Reacts only to the load whose Command name is exactly "TFL File ", trailing
                // space included. Data that is not a Command throws ClassCastException.
                if ((event.getEventData() instanceof EventDataFileLoadComplete) && ((Command)
                        ((EventDataFileLoadComplete) event.getEventData()).getData()).getName().equals("TFL File ")) {
                    handleConfigFileDownloadComplete();
                }
                break;

            case 50004: // file load error
                Logger.getLogger(ActionGenLastSavedConfig.class.getName()).log(Level.SEVERE,
                        "EVENT_FILE_LOAD_ERROR event in Save Config To File:" + event.getMessageName());

                this.fileId = null;
                this.successFlag = false;
                this.externalProgressDialog.setActionProgress(100, 100);
                actionDone();
                break;
        } //@endswitch

    } //@end handleEvent

} //@endclass
