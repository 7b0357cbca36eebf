/*
 * Checks several configuration pages against one opened copy of the default configuration. Values
 * are seeded with write, changed through Swing components and read back with read. The first test
 * covers lines, modes, auto attendants, caller ID, ARS and hold and transfer; it saves and
 * reopens, then checks that ARS rules follow the country code and go when hunt group 9 goes. The
 * other tests cover the caller ID tag border title, ARS digits committed without Enter, and page
 * rebuilding together with Page Defaults. The helpers find components by type, list the ARS hunt
 * group combo, and poll conditions on the Swing thread for up to 20 seconds.
 */
package SytaLor.ConfigurationComponents;

import static SytaLor.ConfigurationComponents.PageTestSupport.ctx;
import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static SytaLor.ConfigurationComponents.PageTestSupport.read;
import static SytaLor.ConfigurationComponents.PageTestSupport.showPage;
import static SytaLor.ConfigurationComponents.PageTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseSelfUI;

import SytaLor.Actions.ActionSetPageConfigToDefault.ActionSetPageConfigToDefaultPopUp;
import SytaLor.Actions.ActionSetPageConfigToDefault.ActionSetPageConfigToDefaultProgressPopUp;

import SytaLor.ConfigurationComponents.ARSElement.ARSConfigurationPanel;
import SytaLor.ConfigurationComponents.ARSElement.ARSGlobalPanel;
import SytaLor.ConfigurationComponents.AutoAttendantElement.AutoAttendantPanel;
import SytaLor.ConfigurationComponents.CallerIDRoutingElement.CallerIDGroupsMainPanel;
import SytaLor.ConfigurationComponents.CallerIDTaggingElement.CallerIDTaggingListPanel;
import SytaLor.ConfigurationComponents.CallerIDTaggingElement.CallerIDTaggingPanel;
import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessDialog;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;
import SytaLor.ConfigurationComponents.HoldTransferElement.HoldTransferMainPanel;
import SytaLor.ConfigurationComponents.SchedModeElement.ModeEnablePanel;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.ActivatePhoneLinePanel;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneServicesPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import org.junit.After;
import org.junit.Test;

/**
 * Telephone lines, schedule and modes, auto attendants, caller ID, ARS and hold and transfer pages, visited
 * in turn on one .tsd: a stored value shown, a change made through the page kept after File > Save and reopen;
 * then the ARS rules (one program start per test class, so one test).
 */
public class LinesModesCallerIDPagesTest {

    @Test
    public void pagesShowStoredValuesSaveChangesAndKeepTheirRules() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        // The main number of PSTN 1, box 1, distribution 1 is what the lines page shows in its
        // ActivatePhoneLinePanel field.
        write("PSTNBoxDistNumber", "5551234", ctx("PSTNId", "1"), ctx("PSTNBoxId", "1"), ctx("PSTNBoxDistId", "1"));
        // Mode panels are in id order, so modeInfoId 3 is panel index 2 below (the holiday mode)
        // and modeInfoId 2 is index 1.
        write("modeInfoActive", "1", ctx("modeInfoId", "3"));
        write("autoAttendantName", "Reception", ctx("autoAttendantId", "1"));
        write("callerIdEntryTag", "ACME", ctx("callerIdEntryId", "1"));
        write("SystemOnHold", "SILENCE");
        // The ARS rule's hunt group column needs an active group, here id 0, shown as hunt group
        // 9.
        activateHuntGroup9();

        // Telephone lines: the first line's number is shown; a new number and a service are kept
        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_PhoneLines");
        final JTextField mainNumber = find(find(page, ActivatePhoneLinePanel.class), JTextField.class);
        waitUntil(() -> mainNumber.getText().equals("5551234"));
        final JCheckBox threeWay = find(find(page, TelephoneServicesPanel.class), JCheckBox.class, "Three-way calling");
        // The three-way check box stays disabled until the page has loaded, so waiting for it to
        // be enabled waits for the load.
        waitUntil(() -> threeWay.isEnabled());
        onSwing(() -> {
            mainNumber.setText("5559876");
            // postActionEvent commits the new number as Enter would; the check box click is then
            // stored by its controller.
            mainNumber.postActionEvent();
            threeWay.doClick();
            return null;
        });

