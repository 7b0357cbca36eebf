/*
 * Gives the element a self UI made of one CallerIDMainPanel, which is handed to the base class and
 * then added with both-way fill and full weights so it takes all available space.
 */
package SytaLor.ConfigurationComponents.CallerIDMainElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class CallerIDMainElementSelfUI extends BaseSelfUI {
    public CallerIDMainElementSelfUI(BaseElement_2 related) {
        
        super(related,new BaseUIPanel[]{new CallerIDMainPanel()});
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0,0);
        gridBagConstraints.fill=gridBagConstraints.BOTH;
        gridBagConstraints.weightx=1.0;
        gridBagConstraints.weighty=1.0;
        add(panels[0], gridBagConstraints);
    }
}
