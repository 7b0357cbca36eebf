/*
 * Exercises the administration, e-mail, voicemail preferences and system speed dial pages against
 * copies of the default configuration. Values are written into the file, a page is shown, and its
 * controls are found by walking the Swing tree and driven as a user would. Results are read back
 * from the file, often after a save and reopen. Buttons that open modal dialogs or file choosers
 * are clicked through invokeLater, and the test thread then polls for the new window and acts on
 * it through onSwing. closeFile saves and closes the file after each test, so the next test opens
 * its own copy.
 */
package SytaLor.ConfigurationComponents;

import static SytaLor.ConfigurationComponents.PageTestSupport.ctx;
import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static SytaLor.ConfigurationComponents.PageTestSupport.read;
import static SytaLor.ConfigurationComponents.PageTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminDialRoutingPanel;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.MessageFormat;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.CellRendererPane;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Administration, e-mail, voicemail preferences and system speed dial pages of a configuration file, one after the other. */
public class SystemSettingsPagesTest {

    /**
     * Context for system speed dial entry 1, which the page shows as table row 0.
     */
    private static final NameVal SSD1 = ctx("speedDialEntryId", "1");

    @Test
    public void pagesShowStoredValuesAndSaveChanges() throws Exception {
        File tsd = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(tsd);
        // All values are seeded before any page is shown, so each page loads them when it first
        // appears.
        write("SystemName", "Front desk");
        write("SystemEmailConfigPortSMTP", "2525");
        write("SystemEmailConfigDeleteSaveEnabled", "1");
        write("SystemEmailConfigUsernamePOP", "popuser");
        write("VMPrefs", "short greeting");
        write("huntGroupActive", "1", ctx("huntGroupId", "0"));
        write("huntGroupType", "CO_BOX1_POS1", ctx("huntGroupId", "0"));
        write("speedDialEntryActive", "1", SSD1);
        write("speedDialEntryFirstName", "Ann", SSD1);
        write("speedDialEntryLastName", "Lee", SSD1);
        write("speedDialEntryNumber", "5551234", SSD1);

        // Administration: name shown and changed; a password of fewer than 4 digits keeps the page open
        final BaseSelfUI admin = PageTestSupport.showPage("ResourceSandboxElementExtPt_Administration");
        // The first text field of the administration page holds the system name.
        final JTextField name = find(admin, JTextField.class);
        assertEquals("Front desk", onSwing(() -> name.getText()));
        type(name, "Back office");
        // A two-digit password is shorter than the four digits the page asks for when it is left.
        type(find(admin, JPasswordField.class), "12");
        final AtomicReference<Boolean> allowed = new AtomicReference<Boolean>();
        // A refused check shows a modal dialog, so isShutdownAllowed is called later on the event
        // thread and its answer is caught in allowed. Calling it through onSwing would block until
        // the dialog closed.
        SwingUtilities.invokeLater(() -> allowed.set(admin.isShutdownAllowed()));
        close(waitForWindow("AdminInvalidPasswordDialog"));
        // allowed is only set once the dialog has been disposed and isShutdownAllowed has
        // returned.
        PageTestSupport.waitFor(() -> allowed.get() != null);
        assertFalse(allowed.get());
        type(find(admin, JPasswordField.class), "4321");
        // With four digits the check passes without a dialog, so it can be called directly through
        // onSwing.
        assertTrue(onSwing(() -> admin.isShutdownAllowed()));

        // E-mail: outgoing server settings through the more-settings dialog; addresses imported from a CSV file
        BaseSelfUI email = PageTestSupport.showPage("ResourceSandboxElementExtPt_Email");
        // The first More settings button opens the outgoing server dialog; lastButton below
        // reaches the one for incoming settings.
        click(find(email, JButton.class, text("EMAIL_MoreSettings")));
        Window more = waitForWindow("EmailMoreSettingsDialog");
        // findField polls until a field showing the seeded port 2525 appears, which shows the
        // dialog loaded the stored value.
        assertNotNull(findField(more, "2525"));
        onSwing(() -> {
            // The first check box and the first text field are expected to set
            // SystemEmailConfigServerReqLogon=1 and SystemEmailConfigUsernameSMTP=mailer, as
            // checked after the reopen.
            find((Container) more, JCheckBox.class).doClick();
            find((Container) more, JTextField.class).setText("mailer");
            find((Container) more, JButton.class, text("Button_OK")).doClick();
            return null;
        });
        // incoming server settings: the stored user name in its own field
        click(lastButton(email, text("EMAIL_MoreSettings")));
        Window incoming = waitForWindow("EmailMoreSettingsDialog");
        // The incoming dialog's first text field shows the seeded POP user name.
        assertEquals("popuser", onSwing(() -> find((Container) incoming, JTextField.class).getText()));
        close(incoming);
        File csv = File.createTempFile("addresses", ".csv");
        csv.deleteOnExit();
        // Two label,address lines; the import is expected to store them as addresses 1 and 2 in
        // that order.
        Files.write(csv.toPath(), "Ann Lee,ann@example.com\nBob Ray,bob@example.com\n".getBytes(StandardCharsets.UTF_8));
        click(find(email, JButton.class, text("EMAIL_ImportButton")));
        choose(csv);
        // The import completes after the chooser closes, so the test polls the file until the
        // second address is stored.
        PageTestSupport.waitFor(() -> "bob@example.com".equals(read("SystemEmailAddressEmail", ctx("SystemEmailAddressId", "2"))));
        assertEquals("Ann Lee", read("SystemEmailAddressLabel", ctx("SystemEmailAddressId", "1")));

        // Voicemail preferences
        BaseSelfUI prefs = PageTestSupport.showPage("ResourceSandboxElementExtPt_VoicemailPrefs");
        JTextField prefsField = find(prefs, JTextField.class);
        assertEquals("short greeting", onSwing(() -> prefsField.getText()));
        type(prefsField, "long greeting");

        // System speed dial: the stored entry shown and renamed, exported to CSV and imported back with one more line
        BaseSelfUI ssd = PageTestSupport.showPage("ResourceSandboxElementExtPt_SysSpeedDial");
        JTable table = find(ssd, JTable.class);
        // Row 0, column 0 holds the dial code and column 1 the first name.
        assertEquals("*300", onSwing(() -> table.getValueAt(0, 0)));
        assertEquals("Ann", onSwing(() -> table.getValueAt(0, 1)));
        onSwing(() -> {
            // Selecting the row loads the entry into the editing fields, so the first-name field
            // can be found by its text.
            table.setRowSelectionInterval(0, 0);
            return null;
        });
        JTextField firstName = findField(ssd, "Ann");
        type(firstName, "Anna");
        // A fresh temporary directory means the file does not exist before the export, so exists()
        // in the wait below marks the write.
        File export = new File(Files.createTempDirectory("ssd").toFile(), "dials.csv");
        export.deleteOnExit();
        click(find(ssd, JButton.class, text("SysSpeedDial_Export")));
        choose(export);
        // Polls until the file exists and contains the entry's number, since the export finishes
        // after the chooser closes.
        PageTestSupport.waitFor(() -> export.exists() && new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8).contains("5551234"));
        close(waitForWindow("ExportPopUp"));
        String exported = new String(Files.readAllBytes(export.toPath()), StandardCharsets.UTF_8);
        // The exported line holds quoted code, first name, last name and number, with the renamed
        // first name, which shows the edit was stored.
        assertTrue(exported, exported.contains("\"*300\",\"Anna\",\"Lee\",\"5551234\""));
        // The stored name is overwritten after the export, so the import below can be seen to
        // bring Anna back from the file.
        write("speedDialEntryFirstName", "Nobody", SSD1);
        // The appended line is imported into entry 6, while entry 1 takes its first name back from
        // the file.
        Files.write(export.toPath(), "\"*305\",\"Bob\",\"Ray\",\"5550000\"\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        click(find(ssd, JButton.class, text("SysSpeedDial_Select_File")));
        choose(export);
        PageTestSupport.waitFor(() -> "Bob".equals(read("speedDialEntryFirstName", ctx("speedDialEntryId", "6"))));
        close(waitForWindow("ImportPopUp"));
        assertEquals("Anna", read("speedDialEntryFirstName", SSD1));
        // The imported entry is stored as active.
        assertEquals("1", read("speedDialEntryActive", ctx("speedDialEntryId", "6")));

        // Saving and reopening shows that each change above reached the saved file.
        PageTestSupport.saveAndReopen(tsd);
        assertEquals("Back office", read("SystemName"));
        assertEquals("4321", read("SystemPassword"));
        assertEquals("1", read("SystemEmailConfigServerReqLogon"));
        assertEquals("mailer", read("SystemEmailConfigUsernameSMTP"));
        assertEquals("ann@example.com", read("SystemEmailAddressEmail", ctx("SystemEmailAddressId", "1")));
        assertEquals("long greeting", read("VMPrefs"));
        assertEquals("Anna", read("speedDialEntryFirstName", SSD1));
        assertEquals("5550000", read("speedDialEntryNumber", ctx("speedDialEntryId", "6")));
    }

