/*
 * Checks the call bridge page on a fresh copy of the default configuration. A label written before
 * the page shows must appear in its name field. Activation, a typed password and a hunt group
 * ticked in the HuntGroupAccessDialog must be stored and survive saveAndReopen.
 */
package SytaLor.ConfigurationComponents.CallBridgeElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessDialog;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Call bridge page: a stored name shown; activation, password and hunt groups (through the dialog) saved. */
public class CallBridgePageTest {

    @Test
    public void callBridgePageShowsAndSavesValues() throws Exception {
        File file = defaultConfigCopy();
        open(file);
        // Hunt group 0 is activated with type CO_BOX1_POS1 before the page is shown.
        write("huntGroupActive", "1", ctx("huntGroupId", "0"));
        write("huntGroupType", "CO_BOX1_POS1", ctx("huntGroupId", "0"));
        write("callBridgeLabel", "Front", ctx("callBridgeId", "1"));

        final BaseSelfUI page = showPage("ResourceSandboxElementExtPt_CallBridge");
        final JTextField name = find(page, JTextField.class);
        // The page fills its fields after showing, so the test waits for the stored label.
        waitFor(() -> "Front".equals(name.getText()));
        onSwing(() -> {
            find(page, JCheckBox.class, "Activate the call bridge").doClick();
            // Relies on layout: the password field is the third child of the name field's parent.
            JTextField password = (JTextField) name.getParent().getComponent(2);
            password.setText("4321");
            // Fires the action listeners, as Enter would, so the password is committed.
            password.postActionEvent();
            return null;
        });
        final JButton edit = find(page, JButton.class, "Edit...");
        // Queued so this thread can poll for the dialog the click opens.
        SwingUtilities.invokeLater(edit::doClick);
        waitFor(() -> dialog() != null);
        onSwing(() -> {
            find(dialog().getContentPane(), JCheckBox.class, "HG_9").setSelected(true);
            find(dialog().getContentPane(), JButton.class, "OK").doClick();
            return null;
        });

        // Waits for activation to be stored before saving.
        waitFor(() -> "1".equals(read("callBridgeEnabled", ctx("callBridgeId", "1"))));
        saveAndReopen(file);
        assertEquals("1", read("callBridgeEnabled", ctx("callBridgeId", "1")));
        assertEquals("4321", read("callBridgePassword", ctx("callBridgeId", "1")));
        assertEquals("HG_9", read("callBridgeHuntgroupAccess", ctx("callBridgeId", "1")));
    }

    /**
     * Returns the first showing HuntGroupAccessDialog, or null when none shows.
     */
    private static HuntGroupAccessDialog dialog() {
        for (Window w : Window.getWindows()) {
            if (w instanceof HuntGroupAccessDialog && w.isShowing()) {
                return (HuntGroupAccessDialog) w;
            }
        }
        return null;
    }

}
