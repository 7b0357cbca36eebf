/*
 * The self UI for the prompted-callback element is one CallBackMainPanel that fills the whole view
 * in both directions. The panel is built inside the super call from the element's resId context
 * entry, services and global context, with type "callbackPrompted". Its three help files are then
 * set from the properties table.
 */
package SytaLor.ConfigurationComponents.CallBackPromptedElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class CallBackPromptedElementSelfUI extends BaseSelfUI {

  public CallBackPromptedElementSelfUI(BaseElement_2 elementPointer) {

    // Integer.valueOf throws NumberFormatException if the resId entry is not a decimal integer, so
    // construction fails before any layout runs.
    super(elementPointer,
          new BaseUIPanel[] {
          new CallBackMainPanel( Integer.valueOf(elementPointer.getGlobalContextCollectionEntry("resId").getValue()),
    elementPointer.getGenericElementServicesIf(), elementPointer.getGlobalContextCollection(), "callbackPrompted")});

    GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    // The casts below rely on panels[0] being the CallBackMainPanel created in the super call.
    // Both the callback panel and the activate panel get the same help key,
    // Help_PRMPTCB_ActivateCB.
    this.add(this.panels[0], gridBagConstraints);

    ((CallBackMainPanel) this.panels[0]).setCBPanelHelpFile(this.properties.getValueFromKey("Help_PRMPTCB_ActivateCB"));
    ((CallBackMainPanel) this.panels[0]).setActivatePanelHelpFile(this.properties.getValueFromKey("Help_PRMPTCB_ActivateCB"));
    ((CallBackMainPanel) this.panels[0]).setOptionsHelpFile(this.properties.getValueFromKey("Help_PRMPTCB_CBOptions"));
  }

}
