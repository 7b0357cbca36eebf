package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * Definition class of the "Speed Dial" element.<br>
 * <br>
 * This element supports no extension points and handles no specific events.<br>
 */
public class SysSpeedDialElement extends BaseElement_2 {

    // the essential extension points and events
    private final String[] extensionPoints;
    /**
     * Both arrays stay empty, so the element has no extension points and no specific events.
     */
    private final int[] eventsList;

    
    /**
     * Generating the "Speed Dial" element.<BR>
     * Collection containing descriptive parameters for this element can be transferred
     * to the constructor
     */
    public SysSpeedDialElement(Collection<NameVal> descriptiveParams) {

        super(descriptiveParams, "GenericNoChildrenFullUI");

        // extension points
        this.extensionPoints = new String[]{
        };

        // events handled by this element
        this.eventsList = new int[]{
        };
    }

    /**
     * @return List containing all events handled by this element on SPECIFIC level.<br>
     * <br>
     * <b>Note:</b><br>
     * <em>In opposite to the base implementation of the BaseElement these
     * events must only affect the SPECIFIC ElementServices and SpecificEventHandler.</em><br>
     */
    @Override
    public int[] getSpecificEventsList() {
        return this.eventsList;
    }

    /**
     * @return List of Strings describing the extension points this element supports.
     */
    @Override
    public String[] getSupportedExtensionPoints() {
        return this.extensionPoints;
    }

    /**
     * Helper to determine wether the given extension point is known to the element.<br>
     * In this case there is not any extension by this element.
     * @param ep Extension point object
     */
    @Override
    public boolean validateChildExtensionCreation(String ep, String extensionPointRefID, String extensionPointElementName) {

        // validate extension point
        boolean epNOK = true;
        // With no extension points this loop never matches, so the method always returns false. A
        // null ep is never dereferenced, because the loop body never runs.
        for (String extensionPoint : this.extensionPoints) {
            if (ep.equals(extensionPoint)) {
                epNOK = false;
                break;
            }
        }
        if (epNOK) {
            return false;
        }

        return true; // GO for it
    }

    /** 
     * Processing the extension of child UI containers; nothing is done here.
     */
    @Override
    public void processChildUIContainer(String parentResID, String childResID, UIContainer uic) {

        // just to avoid compiler warnings
        if ((parentResID != null) || (uic != null)) {
        }
    }

    /**
     *
     * @return DataBunch containing a list of DataEntries identifying all relevant dependencies 
     */
    @Override
    public DataBunch defMgr_retrievePageDataDependencies() {

        // The page depends on all speed dial entries and on the two caller ID settings of the
        // speed dials.
        DataBunch input = new DataBunch();
        //speed dial 
        input.addDataEntry(new DataEntry("/db/speedDial/entry[]"));
        //caller ID settings of the speed dials
        input.addDataEntry(new DataEntry("/db/speedDial/isIncludedInCIDTagging"));
        input.addDataEntry(new DataEntry("/db/speedDial/isInCIDFirstThenLast"));

        return input;
    }
}
