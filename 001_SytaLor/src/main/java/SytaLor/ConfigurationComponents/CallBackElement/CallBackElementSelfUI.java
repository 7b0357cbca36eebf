/*
 * Builds the callback page from a CallBackListPanel and a CallBackMainPanel set side by side, the
 * list stretched vertically and the main panel filling the remaining space. The main panel gets
 * the numeric resId, the element services, the global context and the "callbackAuto" string. After
 * layout, the constructor sets three help file values on the main panel from properties.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class CallBackElementSelfUI extends BaseSelfUI {


    public CallBackElementSelfUI(BaseElement_2 theElement) {
    	
        // Integer.valueOf throws NumberFormatException when resId is not numeric, before the base
        // constructor runs.
        super(theElement, new BaseUIPanel[]{new CallBackListPanel(),
                new CallBackMainPanel(Integer.valueOf(theElement.getGlobalContextCollectionEntry("resId").getValue()),
                                      theElement.getGenericElementServicesIf(), 
                                      theElement.getGlobalContextCollection(), 
                                      "callbackAuto")});
        
        GridBagConstraints constraints;
        
        constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weighty = 1;
        add(panels[0], constraints);
        
        constraints = LayoutUtils.getDefaultConstraints(1, 0);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        add(panels[1], constraints);
        
        ((CallBackMainPanel)panels[1]).setCBPanelHelpFile(properties.getValueFromKey("Help_CB_ActivateCB"));
        ((CallBackMainPanel)panels[1]).setActivatePanelHelpFile(properties.getValueFromKey("Help_CB_ActivateCB"));
        ((CallBackMainPanel)panels[1]).setOptionsHelpFile(properties.getValueFromKey("Help_CB_CBOptions"));

    }

}
