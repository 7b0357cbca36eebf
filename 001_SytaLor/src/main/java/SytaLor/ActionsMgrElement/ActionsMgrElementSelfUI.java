/*
 * Self UI for the action manager element that hands the element to the base class with an empty
 * panel array, so it contributes no panels of its own.
 */
package SytaLor.ActionsMgrElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

public class ActionsMgrElementSelfUI extends BaseSelfUI
{
	/* ====================================================================== */
	/*	CONSTRUCTOR																   */
	/* ====================================================================== */
	public ActionsMgrElementSelfUI(BaseElement_2 elementBj)
	{
		super(elementBj, new BaseUIPanel[] {});
	}
}
