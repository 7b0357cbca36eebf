package SytaLor.Actions;

/**
 * @file UpdateFirmwareNotFileSelectedState.java
 * <pre>
 * Description:
 * - This state represents the update firmware dialog while no file has been selected yet.
 * </pre>
 */
class UpdateFirmwareNotFileSelectedState extends UpdateFirmwareState {

    /**
     * Default constructor. Creates a new instance of UpdateFirmwareNotFileSelectedState.
     *
     * @param prev
     *      The UpdateFirmwareState that was previously visited.
     * @param ui
     *      The UpdateFirmwareUI of this state machine.
     */
    public UpdateFirmwareNotFileSelectedState(UpdateFirmwareState prev, UpdateFirmwareUI ui) {
        super(prev, ui);
    }

    /**
     * UpdateFirmwareNotFileSelectedState entry method.
     */
    public void entryAction() {
        // Update stays disabled until a valid file is chosen; the dialog is refreshed only after
        // every widget change.
        ui.enableBrowseButton();
        ui.enableCancelButton();
        ui.enableAutoRebootCheck();
        ui.disableUpdateButton();
        ui.hideDetails();
        ui.hideDetailsButton();
        ui.hideProgress();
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
        // Only a valid file selection moves forward. Cancel, Browse, Details and Error go to the
        // shared base handling.
        if(event instanceof UpdateFirmwareValidFileSelected) {
            return new UpdateFirmwareFileSelectedState(this, ui);
        }
        return super.handleEvent(event);
    }

}
