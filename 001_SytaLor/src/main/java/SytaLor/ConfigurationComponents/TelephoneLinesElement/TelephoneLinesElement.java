/*
 * Configuration element for telephone lines that passes its name-value collection and the string
 * "GenericNoChildrenFullUI" to BaseElement_2. It offers no extension points and no specific
 * events, and it reports the PSTN table path as its page data dependency.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class TelephoneLinesElement extends BaseElement_2 {

    /**
     * Empty, so no extension point is offered and validateChildExtensionCreation never finds a
     * match.
     */
    private final String[] extensionPoints = new String[] {}; 
    private final int[] eventsList = new int[] {};
    
    
    public TelephoneLinesElement(Collection<NameVal> collection) {
        super(collection, "GenericNoChildrenFullUI");
    }

    public int[] getSpecificEventsList() {
        return eventsList;
    }

    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }

    /**
     * Returns true only when extensionPoint equals an entry of extensionPoints. With the array
     * empty, the loop never runs and the result is false for every input, null included.
     */
    public boolean validateChildExtensionCreation(String extensionPoint, String parentName, String childName) {
        boolean childAllowed = false;

        for(String extension: extensionPoints) {
            if (extensionPoint.equals(extension)) {
                // We may want to do additional operations here
                // to decide if we want to allow or not this child type
                // to be added to this extension parent.
                childAllowed = true;
                break;
            }
        }

        return childAllowed;
    }

    public void processChildUIContainer(String extensionPoint, String parentName, UIContainer uiContainer) {
    }

    
    public DataBunch defMgr_retrievePageDataDependencies() {
        DataBunch db = new DataBunch();
        db.addDataEntry(new DataEntry("/db/PSTN[]"));
        return db;
    }
}
