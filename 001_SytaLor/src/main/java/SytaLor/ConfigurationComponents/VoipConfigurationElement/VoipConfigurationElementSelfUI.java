/*
 * Builds the voip configuration element's window from two panels handed to the base class: a
 * configuration panel and a preferences panel. Both are built from the element's numeric resource
 * id and its services, and the first also gets the global context collection. The constructor then
 * lays them out on a grid, with the configuration panel in row 0 growing both ways and the
 * preferences panel in row 1 stretching only across.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * This is the main UI that comes up for the voip configuration element. It's actually
 * composed of 2 separate panels: the configuration panel and the preferences panel.
 */
public class VoipConfigurationElementSelfUI extends BaseSelfUI
{
    public VoipConfigurationElementSelfUI(BaseElement_2 parentElement)
    {
        // The array order fixes the indexes used below: panels[0] is the configuration panel and
        // panels[1] is the preferences panel.
        super(parentElement, new BaseUIPanel[]
                          {
                            new VoIPConfigurationPanel(Integer.valueOf
                                                (parentElement.getGlobalContextCollectionEntry("resId").getValue()),
                                  parentElement.getGenericElementServicesIf(),
                                  parentElement.getGlobalContextCollection()),

                            new VoIPPrefsPanel(Integer.valueOf
                                                (parentElement.getGlobalContextCollectionEntry("resId").getValue()),
                                 parentElement.getGenericElementServicesIf())
                          });


        // Set up the UI
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0,0);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(panels[0], gridBagConstraints);

        gridBagConstraints = LayoutUtils.getDefaultConstraints(0,1);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        add(panels[1], gridBagConstraints);
    }
}