        // Schedule and modes: the holiday mode is shown active; the night mode is switched on
        page = showPage("ResourceSandboxElementExtPt_SchedMode");
        final List<ModeEnablePanel> modes = all(page, ModeEnablePanel.class);
        waitUntil(() -> modes.get(2).getCheckBox().isSelected());
        // The night mode's prior state is recorded so that the check after reopen expects it
        // toggled: 0 if it was on, 1 if it was off.
        final boolean nightMode = onSwing(() -> modes.get(1).getCheckBox().isSelected());
        onSwing(() -> {
            modes.get(1).getCheckBox().doClick();
            return null;
        });

        // Auto attendants: the name is shown; key 1 is set to hang up
        page = showPage("ResourceSandboxElementExtPt_AutoAttendant");
        AutoAttendantPanel attendant = find(page, AutoAttendantPanel.class);
        final JTextField name = find(attendant, JTextField.class);
        waitUntil(() -> name.getText().equals("Reception"));
        // The attendant panel's first combo box is key 1's action; "Hang up" is stored as HUP.
        final JComboBox keyOne = find(attendant, JComboBox.class);
        onSwing(() -> {
            keyOne.setSelectedItem("Hang up");
            return null;
        });

        // Caller ID: tagging and routing both show; the tag is changed
        page = showPage("ResourceSandboxElementExtPt_CallerIDMain");
        final Container callerId = page;
        // Both caller ID panels appear after the page is shown, so they are looked up inside the
        // wait.
        waitUntil(() -> find(callerId, CallerIDTaggingPanel.class) != null && find(callerId, CallerIDGroupsMainPanel.class) != null);
        final JTextField tag = find(find(page, CallerIDTaggingPanel.class), JTextField.class);
        waitUntil(() -> tag.getText().equals("ACME"));
        onSwing(() -> {
            tag.setText("WIDGETCO");
            tag.postActionEvent();
            return null;
        });
        // the first routing group's calls go to the first local extension in mode 1 and in the holiday mode
        final List<LineCallHandlingPanel> routing = all(find(page, CallerIDGroupsMainPanel.class), LineCallHandlingPanel.class);
        onSwing(() -> {
            // The combo offers the translated LEXT label; the choice is stored as LEXT_BOX1_POS1.
            find(routing.get(0), JComboBox.class).setSelectedItem(text("LEXT"));
            find(routing.get(2), JComboBox.class).setSelectedItem(text("LEXT"));
            return null;
        });

        // ARS: a rule sending numbers starting 1416 through hunt group 9
        page = showPage("ResourceSandboxElementExtPt_ARS");
        final JTable rules = find(find(page, ARSConfigurationPanel.class), JTable.class);
        onSwing(() -> {
            rules.setValueAt("1416", 0, 1);
            // Item 1 of the column's combo is hunt group 9's name (checked against the country
            // data after reopen), so the rule is stored as 1416,HG_9.
            rules.setValueAt(huntGroupNames(rules).get(1), 0, 2);
            return null;
        });
        // ARS switched on from its page; it may use hunt group 9
        final JCheckBox activateArs = find(find(page, ARSGlobalPanel.class), JCheckBox.class, text("ARS_Activate"));
        final JButton arsHuntGroups = find(find(page, ARSGlobalPanel.class), JButton.class, text("Button_ARS_ARSHuntGroups"));
        // Precondition: ARS is off, so its hunt groups button starts disabled; ticking Activate
        // must enable it.
        waitUntil(() -> activateArs.isShowing() && !arsHuntGroups.isEnabled());
        onSwing(() -> {
            activateArs.doClick();
            return null;
        });
        assertTrue(onSwing(arsHuntGroups::isEnabled));
        SwingUtilities.invokeLater(arsHuntGroups::doClick);
        final HuntGroupAccessDialog access = PageTestSupport.dialog(HuntGroupAccessDialog.class);
        onSwing(() -> {
            // The click toggles HG_9 on, so it must start unticked for arsSystemHuntGroupAccess to
            // end up as HG_9.
            find(access.getContentPane(), JCheckBox.class, "HG_9").doClick();
            find(access.getContentPane(), JButton.class, text("Button_OK")).doClick();
            return null;
        });

