/*
 * Builds the ARS element's screen from two panels, a configuration panel and a global panel, each
 * given the resource ID read from the element's resId global context entry plus its services
 * interface and context. It then lays them out in one column: the first stretches both ways and
 * takes spare space, the second only stretches horizontally.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class ARSElementSelfUI extends BaseSelfUI {

	public ARSElementSelfUI(BaseElement_2 elementBj) {
		// Integer.valueOf throws a NumberFormatException if the resId value is not a whole number.
		super(
				elementBj,
				// Add the panels to the UI.
				new BaseUIPanel[] {
						new ARSConfigurationPanel(Integer.valueOf(elementBj.getGlobalContextCollectionEntry(
								"resId").getValue()), elementBj.getGenericElementServicesIf(), elementBj.getGlobalContextCollection()),
						new ARSGlobalPanel(Integer.valueOf(elementBj.getGlobalContextCollectionEntry(
								"resId").getValue()), elementBj.getGenericElementServicesIf(), elementBj.getGlobalContextCollection()) });
		
		GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(panels[0], gridBagConstraints);
		gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		add(panels[1], gridBagConstraints);

	}

}
