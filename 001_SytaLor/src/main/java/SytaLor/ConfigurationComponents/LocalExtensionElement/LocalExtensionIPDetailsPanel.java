/*
 * Edits the IP phone settings of a local extension. Extension type, phone type, MAC address and
 * location are registered widgets that the base panel's controllers fill and write. Each selection
 * change recomputes which widgets are enabled. A hidden extension type combo carries the stored
 * type, so the whole panel disables itself for non-IP extensions. Combos show translated text, and
 * selectedKey maps that text back to its key for the helper checks.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.MACAddressTextComponentFilter;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.Welvotor480iLineAppearanceDialog;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;
import SytaLor.ConfigurationComponents.PlatformElement.RegionPhone;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * IP phone of a local extension: phone type, MAC address (typed or discovered), location and line appearance.
 */
public class LocalExtensionIPDetailsPanel extends BaseUIPanel implements ItemListener, ActionListener {

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JPanel contentPanel;
    /**
     * Registered like the other combos but never laid out; it only mirrors the stored extension
     * type for updateState.
     */
    private JComboBox extTypeShadow;
    private JComboBox phoneTypeCombo;
    private JTextField macField;
    private JButton discoverButton;
    private JComboBox locationCombo;
    private JButton lineAppearanceButton;

    public LocalExtensionIPDetailsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initComponents();
        new MACAddressTextComponentFilter(macField);
        fillRegistrationTable();