        // Hold and transfer: silence is shown; music on hold is chosen
        page = showPage("ResourceSandboxElementExtPt_HoldTransfer");
        final JComboBox onHold = find(find(page, HoldTransferMainPanel.class), JComboBox.class);
        waitUntil(() -> "Silence".equals(onHold.getSelectedItem()));
        onSwing(() -> {
            onHold.setSelectedItem("Music on hold");
            return null;
        });
        Thread.sleep(500); // the check box controllers store on a worker thread

        PageTestSupport.saveAndReopen(file);
        assertEquals("5559876", read("PSTNBoxDistNumber", ctx("PSTNId", "1"), ctx("PSTNBoxId", "1"), ctx("PSTNBoxDistId", "1")));
        // PSTNBoxOptions can hold several options, so only the presence of 3WAY is checked.
        assertTrue(read("PSTNBoxOptions", ctx("PSTNId", "1"), ctx("PSTNBoxId", "1")).contains("3WAY"));
        assertEquals(nightMode ? "0" : "1", read("modeInfoActive", ctx("modeInfoId", "2")));
        assertEquals("HUP", read("autoAttendantDtmfAction", ctx("autoAttendantId", "1"), ctx("autoAttendantDtmfId", "1")));
        assertEquals("WIDGETCO", read("callerIdEntryTag", ctx("callerIdEntryId", "1")));
        assertEquals("1416,HG_9", read("arsEntryAction", ctx("arsEntryId", "1")));
        assertEquals("1", read("arsSystemEnabled"));
        assertEquals("HG_9", read("arsSystemHuntGroupAccess"));
        assertEquals("LEXT_BOX1_POS1", read("callerIdRoutingSchemasCallHandlingModeAction", ctx("callerIdRoutingSchemasId", "1"),
                ctx("callerIdRoutingSchemasCallHandlingModeId", "1")));
        assertEquals("LEXT_BOX1_POS1", read("callerIdRoutingSchemasCallHandlingMode3Action", ctx("callerIdRoutingSchemasId", "1")));
        assertEquals("MUSIC", read("SystemOnHold"));

        // ARS rules on the reopened file: the emergency numbers and hunt group 9's name follow the country;
        // a rule goes when its hunt group goes
        write("countryInfoCountryCode", "61");
        // A second rule through hunt group 9 is written straight to the data, so that both rules
        // can be checked on the page and on removal.
        write("arsEntryAction", "1416,HG_9", ctx("arsEntryId", "2"));
        page = showPage("ResourceSandboxElementExtPt_ARS");
        final ARSGlobalPanel global = find(page, ARSGlobalPanel.class);
        // Country code 61 gives the emergency numbers "000,112", and the ARS page must show them
        // as one label.
        final String emergency = EvnoVel_2.getCountrySpecificInfo(61).getCountryEmergenceNum();
        assertEquals("000,112", emergency);
        waitUntil(() -> hasLabel(global, emergency));
        final JTable shownRules = find(find(page, ARSConfigurationPanel.class), JTable.class);
        // The combo's item 1 is the country's hunt group 9 value as a string, so the group's name
        // changes with the country.
        assertEquals(String.valueOf(EvnoVel_2.getCountrySpecificInfo(61).getCountryHuntGroup9()), huntGroupNames(shownRules).get(1));
        // The written second rule shows in row 1 with its digits.
        waitUntil(() -> "1416".equals(shownRules.getValueAt(1, 1)));

