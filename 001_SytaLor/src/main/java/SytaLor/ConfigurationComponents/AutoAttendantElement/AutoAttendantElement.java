/*
 * Defines a configuration element with no extension points and no specific events, and passes the
 * "GenericNoChildrenFullUI" name to the base class. Its only page data dependency is the
 * "/db/autoAttendant[]" path, returned in a one-entry DataBunch.
 */
package SytaLor.ConfigurationComponents.AutoAttendantElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class AutoAttendantElement extends BaseElement_2 {

    /**
     * Empty, so validateChildExtensionCreation returns false for every extension point UID.
     */
    private final String[] extensionPoints = new String[]{};
    private final int[] eventsList = new int[]{};


    public AutoAttendantElement(Collection<NameVal> contextCollection) {
        super(contextCollection, "GenericNoChildrenFullUI");
    }

    @Override
    public int[] getSpecificEventsList() {
        return eventsList;
    }

    @Override
    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }

    @Override
    public boolean validateChildExtensionCreation(String extensionPointUID, String childUid, String childUIContainerType) {
        boolean childAllowed = false;

        // Returns true only when extensionPointUID equals an entry of extensionPoints, stopping at
        // the first match. With the empty array the loop body never runs, so the result is false.
        for (String extension : extensionPoints) {
            if (extensionPointUID.equals(extension)) {

                // We may want to do additional operations here
                // to decide if we want to allow or not this child type
                // to be added to this extension parent.

                childAllowed = true;
                break;
            }
        }

        return (childAllowed);
    }

    @Override
    public void processChildUIContainer(String extensionPointUID, String childUid, UIContainer childUIContainer) {

    }

    @Override
    public DataBunch defMgr_retrievePageDataDependencies() {
        DataBunch db = new DataBunch();

        // The same path format is used by CallBackElement for its own dependency.
        db.addDataEntry(new DataEntry("/db/autoAttendant[]"));

        return db;
    }

}
