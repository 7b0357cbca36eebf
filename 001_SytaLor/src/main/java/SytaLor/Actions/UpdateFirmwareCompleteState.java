/*
 * State after a successful update: the update button becomes Finish, the other controls are
 * disabled, and pressing Finish closes the dialog.
 */
package SytaLor.Actions;

import java.util.ResourceBundle;

class UpdateFirmwareCompleteState extends UpdateFirmwareState{

	public UpdateFirmwareCompleteState(UpdateFirmwareState prevState, UpdateFirmwareUI ui){
		super(prevState, ui);
	}
	
	/**
	 * Cancel is relabelled but disabled, so Finish is the only enabled button.
	 */
	public void entryAction(){
		ResourceBundle text=ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		ui.modifyUpdateButton(text.getString("Button_Finish"));
		ui.modifyCancelButton(text.getString("Button_Cancel"));
		ui.disableBrowseButton();
		ui.disableAutoRebootCheck();
		ui.disableCancelButton();
		ui.enableUpdateButton();
		ui.showDetailsButton();
		ui.showProgress();
		ui.refreshDialog();
	}
	
	/**
	 * An update press closes the UI and returns null instead of a next state.
	 */
	public UpdateFirmwareState handleEvent(UpdateFirmwareEvent action){
		
		// Handle these events specially
		if(action instanceof UpdateFirmwareUpdatePressed){
			ui.closeUI();
			return null;
		}

		// All other events are delegated to the superclass
		return super.handleEvent(action);
	}		
}
