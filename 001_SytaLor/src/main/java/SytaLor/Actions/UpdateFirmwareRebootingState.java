package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * @file UpdateFirmwareRebootingState.java
 * <pre>
 * Description:
 * - This state represents when the reboot is in progress.
 * </pre>
 */
class UpdateFirmwareRebootingState extends UpdateFirmwareState {

    /**
     * Default constructor. Creates a new instance of UpdateFirmwareRebootingState.
     *
     * @param prev
     *      The UpdateFirmwareState that was previously visited.
     * @param ui
     *      The UpdateFirmwareUI of this state machine.
     */
    public UpdateFirmwareRebootingState(UpdateFirmwareState prev, UpdateFirmwareUI ui) {
        super(prev, ui);
    }

    /**
     * UpdateFirmwareRebootingState entry method.
     *
     * @pre
     *      The reboot has been triggered by the previous state.
     */
    public void entryAction() {
        // The bundle is looked up on every entry, so button labels follow the current text
        // resources.
        ResourceBundle phoenix = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.modifyUpdateButton(phoenix.getString("Button_Finish"));
        ui.modifyCancelButton(phoenix.getString("Button_Cancel"));
        ui.disableBrowseButton();
        ui.disableAutoRebootCheck();
        // Cancel stays usable while rebooting so the user can still abort. Update, now labelled
        // Finish, stays disabled.
        ui.enableCancelButton();
        ui.disableUpdateButton();
        ui.showDetailsButton();
        ui.showProgress();
        ui.refreshDialog();
    }

    /**
     * Method responsible for determining which state to transition to depending
     * upon the UpdateFirmwareEvent being handled.
     *
     * @param event
     *      The event currently being handled.
     * @return
     *      The next UpdateFirmwareState.
     */
    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        // Cancel is caught here, before the base class, so it leads to the user-abort state rather
        // than the base close of the UI.
        if(event instanceof UpdateFirmwareRebootComplete) {
            return new UpdateFirmwareCompleteState(this,ui);
        }else if(event instanceof UpdateFirmwareCancelPressed) {
            return new UpdateFirmwareCompleteUserAbort(this, ui);
        }
        return super.handleEvent(event);
    }

}
