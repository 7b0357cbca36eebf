package SytaLor.Actions.ActionTroubleshootingAutoAttendants;

import SytaLor.Actions.ActionTroubleshootingAudioLevelsPopUp;

/**
 * Troubleshooting > Auto Attendants: as Audio Levels, a dialog with no settings yet.
 */
public class ActionTroubleshootingAutoAttendantsPopUp extends ActionTroubleshootingAudioLevelsPopUp
{
    public ActionTroubleshootingAutoAttendantsPopUp()
    {
        // Only the title differs from the Audio Levels dialog that this class extends.
        setTitle("Auto Attendants");
    }
}
