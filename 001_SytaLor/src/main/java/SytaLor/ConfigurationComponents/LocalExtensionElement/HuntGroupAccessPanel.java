/*
 * Provides a dialog panel where a checkbox turns on a direct-access hunt group for a local
 * extension and a combo box picks which one. The panel reads the stored value and writes it back
 * through the element services interface. The constructor builds the widgets and fills the combo
 * with the second element of each hunt group key array. It then swaps each raw name for its
 * display name while keeping the order, so a combo index is also a position in the key collection.
 * placeInitialValues maps the stored name to that index, and applyUserChanges maps the selected
 * index back to the raw name, or writes "HG_NONE" when the checkbox is cleared.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class HuntGroupAccessPanel extends BasePanelForDialog {
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Passed unchanged into every data entry sent to or read from the services interface.
     */
    private Collection<NameVal> context;
    /**
     * Each array holds the hunt group's raw name at index 1, and the iteration order of this
     * collection sets the combo box order.
     */
    private Collection<Object[]> huntGroupKeys;
    private JLabel accessNoteLabel;
    private JPanel accessPanel;
    private JPanel contentPanel;
    private JCheckBox directLineCheckB;
    private JComboBox directLineCombo;


     /**
      * Order matters here: initComponents creates the combo, putHuntGroupKeysInModel fills it with
      * raw names, and makeInternational then translates them, so swapping the last two would
      * translate an empty list.
      */
     public HuntGroupAccessPanel(Integer resID, GenericElementServices_IF serviceIF, Collection<NameVal> context, Collection<Object[]> huntGroupKyes) {
        this.resId = resID;
        this.serviceIF = serviceIF;
        this.context = context;
        this.huntGroupKeys = huntGroupKyes;
        initComponents();
        putHuntGroupKeysInModel();
        makeInternational();
        // Stores the help page key on the titled panel as a client property that the surrounding
        // dialog can look up.
        contentPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_LExtFax_DLA"));

    }

    /**
     * Retrieve the previously stored data and place the values in their
     * corresponding display elements.
     **/
    public void placeInitialValues() {

        //retrieve the existing direct access hunt group
        GuiDataBunch qBunch = new GuiDataBunch();
        // Queries localExtDirectAccessHG for this resource and context; the first entry of the
        // reply holds either a raw hunt group name or "HG_NONE".
        qBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtDirectAccessHG", null, context));
        GuiDataBunch rBunch = serviceIF.retrieveData(qBunch);
        GuiDataEntry gde = rBunch.getEntryAt(0);
        // Stays 0 when no key matches, so an unknown stored name selects the first combo item.
        int index = 0;
        String hgName = gde.getAttributeValue();

        //place the value in the display element
        if (!hgName.equals("HG_NONE")) {
            // Setting the checkbox fires its change listener, which enables the combo; clearing it
            // in the else branch disables the combo.
            directLineCheckB.setSelected(true);
            ArrayList<Object[]> list = new ArrayList(huntGroupKeys);
            for (int i = 0; i < list.size(); i++) {
                Object[] ob = list.get(i);
                // Compares against raw names at index 1, not the translated combo text; with keys
                // named A, B, C and a stored B, the loop stops at i = 1.
                if (!hgName.equals(ob[1])) {
                    continue;
                }
                index = i;
                break;
            }
            directLineCombo.setSelectedIndex(index);
        } else {
            directLineCheckB.setSelected(false);
        }
    }


    /**
     * Apply changes made by the user.
     **/
    public void applyUserChanges() {
        //store the selected direct access hunt group
        GuiDataBunch sBunch = new GuiDataBunch();
        String directAccessVal;
        Object[] ob;
        // The selected combo index is reused as a position in the key collection, which works
        // because the combo was filled in that same order, and the raw name at index 1 is stored
        // rather than the display text.
        if (directLineCheckB.isSelected()) {
            ArrayList<Object[]> list = new ArrayList<Object[]>(huntGroupKeys);
            ob = list.get(directLineCombo.getSelectedIndex());
            directAccessVal = (String) ob[1];
        } else {
            // "HG_NONE" marks that no direct-access hunt group is set, the same value
            // placeInitialValues tests for.
            directAccessVal = "HG_NONE";
        }
        sBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtDirectAccessHG",
                directAccessVal, context));
        serviceIF.setData(sBunch);
    }

    /**
     * Builds a titled content panel with the note label in row 0 and, in row 1, an inner panel
     * holding the checkbox in column 0 and the combo in column 1; all texts come from the Phoenix
     * resource bundle.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        accessNoteLabel = new JLabel();
        accessPanel = new JPanel();
        directLineCombo = new JComboBox();
        directLineCheckB = new JCheckBox();

        GridBagConstraints gridBagConstraints;

        this.setLayout(new java.awt.GridBagLayout());

        ResourceBundle resource = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        contentPanel.setBorder(BorderFactory.createTitledBorder(resource.getString("HuntGroupAccess_DirectAccessPanel_title")));
        contentPanel.setOpaque(false);

        contentPanel.setPreferredSize(new Dimension(500, 120));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        accessNoteLabel.setText(resource.getString("HuntGroupAccess_DirectAccess_note"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        contentPanel.add(accessNoteLabel, gridBagConstraints);

        accessPanel.setOpaque(false);
        accessPanel.setPreferredSize(new Dimension(350, 50));
        accessPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        accessPanel.add(directLineCombo, gridBagConstraints);

        // Starts checked, so the combo stays enabled until placeInitialValues loads the stored
        // state.
        directLineCheckB.setSelected(true);
        directLineCheckB.setText(resource.getString("HuntGroupAccess_DirectAccess_useCheckB"));
        directLineCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        directLineCheckB.setMargin(new Insets(0, 0, 0, 0));
        directLineCheckB.setOpaque(false);
        directLineCheckB.setRequestFocusEnabled(false);
        // Every selection change reruns the enable logic, including changes made by setSelected
        // calls in code.
        directLineCheckB.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                stateChanged_directLineCheckB(evt);
            }

        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        accessPanel.add(directLineCheckB, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(accessPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.add(contentPanel, gridBagConstraints);
    }


    private void stateChanged_directLineCheckB(ChangeEvent evt) {
        boolean useDirectAccess = directLineCheckB.isSelected();
        directLineCombo.setEnabled(useDirectAccess);
    }


    /**
     * Adds the raw name at index 1 of each key in collection order, so each combo position lines
     * up with the key at the same position.
     */
    private void putHuntGroupKeysInModel() {
        @SuppressWarnings("unchecked")
        ArrayList<Object[]> list = new ArrayList(huntGroupKeys);
        for (int i = 0; i < list.size(); i++) {
            Object[] ob = list.get(i);
            directLineCombo.addItem(ob[1]);
        }

    }

    /**
     * The one-element array lets the same loop serve more combos; each display name comes from
     * HuntGroupHelper, and when that is empty the properties value for the raw name is used
     * instead.
     */
    private void makeInternational() {
        JComboBox combo[] = new JComboBox[1];
        combo[0] = directLineCombo;
        for(JComboBox cb:combo)
        {
            // each translated item is moved from the front to the end of the list
            for (int i = 0; i < cb.getItemCount(); i++)
            {
                    // Always reads position 0: for items A, B, C, each pass takes the front item
                    // and appends its translation, so after three passes the list is A', B', C' in
                    // the original order.
                    String key=(String)cb.getItemAt(0);
                    String value = HuntGroupHelper.getUIDisplayName(resId, serviceIF, key);
                    if(value.isEmpty())
                        {
                        value=properties.getValueFromKey(key);
                    }
                    if(value!=null)
                        {
                    cb.removeItemAt(0);
                    cb.addItem(value);
                    }

            }
        }

        // Revalidates the inner panel so its layout takes the changed item texts into account.
        accessPanel.revalidate();
    }

}
