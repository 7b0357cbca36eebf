/*
 * Status bar that shows a status label on the left and a connection label pushed to the right
 * edge. Both texts come from the internationalization properties. It registers itself with
 * LocaleManager, so a locale change reloads both texts from the bundle.
 */
package BootUp;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JToolBar;

public class MgmtSysStatusBar extends JToolBar implements LocaleChangeListener {

    private PropertiesUtils properties;

    private JLabel statusLabel, connectionLabel;

    public MgmtSysStatusBar(String name) {
        super(name);
        this.setOpaque(false);
        this.setFloatable(false);

        this.setLayout(new GridBagLayout());

        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        statusLabel               = new JLabel(properties.getValueFromKey("MenuItem_StatusBar"));
        connectionLabel           = new JLabel(properties.getValueFromKey("StatusBar_ConnectionDiscover_Label"));

        connectionLabel.setHorizontalAlignment(JLabel.TRAILING);

        // Registering in the constructor means every status bar instance is told of later locale
        // changes.
        LocaleManager.getInstance().addLocaleChangeListener(this);

        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
                           constraints.fill    = GridBagConstraints.NONE;
                           constraints.anchor  = GridBagConstraints.WEST;

        this.add(statusLabel, constraints);

        // A weightx of 1.0 gives all spare width to column 1, so the east-anchored,
        // trailing-aligned connection label sits at the right edge.
        constraints = LayoutUtils.getDefaultConstraints(1, 0);
        constraints.anchor  = GridBagConstraints.EAST;
        constraints.weightx = 1.0;

        this.add(connectionLabel, constraints);
    }

    /**
     * Text set here is replaced by the bundle text on the next locale change.
     */
    public void setConnectionLabelText(String text) {
        connectionLabel.setText(text);
    }

    // LocaleChangeListener implementation
    public void localeChanged(Locale oldLocale, Locale newLocale) { // update the labels with the locale's corresponding text
        // A new PropertiesUtils is built instead of reusing the field, so both labels are read
        // again after the change.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        statusLabel.setText(properties.getValueFromKey("MenuItem_StatusBar"));
        connectionLabel.setText(properties.getValueFromKey("StatusBar_ConnectionDiscover_Label"));
    }

    public void shutdown() {
    }
}
