package SytaLor.ConfigurationComponents.RingGroupsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * Ring-group element with no monitored events and no extension points. Its UI is built from the
 * "GenericNoChildrenFullUI" type.
 */
public class RingGroupsElement
      extends BaseElement_2
{

   // declare all events to be monitored by this element (none)
   private final int[] eventsList = new int[]
   {};
   // declare supported extension points
   private final String[] extensionPoints = new String[]
   {};

   public RingGroupsElement(Collection<NameVal> globalContext)
   {
      super(globalContext,
            "GenericNoChildrenFullUI");
   }

   @Override
   public int[] getSpecificEventsList()
   {
      return eventsList;
   }

   ///////////////////////////////////////////////////////////////////////////   
   ////////////////////// REQUiRED BASE-METHODS //////////////////////////////   
   ///////////////////////////////////////////////////////////////////////////   
   @Override
   public String[] getSupportedExtensionPoints()
   {
      return extensionPoints;
   }

   /*
    * Since this element doesn't support any child extensions, none of the parameters
    * passed in can have any validity
    */
   @Override
   public boolean validateChildExtensionCreation(String extensionPointName,
                                                 String extensionElementTypeName,
                                                 String extensionElementState)
   {
      // extensionPoints is empty, so the loop never runs and this always returns false.
      // extensionPointName is never dereferenced, so null is accepted too.
      boolean legalExtension = false;
      for (String s : extensionPoints)
      {
         if (extensionPointName.equals(s))
         {
            legalExtension = true;
            break;
         }
      }

      return legalExtension;
   }

   @Override
   public void processChildUIContainer(String extensionPointName,
                                       String extensionResourceName,
                                       UIContainer uiContainer)
   {
      // does nothing at the moment -- can't create any child UI extensions
   }

   ///////////////////////////////////////////////////////////////////////////   
   ///////////////// get RG list /////////////////////////////////////////////   
   ///////////////////////////////////////////////////////////////////////////   
   @Override
   public DataBunch defMgr_retrievePageDataDependencies()
   {
      DataBunch dataBunch = new DataBunch();
      // install data dependencies for this agent element		
      DataEntry dataEntry = new DataEntry("/db/ringGroup[]");
      dataBunch.addDataEntry(dataEntry);
      return dataBunch;
   }

}
