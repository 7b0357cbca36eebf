/*
 * Shows one labelled text field for the VMPrefs value and binds it through a single registration
 * entry, with a LimitedDigitTextComponentFilter attached using the limit 255.
 */
package SytaLor.ConfigurationComponents.VoicemailPrefsElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The system-wide voicemail preferences, kept in the one value /db/VMPrefs.
 */
public class VoicemailPrefsPanel extends BaseUIPanel {

    private JTextField prefsField;

    public VoicemailPrefsPanel() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setBorder(BorderFactory.createTitledBorder(bundle.getString("ResourceSandboxElementExtPt_VoicemailPrefs")));
        setName("NO_HELP");
        setOpaque(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(8, 5, 5, 5);
        add(new JLabel(bundle.getString("VMPrefs_label")), gridBagConstraints);

        prefsField = new JTextField(30);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Weights of 1 give the field's cell all spare room. Without a fill setting, the field
        // keeps its 30 column width at the top left of that cell.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(prefsField, gridBagConstraints);

        // The filter is given the field and the limit when it is created, and no reference to it
        // is kept.
        new LimitedDigitTextComponentFilter(prefsField, 255);
        // Registration comes last because the entry wraps prefsField, which must exist by then.
        fillRegistrationTable();
    }

    @Override
    protected void fillRegistrationTable() {
        // One controller for VMPrefs, bound to the text field.
        addRegistrationEntry(new WidgetControllerInfo(8, null,
            new ControllerDefinition[]{new ControllerDefinition("VMPrefs", false, false, null)},
            new WidgetInfo(prefsField)));
    }
}
