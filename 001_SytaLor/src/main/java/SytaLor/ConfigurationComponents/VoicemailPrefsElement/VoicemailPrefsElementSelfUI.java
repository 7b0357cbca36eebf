/*
 * Shows a single voicemail preferences panel as the element's whole self-UI.
 */
package SytaLor.ConfigurationComponents.VoicemailPrefsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Self-UI showing the voicemail preferences panel.
 */
public class VoicemailPrefsElementSelfUI extends BaseSelfUI {


  public VoicemailPrefsElementSelfUI(BaseElement_2 baseElement_2) {
    super(baseElement_2,
            new BaseUIPanel[]{new VoicemailPrefsPanel()});

    GridBagConstraints gbc =
      LayoutUtils.getDefaultConstraints(0, 0); // x = 0, y = 0
    gbc.weightx = 1;
    gbc.weighty = 1;
    // The panel stretches to full width but keeps its preferred height, while weighty 1 gives its
    // cell the extra vertical space.
    gbc.fill = GridBagConstraints.HORIZONTAL;
    add(panels[0], gbc);
  }
}
