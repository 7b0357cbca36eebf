/*
 * Builds the permissions page from a single PermissionMainPanel, given the element's resId as an
 * Integer, its services and its global context, and lets that panel fill all the space in both
 * directions.
 */
package SytaLor.ConfigurationComponents.PermissionElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * The permissions page: the access codes.
 */
public class PermissionElementSelfUI extends BaseSelfUI {

    public PermissionElementSelfUI(BaseElement_2 elementBj) {
        // Integer.valueOf throws NumberFormatException if the resId context value is not a decimal
        // number.
        super(elementBj, new BaseUIPanel[] {
            new PermissionMainPanel(Integer.valueOf(elementBj.getGlobalContextCollectionEntry("resId").getValue()),
                    elementBj.getGenericElementServicesIf(), elementBj.getGlobalContextCollection()) });

        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(panels[0], gridBagConstraints);
    }
}
