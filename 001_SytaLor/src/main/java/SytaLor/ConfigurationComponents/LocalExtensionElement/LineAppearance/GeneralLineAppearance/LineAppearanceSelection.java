package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

/**
 * This interface is implemented by entities that want to be told about a line appearance selection.
 * It notifies the user of the selection made.
 */
interface LineAppearanceSelection
{
	/**
	 * Receive notification of the key and context selected.
	 * 
	 * @param selection    the identification of the key type selected
	 * @param context      the box and position selected
	 */
	public void selectionMade(String selection, Collection<NameVal> context);
}
