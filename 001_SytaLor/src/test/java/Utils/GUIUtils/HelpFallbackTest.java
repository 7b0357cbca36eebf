/*
 * Tests HelpBorder.showHelpPage by catching the URL it logs. browsedUrl attaches a handler to
 * HelpBorder's logger, keeps the text after "Before browsing: " from each record, calls
 * showHelpPage and requires exactly one URL. A panel whose HELP_FILE client property holds the
 * Help_VM_Greeting topic must lead to vm_greeting.html under the base URL; a bare panel must lead
 * to index.html. Both URLs must name existing files.
 */
package Utils.GUIUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Utils.PropertiesUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.junit.Test;

/** A help icon's topic, which the help library stand-in cannot display, is opened in the browser from the help folder. */
public class HelpFallbackTest {

    private static String browsedUrl(JPanel component) {
        final List<String> urls = new ArrayList<String>();
        Logger logger = Logger.getLogger(HelpBorder.class.getName());
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                if (record.getMessage().startsWith("Before browsing: ")) {
                    urls.add(record.getMessage().substring("Before browsing: ".length()));
                }
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(handler);
        try {
            HelpBorder.showHelpPage(component);
        } catch (RuntimeException noBrowserHere) {
            // Desktop.browse: no browser on a bare X server
        } finally {
            // Removing the handler in finally stops it from collecting records from later calls.
            logger.removeHandler(handler);
        }
        assertEquals(1, urls.size());
        return urls.get(0);
    }

    @Test
    public void topicAndGeneralHelpOpenExistingPagesUnderTheBaseUrl() throws Exception {
        JPanel panel = new JPanel();
        panel.putClientProperty("HELP_FILE", new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("Help_VM_Greeting"));

        String topicUrl = browsedUrl(panel);
        assertEquals(WWHelpUtility.getParamBaseURL() + "/vm_greeting.html", topicUrl);
        // new File(URI) accepts only a file: URI and throws IllegalArgumentException for any other
        // scheme, so this also checks the URL is local.
        assertTrue(new File(new URI(topicUrl)).isFile());

        String indexUrl = browsedUrl(new JPanel());
        assertEquals(WWHelpUtility.getParamBaseURL() + "/index.html", indexUrl);
        assertTrue(new File(new URI(indexUrl)).isFile());
    }
}
