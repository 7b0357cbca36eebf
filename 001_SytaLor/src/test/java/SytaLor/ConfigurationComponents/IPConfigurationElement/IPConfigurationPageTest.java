/*
 * Edits a copy of the default configuration to add a second in-service unit and a stored proxy of
 * UNIT_1, then opens it. The test checks that the IP configuration page shows Unit 1 and that
 * choosing Unit 2 in the proxy dialog updates the page's combo box. It then checks that the choice
 * is stored as UNIT_2 after save and reopen.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class IPConfigurationPageTest {

    @Test
    public void proxyUnitShownAndChangedThroughTheProxyDialog() throws Exception {
        File file = defaultConfigCopy();
        String tsd = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // String.replace puts box 2 before </platform> and the ipConfig block before </db>; if
        // either tag is absent from the copy, that part is not added.
        Files.write(file.toPath(), tsd.replace("</platform>", "<box Id=\"2\"><operState>IN_SERVICE</operState></box></platform>")
                .replace("</db>", "<System><ipConfig><proxy>UNIT_1</proxy></ipConfig></System></db>").getBytes("UTF-8"));
        open(file);
        final IPConfigurationElementSelfUI page = (IPConfigurationElementSelfUI) showPage("ResourceSandboxElementExtPt_IPConfiguration");
        Thread.sleep(1000);
        final JComboBox proxy = find(page, JComboBox.class);
        assertEquals("Unit 1", onSwing(() -> proxy.getSelectedItem()));

        SwingUtilities.invokeLater(() -> find(page, JButton.class, "Set Proxy Unit...").doClick());
        ProxyDialog dialog = null;
        // Polls up to 100 times, 100 ms apart (about ten seconds), for a visible ProxyDialog among
        // all windows.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof ProxyDialog && window.isVisible()) {
                    dialog = (ProxyDialog) window;
                }
            }
        }
        final ProxyDialog shown = dialog;
        onSwing(() -> {
            find(shown.getContentPane(), JRadioButton.class, "Unit 2").doClick();
            find(shown.getContentPane(), JButton.class, "OK").doClick();
            return null;
        });
        Thread.sleep(500);
        assertEquals("Unit 2", onSwing(() -> proxy.getSelectedItem()));
        saveAndReopen(file);
        // The page shows the label "Unit 2", while the stored value is the constant UNIT_2.
        assertEquals("UNIT_2", read("SystemIpConfigProxy"));
    }
}
