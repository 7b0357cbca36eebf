package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The Administration Element contains panels for system configuration
 * options such as system name and password, region, language and
 * dial routing.
 *
 *
 * @see BaseElement_2
 * @see AdminDialRoutingPanel
 * @see AdminPasswordPanel
 * @see AdminLanguagePanel
 */
public class AdministrationElement extends BaseElement_2 {
	// elements has no ui extensions or children
	private final String[] extensionPoints = {};
	/**
	 * Both lists are empty: this element handles no events and accepts no children.
	 */
	private final int[] eventsList = {};

	/** Initializes administration element
	 * @param globalContextCollection Global Context Objects
	 */
	public AdministrationElement(Collection globalContextCollection) {
		// 'GenericNoChildrenFullUI' names the container type used for an element without children.
		super(globalContextCollection, "GenericNoChildrenFullUI");
	} // end constructor

	/** Retrieves the list of events handled by this element
	 * @return Array of events handled
	 */
	public int[] getSpecificEventsList() {
		return eventsList;
	} // end getEventsList

	/** Get list of supported child extension points this element supports
	 * @return Array of extension points supported
	 */
	public String[] getSupportedExtensionPoints() {
		return extensionPoints;
	} // end getSupportedExtensionPoints

	/** Admin panel can not create children.
	 *@param extensionPoint Extension point of the child
	 */
	public boolean validateChildExtensionCreation(
		String extensionPoint,
		String serializedGlobalUiConfig,
		String serializedSpecialUiConfig) {
		boolean result = false;

		// With no extension points the loop never runs, so the result is always false and
		// extensionPoint is never dereferenced.
		for (int i = 0; i < extensionPoints.length; i++) {
			if (extensionPoint.equals(extensionPoints[i])) {
				result = true;
				break;
			} // end if
		} // end for
		return result;
	} // end create child

	/** Admin panel can not create children.
	 */
	public void processChildUIContainer(
		String extensionPoint,
		String serializedConfig,
		UIContainer uiContainer) {
		; // do nothing
	} // end process child

	/**
	 * Retrieves any data that's needed
	 */
	public DataBunch defMgr_retrievePageDataDependencies() {
		DataBunch currentBunch = new DataBunch();

		// These are the system name and password paths this page depends on.
		currentBunch.addDataEntry(new DataEntry("/db/System/name"));
		currentBunch.addDataEntry(new DataEntry("/db/System/password"));
		return currentBunch;
	};
};
