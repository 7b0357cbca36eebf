/*
 * Builds the email server settings panel: a dedicated address field, an outgoing SMTP server
 * field, an incoming POP server field whose controls are switched by a checkbox placed in the
 * incoming border's title, and buttons that open more-settings dialogs or an account test dialog.
 * The constructor builds the widgets, wraps the incoming border, attaches length filters,
 * registers each field with a configuration controller name through fillRegistrationTable, and
 * attaches the listeners last. An off-screen reply-address field is registered alongside the
 * visible ones and receives the dedicated address whenever that address changes between focus gain
 * and focus loss. The test button first looks for unsaved email configuration changes, offers to
 * save them on a background thread, and only then shows the test dialog.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.BaseTextComponentFilter;
import ObvoLor.TextComponentFilters.EmailTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JTextFieldEx;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import QuameLor.Interf.QuameLor_IF;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;

/**
 * Implements both listener interfaces itself, so focus and checkbox events are handled by methods
 * of this class; addRegistrationEntry and the properties object used in the constructor are not
 * declared here and so come from BaseUIPanel.
 */
public class EmailSettingsPanel extends BaseUIPanel implements ItemListener, FocusListener {

    /**
     * Text of the dedicated address field captured when it gains focus; stays null until the first
     * focus gain and is only compared in focusLost.
     */
    private String dedicatedGainedValue;
    private javax.swing.JCheckBox enableDeleteSaveCheckB;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel incomingServerLabel;
    private javax.swing.JPanel incomingServerPanel;
    private javax.swing.JButton moreSettingsIncomingButton;
    private javax.swing.JButton moreSettingsOutgoingButton;
    private javax.swing.JLabel outgoingServerLabel;
    private javax.swing.JPanel outingServerPanel;
    private javax.swing.JLabel popLabel;
    private javax.swing.JTextField popTextField;
    private javax.swing.JLabel smtpLabel;
    private javax.swing.JButton testEmailButton;
    private javax.swing.JTextField smtpTextField;
    private javax.swing.JPanel emailServerPanel;
    private javax.swing.JLabel dedicatedEmailAccountLabel;
    private javax.swing.JTextField dedicatedEmailAccountTextField;



    private JTextFieldEx replyShadowTextField; // Not put on the screen; holds the reply address

    /**
     * Identifier passed to the communication check, to the save action and to both more-settings
     * panels; serviceIF and context are only handed on to those panels.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    public EmailSettingsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        dedicatedGainedValue = null;

        // Create the override field for Reply Address
        replyShadowTextField = new JTextFieldEx();

        // Must run before the border wrap, the filters and the registration below, since all of
        // them use the components it creates; the shadow field is created just above so that
        // fillRegistrationTable never registers a null widget.
        initComponents();

        // Use the checkbox as the title of the incoming server border
        incomingServerPanel.setBorder(new ComponentTitledBorder(enableDeleteSaveCheckB,
                                                                incomingServerPanel,
                                                                incomingServerPanel.getBorder()));

        // Enable the test button based on the communication state
        boolean isComm = EvnoVel_2.getFwImplObj().isComm(resId);
        // Checked once at construction; nothing in this class updates the button afterwards, so a
        // later change in communication state is not reflected here.
        testEmailButton.setEnabled(isComm);

        // Set the Help file
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_Server"));

        // There is no guide on what the length should be, so just pick something
        new LimitedDigitTextComponentFilter(smtpTextField, 127);
        // Both server fields are capped at 127 characters by filters attached directly to them;
        // the filter objects are not kept, and fillRegistrationTable registers these two fields
        // without a filter of their own.
        new LimitedDigitTextComponentFilter(popTextField, 127);

        // Runs after every widget, including the off-screen reply field, exists, because each
        // registration entry wraps a widget reference.
        fillRegistrationTable();

        // Copy a changed dedicated address to the reply address
        dedicatedEmailAccountTextField.addFocusListener(this);
        // Add the handling for enable/disable of the incoming server if inbox is not used
        enableDeleteSaveCheckB.addItemListener(this);
    }

    /**
     * Lays out the panel in a GridBagLayout: contentPanel holds the dedicated address row at row 0
     * across both columns, the outgoing server panel at column 0 and the incoming server panel at
     * column 1 of row 1, and the right-aligned test button at row 2 across both columns.
     */
    private void initComponents() {

        enableDeleteSaveCheckB = new javax.swing.JCheckBox();
        contentPanel = new javax.swing.JPanel();
        emailServerPanel = new javax.swing.JPanel();
        dedicatedEmailAccountLabel = new javax.swing.JLabel();
        dedicatedEmailAccountTextField = new javax.swing.JTextField();
        outingServerPanel = new javax.swing.JPanel();
        outgoingServerLabel = new javax.swing.JLabel();
        smtpLabel = new javax.swing.JLabel();
        smtpTextField = new javax.swing.JTextField();
        moreSettingsOutgoingButton = new javax.swing.JButton();
        incomingServerPanel = new javax.swing.JPanel();
        incomingServerLabel = new javax.swing.JLabel();
        popLabel = new javax.swing.JLabel();
        popTextField = new javax.swing.JTextField();
        moreSettingsIncomingButton = new javax.swing.JButton();
        testEmailButton = new javax.swing.JButton();

        // The checkbox starts selected, so the incoming controls start enabled, which agrees with
        // what itemStateChanged would set for a selected box; no border and no opaque background
        // let it sit cleanly as a border title.
        enableDeleteSaveCheckB.setForeground(new java.awt.Color(0, 70, 213));
        enableDeleteSaveCheckB.setSelected(true);
        // Every visible label and title comes from this one bundle; a key missing from it makes
        // getString throw MissingResourceException during construction.
        ResourceBundle rb =  ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        enableDeleteSaveCheckB.setText(rb.getString("EMAIL_IncomingServer_DeleteSave_label"));
        enableDeleteSaveCheckB.setBorder(null);
        enableDeleteSaveCheckB.setOpaque(false);

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(rb.getString("EMAIL_ServerSettings")));
        contentPanel.setName("");
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        emailServerPanel.setOpaque(false);
        emailServerPanel.setLayout(new GridBagLayout());

