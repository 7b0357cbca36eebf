/*
 * Builds the Swing form for one email notification recipient: a name field, an address field and a
 * combo box that chooses the notification format. The constructor lays out the widgets, swaps the
 * combo's resource keys for localized text, and binds each widget to its data item through
 * registration entries that carry SystemEmailAddressId. It also attaches text filters to both
 * fields. Before the panel may close, isShutdownAllowed checks the typed address and shows
 * InvalidEmailDialog when the check fails.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.EmailTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EmailElementMainPanel extends BaseUIPanel
{
    private JPanel contentPanel;
    private JTextField emailField;
    private JLabel emailLabel;
    private JPanel emailPanel;
    private JTextField nameField;
    private JLabel nameLabel;
    private JComboBox notifOptionComboBox;
    private JLabel notifOptionLabel;

    public EmailElementMainPanel()
    {
        // initComponents must run first, because makeInternational, fillRegistrationTable and the
        // filters below all use widgets it creates; with those fields still null they would throw
        // NullPointerException.
        initComponents();
        makeInternational();
        fillRegistrationTable();

        // Both text fields get the same filter, set up with 127; the email field also gets an
        // EmailTextComponentFilter through its registration entry.
        new LimitedDigitTextComponentFilter(nameField, 127);
        new LimitedDigitTextComponentFilter(emailField, 127);

        // The help file name is looked up under the Help_Email_Notification key and stored on the
        // bordered content panel.
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_Notification"));
    }

    // UI initialization methods
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        contentPanel = new javax.swing.JPanel();
        emailPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        emailLabel = new javax.swing.JLabel();
        emailField = new javax.swing.JTextField();
        notifOptionLabel = new javax.swing.JLabel();
        notifOptionComboBox = new javax.swing.JComboBox();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("EMAIL_Settings"))); // NOI18N
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        emailPanel.setOpaque(false);
        emailPanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText(bundle.getString("EMAIL_Name")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailPanel.add(nameLabel, gridBagConstraints);

        nameField.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailPanel.add(nameField, gridBagConstraints);

        emailLabel.setText(bundle.getString("EMAIL_Email")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailPanel.add(emailLabel, gridBagConstraints);

        emailField.setColumns(30);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailPanel.add(emailField, gridBagConstraints);

        notifOptionLabel.setText(bundle.getString("EMAIL_NOTIF_Label")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailPanel.add(notifOptionLabel, gridBagConstraints);

        // The model is filled with resource keys, not display text; makeInternational later swaps
        // each key for its localized value in the same order.
        notifOptionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "EMAIL_NOTIF_ATTACHMENT", "EMAIL_NOTIF_FULL_LENGTH", "EMAIL_NOTIF_SMS_LENGTH" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailPanel.add(notifOptionComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(emailPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Translates combo items in place by rotating them: each pass reads item 0 and, when a
     * translation exists, removes that item and appends the translated text. With keys A, B, C the
     * list becomes B, C, a, then C, a, b, then a, b, c, so after itemCount passes every item is
     * translated and the original order is kept. If a key has no translation, item 0 stays at the
     * front and later passes read that same key again.
     */
    private void makeInternational()
    {
        JComboBox[] combosList =
        {
            notifOptionComboBox
        };

        for (JComboBox currCombo : combosList)
        {
            int countOfItems = currCombo.getItemCount();
            for (int i=0; i<countOfItems; i++)
            {
                String currKey = (String)currCombo.getItemAt(0);
                String currValue = properties.getValueFromKey(currKey);
                if (currValue != null)
                {
                    currCombo.removeItemAt(0);
                    currCombo.addItem(currValue);
                }
            }
            // Selects the first item, which after the rotation is the translation of the first
            // key; this needs at least one item, and the model here always has three.
            currCombo.setSelectedIndex(0);
        }
    }

    // filling the registration table
    protected void fillRegistrationTable()
    {
        // Each entry ties one widget to the data item named in its second array, with
        // SystemEmailAddressId in its first array; the leading number differs per widget and is
        // used as given.
        addRegistrationEntry(
            new WidgetControllerInfo(
                9,
                new ControllerDefinition[]
                {
                    new ControllerDefinition("SystemEmailAddressId")
                },
                new ControllerDefinition[]
                {
                    new ControllerDefinition("SystemEmailAddressLabel", false, false, null)
                },
                new WidgetInfo(nameField)));

        // Only the address entry also carries an EmailTextComponentFilter on the email field.
        addRegistrationEntry(
            new WidgetControllerInfo(
                8,
                new ControllerDefinition[]
                {
                    new ControllerDefinition("SystemEmailAddressId")
                },
                new ControllerDefinition[]
                {
                    new ControllerDefinition("SystemEmailAddressEmail", false, false, null)
                },
                new WidgetInfo(emailField),
                new EmailTextComponentFilter(emailField)));

        addRegistrationEntry(
            new WidgetControllerInfo(
                2,
                new ControllerDefinition[]
                {
                    new ControllerDefinition("SystemEmailAddressId")
                },
                new ControllerDefinition[]
                {
                    new ControllerDefinition("SystemEmailAddressAttachmentType")
                },
                new WidgetInfo(notifOptionComboBox)));
    }

    /**
     * Returns true when the address field is empty, so an unset address never blocks closing; any
     * other text must pass the checks below.
     */
    @Override
    public boolean isShutdownAllowed() {
        boolean valid = true;
        String email = emailField.getText();
        if (email.length() != 0) {
            //  Search for the possible errors.
            if (email.indexOf("..") >= 0) {
                valid = false;
            } else if (email.startsWith(".") || email.endsWith(".")
                    || email.startsWith("@") || email.endsWith("@")) {
                valid = false;
            } else {
                // Must be in the form <username>@<host>.<domain>
                String[] token1 = email.split("\\.");
                String[] token2 = email.split("\\@");
                int lastDot = email.lastIndexOf(".");
                int lastAt = email.lastIndexOf("@");
                valid = token1.length >= 2 && token2.length == 2 && lastDot > lastAt;
            }

            //  If the main data is invalid, display the error dialog.
            if (!valid) {
                (new InvalidEmailDialog()).setVisible(true);
                // On failure the dialog has been shown, focus goes back to the address field, and
                // false is returned to the caller.
                emailField.requestFocus();
            }
        }
        return valid;
    }
}
