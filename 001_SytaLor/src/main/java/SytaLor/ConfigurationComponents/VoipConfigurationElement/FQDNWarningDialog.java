package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;

/**
 * Warns that the WelvoTor location acts as registrar while its WAN address is dynamic and no host name (FQDN) is set.
 */
public class FQDNWarningDialog extends GenericWarningDialog {

    public FQDNWarningDialog() {
        // All behaviour comes from GenericWarningDialog; only the key is specific here.
        super("FQDN_WARNING");
    }
}
