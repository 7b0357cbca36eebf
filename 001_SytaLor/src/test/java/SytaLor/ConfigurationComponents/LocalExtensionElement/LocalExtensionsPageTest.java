/*
 * Drives the local extension page of the configuration UI end to end through a copy of the default
 * configuration. Each test writes values into the opened file, shows the page, acts on its Swing
 * controls on the event thread, and reads the stored values back. Dialogs are opened with
 * invokeLater and found by window(), and most waits go through waitFor(), which also waits out any
 * thread named initControllersThread. The @After step saves and closes the file, so each test
 * starts from its own fresh copy.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.*;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.CommonPanels.CallCascadePanel;
import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.Welvotor480iLineAppearanceDialog;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class LocalExtensionsPageTest {

    /**
     * Context of extension id 1 on box 1, passed whole as the varargs context or split into EXT[0]
     * and EXT[1] when a key or mode id has to be added.
     */
    private static final NameVal[] EXT = {ctx("localExtId", "1"), ctx("localExtBoxId", "1")};

    @Test
    public void nameShownAndSavedAndLineAppearanceTemplateReadBack() throws Exception {
        File file = defaultConfigCopy();
        open(file);
        write("localExtFirstName", "Ada", EXT);
        write("localExtExtType", "IPEXT", EXT);
        write("localExtPhoneType", "AASTRA-480I", EXT);
        write("huntGroupType", "CO_BOX1_POS1", ctx("huntGroupId", "0"));
        write("huntGroupActive", "1", ctx("huntGroupId", "0"));

        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_Local");
        final LocalExtensionGeneralDetails general = find(page, LocalExtensionGeneralDetails.class);
        final JTextField firstName = find(general, JTextField.class);
        // Waits for the value written above to reach the text field before typing over it, so the
        // later edit is not overwritten by a late load.
        waitFor(() -> "Ada".equals(firstName.getText()));
        // postActionEvent fires the field's action listeners as if Enter were pressed, and that is
        // what lets the new name be stored before the save.
        onSwing(() -> { firstName.setText("Grace"); firstName.postActionEvent(); return null; });
        // Additional Settings: the extension may use hunt group 9
        final JButton additional = find(general, JButton.class, properties("ExtensionGeneralDetails_additionalSettingsButton"));
        // invokeLater returns at once, so the test thread stays free to find the dialog with
        // window() instead of waiting inside the click.
        SwingUtilities.invokeLater(additional::doClick);
        final AdditionalSettingDialog settings = window(AdditionalSettingDialog.class);
        onSwing(() -> {
            find(settings.getContentPane(), JCheckBox.class, "HG_9").doClick();
            find(settings.getContentPane(), JButton.class, properties("Button_OK")).doClick();
            return null;
        });
        // The file is saved and reopened before the assertions, so they check what reached the
        // file and not only the page's state.
        saveAndReopen(file);
        assertEquals("Grace", read("localExtFirstName", EXT));
        assertEquals("HG_9", read("localExtHuntGroupAccess", EXT));

        // line appearance of the IP phone: a key saved in a template, cleared, read back from the template and stored
        page = showPage("ResourceSandboxElementExtPt_Local");
        final LocalExtensionIPDetailsPanel ip = find(page, LocalExtensionIPDetailsPanel.class);
        final JButton lineAppearance = find(ip, JButton.class, properties("LocalExtensionIPDetails_lineAppearanceButton"));
        waitFor(lineAppearance::isEnabled);
        SwingUtilities.invokeLater(lineAppearance::doClick);
        final Welvotor480iLineAppearanceDialog dialog = window(Welvotor480iLineAppearanceDialog.class);
        final JButton ok = find(dialog.getContentPane(), JButton.class, properties("Button_OK"));
        waitFor(ok::isEnabled);
        final JComboBox key1 = find(dialog.getContentPane(), JComboBox.class);
        onSwing(() -> { key1.setSelectedItem(properties("LA_KEY_DND")); return null; });

        // System.nanoTime() gives each run its own template name in the folder of the
        // configuration copy.
        File template = new File(file.getParentFile(), "la" + System.nanoTime());
        choose(dialog, "LINE_APPEARANCE_SAVE_AS_TEMPLATE", template);
        // The dialog adds ".TEMPLATE" to the chosen name, and the assertion below checks that the
        // file was written under that name.
        File saved = new File(template.getPath() + ".TEMPLATE");
        // Registered before the assertion, so the template is removed when the JVM exits even if a
        // later step fails.
        saved.deleteOnExit();
        assertTrue(saved.exists());
        // Setting the key to LA_NONE before opening the template shows that the LA_KEY_DND checked
        // below came from the file and not from the combo's earlier state.
        onSwing(() -> { key1.setSelectedItem(properties("LA_NONE")); return null; });
        choose(dialog, "LINE_APPEARANCE_OPEN_TEMPLATE", saved);
        assertEquals(properties("LA_KEY_DND"), onSwing(key1::getSelectedItem));

        // invokeAndWait lets OK's handling finish on the Swing thread before the stored key is
        // read on the next line.
        SwingUtilities.invokeAndWait(ok::doClick);
        // Key id 1 is the key whose combo was changed above.
        assertEquals("LA_KEY_DND", read("localExtLineAppearanceKeyValue", EXT[0], EXT[1], ctx("localExtLineAppearanceKeyId", "1")));
    }

    /** Line appearance of a 9133i phone (not a 480i): Clear All, Undo All and OK leave every key as stored. */
    @Test
    public void lineAppearanceUndoAllKeepsEveryKey() throws Exception {
        open(defaultConfigCopy());
        write("localExtExtType", "IPEXT", EXT);
        write("localExtPhoneType", "AASTRA-9133I", EXT);
        write("localExtLineAppearanceKeyValue", "CO_BOX1_POS2", EXT[0], EXT[1], ctx("localExtLineAppearanceKeyId", "2"));

        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_Local");
        final JButton lineAppearance = find(find(page, LocalExtensionIPDetailsPanel.class), JButton.class, properties("LocalExtensionIPDetails_lineAppearanceButton"));
        waitFor(lineAppearance::isEnabled);
        SwingUtilities.invokeLater(lineAppearance::doClick);
        final LineAppearanceDialog dialog = window(LineAppearanceDialog.class);
        final JTable keys = find(dialog.getContentPane(), JTable.class);
        // Clear All only means something once the table holds the stored keys.
        waitFor(() -> keys.getRowCount() > 0); // the keys are loaded
        // The three clicks run in one Swing task, so nothing else on the event thread runs between
        // Clear All, Undo All and OK.
        onSwing(() -> {
            find(dialog.getContentPane(), JButton.class, properties("LINE_APPEARANCE_CLEAR_ALL")).doClick();
            find(dialog.getContentPane(), JToggleButton.class, properties("LINE_APPEARANCE_UNDO_ALL")).doClick();
            find(dialog.getContentPane(), JButton.class, properties("Button_OK")).doClick();
            return null;
        });
        assertEquals("CO_BOX1_POS2", read("localExtLineAppearanceKeyValue", EXT[0], EXT[1], ctx("localExtLineAppearanceKeyId", "2")));
    }

    /** Unticking "Activate this extension" of 111 (position 1) keeps 112's key on the queue of 152 (position 10). */
    @Test
    public void disablingExtensionKeepsKeysOnOtherQueues() throws Exception {
        open(defaultConfigCopy());
        // Context of line appearance key 1 of extension id 2 on box 1.
        final NameVal[] key = {ctx("localExtId", "2"), EXT[1], ctx("localExtLineAppearanceKeyId", "1")};
        write("localExtLineAppearanceKeyValue", "QUEUE_LEXT_BOX1_POS10_INSTANCE0", key);

        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_Local");
        final LocalExtensionGeneralDetails general = find(page, LocalExtensionGeneralDetails.class);
        // the check box the panel's border paints as its title, ticked for 111
        waitFor(() -> find(general, JCheckBox.class) != null && find(general, JCheckBox.class).isSelected());
        onSwing(() -> { find(general, JCheckBox.class).doClick(); return null; });
        // Unticking the check box is seen in the store as the activation type of local VM 1 on box
        // 1.
        assertEquals("LEXT_DISABLED_VMTYPE_DISABLED", read("localVMActivationType", ctx("localVMId", "1"), ctx("localVMBoxId", "1")));
        assertEquals("QUEUE_LEXT_BOX1_POS10_INSTANCE0", read("localExtLineAppearanceKeyValue", key));
    }

    /** 111's hot line is 112's box, since made an announcement (its combo lacks that): Additional Settings' OK closes it. */
    @Test
    public void additionalSettingsCloseWithHotLineTheComboLacks() throws Exception {
        open(defaultConfigCopy());
        write("localVMActivationType", "LEXT_ENABLED_VMTYPE_ANN", ctx("localVMId", "2"), ctx("localVMBoxId", "1"));
        write("localExtHotLineAction", "LVM_BOX1_POS2", EXT);

        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_Local");
        final JButton additional = find(find(page, LocalExtensionGeneralDetails.class), JButton.class, properties("ExtensionGeneralDetails_additionalSettingsButton"));
        SwingUtilities.invokeLater(additional::doClick);
        final AdditionalSettingDialog settings = window(AdditionalSettingDialog.class);
        onSwing(() -> { find(settings.getContentPane(), JButton.class, properties("Button_OK")).doClick(); return null; });
        // The dialog has closed although the stored hot line is not among the combo's choices.
        assertFalse(settings.isShowing());
        // OK leaves the stored hot line as it was.
        assertEquals("LVM_BOX1_POS2", read("localExtHotLineAction", EXT));
    }

    /** Call handling: after 111's, extension 112 shows its own busy choices, a stored one the combo lacks as none. */
    @Test
    public void callHandlingShowsEachExtensionsOwnChoice() throws Exception {
        open(defaultConfigCopy());
        write("localExtBusyAction", "LEXT_BOX1_POS2", EXT[0], EXT[1], ctx("localExtBusyModeId", "1"), ctx("localExtBusyModeCallHandlingId", "1"));
        write("localExtBusyAction", "LEXT_BOX1_POS3", EXT[0], EXT[1], ctx("localExtBusyModeId", "1"), ctx("localExtBusyModeCallHandlingId", "2"));
        // The empty value is stored for step 2 of extension id 2, while its step 1 is left as the
        // configuration copy has it.
        write("localExtBusyAction", "", ctx("localExtId", "2"), EXT[1], ctx("localExtBusyModeId", "1"), ctx("localExtBusyModeCallHandlingId", "2"));

        BaseSelfUI page = showPage("ResourceSandboxElementExtPt_Local");
        final JComboBox busy = find(find(page, CallCascadePanel.class), JComboBox.class);
        // the next step's action combo: each step is a label, an action and a resource combo
        final JComboBox next = onSwing(() -> (JComboBox) busy.getParent().getComponent(busy.getParent().getComponentZOrder(busy) + 3));
        final JTable extensions = find(find(page, ExtensionListPanel.class), JTable.class);
        // First both combos must show the first extension's values, LEXT for steps 1 and 2, so
        // that the later switch is a real change.
        waitFor(() -> properties("LEXT").equals(busy.getSelectedItem()) && properties("LEXT").equals(next.getSelectedItem()));
        waitFor(() -> { // the table takes a selection once it is loaded
            // The row is selected again on each poll until the table has more than one row and
            // keeps row 1, because a selection made before loading may not stick.
            if (extensions.getRowCount() > 1 && extensions.getSelectedRow() != 1) {
                extensions.setRowSelectionInterval(1, 1);
            }
            // Both combos show nothing for the second row, even though step 1 of extension id 2
            // holds NOTHING, as the read below checks.
            return busy.getSelectedItem() == null && next.getSelectedItem() == null;
        });
        assertEquals("NOTHING", read("localExtBusyAction", ctx("localExtId", "2"), EXT[1], ctx("localExtBusyModeId", "1"), ctx("localExtBusyModeCallHandlingId", "1")));
    }

    /** A MAC address given to 111's IP phone sets its SIP user name from it, and a password that is not made of it and the name. */
    @Test
    public void macAddressSetsPhoneCredentials() throws Exception {
        open(defaultConfigCopy());
        write("localExtExtType", "IPEXT", EXT);
        write("localExtPhoneType", "AASTRA-9133I", EXT);
        write("localExtMacAddress", "00085D123456", EXT);
        // The expected user name and password are built from the display name that is stored for
        // the extension.
        String name = read("localExtDisplayName", EXT);
        // The user name is the first six characters of the MAC address, 00085D, followed by the
        // display name.
        assertEquals("00085D" + name, read("localExtSipUsername", EXT));
        // The password must differ from the last six MAC characters, 123456, followed by the
        // display name.
        assertNotEquals("123456" + name, read("localExtSipPassword", EXT));
    }

    @After
    public void closeFile() throws Exception {
        // Saving before closing ends each test with the file written.
        clickMenu("MenuItem_Save");
        clickMenu("MenuItem_Close");
    }

    /** Clicks the dialog's template button and picks the file in the file chooser it opens. */
    private static void choose(Welvotor480iLineAppearanceDialog dialog, String buttonKey, File file) throws Exception {
        // The button is found by its displayed text, which is the bundle text for buttonKey.
        final JButton button = find(dialog.getContentPane(), JButton.class, properties(buttonKey));
        SwingUtilities.invokeLater(button::doClick);
        // The chooser dialog's title is the same bundle text as the button that opened it.
        final JDialog chooserDialog = window(JDialog.class, properties(buttonKey));
        final JFileChooser chooser = find(chooserDialog.getContentPane(), JFileChooser.class);
        onSwing(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });
        // Waiting until the chooser is hidden means the dialog has handled the chosen file before
        // the caller goes on.
        waitFor(() -> !chooserDialog.isVisible());
    }

    private static String properties(String key) {
        // Controls are found by their displayed text, so these keys must exist in the bundle,
        // because ResourceBundle.getString throws MissingResourceException for a missing key.
        return java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString(key);
    }

    private static <T extends Window> T window(Class<T> type) throws Exception {
        // A null title accepts a visible window of the type whatever its title is.
        return window(type, null);
    }

    /** The visible window of the type (with the title, if given), once it is shown. */
    private static <T extends Window> T window(final Class<T> type, final String title) throws Exception {
        final Window[] found = new Window[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // Because the loop never breaks, the last matching window in Window.getWindows()
                // order is the one returned.
                if (type.isInstance(window) && window.isVisible() && (title == null || title.equals(((JDialog) window).getTitle()))) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        // found[0] is not null here, because waitFor only returns after the condition has held.
        return type.cast(found[0]);
    }

    /** Waits (on the Swing thread) until the condition holds and the page's controllers are loaded. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // With a 20000 ms limit and 100 ms sleeps, the loop polls about 200 times before the
        // assertion fails.
        long end = System.currentTimeMillis() + 20000;
        // The condition alone is not enough. A running initControllersThread can still change the
        // controls, so the loop also waits until no live thread has that name.
        while (!(onSwing(condition) && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "initControllersThread".equals(t.getName())))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
