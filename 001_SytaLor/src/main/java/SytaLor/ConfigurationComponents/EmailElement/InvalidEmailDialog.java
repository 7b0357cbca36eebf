/*
 * Error dialog that passes the fixed name ErrorDialog_Email_Invalid to GenericErrorDialog and adds
 * nothing else.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

public class InvalidEmailDialog extends GenericErrorDialog {

    public InvalidEmailDialog() {
        super("ErrorDialog_Email_Invalid");
    }
}
