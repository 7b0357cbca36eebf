/*
 * Lays out the call bridge self UI as two panels in row 0. A CallBridgeListPanel sits at column 0
 * and stretches only vertically. A CallBridgeMainPanel sits at column 1, takes all extra width and
 * fills both ways.
 */
package SytaLor.ConfigurationComponents.CallBridgeElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class CallBridgeElementSelfUI
  extends BaseSelfUI {

  public CallBridgeElementSelfUI(BaseElement_2 elementPointer) {
    // Panel order matters: the layout below adds panels[0] as the list and panels[1] as the main
    // panel. A non-numeric resId entry throws before either panel is added.
    super(elementPointer, new BaseUIPanel[] {
          new CallBridgeListPanel(),
          new CallBridgeMainPanel(Integer.valueOf(elementPointer.
        getGlobalContextCollectionEntry("resId").getValue()),
                              elementPointer.getGenericElementServicesIf(),
                              elementPointer.getGlobalContextCollection(),
                              "callBridge")
    });

    GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(
        0, 0);
    gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints.weighty = 1.0;
    add(panels[0], gridBagConstraints);

    gridBagConstraints = LayoutUtils.getDefaultConstraints(1, 0);
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    add(panels[1], gridBagConstraints);
  }


}