        extTypeShadow.addItemListener(this);
        phoneTypeCombo.addItemListener(this);
        locationCombo.addItemListener(this);
        discoverButton.addActionListener(this);
        lineAppearanceButton.addActionListener(this);
    }

    private void initComponents() {
        ArrayList<String> phones = new ArrayList<String>();
        // Flattens the region's phone groups: a one-element group gives its element, and a longer
        // group gives all but its first. For example, [A] and [B, C, D] yield A, C, D.
        for (ArrayList<String> group : RegionPhone.getPhoneListForRegionArrayList(CountryInfoHelper.getRegion(resId))) {
            phones.addAll(group.size() == 1 ? group : group.subList(1, group.size()));
        }
        extTypeShadow = new JComboBox(new DefaultComboBoxModel(translate(new String[] {"REGULAREXT", "IPEXT"})));
        // Texts are translated here, so reading a choice back needs selectedKey.
        phoneTypeCombo = new JComboBox(new DefaultComboBoxModel(translate(phones.toArray(new String[0]))));
        macField = new JTextField(13);
        discoverButton = new JButton(properties.getValueFromKey("LocalExtensionIPDetails_discoverButton"));
        locationCombo = new JComboBox(new DefaultComboBoxModel(translate(new String[] {"LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH"})));
        lineAppearanceButton = new JButton(properties.getValueFromKey("LocalExtensionIPDetails_lineAppearanceButton"));
        discoverButton.setOpaque(false);
        lineAppearanceButton.setOpaque(false);

        contentPanel = new JPanel(new java.awt.GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("LocalExtensionIPDetails_title")));
        java.awt.Component[][] rows = {
            {new JLabel(properties.getValueFromKey("LINE_APPEARANCE_PHONE_TYPE")), phoneTypeCombo, new JLabel(properties.getValueFromKey("LocalExtensionIPDetails_locationLabel")), locationCombo},
            {new JLabel(properties.getValueFromKey("LINE_APPEARANCE_MAC_ADDRESS")), macField, discoverButton, lineAppearanceButton}};
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length; column++) {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = column;
                gbc.gridy = row;
                // In row 0 the labels in columns 0 and 2 anchor east. In row 1 only the label
                // does, so both buttons sit west in their cells.
                gbc.anchor = (column % 2 == 0 && row == 0 || column == 0) ? GridBagConstraints.EAST : GridBagConstraints.WEST;
                gbc.weightx = (column == 3) ? 1.0 : 0.0;
                gbc.insets = new Insets(5, 5, 5, 5);
                contentPanel.add(rows[row][column], gbc);
            }
        }

        setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        add(contentPanel, gbc);
    }

    /**
     * Maps each key to its localized text, keeping the key itself when there is no text, so the
     * result has exactly one entry per key.
     */
    private String[] translate(String[] keys) {
        String[] texts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String text = properties.getValueFromKey(keys[i]);
            texts[i] = (text == null) ? keys[i] : text;
        }
        return texts;
    }

    /**
     * Reverses translate by looking the shown text up as a value and returning its key. If the
     * text was never translated, it is returned unchanged.
     */
    private String selectedKey(JComboBox combo) {
        String key = properties.getKeyFromValue((String) combo.getSelectedItem());
        return (key == null) ? (String) combo.getSelectedItem() : key;
    }

    @Override
    protected void fillRegistrationTable() {
        // All four widgets are addressed by the extension ids. The first argument is 2 for the
        // combos and 8 for the text field.
        ControllerDefinition[] extIds = {new ControllerDefinition("localExtId"), new ControllerDefinition("localExtBoxId")};
        addRegistrationEntry(new WidgetControllerInfo(2, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtExtType", false, false, null)}, new WidgetInfo(extTypeShadow)));
        addRegistrationEntry(new WidgetControllerInfo(2, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtPhoneType", false, false, null)}, new WidgetInfo(phoneTypeCombo)));
        addRegistrationEntry(new WidgetControllerInfo(8, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtMacAddress", false, false, null)}, new WidgetInfo(macField)));
        addRegistrationEntry(new WidgetControllerInfo(2, extIds,
                new ControllerDefinition[] {new ControllerDefinition("localExtLocation", false, false, null)}, new WidgetInfo(locationCombo)));
    }

    /**
     * Enables everything only for IP extensions, then gates each control on the phone type. The
     * MAC field needs a phone with a MAC address, and location needs a phone with a specific
     * location. Line appearance needs both phone and region support.
     */
    private void updateState() {
        boolean ip = "IPEXT".equals(selectedKey(extTypeShadow));
        String phoneType = selectedKey(phoneTypeCombo);
        for (java.awt.Component component : contentPanel.getComponents()) {
            component.setEnabled(ip);
        }
        macField.setEnabled(ip && LocalExtensionHelper.hasMACAddress(phoneType));
        // This copies the MAC field's state just set, so it must follow the line above.
        discoverButton.setEnabled(macField.isEnabled());
        locationCombo.setEnabled(ip && LocalExtensionHelper.hasSpecificLocation(phoneType));
        lineAppearanceButton.setEnabled(ip && LocalExtensionHelper.hasLineAppearance(phoneType, CountryInfoHelper.getRegion(resId)));
    }

    public void itemStateChanged(ItemEvent e) {
        // The deselection half of a change is ignored.
        if (e.getStateChange() != ItemEvent.SELECTED) return;
        updateState();
        // warnings only for the user's own choices (the controllers paint with their listeners removed)
        if (!phoneTypeCombo.isFocusOwner() && !locationCombo.isFocusOwner()) return;
        // The phone type key checked here, and any location other than LOC_INTERNAL, each open a
        // warning dialog after the state update.
        if (e.getSource() == phoneTypeCombo && "RTX-3080".equals(selectedKey(phoneTypeCombo))) {
            new RTX3080WarningDialog().setVisible(true);
        } else if (e.getSource() == locationCombo && !"LOC_INTERNAL".equals(selectedKey(locationCombo))) {
            new LocationWarningDialog().setVisible(true);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Only the discover and line appearance buttons carry this listener, so any source other
        // than discover is the line appearance button.
        String phoneType = selectedKey(phoneTypeCombo);
        if (e.getSource() == discoverButton) {
            new MacAddressDiscoveryDialog(resId, serviceIF, phoneType, context).setVisible(true);
        } else if (phoneType.startsWith("AASTRA-480I")) {
            new Welvotor480iLineAppearanceDialog(resId, serviceIF, new ArrayList<NameVal>(context)).loadLineAppearanceData();
        } else {
            new LineAppearanceDialog(resId, serviceIF, new ArrayList<NameVal>(context)).loadLineAppearanceData();
        }
    }

    @Override
    public void shutdown() {
        // Removes the five listeners the constructor added before the base shutdown runs.
        extTypeShadow.removeItemListener(this);
        phoneTypeCombo.removeItemListener(this);
        locationCombo.removeItemListener(this);
        discoverButton.removeActionListener(this);
        lineAppearanceButton.removeActionListener(this);
        super.shutdown();
    }

    @Override
    public void contextChangeNotification() {
        // Enabling is recomputed from the current selections on every context change.
        updateState();
    }
}
