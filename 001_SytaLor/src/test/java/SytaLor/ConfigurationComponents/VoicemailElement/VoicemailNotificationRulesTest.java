/*
 * Checks which error, if any, the Voicemail page raises when asked whether it may be left, for a
 * series of notification settings written into voicemail box 1 of a default configuration copy.
 * set changes the file directly. leave asks the page on the event thread, closes any error dialog
 * and names the error by its resource key. The settings build on one another, so each assertion
 * depends on the ones before it.
 */
package SytaLor.ConfigurationComponents.VoicemailElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.ctx;
import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static org.junit.Assert.assertEquals;

import ObvoLor.BaseSelfUI;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.PageTestSupport;

import java.awt.Window;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The notification rules the Voicemail page checks before it is left (DialedNotificationPanel, EmailNotificationPanel). */
public class VoicemailNotificationRulesTest {

    @Test
    public void notificationWithoutAddressKeepsThePage() throws Exception {
        PageTestSupport.open(PageTestSupport.defaultConfigCopy());
        set("ActivationType", "VMTYPE_VM");
        set("NotifHasPhoneNum", "1");
        BaseSelfUI page = PageTestSupport.showPage("ResourceSandboxElementExtPt_Voicemail");
        VoicemailPageTest.waitFor(find(page, JTextField.class), "");

        // Phone notification is on with no number stored, so leaving is refused with the
        // phone-number error.
        assertEquals("ErrorDialog_Invalid_Phone_number", leave(page));
        set("NotifPhoneNum", "5551234"); // the phone's number given, the pager's still checked
        set("NotifHasPager", "1");
        assertEquals("ErrorDialog_Invalid_Pager_number", leave(page));
        set("NotifHasPhoneNum", "0");
        set("NotifHasPager", "1");
        // With phone notification off, the pager is still checked on its own.
        assertEquals("ErrorDialog_Invalid_Pager_number", leave(page));
        set("NotifPagerNum", "5551234");
        set("NotifEmailActive", "1");
        // E-mail notification with no address stored is refused.
        assertEquals("ErrorDialog_Invalid_Email_address", leave(page));
        set("NotifEmailAddresses", "EMAIL_1,EMAIL_2,EMAIL_3,EMAIL_4,EMAIL_5");
        // Five addresses give the too-many error, while the single address below is accepted.
        assertEquals("ErrorDialog_Too_Many_Email_addresses", leave(page));
        set("NotifEmailAddresses", "EMAIL_1");
        assertEquals("allowed", leave(page));
        set("NotifEmailAddresses", "");
        set("ActivationType", "VMTYPE_ANN");
        // With activation type VMTYPE_ANN, an empty address list no longer blocks leaving, even
        // though e-mail notification is still on.
        assertEquals("allowed", leave(page));
    }

    private static void set(String name, String value) throws Exception {
        PageTestSupport.write("generalVM" + name, value, ctx("generalVMId", "1"), ctx("generalVMBoxId", "1"));
        // An empty task run through onSwing waits for events queued before it, so whatever the
        // write queued is handled before the page is asked.
        onSwing(() -> null);
    }

    /** Asks the page whether it may be left; returns the key of the error shown (closing it), or "allowed". */
    private static String leave(final BaseSelfUI page) throws Exception {
        final AtomicReference<Boolean> allowed = new AtomicReference<Boolean>();
        // Asked later on the event thread because a refusal shows a modal dialog that would block
        // onSwing.
        SwingUtilities.invokeLater(() -> allowed.set(page.isShutdownAllowed()));
        String shown = null;
        long end = System.currentTimeMillis() + 20000;
        // Loops until isShutdownAllowed returns or 20 seconds pass, dismissing each error dialog
        // it finds along the way.
        while (allowed.get() == null && System.currentTimeMillis() < end) {
            GenericErrorDialog dialog = onSwing(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof GenericErrorDialog && window.isShowing()) {
                        return (GenericErrorDialog) window;
                    }
                }
                return null;
            });
            if (dialog != null) {
                String text = onSwing(() -> find(dialog, JLabel.class).getText());
                ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
                // Maps the label text back to its key by scanning every ErrorDialog_ entry for
                // equal text; if two keys share a text, the last one scanned wins.
                for (String key : bundle.keySet()) {
                    if (key.startsWith("ErrorDialog_") && bundle.getString(key).equals(text)) {
                        shown = key;
                    }
                }
                // Pressing the dialog's first button closes it, so isShutdownAllowed can return.
                onSwing(() -> { find(dialog, JButton.class).doClick(); return null; });
            }
            Thread.sleep(100);
        }
        // A shown error must go with a refusal and no error with permission; a timeout leaves
        // allowed null and fails here.
        assertEquals(shown == null, allowed.get());
        return shown == null ? "allowed" : shown;
    }
}