    /**
     * Looks up key in the Phoenix resource bundle so buttons can be found by the text they show.
     */
    private static String text(String key) {
        return java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString(key);
    }

    /** Types the text and presses Enter, as a user does. */
    private static void type(final JTextField field, final String value) throws Exception {
        onSwing(() -> {
            // Focus is requested before typing, as a user's click would give it.
            field.requestFocusInWindow();
            field.setText(value);
            // postActionEvent fires the field's action listeners, the same as pressing Enter.
            field.postActionEvent();
            return null;
        });
    }

    /** The system speed dial box's heading names each entry as it is chosen. */
    @Test
    public void speedDialHeadingNamesEachEntryAsItIsChosen() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        BaseSelfUI ssd = PageTestSupport.showPage("ResourceSandboxElementExtPt_SysSpeedDial");
        final JTable table = find(ssd, JTable.class);
        final JComponent titled = titledPanel(ssd);
        // Row 1 is chosen before row 0 so that each selection is a change, and the heading has to
        // be repainted for each one.
        for (final int row : new int[] {1, 0}) {
            // The expected heading is the SysSpeedDial_Index_Title pattern filled with the dial
            // code from column 0 of the chosen row.
            PageTestSupport.waitForRepaint(titled, () -> table.setRowSelectionInterval(row, row),
                    () -> MessageFormat.format(text("SysSpeedDial_Index_Title"), table.getValueAt(row, 0)).equals(heading(titled)));
        }
    }

    /** The panel whose border paints a component as its title. */
    private static JComponent titledPanel(Container parent) {
        for (Component child : parent.getComponents()) {
            // Depth first: returns the first component whose border is a ComponentTitledBorder, or
            // null if there is none.
            if (child instanceof JComponent && ((JComponent) child).getBorder() instanceof ComponentTitledBorder) {
                return (JComponent) child;
            }
            JComponent found = (child instanceof Container) ? titledPanel((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the check box the border painted last (its renderer pane is the panel's own child). */
    private static String heading(JComponent titled) {
        for (Component child : titled.getComponents()) {
            // An empty renderer pane means nothing has been painted yet, and null is returned in
            // that case.
            if (child instanceof CellRendererPane && ((CellRendererPane) child).getComponentCount() > 0) {
                return ((JCheckBox) ((CellRendererPane) child).getComponent(0)).getText();
            }
        }
        return null;
    }

    /** E-mail: a CSV file whose second label is quoted and holds a comma is imported; that label is stored whole with its address. */
    @Test
    public void emailImportKeepsCommaInQuotedLabel() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        BaseSelfUI email = PageTestSupport.showPage("ResourceSandboxElementExtPt_Email");
        File csv = File.createTempFile("addresses", ".csv");
        csv.deleteOnExit();
        // second: the page shows the first address, whose error dialog, were it invalid, would hold up File > Save
        Files.write(csv.toPath(), "Bob Ray,bob@example.com\n\"Lee, Ann\",ann@example.com\n".getBytes(StandardCharsets.UTF_8));
        // The first address is valid and is the one the page shows, so no error dialog holds up
        // the save in closeFile.
        click(find(email, JButton.class, text("EMAIL_ImportButton")));
        choose(csv);
        // Waits until address 2 is non-empty, which means the import has reached the second line.
        PageTestSupport.waitFor(() -> !"".equals(read("SystemEmailAddressEmail", ctx("SystemEmailAddressId", "2"))));
        // The quoted label keeps its comma instead of being split across two fields.
        assertEquals("Lee, Ann", read("SystemEmailAddressLabel", ctx("SystemEmailAddressId", "2")));
        assertEquals("ann@example.com", read("SystemEmailAddressEmail", ctx("SystemEmailAddressId", "2")));
    }

    /** Administration: a dial 0/9 routing action chosen on the page is stored for mode 2 as for mode 1. */
    @Test
    public void dialRoutingChoiceIsStoredForBothModes() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        BaseSelfUI admin = PageTestSupport.showPage("ResourceSandboxElementExtPt_Administration");
        // The combo inside the dial routing panel is the action selector.
        final JComboBox action = find(find(admin, AdminDialRoutingPanel.class), JComboBox.class);
        onSwing(() -> {
            action.setSelectedItem(text("NAMEDIR"));
            return null;
        });
        // One selection on the page is written under both mode ids, 1 and 2.
        assertEquals("NAMEDIR", read("SystemDialRoutingCallHandlingModeAction", ctx("SystemDialRoutingCallHandlingModeId", "1")));
        assertEquals("NAMEDIR", read("SystemDialRoutingCallHandlingModeAction", ctx("SystemDialRoutingCallHandlingModeId", "2")));
    }

    /** Administration: only showing the page changes nothing, so File > Close has no unsaved changes to ask about. */
    @Test
    public void showingAdministrationChangesNothing() throws Exception {
        Integer id = PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        PageTestSupport.showPage("ResourceSandboxElementExtPt_Administration");
        // Reads the data item count from the database stats of the opened file's id and expects
        // zero after merely showing the page.
        assertEquals(0, EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(id).getDataItemsCount());
    }

    @After
    public void closeFile() throws Exception {
        // Saving first means Close finds nothing unsaved to ask about.
        PageTestSupport.clickMenu("MenuItem_Save");
        PageTestSupport.clickMenu("MenuItem_Close");
    }

    /** Clicks later: the button may open a modal dialog. */
    private static void click(final JButton button) {
        assertNotNull(button);
        // doClick runs later on the event thread, so a modal dialog it opens does not block the
        // test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The last button of the text under the container. */
    private static JButton lastButton(Container parent, String label) {
        // Walks the whole tree and keeps the last match in depth-first order: a later match,
        // including one inside a subtree, replaces an earlier one, and null means no match.
        JButton last = null;
        for (java.awt.Component child : parent.getComponents()) {
            if (child instanceof JButton && label.equals(((JButton) child).getText())) {
                last = (JButton) child;
            } else if (child instanceof Container) {
                JButton found = lastButton((Container) child, label);
                last = (found != null) ? found : last;
            }
        }
        return last;
    }

    private static JTextField findField(final Container parent, final String value) throws Exception {
        final AtomicReference<JTextField> found = new AtomicReference<JTextField>();
        // Searches again on each poll until a field holding value appears, because the page may
        // fill its fields after it is shown.
        PageTestSupport.waitFor(() -> {
            found.set(findField(parent, value, parent));
            return found.get() != null;
        });
        return found.get();
    }

    /**
     * Depth first: returns the first text field whose text equals value, or null, passing the
     * third argument down unchanged.
     */
    private static JTextField findField(Container parent, String value, Container unused) {
        for (java.awt.Component child : parent.getComponents()) {
            if (child instanceof JTextField && value.equals(((JTextField) child).getText())) {
                return (JTextField) child;
            }
            if (child instanceof Container) {
                JTextField found = findField((Container) child, value, unused);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the file in the file chooser the page opened. */
    private static void choose(final File file) throws Exception {
        final AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
        PageTestSupport.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Looks for the chooser in the content pane of any showing dialog; if several
                // match, the last one listed is used.
                if (w.isShowing() && w instanceof JDialog && find(((JDialog) w).getContentPane(), JFileChooser.class) != null) {
                    chooser.set(find(((JDialog) w).getContentPane(), JFileChooser.class));
                }
            }
            return chooser.get() != null;
        });
        onSwing(() -> {
            chooser.get().setSelectedFile(file);
            // approveSelection acts as the approve button does, closing the chooser so the page
            // can read or write the file.
            chooser.get().approveSelection();
            return null;
        });
    }

    /**
     * Matches on the simple class name, so page dialogs need no import; the last showing match is
     * returned.
     */
    private static Window waitForWindow(final String simpleClassName) throws Exception {
        final AtomicReference<Window> window = new AtomicReference<Window>();
        PageTestSupport.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getSimpleName().equals(simpleClassName)) {
                    window.set(w);
                }
            }
            return window.get() != null;
        });
        return window.get();
    }

    private static void close(final Window window) throws Exception {
        onSwing(() -> {
            // dispose closes the window without pressing any of its buttons.
            window.dispose();
            return null;
        });
    }

}
