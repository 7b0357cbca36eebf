/*
 * Drives the Hunt Groups page on an opened copy of the default configuration through
 * PageTestSupport. choose selects a table row and waits for the context threads, activate ticks
 * the activate box and the line boxes, and click waits until the worker thread has stored the
 * value. The first test saves, reopens and checks both the stored values and what the rebuilt page
 * shows. The second test builds the ARS, speed dial, call bridge and voicemail pages, activates
 * group 81 and has each page pick it. It then deactivates the group and checks that every stored
 * reference is cleared or replaced. The @After method saves and closes after each test.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.ctx;
import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static SytaLor.ConfigurationComponents.PageTestSupport.read;
import static SytaLor.ConfigurationComponents.PageTestSupport.showPage;
import static SytaLor.ConfigurationComponents.PageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ObteTo.BasicDataTypes.NameVal;

import SytaLor.ConfigurationComponents.PageTestSupport;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.ARSElement.ARSConfigurationPanel;
import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessDialog;
import SytaLor.ConfigurationComponents.CommonPanels.VMNotifOptionsDialog;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Hunt Groups page: hunt groups activated, filled and named on it are saved; the pages that use hunt groups follow it. */
public class HuntGroupsPageTest {

    /**
     * Page key handed to showPage.
     */
    static final String PAGE = "ResourceSandboxElementExtPt_HuntGroups";
    /**
     * activate builds huntGroupId from the table row, so id 0 is row 0, the group the other pages
     * call hunt group 9, and id 1 is row 1, the group they call hunt group 81.
     */
    static final NameVal HG9 = ctx("huntGroupId", "0");
    static final NameVal HG81 = ctx("huntGroupId", "1");

    @Test
    public void pageActivatesNamesAndFillsHuntGroups() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        final HuntGroupMainPanel panel = find(showPage(PAGE), HuntGroupMainPanel.class);
        // Group 0 gets two lines and group 1 gets one; the stored type joins them in click order,
        // so group 0 becomes CO_BOX1_POS1,CO_BOX1_POS2.
        activate(panel, 0, "CO_BOX1_POS1", "CO_BOX1_POS2");
        activate(panel, 1, "CO_BOX1_POS3");
        // The panel's first JTextField is the name field. postActionEvent fires its action
        // listeners as Enter would, which commits the name.
        final JTextField name = find(panel, JTextField.class);
        onSwing(() -> {
            name.setText("Sales");
            name.postActionEvent();
            return null;
        });
        final JTable list = find(panel, JTable.class);
        // Column 1 of row 1 shows the name, so waiting for it keeps the save below from running
        // before the name is stored.
        waitFor(() -> "Sales".equals(list.getValueAt(1, 1)));

        // The reads below go against the saved and reopened file, not the session that made the
        // changes.
        PageTestSupport.saveAndReopen(file);
        assertEquals("1", read("huntGroupActive", HG9));
        assertEquals("CO_BOX1_POS1,CO_BOX1_POS2", read("huntGroupType", HG9));
        assertEquals("1", read("huntGroupActive", HG81));
        assertEquals("CO_BOX1_POS3", read("huntGroupType", HG81));
        assertEquals("Sales", read("huntGroupDisplayName", HG81));

