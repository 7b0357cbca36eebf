/*
 * State while the firmware file is pushed. On entry it locks the controls, turns cancel into Stop
 * and starts the update. A completed push leads to cloning, and cancel leads to the load-cancel
 * abort state.
 */
package SytaLor.Actions;

import java.util.ResourceBundle;

class UpdateFirmwareFileLoadingState extends UpdateFirmwareState{

	public UpdateFirmwareFileLoadingState(UpdateFirmwareState prevState, UpdateFirmwareUI ui){
		super(prevState, ui);
	}
	
	/**
	 * doUpdate is called last, so the dialog has already been redrawn in its loading look when the
	 * update begins.
	 */
	public void entryAction(){
		ui.disableBrowseButton();
		ui.enableCancelButton();
		ResourceBundle text=ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		ui.modifyCancelButton(text.getString("STOP"));
		ui.disableAutoRebootCheck();
		ui.disableUpdateButton();
		ui.hideDetails();
		ui.showDetailsButton();
		ui.showProgress();
		ui.refreshDialog();
		ui.doUpdate();
	}
	
	public UpdateFirmwareState handleEvent(UpdateFirmwareEvent action){
		
		// Handle these events specially
		if(action instanceof UpdateFirmwareCompletePush){
			return new UpdateFirmwareCloningState(this, ui);
		}
		// The base class handles the details press, but its returned state is discarded and null
		// is returned.
		if(action instanceof UpdateFirmwareDetailsPressed){
			super.handleEvent(action);
			return null;
		}
		// Cancel here leads to the second abort state, whose entry runs the load-specific cancel.
		if(action instanceof UpdateFirmwareCancelPressed){
			return new UpdateFirmwareCompleteUserAbort2(this, ui);
		}

		// All other events are delegated to the superclass
		return super.handleEvent(action);
	}	
}
