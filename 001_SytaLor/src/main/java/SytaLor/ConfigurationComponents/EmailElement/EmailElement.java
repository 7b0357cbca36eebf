/*
 * Declares a configuration element with no extension points and no specific events, built with the
 * "GenericNoChildrenFullUI" UI type. It rejects every child extension request and lists the system
 * email address list and the email configuration as the data its page depends on.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class EmailElement extends BaseElement_2
{
    private final String[] EXTENSION_POINTS = {};
    private final int[] SPECIFIC_EVENTS = {};

    // constructor
    public EmailElement(Collection<NameVal> contextCollection)
    {
        super(contextCollection, "GenericNoChildrenFullUI");
    }

    // public methods
    public int[] getSpecificEventsList() { return SPECIFIC_EVENTS; }
    public String[] getSupportedExtensionPoints() { return EXTENSION_POINTS; }
    /**
     * Matches extPoint against EXTENSION_POINTS; since that array is empty, the loop never runs
     * and the result is always false.
     */
    public boolean validateChildExtensionCreation(String extPoint, String uiExtensionName, String uiMode)
    {
        boolean result = false;
        for (String extensionPoint : EXTENSION_POINTS)
        {
            if (extPoint.equals(extensionPoint))
            {
                result = true;
                break;
            }
        }
        return result;
    }
    public void processChildUIContainer(String extPoint, String uiExtensionName, UIContainer uiContainer) { }
    public DataBunch defMgr_retrievePageDataDependencies()
    {
        DataBunch bunch = new DataBunch();
        bunch.addDataEntry(new DataEntry("/db/System/emailAddress[]"));
        bunch.addDataEntry(new DataEntry("/db/System/emailConfig"));

        return bunch;
    }
}
