/*
 * A HyperlinkListener for Swing text components in which only activation events act; a link that
 * can't be parsed or opened is printed as a stack trace and otherwise ignored.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObteTo.UITypes.JHyperlink;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens activated hyperlinks in the mail client or the browser.
 */
class MyHyperLinkListener implements HyperlinkListener {
    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Entered and exited events are ignored, and the event type is matched by its string form.
        if (e.getEventType().toString().compareTo("ACTIVATED") == 0) {
            try {
                String link = e.getURL().toString();
                // mailto links go to the desktop mail client and every other link goes to the
                // browser.
                if (JHyperlink.isMailtoLink(link)) {
                    Desktop.getDesktop().mail(new URI(link));
                }
                else Desktop.getDesktop().browse(new URI(link));
            }
            catch (URISyntaxException ex) {
                ex.printStackTrace();
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
