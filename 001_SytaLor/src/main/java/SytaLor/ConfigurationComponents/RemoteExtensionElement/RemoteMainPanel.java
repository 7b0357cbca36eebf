/*
 * Builds and drives a Swing panel that edits one resource's remote extension: its active state,
 * first and last name, remote phone number, the hunt group used to connect, a same-line-connect
 * option and a prompt language. The constructor first fetches hunt groups and prompt languages
 * through the helpers and the service interface. It then fills and translates the combo boxes,
 * attaches input filters and binds widgets to data attributes. Only after all of that does it
 * register itself as listener. Two widgets kept off the layout, activationTypeComboBox and
 * connectComboShadow, carry bound values, and the listener methods mirror them onto the visible
 * check box and connectCombo, detaching listeners during each mirror. Unchecking the extension
 * opens a confirmation popup, and checking the same-line option starts a background preference
 * check. isShutdownAllowed refuses to close while the stored activation type is not
 * REXT_DISABLED_VMTYPE_DISABLED and the stored number is empty.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.SwingWorker;

/**
 * Acts as its own ItemListener and ActionListener for five widgets, and both callbacks dispatch on
 * the event source.
 */
public class RemoteMainPanel extends BaseUIPanel implements ItemListener, ActionListener {

    /**
     * Resource id passed to every helper and dialog call and set as the owner of every
     * GuiDataEntry this panel builds.
     */
    private Integer resId;
    /**
     * Service for this panel's reads and writes; isShutdownAllowed alone reads through
     * EvnoVel_2.getFwImplObj() instead.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Name/value pairs attached to activation-type writes and shutdown reads, and searched for
     * displayName in contextChangeNotification.
     */
    private Collection<NameVal> context;
    /**
     * Hunt group rows fetched once in the constructor: element 0 is cast to String and sent as
     * huntGroupId, element 1 is the item added to both connect combos, so row i matches combo
     * index i.
     */
    private Collection<Object[]> huntGroupKeys;
    
    
    /**
     * The order of steps matters: keys before the combos are filled, combos before translation,
     * widgets before bindings, and listeners last of all.
     */
    public RemoteMainPanel(Integer resourceId, Collection<NameVal> context, GenericElementServices_IF serviceIFLocal){
        this.resId = resourceId;
        this.serviceIF = serviceIFLocal;
        this.context = context;

        // Must be set before initComponents and putHuntGroupKeysInModel, which read it.
        this.huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(resId);
        initComponents();
        // Runs before any listener is attached, so the first-item selection that addItem makes on
        // an empty combo reaches no handler.
        putHuntGroupKeysInModel();

        GuiDataBunch data = new GuiDataBunch();
        // Asks for the language slot list with no value and no keys; each returned entry is one
        // slot.
        data.addGuiDataEntry(new GuiDataEntry(resId,"languagesLanguageSlotsLanguage",null,null)) ;
        
        for (GuiDataEntry retrievedEntry: serviceIF.retrieveData(data).getEntries()) {
            // Slots valued PROMPT_EMPTY are skipped and the rest are appended after the PROMPT_DEF
            // item set in initComponents, e.g. a reply X, PROMPT_EMPTY, Y yields PROMPT_DEF, X, Y.
            if (retrievedEntry.getAttributeValue().compareTo("PROMPT_EMPTY") != 0)
                promptsComboBox.addItem(retrievedEntry.getAttributeValue());
        }

        // Name fields each get a filter with limit 24; the filter objects are not stored here.
        new LimitedDigitTextComponentFilter(firstNameField, 24);
        new LimitedDigitTextComponentFilter(lastNameField, 24);        
        // The phone field accepts only the listed characters, combined through addANDMap with a
        // second filter of limit 24.
        new CustomCharTextComponentFilter(phoneNumField, new char[]{'w', ',', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*', '#'})
                .addANDMap(new LimitedDigitTextComponentFilter(24));
        // Translation runs after every combo is filled because it rewrites the items already
        // present.
        makeInternational() ;
        // Puts the view check box into the titled border of the content panel, wrapping the border
        // set in initComponents.
        remoteContentPanel.setBorder(new ComponentTitledBorder(remoteExtActiveCheckBView, remoteContentPanel, remoteContentPanel.getBorder()));
        fillRegistrationTable();
        
        
        // Listeners come last so the filling, translation and binding above trigger no handler.
        remoteExtActiveCheckBView.addItemListener(this);
        remoteExtActiveCheckBView.addActionListener(this);
        
        activationTypeComboBox.addItemListener(this);
        connectCombo.addActionListener(this);
        sameLineCheckB.addActionListener(this);
        connectCombo.addItemListener(this);
        connectComboShadow.addItemListener(this);

        remoteContentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_RExt_ActivateExt"));
    }

    /**
     * Creates every widget and lays out the visible ones in a four-column grid inside
     * remoteContentPanel: names on row 0, number and connect combo on row 1, same-line box on row
     * 2, prompts on row 3. Each content input starts disabled until updateActiveState runs.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        remoteExtActiveCheckB = new javax.swing.JCheckBox();
        disableWarningPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        remoteExtActiveCheckBView = new javax.swing.JCheckBox();
        activationTypeComboBox = new javax.swing.JComboBox();
        connectComboShadow = new javax.swing.JComboBox();
        remoteContentPanel = new javax.swing.JPanel();
        firstNameLabel = new javax.swing.JLabel();
        firstNameField = new javax.swing.JTextField();
        lastNameLabel = new javax.swing.JLabel();
        lastNameField = new javax.swing.JTextField();
        phoneNumLabel = new javax.swing.JLabel();
        connectLabel = new javax.swing.JLabel();
        connectCombo = new javax.swing.JComboBox();
        phoneNumField = new javax.swing.JTextField();
        sameLineCheckB = new javax.swing.JCheckBox();
        promptsComboBox = new javax.swing.JComboBox();
        promptsLabel = new javax.swing.JLabel();

        remoteExtActiveCheckB.setForeground(new java.awt.Color(0, 70, 213));
        remoteExtActiveCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ExtensionGeneralDetails_activateExt_Design"));
        remoteExtActiveCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Hidden copy of the owner flag: disabled, never added to a layout, and changed only by
        // the activation-type branch of itemStateChanged.
        remoteExtActiveCheckB.setEnabled(false);
        remoteExtActiveCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        remoteExtActiveCheckB.setOpaque(false);

        // Content for the disable confirmation; it is handed to DisableResourcePopUp rather than
        // added to this panel.
        disableWarningPanel.setOpaque(false);
        disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
        disableWarningPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("REMOTE_EXT_DISABLE_PANEL_TEXT"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints1);

        jLabel2.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("REMOTE_EXT_DISABLE_PANEL_TEXT2"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints2);

        remoteExtActiveCheckBView.setForeground(new java.awt.Color(0, 70, 213));
        remoteExtActiveCheckBView.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ExtensionGeneralDetails_activateExt_Design"));
        remoteExtActiveCheckBView.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        remoteExtActiveCheckBView.setMargin(new java.awt.Insets(0, 0, 0, 0));
        remoteExtActiveCheckBView.setOpaque(false);

        // Off-layout combo holding the bound activation type; each selected value is parsed with
        // VMActivationValue.
        activationTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN" }));

        // Off-layout twin of connectCombo, the widget bound to remoteExtHuntGroup.
        connectComboShadow.setMaximumRowCount(10);

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        remoteContentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        remoteContentPanel.setOpaque(false);
        remoteContentPanel.setLayout(new java.awt.GridBagLayout());

        firstNameLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ExtensionGeneralDetails_firstNameLabelColon"));
        firstNameLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 0);
        remoteContentPanel.add(firstNameLabel, gridBagConstraints3);

        firstNameField.setColumns(13);
        firstNameField.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        remoteContentPanel.add(firstNameField, gridBagConstraints4);

        lastNameLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ExtensionGeneralDetails_lastNameLabelColon"));
        lastNameLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints5.insets = new java.awt.Insets(4, 4, 4, 0);
        remoteContentPanel.add(lastNameLabel, gridBagConstraints5);

        lastNameField.setColumns(13);
        lastNameField.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 3;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        remoteContentPanel.add(lastNameField, gridBagConstraints6);

        phoneNumLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Extension_forwardingInfo_remotePhoneNum"));
        phoneNumLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 0);
        remoteContentPanel.add(phoneNumLabel, gridBagConstraints7);

        connectLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Extension_forwardingInfo_connectUsing"));
        connectLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 0);
        remoteContentPanel.add(connectLabel, gridBagConstraints8);

        connectCombo.setMaximumRowCount(10);
        connectCombo.setEnabled(false);
        connectCombo.setMaximumSize(new java.awt.Dimension(180, 20));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 6, 5, 5);
        remoteContentPanel.add(connectCombo, gridBagConstraints9);

        phoneNumField.setColumns(13);
        phoneNumField.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        remoteContentPanel.add(phoneNumField, gridBagConstraints10);

        sameLineCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Extension_forwardingInfo_useSameLineConnect"));
        sameLineCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sameLineCheckB.setEnabled(false);
        sameLineCheckB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        sameLineCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sameLineCheckB.setOpaque(false);
        sameLineCheckB.setRequestFocusEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 6, 5, 5);
        remoteContentPanel.add(sameLineCheckB, gridBagConstraints11);

        // PROMPT_DEF stays as the first prompt item; the constructor appends the retrieved
        // languages after it.
        promptsComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "PROMPT_DEF" }));
        promptsComboBox.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 3;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        remoteContentPanel.add(promptsComboBox, gridBagConstraints12);

        promptsLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("ExtensionGeneralDetails_promptsLabel"));
        promptsLabel.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 3;
        // The label spans columns 0 to 2 so the prompts combo lines up with the other inputs in
        // column 3.
        gridBagConstraints13.gridwidth = 3;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 0);
        remoteContentPanel.add(promptsLabel, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        // remoteContentPanel is the only component added to this panel directly.
        add(remoteContentPanel, gridBagConstraints14);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Adds element 1 of each hunt group row to both connect combos in list order, then recomputes
     * the same-line state; rows {id1, A}, {id2, B} give items A, B in both combos.
     */
    private void putHuntGroupKeysInModel() {
        // The copy is an ArrayList, which makes the indexed cast below valid.
        Collection<Object []> huntGroupKeysCopy = new ArrayList<Object []>(huntGroupKeys);

        for (int index=0; index<huntGroupKeysCopy.size(); index++) {
            Object [] huntGroupAttributes = ((ArrayList<Object []>)huntGroupKeysCopy).get(index);
            connectCombo.addItem(huntGroupAttributes[1]);
            connectComboShadow.addItem(huntGroupAttributes[1]);
        }

        updateSameLineConnectState();
    }

    /**
     * Replaces each item of the two connect combos and the prompts combo with its translated text,
     * then re-lays out the panel.
     */
    private void makeInternational() {
        for(JComboBox combo: new JComboBox [] {connectCombo, connectComboShadow, promptsComboBox} ) {
            int nameixesCount = combo.getItemCount();
            
            for (int i=0; i<nameixesCount; i++) {
                 String internationalString = null;
                 // Always reads index 0: each translated item is removed from the front and
                 // appended at the end, so after count passes the order is restored, e.g. A, B, C
                 // becomes B, C, a, then C, a, b, then a, b, c.
                 String currElemToTranslate = (String) combo.getItemAt(0);
                 
                 if (combo == connectCombo) {
                      // Hunt group items first try HuntGroupHelper's display name, and an empty
                      // result falls back to a properties lookup of the same key; the shadow combo
                      // uses only the properties lookup.
                      internationalString = HuntGroupHelper.getUIDisplayName(resId, serviceIF, currElemToTranslate);                     
                      if (internationalString.isEmpty())
                          internationalString = properties.getValueFromKey(currElemToTranslate);
                 } else {
                     internationalString = properties.getValueFromKey(currElemToTranslate);
                 }
                 
                 // A null translation leaves the item where it is.
                 if (internationalString != null) {
                     combo.removeItemAt(0);
                     combo.addItem(internationalString);
                 }
            }
        }

        // Translated items can change the combos' preferred widths, so the layout is validated
        // again.
        validate();
    }

    /**
     * Recomputes whether sameLineCheckB may be used; with no hunt groups it is simply disabled.
     */
    private void updateSameLineConnectState() {
        if (huntGroupKeys.size() == 0) {
            sameLineCheckB.setEnabled(false);
            return;
        }        
        // Indexes by the shadow's selection, the bound combo, which relies on huntGroupKeys and
        // the combo items keeping the same order.
        Object [] currentHuntGroupData = new ArrayList<Object []>(huntGroupKeys).get(connectComboShadow.getSelectedIndex());
        
        GuiDataBunch dataBunch = new GuiDataBunch();
        Collection<NameVal> keys= new ArrayList<NameVal>();
        keys.add(new NameVal("huntGroupId", (String)currentHuntGroupData[0]));
        
        // Queries the type of the selected hunt group, keyed by its id from element 0.
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupType",null, keys) );
        dataBunch = serviceIF.retrieveData(dataBunch);
        
        // Only the first entry of the reply is read.
        String huntGroupType = dataBunch.getEntryAt(0).getAttributeValue();
        
        boolean remoteExtRunning = remoteExtActiveCheckBView.isSelected();
        boolean PSTNThreeWayEnabled = false, PSTNBlindEnabled = false; 
        PSTNThreeWayEnabled = TelephoneLinesHelper.hasPSTNOption(resId, "3WAY");
        PSTNBlindEnabled = TelephoneLinesHelper.hasPSTNOption(resId, "TRANSF");
        
        // Enabled only when all hold: the type does not start with SP, the extension box is
        // checked, and the line has the 3WAY or the TRANSF PSTN option. For example, an SP type
        // stays disabled even with both options present.
        sameLineCheckB.setEnabled(!huntGroupType.startsWith("SP") && remoteExtRunning && (PSTNThreeWayEnabled || PSTNBlindEnabled));
    }
    
    /**
     * Enables or disables every content input and label from the view box; sameLineCheckB is left
     * to updateSameLineConnectState because it also depends on the hunt group and line options.
     */
    private void updateActiveState() {
        boolean remoteExtIsActive = remoteExtActiveCheckBView.isSelected();
        
        firstNameLabel.setEnabled(remoteExtIsActive);
        firstNameField.setEnabled(remoteExtIsActive);
        lastNameLabel.setEnabled(remoteExtIsActive);
        lastNameField.setEnabled(remoteExtIsActive);
        phoneNumLabel.setEnabled(remoteExtIsActive);
        phoneNumField.setEnabled(remoteExtIsActive);
        connectLabel.setEnabled(remoteExtIsActive);
        connectCombo.setEnabled(remoteExtIsActive);        
        promptsLabel.setEnabled(remoteExtIsActive);
        promptsComboBox.setEnabled(remoteExtIsActive);
    }

    /**
     * Builds a one-entry query for SystemTransferRemoteClearPSTNAfterTransfer and returns the
     * reply; it is called on the worker thread in doTransferPreferencesCheck.
     */
    private GuiDataBunch retrievePreferenceBunch() {
        GuiDataBunch listDataBunch = new GuiDataBunch();
        listDataBunch.addGuiDataEntry(new GuiDataEntry(resId,"SystemTransferRemoteClearPSTNAfterTransfer", null,null));
        return serviceIF.retrieveData(listDataBunch);
    }

    /**
     * Opens TransferOptionsDialog only when the preference value is the string 0 and the line has
     * the TRANSF option; a missing entry does nothing.
     */
    private void handlePreferencePopup(GuiDataBunch preferenceDataBunch) {
        GuiDataEntry preferenceEntry = preferenceDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemTransferRemoteClearPSTNAfterTransfer", null,null));

        if (preferenceEntry== null) return;

        boolean PSTNBlindEnabled = TelephoneLinesHelper.hasPSTNOption(resId, "TRANSF");
        
        if (preferenceEntry.getAttributeValue().equals("0") && PSTNBlindEnabled) {
            new TransferOptionsDialog(resId, serviceIF).setVisible(true);
        }
    }

    /**
     * Binds each input to one attribute keyed by remoteExtId and remoteExtBoxId, except the
     * activation type, which is keyed by remoteVMId and remoteVMBoxId. The hunt group binding uses
     * connectComboShadow, not the visible connectCombo.
     */
    @Override
    protected void fillRegistrationTable() {
        addRegistrationEntry(
            new WidgetControllerInfo(
                       2,
                       new ControllerDefinition [] {new ControllerDefinition("remoteVMId"), new ControllerDefinition("remoteVMBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteVMActivationType", false, false, null)}, 
                       new WidgetInfo(activationTypeComboBox)));
        addRegistrationEntry(
            new WidgetControllerInfo(
                       8,
                       new ControllerDefinition [] {new ControllerDefinition("remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteExtFirstName", false, false, null)}, 
                       new WidgetInfo(firstNameField)));

        addRegistrationEntry(
            new WidgetControllerInfo(
                       8,
                       new ControllerDefinition [] {new ControllerDefinition("remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteExtLastName", false, false, null)}, 
                       new WidgetInfo(lastNameField)));
        
        addRegistrationEntry(
            new WidgetControllerInfo(
                       8,
                       new ControllerDefinition [] {new ControllerDefinition("remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteExtNumber", false, false, null)}, 
                       new WidgetInfo(phoneNumField)));
        addRegistrationEntry(
            new WidgetControllerInfo(
                       2,
                       new ControllerDefinition [] {new ControllerDefinition("remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteExtHuntGroup", false, false, null)}, 
                       new WidgetInfo(connectComboShadow)));
        addRegistrationEntry(
            new WidgetControllerInfo(
                       1,
                       new ControllerDefinition [] {new ControllerDefinition("remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteExtSameLineConnect", false, false, null)}, 
                       new WidgetInfo(sameLineCheckB)));
        addRegistrationEntry(
            new WidgetControllerInfo(
                       2,
                       new ControllerDefinition [] {new ControllerDefinition("remoteExtId"), new ControllerDefinition("remoteExtBoxId")},
                       new ControllerDefinition []   {new ControllerDefinition("remoteExtPromptLang", false, false, null)}, 
                       new WidgetInfo(promptsComboBox)));
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Any change of the view box to unselected opens the disable confirmation, carrying the
        // current activation type with the owner flag cleared plus the context.
        if ((e.getSource() == remoteExtActiveCheckBView) && !remoteExtActiveCheckBView.isSelected()) {
            GuiDataBunch data = new GuiDataBunch();
            VMActivationValue v = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());
            v.setVmOwnerEnabled(false);
            data.addGuiDataEntry(new GuiDataEntry(resId,"remoteVMActivationType",v.toString(), context));
            new DisableResourcePopUp(properties.getValueFromKey("DISABLE_REMOTE_EXTENSION_TITLE"), disableWarningPanel, data).setVisible(true);
            
            // remoteExtActiveCheckB changes only in the activation-type branch below, so if it is
            // still selected the activation type did not turn off. The view box is then re-checked
            // with this listener detached, so the revert triggers no handler.
            if (remoteExtActiveCheckB.isSelected()) {
                remoteExtActiveCheckBView.removeItemListener(this);
                remoteExtActiveCheckBView.setSelected(true);
                remoteExtActiveCheckBView.addItemListener(this);
                return;
            }
        }

        // Only selection events count from here, so a combo change, which also sends a deselection
        // for the old item, is handled once.
        if (e.getStateChange() != ItemEvent.SELECTED) return;

        Object source = e.getSource();
        
        if (source == activationTypeComboBox) {
            String type = (String) activationTypeComboBox.getSelectedItem();
            VMActivationValue vmValue = new VMActivationValue(type);

            // VMActivationValue decides the owner flag. The view box copies it with this listener
            // off, so a programmatic uncheck does not open the confirmation popup.
            remoteExtActiveCheckB.setSelected(vmValue.isVmOwnerEnabled());
            remoteExtActiveCheckBView.removeItemListener(this);
            remoteExtActiveCheckBView.setSelected(remoteExtActiveCheckB.isSelected());
            remoteExtActiveCheckBView.addItemListener(this);
            updateActiveState();
            // The same-line state depends on the view box, so it is recomputed after the box
            // changes.
            updateSameLineConnectState();
        }
        
        // keep the visible combo and its shadow on the same selection
        if (source == connectCombo) {
            int selectedIndex = connectCombo.getSelectedIndex();
            // Detaching the shadow's listener stops the mirrored change from echoing back to
            // connectCombo.
            connectComboShadow.removeItemListener(this);
            connectComboShadow.setSelectedIndex(selectedIndex);
            connectComboShadow.addItemListener(this);
        } else if (source == connectComboShadow) {
            int selectedIndex = connectComboShadow.getSelectedIndex();
            // Same detach in the other direction, for changes that reach the shadow through its
            // binding.
            connectCombo.removeItemListener(this);
            connectCombo.setSelectedIndex(selectedIndex);
            connectCombo.addItemListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == remoteExtActiveCheckBView) {
            GuiDataBunch data = new GuiDataBunch();
            VMActivationValue v = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());

            // Writes only when the owner flag and the box disagree. For example, an owner-off type
            // with the box now checked sets both the owner and VM flags to true and stores the new
            // string under remoteVMActivationType.
            if (v.isVmOwnerEnabled() != remoteExtActiveCheckBView.isSelected()) {
                v.setVmOwnerEnabled(remoteExtActiveCheckBView.isSelected());
                v.setVmEnabled(remoteExtActiveCheckBView.isSelected());

                data.addGuiDataEntry(new GuiDataEntry(resId,"remoteVMActivationType",v.toString(), context));
                serviceIF.setData(data);
            }

        } else if (source == connectCombo) {
            // For a selection change JComboBox sends item events before the action event, so the
            // shadow is already mirrored when its index is read here.
            updateSameLineConnectState();
        } else if ((source == sameLineCheckB) && sameLineCheckB.isSelected()) {
            // Only checking the box starts the preference check; unchecking does not.
            doTransferPreferencesCheck();
        } 
    }

