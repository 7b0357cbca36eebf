package SytaLor.Actions;

import static SytaLor.ConfigurationComponents.PageTestSupport.*;
import static org.junit.Assert.assertEquals;

import ObteTo.BasicDataTypes.NameVal;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTorPopUp;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionGeneralDetails;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

/** Connecting to a unit (the unit stand-in), closing it and connecting again, as a user does. */
public class UnitConnectionTest {

    private static final NameVal[] EXT = {ctx("localExtId", "1"), ctx("localExtBoxId", "1")};

    /** A value saved before File > Close is shown after connecting again from the front page and by File > Connect to WelvoTor. */
    @Test(timeout = 180000)
    public void savedValueShownAfterConnectingAgain() throws Exception {
        int port = connectUnit();
        write("localExtFirstName", "Ada", EXT);
        clickMenu("MenuItem_Save");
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

    private static String firstNameShown() throws Exception {
        final JTextField firstName = find(find(showPage("ResourceSandboxElementExtPt_Local"), LocalExtensionGeneralDetails.class), JTextField.class);
        waitFor(() -> !firstName.getText().isEmpty());
        return onSwing(firstName::getText);
    }

    private static JTextField field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (JTextField) f.get(owner);
    }
}
