/*
 * Drives the Troubleshooting menu of a connected unit through its Swing dialogs. It checks that a
 * changed line-disconnect choice is written to the configuration, that the port test reports each
 * failure with its matching troubleshooting panel, and that Capture Logs packs this run's log.
 * Each test opens a menu item with clickMenuLater, waits for the dialog with
 * PageTestSupport.dialog, and makes UI changes through onSwing. runPortTest, label/labelIn and
 * troubleshoot work as one flow: run the test, wait for its result, look up labels by their shown
 * text, then follow the troubleshooting link. The welvotor.unit.testServer system property is set
 * before each port-test run to choose which server the check reaches.
 */
package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ObteTo.UITypes.JHyperlink;

import SytaLor.Actions.ActionCaptureLogs.ActionCaptureLogsPopUp;
import SytaLor.Actions.ActionTestFirewall.ActionTestFirewallDialog;
import SytaLor.Actions.ActionTroubleshootingAutoAttendants.ActionTroubleshootingAutoAttendantsPopUp;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.GeneralTroubleShootingDialog;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.InternetConnectivityFailurePanel;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.RTPFailureNoUPnP;
import SytaLor.ConfigurationComponents.PageTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Troubleshooting menu's items on a unit (the unit stand-in), opened from the menu bar. */
public class TroubleshootingMenuTest {

    /**
     * Runs once for the class, so all three tests share one connected unit.
     */
    @BeforeClass
    public static void connect() throws Exception {
        PageTestSupport.connectUnit();
    }

    @Test(timeout = 120000)
    public void linesDetectionTimersFaxAndAutoAttendantDialogs() throws Exception {
        // The click is not awaited, so the test can go on to fetch the dialog it opens with
        // dialog().
        PageTestSupport.clickMenuLater("MenuItem_LinesDetection");
        final ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp timers =
                PageTestSupport.dialog(ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp.class);
        // The combo is private with no accessor, so it is read by reflection.
        java.lang.reflect.Field field = timers.getClass().getDeclaredField("lineDiscComboBox");
        field.setAccessible(true);
        final JComboBox<?> lineDisconnect = (JComboBox<?>) field.get(timers);
        field = timers.getClass().getDeclaredField("label4"); // the label of the DTMF minimum interval combo
        field.setAccessible(true);
        assertEquals("Minimum interval:", ((JLabel) field.get(timers)).getText());
        // Kept so the stored value can be compared once OK is pressed.
        String before = PageTestSupport.read("SystemCpcDetectionTime");
        // Picks an index other than the current one, so the selection always changes: selected 0
        // gives 1, while 1 or 2 gives 0.
        final int other = lineDisconnect.getSelectedIndex() == 0 ? 1 : 0;
        // Selection and OK run in one Swing task, so OK commits the new selection.
        PageTestSupport.onSwing(() -> {
            lineDisconnect.setSelectedIndex(other);
            PageTestSupport.find(timers.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        assertNotEquals(before, PageTestSupport.read("SystemCpcDetectionTime"));
        // The stored form is "INDEX" plus the index, e.g. INDEX1 after choosing the second entry.
        assertEquals("INDEX" + other, PageTestSupport.read("SystemCpcDetectionTime"));

        // Fax Detection and Auto Attendants are only checked to open, by their titles.
        PageTestSupport.clickMenuLater("MenuItem_FaxDetection");
        assertEquals("Fax Detection", PageTestSupport.dialog(ActionTroubleshootingFaxDetectionPopUp.class).getTitle());
        PageTestSupport.clickMenuLater("MenuItem_AutoAttendants");
        assertEquals("Auto Attendants", PageTestSupport.dialog(ActionTroubleshootingAutoAttendantsPopUp.class).getTitle());
    }

    @Test(timeout = 120000)
    public void portTestReportsEachOutcomeAndItsTroubleshooting() throws Exception {
        int closed;
        // Binds a free ephemeral port and closes it at once, leaving a port number on which
        // nothing listens.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // the unit's test server out of reach: the Internet check fails, its troubleshooting says so
        System.setProperty("welvotor.unit.testServer", "127.0.0.1:" + closed);
        ActionTestFirewallDialog ports = runPortTest();
        assertNotNull(label(ports, text("NO_INTERNET")));
        assertNotNull(troubleshoot(ports, InternetConnectivityFailurePanel.class));

        // test server reached; the unit's RTP port is taken by a socket that does not listen: RTP fails
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()); Socket rtp = new Socket()) {
            // Without address reuse, the port stays held exclusively while this socket is bound.
            rtp.setReuseAddress(false);
            rtp.bind(new InetSocketAddress(0));
            System.setProperty("welvotor.unit.testServer", "127.0.0.1:" + server.getLocalPort());
            // Points port-test entry 3 at the held port; the label asserted below expects that
            // entry to read as RTP.
            PageTestSupport.write("portTestEntryServicePort", String.valueOf(rtp.getLocalPort()), PageTestSupport.ctx("portTestEntryId", "3"));
            // Saved first, so the unit tests the new port.
            PageTestSupport.clickMenu("MenuItem_Save");
            ports = runPortTest();
            // Matched by contains. For port 50000 the label holds the RTP text, " [50000:UDP]:"
            // and the SERVER_NACK text.
            assertNotNull(label(ports, text("RTP") + " [" + rtp.getLocalPort() + ":UDP]:" + text("SERVER_NACK")));
            assertNotNull(troubleshoot(ports, RTPFailureNoUPnP.class));
        }
    }

    @Test(timeout = 120000)
    public void captureLogsPacksThisRunsLogInLogs() throws Exception {
        // The nanoTime suffix makes the line unique to this run, so an older log cannot satisfy
        // the check.
        String line = "capture logs " + System.nanoTime();
        java.util.logging.Logger.getLogger(TroubleshootingMenuTest.class.getName()).info(line);
        PageTestSupport.clickMenuLater("MenuItem_CaptureLogs");
        ActionCaptureLogsPopUp capture = PageTestSupport.dialog(ActionCaptureLogsPopUp.class);
        // The OK button is expected to be disabled when the dialog first shows.
        assertFalse(PageTestSupport.find(capture.getContentPane(), JButton.class, text("Button_OK")).isEnabled());
        // pathGen holds the zip path; it is private, so it is read by reflection.
        java.lang.reflect.Field path = ActionCaptureLogsPopUp.class.getDeclaredField("pathGen");
        path.setAccessible(true);
        File zip = new File((String) path.get(capture));
        // Disposed before the zip is opened and before the assertions, so a failing assertion does
        // not leave it showing.
        capture.dispose();
        assertEquals(new File("Logs").getAbsoluteFile(), zip.getParentFile());
        try (java.util.zip.ZipFile packed = new java.util.zip.ZipFile(zip)) {
            // Entries are named by the absolute path of the log file, so the lookup builds the
            // same absolute path.
            java.util.zip.ZipEntry log = packed.getEntry(new File("Logs/TSLogger.log.0").getAbsolutePath());
            assertNotNull(log);
            assertTrue(new String(packed.getInputStream(log).readAllBytes()).contains(line));
        }
    }

    /** Opens Troubleshooting > Test Ports, runs the test on all services and returns the dialog once the test is done. */
    private static ActionTestFirewallDialog runPortTest() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_TestPorts");
        final ActionTestFirewallDialog ports = PageTestSupport.dialog(ActionTestFirewallDialog.class);
        // A checkbox appears once the service list is built; clicking Test Ports earlier could
        // find no services.
        PageTestSupport.waitFor(() -> PageTestSupport.find(ports.getContentPane(), JCheckBox.class) != null);
        // The dialog's private testRunning flag tells when a run has finished.
        final java.lang.reflect.Field running = ActionTestFirewallDialog.class.getDeclaredField("testRunning");
        running.setAccessible(true);
        PageTestSupport.onSwing(() -> {
            PageTestSupport.find(ports.getContentPane(), JButton.class, text("Button_TestPorts")).doClick();
            return null;
        });
        // Both conditions are needed: the flag alone could be false before the run starts, and a
        // result label alone could be left from the layout.
        PageTestSupport.waitFor(() -> !running.getBoolean(ports) && (labelIn(ports, text("PORT_TEST_SUCCESS")) != null
                || labelIn(ports, text("PORT_TEST_FAILURE")) != null));
        return ports;
    }

