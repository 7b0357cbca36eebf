/*
 * Lets the user view and edit incoming mail server settings: a username and password, a port, a
 * polling interval chosen from a combo box, and a flag for deleting unrecognized mail. The
 * constructor builds the widgets, attaches LimitedDigitTextComponentFilter objects to the three
 * text fields, replaces the interval keys in the combo box with their looked-up texts, and tags
 * each group panel with a help key. placeInitialValues asks serviceIF for five named attributes
 * and fills the widgets by position, and applyUserChanges sends the same five names back with the
 * widget values. The interval is stored as a key but shown as looked-up text, so makeInternational
 * must run before either data method.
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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EmailIncomingSettingsPanel extends BasePanelForDialog {

    /**
     * Order matters here: initComponents creates every field that the filters and client
     * properties refer to, and makeInternational rewrites the combo box items before any stored
     * value is selected in it.
     */
    public EmailIncomingSettingsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {

        super();
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        initComponents();
        // The filter objects are not kept in fields; each is handed its text field when it is
        // built, with 31 for the two credential fields and 15 for the port field as its second
        // argument.
        new LimitedDigitTextComponentFilter(usernameNoServerField, 31);
        new LimitedDigitTextComponentFilter(passwordNoServerField, 31);
        new LimitedDigitTextComponentFilter(incomingMailPortField, 15);

        makeInternational();

        // Each group panel carries a help file name under the client property key "HELP_FILE",
        // looked up through properties; whatever reads it must use the same key string.
        authenticatePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_InAuth"));
        serverPortsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_InServerPort"));
        mailServerOptionsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_InServerOptions"));

    }

    /**
     * Builds three titled group panels and stacks them in one column of contentPanel at gridy 0, 1
     * and 2, each with its own GridBagLayout; no stored values are loaded here.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        authenticatePanel = new JPanel();
        usernameNoServerLabel = new JLabel();
        usernameNoServerField = new JTextField();
        passwordNoServerLabel = new JLabel();
        passwordNoServerField = new JTextField();
        serverPortsPanel = new JPanel();
        incomingMailPortLabel = new JLabel();
        incomingMailPortField = new JTextField();
        portDefaultsButton = new JButton();
        mailServerOptionsPanel = new JPanel();
        mailIntervalLabel = new JLabel();
        mailIntervalComboBox = new JComboBox<>();
        mailDeleteUnrecognizedCheckB = new JCheckBox();
        GridBagConstraints gridBagConstraints;

        this.setOpaque(false);
        this.setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        // Static labels and titles are read straight from this bundle, while the combo box items
        // are translated later through properties in makeInternational.
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        authenticatePanel.setBorder(BorderFactory.createTitledBorder(rb.getString("EMAIL_IncomingServer_Dialog_Authentication_title")));
        authenticatePanel.setOpaque(false);
        authenticatePanel.setLayout(new GridBagLayout());

        usernameNoServerLabel.setText(rb.getString("EMAIL_MoreSettings_Authenticate_username_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        authenticatePanel.add(usernameNoServerLabel, gridBagConstraints);

        usernameNoServerField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Only the username field gets a weightx, so any extra width in the authentication grid
        // goes to column 1 and not to the labels.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        authenticatePanel.add(usernameNoServerField, gridBagConstraints);

        passwordNoServerLabel.setText(rb.getString("EMAIL_MoreSettings_Authenticate_password_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        authenticatePanel.add(passwordNoServerLabel, gridBagConstraints);

        passwordNoServerField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        authenticatePanel.add(passwordNoServerField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // HORIZONTAL fill stretches each group panel to the width of the column, that is, the
        // widest of the three, so their borders line up.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(authenticatePanel, gridBagConstraints);

        serverPortsPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("EMAIL_MoreSettings_ServerPortNumber_title")));
        serverPortsPanel.setName("ServerPortNumbers");
        serverPortsPanel.setOpaque(false);
        serverPortsPanel.setLayout(new GridBagLayout());

        incomingMailPortLabel.setText(rb.getString("EMAIL_MoreSettings_incomingServer_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, 5, 5, 0);
        serverPortsPanel.add(incomingMailPortLabel, gridBagConstraints);

        incomingMailPortField.setColumns(8);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        serverPortsPanel.add(incomingMailPortField, gridBagConstraints);

        portDefaultsButton.setText(rb.getString("Button_UserDefaults"));
        portDefaultsButton.setOpaque(false);
        portDefaultsButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                portDefaultsButton_ActionPerformed(event);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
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

        mailServerOptionsPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("EMAIL_IncomingServer_Options_title")));
        mailServerOptionsPanel.setOpaque(false);
        mailServerOptionsPanel.setLayout(new GridBagLayout());

        mailIntervalLabel.setText(rb.getString("EMAIL_IncomingServer_Options_ReqInterval_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mailServerOptionsPanel.add(mailIntervalLabel, gridBagConstraints);

        // The model starts with resource keys, not display text; makeInternational swaps each key
        // for its looked-up text, and the two data methods convert between the key form and the
        // text form.
        mailIntervalComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"MIN_1", "MIN_2", "MIN_3", "MIN_4", "MIN_5", "MIN_10", "MIN_15", "MIN_20", "MIN_25", "MIN_30"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mailServerOptionsPanel.add(mailIntervalComboBox, gridBagConstraints);

        mailDeleteUnrecognizedCheckB.setText(rb.getString("EMAIL_IncomingServer_Options_DelUnrecognized_label"));
        mailDeleteUnrecognizedCheckB.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // REMAINDER lets the check box span both columns of the options grid, under the label and
        // combo box.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mailServerOptionsPanel.add(mailDeleteUnrecognizedCheckB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(mailServerOptionsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // With weights of 1 but no fill, contentPanel keeps its preferred size and stays pinned to
        // the top-left corner when this panel grows.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.add(contentPanel, gridBagConstraints);

    }

    /**
     * Translates the items by rotating the list: each pass reads the front item, removes it and
     * appends its looked-up text. Example with all ten keys resolving: after the first pass the
     * list is MIN_2 to MIN_30 followed by the text for MIN_1, and after ten passes the ten texts
     * sit in the original order. The first item is selected afterwards.
     */
    private void makeInternational() {

        for (JComboBox comboBox : new JComboBox[]{mailIntervalComboBox}) {
            // The count is taken once before the loop, so the number of passes equals the original
            // item count even though items are removed and added during it.
            int items = comboBox.getItemCount();
            for (int i = 0; i < items; i++) {
                String value = properties.getValueFromKey((String) comboBox.getItemAt(0));
                if (value != null) {
                    comboBox.removeItemAt(0);
                    comboBox.addItem(value);
                }
            }
            comboBox.setSelectedIndex(0);
        }
    }

    /**
     * Only writes the text "110" into the port field, replacing what was there; nothing is stored
     * until applyUserChanges runs.
     */
    private void portDefaultsButton_ActionPerformed(ActionEvent event) {
        incomingMailPortField.setText("110");
    }

    /**
     * Requests five attributes in one retrieveData call, passing null as each value, then reads
     * the reply by index 0 to 4 in the same order the requests were added. A new attribute has to
     * be added at the same position in both sequences, or the widgets get the wrong values.
     */
    @Override
    public void placeInitialValues() {

        GuiDataBunch bunch = new GuiDataBunch();

        GuiDataEntry userNamePopEntry = new GuiDataEntry(resId, "SystemEmailConfigUsernamePOP", null, context);
        bunch.addGuiDataEntry(userNamePopEntry);

        GuiDataEntry passwordPopEntry = new GuiDataEntry(resId, "SystemEmailConfigPasswordPOP", null, context);
        bunch.addGuiDataEntry(passwordPopEntry);

        GuiDataEntry portPopEntry = new GuiDataEntry(resId, "SystemEmailConfigPortPOP", null, context);
        bunch.addGuiDataEntry(portPopEntry);

        GuiDataEntry requestIntervalEntry = new GuiDataEntry(resId, "SystemEmailConfigRequestInterval", null, context);
        bunch.addGuiDataEntry(requestIntervalEntry);

        GuiDataEntry deleteUnrecognisedEntry = new GuiDataEntry(resId, "SystemEmailConfigVoiceMailSettingsDeleteUnrecognized", null, context);
        bunch.addGuiDataEntry(deleteUnrecognisedEntry);

        GuiDataBunch retval = serviceIF.retrieveData(bunch);

        GuiDataEntry entry = retval.getEntryAt(0);
        usernameNoServerField.setText(entry.getAttributeValue());

        entry = retval.getEntryAt(1);
        passwordNoServerField.setText(entry.getAttributeValue());

        entry = retval.getEntryAt(2);
        incomingMailPortField.setText(entry.getAttributeValue());

        entry = retval.getEntryAt(3);
        // The stored interval is a key such as "MIN_5" and is turned into its display text before
        // selecting, because after makeInternational the combo box holds texts. If that text is
        // not among the items, JComboBox leaves the current selection as it is.
        String value = entry.getAttributeValue();
        mailIntervalComboBox.setSelectedItem(properties.getValueFromKey(value));

        entry = retval.getEntryAt(4);
        value = entry.getAttributeValue();
        // Only the exact string "0" clears the check box; "1" or any other value sets it, matching
        // the "1" or "0" written by applyUserChanges.
        mailDeleteUnrecognizedCheckB.setSelected(!value.equals("0"));
    }

    /**
     * Sends all five attributes with the current widget values in one setData call, whether or not
     * the user changed them, using the same attribute names as placeInitialValues.
     */
    @Override
    public void applyUserChanges() {

        GuiDataBunch bunch = new GuiDataBunch();
        GuiDataEntry entry;
        String value;

        entry = new GuiDataEntry(resId, "SystemEmailConfigUsernamePOP", usernameNoServerField.getText(), context);
        bunch.addGuiDataEntry(entry);

        entry = new GuiDataEntry(resId, "SystemEmailConfigPasswordPOP", passwordNoServerField.getText(), context);
        bunch.addGuiDataEntry(entry);

        entry = new GuiDataEntry(resId, "SystemEmailConfigPortPOP", incomingMailPortField.getText(), context);
        bunch.addGuiDataEntry(entry);

        // The displayed text is mapped back to its key, so the text shown for "MIN_5" is stored as
        // "MIN_5" and not as the translated words.
        value = (String) mailIntervalComboBox.getSelectedItem();
        value = properties.getKeyFromValue(value);
        entry = new GuiDataEntry(resId, "SystemEmailConfigRequestInterval", value, context);
        bunch.addGuiDataEntry(entry);

        value = mailDeleteUnrecognizedCheckB.isSelected() ? "1" : "0";
        entry = new GuiDataEntry(resId, "SystemEmailConfigVoiceMailSettingsDeleteUnrecognized", value, context);
        bunch.addGuiDataEntry(entry);

        serviceIF.setData(bunch);
    }

    /**
     * resId, serviceIF and context are set once in the constructor and passed unchanged into every
     * GuiDataEntry this panel builds.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private JPanel authenticatePanel;
    private JPanel contentPanel;
    private JTextField incomingMailPortField;
    private JLabel incomingMailPortLabel;
    private JCheckBox mailDeleteUnrecognizedCheckB;
    private JComboBox mailIntervalComboBox;
    private JLabel mailIntervalLabel;
    private JPanel mailServerOptionsPanel;
    private JTextField passwordNoServerField;
    private JLabel passwordNoServerLabel;
    private JButton portDefaultsButton;
    private JPanel serverPortsPanel;
    private JTextField usernameNoServerField;
    private JLabel usernameNoServerLabel;
}
