/*
 * State once a valid file is chosen: all inputs and the update button are enabled, with details
 * and progress hidden. An update press starts loading, and an invalid selection moves to the
 * no-file state.
 */
package SytaLor.Actions;

class UpdateFirmwareFileSelectedState extends UpdateFirmwareState{

	public UpdateFirmwareFileSelectedState(UpdateFirmwareState prevState, UpdateFirmwareUI ui){
		super(prevState, ui);
	}
	
	/**
	 * Differs from the initial state only in enabling the update button.
	 */
	public void entryAction(){
		ui.enableBrowseButton();
		ui.enableCancelButton();
		ui.enableAutoRebootCheck();
		ui.enableUpdateButton();
		ui.hideDetails();
		ui.hideDetailsButton();
		ui.hideProgress();
		ui.refreshDialog();
	}

	public UpdateFirmwareState handleEvent(UpdateFirmwareEvent action){
		
		// Handle these events specially
		if(action instanceof UpdateFirmwareInvalidFileSelected){
			return new UpdateFirmwareNotFileSelectedState(this, ui);
		}
		if(action instanceof UpdateFirmwareUpdatePressed){
			return new UpdateFirmwareFileLoadingState(this,ui);
		}
		
		// All other events are delegated to the superclass
		return super.handleEvent(action);
	}
}
