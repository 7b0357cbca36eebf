/*
 * Builds the administration panel that edits the system name and the system password, and decides
 * whether the application may shut down based on the stored password. The constructor first
 * creates and lays out the widgets, then puts input filters on both fields and registers each
 * field under a controller key: "SystemName" for the name and "SystemPassword" for the password.
 * isShutdownAllowed reads the stored "SystemPassword" value back through EvnoVel_2's framework
 * object rather than from the field's text, and it refuses shutdown when that value is 1 to 3
 * characters long.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** Contains generic settings for the system
 */
public class AdminPasswordPanel
extends BaseUIPanel {
    /** Panel that contains the password & username fields */
    private JPanel jPanel1;
    /** Name of the system */
    private JTextField nameField;
    /** System name label */
    private JLabel nameLabel;
    /** Password of the system */
    private JPasswordField passwordField;
    /** Password label */
    private JLabel passwordLabel;

    /** Initializes UI elements. Standard constructor
     */
    public AdminPasswordPanel() {
        // Must run first: the filters and fillRegistrationTable below use nameField and
        // passwordField, which stay null until initComponents creates them.
        initComponents();
        new LimitedDigitTextComponentFilter(nameField, 24);
        fillRegistrationTable();
        // The upper bound 99999999 has eight digits.
        new LimitedValueNumberTextComponentFilter(passwordField, 0, 99999999);
        // properties is inherited from BaseUIPanel; the looked-up help key is stored as a client
        // property on this panel.
        putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Admin"));
    }

    /**
     * Init comp.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        nameLabel = new JLabel();
        passwordLabel = new JLabel();
        nameField = new JTextField();
        passwordField = new JPasswordField();
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setBorder(BorderFactory.createTitledBorder(bundle.getString("ADMIN_Title")));
        setName("administration");
        setOpaque(false);
        // Preferred size is 350 by 100 pixels.
        setPreferredSize(new java.awt.Dimension(350, 100));
        setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        nameLabel.setText(bundle.getString("ADMIN_SystemName"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        // The labels sit in column 0 and are anchored EAST, so their text lines up against the
        // fields in column 1.
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 0);
        jPanel1.add(nameLabel, gridBagConstraints1);

        passwordLabel.setText(bundle.getString("ADMIN_SystemPass"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        // Unlike the name label, this cell has no weightx, so only row 0's label cell shares extra
        // width.
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 0);
        jPanel1.add(passwordLabel, gridBagConstraints2);

        nameField.setColumns(13);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(nameField, gridBagConstraints3);

        passwordField.setColumns(13);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        // This is the only cell with vertical weight, so any extra height given to jPanel1 goes to
        // row 1.
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(passwordField, gridBagConstraints4);

        // RELATIVE placement, NORTHWEST anchor and fill NONE keep jPanel1 at its preferred size in
        // the top-left corner of this panel.
        GridBagConstraints gridBagConstraints =
            new GridBagConstraints(
                GridBagConstraints.RELATIVE,
                GridBagConstraints.RELATIVE,
                1,
                1,
                1.0,
                1.0,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE,
                new java.awt.Insets(0, 0, 0, 0),
                0,
                0);

        add(jPanel1, gridBagConstraints);
    }

    /** Load up our data */
    protected void fillRegistrationTable() {
        // Binds nameField to the controller key "SystemName"; the 8 and null are passed as they
        // stand.
        addRegistrationEntry(
            new WidgetControllerInfo(
                8,
                null,
                new ControllerDefinition[] { new ControllerDefinition("SystemName")},
                new WidgetInfo(nameField)));

        // Registers passwordField under "SystemPassword", the same attribute name that
        // isShutdownAllowed queries.
        addRegistrationEntry(
            new WidgetControllerInfo(
                8,
                null,
                new ControllerDefinition[] { new ControllerDefinition("SystemPassword")},
                new WidgetInfo(passwordField)));
    }

    /**
     * If there is a password, check if it is valid before allowing the shutdown
     *  @return true if application can shutdown, otherwise false
     */
    public boolean isShutdownAllowed() {
        //Check if password was entered
        GuiDataBunch query = new GuiDataBunch();

        // The entry is keyed by the system ID and "SystemPassword" and carries a null value. It
        // serves both as the query and as the key for finding the answer in the result.
        GuiDataEntry entry =
            new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemPassword", null, null);
        query.addGuiDataEntry(entry);
        GuiDataBunch result = EvnoVel_2.getFwImplObj().retrieveData(query);
        // Any exception thrown while reading the stored password is caught and ignored, so the
        // method then returns true.
        try {
            String password = result.findMatchingGuiDataEntry(entry).getAttributeValue();
            // An empty password means no password is set and is accepted. For example, "" and
            // "1234" pass, while "123" has length 3 and blocks shutdown.
            if ((password.length() > 0) && (password.length() < 4)) {
                AdminInvalidPasswordDialog invalidPassword = new AdminInvalidPasswordDialog();
                invalidPassword.setVisible(true);
                // Focus returns to the password field so the user can correct the value.
                passwordField.requestFocus();
                return false;
            }
        }
        catch (Exception e) {
        }

        return true;
    }

}
