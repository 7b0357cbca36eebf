/*
 * Builds a temporary .tsd from the shipped default configuration, with box 1's attendant console
 * feature set to FEATURE_FULL_DISABLED, and connects to it as a unit. The test checks that the
 * attendant console card on the licensed add-ons page reads inactive. It then opens the activation
 * dialog with Activate It, enters and submits a key, dismisses the key-failed dialog and closes
 * the activation dialog. Finally it checks that the card still reads inactive and that the
 * framework's stored feature status is unchanged. The button and status texts are looked up from
 * the same resource bundle the page uses, so the labels match in any locale.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.find;
import static SytaLor.ConfigurationComponents.PageTestSupport.onSwing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PageTestSupport;


import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The licensed add-ons page of a connected unit (the unit stand-in): an activation key the unit refuses leaves the add-on inactive. */
public class LicensedAddOnsPageTest {

    /**
     * getBundle throws MissingResourceException when the bundle cannot be found, so a missing
     * bundle fails the class at load time.
     */
    private static final ResourceBundle TEXT = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

    @Test
    public void refusedKeyLeavesAddOnInactive() throws Exception {
        // The temporary file is removed when the JVM exits.
        File tsd = File.createTempFile("unit", ".tsd");
        tsd.deleteOnExit();
        String config = new String(Files.readAllBytes(Paths.get("ApplicationFiles/Data/newDefConfigFile.tsd")), StandardCharsets.UTF_8);
        // Inserts a features block before </db>: box 1, feature 1, named
        // FEATURE_ATTENDANT_CONSOLE, with status FEATURE_FULL_DISABLED.
        Files.write(tsd.toPath(), config.replace("</db>", "  <features>\n    <box Id=\"1\">\n      <feature Id=\"1\">\n"
                + "        <name>FEATURE_ATTENDANT_CONSOLE</name>\n        <status>FEATURE_FULL_DISABLED</status>\n"
                + "      </feature>\n    </box>\n  </features>\n</db>").getBytes(StandardCharsets.UTF_8));
        PageTestSupport.connectUnit(tsd);

        Container page = PageTestSupport.showPage("ResourceSandboxElementExtPt_LicensedAddOns");
        final AttendantConsoleAddOnPanel card = find(page, AttendantConsoleAddOnPanel.class);
        // The status text is also the assertion message, so a failure shows what the card read.
        assertTrue(statusOf(card), statusOf(card).contains(TEXT.getString("Status_InActive")));

        final JButton activateIt = find(card, JButton.class, TEXT.getString("ACTIVATE_IT"));
        assertTrue(onSwing(activateIt::isEnabled));
        // The button is clicked through invokeLater so the test thread does not wait on the click
        // that opens the dialog; PageTestSupport.dialog then waits for it.
        SwingUtilities.invokeLater(activateIt::doClick);
        final Window activate = PageTestSupport.dialog(ActivateItDialog.class);
        onSwing(() -> {
            keyField(activate).setText("ABCD-1234-EFGH");
            return null;
        });
        // Activate is clicked through invokeLater because it leads to the key-failed dialog, which
        // is waited for on the next line.
        SwingUtilities.invokeLater(() -> find(activate, JButton.class, TEXT.getString("Activate")).doClick());
        Window failed = PageTestSupport.dialog(KeyFailedDialog.class);
        onSwing(() -> {
            failed.dispose();
            return null;
        });
        // After a refusal, the activation dialog must still be showing once the failure dialog has
        // gone.
        PageTestSupport.waitFor(() -> !failed.isShowing() && activate.isShowing());
        onSwing(() -> {
            find(activate, JButton.class, TEXT.getString("Button_Close")).doClick();
            return null;
        });
        PageTestSupport.waitFor(() -> !activate.isShowing());

        assertTrue(statusOf(card), statusOf(card).contains(TEXT.getString("Status_InActive")));
        ArrayList<NameVal> feature = new ArrayList<NameVal>();
        feature.add(new NameVal("featuresBoxId", "1"));
        feature.add(new NameVal("featuresBoxFeatureId", "1"));
        // Queries the framework directly rather than the page. The entry names the system, the
        // featuresBoxFeatureStatus attribute and the box 1, feature 1 context.
        // findMatchingGuiDataEntry picks that entry's answer from the returned bunch.
        GuiDataEntry status = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "featuresBoxFeatureStatus", null, feature);
        GuiDataBunch query = new GuiDataBunch();
        query.addGuiDataEntry(status);
        assertEquals("FEATURE_FULL_DISABLED", EvnoVel_2.getFwImplObj().retrieveData(query).findMatchingGuiDataEntry(status).getAttributeValue());
    }

    /** The activation key field: the editable text field of the dialog. */
    private static JTextField keyField(Container parent) {
        // Depth-first in component order; text fields that are not editable are skipped, and null
        // is returned when none is editable.
        for (java.awt.Component child : parent.getComponents()) {
            if (child instanceof JTextField && ((JTextField) child).isEditable()) {
                return (JTextField) child;
            }
            JTextField found = child instanceof Container ? keyField((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String statusOf(final AttendantConsoleAddOnPanel card) throws Exception {
        // The card's status label is read on the Swing thread.
        return onSwing(() -> card.status.getText());
    }
}
