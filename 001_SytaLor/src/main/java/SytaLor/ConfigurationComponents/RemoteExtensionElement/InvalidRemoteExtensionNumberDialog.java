/*
 * Error dialog for a remote extension that passes one fixed message key to GenericErrorDialog.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

public class InvalidRemoteExtensionNumberDialog extends GenericErrorDialog {

    public InvalidRemoteExtensionNumberDialog() {
        super("ErrorDialog_RemoteExt_NoNumber");
    }
}
