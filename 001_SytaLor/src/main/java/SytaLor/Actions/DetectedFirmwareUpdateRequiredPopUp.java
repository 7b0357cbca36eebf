package SytaLor.Actions;

/*
 * DetectedFirmwareUpdateRequiredPopUp.java
 *
 * The firmware of the system is too old for this program: OK starts the
 * firmware update, Cancel gives up the connection.
 */
public class DetectedFirmwareUpdateRequiredPopUp extends DetectedFirmwarePopUp
{
    /**
     * Hands the base dialog the required-update texts and the error icon, with the current
     * firmware version.
     */
    public DetectedFirmwareUpdateRequiredPopUp(String currentFwVersion)
    {
        super("FW_UPDATE_REQUIRED_TITLE", "FW_UPDATE_REQUIRED_TEXT", "error.png", currentFwVersion);
    }
}
