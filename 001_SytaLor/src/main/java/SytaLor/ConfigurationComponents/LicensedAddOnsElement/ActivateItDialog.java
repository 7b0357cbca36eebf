/*
 * Collects and submits a license activation key for an add-on feature, either for the whole system
 * or for one unit picked from the in-service units. The constructor builds the controls. Then
 * getData fills box2KeyIdMap with each box's key code id and fills the unit combo with raw
 * resource keys, keeping their box ids at matching positions in units. Only after that does the
 * constructor attach itself as item listener, preselect the connected box and translate the combo
 * entries. A selection then shows the box's key code id in the read-only ID field, and the copy
 * button puts that id on the clipboard. The activate button sends the entered key with the chosen
 * box id as a system command and opens a success or failure dialog depending on whether any
 * entries come back.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.CountryUtils;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;

/**
 * Dialog that is used to enter the license key for an addon feature.
 *
 */
public class ActivateItDialog extends BaseDialog
        implements ItemListener {

    //<editor-fold defaultstate="collapsed" desc=" Variable Declarations ">
    private boolean isSystem;
    // Maps box number (array index) to key code Id
    private String[] box2KeyIdMap = new String[10];
    private GenericElementServices_IF serviceIF;
    private Integer resId;
    private Collection<NameVal> context;
    /**
     * Box ids of the in-service units, in the same order as the combo items, so a combo index maps
     * straight to a box id.
     */
    private ArrayList<String> units;
    private javax.swing.JTextField IDField;
    private javax.swing.JLabel IDLabel;
    private javax.swing.JButton activateButton;
    private javax.swing.JPanel activatePanel;
    private javax.swing.JTextField activationKeyField;
    private javax.swing.JLabel activationKeyLabel;
    private javax.swing.JComboBox boxSelection;
    /**
     * Panel holding the unit combo; it is hidden for a system-wide key, where no unit choice is
     * needed.
     */
    private javax.swing.JPanel boxSelectionPanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton copyButton;
    private javax.swing.JLabel jLabel1;
    private JHyperlink link;
    private javax.swing.JLabel text1;
    private javax.swing.JLabel text2;
    private javax.swing.JPanel textPanel;

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Constructor's ">
    /**
     * Constructor for the class.
     *
     * @param resId The resource id.
     * @param serviceIF The service interface.
     * @param isSystem Whether the key is entered for the whole system.
     * @param context The context of the license key.
     */
    public ActivateItDialog(Integer resId, GenericElementServices_IF serviceIF,
            boolean isSystem, Collection<NameVal> context) {
        // Parents the dialog on the application frame.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        this.context = context;
        this.serviceIF = serviceIF;
        this.resId = resId;
        this.isSystem = isSystem;
        this.units = new ArrayList<String>();

        // The controls must exist before getData adds combo items and before the listener is
        // attached.
        initComponents();

        //get the box id list and the system unique key code Id
        getData();

        //react to unit selection changes
        boxSelection.addItemListener(this);

        // Runs after the listener is attached, so a selection change made here reaches
        // itemStateChanged and fills IDField.
        setSelection();
        boxSelectionPanel.setVisible(!isSystem);


        // The activation page address is read from properties as a MessageFormat pattern, and its
        // {0} is filled with the current language code. The result replaces the bundle text that
        // initComponents put on the link.
        String cl = CountryUtils.getCurrentLanguage();
        String str = properties.getValueFromKey("URL_Activation_Page");
        str = MessageFormat.format(str, new String[]{cl});
        link.setText(str);
        link.setUrl(str);

        // Translation runs after setSelection because setSelection matches on the untranslated
        // "LINE_APPEARANCE_BOX" keys.
        makeInternational();

        closeButton.requestFocus();
        pack();
        centreDialogPosition();
    }

    //</editor-fold>
    private void getData() {
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        // An empty context asks for the attribute across all boxes, and each returned entry names
        // its box in its context.
        GuiDataEntry dataEntry = new GuiDataEntry(resId, "platformUnitKeyCodeID", null, new ArrayList<NameVal>());
        guiDataBunch.addGuiDataEntry(dataEntry);

        for(GuiDataEntry guiDataEntry : serviceIF.retrieveData(guiDataBunch).getEntries()){
            ArrayList<NameVal> contextList = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
            // Finds the context pair equal to a NameVal built from the name platformBoxId and
            // takes its value; if none is found, indexOf gives -1 and get throws
            // IndexOutOfBoundsException.
            String stringInt = contextList.get(contextList.indexOf(new NameVal("platformBoxId"))).getValue();
            // The box id is used directly as the array index, so only ids 0 to 9 fit the ten
            // slots; a larger or non-numeric id throws.
            box2KeyIdMap[Integer.parseInt(stringInt)] = guiDataEntry.getAttributeValue();
        }

        //create the Select Unit combo box

        guiDataBunch = new GuiDataBunch();
        dataEntry = new GuiDataEntry(resId, "platformBoxOperState", null, new ArrayList<NameVal>());
        guiDataBunch.addGuiDataEntry(dataEntry);

        for(GuiDataEntry guiDataEntry : serviceIF.retrieveData(guiDataBunch).getEntries()){
            ArrayList<NameVal> contextList = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
            String stringInt = contextList.get(contextList.indexOf(new NameVal("platformBoxId"))).getValue();
            // A compareTo result of zero is an exact string match, so a box in any state other
            // than IN_SERVICE is left out of both the combo and units.
            if(guiDataEntry.getAttributeValue().compareTo("IN_SERVICE") == 0)
            {
                // Items are added as untranslated keys, so box 2 becomes "LINE_APPEARANCE_BOX2";
                // makeInternational later swaps them for display text.
                String key = "LINE_APPEARANCE_BOX" + stringInt;
                boxSelection.addItem(key);
                units.add(stringInt);
            }
        }
    }

    /**
     * Make the component's text internationalised.
     */
    private void makeInternational() {

        JComboBox[] boxes = new JComboBox[] {
            boxSelection};
        // Each pass reads the first item; if a translation exists, the pass removes that item and
        // appends the translation at the end. After count passes the list comes back fully
        // translated in its original order: [A, B] becomes [B, A'] and then [A', B']. Keeping the
        // order keeps the combo indices aligned with units.
        for (JComboBox box : boxes) {
            int count = box.getItemCount();
            for (int i = 0; i < count; i++) {
                String val = (String) box.getItemAt(0);
                String key = properties.getValueFromKey(val);
                if (key != null) {
                    box.removeItemAt(0);
                    box.addItem(key);
                }
            }
        }
        boxSelectionPanel.revalidate();
    }

    // <editor-fold defaultstate="collapsed" desc=" UIManager ">//GEN-BEGIN:initComponents
    private void initComponents() {


        closeButton = new javax.swing.JButton();
        activatePanel = new javax.swing.JPanel();
        activationKeyLabel = new javax.swing.JLabel();
        activationKeyField = new javax.swing.JTextField();
        activateButton = new javax.swing.JButton();
        IDLabel = new javax.swing.JLabel();
        IDField = new javax.swing.JTextField();
        copyButton = new javax.swing.JButton();
        textPanel = new javax.swing.JPanel();
        text1 = new javax.swing.JLabel();
        text2 = new javax.swing.JLabel();
        link = new JHyperlink();
        boxSelectionPanel = new javax.swing.JPanel();
        boxSelection = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();

        // Closing the window frees the dialog just as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(res.getString("ACTIVATE_IT"));

        setResizable(false);

        closeButton.setText(res.getString("Button_Close"));

        closeButton.setOpaque(false);
        closeButton.setPreferredSize(new java.awt.Dimension(73, 23));
        closeButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        getContentPane().add(closeButton, gridBagConstraints);

        activatePanel.setOpaque(false);
        activatePanel.setLayout(new java.awt.
                GridBagLayout());

        activationKeyLabel.setText(res.getString("ActivationKey"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.
                GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        activatePanel.add(activationKeyLabel, gridBagConstraints1);

        activationKeyField.setPreferredSize(new java.awt.Dimension(150, 20));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        activatePanel.add(activationKeyField, gridBagConstraints2);

        activateButton.setText(res.getString("Activate"));
        activateButton.setOpaque(false);
        activateButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activateButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.
                GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        activatePanel.add(activateButton, gridBagConstraints3);

        IDLabel.setText(res.getString("ActivateIt_System_Id"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.
                GridBagConstraints();
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        activatePanel.add(IDLabel, gridBagConstraints4);

        IDField.setEditable(false);
        // Placeholder text shown until itemStateChanged writes the selected box's key code id.
        IDField.setText("XXXXXXXXXX");
        IDField.setOpaque(false);
        IDField.setPreferredSize(new java.awt.Dimension(100, 20));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.
                GridBagConstraints();
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        activatePanel.add(IDField, gridBagConstraints5);

        copyButton.setText(res.getString("Copy"));
        copyButton.setOpaque(false);
        copyButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.
                GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        activatePanel.add(copyButton, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.
                GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 20, 5, 20);
        getContentPane().add(activatePanel, gridBagConstraints11);

        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new java.awt.Dimension(500, 50));
        textPanel.setLayout(new java.awt.
                GridBagLayout());

        text1.setText(res.getString("ActivateIt_Text1"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.
                GridBagConstraints();
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        textPanel.add(text1, gridBagConstraints7);

        text2.setText(res.getString("ActivateIt_Text2"));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.
                GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        textPanel.add(text2, gridBagConstraints12);

        ResourceBundle bundle = ResourceBundle.getBundle(
                "TextResources.Internationalization.Phoenix");
        // This text and URL are overwritten in the constructor with the language-specific address.
        link.setText(bundle.getString("URL_Activation_Page"));
        link.setUrl(bundle.getString("URL_Activation_Page"));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;

        textPanel.add(link, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(20, 20, 20, 20);
        getContentPane().add(textPanel, gridBagConstraints8);

        boxSelectionPanel.setOpaque(false);
        boxSelectionPanel.setLayout(new java.awt.
                GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        boxSelectionPanel.add(boxSelection, gridBagConstraints9);

        jLabel1.setText(res.getString("ActivateIt_Unit_Selection_Text"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.
                GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        boxSelectionPanel.add(jLabel1, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.
                GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.insets = new java.awt.Insets(5, 20, 5, 20);
        getContentPane().add(boxSelectionPanel, gridBagConstraints14);

        pack();
    }//GEN-END:initComponents
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Button Actions ">

    /**
     * Entered the key.
     *
     * @param evt Action event is not used in this method.
     */
    private void activateButtonActionPerformed(
            java.awt.event.ActionEvent evt) {
        try {
            // A copy is extended so the caller's context collection is not changed and repeated
            // attempts do not pile up featuresBoxId entries.
            ArrayList<NameVal> tmpContext = new ArrayList<NameVal>(context);
            String boxId_string;
            // For a system-wide key the box is the one the system reports as connected. Otherwise
            // the selected combo index is mapped through units; with nothing selected the index is
            // -1 and the exception falls into the catch below.
            if(isSystem)
                boxId_string = "" + EvnoVel_2.getFwImplObj().getSystemProperties(resId).getBoxConnected();
            else
                boxId_string = units.get(boxSelection.getSelectedIndex());
            tmpContext.add(new NameVal("featuresBoxId", boxId_string));
            GuiDataBunch guiDataBunch = new GuiDataBunch();
            // The key text is appended directly after "ACTIVATE_KEY", so entering ABCD sends
            // "ACTIVATE_KEYABCD".
            GuiDataEntry dataEntry = new GuiDataEntry(resId, "featuresBoxActivateFeatureCommand", "ACTIVATE_KEY" + activationKeyField.getText(), tmpContext);
            guiDataBunch.addGuiDataEntry(dataEntry);
            guiDataBunch = serviceIF.executeSystemCommand(resId, guiDataBunch);

            // An empty answer counts as a rejected key: the failure dialog opens and this dialog
            // stays open for another try. Any returned entries count as success, and this dialog
            // closes before the success dialog opens.
            if(guiDataBunch.getEntries().length == 0){
                new KeyFailedDialog().setVisible(true);
            }else{
                dispose();
                new KeySucessfullyEnteredDialog().setVisible(true);
            }

        } catch (Exception ex) {
            // Any exception, including a failed command or a bad box index, is only logged, and
            // the user sees neither result dialog.
            Logger.getLogger(ActivateItDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Close the dialog.
     *
     * @param evt Action event is not used in this method.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * Copy the system unique id to the system clipboard.
     *
     * @param evt Action event is not used in this method.
     */
    private void copyButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Clipboard clipboard = this.getToolkit().getSystemClipboard();
        StringSelection strSel = new StringSelection(IDField.getText());
        // The selection object is also passed as the clipboard owner.
        clipboard.setContents(strSel, strSel);
    }

    /**
     * Handles events triggered by the combo box.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        int state = e.getStateChange();
        // Each change fires a DESELECTED event for the old item and a SELECTED event for the new
        // one; only the latter is handled.
        if (state != ItemEvent.SELECTED) {
            return;
        }
        Object source = e.getSource();
        if (source == boxSelection) {
            // The combo shows translated text, so the display string is mapped back to its
            // resource key; an unknown text gives null and leaves IDField unchanged.
            String key = properties.getKeyFromValue((String) boxSelection.getSelectedItem());
            if (key == null) {
                return;
            }

            // key should be of form xxx_<num> where num is a number identifying device;
            key = box2KeyIdMap[Integer.parseInt(key.replaceAll("\\D", ""))];
            // The digits stripped from the key above, such as 3 from LINE_APPEARANCE_BOX3, pick
            // this box's key code id; the value is null for a box the key code query did not
            // report.
            IDField.setText(key);
        }
    }

    // </editor-fold>

    private void setSelection() {
        // Asks which box the system is connected to and preselects its combo item by its
        // untranslated key; if that item is not in the combo, setSelectedItem leaves the current
        // selection as it is.
        GuiDataBunch guiDataBunch = new GuiDataBunch();

        {
            GuiDataEntry dataEntry = new GuiDataEntry(resId, "SystemConnectedBox", null, new ArrayList<NameVal>());
            guiDataBunch.addGuiDataEntry(dataEntry);
        }

        guiDataBunch = serviceIF.retrieveData(guiDataBunch);
        // A fresh entry with the same resource id, attribute and empty context serves as the
        // lookup key into the answer.
        String stringInt = guiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemConnectedBox", null, new ArrayList<NameVal>())).getAttributeValue();
        String key = "LINE_APPEARANCE_BOX" + stringInt;
        boxSelection.setSelectedItem(key);
    }
}
