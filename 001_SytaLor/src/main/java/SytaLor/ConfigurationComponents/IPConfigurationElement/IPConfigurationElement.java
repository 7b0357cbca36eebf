/*
 * An IP configuration element with no extension points or specific events: it accepts a child
 * extension only for a listed extension point, of which there are none, and names the system IP
 * configuration record as its page's data dependency.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class IPConfigurationElement extends BaseElement_2 {

    private final String[] extensionPoints = new String[] {};
    private final int[] eventsList = new int[] {};

    public IPConfigurationElement(Collection<NameVal> collection) {
        super(collection, "GenericNoChildrenFullUI");
    }

    public int[] getSpecificEventsList() {
        return eventsList;
    }

    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }

    public boolean validateChildExtensionCreation(String extensionPoint, String parentName, String childName) {
        // Compares the requested point by equals against the list; with the list empty the loop
        // never runs and false is returned.
        for (String extension : extensionPoints) {
            if (extensionPoint.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public void processChildUIContainer(String extensionPoint, String parentName, UIContainer uiContainer) {
    }

    public DataBunch defMgr_retrievePageDataDependencies() {
        DataBunch db = new DataBunch();
        db.addDataEntry(new DataEntry("/db/System/ipConfig"));
        return db;
    }
}
