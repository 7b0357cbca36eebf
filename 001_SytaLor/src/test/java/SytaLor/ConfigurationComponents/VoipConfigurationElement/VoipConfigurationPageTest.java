/*
 * Checks the VoIP configuration page. The test rewrites a copy of the default configuration to set
 * voIPTrunks to 4, a trunk SIP port of 5062, a dynamic WAN address and one provider. It then
 * checks the port field shows 5062, changes it to 5064, ticks the registrar checkbox and expects
 * an FQDNWarningDialog. After saveAndReopen it reads both stored values back.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VoipConfigurationPageTest {

    @Test
    public void portShownAndChangedRegistrarWithDynamicWanWarns() throws Exception {
        File file = defaultConfigCopy();
        String tsd = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The new System and VoIP elements go in just before the closing </db> tag; if the
        // voIPTrunks text is not found, replace leaves the file as it was.
        Files.write(file.toPath(), tsd.replace("<voIPTrunks>0</voIPTrunks>", "<voIPTrunks>4</voIPTrunks>").replace("</db>",
                "<System><ipConfig><wanIpType>DYNAMIC</wanIpType></ipConfig></System>"
                + "<VoIP><sys><trunkSipPort>5062</trunkSipPort><sp Id=\"0\"><providerName>Office</providerName></sp></sys></VoIP></db>")
                .getBytes("UTF-8"));
        open(file);
        final VoipConfigurationElementSelfUI page = (VoipConfigurationElementSelfUI) showPage("ResourceSandboxElementExtPt_VoipConfiguration");
        // Fixed one-second pause to let the page load before its field is read.
        Thread.sleep(1000);
        final JTextField port = find(page, JTextField.class, "VoIPSysTrunkSipPort");
        assertEquals("5062", onSwing(() -> port.getText()));
        onSwing(() -> {
            port.setText("5064");
            port.postActionEvent();
            return null;
        });

        // The location as registrar while the WAN address is dynamic and has no host name: the FQDN warning
        final JCheckBox registrar = find(page, JCheckBox.class, "The WelvoTor location is the proxy");
        // invokeLater leaves the test thread free to poll for the warning window while it is
        // showing.
        SwingUtilities.invokeLater(() -> registrar.doClick());
        Window warning = null;
        // Polls up to 100 times at 100 ms, about 10 s, for a visible FQDNWarningDialog.
        for (int i = 0; i < 100 && warning == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof FQDNWarningDialog && window.isVisible()) {
                    warning = window;
                }
            }
        }
        final Window shown = warning;
        assertEquals(true, shown != null);
        onSwing(() -> {
            shown.dispose();
            return null;
        });

        saveAndReopen(file);
        assertEquals("5064", read("VoIPSysTrunkSipPort"));
        // The ticked registrar checkbox is expected to be stored as "1".
        assertEquals("1", read("VoIPSysTsLocationIsRegistrar"));
    }
}
