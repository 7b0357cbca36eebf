/*
 * A configuration element for scheduled modes that extends BaseElement_2 with the
 * "GenericNoChildrenFullUI" UI. Its extension-point and event lists are both empty, so no child
 * extension can ever validate and processChildUIContainer has nothing to handle. The only data
 * dependency it reports is the "/db/mode" path.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class SchedModeElement extends BaseElement_2
{
    /**
     * Empty, so validateChildExtensionCreation finds no match and getSupportedExtensionPoints
     * returns an empty array.
     */
    private final String[] extensionPoints =
    {
    };
    
    /**
     * Empty, so getSpecificEventsList reports no element-specific events.
     */
    private final int[] eventsList =
    {
    };
    
    /**
     * Constructor
     * @param glbCntxtClctn
     */
    public SchedModeElement(Collection<NameVal> glbCntxtClctn)
    {
        super(glbCntxtClctn, "GenericNoChildrenFullUI");
    }
    
    /**
     * @return @see BaseElement_2#getSpecificEventsList()
     */
    public int[] getSpecificEventsList()
    {
        return eventsList;
    }
    
    /**
     * @return @see BaseElement_2#getSupportedExtensionPoints()
     */
    public String[] getSupportedExtensionPoints()
    {
        return extensionPoints;
    }

    /**
     * @param extensionPoint
     * @param childElemType
     * @param childElemId
     * @return @see BaseElement_2#validateChildExtensionCreation( String, String, String)
     */
    public boolean validateChildExtensionCreation(String extensionPoint, String childElemType, String childElemId)
    {
        boolean   retVal = false;
        
        // With the empty array the loop body never runs, so the method returns false for every
        // input and never calls equals on extensionPoint.
        for (String extension : extensionPoints)
        {
            if (extensionPoint.equals(extension))
            {
                retVal = true;
                break;
            }
        }
        
        return (retVal);
    }
    
    /**
     * @param extensionPoint
     * @param childElemId
     * @param childElementUI
     */
    public void processChildUIContainer(String extensionPoint, String childElemId, UIContainer childElementUI)
    {
        // no processing
    }
    
    
    /** 
     * Data Dependencies for the Elements
     */
    public DataBunch defMgr_retrievePageDataDependencies()
    {
        // A fresh bunch holding the single "/db/mode" entry is built on each call.
        DataBunch ddb = new DataBunch();

        ddb.addDataEntry(new DataEntry("/db/mode" ));

        return (ddb);
    }

}
