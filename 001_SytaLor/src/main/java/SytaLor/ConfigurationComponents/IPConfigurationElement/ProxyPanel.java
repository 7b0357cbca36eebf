/*
 * Offers four radio buttons in one ButtonGroup for choosing which unit is the proxy, and reads and
 * writes that choice through the given service interface. placeInitialValues selects the button
 * whose UNIT_n string matches the stored SystemIpConfigProxy value. It then reads
 * platformBoxOperState for the boxes and enables a button only when its box reports IN_SERVICE.
 * applyUserChanges maps the selected button back to its UNIT_n string and writes it with setData;
 * it writes nothing when no button is selected. ManualPortForwardingDialog reads the same stored
 * value to pick the proxy box.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ProxyPanel extends BasePanelForDialog {
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Context passed with the proxy read and write, so both address the same entry.
     */
    private Collection<NameVal> context;
    private JPanel contentPanel;
    private ButtonGroup radioButtonGroup;
    private JRadioButton radioUnit1;
    private JRadioButton radioUnit2;
    private JRadioButton radioUnit3;
    private JRadioButton radioUnit4;
    private JPanel raioPanel;

    public ProxyPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initComponents();
        // Tags contentPanel with a HELP_FILE client property holding the text looked up for
        // Help_IPCfg_TSProxy, where code that reads client properties can find it.
        contentPanel.putClientProperty(
                "HELP_FILE",
                properties.getValueFromKey("Help_IPCfg_TSProxy")
        );
    }

    private void initComponents() {
        radioButtonGroup = new ButtonGroup();
        contentPanel = new JPanel();
        raioPanel = new JPanel();
        radioUnit1 = new JRadioButton();
        radioUnit2 = new JRadioButton();
        radioUnit3 = new JRadioButton();
        radioUnit4 = new JRadioButton();

        setOpaque(false);
        setLayout(new GridBagLayout());

        ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        contentPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getString("SET_PROXY_TITLE")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        raioPanel.setOpaque(false);
        raioPanel.setPreferredSize(new Dimension(300, 100));
        raioPanel.setLayout(new GridBagLayout());

        // Putting all four buttons in one group allows at most one selection; until one is chosen,
        // none is selected.
        radioButtonGroup.add(radioUnit1);
        radioUnit1.setText(resourceBundle.getString("UNIT_1"));
        radioUnit1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioUnit1.setMargin(new Insets(0, 0, 0, 0));
        radioUnit1.setOpaque(false);
        // Clicking a button does not move keyboard focus to it.
        radioUnit1.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        raioPanel.add(radioUnit1, gridBagConstraints);

        radioButtonGroup.add(radioUnit2);
        radioUnit2.setText(resourceBundle.getString("UNIT_2"));
        radioUnit2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioUnit2.setMargin(new Insets(0, 0, 0, 0));
        radioUnit2.setOpaque(false);
        radioUnit2.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        raioPanel.add(radioUnit2, gridBagConstraints);

        radioButtonGroup.add(radioUnit3);
        radioUnit3.setText(resourceBundle.getString("UNIT_3"));
        radioUnit3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioUnit3.setMargin(new Insets(0, 0, 0, 0));
        radioUnit3.setOpaque(false);
        radioUnit3.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        raioPanel.add(radioUnit3, gridBagConstraints);

        radioButtonGroup.add(radioUnit4);
        radioUnit4.setText(resourceBundle.getString("UNIT_4"));
        radioUnit4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        radioUnit4.setMargin(new Insets(0, 0, 0, 0));
        radioUnit4.setOpaque(false);
        radioUnit4.setRequestFocusEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weighty on only the last row pushes any extra vertical space below the buttons, keeping
        // them at the top.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        raioPanel.add(radioUnit4, gridBagConstraints);

        // Default constraints centre the fixed 300x100 radio panel inside the titled border.
        contentPanel.add(raioPanel, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }

    @Override
    public void placeInitialValues() {
        // Must run before the panel is shown; ProxyDialog calls it right after construction.
        GuiDataBunch query = new GuiDataBunch();

        query.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigProxy", null, context));
        GuiDataBunch values = serviceIF.retrieveData(query);

        // Only the first returned entry is read, so the query must return at least one; a null
        // value would throw on equals.
        String proxyValue = values.getEntryAt(0).getAttributeValue();
        // A value outside UNIT_1 to UNIT_4 leaves no button selected, and applyUserChanges then
        // writes nothing unless the user picks one.
        if (proxyValue.equals("UNIT_1")) {
            radioUnit1.setSelected(true);
        } else if (proxyValue.equals("UNIT_2")) {
            radioUnit2.setSelected(true);
        } else if (proxyValue.equals("UNIT_3")) {
            radioUnit3.setSelected(true);
        } else if (proxyValue.equals("UNIT_4")) {
            radioUnit4.setSelected(true);
        }
        query = new GuiDataBunch();
        // Box states are queried with a null context, unlike the proxy read, so every box comes
        // back.
        query.addGuiDataEntry(new GuiDataEntry(resId, "platformBoxOperState", null, null));
        values = serviceIF.retrieveData(query);
        for (GuiDataEntry gde : values.getEntries()) {
            // This local context shadows the field and holds the pairs of one box entry.
            ArrayList<NameVal> context = new ArrayList<NameVal>(gde.getContextCollection());
            // A missing platformBoxId gives -1 here, and the get below then throws.
            int boxIndex = context.indexOf(new NameVal("platformBoxId"));
            String operState = gde.getAttributeValue();
            String boxId = context.get(boxIndex).getValue();
            if (boxId.equals("1")) {
                // Box ids other than 1 to 4 are ignored, and boxes with no state entry stay
                // enabled. Disabling a button does not clear its selection, so a selected but
                // disabled unit is still written by applyUserChanges.
                radioUnit1.setEnabled(operState.equals("IN_SERVICE"));
            } else if (boxId.equals("2")) {
                radioUnit2.setEnabled(operState.equals("IN_SERVICE"));
            } else if (boxId.equals("3")) {
                radioUnit3.setEnabled(operState.equals("IN_SERVICE"));
            } else if (boxId.equals("4")) {
                radioUnit4.setEnabled(operState.equals("IN_SERVICE"));
            }
        }
    }

    @Override
    public void applyUserChanges() {
        String proxyValue;
        GuiDataBunch data = new GuiDataBunch();

        // The checks run in button order; the group allows at most one selection, so at most one
        // branch can match.
        if (radioUnit1.isSelected()) {
            proxyValue = "UNIT_1";
        } else if (radioUnit2.isSelected()) {
            proxyValue = "UNIT_2";
        } else if (radioUnit3.isSelected()) {
            proxyValue = "UNIT_3";
        } else if (radioUnit4.isSelected()) {
            proxyValue = "UNIT_4";
        } else {
            // With no button selected, nothing is sent to serviceIF.
            return;
        }

        // The value uses the same UNIT_n strings placeInitialValues matches, so a saved choice is
        // reselected the next time the panel loads.
        data.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigProxy", proxyValue, context));
        serviceIF.setData(data);
    }
}
