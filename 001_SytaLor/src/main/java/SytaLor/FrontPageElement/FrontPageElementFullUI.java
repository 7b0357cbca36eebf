package SytaLor.FrontPageElement;

import BaseElement.BaseElement_2;

import ObvoLor.GenericNoChildrenFullUI;

/**
 * Full UI of the FrontPageElement, loaded by name by BaseElement_2; it shows
 * the FrontPageElementSelfUI.
 */
public class FrontPageElementFullUI extends GenericNoChildrenFullUI
{
	/**
	 * Adds nothing to GenericNoChildrenFullUI; as the class is loaded by name, renaming it breaks
	 * the lookup.
	 */
	public FrontPageElementFullUI(BaseElement_2 element)
	{
		super(element);
	}
}
