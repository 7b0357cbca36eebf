/*
 * Builds the administration window by passing the base class four panels and stacking them in a
 * single column. The password panel needs no element. The region and language panels receive the
 * element itself, and the dial routing panel receives the parsed "resId" value, the global context
 * and the element's data services. Each panel fills the width of its row.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Self-displaying window for this element.
 *
 */
public class AdministrationElementSelfUI extends BaseSelfUI
{
	/**
	 * Constructs the administration UI and lays out its panels
	 * @param element Parent BaseElement_2
	 */
	public AdministrationElementSelfUI(BaseElement_2 element)
	{
		// Integer.valueOf throws NumberFormatException if the "resId" value is not numeric, so the
		// window is not built in that case.
		super( element,
				new BaseUIPanel[] {
					new AdminPasswordPanel(),
					new AdminRegionSelectionPanel( element ),
					new AdminLanguagePanel(element),
					new AdminDialRoutingPanel( Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue()), element.getGlobalContextCollection(),
									element.getGenericElementServicesIf())}
												);

		// Layout UI control
		GridBagConstraints cons;

        // panels[0] to panels[3] take rows 0 to 3 of column 0, each stretched horizontally.
        cons = LayoutUtils.getDefaultConstraints(0, 0);
		cons.weightx = 1;
		cons.weighty = 0;
		cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(5, 5, 5, 5);
        this.add(panels[0], cons);

        cons = LayoutUtils.getDefaultConstraints(0, 1);
		cons.weightx = 1;
		cons.weighty = 0;
		cons.fill = GridBagConstraints.HORIZONTAL;
        // A top inset of 0 combined with the previous panel's bottom inset of 5 leaves a 5-pixel
        // gap between panels.
        cons.insets = new Insets(0, 5, 5, 5);
        this.add(panels[1], cons);

        cons = LayoutUtils.getDefaultConstraints(0, 2);
		cons.weightx = 1;
		cons.weighty = 0;
		cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(0, 5, 5, 5);
        this.add(panels[2], cons);

        cons = LayoutUtils.getDefaultConstraints(0, 3);
		cons.weightx = 1;
		// Only the last row has vertical weight, so extra height collects at the bottom and the
		// panels above stay at the top.
		cons.weighty = 1;
		cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(0, 5, 5, 5);
        this.add(panels[3], cons);
	}
}
