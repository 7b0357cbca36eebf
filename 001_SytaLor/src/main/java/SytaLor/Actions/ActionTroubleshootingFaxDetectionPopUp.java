package SytaLor.Actions;

/**
 * Troubleshooting > Fax Detection: as Audio Levels, a dialog with no settings yet.
 */
public class ActionTroubleshootingFaxDetectionPopUp extends ActionTroubleshootingAudioLevelsPopUp
{
    /**
     * Only the title differs from the Audio Levels dialog that this class extends.
     */
    public ActionTroubleshootingFaxDetectionPopUp()
    {
        setTitle("Fax Detection");
    }
}