    /**
     * Reads the transfer preference on a worker thread and handles it in done(), which SwingWorker
     * runs on the event dispatch thread, so any dialog opens there.
     */
    private void doTransferPreferencesCheck() {
       SwingWorker worker = new SwingWorker<GuiDataBunch, Object>() {

            @Override
            public GuiDataBunch doInBackground() {
                return retrievePreferenceBunch();
            }

            @Override
            public void done() {
                GuiDataBunch returned = null;
                try {
                    // get() rethrows an interrupted or failed read; both are logged and leave
                    // returned null, which skips the popup.
                    returned = get();
                } catch (InterruptedException ex) {
                    Logger.getLogger(RemoteMainPanel.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    Logger.getLogger(RemoteMainPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (returned==null) {
                    return;
                }
                handlePreferencePopup(returned);
            }
        };
       worker.execute();
    }

    @Override
    public boolean isShutdownAllowed() {
        GuiDataBunch data = new GuiDataBunch();
        GuiDataEntry activationTypeGuiDataEntry = new GuiDataEntry(resId, "remoteVMActivationType", null, this.context);
        GuiDataEntry extPhoneNumberGuiDataEntry = new GuiDataEntry(resId, "remoteExtNumber", null, this.context);

        data.addGuiDataEntry(activationTypeGuiDataEntry);
        data.addGuiDataEntry(extPhoneNumberGuiDataEntry);

        // Both stored values are read back through EvnoVel_2.getFwImplObj() rather than serviceIF.
        GuiDataBunch retrievedData = EvnoVel_2.getFwImplObj().retrieveData(data);

        try {
            String activationType = retrievedData.findMatchingGuiDataEntry(activationTypeGuiDataEntry).getAttributeValue();
            String extPhoneNumber = retrievedData.findMatchingGuiDataEntry(extPhoneNumberGuiDataEntry).getAttributeValue();

            // REXT_ENABLED_VMTYPE_VM with an empty number fails both tests, so the dialog opens,
            // focus goes to the number field and false is returned. The disabled type, or any
            // non-empty number, returns true.
            if (activationType.equals("REXT_DISABLED_VMTYPE_DISABLED") || (extPhoneNumber.length() != 0))
                return true;

            InvalidRemoteExtensionNumberDialog dialog = new InvalidRemoteExtensionNumberDialog();
            dialog.setVisible(true);
            phoneNumField.requestFocus();
            return false;
        } catch (Exception ex) {
            return true;
        }
    }

    @Override
    public void shutdown() {
        connectCombo.removeItemListener(this);
        connectComboShadow.removeItemListener(this);
        remoteExtActiveCheckBView.removeItemListener(this);
        remoteExtActiveCheckBView.removeActionListener(this);
        activationTypeComboBox.removeItemListener(this);
        super.shutdown();
    }

    @Override
    public void contextChangeNotification() {
        remoteExtActiveCheckB.setText(properties.getValueFromKey("ExtensionGeneralDetails_activateExt"));
        remoteExtActiveCheckBView.setText(remoteExtActiveCheckB.getText());

        String text = remoteExtActiveCheckB.getText();
        int token = text.indexOf("displayName");

        // Without the token the plain text stays.
        if (token < 0) return;

        ArrayList<NameVal> contextToUse = new ArrayList<NameVal>(context);
        // Looked up with a NameVal built from the name alone, so the match depends on NameVal's
        // equality.
        int extNumberValuePosition = contextToUse.indexOf(new NameVal("displayName"));
        if (extNumberValuePosition < 0) return;

        String displayNameValue = contextToUse.get(extNumberValuePosition).getValue();
        remoteExtActiveCheckB.setText(text.replaceAll("%displayName%", displayNameValue));
        remoteExtActiveCheckBView.setText(remoteExtActiveCheckB.getText());
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Fields">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox activationTypeComboBox;
    private javax.swing.JComboBox connectCombo;
    /**
     * Bound hunt group combo, kept in step with connectCombo by itemStateChanged.
     */
    private javax.swing.JComboBox connectComboShadow;
    private javax.swing.JLabel connectLabel;
    private javax.swing.JPanel disableWarningPanel;
    private javax.swing.JTextField firstNameField;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField lastNameField;
    private javax.swing.JLabel lastNameLabel;
    private javax.swing.JTextField phoneNumField;
    private javax.swing.JLabel phoneNumLabel;
    private javax.swing.JComboBox promptsComboBox;
    private javax.swing.JLabel promptsLabel;
    private javax.swing.JPanel remoteContentPanel;
    /**
     * Hidden owner flag, read after the disable popup to tell whether the disable took effect.
     */
    private javax.swing.JCheckBox remoteExtActiveCheckB;
    /**
     * Visible box drawn in the content panel's border; its state drives updateActiveState and the
     * activation-type writes in actionPerformed.
     */
    private javax.swing.JCheckBox remoteExtActiveCheckBView;
    private javax.swing.JCheckBox sameLineCheckB;
    // End of variables declaration//GEN-END:variables
    
    // </editor-fold>
}
