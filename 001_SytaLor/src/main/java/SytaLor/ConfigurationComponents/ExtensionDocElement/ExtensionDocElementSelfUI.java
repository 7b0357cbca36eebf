/*
 * Self UI for an element that hands BaseSelfUI a single ExtensionDocElementUIPanel and lays that
 * one panel at grid cell 0,0.
 */
package SytaLor.ConfigurationComponents.ExtensionDocElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

public class ExtensionDocElementSelfUI extends BaseSelfUI {
    public ExtensionDocElementSelfUI(BaseElement_2 element) {
        super(element, new BaseUIPanel[]{new ExtensionDocElementUIPanel()});
        add(this.panels[0], LayoutUtils.getDefaultConstraints(0, 0));
    }
}
