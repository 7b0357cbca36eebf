package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import SytaLor.Actions.ActionTroubleshootingAutoAttendants.ActionTroubleshootingAutoAttendantsPopUp;
import SytaLor.ConfigurationComponents.PageTestSupport;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

/** The Troubleshooting menu's items on a unit (the unit stand-in), opened from the menu bar. */
public class TroubleshootingMenuTest {

    @Test(timeout = 120000)
    public void linesDetectionTimersFaxAndAutoAttendantDialogs() throws Exception {
        PageTestSupport.connectUnit();

        PageTestSupport.clickMenuLater("MenuItem_LinesDetection");
        final ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp timers =
                PageTestSupport.dialog(ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp.class);
        java.lang.reflect.Field field = timers.getClass().getDeclaredField("lineDiscComboBox");
        field.setAccessible(true);
        final JComboBox<?> lineDisconnect = (JComboBox<?>) field.get(timers);
        String before = PageTestSupport.read("SystemCpcDetectionTime");
        final int other = lineDisconnect.getSelectedIndex() == 0 ? 1 : 0;
        PageTestSupport.onSwing(() -> {
            lineDisconnect.setSelectedIndex(other);
            PageTestSupport.find(timers.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        assertNotEquals(before, PageTestSupport.read("SystemCpcDetectionTime"));
        assertEquals("INDEX" + other, PageTestSupport.read("SystemCpcDetectionTime"));

        PageTestSupport.clickMenuLater("MenuItem_FaxDetection");
        assertEquals("Fax Detection", PageTestSupport.dialog(ActionTroubleshootingFaxDetectionPopUp.class).getTitle());
        PageTestSupport.clickMenuLater("MenuItem_AutoAttendants");
        assertEquals("Auto Attendants", PageTestSupport.dialog(ActionTroubleshootingAutoAttendantsPopUp.class).getTitle());
    }
}
