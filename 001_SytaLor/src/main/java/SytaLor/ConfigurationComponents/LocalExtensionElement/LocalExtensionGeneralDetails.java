/*
 * Edits one local extension's general settings. Names, extension type and prompt language are
 * registered widgets that the base panel's controller machinery fills and writes. A checkbox in
 * the titled border mirrors the voice mail activation type. The activation type combo is
 * registered but never placed in the layout: its selection drives the checkbox through
 * itemStateChanged, and a checkbox click writes a new activation type straight to the service.
 * updateActiveState sets what is enabled, and it runs on every context change and every activation
 * type selection.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLoadPersonalGreeting;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * Local extension: activation, names, extension type, prompt language, additional settings
 * and (on a live system, from the panel's pop-up menu) the personal greeting load.
 */
public class LocalExtensionGeneralDetails extends BaseUIPanel implements ItemListener, ActionListener {

    /**
     * Resource and context identify the extension for service calls, helper lookups and the
     * dialogs this panel opens.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JPanel contentPanel;
    private JCheckBox activeCheckB;
    /**
     * Holds raw activation type keys, left untranslated because VMActivationValue parses the
     * selected string. It is not added to any panel.
     */
    private JComboBox activationTypeComboBox;
    private JTextField firstNameField;
    private JTextField lastNameField;
    private JComboBox extTypeCombo;
    private JComboBox promptsComboBox;
    private JButton additionalSettingsButton;
    /**
     * This item lives in the content panel's pop-up menu rather than among its children, so
     * updateActiveState enables it separately.
     */
    private JMenuItem personalGreetingItem;

    public LocalExtensionGeneralDetails(Integer resId, Collection<NameVal> context, GenericElementServices_IF serviceIF) {
        this.resId = resId;
        this.context = context;
        this.serviceIF = serviceIF;
        initComponents();

        GuiDataBunch data = new GuiDataBunch();
        data.addGuiDataEntry(new GuiDataEntry(resId, "languagesLanguageSlotsLanguage", null, null));
        // Prompt languages are read from the service once, at construction. Entries equal to
        // PROMPT_EMPTY are skipped, and the rest are added after PROMPT_DEF.
        for (GuiDataEntry retrievedEntry : serviceIF.retrieveData(data).getEntries()) {
            if (retrievedEntry.getAttributeValue().compareTo("PROMPT_EMPTY") != 0)
                promptsComboBox.addItem(retrievedEntry.getAttributeValue());
        }
        // Runs after the languages are added so that their keys are translated too.
        makeInternational();

        new LimitedDigitTextComponentFilter(firstNameField, 24);
        new LimitedDigitTextComponentFilter(lastNameField, 24);
        // Replaces the placeholder titled border with one carrying the activation checkbox, built
        // from the current border.
        contentPanel.setBorder(new ComponentTitledBorder(activeCheckB, contentPanel, contentPanel.getBorder()));
        fillRegistrationTable();

        // Listeners are attached last, so filling the combos above triggers none of the handlers.
        activeCheckB.addActionListener(this);
        activationTypeComboBox.addItemListener(this);
        additionalSettingsButton.addActionListener(this);
        personalGreetingItem.addActionListener(this);
    }

    private void initComponents() {
        contentPanel = new JPanel(new java.awt.GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
        activeCheckB = new JCheckBox(properties.getValueFromKey("ExtensionGeneralDetails_activateExt"));
        activeCheckB.setForeground(new java.awt.Color(0, 70, 213));
        activeCheckB.setOpaque(false);
        // These keys stay untranslated because makeInternational only covers the extension type
        // and prompt combos.
        activationTypeComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN"}));
        firstNameField = new JTextField(13);
        lastNameField = new JTextField(13);
        extTypeCombo = new JComboBox(new DefaultComboBoxModel(new String[] {"REGULAREXT", "IPEXT"}));
        promptsComboBox = new JComboBox(new DefaultComboBoxModel(new String[] {"PROMPT_DEF"}));
        additionalSettingsButton = new JButton(properties.getValueFromKey("ExtensionGeneralDetails_additionalSettingsButton"));
        additionalSettingsButton.setOpaque(false);

        personalGreetingItem = new JMenuItem(properties.getValueFromKey("LOAD_PG"));
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(personalGreetingItem);
        contentPanel.setComponentPopupMenu(popupMenu);

        addRow(0, "ExtensionGeneralDetails_firstNameLabelColon", firstNameField, "ExtensionGeneralDetails_lastNameLabelColon", lastNameField);
        addRow(1, "LocalExtensionGeneralDetails_extTypeLabel", extTypeCombo, "ExtensionGeneralDetails_promptsLabel", promptsComboBox);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(additionalSettingsButton, gbc);

        setOpaque(false);
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        add(contentPanel, gbc);
    }

    /**
     * Lays out two label/field pairs in columns 0 to 3. Labels in even columns anchor east against
     * their fields, fields anchor west, and only column 3 gets weight, so spare width goes after
     * the last field.
     */
    private void addRow(int row, String key1, java.awt.Component field1, String key2, java.awt.Component field2) {
        java.awt.Component[] parts = {new JLabel(properties.getValueFromKey(key1)), field1, new JLabel(properties.getValueFromKey(key2)), field2};
        for (int column = 0; column < parts.length; column++) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = column;
            gbc.gridy = row;
            gbc.anchor = (column % 2 == 0) ? GridBagConstraints.EAST : GridBagConstraints.WEST;
            gbc.weightx = (column == 3) ? 1.0 : 0.0;
            gbc.insets = new Insets(5, 5, 5, 5);
            contentPanel.add(parts[column], gbc);
        }
    }

