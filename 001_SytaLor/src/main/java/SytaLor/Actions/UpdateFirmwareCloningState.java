/*
 * State shown while cloning runs. On entry it disables every control except a Stop-labelled cancel
 * button and starts the clone. It handles completion and cancel itself and passes every other
 * event to the base class.
 */
package SytaLor.Actions;

import java.util.ResourceBundle;

class UpdateFirmwareCloningState extends UpdateFirmwareState{

	public UpdateFirmwareCloningState(UpdateFirmwareState prevState, UpdateFirmwareUI ui){
		super(prevState, ui);
	}
	
	/**
	 * Controls are set before startClone, and refreshDialog repaints once everything has changed.
	 */
	public void entryAction(){
		ui.disableBrowseButton();
		ui.enableCancelButton();
		ResourceBundle text=ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		ui.modifyCancelButton(text.getString("STOP"));
		ui.disableAutoRebootCheck();
		ui.disableUpdateButton();
		ui.showDetailsButton();
		ui.showProgress();
		ui.startClone();
		ui.refreshDialog();
	}
	
	/**
	 * A completed clone calls completeClone and returns null rather than a new state. Cancel stops
	 * the clone and yields the user-abort state.
	 */
	public UpdateFirmwareState handleEvent(UpdateFirmwareEvent action){
		
		// Handle these events specially
		if(action instanceof UpdateFirmwareCompleteClone){
			ui.completeClone();
			return null;
		}
		if(action instanceof UpdateFirmwareCancelPressed){
			ui.stopClone();
			return new UpdateFirmwareCompleteUserAbort(this, ui);
		}

		// All other events are delegated to the superclass
		return super.handleEvent(action);
	}	
	
	/**
	 * Stops the clone when this state is left.
	 */
	public void exitAction(){
		ui.stopClone();
	}
	
}
