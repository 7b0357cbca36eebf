/*
 * Combines the speed dial configuration panel and the global panel into one self-UI for an
 * element. Both panels get the resource ID parsed from the element's global context entry "resId",
 * the element's services and its global context collection. The configuration panel takes all
 * spare space in row 0, and the global panel sits in row 1 and stretches only horizontally.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * GUI component for the "Speed Dial" entry.<br>
 * Summarizing the SysSpeedDialConfigurationPanel and the SysSpeedDialGlobalPanel in one component.<br>
 */
public class SysSpeedDialElementSelfUI extends BaseSelfUI {

    /**
     * Constructor for the SelfUI object.<br>
     * A valid element is addressed only.
     */
    public SysSpeedDialElementSelfUI(BaseElement_2 myElement) {

        // Integer.valueOf throws NumberFormatException when the "resId" value is not a decimal
        // integer, so construction then fails.
        super(myElement, new BaseUIPanel[]{
                    new SysSpeedDialConfigurationPanel(Integer.valueOf(
                    myElement.getGlobalContextCollectionEntry(
                    "resId").getValue()),
                    myElement.getGenericElementServicesIf(),
                    myElement.getGlobalContextCollection()),
                    new SysSpeedDialGlobalPanel(Integer.valueOf(
                    myElement.getGlobalContextCollectionEntry(
                    "resId").getValue()),
                    myElement.getGenericElementServicesIf(),
                    myElement.getGlobalContextCollection())
        });

        // create layout
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Weight 1.0 in both directions gives the configuration panel all extra space.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        this.add(panels[0], gridBagConstraints);
        
        // The global panel has no weight and fills horizontally only, so it keeps its preferred
        // height below the configuration panel.
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        this.add(panels[1], gridBagConstraints);
    }
}
