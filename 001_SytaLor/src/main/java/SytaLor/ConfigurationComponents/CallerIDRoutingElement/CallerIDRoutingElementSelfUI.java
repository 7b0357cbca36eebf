/*
 * Builds the routing element's self UI from one CallerIDRoutingGroupsPanel and adds it so that it
 * fills all available space.
 */
package SytaLor.ConfigurationComponents.CallerIDRoutingElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class CallerIDRoutingElementSelfUI extends BaseSelfUI {
    public CallerIDRoutingElementSelfUI(BaseElement_2 related) {
        // The panel receives the "resId" global context value parsed by Integer.valueOf, which
        // throws NumberFormatException for non-numeric text. It also receives the element's
        // services interface and global context collection.
        super(related, new BaseUIPanel[]{
                        new CallerIDRoutingGroupsPanel(Integer.valueOf(related.getGlobalContextCollectionEntry("resId").getValue()),
                        related.getGenericElementServicesIf(), related.getGlobalContextCollection())
        });
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0,0);
        gridBagConstraints.fill=gridBagConstraints.BOTH;
        gridBagConstraints.weightx=1.0;
        gridBagConstraints.weighty=1.0;
        add(panels[0], gridBagConstraints);
    }
}
