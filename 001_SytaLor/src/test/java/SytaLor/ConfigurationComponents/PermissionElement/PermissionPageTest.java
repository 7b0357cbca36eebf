/*
 * Tests the permission page on an access code entered in the file: the tsd text gets a permissions
 * block before the file is opened. The code is then shown, a too-short code brings up an error
 * dialog when the page is asked whether it may close, and a valid code is saved and read back
 * after a reopen.
 */
package SytaLor.ConfigurationComponents.PermissionElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PermissionPageTest {

    /**
     * Collects text fields depth-first in component order without descending into the fields
     * themselves; the test relies on the name field coming first and the code field second.
     */
    private static void fields(Container parent, List<JTextField> found) {
        for (Component child : parent.getComponents()) {
            if (child instanceof JTextField) {
                found.add((JTextField) child);
            } else if (child instanceof Container) {
                fields((Container) child, found);
            }
        }
    }

    private static void enter(final JTextField field, final String text) throws Exception {
        onSwing(() -> {
            field.setText(text);
            field.postActionEvent();
            return null;
        });
    }

    @Test
    public void codeShownShortCodeRefusedValidCodeSaved() throws Exception {
        File file = defaultConfigCopy();
        String tsd = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // String.replace changes every occurrence of "</db>", putting the permissions block just
        // before the closing tag.
        Files.write(file.toPath(), tsd.replace("</db>", "<System><permissions><activate>1</activate>"
                + "<accessCode Id=\"1\"><name>Front</name><code>12345</code></accessCode></permissions></System></db>").getBytes("UTF-8"));
        open(file);
        final PermissionElementSelfUI page = (PermissionElementSelfUI) showPage("ResourceSandboxElementExtPt_Permission");
        // Fixed one-second pauses give the page time to load and react to the selection; no
        // condition is polled.
        Thread.sleep(1000);
        onSwing(() -> {
            find(page, JTable.class).setRowSelectionInterval(0, 0);
            return null;
        });
        Thread.sleep(1000);
        final List<JTextField> fields = new ArrayList<JTextField>();
        onSwing(() -> {
            fields(page, fields);
            return null;
        });
        JTextField name = fields.get(0);
        JTextField code = fields.get(1);
        assertEquals("Front", onSwing(() -> name.getText()));
        assertEquals("12345", onSwing(() -> code.getText()));

        // An access code needs at least four digits
        enter(code, "12");
        // isShutdownAllowed is queued rather than awaited so the test thread is free to find the
        // error dialog; the loop below polls up to 100 times, 100 ms apart.
        SwingUtilities.invokeLater(() -> page.isShutdownAllowed());
        Window error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof GenericErrorDialog && window.isVisible()) {
                    error = window;
                }
            }
        }
        final Window shown = error;
        assertTrue(shown != null);
        onSwing(() -> {
            shown.dispose();
            return null;
        });

        enter(code, "4321");
        // With a four-digit code, the page is expected to allow closing without an error dialog.
        assertTrue(onSwing(() -> page.isShutdownAllowed()));
        saveAndReopen(file);
        assertEquals("4321", read("SystemPermissionsAccessCodeCode", ctx("SystemPermissionsAccessCodeId", "1")));
    }
}
