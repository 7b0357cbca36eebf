/*
 * Builds the auto attendant page from two panels handed to BaseSelfUI: a list panel and an
 * AutoAttendantPanel that gets the element's numeric resId, global context and services. The
 * constructor then places them side by side, the list in column 0 and the detail panel in column
 * 1.
 */
package SytaLor.ConfigurationComponents.AutoAttendantElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class AutoAttendantElementSelfUI extends BaseSelfUI {


    public AutoAttendantElementSelfUI(BaseElement_2 theElement) {
    	
        // resId is read from the global context and parsed with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException before any panel is laid out.
        super(theElement, new BaseUIPanel[]{new AutoAttendantListPanel(),
                new AutoAttendantPanel(
                						Integer.valueOf(theElement.getGlobalContextCollectionEntry("resId").getValue()),
                                        theElement.getGlobalContextCollection(),
                                        theElement.getGenericElementServicesIf()
                                      )
                                           });
        
        GridBagConstraints constraints;
        
        constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.fill = GridBagConstraints.VERTICAL;
        // weighty 1 lets the list column grow in height, while only panels[1] sets weightx and so
        // takes the extra width.
        constraints.weighty = 1;
        add(panels[0], constraints);
        
        constraints = LayoutUtils.getDefaultConstraints(1, 0);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        add(panels[1], constraints);
    }

}
