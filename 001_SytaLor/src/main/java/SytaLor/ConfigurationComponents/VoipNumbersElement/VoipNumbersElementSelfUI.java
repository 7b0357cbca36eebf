/*
 * Builds a self UI around one VoipListPanel, handed to the base class and then laid out at grid
 * cell 0,0, filling both directions with full weight so the list takes the whole page.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * The VoIP numbers page: the list of the numbers of the system.
 */
public class VoipNumbersElementSelfUI extends BaseSelfUI {

    public VoipNumbersElementSelfUI(BaseElement_2 elementBj) {
        super(elementBj, new BaseUIPanel[] { new VoipListPanel() });

        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(panels[0], gridBagConstraints);
    }
}
