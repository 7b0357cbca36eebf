/*
 * Builds the Swing panel for voicemail dial-out notification settings. It holds an activation-type
 * combo box, a remote-phone group (enable checkbox, number field, settings button), a pager group
 * (enable checkbox, number and numeric-message fields) and a notification-options button. Each of
 * the six input widgets is registered with the base class under a controller name built from
 * prefixString and keyed by the Id and BoxId controllers. Choosing an activation type runs
 * itemStateChanged, which gates the notification widgets on the chosen type, while each checkbox's
 * change listener toggles its own group. Before closing, isShutdownAllowed re-reads the stored
 * values and refuses to close while an enabled phone or pager notification has an empty number.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.VMActivationValue;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.SwingConstants;

/**
 * Phoenix's VM message notification panel
 */
public class DialedNotificationPanel extends BaseUIPanel implements ItemListener {

    /**
     * serviceIF is not called in this class; it is passed on to the two notification dialogs.
     * resId and context are passed on as well, and they also key the GuiDataEntry lookups in
     * isShutdownAllowed.
     */
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private Integer resId;
    private JButton remoteNotifButton;
    private JPanel remotePhonePanel;
    private JCheckBox remotePhoneActiveCheckB;
    private JTextField remotePhoneNumberField;
    private JLabel remotePhoneNumberLabel;
    private JButton configureNotifOptionsButton;
    private JComboBox activationTypeComboBox;
    private JCheckBox pagerActiveCheckB;
    private JTextField pagerMessageField;
    private JLabel pagerMessageLabel;
    private JTextField pagerNumberField;
    private JLabel pagerNumberLabel;
    private JPanel pagerPanel;
    private JPanel dialNotifContentPanel;
    /**
     * Hunt-group keys from HuntGroupHelper for resId. They are fetched in the constructor and
     * fetched again each time the options dialog opens, and VMNotifOptionsDialog is their only
     * consumer.
     */
    private Collection<Object[]> huntGroupResource;
    //////////////////////////////////////////////////////////////////////////////
    //                              CONSTRUCTORS                                //
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Creates new DialedNotificationPanel Takes as parameters
     *
     * @param resId the phoenix resource id
     * @param serviceIF the object used to access the Implem services
     * @param context the data context object
     * @param compSuffix a String that should be added to all the controller
     * definitions in the case where there are multiple instances of this panel
     */
    public DialedNotificationPanel(Integer resId, GenericElementServices_IF serviceIF,
            Collection<NameVal> context, String compSuffix) {
        // compSuffix goes to the base constructor. Every controller name used in
        // fillRegistrationTable and isShutdownAllowed is built as prefixString plus a fixed name
        // such as "Id" or "ActivationType".
        super(compSuffix);
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId);

        // The widgets must exist before the following steps. fillRegistrationTable wraps these
        // exact instances in WidgetInfo, and the filters attach to the text fields, so calling
        // either one earlier would hand them null fields.
        initComponents();

        //fill the controller registration table
        fillRegistrationTable();

        //add character filters here
        new CustomCharTextComponentFilter(remotePhoneNumberField,
                new char[]{',', 'w', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
                    '0', '*'}).addANDMap(new LimitedDigitTextComponentFilter(24));
        // The phone and pager number fields accept the same characters: digits, '*', ',', 'w' and
        // '-'. Each filter is chained through addANDMap with a LimitedDigitTextComponentFilter of
        // 24.
        new CustomCharTextComponentFilter(pagerNumberField,
                new char[]{',', 'w', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
                    '0', '*'}).addANDMap(new LimitedDigitTextComponentFilter(24));
        // The numeric pager message field allows digits, '*' and '#', but not ',', 'w' or '-', and
        // it is chained to the same 24 limit.
        new CustomCharTextComponentFilter(pagerMessageField,
                new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*', '#'}).addANDMap(
                new LimitedDigitTextComponentFilter(24));


