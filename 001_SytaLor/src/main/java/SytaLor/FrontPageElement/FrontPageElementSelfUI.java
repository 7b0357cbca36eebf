/*
 * Builds the element's own UI around one FrontPageElementUIPanel stored at index 0, where
 * FrontPageElement.processEvent looks for it, and lays it out to fill the whole area.
 */
package SytaLor.FrontPageElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class FrontPageElementSelfUI extends BaseSelfUI
{

	public FrontPageElementSelfUI(BaseElement_2 parent)
	{
		super(parent, new BaseUIPanel[] {new FrontPageElementUIPanel(parent)});
		GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0,0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(panels[0], gbc);
	}

}