    /**
     * Rotates each combo in place: it takes the head item as many times as there are items and
     * appends its translation, or the item itself when no translation exists, which keeps the
     * order. For example, [REGULAREXT, IPEXT] becomes [text(REGULAREXT), text(IPEXT)] after two
     * passes.
     */
    private void makeInternational() {
        for (JComboBox combo : new JComboBox[] {extTypeCombo, promptsComboBox}) {
            int count = combo.getItemCount();
            for (int i = 0; i < count; i++) {
                String text = properties.getValueFromKey((String) combo.getItemAt(0));
                Object item = combo.getItemAt(0);
                combo.removeItemAt(0);
                combo.addItem(text == null ? item : text);
            }
        }
    }

    @Override
    protected void fillRegistrationTable() {
        // Activation type is addressed by the voice mail box ids and the other fields by the
        // extension ids. The first argument is 2 for the combos and 8 for the text fields.
        ControllerDefinition[] vmIds = {new ControllerDefinition("localVMId"), new ControllerDefinition("localVMBoxId")};
        ControllerDefinition[] extIds = {new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")};
        addRegistrationEntry(new WidgetControllerInfo(2, vmIds,
                new ControllerDefinition[] {new ControllerDefinition("localVMActivationType", false, false, null)}, new WidgetInfo(activationTypeComboBox)));
        addRegistrationEntry(new WidgetControllerInfo(8, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtFirstName", false, false, null)}, new WidgetInfo(firstNameField)));
        addRegistrationEntry(new WidgetControllerInfo(8, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtLastName", false, false, null)}, new WidgetInfo(lastNameField)));
        addRegistrationEntry(new WidgetControllerInfo(2, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtExtType", false, false, null)}, new WidgetInfo(extTypeCombo)));
        addRegistrationEntry(new WidgetControllerInfo(2, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtPromptLang", false, false, null)}, new WidgetInfo(promptsComboBox)));
    }

    /**
     * Enables or disables every child of the content panel with the checkbox, then narrows two
     * cases. Extension type is editable only when the helper offers more than one type for this
     * resource. The greeting item is enabled only when the framework does not report the resource
     * as a file. For example, an active extension with one type offered leaves extTypeCombo
     * disabled.
     */
    private void updateActiveState() {
        boolean active = activeCheckB.isSelected();
        for (java.awt.Component component : contentPanel.getComponents()) {
            component.setEnabled(active);
        }
        extTypeCombo.setEnabled(active && LocalExtensionHelper.getExtensionTypeSelections(resId, context, EvnoVel_2.getFwImplObj().getSystemProperties(resId)).length > 1);
        personalGreetingItem.setEnabled(active && !EvnoVel_2.getFwImplObj().isFile(resId));
    }

    public void itemStateChanged(ItemEvent e) {
        // Deselection events are ignored, and each change also fires one SELECTED event for the
        // new item.
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        // The checkbox follows the VM owner flag of the selected type. setSelected fires no action
        // event, so this does not write the value back.
        activeCheckB.setSelected(new VMActivationValue((String) activationTypeComboBox.getSelectedItem()).isVmOwnerEnabled());
        updateActiveState();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == activeCheckB) {
            VMActivationValue v = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());
            // Writes only when the checkbox disagrees with the current type. It then sets both the
            // owner and VM flags to the checkbox state and sends the re-encoded value directly to
            // the service instead of through the registered widget.
            if (v.isVmOwnerEnabled() != activeCheckB.isSelected()) {
                v.setVmOwnerEnabled(activeCheckB.isSelected());
                v.setVmEnabled(activeCheckB.isSelected());
                GuiDataBunch data = new GuiDataBunch();
                data.addGuiDataEntry(new GuiDataEntry(resId, "localVMActivationType", v.toString(), context));
                serviceIF.setData(data);
            }
        } else if (e.getSource() == additionalSettingsButton) {
            new AdditionalSettingDialog(resId, context, serviceIF).setVisible(true);
        } else if (e.getSource() == personalGreetingItem) {
            // The greeting action gets its own copy of the context.
            new ActionLoadPersonalGreeting(personalGreetingItem, "localVM", new ArrayList<NameVal>(context)).actionPerformed(e);
        }
    }

    @Override
    public void shutdown() {
        // Detaches the same four listeners the constructor added before the base shutdown runs.
        activeCheckB.removeActionListener(this);
        activationTypeComboBox.removeItemListener(this);
        additionalSettingsButton.removeActionListener(this);
        personalGreetingItem.removeActionListener(this);
        super.shutdown();
    }

    @Override
    public void contextChangeNotification() {
        // Rebuilds the checkbox label from the template each time, replacing %displayName% with
        // the context's displayName value when there is one. Without it, the placeholder text
        // stays.
        String text = properties.getValueFromKey("ExtensionGeneralDetails_activateExt");
        ArrayList<NameVal> contextToUse = new ArrayList<NameVal>(context);
        // The lookup uses a NameVal carrying only a name, so the match depends on how NameVal
        // compares entries.
        int position = contextToUse.indexOf(new NameVal("displayName"));
        if (position >= 0) {
            text = text.replaceAll("%displayName%", contextToUse.get(position).getValue());
        }
        activeCheckB.setText(text);
        updateActiveState();
    }
}
