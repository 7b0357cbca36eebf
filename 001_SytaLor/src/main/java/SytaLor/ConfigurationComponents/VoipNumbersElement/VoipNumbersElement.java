package SytaLor.ConfigurationComponents.VoipNumbersElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * Element with no extension points and no subscribed events. Its page depends on the
 * /db/VoIP/number[] data.
 */
public class VoipNumbersElement extends BaseElement_2
{

    private final String []extensionPoints = {};

    private final int[] eventsList = {};

    public VoipNumbersElement(Collection<NameVal> initArgs)
    {
        super(initArgs,"GenericNoChildrenFullUI");
    }

    /**
    * Returns the list of event types that this element wants to receive notifications for.
    *
    * @return - a array of integers representing the event types of interest.
    */
    @Override
    public int[] getSpecificEventsList()
    {
      // Both arrays have zero length, so handing out the same instance exposes nothing callers
      // could change.
      return eventsList;
    }


    /**
    * Indicates whether this element supports any extension points.
    *
    * @return - a list of the extension point names that the element supports.
    */
    @Override
    public String [] getSupportedExtensionPoints()
    {
     return extensionPoints;
    }


    // Validation

    /**
    * Validates a child element attempting to register for a parent extension point.
    *
    * @param extensionPointTag - the name of the extension point as returned by getSupportedExtensionPoints.
    * @param childName - the name of the child element.
    * @param childInstance - the instance name of the child element.
    * @return - true, iff the extensionPointTag is one of the supported extension points.
    * @see getSupportedExtensionPoints()
    */
    @Override
    public boolean validateChildExtensionCreation(String extensionPointTag, String childName, String childInstance)
    {
        // With no extension points the loop body never runs, so this always returns false and
        // extensionPointTag is never dereferenced, even when null.
        boolean success = false;

        for(String ext: extensionPoints)
        {
           if(extensionPointTag.equals(ext))
           {
               success = true;
               break;
           }
        }

        return success;
    }

    @Override
    public void processChildUIContainer(String extensionPoint, String objectType, UIContainer childUI)
    {
        if((extensionPoint != null)&&(childUI != null))
        {
        }
    }
    

  /**
   * Retrieves the data dependencies
   * @return the DataBunch object
   */
    @Override
  public DataBunch defMgr_retrievePageDataDependencies()
  {
      DataBunch db = new DataBunch();
      // Declares the single data path this page depends on.
      db.addDataEntry(new DataEntry("/db/VoIP/number[]"));
        
      return db;
  }
    
}
