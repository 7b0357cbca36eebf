package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

/**
 * Error shown when a troubleshooting link is clicked while the port test still runs.
 */
public class TestStillRunningError extends GenericErrorDialog {

    public TestStillRunningError() {
        // The resource key of the message GenericErrorDialog shows.
        super("PORT_TEST_STILL_RUNNING");
    }
}