        dedicatedEmailAccountLabel.setText(rb.getString("EMAIL_DedicatedAddress_label"));
        // A fresh constraints object is made before each add so that settings such as gridwidth,
        // fill or weights from the previous component do not carry over to the next one.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        emailServerPanel.add(dedicatedEmailAccountLabel, gridBagConstraints);

        dedicatedEmailAccountTextField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailServerPanel.add(dedicatedEmailAccountTextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // REMAINDER makes the dedicated address row span both columns above the two server panels.
        contentPanel.add(emailServerPanel, gridBagConstraints);

        outingServerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(rb.getString("EMAIL_OutgoingServer_Border_title")));
        outingServerPanel.setName("NO_HELP");
        outingServerPanel.setOpaque(false);
        outingServerPanel.setLayout(new GridBagLayout());

        outgoingServerLabel.setText(rb.getString("EMAIL_OutgoingServer_main_label"));
        outgoingServerLabel.setPreferredSize(new java.awt.Dimension(200, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        outingServerPanel.add(outgoingServerLabel, gridBagConstraints);

        smtpLabel.setText(rb.getString("EMAIL_MoreSettings_outgoingServer_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The weight lets the label column take spare width, pushing the SMTP label toward its
        // text field on the right.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        outingServerPanel.add(smtpLabel, gridBagConstraints);

        smtpTextField.setColumns(18);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        outingServerPanel.add(smtpTextField, gridBagConstraints);

        moreSettingsOutgoingButton.setText(rb.getString("EMAIL_MoreSettings"));
        moreSettingsOutgoingButton.setOpaque(false);
        moreSettingsOutgoingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moreSettingsOutgoingButton_actionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        outingServerPanel.add(moreSettingsOutgoingButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 3, 1, 5);
        contentPanel.add(outingServerPanel, gridBagConstraints);

        // An empty-titled border is set only as a base; the constructor later wraps this border in
        // a ComponentTitledBorder that shows the checkbox as its title.
        incomingServerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        incomingServerPanel.setName("NO_HELP");
        incomingServerPanel.setOpaque(false);
        incomingServerPanel.setLayout(new GridBagLayout());

        incomingServerLabel.setText(rb.getString("EMAIL_IncomingServer_main_label"));
        incomingServerLabel.setPreferredSize(new java.awt.Dimension(275, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        incomingServerPanel.add(incomingServerLabel, gridBagConstraints);

        popLabel.setText(rb.getString("EMAIL_MoreSettings_incomingServer_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        incomingServerPanel.add(popLabel, gridBagConstraints);

        popTextField.setColumns(18);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // Unlike the SMTP field, the POP field fills and takes spare width inside its panel.
        incomingServerPanel.add(popTextField, gridBagConstraints);

        moreSettingsIncomingButton.setText(rb.getString("EMAIL_MoreSettings"));
        moreSettingsIncomingButton.setOpaque(false);
        moreSettingsIncomingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moreSettingsIncomingButton_actionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        incomingServerPanel.add(moreSettingsIncomingButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 3);
        // Column 1 of row 1 places the incoming panel to the right of the outgoing panel at column
        // 0; both share equal weights so they grow together.
        contentPanel.add(incomingServerPanel, gridBagConstraints);

        testEmailButton.setText(rb.getString("EMAIL_TestAccSettings"));
        testEmailButton.setOpaque(false);
        testEmailButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testEmailButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The vertical weight on this row lets it absorb extra height so the button stays below
        // the two server panels.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 5, 1, 5);
        contentPanel.add(testEmailButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);

    }

    /**
     * A new outgoing settings panel is built on each click with the same resId, serviceIF and
     * context as this panel, and the dialog receives a resource key for its title rather than
     * resolved text.
     */
    private void moreSettingsOutgoingButton_actionPerformed(ActionEvent evt) {
        EmailOutgoingSettingsPanel stg = new EmailOutgoingSettingsPanel(resId, serviceIF, context);
        EmailMoreSettingsDialog dlg = new EmailMoreSettingsDialog("EMAIL_MoreSettingsDialog_Outgoing_title", stg);
        dlg.setVisible(true);
    }

    /**
     * Asks the data manager for the changed-only data at each of thirteen email configuration
     * paths for the given system and records one name per path whose result is non-empty; for
     * example, if only the SMTP server was edited, the list is just SystemEmailConfigOutSMTP, and
     * an empty list means nothing is pending. The caller only checks whether the list is empty.
     */
    private static ArrayList<String> checkEmailSaveNeeded(Integer sysId) {
        QuameLor_IF dataMgr = EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
        ArrayList<String> changedList = new ArrayList<>();
        DataBunch chItems;
        // Check if the Email settings have been changed
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/replyAddress"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigReplyAddress");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/fromAddress"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigFromAddress");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/outSMTP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigOutSMTP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/portSMTP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigPortSMTP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/usernameSMTP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigUsernameSMTP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/passwordSMTP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigPasswordSMTP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/serverPOP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigServerPOP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/portPOP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigPortPOP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/usernamePOP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigUsernamePOP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/passwordPOP"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigPasswordPOP");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/serverReqLogon"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigServerReqLogon");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/deleteSaveEnabled"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigDeleteSaveEnabled");
        chItems = dataMgr.dbRetrieveDataChangeOnly(sysId, new DataEntry("/db/System/emailConfig/dedicatedEmailAddress"));
        if (chItems.size() > 0) changedList.add("SystemEmailConfigDedicatedEmailAddress");
        return(changedList);
    }

    /**
     * Decides whether the test can run at once or must wait for a save: pending email changes lead
     * to the save warning, and no pending changes lead straight to the test dialog.
     */
    private void testEmailButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Integer sysId = EvnoVel_2.getFwImplObj().getSystemID();
        ArrayList<String> changedList = checkEmailSaveNeeded(sysId);
        if (changedList.size() > 0) {
            // There is a need to ask to save the system
            final EmailWarningSaveForTest warningDlg = new EmailWarningSaveForTest();
            warningDlg.setVisible(true);
            // If the warning is dismissed without OK, neither a save nor a test takes place.
            if (warningDlg.isOKPressed()) {
                // The save and the test run on a new thread because waitForSave blocks until the
                // save finishes; blocking the Swing event thread that handles this click would
                // freeze the user interface meanwhile.
                Runnable saveThread = new Runnable() {
                    @Override
                    public void run() {
                        // The save action is built with no button and with backup turned off, then
                        // started with a null event; the test dialog is only shown after
                        // waitForSave returns, so the test sees the saved settings.
                        ActionSaveConfig saveAction = new ActionSaveConfig((JButton) null, resId);
                        saveAction.disableBackup();
                        saveAction.actionPerformed(null); // start the save process.
                        saveAction.waitForSave(); // Wait for the save to complete
                        EmailTestDialog dlg = new EmailTestDialog();
                        dlg.setVisible(true);
                    }
                };
                new Thread(saveThread, "Email Test Save").start();
            }
        }
        else {
            // Nothing is pending, so the test dialog opens immediately on the event thread.
            EmailTestDialog dlg = new EmailTestDialog();
            dlg.setVisible(true);
        }
    }

    /**
     * Same pattern as the outgoing button, with the incoming settings panel and its own title key.
     */
    private void moreSettingsIncomingButton_actionPerformed(ActionEvent evt) {
        EmailIncomingSettingsPanel stg = new EmailIncomingSettingsPanel(resId, serviceIF, context);
        EmailMoreSettingsDialog dlg = new EmailMoreSettingsDialog("EMAIL_MoreSettingsDialog_Incoming_title", stg);
        dlg.setVisible(true);
    }

    /**
     * Registers five widgets, each bound to one controller name that matches the names produced by
     * checkEmailSaveNeeded; the checkbox is registered with 1 as the first argument and the text
     * fields with 8.
     */
    @Override
    protected void fillRegistrationTable() {
        // Dedicated email entry
        BaseTextComponentFilter filter = new EmailTextComponentFilter(dedicatedEmailAccountTextField);
        // The dedicated address must pass both the email filter and a 127 character limit, since
        // addANDMap combines the two.
        filter.addANDMap(new LimitedDigitTextComponentFilter(127));
        this.addRegistrationEntry(
                new WidgetControllerInfo(8,
                                         null,
                                         new ControllerDefinition[]{
                                                 new ControllerDefinition("SystemEmailConfigDedicatedEmailAddress", false, false, null)
                                         },
                                         new WidgetInfo(dedicatedEmailAccountTextField),
                                         filter));
        // Reply settings
        BaseTextComponentFilter filter1 = new EmailTextComponentFilter(replyShadowTextField);
        // The off-screen reply field is registered the same way as the dedicated address, so its
        // value is handled under the reply address controller even though it is never shown.
        filter1.addANDMap(new LimitedDigitTextComponentFilter(127));
        this.addRegistrationEntry(
                new WidgetControllerInfo(8,
                                         null,
                                         new ControllerDefinition[]{
                                                 new ControllerDefinition("SystemEmailConfigReplyAddress", false, false, null)
                                         },
                                         new WidgetInfo(replyShadowTextField),
                                         filter1));
        // Outgoing server settings
        this.addRegistrationEntry(
                new WidgetControllerInfo(8,
                                         null,
                                         new ControllerDefinition[]{
                                                 new ControllerDefinition("SystemEmailConfigOutSMTP", false, false, null)
                                         },
                                         new WidgetInfo(smtpTextField)));
        // POP3 incoming settings
        this.addRegistrationEntry(
                new WidgetControllerInfo(8,
                                         null,
                                         new ControllerDefinition[]{
                                                 new ControllerDefinition("SystemEmailConfigServerPOP", false, false, null)
                                         },
                                         new WidgetInfo(popTextField)));
        // Delete/Save checkbox
        this.addRegistrationEntry(
                new WidgetControllerInfo(1,
                                         null,
                                         new ControllerDefinition[]{
                                                 new ControllerDefinition("SystemEmailConfigDeleteSaveEnabled", false, false, null)
                                         },
                                         new WidgetInfo(enableDeleteSaveCheckB)));

    }

    @Override
    public void focusGained(FocusEvent e) {
        // Records the value at focus gain so focusLost can tell whether the user actually edited
        // the address.
        dedicatedGainedValue = dedicatedEmailAccountTextField.getText();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Update the reply address if the dedicated address has changed
        String val = dedicatedEmailAccountTextField.getText();
        // For example, if the field held a@x on focus gain and b@x on focus loss, the reply field
        // becomes b@x; leaving with a@x unchanged leaves the reply address untouched. Before any
        // focus gain the stored value is null, so equals is false and the text is copied.
        if (!val.equals(dedicatedGainedValue)) {
            // copy to the reply address also
            replyShadowTextField.setText(val);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only the delete/save checkbox is registered with this listener, but the source is still
        // checked before acting.
        if (e.getSource() == enableDeleteSaveCheckB) {
            // Selecting the box enables the incoming label, the POP label, the POP field and its
            // more-settings button, and clearing it disables all four; the listener is attached at
            // the end of the constructor, so selection changes made before that do not reach this
            // method.
            boolean isEnabled = enableDeleteSaveCheckB.isSelected();
            incomingServerLabel.setEnabled(isEnabled);
            popLabel.setEnabled(isEnabled);
            popTextField.setEnabled(isEnabled);
            moreSettingsIncomingButton.setEnabled(isEnabled);
        }
    }

}
