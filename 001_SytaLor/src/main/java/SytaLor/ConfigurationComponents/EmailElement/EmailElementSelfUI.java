/*
 * Assembles the email element's own UI from four panels: the address list, the recipient form, CSV
 * import and email settings. The settings panel gets the element's resId, parsed from the global
 * context entry with Integer.valueOf, so a non-numeric value makes construction throw
 * NumberFormatException. Panels are placed by their index in the array passed to super. The list
 * and the form sit side by side in row 0, with the form taking spare width, and import and
 * settings each span both columns below, with settings taking spare height.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class EmailElementSelfUI extends BaseSelfUI
{
    // constructor
    public EmailElementSelfUI(BaseElement_2 ownerElement)
    {
        // invoke superclass
        super(ownerElement, new BaseUIPanel[]
            {
                new EmailListPanel(),
                new EmailElementMainPanel(),
                new EmailImportPanel(),
                new EmailSettingsPanel(
                        Integer.valueOf(ownerElement.getGlobalContextCollectionEntry("resId").getValue()),
                        ownerElement.getGenericElementServicesIf(),
                        ownerElement.getGlobalContextCollection())
            });

        // adjust to layout
        GridBagConstraints gbc;

        gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.insets = new Insets(5, 5, 3, 5);
        add(panels[0], gbc);

        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(5, 0, 5, 5);
        gbc.weightx = 1.0;
        add(panels[1], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 5, 5, 5);
        gbc.gridwidth = 2;
        add(panels[2], gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(3, 5, 5, 5);
        gbc.gridwidth = 2;
        gbc.weighty = 1.0;
        add(panels[3], gbc);

    }
}
