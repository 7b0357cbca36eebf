/*
 * Builds the voicemail element's self-UI from two panels in one grid row: a list of general
 * voicemail entries on the left and a voicemail settings panel on the right. Both panels share the
 * element's global context collection. The settings panel also gets the resource id, the element
 * services and the "generalVM" entry name. After layout, four help-file names read from the
 * properties are handed to the settings panel.
 */
package SytaLor.ConfigurationComponents.VoicemailElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.VoicemailPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class VoicemailElementSelfUI extends BaseSelfUI {

  public VoicemailElementSelfUI(BaseElement_2 baseElement_2) {
    // The "resId" context entry must hold an integer string, since Integer.valueOf throws
    // NumberFormatException for anything else.
    super(baseElement_2, new BaseUIPanel[] { new VoicemailListPanel(
                                                baseElement_2.getGlobalContextCollection()),
                                             new VoicemailPanel(
                                               Integer.valueOf(baseElement_2.getGlobalContextCollectionEntry(
                                                 "resId").getValue()),
                                               baseElement_2.getGenericElementServicesIf(),
                                               baseElement_2.getGlobalContextCollection(),
                                               "generalVM") });

    GridBagConstraints gbc =
      LayoutUtils.getDefaultConstraints(0, 0); // x = 0, y = 0
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1;
    gbc.insets = new Insets(5, 5, 5, 0);
    add(panels[0], gbc);

    gbc =
      LayoutUtils.getDefaultConstraints(1, 0); // x = 1, y = 0
    gbc.fill = GridBagConstraints.BOTH;
    // Only this column is given weightx 1, so the settings panel takes the extra width while the
    // list column stretches vertically.
    gbc.weightx = 1;
    gbc.insets = new Insets(0, 0, 4, 5);
    add(panels[1], gbc);

    ((VoicemailPanel)panels[1]).setVMPanelHelpFile(properties.getValueFromKey("Help_VM"));
    ((VoicemailPanel)panels[1]).setVMGreetingsPanelHelpFile(properties.getValueFromKey("Help_VM_Greeting"));
    ((VoicemailPanel)panels[1]).setNotificationsHelpFile(properties.getValueFromKey("Help_VM_Notification"));
    ((VoicemailPanel)panels[1]).setCallerOptionsHelpFile(properties.getValueFromKey("Help_VM_CallerOpt"));
  }
}
