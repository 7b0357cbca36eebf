package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

/**
 * The call reporting add-on card: a PC application whose licence is not kept on the unit,
 * so it can be tried and bought here, not activated.
 */
public class CallReportingAddOnPanel extends AttendantConsoleAddOnPanel {

    public CallReportingAddOnPanel() {
        super(null, null, null, "Call_Reporting");
        // The licence is not kept on the unit, so there is nothing to activate here.
        activateItButton.setVisible(false);
    }

    /**
     * Always shows not applicable and never queries the unit.
     */
    @Override
    public void refreshData() {
        status.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("NOT_APPLICABLE"));
    }
}
