/*
 * Abort state reached when cancel is pressed during file loading. It matches the other abort state
 * except that its entry first calls specialFirmwareLoadCancel.
 */
package SytaLor.Actions;

import java.util.ResourceBundle;

class UpdateFirmwareCompleteUserAbort2 extends UpdateFirmwareState{

	public UpdateFirmwareCompleteUserAbort2(UpdateFirmwareState prevState, UpdateFirmwareUI ui){
		super(prevState, ui);
	}
	
	/**
	 * specialFirmwareLoadCancel runs before any control changes; after it, update becomes Close
	 * and cancel stays enabled.
	 */
	public void entryAction(){
		ResourceBundle text=ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		ui.specialFirmwareLoadCancel();
		ui.modifyUpdateButton(text.getString("Button_Close"));
		ui.modifyCancelButton(text.getString("Button_Cancel"));
		ui.disableBrowseButton();
		ui.disableAutoRebootCheck();
		ui.enableCancelButton();
		ui.enableUpdateButton();
		ui.showDetailsButton();
		ui.showProgress();
		ui.notifyUserAbort();
		ui.refreshDialog();
	}
	
	/**
	 * An update press closes the UI and returns null; every other event goes to the base class.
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
