/*
 * Builds one labelled combo per unit from that unit's VoIP numbers, under an info line. Each unit
 * keeps a values list parallel to its combo: index 0 is the default caller ID and later indexes
 * are the generated number keys, so a combo index maps straight to a stored value.
 * placeInitialValues reads each unit's localExtCallerId into the combos. applyUserChanges writes
 * all units back in one bunch.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Outgoing VoIP caller ID of a local extension: per unit, the default caller ID or one of the unit's VoIP numbers
 * (localExtCallerId, one entry per unit, values VoIPCallerID_DEFAULT or VOIPNUM_BOX<unit>_POS<number>).
 */
public class VoipCallerIDPanel extends BasePanelForDialog {
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private JPanel contentPanel;
    // unit id -> [values, combo]
    private TreeMap<String, Object[]> units = new TreeMap<String, Object[]>();

    public VoipCallerIDPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;

        contentPanel = new JPanel(new java.awt.GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("VoipCallerID_panel_title")));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(5, 5, 10, 5);
        contentPanel.add(new JLabel(properties.getValueFromKey("VoipCallerID_info_label")), gbc);

        GuiDataBunch bunch = new GuiDataBunch();
        // All VoIP numbers are requested with an empty context, and each entry's unit and number
        // id are read from its attributes.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, new ArrayList<NameVal>()));
        for (GuiDataEntry entry : serviceIF.retrieveData(bunch).getEntries()) {
            String box = entry.getValueForAttribute("VoIPNumberBoxId");
            // Empty numbers are skipped, so a unit whose numbers are all empty gets no combo and
            // no row.
            if (entry.getAttributeValue().length() == 0) continue;
            // A unit's first number creates both lists with the default at index 0. For example,
            // as unit 1's first number, id 3 with digits 1234 puts VOIPNUM_BOX1_POS3 in the values
            // and 1234 in the combo, both at index 1.
            if (!units.containsKey(box)) {
                ArrayList<String> values = new ArrayList<String>();
                values.add("VoIPCallerID_DEFAULT");
                JComboBox combo = new JComboBox(new String[] {properties.getValueFromKey("VoIPCallerID_DEFAULT")});
                units.put(box, new Object[] {values, combo});
            }
            ((ArrayList<String>) units.get(box)[0]).add("VOIPNUM_BOX" + box + "_POS" + entry.getValueForAttribute("VoIPNumberId"));
            ((JComboBox) units.get(box)[1]).addItem(entry.getAttributeValue());
        }
        // Row 0 holds the info label spanning both columns, so units start at row 1.
        int row = 1;
        // Unit ids are string keys of a TreeMap, so units are laid out in string order, for
        // example 10 before 2.
        for (String box : units.keySet()) {
            gbc = new GridBagConstraints();
            gbc.gridy = row;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.insets = new Insets(5, 5, 5, 5);
            contentPanel.add(new JLabel(properties.getValueFromKey("UNIT_" + box) + ":"), gbc);
            gbc.gridx = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 1.0;
            contentPanel.add((JComboBox) units.get(box)[1], gbc);
            row++;
        }

        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        add(contentPanel, gbc);
    }

    /**
     * Copies the context and adds the unit id, so each unit is read and written without changing
     * the shared context.
     */
    private ArrayList<NameVal> unitContext(String box) {
        ArrayList<NameVal> unitContext = new ArrayList<NameVal>(context);
        unitContext.add(new NameVal("localExtCallerIdId", box));
        return unitContext;
    }

    public void placeInitialValues() {
        for (String box : units.keySet()) {
            GuiDataBunch bunch = new GuiDataBunch();
            bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", null, unitContext(box)));
            // Only the first returned entry is used.
            String value = serviceIF.retrieveData(bunch).getEntryAt(0).getAttributeValue();
            // A stored value missing from the list gives -1, which Math.max turns into index 0,
            // the default caller ID.
            int index = ((ArrayList<String>) units.get(box)[0]).indexOf(value);
            ((JComboBox) units.get(box)[1]).setSelectedIndex(Math.max(index, 0));
        }
    }

    public void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        for (String box : units.keySet()) {
            // The selected index is looked up in the parallel values list to get the stored key.
            String value = ((ArrayList<String>) units.get(box)[0]).get(((JComboBox) units.get(box)[1]).getSelectedIndex());
            bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtCallerId", value, unitContext(box)));
        }
        // Nothing is sent when there are no units.
        if (bunch.size() > 0) serviceIF.setData(bunch);
    }
}