        // Deactivating group 0 through the data alone, with no page involved, clears both rules
        // that use HG_9.
        write("huntGroupActive", "0", ctx("huntGroupId", "0"));
        assertEquals("", read("arsEntryAction", ctx("arsEntryId", "1")));
        assertEquals("", read("arsEntryAction", ctx("arsEntryId", "2")));
    }

    @Test
    public void callerIdTagTitleNamesEachEntryAsItIsChosen() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        final BaseSelfUI page = showPage("ResourceSandboxElementExtPt_CallerIDMain");
        waitUntil(() -> find(page, CallerIDTaggingPanel.class) != null);
        final JPanel titled = find(find(page, CallerIDTaggingPanel.class), JPanel.class);
        final JTable entries = find(find(page, CallerIDTaggingListPanel.class), JTable.class);
        // Two rows are checked, so the title is shown to change from one entry to the next and is
        // not just set once.
        for (final int row : new int[] {1, 4}) {
            // the title is a label the border paints: it shows once the titled panel is painted again
            PageTestSupport.waitForRepaint(titled, () -> {
                if (entries.getSelectedRow() != row) {
                    entries.setRowSelectionInterval(row, row); // taken once the table is loaded
                }
            }, () -> text("CallerID_Tagging_OneTagBorder_title").replace("%callerIdEntryId%", (String) entries.getValueAt(row, 0))
                    .equals(find(find(titled, CellRendererPane.class), JLabel.class).getText()));
        }
    }

    /** Digits typed in an ARS rule's cell, without Enter, are stored by File > Save and by leaving the page. */
    @Test
    public void arsDigitsTypedAreStoredBySaveAndByLeavingThePage() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        activateHuntGroup9();
        write("arsEntryAction", "011,HG_9", ctx("arsEntryId", "1"));
        final JTable rules = find(find(showPage("ResourceSandboxElementExtPt_ARS"), ARSConfigurationPanel.class), JTable.class);
        waitUntil(() -> "011".equals(rules.getValueAt(0, 1)) && !"".equals(rules.getValueAt(0, 2))); // the rule shown with its hunt group
        // The editor is left open with 0111. File > Save must commit the pending edit, and the
        // rule keeps its hunt group, giving 0111,HG_9.
        type(rules, "0111");
        PageTestSupport.clickMenu("MenuItem_Save");
        assertEquals("0111,HG_9", read("arsEntryAction", ctx("arsEntryId", "1")));
        // This time the pending 0112 must be committed by showing another page instead of saving.
        type(rules, "0112");
        showPage("ResourceSandboxElementExtPt_HoldTransfer");
        assertEquals("0112,HG_9", read("arsEntryAction", ctx("arsEntryId", "1")));
    }

    /** Types the digits into the first rule's cell, as a user does, without Enter. */
    private static void type(final JTable rules, final String digits) throws Exception {
        onSwing(() -> {
            // Opens the editor on row 0, column 1, and sets its text without stopping the edit, so
            // the value is only stored when something else commits it.
            rules.editCellAt(0, 1);
            ((JTextField) rules.getEditorComponent()).setText(digits);
            return null;
        });
    }

    /** A page left is removed and built again when shown: it offers the holiday mode turned on meanwhile, and Page Defaults resets the page shown only. */
    @Test
    public void pageLeftIsBuiltAgainAndPageDefaultsResetsThePageShownOnly() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        final NameVal[] line = {ctx("PSTNId", "1"), ctx("PSTNBoxId", "1"), ctx("PSTNBoxDistId", "1")};
        // An extension name on another page, to show that Page Defaults leaves it alone.
        write("localExtFirstName", "Ada", ctx("localExtId", "1"), ctx("localExtBoxId", "1"));
        write("PSTNBoxDistNumber", "5551234", line);
        showPage("ResourceSandboxElementExtPt_Local");
        final JTabbedPane modes = find(find(showPage("ResourceSandboxElementExtPt_PhoneLines"), JTabbedPane.class), JTabbedPane.class); // the main number's modes
        // Tab 2, the holiday mode, is disabled while modeInfoId 3 is inactive.
        assertFalse(onSwing(() -> modes.isEnabledAt(2)));
        write("modeInfoActive", "1", ctx("modeInfoId", "3"));
        // Showing another page leaves the lines page, so showing it next builds it again; the
        // holiday tab is then enabled because mode 3 is now active.
        showPage("ResourceSandboxElementExtPt_SchedMode");
        final JTabbedPane modesAgain = find(find(showPage("ResourceSandboxElementExtPt_PhoneLines"), JTabbedPane.class), JTabbedPane.class);
        assertTrue(onSwing(() -> modesAgain.isEnabledAt(2)));

        // The menu is clicked later because it opens a confirmation dialog. The test presses OK on
        // it, then waits for the progress dialog's OK button to show and presses that too.
        PageTestSupport.clickMenuLater("MenuItem_PageDefaults");
        final ActionSetPageConfigToDefaultPopUp confirm = PageTestSupport.dialog(ActionSetPageConfigToDefaultPopUp.class);
        onSwing(() -> { find(confirm.getContentPane(), JButton.class, text("Button_OK")).doClick(); return null; });
        final ActionSetPageConfigToDefaultProgressPopUp progress = PageTestSupport.dialog(ActionSetPageConfigToDefaultProgressPopUp.class);
        waitUntil(() -> find(progress.getContentPane(), JButton.class, text("Button_OK")).isShowing());
        onSwing(() -> { find(progress.getContentPane(), JButton.class, text("Button_OK")).doClick(); return null; });
        // The lines page was the page shown, so its number is reset to empty, while the extension
        // name written through the Local page stays.
        assertEquals("", read("PSTNBoxDistNumber", line));
        assertEquals("Ada", read("localExtFirstName", ctx("localExtId", "1"), ctx("localExtBoxId", "1")));
    }

    @After
    public void closeFile() throws Exception {
        PageTestSupport.clickMenu("MenuItem_Save");
        PageTestSupport.clickMenu("MenuItem_Close");
    }

    private static String text(String key) {
        // A new PropertiesUtils reads the same Phoenix text resources the pages use on each call.
        return new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(key);
    }

    private static void activateHuntGroup9() {
        // Hunt group id 0 gets line CO_BOX1_POS1 and is activated; pages show it as hunt group 9.
        write("huntGroupType", "CO_BOX1_POS1", ctx("huntGroupId", "0"));
        write("huntGroupActive", "1", ctx("huntGroupId", "0"));
    }

    private static List<String> huntGroupNames(JTable rules) {
        TableCellEditor editor = rules.getColumnModel().getColumn(2).getCellEditor();
        // Asks the column 2 editor for its component at row 0 with an empty value, only to reach
        // the combo box and list its names.
        JComboBox combo = (JComboBox) editor.getTableCellEditorComponent(rules, "", false, 0, 2);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Each item is cast to String, so a combo box holding other item types throws
            // ClassCastException.
            names.add((String) combo.getItemAt(i));
        }
        return names;
    }

    private static boolean hasLabel(Container parent, String text) {
        // Matches the whole text exactly, over all nested labels.
        for (JLabel label : all(parent, JLabel.class)) {
            if (text.equals(label.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first: each child is added before its own descendants; components of the wrong type
     * are still searched.
     */
    private static <T> List<T> all(Container parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Checks the condition on the Swing thread every 100 ms for up to 20 seconds and then throws
     * AssertionError("timed out"). For example, a condition that first holds on the third check
     * returns after about 200 ms.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onSwing(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }
}
