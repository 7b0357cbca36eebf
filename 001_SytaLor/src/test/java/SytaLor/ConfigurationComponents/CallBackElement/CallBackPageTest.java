/*
 * Checks the call back and prompted call back pages against a fresh copy of the default
 * configuration. Values written before a page shows must appear in its widgets, and changes made
 * in widgets or in the hunt group dialog must be stored and survive saveAndReopen. closeFile runs
 * after each test to save and close the copy. editHuntGroups and dialog() find the
 * HuntGroupAccessDialog by scanning the showing windows, because the Edit button is clicked from a
 * queued task.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessDialog;

import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Call back and Prompted call back pages: stored values shown, changes (hunt groups through the dialog) saved. */
public class CallBackPageTest {

    @Test
    public void callBackPagesShowAndSaveValues() throws Exception {
        File file = defaultConfigCopy();
        open(file);
        // Activates hunt groups 0 and 1 with type CO_BOX1_POS1 before any page is shown.
        for (String hg : new String[] {"0", "1"}) {
            write("huntGroupActive", "1", ctx("huntGroupId", hg));
            write("huntGroupType", "CO_BOX1_POS1", ctx("huntGroupId", hg));
        }
        write("callbackAutoBoxLabel", "Night", ctx("callbackAutoId", "1"), ctx("callbackAutoBoxId", "1"));
        // Preset so the prompted page must first show one hunt group, checked below as "Hunt Group
        // 81".
        write("callbackPromptedHuntGroupAccess", "HG_81");

        final BaseSelfUI auto = showPage("ResourceSandboxElementExtPt_CallBack");
        final JTextField label = find(auto, JTextField.class);
        // The page fills its fields after it is shown, so the test waits for the stored label.
        waitFor(() -> "Night".equals(label.getText()));
        onSwing(() -> {
            find(auto, JCheckBox.class, "Activate the call back").doClick();
            label.setText("Day");
            // Fires the field's action listeners as Enter would, so the new text is committed.
            label.postActionEvent();
            return null;
        });
        editHuntGroups(auto, "HG_81");

        final BaseSelfUI prompted = showPage("ResourceSandboxElementExtPt_CallBackPrompted");
        final JList list = find(prompted, JList.class);
        // Proves the stored HG_81 is shown before another hunt group is added.
        waitFor(() -> list.getModel().getSize() == 1 && "Hunt Group 81".equals(list.getModel().getElementAt(0)));
        // Ticking HG_9 adds to the HG_81 already held; the stored result is "HG_9,HG_81", HG_9
        // first.
        editHuntGroups(prompted, "HG_9");

        // Waits for the activation to be stored, so the save below includes it.
        waitFor(() -> "1".equals(read("callbackAutoBoxActive", ctx("callbackAutoId", "1"), ctx("callbackAutoBoxId", "1"))));
        saveAndReopen(file);
        assertEquals("1", read("callbackAutoBoxActive", ctx("callbackAutoId", "1"), ctx("callbackAutoBoxId", "1")));
        assertEquals("Day", read("callbackAutoBoxLabel", ctx("callbackAutoId", "1"), ctx("callbackAutoBoxId", "1")));
        assertEquals("HG_81", read("callbackAutoBoxHuntGroupAccess", ctx("callbackAutoId", "1"), ctx("callbackAutoBoxId", "1")));
        assertEquals("HG_9,HG_81", read("callbackPromptedHuntGroupAccess"));
    }

    @Test
    public void huntGroupNamesStayWholeWhenShownAgain() throws Exception {
        open(defaultConfigCopy());
        write("huntGroupActive", "1", ctx("huntGroupId", "1"));
        write("huntGroupType", "CO_BOX1_POS1", ctx("huntGroupId", "1"));
        write("huntGroupDisplayName", "Sales", ctx("huntGroupId", "1"));
        write("callbackAutoBoxHuntGroupAccess", "HG_81", ctx("callbackAutoId", "1"), ctx("callbackAutoBoxId", "1"));
        // Each pass switches pages and back, so the list is built again five times; the width
        // check must hold on every pass.
        for (int i = 0; i < 5; i++) {
            showPage("ResourceSandboxElementExtPt_CallBackPrompted");
            final JList list = find(showPage("ResourceSandboxElementExtPt_CallBack"), JList.class);
            // The single entry is the hunt group with id 1, named Sales above.
            waitFor(() -> list.getModel().getSize() == 1);
            // shown again, a list without a size of its own narrowed to its text, and below it
            assertTrue("Sales whole, with room beside it", onSwing(() -> list.getVisibleRect().width > list.getCellRenderer()
                    .getListCellRendererComponent(list, "Sales", 0, false, false).getPreferredSize().width));
        }
    }

    @After
    public void closeFile() throws Exception {
        // Saved before closing, so the close should not stop on unsaved changes.
        clickMenu("MenuItem_Save");
        clickMenu("MenuItem_Close");
    }

    /** Opens the page's hunt group dialog with its Edit button, ticks the hunt group and presses OK. */
    static void editHuntGroups(BaseSelfUI page, String huntGroupKey) throws Exception {
        final JButton edit = find(page, JButton.class, "Edit...");
        // Queued rather than clicked here, so this thread can go on to poll for the dialog.
        SwingUtilities.invokeLater(edit::doClick);
        waitFor(() -> dialog() != null);
        onSwing(() -> {
            HuntGroupAccessDialog dialog = dialog();
            // The dialog's checkboxes carry the hunt group key, such as HG_9, as their text.
            find(dialog.getContentPane(), JCheckBox.class, huntGroupKey).setSelected(true);
            find(dialog.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        // Returns only after the dialog is gone, so callers see the page after OK took effect.
        waitFor(() -> dialog() == null);
    }

    /**
     * Returns the first showing HuntGroupAccessDialog in Window.getWindows() order, or null when
     * none shows.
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
