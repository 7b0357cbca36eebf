package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventID;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.MenuRes.MenuStates;

import SytaLor.Actions.ActionImportSettingsFromFile.ActionImportSettingsFromFileProgressPopUp;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenNewTemplate.ActionCreateTemplatePopUp;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplatePopUp;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigToFileProgressPopUp;
import SytaLor.ConfigurationComponents.PageTestSupport;

import Utils.PropertiesUtils;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The File menu's items on a unit (the unit stand-in, two VoIP numbers) and on a template. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FileMenuTest {

    private static int port;

    @BeforeClass
    public static void connect() throws Exception {
        File config = File.createTempFile("voip", ".tsd");
        config.deleteOnExit();
        // Copy of the default configuration with four VoIP trunks and two numbers on box 1,
        // appended before the closing db tag. If the default file lacks the exact trunk text, that
        // replace silently changes nothing.
        Files.write(config.toPath(), new String(Files.readAllBytes(Paths.get("ApplicationFiles/Data/newDefConfigFile.tsd")), "UTF-8")
                .replace("<voIPTrunks>0</voIPTrunks>", "<voIPTrunks>4</voIPTrunks>").replace("</db>", "<VoIP>"
                + "<number Id=\"1\"><box Id=\"1\"><digits>5551111</digits><enabled>1</enabled></box></number>"
                + "<number Id=\"2\"><box Id=\"1\"><digits>5552222</digits><enabled>1</enabled></box></number></VoIP></db>").getBytes("UTF-8"));
        port = PageTestSupport.connectUnit(config);
    }

    @Test(timeout = 60000)
    public void a_reloadRereadsEveryVoipNumber() throws Exception {
        final JTable numbers = PageTestSupport.find(PageTestSupport.showPage("ResourceSandboxElementExtPt_VoipNumbers"), JTable.class);
        // Waits until the second number is loaded, so the reload starts from a filled table.
        PageTestSupport.waitFor(() -> numbers.getRowCount() > 1 && "5552222".equals(numbers.getValueAt(1, 1)));
        // another program changes the second number on the unit
        TSRequest set = TSRequest.createRequest();
        // The change goes over its own connection, so the page can show it only after a reload.
        set.addRequestStep(TSRequest.RT_SET, "/db/VoIP/number[2]/box[1]/digits").addParameter("value", "5553333");
        TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port).sendRequestSynchronous(set);
        PageTestSupport.clickMenu("MenuItem_Reload");
        PageTestSupport.waitFor(() -> "5553333".equals(numbers.getValueAt(1, 1)));
    }

    @Test(timeout = 60000)
    public void a_reloadRereadsEveryExtension() throws Exception {
        final JTable extensions = PageTestSupport.find(PageTestSupport.showPage("ResourceSandboxElementExtPt_Local"), JTable.class);
        // Selecting row 0 inside the poll repeats until the selection holds after loading, so
        // loading no longer moves it once the reload is checked.
        PageTestSupport.waitFor(() -> { // the table takes a selection once it is loaded: 111 selected
            if (extensions.getRowCount() > 1 && extensions.getSelectedRow() != 0) {
                extensions.setRowSelectionInterval(0, 0);
            }
            return extensions.getSelectedRow() == 0 && "112".equals(extensions.getValueAt(1, 0));
        });
        TSRequest set = TSRequest.createRequest();
        set.addRequestStep(TSRequest.RT_SET, "/db/localExt[2]/box[1]/firstName").addParameter("value", "Bea");
        TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port).sendRequestSynchronous(set);
        PageTestSupport.clickMenu("MenuItem_Reload");
        // Column 1 holds the first name changed above.
        PageTestSupport.waitFor(() -> "Bea".equals(extensions.getValueAt(1, 1)));
    }

    @Test(timeout = 60000)
    public void b_importOfAFileThatIsNoConfigurationEndsItsProgressDialog() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_ImportSettings");
        ToolsMenuTest.pick(notConfiguration());
        final ActionImportSettingsFromFileProgressPopUp progress = PageTestSupport.dialog(ActionImportSettingsFromFileProgressPopUp.class);
        final ConvertFileDialog error = PageTestSupport.dialog(ConvertFileDialog.class);
        // Close is clicked only once it is enabled.
        PageTestSupport.waitFor(() -> PageTestSupport.find(error.getContentPane(), AbstractButton.class, "Close").isEnabled());
        PageTestSupport.onSwing(() -> { PageTestSupport.find(error.getContentPane(), AbstractButton.class, "Close").doClick(); return null; });
        PageTestSupport.waitFor(() -> !progress.isShowing());
    }

    /** File > Import Settings from File of a name that is no file shows the import error, and its OK closes the progress dialog. */
    @Test(timeout = 60000)
    public void b_importOfANameThatIsNoFileShowsTheImportError() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_ImportSettings");
        // A relative name that does not exist in the working folder.
        ToolsMenuTest.pick(new File("no such settings.tsd"));
        pressOk(PageTestSupport.dialog(ActionImportSettingsFromFileProgressPopUp.class), "IMPORT_FROM_FILE_Error");
    }

    /** File > Save to File into a folder that does not exist shows the error, and OK closes it; a Save to File then writes the unit's configuration. */
    @Test(timeout = 60000)
    public void b_saveToFileAfterOneIntoAFolderThatDoesNotExistHoldsTheConfiguration() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_SaveToFile");
        ToolsMenuTest.pick(new File("no such folder", "unit.tsd"));
        final ActionSaveConfigToFileProgressPopUp failed = PageTestSupport.dialog(ActionSaveConfigToFileProgressPopUp.class);
        pressOk(failed, "SaveToFile_Error");
        File saved = File.createTempFile("saved", ".tsd");
        // Deleting the created temp file leaves a name that no file holds, for the save to create.
        saved.delete();
        saved.deleteOnExit();
        PageTestSupport.clickMenuLater("MenuItem_SaveToFile");
        ToolsMenuTest.pick(saved);
        PageTestSupport.waitFor(() -> { // the save's progress dialog is closed once it is done
            for (Window w : Window.getWindows()) {
                // Only the second save's dialog counts; not displayable means it has been
                // disposed.
                if (w instanceof ActionSaveConfigToFileProgressPopUp && w != failed && !w.isDisplayable()) {
                    return true;
                }
            }
            return false;
        });
        // The saved file holds the first VoIP number read from the unit.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("<digits>5551111</digits>"));
    }

    @Test(timeout = 60000)
    public void c_templateOpenedIsSavedClosedAndOpenedAgain() throws Exception {
        // Closes the unit first, so the template opens as a configuration file.
        PageTestSupport.clickMenu("MenuItem_Close");
        File template = PageTestSupport.defaultConfigCopy();
        PageTestSupport.clickMenuLater("MenuItem_OpenTemplate");
        ToolsMenuTest.pick(template);
        PageTestSupport.waitFor(() -> PageTestSupport.find(EvnoVel_2.getFwImplObj().getFrameworkContentPane(), JTree.class) != null);
        assertEquals(MenuStates.MENU_STATE_CONFIG_FILE, MenuItemMgr.getState());
        PageTestSupport.write("localExtFirstName", "Ada", PageTestSupport.ctx("localExtId", "1"), PageTestSupport.ctx("localExtBoxId", "1"));
        PageTestSupport.saveAndReopen(template);
        // The written first name has to survive saving and opening again.
        assertEquals("Ada", PageTestSupport.read("localExtFirstName", PageTestSupport.ctx("localExtId", "1"), PageTestSupport.ctx("localExtBoxId", "1")));
    }

    /** File > New Template proposes defaultTemplate.tsd in the working folder, then defaultTemplate(1).tsd once that exists. */
    @Test(timeout = 60000)
    public void d_newTemplateProposesItsFileInTheWorkingFolder() throws Exception {
        PageTestSupport.clickMenu("MenuItem_Close");
        File proposed = new File(System.getProperty("user.dir"), "defaultTemplate.tsd");
        assertEquals(proposed.getPath(), newTemplate(null));
        try {
            // An empty file under the proposed name is enough to move the proposal to "(1)". The
            // finally deletes it even if the assert fails, so later tests find no leftover.
            Files.write(proposed.toPath(), new byte[0]);
            assertEquals(new File(System.getProperty("user.dir"), "defaultTemplate(1).tsd").getPath(), newTemplate(null));
        } finally {
            proposed.delete();
        }
    }

    /** File > New Template > Cancel, then a configuration file opened keeps its hardware: the cancelled action does not take it for its template. */
    @Test(timeout = 60000)
    public void e_fileOpenedAfterNewTemplateCancelledKeepsItsHardware() throws Exception {
        newTemplate(null);
        // "48_CA" is what a copy of the default configuration holds when nothing has changed its
        // hardware.
        assertEquals("48_CA", openedFileHardware());
    }

    /** File > New Template of a 24CA into a folder that does not exist fails; a configuration file opened then keeps its hardware. */
    @Test(timeout = 60000)
    public void f_fileOpenedAfterNewTemplateFailedKeepsItsHardware() throws Exception {
        PageTestSupport.clickMenu("MenuItem_Close");
        newTemplate(new File("no such folder", "template.tsd").getPath());
        final ActionCreateTemplatePopUp progress = PageTestSupport.dialog(ActionCreateTemplatePopUp.class); // it shows the failed copy
        // Disposed on the Swing thread, the same way the dialog's OK closes it.
        PageTestSupport.onSwing(() -> { progress.dispose(); return null; }); // as its OK does
        assertEquals("48_CA", openedFileHardware());
    }

    /**
     * File > Open Template of a file that is no configuration and of a name that is no file, and a command-line file that does not exist,
     * open nothing and end their actions: a configuration file opened then is opened once (one 'file opened' event before its closing).
     */
    @Test(timeout = 60000)
    public void g_fileOpenedAfterOpeningsThatFoundNothingIsOpenedOnce() throws Exception {
        PageTestSupport.clickMenu("MenuItem_Close");
        for (File template : new File[] { notConfiguration(), new File("no such template.tsd") }) {
            PageTestSupport.clickMenuLater("MenuItem_OpenTemplate");
            ToolsMenuTest.pick(template);
        }
        // invokeAndWait runs the action on the Swing thread and waits for it to finish before
        // counting starts.
        SwingUtilities.invokeAndWait(() -> new ActionOpenConfigFile((JButton) null, "no such file.tsd").actionPerformed("no such file.tsd")); // as MgmtSysMain does
        // Exactly one event must be heard; a leftover action opening the file again would make it
        // 2.
        assertEquals(1, filesOpened(() -> {
            PageTestSupport.open(PageTestSupport.defaultConfigCopy());
            PageTestSupport.clickMenu("MenuItem_Close");
            return null;
        }));
    }

    /** File > Save to File of an open file, cancelled, ends its action: an Import Settings from File then opens the imported file once. */
    @Test(timeout = 60000)
    public void h_importAfterSaveToFileOfAFileCancelledOpensTheImportedFileOnce() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        PageTestSupport.clickMenuLater("MenuItem_SaveToFile");
        // A null choice cancels the save dialog.
        ToolsMenuTest.pick(null);
        assertEquals(1, filesOpened(() -> {
            PageTestSupport.clickMenuLater("MenuItem_ImportSettings");
            ToolsMenuTest.pick(PageTestSupport.defaultConfigCopy());
            pressOk(PageTestSupport.dialog(ActionImportSettingsFromFileProgressPopUp.class), "IMPORT_FROM_FILE_Done");
            return null;
        }));
    }

    /** The 'file opened' events (30004) heard while the steps run and until a file or unit is closed (30005). */
    private static int filesOpened(Callable<Void> steps) throws Exception {
        // The listener's events arrive on another thread while waitFor polls, so both lock the
        // list.
        final List<Integer> events = new ArrayList<Integer>();
        BaseAction listener = new BaseAction((JComponent) null) {
            public void handleEvent(Event e) { synchronized (events) { events.add(e.getMessageName()); } }
            public void actionPerformed(ActionEvent e) { }
        };
        try {
            steps.call();
            // Waits for the closing, so every opening the steps caused has been heard before
            // counting.
            PageTestSupport.waitFor(() -> { synchronized (events) { return events.contains(EventID.EVENT_FILE_CLOSED); } });
        } finally {
            // Runs even when the steps fail or time out.
            listener.actionDone();
        }
        return Collections.frequency(events, EventID.EVENT_FILE_OPENED);
    }

    /** Waits for the dialog to show the text of the key, then presses its OK and waits for the dialog to close. */
    private static void pressOk(final Window dialog, String key) throws Exception {
        // The expected text comes from the same resource file the program uses, so changing the
        // wording does not break the test.
        final String text = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(key);
        PageTestSupport.waitFor(() -> showing(dialog, text) != null);
        PageTestSupport.onSwing(() -> { ((AbstractButton) showing(dialog, "OK")).doClick(); return null; });
        PageTestSupport.waitFor(() -> !dialog.isShowing());
    }

    /** The showing label or button of the text under the container, or null. */
    private static Component showing(Container parent, String text) {
        for (Component child : parent.getComponents()) {
            // Only showing labels and buttons are compared. Other components give null, which
            // never equals the text. The first match in depth-first order wins.
            if (child.isShowing() && text.equals(child instanceof JLabel ? ((JLabel) child).getText()
                    : child instanceof AbstractButton ? ((AbstractButton) child).getText() : null)) {
                return child;
            }
            Component found = child instanceof Container ? showing((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A .tsd file that is no configuration. */
    private static File notConfiguration() throws Exception {
        File file = File.createTempFile("notes", ".tsd");
        file.deleteOnExit();
        Files.write(file.toPath(), "not a configuration".getBytes("UTF-8"));
        return file;
    }

    /** Box 1's hardware in a copy of the default configuration opened, saved and opened again (once every action listening has handled the first opening). */
    private static String openedFileHardware() throws Exception {
        File file = PageTestSupport.defaultConfigCopy();
        PageTestSupport.open(file);
        PageTestSupport.saveAndReopen(file);
        return PageTestSupport.read("platformBoxHardwareVer", PageTestSupport.ctx("platformBoxId", "1"));
    }

    /** File > New Template, cancelled when the file is null, else a 24CA as unit 1 into the file; the file it proposed. */
    private static String newTemplate(final String file) throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_NewTemplate");
        final ActionOpenNewTemplatePopUp popUp = PageTestSupport.dialog(ActionOpenNewTemplatePopUp.class);
        return PageTestSupport.onSwing(() -> {
            JTextField location = PageTestSupport.find(popUp.getContentPane(), JTextField.class);
            // Read before any change, so the method returns what the dialog proposed.
            String proposed = location.getText();
            if (file == null) {
                PageTestSupport.find(popUp.getContentPane(), AbstractButton.class, "Cancel").doClick();
            } else {
                // Index 1 is taken as the 24CA; reordering the list changes which hardware the
                // template gets.
                PageTestSupport.find(popUp.getContentPane(), JComboBox.class).setSelectedIndex(1);
                location.setText(file);
                PageTestSupport.find(popUp.getContentPane(), AbstractButton.class, "OK").doClick();
            }
            return proposed;
        });
    }
}
