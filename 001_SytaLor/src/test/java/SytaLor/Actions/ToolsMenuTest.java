package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import EvnoVel.Implem.EvnoVel_2;

import ObteTo.UIPanels.PhoenixTime;


import SytaLor.ConfigurationComponents.AdministrationElement.AdminLanguagePanel;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionGeneralDetails;
import SytaLor.ConfigurationComponents.PageTestSupport;

import Utils.PropertiesUtils;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSResponse;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.CRC32;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JLabel;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.runners.MethodSorters;
import org.junit.Test;

/** The Options and Tools menu items, and the pages' file loads, on a live unit (the unit stand-in on a loopback port). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolsMenuTest {

    private static Integer id;
    /** another program connected to the unit */
    private static TSSystem otherClient;

    /**
     * Runs once before the tests, which run in name order and share this unit: b counts this
     * greeting in its memory total, c shows it and then resets it, and g replaces it.
     */
    @BeforeClass
    public static void startUnitProgramAndConnect() throws Exception {
        int port = PageTestSupport.connectUnit();
        id = EvnoVel_2.getFwImplObj().getSystemID();
        otherClient = TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port);
        // a 3-second personal greeting in the first mailbox (the program caches what it has read of the unit)
        TSRequest greeting = TSRequest.createRequest();
        // The unit reports loaded sound as 8 + 8000 bytes per second: 8 + 8000 × 3 = 24008 here,
        // 16008 for two seconds and 8008 for one. The bytes are all zero.
        greeting.setUploadInputStream(new ByteArrayInputStream(new byte[8 + 8000 * 3]));
        greeting.addRequestStep(TSRequest.RT_UPLOAD_FILE, "PersonalGreeting[/db/localVM[1]/box[1]/greetingFile]");
        // This upload must succeed, or b's 0:00:05 and c's 0:00:03 no longer hold.
        assertEquals(TSResponse.RS_OK, otherClient.sendRequestSynchronous(greeting).getStatus());
    }

    /** Presses the button of the text in the showing dialog of the title, if there is one. */
    static boolean press(String title, String button) {
        // Uses the first showing dialog with the title. doClick runs on the calling thread, so
        // callers that must not wait for the click's work wrap the call in invokeLater.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                PageTestSupport.find(w, AbstractButton.class, button).doClick();
                return true;
            }
        }
        return false;
    }

    /** The showing dialog of the title. */
    static JDialog dialog(String title) throws Exception {
        // A one-element array, because the lambda needs an effectively final variable to hand the
        // dialog out through.
        final JDialog[] found = new JDialog[1];
        PageTestSupport.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // When several showing dialogs share the title, the last one in
                // Window.getWindows() order is kept.
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    found[0] = (JDialog) w;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Gathers, depth first, the text of every label, button, progress bar and table under the
     * container, one per line, for contains() checks.
     */
    static String texts(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                b.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof AbstractButton) {
                b.append(((AbstractButton) child).getText()).append('\n');
            } else if (child instanceof javax.swing.JProgressBar) {
                b.append(((javax.swing.JProgressBar) child).getString()).append('\n');
            } else if (child instanceof javax.swing.JTable) {
                javax.swing.JTable t = (javax.swing.JTable) child;
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (int col = 0; col < t.getColumnCount(); col++) {
                        b.append(t.getValueAt(r, col)).append('|');
                    }
                    b.append('\n');
                }
            }
            if (child instanceof Container) {
                b.append(texts((Container) child));
            }
        }
        return b.toString();
    }

    /** What the unit answers another program for the request of the type on the path. */
    static String unit(int type, String path) throws Exception {
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(type, path);
        TSResponse response = otherClient.sendRequestSynchronous(request);
        // Null when the step fails, so "1".equals(...) polls keep waiting. For RT_DOWNLOAD_FILE
        // the tests read the answer as the file's size in bytes.
        return response.getStep(0).getStatus() == TSResponse.RS_OK ? response.getStep(0).getParameterValue(path) : null;
    }

    /** Picks the file in the file chooser the pop-up opens when its button of the text is pressed. */
    static void choose(JDialog popUp, String button, File file) throws Exception {
        // Clicked later because Browse opens a modal chooser, which would hold this thread until
        // it closes; pick then drives the chooser.
        SwingUtilities.invokeLater(() -> PageTestSupport.find(popUp, AbstractButton.class, button).doClick());
        pick(file);
    }

    /** Picks the file in the file chooser once one is shown; cancels the chooser when the file is null. */
    static void pick(File file) throws Exception {
        final JFileChooser[] chooser = new JFileChooser[1];
        PageTestSupport.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && PageTestSupport.find((JDialog) w, JFileChooser.class) != null) {
                    chooser[0] = PageTestSupport.find((JDialog) w, JFileChooser.class);
                }
            }
            return chooser[0] != null;
        });
        PageTestSupport.onSwing(() -> {
            if (file == null) {
                chooser[0].cancelSelection();
            } else {
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
            }
            return null;
        });
        // Returns only once the chooser is gone, so the next step meets the pop-up and not the
        // chooser.
        PageTestSupport.waitFor(() -> !chooser[0].isShowing());
    }

    /** A u-law, 8000 Hz mono WAV file of the seconds of sound. */
    static File wav(int seconds) throws Exception {
        // 58 header bytes plus 8000 bytes per second. ByteBuffer.allocate zero-fills, so the sound
        // and every byte not put below stay zero.
        ByteBuffer b = ByteBuffer.allocate(58 + 8000 * seconds).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less its first 8 bytes: 58 + 16000 − 8 = 16050 for two
        // seconds.
        b.put("RIFF".getBytes()).putInt(50 + 8000 * seconds).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(18);
        // Format 7 (u-law), 1 channel, 8000 samples/s, 8000 bytes/s, 1-byte blocks, 8 bits. That
        // is 16 of the 18 declared fmt bytes; the last 2 stay zero.
        b.putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        File f = File.createTempFile("moh", ".wav");
        f.deleteOnExit();
        Files.write(f.toPath(), b.array());
        return f;
    }

    @Test(timeout = 60000)
    public void a_callRemindersSetReachTheConfiguration() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_CallReminders");
        JDialog d = dialog("Call Reminders");
        JComboBox<?> hold = PageTestSupport.find(d, JComboBox.class);
        String chosen = PageTestSupport.onSwing(() -> {
            // The modulo wraps from the last item to the first, so the choice differs from the
            // current one whenever the combo holds two or more items.
            hold.setSelectedIndex((hold.getSelectedIndex() + 1) % hold.getItemCount());
            return hold.getSelectedItem().toString();
        });
        press("Call Reminders", "OK");
        // The unit stores a resource key, and its Phoenix text must equal the item chosen.
        assertEquals(chosen, new PropertiesUtils("TextResources/Internationalization/Phoenix")
                .getValueFromKey(PageTestSupport.read("SystemReminderTimersHoldRingback")));
    }

    @Test(timeout = 90000)
    public void b_musicOnHoldLoadedAndShownInMemoryUsage() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_LoadMusicOnHold");
        JDialog d = dialog("Load Music on Hold");
        AbstractButton load = PageTestSupport.find(d, AbstractButton.class, "Load");
        // An empty file with a .wav name, which the pop-up must reject.
        File notWav = File.createTempFile("moh", ".wav");
        notWav.deleteOnExit();
        choose(d, "Browse...", notWav);
        assertEquals("The selected file is not valid.", PageTestSupport.onSwing(() -> PageTestSupport.find(d, JTextField.class).getText()));
        assertFalse(load.isEnabled());

        choose(d, "Browse...", wav(2));
        assertTrue(load.isEnabled());
        // Clicked later so this thread is free to wait for the pop-up to close.
        SwingUtilities.invokeLater(load::doClick);
        PageTestSupport.waitFor(() -> !d.isShowing());
        // 8 + 8000 × 2 = 16008 bytes for the two-second file.
        assertEquals(16008, Integer.parseInt(unit(TSRequest.RT_DOWNLOAD_FILE, "MOH 1")));

        PageTestSupport.clickMenuLater("MenuItem_MemoryUsage");
        JDialog memory = dialog("Memory Usage");
        // Polled because the dialog fills in after it opens. The 0:00:05 is this two-second music
        // plus the setup's three-second greeting.
        PageTestSupport.waitFor(() -> texts(memory).contains("0:00:05 used of 10:00:00"));
        assertTrue(texts(memory), texts(memory).contains("Unit 1: 10:00:00 total"));
        press("Memory Usage", "Close");
    }

    @Test(timeout = 90000)
    public void c_voicemailUsageResetMailboxesAndDeletePasswords() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_VoicemailUsage");
        JDialog usage = dialog("Voicemail Memory Usage");
        JTable table = PageTestSupport.find(usage, JTable.class);
        PageTestSupport.waitFor(() -> table.getRowCount() == 16);
        // Mailbox 111 holds the setup's three-second greeting.
        assertTrue(texts(usage), texts(usage).contains("111||Voicemail|0:00:03|0|0|0:00:00|"));
        press("Voicemail Memory Usage", "Close");

        PageTestSupport.clickMenuLater("MenuItem_ResetMailboxes");
        JDialog reset = dialog("Reset Mailboxes");
        PageTestSupport.waitFor(() -> PageTestSupport.find(reset, ResetMBItem.class) != null);
        PageTestSupport.onSwing(() -> { PageTestSupport.find(reset, ResetMBItem.class).setSelected(true); return null; });
        press("Reset Mailboxes", "Reset Checked Mailboxes");
        PageTestSupport.waitFor(() -> "1".equals(unit(TSRequest.RT_GET, "/db/localVM[1]/box[1]/resetMailboxCommand")));
        // After the reset, box 1's greeting time reads SEC_0.
        assertEquals("SEC_0", unit(TSRequest.RT_GET, "/db/memoryStats/box[1]/voicemailStats[1]/greetingTime"));

        PageTestSupport.clickMenuLater("MenuItem_DeletePasswords");
        JDialog passwords = dialog("Delete Passwords");
        JComboBox<?> mailboxes = PageTestSupport.find(passwords, JComboBox.class);
        PageTestSupport.waitFor(() -> mailboxes.getItemCount() == 16);
        // Index 1 is mailbox 112, whose command lands on localVM[2]. Its name is empty, hence "112
        // - ".
        PageTestSupport.onSwing(() -> { mailboxes.setSelectedIndex(1); return null; });
        assertEquals("112 - ", PageTestSupport.onSwing(() -> mailboxes.getSelectedItem().toString()));
        press("Delete Passwords", "OK");
        PageTestSupport.waitFor(() -> "1".equals(unit(TSRequest.RT_GET, "/db/localVM[2]/box[1]/deletePasswordCommand")));

        // without voicemail: the mailboxes show as deactivated, none can be reset
        for (int i = 1; i <= 16; i++) {
            PageTestSupport.write("localVMActivationType", "LEXT_ENABLED_VMTYPE_DISABLED",
                    PageTestSupport.ctx("localVMId", "" + i), PageTestSupport.ctx("localVMBoxId", "1"));
        }
        PageTestSupport.clickMenuLater("MenuItem_VoicemailUsage");
        JDialog none = dialog("Voicemail Memory Usage");
        JTable empty = PageTestSupport.find(none, JTable.class);
        Thread.sleep(1000);
        PageTestSupport.waitFor(() -> PageTestSupport.find(none, JRadioButton.class, "All mailboxes").isEnabled());
        // With no mailbox active, the default view lists no rows; All mailboxes lists them as
        // Deactivated.
        assertEquals(0, (int) PageTestSupport.onSwing(() -> empty.getRowCount()));
        PageTestSupport.onSwing(() -> { PageTestSupport.find(none, JRadioButton.class, "All mailboxes").doClick(); return null; });
        assertTrue(texts(none), texts(none).contains("111||Deactivated|"));
        press("Voicemail Memory Usage", "Close");
        PageTestSupport.clickMenuLater("MenuItem_ResetMailboxes");
        JDialog nothing = dialog("Reset Mailboxes");
        // No mailbox can be checked, so the press must send nothing. localVM[2]'s reset command,
        // never set in this run, stays empty.
        assertNull(PageTestSupport.find(nothing, ResetMBItem.class));
        press("Reset Mailboxes", "Reset Checked Mailboxes");
        assertEquals("", unit(TSRequest.RT_GET, "/db/localVM[2]/box[1]/resetMailboxCommand"));
    }

    @Test(timeout = 60000)
    public void d_networkStatusShowsTheUnitsAddressesAndUptime() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_NetworkStatus");
        JDialog d = dialog("WelvoTor Network Status");
        String shown = PageTestSupport.onSwing(() -> texts(d));
        // The unit's MAC and the loopback address it was reached on.
        assertTrue(shown, shown.contains("00:10:40:00:00:01") && shown.contains("127.0.0.1"));
        // (?s) lets . cross the newlines between texts. The uptime must be under ten minutes, so
        // this test must run soon after the unit started.
        assertTrue(shown, shown.matches("(?s).*0 days 00:0\\d:\\d\\d.*"));
        press("WelvoTor Network Status", "Close");
    }

    @Test(timeout = 90000)
    public void e_firmwareFilePickedIsLoadedOntoTheUnit() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_UpdateFirmware");
        JDialog d = dialog("Update Firmware");
        JTextField file = PageTestSupport.find(d, JTextField.class);
        choose(d, "Browse...", wav(1));
        // A WAV file is refused as firmware.
        assertEquals("The selected file is not valid.", PageTestSupport.onSwing(() -> file.getText()));

        // a firmware file (TFL): header, one entry (size, CRC, time, name), CRC of both, then the image with its version
        ByteBuffer tfl = ByteBuffer.allocate(8 + 28 + 4 + 200).order(ByteOrder.LITTLE_ENDIAN);
        // Entry count 1 at offset 6. The entry's size, 200 (the image length), goes at 8 and its
        // name at 20; its CRC at 12 and time at 16 stay zero.
        tfl.putShort(6, (short) 1).putInt(8, 200).put(20, "FIRMWARE".getBytes());
        CRC32 crc = new CRC32();
        // CRC-32 over the 8-byte header and the 28-byte entry (bytes 0 to 35), stored at 36. The
        // image starts at 40, with its version word at image byte 16 (file byte 56).
        crc.update(tfl.array(), 0, 36);
        tfl.putInt(36, (int) crc.getValue()).putInt(40 + 16, 610008);
        File firmware = File.createTempFile("firmware", ".tfl");
        firmware.deleteOnExit();
        Files.write(firmware.toPath(), tfl.array());
        choose(d, "Browse...", firmware);
        assertEquals(firmware.getAbsolutePath(), PageTestSupport.onSwing(() -> file.getText()));
        press("Update Firmware", "Update");
        // The unit holds the file once its size answers 200, the image length given in the entry.
        PageTestSupport.waitFor(() -> "200".equals(unit(TSRequest.RT_DOWNLOAD_FILE, "FIRMWARE")));
        PageTestSupport.waitFor(() -> texts(d).contains("Reboot"));
        PageTestSupport.onSwing(() -> { d.dispose(); return null; });
        assertEquals("8", unit(TSRequest.RT_GET, "/db/System/firmware/build"));

        // the unit holds that image now: loading it again is refused
        PageTestSupport.clickMenuLater("MenuItem_UpdateFirmware");
        JDialog again = dialog("Update Firmware");
        choose(again, "Browse...", firmware);
        PageTestSupport.waitFor(() -> PageTestSupport.find(again, AbstractButton.class, "Update").isEnabled());
        press("Update Firmware", "Update");
        // The same image loaded a second time is refused with this message.
        PageTestSupport.waitFor(() -> texts(again).contains("This firmware is already loaded."));
        PageTestSupport.onSwing(() -> { again.dispose(); return null; });
    }

    @Test(timeout = 60000)
    public void f_rebootTimeAtNoonAndMidnight() throws Exception {
        PageTestSupport.write("SystemTimeDateAndTime", "DAY15_MONTH06_YEAR26_TIME12:30:00PM");
        // A 12-hour clock: 12:30 PM is hour 12 and 12:30 AM is hour 0. The dialog is built without
        // showing it, and element 1 of getSetTime() is its time.
        assertEquals(12, (int) PageTestSupport.onSwing(() -> ((PhoenixTime) new RebootOptionsTimeDateSelectionDialog().getSetTime()[1]).getHour()));
        PageTestSupport.write("SystemTimeDateAndTime", "DAY15_MONTH06_YEAR26_TIME12:30:00AM");
        assertEquals(0, (int) PageTestSupport.onSwing(() -> ((PhoenixTime) new RebootOptionsTimeDateSelectionDialog().getSetTime()[1]).getHour()));
    }

    @Test(timeout = 90000)
    public void g_autoAttendantAndPersonalGreetingsLoadedFromTheirPages() throws Exception {
        ObvoLor.BaseSelfUI page = PageTestSupport.showPage("ResourceSandboxElementExtPt_AutoAttendant");
        AbstractButton loadAA = PageTestSupport.find(page, AbstractButton.class, "Load Auto Attendant Greeting");
        SwingUtilities.invokeLater(loadAA::doClick);
        JDialog aa = dialog("Load Auto Attendant Greeting");
        choose(aa, "Browse...", wav(2));
        // Pressed later so this thread can wait for the pop-up to close.
        SwingUtilities.invokeLater(() -> press("Load Auto Attendant Greeting", "Load"));
        PageTestSupport.waitFor(() -> !aa.isShowing());
        assertEquals(16008, Integer.parseInt(unit(TSRequest.RT_DOWNLOAD_FILE, "AutoAttendant 1")));

        // extension 111's personal greeting, from the pop-up menu of its details
        page = PageTestSupport.showPage("ResourceSandboxElementExtPt_Local");
        JComponent details = PageTestSupport.find(PageTestSupport.find(page, LocalExtensionGeneralDetails.class), JComponent.class);
        // The first item of the details' pop-up menu loads the personal greeting.
        JMenuItem loadPG = (JMenuItem) details.getComponentPopupMenu().getComponent(0);
        SwingUtilities.invokeLater(loadPG::doClick);
        JDialog pg = dialog("Load Personal Greeting");
        choose(pg, "Browse...", wav(1));
        SwingUtilities.invokeLater(() -> press("Load Personal Greeting", "Load"));
        PageTestSupport.waitFor(() -> !pg.isShowing());
        // 8 + 8000 × 1 = 8008: the one-second file replaced the setup's 24008-byte greeting on the
        // same path.
        assertEquals(8008, Integer.parseInt(unit(TSRequest.RT_DOWNLOAD_FILE, "PersonalGreeting[/db/localVM[1]/box[1]/greetingFile]")));
    }

    @Test(timeout = 90000)
    public void h_promptsLoadedIntoTheSelectedSlot() throws Exception {
        // the first slot holds the system's own prompts, as on a real unit
        PageTestSupport.write("languagesLanguageSlotsLanguage", "PROMPT_NA_EN", PageTestSupport.ctx("languagesLanguageSlotsId", "1"));
        ObvoLor.BaseSelfUI page = PageTestSupport.showPage("ResourceSandboxElementExtPt_Administration");
        AdminLanguagePanel languages = PageTestSupport.find(page, AdminLanguagePanel.class);
        JTree slots = PageTestSupport.find(languages, JTree.class);
        AbstractButton load = PageTestSupport.find(languages, AbstractButton.class, "Load Prompts...");
        // Row 2 is the slot the checks below read as languageSlots[3], PROMPTS 3 and the root's
        // child 2.
        PageTestSupport.onSwing(() -> { slots.setSelectionRow(2); return null; });
        PageTestSupport.waitFor(load::isEnabled);
        // a prompt file of North American English (language 1 in its version word)
        File prompts = File.createTempFile("prompts", ".tlp");
        prompts.deleteOnExit();
        // The version word at byte 8 is (6 << 28) | (1 << 16) | 7 = 0x60010007; the rest of the
        // 100 bytes stay zero.
        Files.write(prompts.toPath(), ByteBuffer.allocate(100).order(ByteOrder.LITTLE_ENDIAN).putInt(8, (6 << 28) | (1 << 16) | 7).array());
        SwingUtilities.invokeLater(load::doClick);
        // The click opens the chooser; once pick answers it, the confirmation dialog follows.
        pick(prompts);
        JDialog loading = dialog("Load Prompt File");
        SwingUtilities.invokeLater(() -> press("Load Prompt File", "OK"));
        PageTestSupport.waitFor(() -> !loading.isShowing());
        // The whole 100-byte file reached slot 3.
        assertEquals("100", unit(TSRequest.RT_DOWNLOAD_FILE, "PROMPTS 3"));
        assertEquals("1", unit(TSRequest.RT_GET, "/db/languages/languageSlots[3]/setSlotValueCommand"));
        // the unit takes the language of the prompts loaded into the slot; the slot shows it
        assertEquals("PROMPT_NA_EN", unit(TSRequest.RT_GET, "/db/languages/languageSlots[3]/language"));
        // Also waits for the tree to lay out again, so the new name fits its row.
        PageTestSupport.waitFor(() -> "English (North America)".equals(slots.getModel().getChild(slots.getModel().getRoot(), 2).toString())
                && slots.getHeight() == slots.getPreferredSize().height);
    }

    /** Reboot when idle: the unit takes the minutes given; without minutes it refuses the command and keeps its reboot time. */
    @Test(timeout = 60000)
    public void i_rebootWhenIdle() throws Exception {
        // "60" first, then an empty value. Both rounds expect 60:00, the second because the
        // refused command leaves the first round's time.
        for (String minutes : new String[] {"60", ""}) {
            PageTestSupport.clickMenuLater("MenuItem_Reboot");
            RebootOptionsPanel options = PageTestSupport.find(dialog("Reboot System"), RebootOptionsPanel.class);
            java.lang.reflect.Field field = RebootOptionsPanel.class.getDeclaredField("minutes");
            field.setAccessible(true);
            PageTestSupport.onSwing(() -> {
                PageTestSupport.find(options, JRadioButton.class, new PropertiesUtils("TextResources/Internationalization/Phoenix")
                        .getValueFromKey("UpdateFW_RebootOption3")).doClick();
                ((JTextField) field.get(options)).setText(minutes);
                return null;
            });
            press("Reboot System", "OK");
            assertEquals("60:00", unit(TSRequest.RT_GET, "/db/System/reboot/whenIdleCommand"));
        }
    }

    @Test(timeout = 60000)
    public void j_rebootAtASetTimeReachesTheUnitAsThatDateAndTime() throws Exception {
        // The time dialog opens at this unit clock, so its OK sends that same instant back as
        // day/month/full year with 12-hour time.
        PageTestSupport.write("SystemTimeDateAndTime", "DAY16_MONTH12_YEAR26_TIME12:00:00PM");
        PageTestSupport.clickMenuLater("MenuItem_Reboot");
        JDialog reboot = dialog("Reboot System");
        PageTestSupport.onSwing(() -> { PageTestSupport.find(reboot, JRadioButton.class, "Reboot at a set time").doClick(); return null; });
        SwingUtilities.invokeLater(() -> PageTestSupport.find(reboot, AbstractButton.class, "Set Time...").doClick());
        RebootOptionsTimeDateSelectionDialog time = PageTestSupport.dialog(RebootOptionsTimeDateSelectionDialog.class);
        PageTestSupport.onSwing(() -> { PageTestSupport.find(time, AbstractButton.class, "OK").doClick(); return null; });
        PageTestSupport.waitFor(() -> !time.isShowing());
        press("Reboot System", "OK");
        PageTestSupport.waitFor(() -> "16/12/2026 12:00:00PM".equals(unit(TSRequest.RT_GET, "/db/System/reboot/atTimeCommand")));
    }

    @Test(timeout = 60000)
    public void k_dateAndTimeDialogShowsNoRawToken() throws Exception {
        PageTestSupport.clickMenuLater("MenuItem_DateTime");
        JDialog d = dialog("Date and Time Properties");
        // A % in any text marks a placeholder left unfilled.
        assertFalse(texts(d), PageTestSupport.onSwing(() -> texts(d)).contains("%"));
        PageTestSupport.onSwing(() -> { d.dispose(); return null; });
    }
}
