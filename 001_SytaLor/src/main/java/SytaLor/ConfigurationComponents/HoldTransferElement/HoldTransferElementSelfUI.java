/*
 * Self UI that gives BaseSelfUI a single HoldTransferMainPanel and places it at cell 0,0.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class HoldTransferElementSelfUI extends BaseSelfUI {
    public HoldTransferElementSelfUI(BaseElement_2 element) {
        super(element, new BaseUIPanel[]{new HoldTransferMainPanel()});
        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.weightx = 1.0d;
        constraints.weighty = 1.0d;
        // fill 2 is HORIZONTAL, so with both weights at 1.0 the panel widens with its container
        // but keeps its preferred height.
        constraints.fill = 2;
        add(this.panels[0], constraints);
    }
}
