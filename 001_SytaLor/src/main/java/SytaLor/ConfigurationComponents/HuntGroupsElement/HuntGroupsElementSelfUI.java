/*
 * Builds the Hunt Groups page view as one HuntGroupMainPanel, made for the resource whose id is
 * parsed from the element's global context entry resId, and lays it out to fill the whole view.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class HuntGroupsElementSelfUI
  extends BaseSelfUI {

  public HuntGroupsElementSelfUI(BaseElement_2 elementPointer) {
    super(elementPointer, new BaseUIPanel[] {
          new HuntGroupMainPanel(Integer.valueOf(elementPointer.
        getGlobalContextCollectionEntry("resId").getValue()),
                              elementPointer.getGenericElementServicesIf(),
                              elementPointer.getGlobalContextCollection())
    });

    // Fill BOTH with both weights 1 lets the single panel grow with the view in width and height.
    GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(
        0, 0);
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(panels[0], gridBagConstraints);
  }
}
