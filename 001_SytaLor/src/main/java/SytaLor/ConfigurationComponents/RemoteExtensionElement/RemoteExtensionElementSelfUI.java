/*
 * Lays out the remote extension page as a list of remoteExt entries on the left and, to its right,
 * a single tab holding RemoteMainPanel. The order of the panel array matters. The layout code
 * takes panels[0] as the list and panels[1] as the main panel, so swapping them would swap their
 * placement.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class RemoteExtensionElementSelfUI extends BaseSelfUI {

    public RemoteExtensionElementSelfUI(BaseElement_2 element) {
        super(element,
                new BaseUIPanel[]{
                    new ExtensionListPanel("remoteExt", element.getGlobalContextCollection()),
                    new RemoteMainPanel(Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGlobalContextCollection(), element.getGenericElementServicesIf())
                });

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weighty = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        // The list stretches only vertically, so its width stays at its preferred size while the
        // tab takes the spare width.
        add(panels[0], gbc);

        JPanel extensionPanel = new JPanel(new java.awt.GridBagLayout());
        extensionPanel.setOpaque(false);
        gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 1;
        extensionPanel.add(panels[1], gbc);

        JTabbedPane tab = new JTabbedPane(JTabbedPane.TOP);
        tab.addTab(properties.getValueFromKey("Extension_Title"), extensionPanel);

        // Column 1 puts the tab beside the list, which sits in column 0.
        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.insets = new Insets(1, 1, 1, 1);
        tab.setOpaque(false);
        add(tab, gbc);
    }
}
