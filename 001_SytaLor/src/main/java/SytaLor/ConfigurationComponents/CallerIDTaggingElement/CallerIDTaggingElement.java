/*
 * Defines the caller ID tagging element, which passes its global context and
 * "GenericNoChildrenFullUI" to BaseElement_2. It declares no events and no extension points.
 * Because extensionPoints is empty, validateChildExtensionCreation returns false for every id, and
 * processChildUIContainer does nothing. The element's page data dependency is the
 * "/db/callerID/entry[]" path.
 */
package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class CallerIDTaggingElement extends BaseElement_2
{   
   //##############################################################################################
   //	PRIVATE DATA
   //##############################################################################################

   /** The list of extension points supported by the element, client elements may connect to them. */
   private final String[]  extensionPoints = { };
   /**
    * Empty, so getSpecificEventsList returns this same zero-length array each time.
    */
   private final int[] eventsList = { };
   
   //##############################################################################################
   //	CONSTRUCTOR
   //##############################################################################################

   public CallerIDTaggingElement( Collection<NameVal> globalContextCollArg )
   {
      super( globalContextCollArg, "GenericNoChildrenFullUI" );
   }
   
   //##############################################################################################
   //	METHODS
   //##############################################################################################
   
   /** Implementation of abstract method. */
   public int[] getSpecificEventsList()
   {
      return eventsList;
   }
   
   /** Implementation of abstract method. */
   public String[] getSupportedExtensionPoints()
   {
      return extensionPoints;
   }
   
   public boolean validateChildExtensionCreation( String extensionPointStringId,
                                                  String instanceString,
                                                  String extensionInHandleString )
   {
      // The loop body never runs while extensionPoints is empty. result stays false, and even a
      // null extensionPointStringId is never dereferenced.
      boolean result = false;

      for ( String epId : extensionPoints )
         if ( extensionPointStringId.equals( epId ) )
         {
            result = true;
            break;
         }

      return result;
   }
   
   /**
    * Does nothing, since no child extension can pass validation.
    */
   public void processChildUIContainer( String extensionPointStringId, String extensionOutHandleString,
                                        UIContainer childUicArg )
   {
   }

   /** Implementation of abstract method. */
   public DataBunch defMgr_retrievePageDataDependencies()
   {
      // Each call builds a new DataBunch holding the single caller ID entry path.
      DataBunch resultDb = new DataBunch();
      resultDb.addDataEntry( new DataEntry( "/db/callerID/entry[]" ) );

      return resultDb;
   }

}
