/*
 * Shows three rows for the line itself and its two distinctive rings, each with a check box and a
 * number field, and binds them to PSTNBoxDistActive and PSTNBoxDistNumber under distinct ids 1 to
 * 3. The panel listens to its own check boxes so that enabling follows a chain: the ring boxes
 * depend on the line box, and each number field depends on the line box and its own box. Listeners
 * are added after registration and removed in shutdown before the base class shuts down. The two
 * ring check boxes are exposed to other code through getters.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Activation of the selected line and of its two distinctive ring numbers. */
public class ActivatePhoneLinePanel extends BaseUIPanel implements ItemListener {

    private JPanel contentPanel;
    /**
     * Index 0 is the line, and indexes 1 and 2 are the distinctive rings; the same index in
     * numberTextFields is that row's number.
     */
    private JCheckBox[] activeCheckBoxes = new JCheckBox[3];
    private JTextField[] numberTextFields = new JTextField[3];

    public ActivatePhoneLinePanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        initComponents();
        fillRegistrationTable();

        for (JCheckBox box : activeCheckBoxes) {
            box.addItemListener(this);
        }
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // labels[i] titles row i, so this order must match the index meaning of the arrays.
        String[] labels = { "PSTN_ActivateLine", "PSTN_DistinctiveRing1", "PSTN_DistinctiveRing2" };

        contentPanel = new JPanel();
        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PSTN_ActivatePanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        for (int i = 0; i < 3; i++) {
            activeCheckBoxes[i] = new JCheckBox(bundle.getString(labels[i]));
            activeCheckBoxes[i].setOpaque(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            contentPanel.add(activeCheckBoxes[i], gridBagConstraints);

            JLabel numberLabel = new JLabel(bundle.getString("PSTN_Number_label"));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            contentPanel.add(numberLabel, gridBagConstraints);

            numberTextFields[i] = new JTextField(15);
            // Constructing the filter with the field attaches it, with 24 passed as its limit; no
            // reference to the filter is kept.
            new LimitedDigitTextComponentFilter(numberTextFields[i], 24);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // The weightx on the number column gives it any spare width in the row.
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 0, 2, 5);
            contentPanel.add(numberTextFields[i], gridBagConstraints);
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(contentPanel, gridBagConstraints);
    }

    /** The check box of distinctive ring 1 (PSTNBoxDistId 2). */
    public JCheckBox getDR1CheckBox() {
        // Index 1 corresponds to distinct id 2, because fillRegistrationTable uses i + 1.
        return activeCheckBoxes[1];
    }

    /** The check box of distinctive ring 2 (PSTNBoxDistId 3). */
    public JCheckBox getDR2CheckBox() {
        return activeCheckBoxes[2];
    }

    /** A distinctive ring needs the line itself active; each number needs its ring active. */
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Any change to any of the three boxes recomputes every row. Example: with the line
        // unchecked, both ring boxes and all three fields are disabled. Checking the line then
        // enables both ring boxes, the line's field and the field of any ring box already checked.
        boolean lineActive = activeCheckBoxes[0].isSelected();
        for (int i = 0; i < 3; i++) {
            // The line box itself is never disabled, so the line can always be switched on.
            if (i > 0) {
                activeCheckBoxes[i].setEnabled(lineActive);
            }
            numberTextFields[i].setEnabled(lineActive && activeCheckBoxes[i].isSelected());
        }
    }

    @Override
    public void shutdown() {
        for (JCheckBox box : activeCheckBoxes) {
            // Removes the listeners added in the constructor before the base class shuts down.
            box.removeItemListener(this);
        }
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        for (int i = 0; i < 3; i++) {
            // Row i maps to PSTNBoxDistId i + 1: "1" for the line, "2" and "3" for the rings.
            String distId = String.valueOf(i + 1);
            // PSTNId and PSTNBoxId are context definitions without fixed values, while the
            // distinct id is fixed for each row. The same three rows therefore serve whichever
            // line and box the context supplies.
            addRegistrationEntry(new WidgetControllerInfo(1,
                    new ControllerDefinition[] { new ControllerDefinition("PSTNId"), new ControllerDefinition("PSTNBoxId") },
                    new ControllerDefinition[] { new ControllerDefinition("PSTNBoxDistId", distId, true, false, null),
                            new ControllerDefinition("PSTNBoxDistActive", false, false, null) },
                    new WidgetInfo(activeCheckBoxes[i])));
            // The number field uses the same context and distinct id as its check box, but
            // registers PSTNBoxDistNumber with the text-field value 8 instead of 1.
            addRegistrationEntry(new WidgetControllerInfo(8,
                    new ControllerDefinition[] { new ControllerDefinition("PSTNId"), new ControllerDefinition("PSTNBoxId") },
                    new ControllerDefinition[] { new ControllerDefinition("PSTNBoxDistId", distId, true, false, null),
                            new ControllerDefinition("PSTNBoxDistNumber", false, false, null) },
                    new WidgetInfo(numberTextFields[i])));
        }
    }
}
