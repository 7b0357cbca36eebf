/*
 * Drives the Voicemail page through its Swing controls and checks that edits reach the
 * configuration file. Each test seeds values with PageTestSupport.write, shows the page, changes
 * controls on the Swing thread through onSwing, then calls saveAndReopen and reads the stored
 * values back. The waitFor helper polls a text field until it shows the expected text and no
 * thread named initControllersThread is alive. showBox selects a table row and waits for the
 * panel's label field to follow it. closeFile runs after every test and clicks Save and then
 * Close, so each test opens its own fresh copy of the default configuration.
 */
package SytaLor.ConfigurationComponents.VoicemailElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.ctx;
import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.CommonPanels.VMNotifOptionsDialog;
import SytaLor.ConfigurationComponents.CommonPanels.VoicemailPanel;
import SytaLor.ConfigurationComponents.PageTestSupport;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The Voicemail page: general mailboxes shown and changed through VoicemailPanel. */
public class VoicemailPageTest {

    /**
     * Key passed to showPage to bring up the Voicemail page; every test shows the page through it.
     */
    private static final String PAGE = "ResourceSandboxElementExtPt_Voicemail";

    @Test
    public void storedMailboxShownAndChangeSaved() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        // Seeds the label "Sales" for mailbox 1, box 1 before the page is shown, so the panel's
        // first JTextField should display it once loaded.
        PageTestSupport.write("generalVMLabel", "Sales", ctx("generalVMId", "1"), ctx("generalVMBoxId", "1"));

        final VoicemailPanel panel = find(PageTestSupport.showPage(PAGE), VoicemailPanel.class);
        final JTextField label = find(panel, JTextField.class);
        final JCheckBox activate = find(panel, JCheckBox.class);
        // Waiting here keeps the clicks below from reaching the panel before it has loaded the
        // stored label.
        waitFor(label, "Sales");

        // setText alone fires no action event, so postActionEvent runs the field's action
        // listeners as if Enter were pressed; the saved label depends on that.
        onSwing(() -> {
            activate.doClick();
            label.setText("Support");
            label.postActionEvent();
            return null;
        });
        // caller option: pressing 0 in day mode leads to a voicemail box (the first active one is taken)
        onSwing(() -> {
            find(panel, JComboBox.class).setSelectedItem("Voicemail box");
            return null;
        });
        PageTestSupport.saveAndReopen(file);

