/*
 * Builds a titled panel of two check boxes and binds each box to one speed-dial caller ID
 * attribute through a registration entry, leaving the loading and saving of values to the base
 * panel. Layout and registration run in the constructor in that order, because registration needs
 * the boxes to exist.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The options common to all system speed dials: their names in caller ID tagging.
 */
public class SysSpeedDialGlobalPanel extends BaseUIPanel {

    /**
     * The titled container, placed in this panel's single top-left cell.
     */
    private JPanel contentPanel;
    private JCheckBox includeInCIDTaggingCheckB;
    private JCheckBox firstThenLastCheckB;

    public SysSpeedDialGlobalPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        initComponents();
        fillRegistrationTable();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        includeInCIDTaggingCheckB = new JCheckBox();
        firstThenLastCheckB = new JCheckBox();

        setOpaque(false);

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("SysSpeedDial_GlobalPanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        // Boxes and keys are paired by index, so box i gets the text under keys[i]; both arrays
        // must keep the same length and order.
        JCheckBox[] boxes = {includeInCIDTaggingCheckB, firstThenLastCheckB};
        String[] keys = {"SysSpeedDial_IncludedInCIDTagging_label", "SysSpeedDial_CIDFirstThenLast_label"};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(bundle.getString(keys[i]));
            boxes[i].setOpaque(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            // Each box gets its own row: the caller ID tagging box in row 0, the first-then-last
            // box in row 1.
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            contentPanel.add(boxes[i], gridBagConstraints);
        }

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0D;
        // The single cell takes all spare height, but it fills only horizontally and is anchored
        // NORTHWEST, so the titled panel stays at the top.
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(0, 3, 5, 5);
        add(contentPanel, gridBagConstraints1);
    }

    /**
     * Fill the registration table with the two check boxes.
     */
    @Override
    protected void fillRegistrationTable() {
        // Both registrations give null for the context definitions and name just one attribute.
        // The per-line registrations in ActivatePhoneLinePanel, by contrast, list PSTNId and
        // PSTNBoxId there.
        addRegistrationEntry(new WidgetControllerInfo(1, null,
            new ControllerDefinition[]{new ControllerDefinition("speedDialIsIncludedInCIDTagging", false, false, null)},
            new WidgetInfo(includeInCIDTaggingCheckB)));
        addRegistrationEntry(new WidgetControllerInfo(1, null,
            new ControllerDefinition[]{new ControllerDefinition("speedDialIsInCIDFirstThenLast", false, false, null)},
            new WidgetInfo(firstThenLastCheckB)));
    }
}