    private static String text(String key) {
        // The bundle is loaded again on every call; the key is looked up in the Phoenix resource
        // text.
        return new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(key);
    }

    /** The status or service label of the dialog that shows the text. */
    private static JLabel label(final Container parent, final String shown) throws Exception {
        // Walks the component tree on the Swing thread, where the component list is stable.
        return PageTestSupport.onSwing(() -> labelIn(parent, shown));
    }

    /**
     * Depth-first in component order; the first label whose text contains the given text wins, so
     * a shorter text can match a longer label. Labels with null text are skipped, and null is
     * returned if none match.
     */
    private static JLabel labelIn(Container parent, String shown) {
        for (Component child : parent.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getText() != null && ((JLabel) child).getText().contains(shown)) {
                return (JLabel) child;
            }
            JLabel found = child instanceof Container ? labelIn((Container) child, shown) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the failed test's troubleshooting link, returns the panel of the type it shows and closes both dialogs. */
    private static <T extends Component> T troubleshoot(final ActionTestFirewallDialog ports, Class<T> panel) throws Exception {
        // Found like any label, by the troubleshoot text, and cast to JHyperlink; another label
        // containing that text earlier in the tree would fail the cast.
        final JHyperlink troubleshooting = (JHyperlink) label(ports.getContentPane(), text("PORT_TEST_TROUBLESHOOT"));
        // The click is queued, not awaited, with one click at (1,1), so the test thread can fetch
        // the help dialog the link opens.
        javax.swing.SwingUtilities.invokeLater(() -> troubleshooting.dispatchEvent(
                new MouseEvent(troubleshooting, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
        final GeneralTroubleShootingDialog help = PageTestSupport.dialog(GeneralTroubleShootingDialog.class);
        T shown = PageTestSupport.find(help.getContentPane(), panel);
        // Both dialogs are disposed, so the next runPortTest finds only its own dialog.
        PageTestSupport.onSwing(() -> {
            help.dispose();
            ports.dispose();
            return null;
        });
        return shown;
    }

}
