/*
 * Edits four stored SMTP settings of one resource: whether logon is required, user name, password
 * and port. placeInitialValues reads them with one retrieveData call into the check box and three
 * text fields, and applyUserChanges writes all four back with one setData call. The resId and
 * context given to the constructor address every entry. The logon check box enables or disables
 * the user name and password widgets through updateLogonFields, both on a click and after a load,
 * and the defaults button only rewrites the port field, so nothing is stored until
 * applyUserChanges runs.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BasePanelForDialog;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * More settings of the outgoing (SMTP) mail server: logon and port.
 */
public class EmailOutgoingSettingsPanel extends BasePanelForDialog {

    /**
     * Stores the addressing values and builds the widgets but loads no data; a host such as
     * EmailMoreSettingsDialog calls placeInitialValues afterwards.
     */
    public EmailOutgoingSettingsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {

        super();
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        initComponents();
        // The filters wrap fields created by initComponents, so they must follow it; the numbers
        // given are 31 for the logon fields and 15 for the port.
        new LimitedDigitTextComponentFilter(usernameField, 31);
        new LimitedDigitTextComponentFilter(passwordField, 31);
        new LimitedDigitTextComponentFilter(outgoingMailPortField, 15);

        // Help for the port group is looked up by key in the inherited properties and attached as
        // the HELP_FILE client property of that panel.
        serverPortsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_Server"));
    }

    private void initComponents() {
        contentPanel = new JPanel();
        authenticatePanel = new JPanel();
        requiresLogonCheckB = new JCheckBox();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JTextField();
        serverPortsPanel = new JPanel();
        outgoingMailPortLabel = new JLabel();
        outgoingMailPortField = new JTextField();
        portDefaultsButton = new JButton();
        GridBagConstraints gridBagConstraints;

        this.setOpaque(false);
        this.setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        authenticatePanel.setBorder(BorderFactory.createTitledBorder(rb.getString("EMAIL_IncomingServer_Dialog_Authentication_title")));
        authenticatePanel.setName("NO_HELP");
        authenticatePanel.setOpaque(false);
        authenticatePanel.setLayout(new GridBagLayout());

        requiresLogonCheckB.setText(rb.getString("EMAIL_MoreSettings_Authenticate_ReqLogon_label"));
        requiresLogonCheckB.setOpaque(false);
        // Each click re-derives the enabled state from the new selection, so the check box and the
        // four logon widgets stay in step.
        requiresLogonCheckB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                updateLogonFields();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // REMAINDER lets the check box span the label and field columns below it.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        authenticatePanel.add(requiresLogonCheckB, gridBagConstraints);

        usernameLabel.setText(rb.getString("EMAIL_MoreSettings_Authenticate_username_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        authenticatePanel.add(usernameLabel, gridBagConstraints);

        usernameField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the user name column gets weight, so extra width goes to the field column rather
        // than the label column.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        authenticatePanel.add(usernameField, gridBagConstraints);

        passwordLabel.setText(rb.getString("EMAIL_MoreSettings_Authenticate_password_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        authenticatePanel.add(passwordLabel, gridBagConstraints);

        passwordField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        authenticatePanel.add(passwordField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(authenticatePanel, gridBagConstraints);

        serverPortsPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("EMAIL_MoreSettings_ServerPortNumber_title")));
        serverPortsPanel.setName("ServerPortNumbers");
        serverPortsPanel.setOpaque(false);
        serverPortsPanel.setLayout(new GridBagLayout());

        outgoingMailPortLabel.setText(rb.getString("EMAIL_MoreSettings_outgoingServer_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, 5, 5, 0);
        serverPortsPanel.add(outgoingMailPortLabel, gridBagConstraints);

        outgoingMailPortField.setColumns(8);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serverPortsPanel.add(outgoingMailPortField, gridBagConstraints);

        portDefaultsButton.setText(rb.getString("Button_UserDefaults"));
        portDefaultsButton.setOpaque(false);
        portDefaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // Fills the port field with 25 only; like any other edit, it is stored only when
                // applyUserChanges runs.
                outgoingMailPortField.setText("25");
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // This weight gives the spare width to the button column, keeping label, field and button
        // packed at the left.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 5, 5, 5);
        serverPortsPanel.add(portDefaultsButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(serverPortsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.add(contentPanel, gridBagConstraints);
    }

    /**
     * Enables the user name and password labels and fields exactly when logon is required; a
     * cleared box disables all four.
     */
    private void updateLogonFields() {
        boolean logon = requiresLogonCheckB.isSelected();
        usernameLabel.setEnabled(logon);
        usernameField.setEnabled(logon);
        passwordLabel.setEnabled(logon);
        passwordField.setEnabled(logon);
    }

    @Override
    public void placeInitialValues() {
        // The order of these names fixes the index of each value below: 0 logon flag, 1 user name,
        // 2 password, 3 port.
        String[] names = {"SystemEmailConfigServerReqLogon", "SystemEmailConfigUsernameSMTP", "SystemEmailConfigPasswordSMTP", "SystemEmailConfigPortSMTP"};
        GuiDataBunch bunch = new GuiDataBunch();
        for (String name : names) {
            // A null value makes each entry a query pointer for that name under resId and context.
            bunch.addGuiDataEntry(new GuiDataEntry(resId, name, null, context));
        }
        GuiDataBunch retval = serviceIF.retrieveData(bunch);
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            // Each answer is found by an entry built the same way as its query, so values line up
            // with names by index.
            values[i] = retval.findMatchingGuiDataEntry(new GuiDataEntry(resId, names[i], null, context)).getAttributeValue();
        }
        // Any stored value other than "0" ticks the box, e.g. "1" does and "0" does not.
        requiresLogonCheckB.setSelected(!values[0].equals("0"));
        usernameField.setText(values[1]);
        passwordField.setText(values[2]);
        outgoingMailPortField.setText(values[3]);
        // Needed after the programmatic setSelected, which fires no action event, so the logon
        // widgets would otherwise keep their old state.
        updateLogonFields();
    }

    @Override
    public void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        // The box is stored as "1" when ticked and "0" otherwise, the form placeInitialValues
        // reads back.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemEmailConfigServerReqLogon", requiresLogonCheckB.isSelected() ? "1" : "0", context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemEmailConfigUsernameSMTP", usernameField.getText(), context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemEmailConfigPasswordSMTP", passwordField.getText(), context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemEmailConfigPortSMTP", outgoingMailPortField.getText(), context));
        // All four entries are written in one setData call with the widget values as they stand at
        // the call.
        serviceIF.setData(bunch);
    }

    /**
     * Resource id and context passed into every GuiDataEntry this panel reads or writes.
     */
    private Integer resId;
    /**
     * Service used both for the read in placeInitialValues and for the write in applyUserChanges.
     */
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private JPanel authenticatePanel;
    private JPanel contentPanel;
    private JCheckBox requiresLogonCheckB;
    private JTextField outgoingMailPortField;
    private JLabel outgoingMailPortLabel;
    private JTextField passwordField;
    private JLabel passwordLabel;
    private JButton portDefaultsButton;
    private JPanel serverPortsPanel;
    private JTextField usernameField;
    private JLabel usernameLabel;
}
