package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * All of the different types of AddOns that the system can be licensed for.
 *
 */
public class LicensedAddOnsElement extends BaseElement_2
{
    /**
     * No extension points are declared, so this element never accepts child extensions.
     */
    private final String[] extensionPoints = new String[]{};

    /**
     * No element-specific events are handled.
     */
    private final int[] eventsList = new int[]{};

    /** Constructor
     * @param    properties List of name values that forms the properties of this Element
     */
    public LicensedAddOnsElement(Collection<NameVal> properties)
    {
        super(properties, "GenericNoChildrenFullUI");
    }

    @Override
    public int[] getSpecificEventsList()
    {
        return eventsList;
    }

    @Override
    public String[] getSupportedExtensionPoints()
    {
        return extensionPoints;
    }

    @Override
    public boolean validateChildExtensionCreation(String extPoint, String childResId, String childElemType)
    {
        // With an empty point list the loop never runs. The result is therefore always false, and
        // a null extPoint is never dereferenced.
        boolean validExtension = false;
        for (String currentExtPoint : extensionPoints)
        {
            if (extPoint.equals(currentExtPoint))
            {
                validExtension = true;
                break;
            }
        }
        return validExtension;
    }

    @Override
    public void processChildUIContainer(String pName, String cName, UIContainer object)
    {
        if (pName != null && object != null)
        {
            return;
        }

    }
}