        assertEquals("Support", PageTestSupport.read("generalVMLabel", ctx("generalVMId", "1"), ctx("generalVMBoxId", "1")));
        assertEquals("VMTYPE_VM", PageTestSupport.read("generalVMActivationType", ctx("generalVMId", "1"), ctx("generalVMBoxId", "1")));
        // The stored action must be L, R or G, then "VM_BOX", one digit, "_POS" and one or more
        // digits; for example "GVM_BOX1_POS3" passes.
        assertTrue(PageTestSupport.read("generalVMPressZeroAction", ctx("generalVMId", "1"), ctx("generalVMBoxId", "1"),
                ctx("generalVMPressZeroId", "1")).matches("[LRG]VM_BOX\\d_POS\\d+"));
        // The page is shown again to check that the saved values are also displayed, not only
        // stored.
        BaseSelfUI page = PageTestSupport.showPage(PAGE);
        waitFor(find(find(page, VoicemailPanel.class), JTextField.class), "Support");
        assertEquals(Boolean.TRUE, onSwing(() -> find(find(page, VoicemailPanel.class), JCheckBox.class).isSelected()));
    }

    /** Box 2 set to play the greeting only is saved so; box 1 still shows voicemail, box 2 the announcement. */
    @Test
    public void greetingChoiceSavedAndShownPerBox() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        // Both mailboxes get VMTYPE_VM and the labels "Box 1" and "Box 2", so the label field
        // tells which row the panel is showing.
        for (String box : new String[] {"1", "2"}) {
            PageTestSupport.write("generalVMActivationType", "VMTYPE_VM", ctx("generalVMId", box), ctx("generalVMBoxId", "1"));
            PageTestSupport.write("generalVMLabel", "Box " + box, ctx("generalVMId", box), ctx("generalVMBoxId", "1"));
        }
        BaseSelfUI page = PageTestSupport.showPage(PAGE);
        showBox(page, 1, "Box 2");
        // Clicks the radio button whose text is the bundle string
        // VoicemailPanel_Greetings_annLabel; mailbox 2 is then expected to be saved as VMTYPE_ANN.
        onSwing(() -> { greeting(page, "VoicemailPanel_Greetings_annLabel").doClick(); return null; });
        PageTestSupport.saveAndReopen(file);
        assertEquals("VMTYPE_ANN", PageTestSupport.read("generalVMActivationType", ctx("generalVMId", "2"), ctx("generalVMBoxId", "1")));

        BaseSelfUI reopened = PageTestSupport.showPage(PAGE);
        showBox(reopened, 1, "Box 2");
        assertTrue(onSwing(() -> greeting(reopened, "VoicemailPanel_Greetings_annLabel").isSelected()));
        // Switching back to row 0 checks that the radio buttons follow the selected box rather
        // than keeping the last box's choice.
        showBox(reopened, 0, "Box 1");
        assertTrue(onSwing(() -> greeting(reopened, "VoicemailPanel_Greetings_vmLabel").isSelected()));
    }

    /** No hunt group active (a new configuration): the user picks 2 rings in Notification Options and presses OK; it closes, 2 rings stored. */
    @Test
    public void notificationOptionsSavedWithoutHuntGroup() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        // Only the activation type is seeded, and the label stays empty, so the wait below expects
        // "".
        PageTestSupport.write("generalVMActivationType", "VMTYPE_VM", ctx("generalVMId", "1"), ctx("generalVMBoxId", "1"));
        BaseSelfUI page = PageTestSupport.showPage(PAGE);
        waitFor(find(find(page, VoicemailPanel.class), JTextField.class), "");
        // invokeLater leaves the test thread free to go on and find the dialog that the click
        // opens.
        SwingUtilities.invokeLater(() -> find(page, JButton.class, java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix")
                .getString("Button_NotificationOptions")).doClick());
        VMNotifOptionsDialog dialog = PageTestSupport.dialog(VMNotifOptionsDialog.class);
        // The lambda is retried until it returns true: each pass picks index 1 in the rings combo
        // and presses OK, until the dialog is no longer showing; index 1 is expected to store
        // "rings_2".
        PageTestSupport.waitFor(() -> {
            // the rings combo follows the hunt group's label and (empty) combo and its own label
            ((JComboBox<?>) find(dialog, JComboBox.class).getParent().getComponent(3)).setSelectedIndex(1);
            PageTestSupport.answer(dialog, "Button_OK");
            return !dialog.isShowing();
        });
        assertEquals("rings_2", PageTestSupport.read("generalVMNotifOptNumRings", ctx("generalVMId", "1"), ctx("generalVMBoxId", "1")));
    }

    @After
    public void closeFile() throws Exception {
        // JUnit runs this after each test, failed ones included, so no test leaves its file open
        // for the next.
        PageTestSupport.clickMenu("MenuItem_Save");
        PageTestSupport.clickMenu("MenuItem_Close");
    }

    private static void showBox(BaseSelfUI page, int row, String label) throws Exception {
        JTable boxes = find(page, JTable.class);
        JTextField field = find(find(page, VoicemailPanel.class), JTextField.class);
        PageTestSupport.waitFor(() -> { // the table takes a selection once it is loaded
            // The row-count check covers a table that has no rows yet; reselecting only when the
            // selection differs avoids firing a new selection on every pass.
            if (boxes.getRowCount() > row && boxes.getSelectedRow() != row) {
                boxes.setRowSelectionInterval(row, row);
            }
            return label.equals(field.getText());
        });
        // After the label matches, the stricter waitFor also waits for the controller thread to
        // end, and asserts the text.
        waitFor(field, label);
    }

    /**
     * Finds the radio button by its displayed text from the Phoenix bundle, so the lookup follows
     * the localized label.
     */
    private static JRadioButton greeting(BaseSelfUI page, String key) {
        return find(page, JRadioButton.class, java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString(key));
    }

    /** Waits until the page's controllers are loaded (their thread ended, their load flags set) and the field shows the text. */
    static void waitFor(final JTextField field, String text) throws Exception {
        // 20 s deadline; at 100 ms per pass that allows about 200 polls.
        long end = System.currentTimeMillis() + 20000;
        // Keeps polling while the text differs or a thread named initControllersThread is alive,
        // as long as time remains.
        while ((!text.equals(onSwing(() -> field.getText())) || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> "initControllersThread".equals(t.getName()))) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        onSwing(() -> null);
        // Once the deadline has passed, this assert reports the text the field actually shows.
        assertEquals(text, onSwing(() -> field.getText()));
    }
}