        // The listener is added last, after the combo model is set and every widget it touches
        // exists. JComboBox fires item events for programmatic setSelectedItem calls as well as
        // for user picks.
        activationTypeComboBox.addItemListener(this);
    }

    /**
     * Builds the widget tree. The remote-phone panel goes at grid (0,0) and the pager panel at
     * (1,0) of dialNotifContentPanel, with the options button below them spanning both columns.
     * dialNotifContentPanel is then placed in this panel.
     */
    private void initComponents() {

        activationTypeComboBox = new JComboBox();
        dialNotifContentPanel = new JPanel();
        remotePhonePanel = new JPanel();
        remotePhoneActiveCheckB = new JCheckBox();
        remotePhoneNumberLabel = new JLabel();
        remotePhoneNumberField = new JTextField();
        remoteNotifButton = new JButton();
        pagerPanel = new JPanel();
        pagerActiveCheckB = new JCheckBox();
        pagerNumberLabel = new JLabel();
        pagerNumberField = new JTextField();
        pagerMessageLabel = new JLabel();
        pagerMessageField = new JTextField();
        configureNotifOptionsButton = new JButton();

        // itemStateChanged tests these item strings by substring. Of the eleven, only VMTYPE_VM,
        // LEXT_ENABLED_VMTYPE_VM and REXT_ENABLED_VMTYPE_VM contain "VMTYPE_VM", so only they
        // enable the notification widgets.
        activationTypeComboBox.setModel(new DefaultComboBoxModel(new String[]{"VMTYPE_VM", "VMTYPE_ANN", "VMTYPE_INACTIVE", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN", "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN"}));

        setOpaque(false);
        setLayout(new GridBagLayout());

        dialNotifContentPanel.setName("NO_HELP"); // NOI18N
        dialNotifContentPanel.setOpaque(false);
        dialNotifContentPanel.setLayout(new GridBagLayout());

        // Every visible text comes from this bundle. A missing bundle or key makes getString throw
        // MissingResourceException, and the constructor fails.
        ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        remotePhonePanel.setBorder(BorderFactory.createTitledBorder(res.getString("VoicemailPanel_DialedNotifSetting_remotePhonePanel_title")));
        remotePhonePanel.setName("NO_HELP"); // NOI18N
        remotePhonePanel.setOpaque(false);
        remotePhonePanel.setLayout(new GridBagLayout());

        // Starts selected, so the number field and settings button begin enabled. The change
        // listener and itemStateChanged adjust the enabled state from here.
        remotePhoneActiveCheckB.setSelected(true);
        remotePhoneActiveCheckB.setText(res.getString("VoicemailPanel_DialedNotifSetting_remotePhonePanel_enableLabel")); // NOI18N
        remotePhoneActiveCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        remotePhoneActiveCheckB.setHorizontalAlignment(SwingConstants.CENTER);
        remotePhoneActiveCheckB.setMargin(new Insets(0, 0, 0, 0));
        remotePhoneActiveCheckB.setOpaque(false);
        remotePhoneActiveCheckB.setRequestFocusEnabled(false);
        // A ChangeListener fires on any button-model change (armed, pressed, rollover), not only
        // on selection, so the handler runs often. It copies the current selection into the
        // enabled flags, so each repeat leaves the same state.
        remotePhoneActiveCheckB.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                stateChanged_remotePhoneActive(evt);
            }
        });
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        remotePhonePanel.add(remotePhoneActiveCheckB, gridBagConstraints1);

        remotePhoneNumberLabel.setText(res.getString("VoicemailPanel_DialedNotifSetting_remotePhonePanel_phoneNumberLabel")); // NOI18N
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        remotePhonePanel.add(remotePhoneNumberLabel, gridBagConstraints2);

        remotePhoneNumberField.setColumns(11);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        // weightx 1 gives this column the panel's spare width, so the label column stays at its
        // preferred size. With WEST anchoring and no fill, the field keeps its 11-column width
        // inside the wider cell.
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
        remotePhonePanel.add(remotePhoneNumberField, gridBagConstraints3);

        remoteNotifButton.setText(res.getString("Button_NotificationSettings")); // NOI18N
        remoteNotifButton.setMargin(new Insets(2, 10, 2, 10));
        remoteNotifButton.setOpaque(false);
        remoteNotifButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                remoteNotifButtonActionPerformed(evt);
            }
        });
        // The settings button sits in row 2 under the number field and fills its cell
        // horizontally.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.insets = new Insets(5, 0, 5, 5);
        remotePhonePanel.add(remoteNotifButton, gridBagConstraints6);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(10, 0, 0, 0);
        dialNotifContentPanel.add(remotePhonePanel, gridBagConstraints9);

        pagerPanel.setBorder(BorderFactory.createTitledBorder(res.getString("VoicemailPanel_DialedNotifSetting_pagerPanel_title")));
        pagerPanel.setName("NO_HELP"); // NOI18N
        pagerPanel.setOpaque(false);
        pagerPanel.setLayout(new GridBagLayout());

        // The pager group follows the same pattern as the remote-phone group: it starts selected,
        // and its listener toggles the pager number and message widgets.
        pagerActiveCheckB.setSelected(true);
        pagerActiveCheckB.setText(res.getString("VoicemailPanel_DialedNotifSetting_pagerPanel_enableLabel")); // NOI18N
        pagerActiveCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        pagerActiveCheckB.setHorizontalAlignment(SwingConstants.CENTER);
        pagerActiveCheckB.setMargin(new Insets(0, 0, 0, 0));
        pagerActiveCheckB.setOpaque(false);
        pagerActiveCheckB.setRequestFocusEnabled(false);
        pagerActiveCheckB.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                stateChanged_pagerActivate(evt);
            }
        });
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        pagerPanel.add(pagerActiveCheckB, gridBagConstraints10);

        pagerNumberLabel.setText(res.getString("VoicemailPanel_DialedNotifSetting_pagerPanel_pagerLabel")); // NOI18N
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        pagerPanel.add(pagerNumberLabel, gridBagConstraints11);

        pagerNumberField.setColumns(10);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(5, 0, 5, 5);
        pagerPanel.add(pagerNumberField, gridBagConstraints12);

        pagerMessageLabel.setText(res.getString("VoicemailPanel_DialedNotifSetting_pagerPanel_numericMessageLabel")); // NOI18N
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.anchor = GridBagConstraints.EAST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        pagerPanel.add(pagerMessageLabel, gridBagConstraints13);

        pagerMessageField.setColumns(10);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(5, 0, 5, 5);
        pagerPanel.add(pagerMessageField, gridBagConstraints14);

        // The pager panel goes to the right of the remote-phone panel in row 0. fill VERTICAL
        // stretches it to the row height that the taller of the two sets.
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(10, 0, 0, 0);
        dialNotifContentPanel.add(pagerPanel, gridBagConstraints17);

        configureNotifOptionsButton.setText(res.getString("Button_NotificationOptions")); // NOI18N
        configureNotifOptionsButton.setOpaque(false);
        configureNotifOptionsButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                configureNotifOptionsButtonActionPerformed(evt);
            }
        });
        // weighty 1 on this last row takes the spare vertical space, and NORTH anchoring keeps the
        // button directly under the two group panels instead of centred in the leftover height.
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.anchor = GridBagConstraints.NORTH;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(5, 0, 5, 0);
        dialNotifContentPanel.add(configureNotifOptionsButton, gridBagConstraints18);

        // Weights of 1 in both directions with NORTHWEST anchoring keep all the content in the
        // top-left corner when this panel is larger than needed.
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        add(dialNotifContentPanel, gridBagConstraints19);

    }

    /**
     * Opens the notification settings dialog with the same resId, serviceIF, context and
     * prefixString this panel was built with.
     */
    private void remoteNotifButtonActionPerformed(ActionEvent evt) {

        VMNotifSettingsDialog notifRes = new VMNotifSettingsDialog(resId, serviceIF, context, prefixString);
        notifRes.setVisible(true);
    }

    /**
     * Reading the keys again here means the dialog gets the current set, not the one captured when
     * the panel was built.
     */
    private void configureNotifOptionsButtonActionPerformed(ActionEvent evt) {

        this.huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId); // a hunt group may have been activated since
        VMNotifOptionsDialog notifOptions = new VMNotifOptionsDialog(resId, serviceIF, context, this.huntGroupResource, prefixString);
        notifOptions.setVisible(true);

    }

    /**
     * Enables the pager number and message label/field pairs exactly when the pager checkbox is
     * selected. Unlike itemStateChanged, it does not look at the activation type.
     */
    private void stateChanged_pagerActivate(javax.swing.event.ChangeEvent evt) {
        boolean selected = pagerActiveCheckB.isSelected();
        pagerNumberLabel.setEnabled(selected);
        pagerNumberField.setEnabled(selected);
        pagerMessageLabel.setEnabled(selected);
        pagerMessageField.setEnabled(selected);
    }

    /**
     * Enables the number label, number field and settings button exactly when the remote-phone
     * checkbox is selected. Like the pager handler, it ignores the activation type.
     */
    private void stateChanged_remotePhoneActive(javax.swing.event.ChangeEvent evt) {
        boolean selected = remotePhoneActiveCheckB.isSelected();
        remotePhoneNumberLabel.setEnabled(selected);
        remotePhoneNumberField.setEnabled(selected);
        remoteNotifButton.setEnabled(selected);
    }

    /**
     * Registers six widget bindings, each pairing one widget with one controller name:
     * prefixString plus ActivationType, NotifHasPhoneNum, NotifPhoneNum, NotifHasPager,
     * NotifPagerNum or NotifPagerNumMess. It runs from the constructor after initComponents,
     * because each WidgetInfo holds a widget instance. isShutdownAllowed checks five of these
     * names; NotifPagerNumMess is not among them.
     */
    @Override
    protected void fillRegistrationTable() {
        //add the controller entries here
        //vmtype information
        addRegistrationEntry(new WidgetControllerInfo(2,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")},
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "ActivationType", false, false, null)},
                new WidgetInfo(activationTypeComboBox)));
        //has remote Notification ?
        addRegistrationEntry(new WidgetControllerInfo(1,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")},
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "NotifHasPhoneNum", false, false, null)},
                new WidgetInfo(remotePhoneActiveCheckB)));
        //remote Notification number
        addRegistrationEntry(new WidgetControllerInfo(8,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")},
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "NotifPhoneNum", false, false, null)},
                new WidgetInfo(remotePhoneNumberField)));

        // has notify on Pager
        addRegistrationEntry(new WidgetControllerInfo(1,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")},
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "NotifHasPager", false, false, null)},
                new WidgetInfo(pagerActiveCheckB)));

        //Pager number
        addRegistrationEntry(new WidgetControllerInfo(8,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")},
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "NotifPagerNum", false, false, null)},
                new WidgetInfo(pagerNumberField)));

        //Pager Message
        addRegistrationEntry(new WidgetControllerInfo(8,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Id"),
                    new ControllerDefinition(prefixString + "BoxId")},
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "NotifPagerNumMess", false, false, null)},
                new WidgetInfo(pagerMessageField)));
    }

    /**
     * Reads the combo box directly, not the event, so the DESELECTED and SELECTED events of one
     * change give the same result. Example: LEXT_ENABLED_VMTYPE_VM enables both checkboxes and the
     * options button, and each label/field pair then follows its own checkbox. VMTYPE_ANN disables
     * every notification widget. The String cast relies on the String-only model built in
     * initComponents.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {

        // notification widgets are only usable when the activation type includes voicemail
        boolean activeVM = ((String) activationTypeComboBox.getSelectedItem()).indexOf("VMTYPE_VM") >= 0 ? true : false;
        // Checkbox selections are only read, never changed, so switching back to a VM type
        // restores each group to its prior enabled state.
        boolean remoteCheckedOn = this.remotePhoneActiveCheckB.isSelected();
        boolean pagerCheckedOn = this.pagerActiveCheckB.isSelected();

        remotePhoneActiveCheckB.setEnabled(activeVM);
        // & on booleans is the non-short-circuit AND; with two plain reads as operands, the result
        // is the same as with &&.
        this.remotePhoneNumberLabel.setEnabled(activeVM & remoteCheckedOn);
        remotePhoneNumberField.setEnabled(activeVM & remoteCheckedOn);
        remoteNotifButton.setEnabled(activeVM & remoteCheckedOn);
        pagerActiveCheckB.setEnabled(activeVM);

        pagerNumberLabel.setEnabled(activeVM & pagerCheckedOn);
        pagerNumberField.setEnabled(activeVM & pagerCheckedOn);
        pagerMessageLabel.setEnabled(activeVM & pagerCheckedOn);
        pagerMessageField.setEnabled(activeVM & pagerCheckedOn);
        configureNotifOptionsButton.setEnabled(activeVM);
    }

    /**
     * Builds five lookups for resId and context (activation type, phone flag, phone number, pager
     * flag, pager number) and fetches them in one retrieveData call. The values checked come from
     * that call, not from the widgets. The checks apply only when VMActivationValue reports
     * voicemail enabled and announcement not enabled. Example: phone flag "1" with an empty number
     * shows ErrorDialog_Invalid_Phone_number, focuses the phone field and returns false. The phone
     * check runs before the pager check, so at most one error dialog appears.
     */
    @Override
    public boolean isShutdownAllowed() {

        GuiDataBunch data = new GuiDataBunch();
        GuiDataEntry activationTypeEntry = new GuiDataEntry(this.resId, prefixString + "ActivationType", null, this.context);
        GuiDataEntry hasNotifyByPhoneEntry = new GuiDataEntry(this.resId, prefixString + "NotifHasPhoneNum", null, this.context);
        GuiDataEntry notifyByPhoneNumberEntry = new GuiDataEntry(this.resId, prefixString + "NotifPhoneNum", null, this.context);
        GuiDataEntry hasNotifyByPagerEntry = new GuiDataEntry(this.resId, prefixString + "NotifHasPager", null, this.context);
        GuiDataEntry notifyByPagerNumberEntry = new GuiDataEntry(this.resId, prefixString + "NotifPagerNum", null, this.context);

        data.addGuiDataEntry(activationTypeEntry);
        data.addGuiDataEntry(hasNotifyByPhoneEntry);
        data.addGuiDataEntry(notifyByPhoneNumberEntry);
        data.addGuiDataEntry(hasNotifyByPagerEntry);
        data.addGuiDataEntry(notifyByPagerNumberEntry);

        // The returned bunch replaces the request bunch, and the request entries are then used to
        // find their matching results in it.
        data = EvnoVel_2.getFwImplObj().retrieveData(data);

        try {
            // value first holds the raw activation string for VMActivationValue. It is then reused
            // for the phone-notification flag that is compared with "1" below.
            String value = data.findMatchingGuiDataEntry(activationTypeEntry).getAttributeValue();
            VMActivationValue activation = new VMActivationValue(value);

            value = data.findMatchingGuiDataEntry(hasNotifyByPhoneEntry).getAttributeValue();
            String phone = data.findMatchingGuiDataEntry(notifyByPhoneNumberEntry).getAttributeValue();
            String pagerEnabled = data.findMatchingGuiDataEntry(hasNotifyByPagerEntry).getAttributeValue();
            String pager = data.findMatchingGuiDataEntry(notifyByPagerNumberEntry).getAttributeValue();
            if (activation.isVmEnabled() && !activation.isAnnEnabled()) {
                if (value.equals("1")) {
                    if (phone.length() == 0) {
                        GenericErrorDialog errDialog = new GenericErrorDialog("ErrorDialog_Invalid_Phone_number");
                        errDialog.setVisible(true);
                        remotePhoneNumberField.requestFocus();
                        return false;
                    }
                }
                if (pagerEnabled.equals("1")) {
                    if (pager.length() == 0) {
                        GenericErrorDialog errDialog = new GenericErrorDialog("ErrorDialog_Invalid_Pager_number");
                        errDialog.setVisible(true);
                        pagerNumberField.requestFocus();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached when no check failed. An exception thrown anywhere inside the try also ends here
        // with true.
        return true;
    }
}
