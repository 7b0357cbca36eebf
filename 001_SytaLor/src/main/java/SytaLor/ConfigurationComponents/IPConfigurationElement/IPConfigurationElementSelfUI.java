/*
 * Builds the IP configuration page view from two panels, a proxy unit panel and a router port
 * forwarding panel, each given the resource id parsed from the element's resId context entry, its
 * services interface and its global context. The proxy unit panel shows the proxy unit in a
 * disabled combo box bound to the SystemIpConfigProxy controller, and its button opens a
 * ProxyDialog. The base class receives the panels as an array, and the constructor then places
 * panels[0] above panels[1].
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * The IP configuration page: the proxy unit (set through the ProxyDialog and its ProxyPanel) and the router port
 * forwarding.
 */
public class IPConfigurationElementSelfUI extends BaseSelfUI {

    public IPConfigurationElementSelfUI(BaseElement_2 elementBj) {
        // Integer.valueOf throws NumberFormatException if resId is not a decimal integer; the
        // entry is parsed once per panel.
        super(elementBj, new BaseUIPanel[] {
            new ProxyUnitPanel(Integer.valueOf(elementBj.getGlobalContextCollectionEntry("resId").getValue()),
                    elementBj.getGenericElementServicesIf(), elementBj.getGlobalContextCollection()),
            new RouterPortForwardingPanel(Integer.valueOf(elementBj.getGlobalContextCollectionEntry("resId").getValue()),
                    elementBj.getGenericElementServicesIf(), elementBj.getGlobalContextCollection()) });

        // Row 0 stretches only across; row 1 also has weighty 1, so the port forwarding panel
        // takes all spare height and the proxy panel keeps its preferred height.
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(panels[0], gridBagConstraints);
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(panels[1], gridBagConstraints);
    }

    /** Shows the proxy unit; its button opens the ProxyDialog. */
    private static class ProxyUnitPanel extends BaseUIPanel {
        private final JComboBox proxyComboBox = new JComboBox();

        ProxyUnitPanel(final Integer resId, final GenericElementServices_IF serviceIF, final Collection<NameVal> context) {
            ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
            setOpaque(false);
            setLayout(new GridBagLayout());
            setBorder(BorderFactory.createTitledBorder(bundle.getString("SET_PROXY_TITLE")));
            putClientProperty("HELP_FILE", properties.getValueFromKey("Help_IPCfg_TSProxy"));

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // Spanning three columns puts the intro text above the label, combo box and button of
            // row 1.
            gridBagConstraints.gridwidth = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(new JLabel(bundle.getString("SET_PROXY_TEXT")), gridBagConstraints);

            // Adds units 1 to 4 from the bundle keys UNIT_1 to UNIT_4; with the combo box
            // disabled, the user cannot change the unit here.
            for (int unit = 1; unit <= 4; unit++) {
                proxyComboBox.addItem(bundle.getString("UNIT_" + unit));
            }
            proxyComboBox.setEnabled(false);
            JButton proxyButton = new JButton(bundle.getString("IP_ProxyDialog_title") + "...");
            proxyButton.setOpaque(false);
            // Each click builds a new ProxyDialog from the same id, services and context captured
            // by the lambda.
            proxyButton.addActionListener(evt -> new ProxyDialog(resId, serviceIF, context).setVisible(true));
            // The three row-1 components share these constraints; gridx stays RELATIVE, so they go
            // left to right. Because add copies the constraints, setting weightx just before the
            // button gives only its cell the spare width, while WEST keeps the button at the left.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(new JLabel(bundle.getString("SET_PROXY_TITLE") + ":"), gridBagConstraints);
            add(proxyComboBox, gridBagConstraints);
            gridBagConstraints.weightx = 1.0;
            add(proxyButton, gridBagConstraints);
            fillRegistrationTable();
        }

        protected void fillRegistrationTable() {
            // Registers the combo box under the SystemIpConfigProxy controller, the same attribute
            // fill in RTPFailureNoUPnP reads to find the proxy unit.
            addRegistrationEntry(new WidgetControllerInfo(2, null,
                    new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigProxy", false, false, null)},
                    new WidgetInfo(proxyComboBox)));
        }
    }
}
