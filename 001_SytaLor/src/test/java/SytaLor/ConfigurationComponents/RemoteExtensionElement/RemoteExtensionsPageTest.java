package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.*;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.PageTestSupport;

import java.io.File;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class RemoteExtensionsPageTest {

    /**
     * This is the context of remote extension 1 in box 1, and below it that of remote VM 1 in box
     * 1.
     */
    private static final NameVal[] EXT = {ctx("remoteExtId", "1"), ctx("remoteExtBoxId", "1")};
    private static final NameVal[] VM = {ctx("remoteVMId", "1"), ctx("remoteVMBoxId", "1")};

    @Test
    public void numberShownNameSavedAndEmptyNumberRefused() throws Exception {
        File file = defaultConfigCopy();
        open(file);
        // the default file names no remote extension: number them so that extension 1 is the list's first row
        for (int id = 1; id <= 10; id++) {
            // Extensions 1 to 10 get the display names 150 to 159.
            write("remoteExtDisplayName", String.valueOf(149 + id), ctx("remoteExtId", String.valueOf(id)), ctx("remoteExtBoxId", "1"));
        }
        write("remoteVMActivationType", "REXT_ENABLED_VMTYPE_VM", VM);
        write("remoteExtNumber", "5551234", EXT);

        final BaseSelfUI page = showPage("ResourceSandboxElementExtPt_Remote");
        final RemoteMainPanel panel = find(page, RemoteMainPanel.class);
        // The class's own waitFor shadows the statically imported one, so the support class's
        // version has to be named in full.
        waitFor(field(panel, 2), "5551234");

        onSwing(() -> { field(panel, 0).setText("Bob"); field(panel, 0).postActionEvent(); return null; });
        saveAndReopen(file);
        assertEquals("Bob", read("remoteExtFirstName", EXT));
        assertEquals("5551234", read("remoteExtNumber", EXT));

        // the number typed, then another page clicked at once: the number is stored before the page is asked, one click leaves
        write("remoteExtNumber", "", EXT);
        final BaseSelfUI reopened = showPage("ResourceSandboxElementExtPt_Remote");
        waitFor(field(find(reopened, RemoteMainPanel.class), 0), "Bob");
        final JTextField number = field(find(reopened, RemoteMainPanel.class), 2);
        onSwing(() -> { number.requestFocus(); return null; }); // the window too: nothing may have focused it yet
        PageTestSupport.waitFor(number::isFocusOwner);
        onSwing(() -> { number.setText("5551234"); return null; });
        // invokeLater is used because the click must run on the Swing thread and may bring up the
        // modal invalid-number dialog.
        SwingUtilities.invokeLater(() -> clickNode("ResourceSandboxElementExtPt_Local"));
        // The wait ends on either outcome, so a refusal fails on the assertion below instead of on
        // a timeout.
        PageTestSupport.waitFor(() -> !reopened.isShowing() || java.util.Arrays.stream(java.awt.Window.getWindows())
                .anyMatch(w -> w instanceof InvalidRemoteExtensionNumberDialog && w.isShowing()));
        assertFalse("another page is shown", onSwing(reopened::isShowing));
        assertEquals("5551234", read("remoteExtNumber", EXT));

        // an active remote extension without a number may not be left for another page: the invalid-number dialog says so
        write("remoteExtNumber", "", EXT);
        final BaseSelfUI refusing = showPage("ResourceSandboxElementExtPt_Remote");
        waitFor(field(find(refusing, RemoteMainPanel.class), 2), "");
        // select changes the tree's selection without a mouse event, so the tree does not take the
        // focus.
        SwingUtilities.invokeLater(() -> select("ResourceSandboxElementExtPt_Local"));
        final InvalidRemoteExtensionNumberDialog dialog = dialog(InvalidRemoteExtensionNumberDialog.class);
        SwingUtilities.invokeAndWait(dialog::dispose);
        assertTrue("the page stays on display", onSwing(refusing::isShowing));
    }

    /** Waits until the page's controllers are loaded and the field shows the text. */
    static void waitFor(JTextField field, String text) throws Exception {
        // This waits up to 20 s. It also waits while initControllersThread is alive, because the
        // field can show the text before the controllers are loaded.
        long end = System.currentTimeMillis() + 20000;
        while ((!text.equals(onSwing(field::getText)) || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> "initControllersThread".equals(t.getName()))) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // This assertion reports the text shown if the wait ran out.
        assertEquals(text, onSwing(field::getText));
    }

    /** The n-th text field of the panel (first name, last name, phone number). */
    private static JTextField field(java.awt.Container panel, int n) {
        java.util.List<JTextField> fields = new java.util.ArrayList<JTextField>();
        collect(panel, fields);
        return fields.get(n);
    }

    private static void collect(java.awt.Container parent, java.util.List<JTextField> fields) {
        for (java.awt.Component child : parent.getComponents()) {
            if (child instanceof JTextField) fields.add((JTextField) child);
            if (child instanceof java.awt.Container) collect((java.awt.Container) child, fields);
        }
    }
}
