/*
 * Scheduled-mode self UI whose single panel, a MainModePanel built from the parent element, fills
 * the whole area in both directions.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class SchedModeElementSelfUI extends BaseSelfUI
{
    
    /**
     * Constructor
     *
     * @param parentIf
     */
    public SchedModeElementSelfUI(BaseElement_2 parentIf)
    {
        super(parentIf, new BaseUIPanel[]
        {
            new MainModePanel(parentIf)
        });
        
        GridBagConstraints constr = LayoutUtils.getDefaultConstraints(0, 0);
        constr.weightx = 1.0;
        constr.weighty = 1.0;
        constr.fill    = GridBagConstraints.BOTH;
        // panels[0] is the MainModePanel passed to super, the only entry in the array.
        add(panels[0], constr);
    }
}
