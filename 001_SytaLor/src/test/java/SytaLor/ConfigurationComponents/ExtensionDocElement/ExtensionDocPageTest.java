/*
 * Opens a fresh copy of the default configuration, shows the extension documentation About page
 * and checks that its editor pane text contains both numbering ranges.
 */
package SytaLor.ConfigurationComponents.ExtensionDocElement;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;

import org.junit.Test;

public class ExtensionDocPageTest {

    @Test
    public void aboutNodeShowsTheExtensionNumbering() throws Exception {
        open(defaultConfigCopy());
        final ExtensionDocElementSelfUI page = (ExtensionDocElementSelfUI) showPage("ResourceSandboxElementExtPt_About");
        // The pane's text is read on the Swing thread through onSwing.
        String text = onSwing(() -> find(page, JEditorPane.class).getText());
        assertTrue(text.contains("111 - 118") && text.contains("151 - 158"));
    }
}