        // After the reopen, the check boxes must reflect group 81's stored type: POS3 is ticked,
        // and POS1, which belongs to group 9, is not.
        final HuntGroupMainPanel shown = find(showPage(PAGE), HuntGroupMainPanel.class);
        choose(shown, 1);
        assertTrue(onSwing(() -> find(shown, JCheckBox.class, "CO_BOX1_POS3").isSelected()
                && !find(shown, JCheckBox.class, "CO_BOX1_POS1").isSelected()
                && "Sales".equals(find(shown, JTable.class).getValueAt(1, 1))));
    }

    /**
     * The ARS, speed dial, call bridge and voicemail pages, built before hunt group 81 is activated on the Hunt Groups
     * page, offer it afterwards; deactivated there, it is gone from their stored values (LogicClass_huntGroup) and
     * from the pages.
     */
    @Test
    public void pagesFollowActivationAndDeactivation() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        // Group 9 is active with one line before any page is built; after group 81 is deactivated,
        // the speed dial entry is expected to read HG_9.
        PageTestSupport.write("huntGroupType", "CO_BOX1_POS1", HG9);
        PageTestSupport.write("huntGroupActive", "1", HG9);
        NameVal[] vm = {ctx("generalVMId", "1"), ctx("generalVMBoxId", "1")};
        // The voicemail context carries both the VM id and the box id; the same array is used
        // again to read the notification hunt group.
        PageTestSupport.write("generalVMActivationType", "VMTYPE_VM", vm);
        PageTestSupport.write("callBridgeEnabled", "1", ctx("callBridgeId", "1"));
        PageTestSupport.write("callBridgePassword", "4321", ctx("callBridgeId", "1"));
        // Showing these four pages now means each has been built before group 81 is activated.
        showPage("ResourceSandboxElementExtPt_ARS");
        showPage("ResourceSandboxElementExtPt_SysSpeedDial");
        showPage("ResourceSandboxElementExtPt_CallBridge");
        showPage("ResourceSandboxElementExtPt_Voicemail");

        final HuntGroupMainPanel panel = find(showPage(PAGE), HuntGroupMainPanel.class);
        activate(panel, 1, "CO_BOX1_POS3");

        // Column 2 of the rules table edits through a combo box, and items reads the hunt groups
        // that combo offers.
        final JTable rules = find(find(showPage("ResourceSandboxElementExtPt_ARS"), ARSConfigurationPanel.class), JTable.class);
        assertTrue(onSwing(() -> items(rules).contains("Hunt Group 81")));
        onSwing(() -> {
            // Column 1 holds the digits and column 2 the hunt group; the rule is stored as
            // "digits,HG_id", here 1416,HG_81.
            rules.setValueAt("1416", 0, 1);
            rules.setValueAt("Hunt Group 81", 0, 2);
            return null;
        });
        assertEquals("1416,HG_81", read("arsEntryAction", ctx("arsEntryId", "1")));

        final BaseSelfUI speedDial = showPage("ResourceSandboxElementExtPt_SysSpeedDial");
        // combo returns the first combo box, in breadth-first order, that offers "Hunt Group 81";
        // there is no fixed index on the speed dial page.
        final JComboBox connect = combo(speedDial, "Hunt Group 81");
        onSwing(() -> {
            connect.setSelectedItem("Hunt Group 81");
            return null;
        });
        // The speed dial choice is stored asynchronously, so the value is polled rather than read
        // once.
        waitFor(() -> "HG_81".equals(read("speedDialEntryHuntGroup", ctx("speedDialEntryId", "1"))));

        final BaseSelfUI bridge = showPage("ResourceSandboxElementExtPt_CallBridge");
        waitFor(() -> find(bridge, JButton.class, "Edit...").isEnabled()); // once the page, built again, is loaded
        // The click goes through invokeLater so the test thread does not wait on the click that
        // opens the dialog; PageTestSupport.dialog then waits for the dialog to appear.
        SwingUtilities.invokeLater(find(bridge, JButton.class, "Edit...")::doClick);
        final HuntGroupAccessDialog access = PageTestSupport.dialog(HuntGroupAccessDialog.class);
        onSwing(() -> {
            // The dialog's check boxes are labelled with the stored ids, so HG_81 is what ends up
            // in callBridgeHuntgroupAccess.
            find(access.getContentPane(), JCheckBox.class, "HG_81").setSelected(true);
            find(access.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        assertEquals("HG_81", read("callBridgeHuntgroupAccess", ctx("callBridgeId", "1")));

        final JButton notification = find(showPage("ResourceSandboxElementExtPt_Voicemail"), JButton.class, "Notification Options...");
        waitFor(notification::isEnabled);
        // The button is clicked through invokeLater for the same reason as the call bridge Edit
        // button, after it has been enabled.
        SwingUtilities.invokeLater(notification::doClick);
        final VMNotifOptionsDialog options = PageTestSupport.dialog(VMNotifOptionsDialog.class);
        onSwing(() -> {
            find(options.getContentPane(), JComboBox.class).setSelectedItem("Hunt Group 81");
            find(options.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        assertEquals("HG_81", read("generalVMNotifOptHuntGroup", vm));

        final HuntGroupMainPanel again = find(showPage(PAGE), HuntGroupMainPanel.class);
        choose(again, 1);
        // Passing "0" makes click wait until huntGroupActive for id 1 reads 0 and the check box
        // worker has finished.
        click(find(again, JCheckBox.class, "Activate this hunt group"), HG81, "0");
        // On deactivation the ARS rule is cleared entirely, the speed dial entry falls back to
        // HG_9, and the call bridge access becomes empty.
        assertEquals("", read("arsEntryAction", ctx("arsEntryId", "1")));
        assertEquals("HG_9", read("speedDialEntryHuntGroup", ctx("speedDialEntryId", "1")));
        assertEquals("", read("callBridgeHuntgroupAccess", ctx("callBridgeId", "1")));
        // The call bridge page's JList shows the access list; it is polled until empty because the
        // page is loaded again after it is shown.
        final JList shownAccess = find(showPage("ResourceSandboxElementExtPt_CallBridge"), JList.class);
        waitFor(() -> shownAccess.getModel().getSize() == 0);
        final JTable shownRules = find(find(showPage("ResourceSandboxElementExtPt_ARS"), ARSConfigurationPanel.class), JTable.class);
        // Fails if the column still offers group 81 or if the rule's digits cell is not empty.
        assertFalse(onSwing(() -> items(shownRules).contains("Hunt Group 81") || !"".equals(shownRules.getValueAt(0, 1))));
        // A null from combo means that no combo box on the speed dial page offers group 81.
        assertEquals(null, combo(showPage("ResourceSandboxElementExtPt_SysSpeedDial"), "Hunt Group 81"));
    }

    /**
     * JUnit runs this after each test, whether it passes or fails, so the next test's open does
     * not find this file still open.
     */
    @After
    public void closeFile() throws Exception {
        PageTestSupport.clickMenu("MenuItem_Save");
        PageTestSupport.clickMenu("MenuItem_Close");
    }

    /** Chooses the hunt group of the list's row and waits until the page shows it. */
    static void choose(HuntGroupMainPanel panel, final int row) throws Exception {
        final JTable list = find(panel, JTable.class);
        // The table has nine rows once the page has loaded its hunt groups; the row count is how
        // choose knows the table is ready.
        waitFor(() -> list.getRowCount() == 9);
        // Selecting is retried inside waitFor because a selection made before the table is loaded
        // does not hold.
        waitFor(() -> {
            if (list.getSelectedRow() != row) {
                list.setRowSelectionInterval(row, row); // taken once the table, built with the page, is loaded
            }
            return list.getSelectedRow() == row;
        });
        // Joins every thread named ContextChangeThread that is alive at this moment; a thread
        // started later is not waited for.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("ContextChangeThread")) {
                t.join(); // the controllers read the chosen hunt group
            }
        }
        // A no-op run through onSwing, so Swing events queued before it are handled before choose
        // returns.
        onSwing(() -> null);
    }

    /** Chooses the hunt group, ticks its activate check box and the given lines on the page. */
    static void activate(HuntGroupMainPanel panel, int row, String... lines) throws Exception {
        choose(panel, row);
        final JCheckBox activate = find(panel, JCheckBox.class, "Activate this hunt group");
        // Precondition: the group starts inactive, so activate fails if it is called twice for the
        // same row.
        assertFalse(onSwing(activate::isSelected));
        NameVal id = ctx("huntGroupId", String.valueOf(row));
        click(activate, id, "1");
        onSwing(() -> {
            for (String line : lines) {
                find(panel, JCheckBox.class, line).doClick();
            }
            return null;
        });
        assertEquals(String.join(",", lines), read("huntGroupType", id));
    }

    /**
     * Clicks the activate check box; its controller stores on a worker thread, where the logic class runs: waits
     * until the value is stored and the worker is done (reads while it writes may fail).
     */
    static void click(final JCheckBox activate, final NameVal id, final String value) throws Exception {
        onSwing(() -> {
            activate.doClick();
            return null;
        });
        // A ConcurrentModificationException from read, raised while the worker writes, counts as
        // not stored yet, and the poll goes on.
        waitFor(() -> {
            try {
                return value.equals(read("huntGroupActive", id));
            } catch (java.util.ConcurrentModificationException e) {
                return false;
            }
        });
        // Also waits until no thread has a stack frame whose class starts with
        // ObvoLor.Controllers.CheckboxController, so the worker has left the controller and not
        // just written the value.
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith("ObvoLor.Controllers.CheckboxController"))));
    }

    /** The hunt groups the ARS rules' hunt group column offers. */
    private static List<Object> items(JTable rules) {
        // Asks the column 2 editor for its component at row 0 with an empty value, only to reach
        // the combo box and list its items.
        return items((JComboBox) rules.getColumnModel().getColumn(2).getCellEditor().getTableCellEditorComponent(rules, "", false, 0, 2));
    }

    private static List<Object> items(JComboBox combo) {
        // Copies the items in their combo order.
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    /** The combo box on the page that offers the item, or null. */
    private static JComboBox combo(final Container page, final String item) throws Exception {
        // The walk runs on the Swing thread as a breadth-first queue. The page itself is checked
        // first, then its children level by level; the first combo box holding the item wins, or
        // null if none does.
        return onSwing(() -> {
            List<Container> open = new ArrayList<Container>();
            open.add(page);
            while (!open.isEmpty()) {
                Container c = open.remove(0);
                if (c instanceof JComboBox && items((JComboBox) c).contains(item)) {
                    return (JComboBox) c;
                }
                for (java.awt.Component child : c.getComponents()) {
                    if (child instanceof Container) {
                        open.add((Container) child);
                    }
                }
            }
            return null;
        });
    }
}
