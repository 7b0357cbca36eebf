package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * Configuration element for a local extension. It declares no element-specific events and no
 * extension points.
 */
public class LocalExtensionElement extends BaseElement_2 {

    private final int eventsList[] = {};
    private final String[] extensionPoints = {};
    /**
     * Constructor.
     **/
    public LocalExtensionElement(Collection<NameVal> context) {
        // Uses the "GenericNoChildrenFullUI" layout type, which matches having no extension
        // points.
        super(context, "GenericNoChildrenFullUI");
    }
    //---------------------------------------------------------------------
    // GEM Interface
    //---------------------------------------------------------------------

    /**
     * Returns the list of element-specific events.
     **/
    public int[] getSpecificEventsList() {
        return eventsList;
    }

    /**
     * Defines a list of extension points which can plug into this component.
     **/
    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }

    /**
     * This method is used to validate the creation of a new extension.  An
     * extension point is specified in addition to a contributing component
     * and context.  The ext pt and the contributor together can be tested
     * to ensure a valid type of contributor, and that the addition of this
     * type of contributor to this child parent relationship will result in
     * a valid configuration.
     **/
    public boolean validateChildExtensionCreation(String extensionPoint, String contributorORName, String version) {
        // extensionPoints is empty, so this loop never runs and the method always returns false.
        boolean validExtPt = false;
        for (String extPt : extensionPoints) {
            if (extensionPoint.equals(extPt)) {
                validExtPt = true;
                break;
            }
        }
        return validExtPt;
    }

    /**
     * Nothing is done with a child UI container. Null arguments return early.
     */
    public void processChildUIContainer(String extensionPoint, String contributorName, UIContainer uiContainer) {
        if (extensionPoint == null) {
            return;
        }
        if (uiContainer == null) {
            return;
        }
    }

    /**
     * The page data depends on all local extension and local VM entries, "/db/localExt[]" and
     * "/db/localVM[]".
     */
    public DataBunch defMgr_retrievePageDataDependencies() {
        DataBunch queryBunch = new DataBunch();
        DataEntry dataEntry0 = new DataEntry("/db/localExt[]");
        queryBunch.addDataEntry(dataEntry0);
        DataEntry dataEntry1 = new DataEntry("/db/localVM[]");
        queryBunch.addDataEntry(dataEntry1);
        return queryBunch;
    }

}
