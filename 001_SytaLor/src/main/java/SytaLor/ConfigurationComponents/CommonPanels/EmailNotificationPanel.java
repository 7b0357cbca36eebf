/*
 * Edits the email notification settings: an enable check box, an activation-type combo and a list
 * of notification addresses are registered with the base panel against attributes named from
 * prefixString, keyed by prefixString plus Id and BoxId. The list model receives address keys, and
 * the model listener swaps each key for a label looked up through serviceIF while keeping the keys
 * in emailKeys, which the Edit button hands to EmailAddressesDialog. Item listeners enable the
 * list and button only when notification is ticked and the activation code contains VMTYPE_VM.
 * isShutdownAllowed checks the stored values before the panel may close, and shutdown detaches the
 * listeners the constructor attached.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.VMActivationValue;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The instance listens to its own widgets, as ItemListener for the combo and check box and as
 * ListDataListener for the address list model, so shutdown has to remove this same instance from
 * all three.
 */
public class EmailNotificationPanel extends BaseUIPanel implements ItemListener, ListDataListener {
    private Integer          resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    /**
     * Raw address keys of the form EMAIL_<id>, in the order rows were added to the list model; the
     * list itself shows labels, so this is the only copy of the keys behind what is shown.
     */
    private ArrayList<String>      emailKeys;
    
    private JCheckBox activateCheckB;
    private JComboBox activationTypeComboBox;
    private JList addressAreaList;
    private JScrollPane addressAreaScrollPane;
    private JPanel addressesPanel;
    private JButton editButton;
    private JPanel emailNotifContent;
    
    public EmailNotificationPanel(Integer         resId, 
                                  GenericElementServices_IF serviceIF, 
                                  Collection<NameVal> context,
                                  String          phoneRegistrationType
                                  ) 
    {
        super(phoneRegistrationType);

        this.resId = resId;
        this.serviceIF = serviceIF; 
        this.context = context;
        this.emailKeys = new ArrayList<String>();

        // Must run first, because the model, registration and listener calls below all use the
        // widgets it creates.
        initComponents();

        DefaultListModel model = new DefaultListModel();

        // A DefaultListModel is required here: intervalAdded and shutdown cast the model to that
        // type.
        addressAreaList.setModel( model);

        fillRegistrationTable();

        // Listeners are attached only after the model is installed and registration is done, so no
        // model event before this point is translated by intervalAdded.
        activationTypeComboBox.addItemListener(this);
        activateCheckB.addItemListener(this);
        model.addListDataListener( this);

    }

