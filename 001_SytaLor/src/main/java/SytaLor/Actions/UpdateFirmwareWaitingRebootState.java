package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * @file UpdateFirmwareWaitingRebootState.java
 * <pre>
 * Description:
 * - UpdateFirmwareWaitingRebootState waits for the user to start the reboot or cancel.
 * </pre>
 */
class UpdateFirmwareWaitingRebootState extends UpdateFirmwareState {

    /**
     * Default constructor. Creates a new instance of UpdateFirmwareWaitingRebootState.
     *
     * @param prev
     *      The UpdateFirmwareState that was previously visited.
     * @param ui
     *      The UpdateFirmwareUI of this state machine.
     */
    public UpdateFirmwareWaitingRebootState(UpdateFirmwareState prev, UpdateFirmwareUI ui) {
        super(prev, ui);
    }

    /**
     * UpdateFirmwareWaitingRebootState entry method.
     */
    public void entryAction() {
        // The Update button is relabelled as the reboot action, so pressing Update in this state
        // starts the reboot.
        ResourceBundle phoenix = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        ui.modifyUpdateButton(phoenix.getString("UpdateFW_Reboot"));
        ui.modifyCancelButton(phoenix.getString("Button_Cancel"));
        ui.disableBrowseButton();
        ui.disableAutoRebootCheck();
        ui.enableCancelButton();
        ui.enableUpdateButton();
        // The Details panel is shown on entry regardless of the inherited details flag.
        ui.showDetails();
        ui.showDetailsButton();
        ui.showProgress();
        // Reboot options are opened on entry, before the dialog is refreshed.
        ui.openRebootOptions();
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
        // The reboot is started before the Rebooting state is built, because that state's entry
        // assumes the reboot has already been triggered.
        if(event instanceof UpdateFirmwareUpdatePressed) {
            ui.doReboot();
            return new UpdateFirmwareRebootingState(this, ui);
        }else if(event instanceof UpdateFirmwareCancelPressed) {
            return new UpdateFirmwareCompleteUserAbort(this, ui);
        }
        return super.handleEvent(event);
    }

}
