/*
 * Starting state of the dialog: browse, cancel and auto-reboot are enabled, and update stays
 * disabled until a file is chosen.
 */
package SytaLor.Actions;

class UpdateFirmwareInitState extends UpdateFirmwareState{

	public UpdateFirmwareInitState(UpdateFirmwareState prevState, UpdateFirmwareUI ui){
		super(prevState, ui);
	}
	
	public void entryAction(){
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
	 * A valid selection moves to the file-selected state and an invalid one to the no-file state;
	 * both receive this state as the previous state.
	 */
	public UpdateFirmwareState handleEvent(UpdateFirmwareEvent action){
		
		// Handle these events specially
		if(action instanceof UpdateFirmwareValidFileSelected){
			return new UpdateFirmwareFileSelectedState(this, ui);
		}
		if(action instanceof UpdateFirmwareInvalidFileSelected){
			return new UpdateFirmwareNotFileSelectedState(this, ui);
		}

		// All other events are delegated to the superclass
		return super.handleEvent(action);
	}	
}
