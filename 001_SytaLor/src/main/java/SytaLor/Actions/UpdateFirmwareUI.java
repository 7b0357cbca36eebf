package SytaLor.Actions;

/**
 * @file UpdateFirmwareUI.java
 * <pre>
 * Description:
 * - This is the UI interface for the UpdateFirmware State Machine.  It is responsible for
 * -implementing the User Interface specific data for this State Machine.
 * </pre>
 */
interface UpdateFirmwareUI {

    /**
     * Update Button disabled.
     */
    public void disableUpdateButton();

    /**
     * Update Button enabled.
     */
    public void enableUpdateButton();
    
    /**
     * Modifies the label on the Update button.
     * @param newLabel
     *     The actual string label we'll be changing to.
     */    
    public void modifyUpdateButton(String newLabel);

    /**
     * Performs the update.
     */
    public void doUpdate();
    
    /**
     * Cancel Button disabled.
     */
    public void disableCancelButton();
    
    /**
     * Cancel Button enabled.
     */
    public void enableCancelButton();
    
    /**
     * Modifies the label on the Cancel button.
     * @param newLabel
     *     The actual string label we'll be changing to.
     */
     public void modifyCancelButton(String newLabel);

    /**
     * Show Details button.
     */
    public void showDetailsButton();
    
    /**
     * Hide Details button.
     */
    public void hideDetailsButton();
    
    /**
     * Show Details panel.
     */
    public void showDetails();
    
    /**
     * Hide Details panel.
     */
    public void hideDetails();

    /**
     * Shows the progress bar.
     */
    public void showProgress();

    /**
     * Hides the progress bar.
     */
    public void hideProgress();
    
    /**
     * Update the browse button action to be disabled.
     */
    public void disableBrowseButton();
 
    /**
     * Update the browse button action to be allowed.
     */
    public void enableBrowseButton();

    /**
     * Select the browse button.
     */
    public void browseButtonPressed();

    /**
     * Update the auto reboot check to be disabled.
     */
    public void disableAutoRebootCheck();
 
    /**
     * Update the auto reboot check to be allowed.
     */
    public void enableAutoRebootCheck();

    /**
     * Performs the operation needed to start the clone.
     */
    public void startClone();

    /**
     * Performs the operation needed to stop the clone.
     */
    public void stopClone();

    /**
     * Performs the operation needed to complete the clone.
     */
    public void completeClone();

    /**
     * Refreshes the dialog.
     */
    public void refreshDialog();

    /**
     * Closes the UpdateFirmware UI.
     */
    public void closeUI();
    
    /**
     * Notify the user that a cancel has occurred.
     */
    public void notifyUserAbort();

    /**
     * Open reboot options for firmware reboot.
     */
    public void openRebootOptions();

    /**
     * Performs the reboot.
     */
    public void doReboot();
    
    /**
     * For special things that need to happen upon a cancel when a valid firmware file was about to be read
     */
    public void specialFirmwareLoadCancel();
}
