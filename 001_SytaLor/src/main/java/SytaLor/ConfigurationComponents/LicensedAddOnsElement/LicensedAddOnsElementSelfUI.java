/*
 * Wraps the add-ons element in the base self UI. Its single main add-ons panel is built from the
 * same element and fills all available space.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class LicensedAddOnsElementSelfUI extends BaseSelfUI
{

    public LicensedAddOnsElementSelfUI(BaseElement_2 baseElement)
    {
        super(baseElement, new BaseUIPanel[]{new LicensedAddOnsMainPanel(baseElement)});
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // panels[0] is the main panel handed to the base constructor.
        add(panels[0], gridBagConstraints);
    }
}
