package SytaLor.Actions;

/*
 * DetectedFirmwareDowngradeRequiredPopUp.java
 *
 * The firmware of the system is newer than this program supports: warns of
 * the risk; OK (continue) starts loading an older firmware, Cancel gives up
 * the connection.
 */
public class DetectedFirmwareDowngradeRequiredPopUp extends DetectedFirmwarePopUp
{
    public DetectedFirmwareDowngradeRequiredPopUp(String currentFwVersion)
    {
        // The error icon is used. The keys give the title and the message, and the message gets
        // the version as {0}.
        super("FW_DOWNGRADE_REQUIRED_TITLE", "FW_DOWNGRADE_REQUIRED_TEXT", "error.png", currentFwVersion);
    }
}
