/*
 * Edits two attributes of one resource: the comma-joined list of permitted hunt group keys, shown
 * as check boxes, and a "1"/"0" same-line flag. The constructor derives both attribute names from
 * the prefix and builds one check box per huntGroupKeys entry, reading the key from element 1 of
 * each array. placeInitialValues reads both attributes with one retrieveData call and ticks the
 * matching boxes. applyUserChanges rebuilds both values from the widgets and writes them with one
 * setData call. Box i always stands for huntGroupKeys.get(i).
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The hunt groups a resource may use (one check box per active hunt group, stored as
 * "HG_9,HG_81,..." in &lt;prefix&gt;HuntGroupAccess) and the "same line connect" rule
 * (&lt;prefix&gt;Hg80EnforceRules).
 */
public class HuntGroupAccessCommonPanel extends BasePanelForDialog {
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    private List<Object[]> huntGroupKeys;
    private String accessAttribute;
    private String sameLineAttribute;
    private JLabel accessLabel;
    private JPanel accessPanel;
    private JCheckBox[] huntGroupCheckBs;
    private JCheckBox sameLineCheckB;

    public HuntGroupAccessCommonPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context,
            String prefix, String labelKey, String sameLineKey, Collection<Object[]> huntGroupKeys) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        // Copied into a list so entries can be read by position. This order fixes both the check
        // box grid and the order of keys in the stored value.
        this.huntGroupKeys = new ArrayList<Object[]>(huntGroupKeys);
        // the schema spells the call bridge attribute "callBridgeHuntgroupAccess"
        this.accessAttribute = prefix + (prefix.equals("callBridge") ? "HuntgroupAccess" : "HuntGroupAccess");
        this.sameLineAttribute = prefix + "Hg80EnforceRules";
        // Must run after huntGroupKeys is set, because initComponents sizes the check box array
        // from it.
        initComponents(labelKey, sameLineKey);
    }

    /**
     * Retrieve the previously stored data and place the values in their
     * corresponding display elements.
     **/
    public void placeInitialValues() {
        GuiDataEntry access = new GuiDataEntry(resId, accessAttribute, null, context);
        GuiDataEntry sameLine = new GuiDataEntry(resId, sameLineAttribute, null, context);
        GuiDataBunch qBunch = new GuiDataBunch();
        qBunch.addGuiDataEntry(access);
        qBunch.addGuiDataEntry(sameLine);
        // Both attributes travel in one bunch, so a single retrieveData call serves the whole
        // panel.
        GuiDataBunch rBunch = serviceIF.retrieveData(qBunch);

        access = rBunch.findMatchingGuiDataEntry(access);
        // A missing access entry gives an empty key list and clears every box. Example: stored
        // "HG_9,HG_81" with keys HG_9, HG_80, HG_81 ticks boxes 0 and 2. A stored key with no box
        // is not shown and is dropped by the next applyUserChanges.
        List<String> keys = Arrays.asList((access == null) ? new String[0] : access.getAttributeValue().split(","));
        for (int i = 0; i < huntGroupCheckBs.length; i++) {
            huntGroupCheckBs[i].setSelected(keys.contains(huntGroupKeys.get(i)[1]));
        }
        sameLine = rBunch.findMatchingGuiDataEntry(sameLine);
        // With no returned entry, the same-line box keeps its current state and enablement.
        if (sameLine != null) {
            sameLineCheckB.setSelected(sameLine.getAttributeValue().equals("1"));
            sameLineCheckB.setEnabled(sameLine.isEnabled());
        }
    }

    /**
     * Apply changes made by the user.
     **/
    public void applyUserChanges() {
        // Keys are joined in check box order with no leading comma. Ticking boxes 0 and 2 above
        // gives "HG_9,HG_81", and ticking none stores the empty string.
        String accessVal = "";
        for (int i = 0; i < huntGroupCheckBs.length; i++) {
            if (huntGroupCheckBs[i].isSelected()) {
                accessVal += (accessVal.isEmpty() ? "" : ",") + huntGroupKeys.get(i)[1];
            }
        }
        GuiDataBunch sBunch = new GuiDataBunch();
        sBunch.addGuiDataEntry(new GuiDataEntry(resId, accessAttribute, accessVal, context));
        sBunch.addGuiDataEntry(new GuiDataEntry(resId, sameLineAttribute, sameLineCheckB.isSelected() ? "1" : "0", context));
        serviceIF.setData(sBunch);
    }

    /**
     * Builds three rows in this panel: the label, the hunt group grid indented by a left inset of
     * 15, and the same-line box. The same-line box's weighty of 1.0 takes any extra height, so the
     * rows stay at the top.
     */
    private void initComponents(String labelKey, String sameLineKey) {
        ResourceBundle resource = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        accessLabel = new JLabel(resource.getString(labelKey));
        accessPanel = new JPanel(new java.awt.GridBagLayout());
        accessPanel.setOpaque(false);
        sameLineCheckB = new JCheckBox(resource.getString(sameLineKey));
        sameLineCheckB.setOpaque(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(accessLabel, gridBagConstraints);

        // one check box per hunt group, shown by its display name (or its text key)
        huntGroupCheckBs = new JCheckBox[huntGroupKeys.size()];
        for (int i = 0; i < huntGroupCheckBs.length; i++) {
            String key = (String) huntGroupKeys.get(i)[1];
            String name = HuntGroupHelper.getUIDisplayName(resId, serviceIF, key);
            // An empty display name falls back to the text resource for the key. A null resource
            // falls back to the raw key.
            if (name.isEmpty()) {
                name = properties.getValueFromKey(key);
            }
            huntGroupCheckBs[i] = new JCheckBox(name == null ? key : name);
            huntGroupCheckBs[i].setName(key);
            huntGroupCheckBs[i].setOpaque(false);
            huntGroupCheckBs[i].setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            gridBagConstraints = new GridBagConstraints();
            // Boxes fill three columns row by row, so box 4 lands in column 1 of row 1.
            gridBagConstraints.gridx = i % 3;
            gridBagConstraints.gridy = i / 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            accessPanel.add(huntGroupCheckBs[i], gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 15, 5, 5);
        add(accessPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(sameLineCheckB, gridBagConstraints);
    }
}
