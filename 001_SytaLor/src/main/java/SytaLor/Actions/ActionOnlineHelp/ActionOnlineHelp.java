/*
 * Opens the online help page in the system browser when the menu item fires. The current region
 * and language are filled into the ONLINE_HELP_URI pattern, and any I/O or URI syntax failure is
 * only printed.
 */
package SytaLor.Actions.ActionOnlineHelp;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;

import Utils.CountryUtils;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;

import javax.swing.JMenuItem;

public class ActionOnlineHelp extends BaseAction {
    public ActionOnlineHelp(JMenuItem menuItem) {
        super(menuItem);
    }

    @Override
    public void handleEvent(Event e) {
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        try {
            String country, language;
            country = CountryUtils.getCurrentRegion();
            language = CountryUtils.getCurrentLanguage();
            // MessageFormat puts the region into placeholder {0} and the language into {1}, so a
            // pattern without these placeholders gives the same URI for every locale.
            URI uri = new URI(MessageFormat.format(properties.getValueFromKey ( "ONLINE_HELP_URI" ),country, language));
            Desktop.getDesktop().browse(uri);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
