/*
 * Shows four port fields, the SIP and RTP ports for trunks and for extensions, each bound to its
 * attribute by its own registration entry and filtered to values from 1 to 65535. ATTRIBUTES
 * drives both the layout and the registration, so position i pairs a field with the attribute of
 * the same index.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * VoIP preferences of the system: the SIP and RTP ports of the VoIP lines and of the IP extensions.
 */
public class VoIPPrefsPanel extends BaseUIPanel {

    private static final String[] ATTRIBUTES = {
        "VoIPSysTrunkSipPort", "VoIPSysTrunkRtpPort", "VoIPSysExtSipPort", "VoIPSysExtRtpPort"
    };

    private final JTextField[] portFields = new JTextField[ATTRIBUTES.length];

    public VoIPPrefsPanel(Integer resId, GenericElementServices_IF serviceIF) {
        initComponents();
        fillRegistrationTable();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setOpaque(false);
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(bundle.getString("VoIPPrefs_title")));

        for (int i = 0; i < ATTRIBUTES.length; i++) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // Two pairs of columns: i / 2 picks the pair and i % 2 picks the row. For example,
            // VoIPSysExtSipPort (i = 2) has its label in column 2, row 0, and its field in column
            // 3.
            gridBagConstraints.gridx = (i / 2) * 2;
            gridBagConstraints.gridy = i % 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(new JLabel(bundle.getString("VoIPPrefs_" + ATTRIBUTES[i])), gridBagConstraints);

            portFields[i] = new JTextField(6);
            // Each field is named after the attribute it edits.
            portFields[i].setName(ATTRIBUTES[i]);
            new LimitedValueNumberTextComponentFilter(portFields[i], 1, 65535);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = (i / 2) * 2 + 1;
            gridBagConstraints.gridy = i % 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            // Integer division gives weight 0 to the first pair's fields and 1 to the second
            // pair's, so all spare width goes to the rightmost column.
            gridBagConstraints.weightx = i / 2;
            gridBagConstraints.insets = new Insets(5, 5, 5, 15);
            add(portFields[i], gridBagConstraints);
        }
    }

    protected void fillRegistrationTable() {
        for (int i = 0; i < ATTRIBUTES.length; i++) {
            // One entry per attribute, in ATTRIBUTES order, each binding exactly one field.
            addRegistrationEntry(new WidgetControllerInfo(8, null,
                    new ControllerDefinition[]{new ControllerDefinition(ATTRIBUTES[i], false, false, null)},
                    new WidgetInfo(portFields[i])));
        }
    }
}
