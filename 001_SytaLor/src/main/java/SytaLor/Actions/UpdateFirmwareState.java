package SytaLor.Actions;

/**
 * @file UpdateFirmwareState.java
 * <pre>
 * Description:
 * - UpdateFirmwareState is a base class for all states in the UpdateFirmware State Machine.
 * - List of states:
 * - <ul><li>UpdateFirmwareInitState</li>
 * - <li>UpdateFirmwareNotFileSelectedState</li>
 * - <li>UpdateFirmwareFileSelectedState</li>
 * - <li>UpdateFirmwareWaitingRebootState</li>
 * - <li>UpdateFirmwareRebootingState</li>
 * - <li>UpdateFirmwareErrorState</li>
 * - <li>UpdateFirmwareCompleteState</li>
 * - <li>UpdateFirmwareCompleteUserAbort</li></ul>
 * </pre>
 */
abstract class UpdateFirmwareState {

    protected UpdateFirmwareUI ui;
    /**
     * Copied from the previous state in the constructor, so the Details panel toggle survives
     * every transition.
     */
    private boolean details;
    protected boolean selfTranslate;

    /**
     * Default constructor. Creates a new instance of UpdateFirmwareState.
     *
     * @param prev
     *      The state that this just transitioned from.
     * @param ui
     *      The UpdateFirmwareUI of this state machine.
     */
    public UpdateFirmwareState(UpdateFirmwareState prev, UpdateFirmwareUI ui){
        this.ui = ui;
        // The previous state is null only for the first state built by initFSM, which starts with
        // details off.
        if(prev != null) {
            details = prev.getDetails();
            // True only when the previous state is the same concrete class, meaning a transition
            // back into the same kind of state.
            selfTranslate = (this.getClass().getName().compareTo(prev.getClass().getName())) == 0;
        }else {
            details = false;
            selfTranslate = false;
        }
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
        // Cancel, Browse and Details are handled in place and fall through to return null. Only
        // Error yields a new state from here.
        if(event instanceof UpdateFirmwareCancelPressed) {
            ui.closeUI();
        }else if(event instanceof UpdateFirmwareBrowseButtonPressed) {
            ui.browseButtonPressed();
        }else if(event instanceof UpdateFirmwareDetailsPressed) {
            // The flag is flipped first, so the panel follows the new value.
            this.toggleDetails();
            if(this.getDetails()) {
                ui.showDetails();
            }else {
                ui.hideDetails();
            }
            ui.refreshDialog();
        }else if(event instanceof UpdateFirmwareError) {
            return new UpdateFirmwareErrorState(this, ui);
        }
        // Null means this event produced no new state.
        return null;
    }

    /**
     * Executes entry actions for entering this state.
     */
    public void entryAction(){}

    /**
     * Executes exit actions for exiting this state.
     */
    public void exitAction(){}

    /**
     * Gets the simple name of this class.
     *
     * @return
     *      A readable representation of the class.
     */
    public String toString() {
        return this.getClass().getSimpleName();
    }

    /**
     * Toggles the details.
     */
    protected void toggleDetails(){
        details = !details;
    }

    /**
     * Retrieves the current value of the details.
     *
     * @return
     *      The current value of details.
     */
    protected boolean getDetails(){
        return details;
    }

    /**
     * Initializes this State Machine.
     *
     * @param ui
     *      The UpdateFirmwareUI for this State Machine.
     * @return
     *      The initial state - UpdateFirmwareInitState.
     */
    public static UpdateFirmwareState initFSM(UpdateFirmwareUI ui){
        // A null previous state makes the initial state start with details off and selfTranslate
        // false.
        return new UpdateFirmwareInitState(null,ui);
    }

}