    private void initComponents() {

        activationTypeComboBox = new JComboBox();
        emailNotifContent = new JPanel();
        activateCheckB = new JCheckBox();
        addressesPanel = new JPanel();
        addressAreaScrollPane = new JScrollPane();
        addressAreaList = new JList();
        editButton = new JButton();

        // The combo holds activation-type codes rather than display text; itemStateChanged tests
        // the selected code for the substring VMTYPE_VM.
        activationTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "VMTYPE_VM", "VMTYPE_ANN", "VMTYPE_INACTIVE", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN", "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN" }));

        setOpaque(false);
        setLayout(new GridBagLayout());

        emailNotifContent.setName("NO_HELP");
        emailNotifContent.setOpaque(false);
        emailNotifContent.setLayout(new GridBagLayout());

        // Selected by default; itemStateChanged reacts only to later changes, so this start value
        // is not checked against the combo until an item event arrives.
        activateCheckB.setSelected(true);
        
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateCheckB.setText(bundle.getString("VoicemailPanel_EmailNotifSetting_enableLabel" ));
        activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateCheckB.setMargin(new Insets(0, 0, 0, 0));
        activateCheckB.setOpaque(false);
        activateCheckB.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        emailNotifContent.add(activateCheckB, gridBagConstraints);

        addressesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("VoicemailPanel_EmailNotifSetting_emailLabel" )));
        addressesPanel.setName("NO_HELP");
        addressesPanel.setOpaque(false);
        addressesPanel.setLayout(new GridBagLayout());

        addressAreaScrollPane.setOpaque(false);
        addressAreaScrollPane.setPreferredSize(new Dimension(300, 125));
        addressAreaList.setVisibleRowCount(5);
        addressAreaScrollPane.setViewportView(addressAreaList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        addressesPanel.add(addressAreaScrollPane, gridBagConstraints);

        editButton.setText( bundle.getString("Button_Edit"));
        editButton.setOpaque(false);
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        addressesPanel.add(editButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        emailNotifContent.add(addressesPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(emailNotifContent, gridBagConstraints);

    }

    private void editButtonActionPerformed(ActionEvent evt)
    {
        // Passes the same emailKeys list object, so the dialog receives the keys currently behind
        // the labels shown in the list.
        new EmailAddressesDialog(   resId, 
                                    serviceIF, 
                                    context,
                                    emailKeys,
                                    prefixString).setVisible( true);
    }

    @Override            
    protected void fillRegistrationTable() {

        // Both key definitions are shared by all three entries below, so each widget is bound to
        // the same Id and BoxId.
        ControllerDefinition[] definitions = new ControllerDefinition[] {
                                                                            new ControllerDefinition( prefixString + "Id"),
                                                                            new ControllerDefinition( prefixString + "BoxId")
                                                                        };

        /////////////   NotifEmailActivationType ////////////////

        addRegistrationEntry( new WidgetControllerInfo (2,
                                                        definitions,
                                                        new ControllerDefinition[] { new ControllerDefinition(  prefixString + "ActivationType", 
                                                                                                                false, 
                                                                                                                false, 
                                                                                                                null)},
                                                        new WidgetInfo( activationTypeComboBox)
                                                        )
                              );

        /////////////   NotifEmailActive ////////////////////////

        addRegistrationEntry( new WidgetControllerInfo (1,
                                                        definitions,
                                                        new ControllerDefinition[] { new ControllerDefinition(  prefixString + "NotifEmailActive", 
                                                                                                                false, 
                                                                                                                false, 
                                                                                                                null)},
                                                        new WidgetInfo( activateCheckB)
                                                        )
                              );

        /////////////   NotifEmailAddresses /////////////////////

        addRegistrationEntry( new WidgetControllerInfo (3,
                                                        definitions,
                                                        new ControllerDefinition[] { new ControllerDefinition(  prefixString + "NotifEmailAddresses", 
                                                                                                                false, 
                                                                                                                false, 
                                                                                                                null)},
                                                        new WidgetInfo( addressAreaList)
                                                        )
                              );
    }

    public void itemStateChanged(ItemEvent evt) {

        // Check box changes are handled on both selection and deselection

        Object source = evt.getSource();

        // Runs for both selection and deselection of the check box, before the SELECTED filter
        // below, so unticking disables the list and Edit button at once.
        if( source == activateCheckB) {
            boolean activateCheckBFlag = activateCheckB.isSelected();

            addressAreaList.setEnabled(activateCheckBFlag);
            editButton.setEnabled(activateCheckBFlag);

        }

        // A combo change fires DESELECTED for the old item and SELECTED for the new one; only the
        // second goes on to the combo handling.
        if( evt.getStateChange() != ItemEvent.SELECTED)
            return;
        
        if(source == activationTypeComboBox) {
            String        activationTypeSelectedItem = (String) activationTypeComboBox.getSelectedItem();
        
            // True when the code contains VMTYPE_VM: VMTYPE_VM and LEXT_ENABLED_VMTYPE_VM give
            // true, while VMTYPE_ANN, VMTYPE_INACTIVE and every code ending in VMTYPE_DISABLED
            // give false.
            boolean voicemailDisabled = activationTypeSelectedItem.indexOf("VMTYPE_VM") >= 0;
            
            // Disabling the check box keeps its selected state, so the list and button below need
            // both the tick and the combo code to be enabled.
            activateCheckB.setEnabled(voicemailDisabled);
            
            boolean activateCheckBFlag   = activateCheckB.isSelected();

            addressAreaList.setEnabled(activateCheckBFlag && voicemailDisabled);
            editButton.setEnabled(activateCheckBFlag && voicemailDisabled);
        }

    }

    /**
     * Returns the SystemEmailAddressLabel attribute for the key. substring(6) drops the
     * six-character EMAIL_ prefix, so EMAIL_42 queries SystemEmailAddressId 42; a key shorter than
     * six characters throws StringIndexOutOfBoundsException, and only the first returned entry is
     * read.
     */
    private String getEmailAddressFromKey( String key) {
        GuiDataBunch aliasQueryBunch = new GuiDataBunch();
        Collection<NameVal> context = new ArrayList<NameVal>();

        // Strip the "EMAIL_" prefix to get the email address id
        context.add(new NameVal("SystemEmailAddressId", key.substring(6)));

        aliasQueryBunch.addGuiDataEntry(new GuiDataEntry(   resId,
                                                            "SystemEmailAddressLabel",
                                                            null,
                                                            context
                                                        )
                                        );

        GuiDataBunch aliasValue = serviceIF.retrieveData(aliasQueryBunch);
        String valueString = aliasValue.getEntryAt(0).getAttributeValue();

        return valueString;
    }

    /**
     * Rows arriving in the model are taken as keys: each is appended to emailKeys and replaced in
     * place by its label, so adding rows 0 to 2 makes three lookups and leaves three labels shown.
     */
    public void intervalAdded(ListDataEvent e) {
         DefaultListModel model = (DefaultListModel) e.getSource();
         int index0 = e.getIndex0();
         int index1 = e.getIndex1();
         int index;
         String key;

         for( index = index0; index <= index1; index ++) {
             key = (String) model.getElementAt(index);
             emailKeys.add(key);
             // set fires contentsChanged, not intervalAdded, so the label written here is never
             // taken as a new key.
             model.set(index, getEmailAddressFromKey(key));
         }
    }

    /**
     * Left empty so that the label swaps made by intervalAdded trigger no further work.
     */
    public void contentsChanged(ListDataEvent e) {
         return;
    }

    /**
     * Drops one key from the front of emailKeys per removed row, whatever the row indexes are:
     * removing rows 3 to 4 deletes the first two keys, and clearing the whole model empties the
     * list of keys.
     */
    public void intervalRemoved(ListDataEvent e) {
         int index0 = e.getIndex0();
         int index1 = e.getIndex1();
         int index;

         for( index = index0; index <= index1; index ++) {
             emailKeys.remove( 0);
         }
    }


    /**
     * Reads the stored attribute values, not the widgets. Closing is refused only when voicemail
     * is enabled without announcement mode, notification is active, and the address value is empty
     * or holds more than four keys; an error dialog is then shown and focus moves to the list.
     */
    @Override
    public boolean isShutdownAllowed() {
        GuiDataBunch attributeSetBunch = new GuiDataBunch();
        GuiDataEntry  aliasAttrSetEntry = new GuiDataEntry(resId, prefixString + "ActivationType", null , context);
        GuiDataEntry  emailAddressAttrEntry = new GuiDataEntry(resId, prefixString + "NotifEmailAddresses", null, context);
        GuiDataEntry  emailAlarmAttrEntry = new GuiDataEntry(resId, prefixString + "NotifEmailActive",null , context);

        // Adding the activation type, email addresses and email active entries to the GuiDataBunch
        attributeSetBunch.addGuiDataEntry(aliasAttrSetEntry);
        attributeSetBunch.addGuiDataEntry(emailAddressAttrEntry);
        attributeSetBunch.addGuiDataEntry(emailAlarmAttrEntry);

        // Requesting Framework to fetch the value of the GuiDataBunch 'attributeSetBunch'
        attributeSetBunch = EvnoVel_2.getFwImplObj().retrieveData(attributeSetBunch);
        try {
            String aliasValue  = attributeSetBunch.findMatchingGuiDataEntry(aliasAttrSetEntry).getAttributeValue();

            VMActivationValue vmActivationValue = new VMActivationValue(aliasValue);

            // When voicemail is off or announcement mode is on, the email settings are not checked
            // at all.
            if(!vmActivationValue.isVmEnabled() || vmActivationValue.isAnnEnabled()) {
                return true;
            }
            
            String emailAlarmValue = attributeSetBunch.findMatchingGuiDataEntry(emailAlarmAttrEntry).getAttributeValue();
            String emailAddressAttrValue = attributeSetBunch.findMatchingGuiDataEntry(emailAddressAttrEntry).getAttributeValue();

            if(!emailAlarmValue.equals("1"))
                return true;

            // split drops trailing empty strings, so "" gives one element and "," gives none,
            // which is why the next test checks the raw length as well; EMAIL_1,EMAIL_2 gives 2.
            int emailIdCount = emailAddressAttrValue.split(",").length;

            // Check to ensure if the email address list is not empty
            if (emailIdCount == 0 || emailAddressAttrValue.length() == 0) {
                // The list is empty, so the user may not leave until an address is chosen
                new GenericErrorDialog("ErrorDialog_Invalid_Email_address").setVisible(true);
                addressAreaList.requestFocus();
                return false;
            }

            // Email address list shall contain at most 4 email address
            if (emailIdCount <= 4) {
                return true;
            } else {
                new GenericErrorDialog("ErrorDialog_Too_Many_Email_addresses").setVisible(true);
                addressAreaList.requestFocus();
                return false;
            }
        }
        catch(Exception e){
            // Any exception in the checks, such as a NullPointerException when the notification
            // value is null, lets the panel close.
            return true;
        }
    }

    @Override
    public void shutdown() {
        // The cast relies on the DefaultListModel installed by the constructor still being the
        // list's model.
        DefaultListModel model = (DefaultListModel)addressAreaList.getModel();
        
        activationTypeComboBox.removeItemListener(this);
        activateCheckB.removeItemListener(this);
        model.removeListDataListener( this);
    }
}
