package SytaLor.Actions;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import EvnoVel.Implem.EvnoVel_2;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.MenuRes.MenuStates;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorPopUp;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTorPopUp;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvotorSystemLockedPopUp;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.ActionSaveConfigToWelvoTor.ActionSaveConfigToWelvoTorPopUp;
import SytaLor.Actions.ActionSaveConfigToWelvoTor.ActionSaveConfigToWelvoTorProgressPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionGeneralDetails;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Connecting to a unit (the unit stand-in), closing it and connecting again, as a user does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnitConnectionTest {

    /**
     * Extension 1, box 1: the extension whose first name firstNameShown reads.
     */
    private static final NameVal[] EXT = {ctx("localExtId", "1"), ctx("localExtBoxId", "1")};
    /** 112, with its voicemail box, as the Local Extensions page sets its first name. */
    private static final NameVal[] EXT2 = {ctx("localExtId", "2"), ctx("localExtBoxId", "1"), ctx("localVMId", "2"), ctx("localVMBoxId", "1")};
    /**
     * The unit's port, used by the Connect dialog and by the extra connections made here.
     */
    private static int port;

    @BeforeClass
    public static void connect() throws Exception {
        port = connectUnit();
    }

    /**
     * File > Save to WelvoTor from a file, on a unit never sent IP-phone files, completes: connecting, the unit shows the file's value
     * and a value left unsaved that the file holds no element for; the file on disk keeps it unsaved.
     */
    @Test(timeout = 120000)
    public void a_fileSavedToTheUnit() throws Exception {
        // The editor is closed first, so the file is what opens, not the unit.
        clickMenu("MenuItem_Close");
        final File file = defaultConfigCopy();
        open(file);
        write("localExtFirstName", "Grace", EXT);
        clickMenu("MenuItem_Save");
        // The save counts as complete only once the file on disk holds the name.
        waitFor(() -> content(file).contains("Grace")); // saved
        // Left unsaved in the file; only Save to WelvoTor carries it to the unit.
        write("localExtFirstName", "Linus", EXT2);
        clickMenuLater("MenuItem_SaveToWelvoTor");
        final ActionSaveConfigToWelvoTorPopUp units = dialog(ActionSaveConfigToWelvoTorPopUp.class);
        onSwing(() -> {
            find(units.getContentPane(), JList.class).setSelectedIndex(0);
            find(units.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        final ActionSaveConfigToWelvoTorProgressPopUp progress = dialog(ActionSaveConfigToWelvoTorProgressPopUp.class);
        waitFor(() -> !progress.isShowing()); // it shows a failure until closed
        clickMenuLater("MenuItem_Close");
        final ActionCloseConfigEditorPopUp unsaved = dialog(ActionCloseConfigEditorPopUp.class);
        waitFor(() -> {
            // Answered again on each poll until the pop-up closes. It closes without saving, as
            // the check on the file shows.
            answer(unsaved, "MenuItem_ExitApplication");
            return !unsaved.isShowing();
        });
        assertFalse(content(file).contains("Linus"));
        // Reconnecting reads the unit, which shows the saved name and also holds the unsaved one
        // sent by Save to WelvoTor.
        connectFromFrontPage();
        assertEquals("Grace", firstNameShown());
        assertEquals("Linus", read("localExtFirstName", EXT2));
    }

    /** A value saved before File > Close is shown after connecting again from the front page and by File > Connect to WelvoTor. */
    @Test(timeout = 120000)
    public void b_savedValueShownAfterConnectingAgain() throws Exception {
        write("localExtFirstName", "Ada", EXT);
        save();
        clickMenu("MenuItem_Close");
        connectFromFrontPage();
        assertEquals("Ada", firstNameShown());

        clickMenu("MenuItem_Close");
        clickMenuLater("MenuItem_ConnectToWelvoTor");
        final ActionOpenWelvoTorPopUp popUp = dialog(ActionOpenWelvoTorPopUp.class);
        onSwing(() -> {
            field(popUp, "AddressText").setText("127.0.0.1");
            field(popUp, "PortText").setText(String.valueOf(port));
            find(popUp.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        waitForPages();
        assertEquals("Ada", firstNameShown());
    }

    /** OK in the dialog that says the unit's time differs sets the unit's clock: connecting again, it does not show. */
    @Test(timeout = 120000)
    public void c_timeSetOnConnectingIsTheUnitsTime() throws Exception {
        // Shown directly; its OK sets the unit's clock.
        SwingUtilities.invokeLater(() -> new TimeNotSyncDialog().setVisible(true));
        final TimeNotSyncDialog time = dialog(TimeNotSyncDialog.class);
        onSwing(() -> { find(time.getContentPane(), JButton.class, "OK").doClick(); return null; });
        save();
        clickMenu("MenuItem_Close");
        final AtomicBoolean shown = new AtomicBoolean();
        // compareAndSet(false, …) turns the flag true once any window event comes from a
        // TimeNotSyncDialog, and never turns it back.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> shown.compareAndSet(false, e.getSource() instanceof TimeNotSyncDialog), AWTEvent.WINDOW_EVENT_MASK);
        connectFromFrontPage();
        assertFalse(shown.get());
        long unitTime = DateTimeHelper.getDateTime(EvnoVel_2.getFwImplObj().getSystemID()).getTimeInMillis();
        // The unit's clock must be within a minute of this computer's.
        assertTrue(Math.abs(unitTime - System.currentTimeMillis()) < 60000);
    }

    /** Save reboots the IP phones whose settings changed, and no other: the previous IP-phone configuration is read back. */
    @Test(timeout = 120000)
    public void d_saveRebootsOnlyThePhoneWhoseSettingsChanged() throws Exception {
        write("localExtExtType", "IPEXT", EXT);
        write("localExtPhoneType", "AASTRA-480I", EXT);
        save(); // the unit held no phone configuration: every phone reboots
        // Cleared so the reads below show only what the later saves send.
        rebootPhoneCommand("");
        write("remoteExtFirstName", "Bob", ctx("remoteExtId", "1"), ctx("remoteExtBoxId", "1"));
        save();
        // Changing a remote extension's name changes no phone setting.
        assertEquals("no phone setting changed", "", rebootPhoneCommand(null));
        write("localExtFirstName", "Bea", EXT);
        save();
        // The command names only EXT_BOX1_POS1, the phone set up above.
        assertEquals("EXT_BOX1_POS1", rebootPhoneCommand(null));
    }

    /** After Connection Lost > Close while the unit is down, a double-click on the front page connects once the unit answers again. */
    @Test(timeout = 120000)
    public void e_connectedAgainAfterConnectionLostWhileTheUnitWasDown() throws Exception {
        closeConnectionLost();
        connectFromFrontPage();
        // Bea was saved by d; these tests depend on running in name order.
        assertEquals("Bea", firstNameShown());
    }

    /** The connection lost a second time in the run, after connecting again through the unit found again, shows Connection Lost again. */
    @Test(timeout = 120000)
    public void f_connectionLostAgainIsShown() throws Exception {
        closeConnectionLost();
    }

    /**
     * The unit back while Connection Lost shows, its lock taken first by another user: the editor closes. Connected
     * again once the lock is free, a later loss shows Connection Lost.
     */
    @Test(timeout = 120000)
    public void g_connectionLostShownAfterTheUnitCameBackLockedByAnotherUser() throws Exception {
        connectFromFrontPage();
        restartUnit(6500); // back half a second before the program's link, which retries each second, tries it again
        com.welvotor.comm.api.TSSystem other;
        // Polled every 50 ms until the unit answers again.
        while ((other = com.welvotor.comm.api.TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port)) == null) {
            Thread.sleep(50);
        }
        // The other connection takes the lock before the program reconnects, so the program finds
        // the unit locked.
        assertEquals("LOCK_OPERATION_SUCCEEDED", value(other, "/db/accessManagement/useSystem", "lock"));
        final ActionOpenWelvotorSystemLockedPopUp locked = dialog(ActionOpenWelvotorSystemLockedPopUp.class);
        waitFor(() -> {
            answer(locked, "Button_OK");
            return !locked.isShowing();
        });
        waitFor(() -> MenuItemMgr.getState() != MenuStates.MENU_STATE_CONFIG_SYSTEM); // the editor is closed
        other.disconnectSystem(); // the lock is free
        connectFromFrontPage();
        closeConnectionLost();
    }

    /** The unit restarted by another program, down for six seconds: Connection Lost shows and is closed while the unit is down; returns once the unit is found again. */
    private static void closeConnectionLost() throws Exception {
        // Read before the loss, so the same unit's state is watched afterwards.
        final Integer unit = EvnoVel_2.getFwImplObj().getSystemID();
        final SystemDisconnectDialog lost = restartUnit(6000);
        // Close is pressed on each poll until the dialog goes, while the unit is still down.
        waitFor(() -> {
            answer(lost, "Button_Close");
            return !lost.isShowing();
        });
        // CONNECTION_STATE reads 1 once the program has found the unit again.
        waitFor(() -> "1".equals(EvnoVel_2.getFwImplObj().getSystemProperties(unit).getProperty("CONNECTION_STATE")));
    }

    /** The unit restarted by another program, down for the milliseconds given; Connection Lost, once it shows. */
    private static SystemDisconnectDialog restartUnit(int downtime) throws Exception {
        // Set before the command, so the restart keeps the unit down for that long.
        System.setProperty("welvotor.unit.downtime", String.valueOf(downtime));
        com.welvotor.comm.api.TSRequest restart = com.welvotor.comm.api.TSRequest.createRequest();
        restart.addRequestStep(com.welvotor.comm.api.TSRequest.RT_CMD, "/db/System/reboot/nowCommand").addParameter("value", "");
        // Sent on a new connection; the program's own link then loses the unit.
        com.welvotor.comm.api.TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port).sendRequestSynchronous(restart);
        return dialog(SystemDisconnectDialog.class);
    }

    /** Sets the unit's last phone reboot command, or reads it when the value is null. */
    private static String rebootPhoneCommand(String value) throws Exception {
        return value(com.welvotor.comm.api.TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port), "/db/System/reboot/rebootPhoneCommand", value);
    }

    /** Sets the value of the path through the unit's connection given, or reads it when the value is null; the value answered. */
    private static String value(com.welvotor.comm.api.TSSystem unit, String path, String value) throws Exception {
        com.welvotor.comm.api.TSRequest request = com.welvotor.comm.api.TSRequest.createRequest();
        if (value == null) {
            request.addRequestStep(com.welvotor.comm.api.TSRequest.RT_GET, path);
        } else {
            request.addRequestStep(com.welvotor.comm.api.TSRequest.RT_SET, path).addParameter("value", value);
        }
        // The answer to a set is read from the path's parameter too.
        return unit.sendRequestSynchronous(request).getStep(0).getParameterValue(path);
    }

    /** File > Save, returning once the unit has the changes (its progress dialog is closed). */
    private static void save() throws Exception {
        clickMenu("MenuItem_Save");
        final ActionSaveConfigProgressPopUp progress = dialog(ActionSaveConfigProgressPopUp.class);
        waitFor(() -> !progress.isShowing());
    }

    private static String content(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static String firstNameShown() throws Exception {
        final JTextField firstName = find(find(showPage("ResourceSandboxElementExtPt_Local"), LocalExtensionGeneralDetails.class), JTextField.class);
        // Waits for the page to fill the field, so a name left empty would time out.
        waitFor(() -> !firstName.getText().isEmpty());
        return onSwing(firstName::getText);
    }

    private static JTextField field(Object owner, String name) throws Exception {
        // Only fields declared on the owner's own class are found.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (JTextField) f.get(owner);
    }
}
