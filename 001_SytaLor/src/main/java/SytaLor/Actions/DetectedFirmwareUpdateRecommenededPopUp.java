package SytaLor.Actions;

/*
 * DetectedFirmwareUpdateRecommenededPopUp.java
 *
 * A newer firmware is advised for the system: OK starts the firmware update,
 * Cancel opens the system as it is.
 */
public class DetectedFirmwareUpdateRecommenededPopUp extends DetectedFirmwarePopUp
{
    /**
     * Hands the base dialog the recommended-update texts and the info icon, with the current
     * firmware version.
     */
    public DetectedFirmwareUpdateRecommenededPopUp(String currentFwVersion)
    {
        super("FW_UPDATE_RECOMMENDED_TITLE", "FW_UPDATE_RECOMMENDED_TEXT", "info.png", currentFwVersion);
    }
}
