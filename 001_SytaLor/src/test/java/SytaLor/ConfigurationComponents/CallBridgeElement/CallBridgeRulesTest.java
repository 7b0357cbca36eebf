package SytaLor.ConfigurationComponents.CallBridgeElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminInvalidPasswordDialog;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The password rules the call bridge page checks before another call bridge is selected:
 * a password of one to three digits and a password of another active call bridge are refused,
 * an active call bridge without a password is let go with the NO_CALL_BRIDGE_PASSWORD warning.
 */
public class CallBridgeRulesTest {

    @Test
    public void passwordRulesOfAnActiveCallBridge() throws Exception {
        open(defaultConfigCopy());
        // Call bridge 2 is active with 5555, so giving 5555 to bridge 1 is a duplicate. Bridge 1's
        // "12" is refused because it has fewer than four digits.
        write("callBridgeEnabled", "1", ctx("callBridgeId", "2"));
        write("callBridgePassword", "5555", ctx("callBridgeId", "2"));
        write("callBridgeEnabled", "1", ctx("callBridgeId", "1"));
        write("callBridgePassword", "12", ctx("callBridgeId", "1"));

        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_CallBridge");
        final JTable table = find(page, JTable.class);
        final JTextField name = find(page, JTextField.class);
        final JTextField password = (JTextField) name.getParent().getComponent(2);
        // The test starts once the first row is selected and bridge 1's password is loaded.
        waitFor(() -> "12".equals(password.getText()) && table.getSelectedRow() == 0);

        selectSecondRowAndClose(table, AdminInvalidPasswordDialog.class);
        // After a refused password the selection stays on bridge 1.
        assertEquals(0, (int) onSwing(table::getSelectedRow));

        setPassword(password, "5555");
        selectSecondRowAndClose(table, DuplicatePasswordError.class);
        assertEquals(0, (int) onSwing(table::getSelectedRow));

        // An empty password is let through with a warning, and the selection then moves to row 1.
        setPassword(password, "");
        Window warning = selectSecondRowAndClose(table, GenericWarningDialog.class);
        assertEquals(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("NO_CALL_BRIDGE_PASSWORD"),
                find(((GenericWarningDialog) warning).getContentPane(), JLabel.class).getText());
        waitFor(() -> table.getSelectedRow() == 1);
    }

    /** Types the password into the field and leaves it, as a user does. */
    private static void setPassword(final JTextField password, final String value) throws Exception {
        // The page checks the password when the field loses focus. The listeners are called
        // directly, so no real focus change is needed.
        onSwing(() -> {
            for (FocusListener l : password.getFocusListeners()) {
                l.focusGained(new FocusEvent(password, FocusEvent.FOCUS_GAINED));
            }
            password.setText(value);
            for (FocusListener l : password.getFocusListeners()) {
                l.focusLost(new FocusEvent(password, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    /** Selects the second call bridge and closes the dialog of the type that this brings up. */
    private static Window selectSecondRowAndClose(final JTable table, final Class<?> type) throws Exception {
        // The selection is queued, because the dialog it brings up may block the event thread
        // until it closes.
        SwingUtilities.invokeLater(() -> table.setRowSelectionInterval(1, 1));
        waitFor(() -> showing(type) != null);
        return onSwing(() -> {
            Window w = showing(type);
            // Disposing the dialog lets the page go on with its selection.
            w.dispose();
            return w;
        });
    }

    private static Window showing(Class<?> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

}
