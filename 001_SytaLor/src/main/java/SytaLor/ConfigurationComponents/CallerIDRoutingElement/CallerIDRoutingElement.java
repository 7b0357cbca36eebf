/*
 * Defines a leaf element built with the "GenericNoChildrenFullUI" full UI, with no extension
 * points and no specific events. Its only page data dependency is the routing schemas entry under
 * /db/callerID.
 */
package SytaLor.ConfigurationComponents.CallerIDRoutingElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class CallerIDRoutingElement extends BaseElement_2 {
    private final String[] extensionPoints = new String[]{
    };

    private final int[] eventsList = new int[] {
    };

    public CallerIDRoutingElement(Collection<NameVal> globalContext) {
        super(globalContext, "GenericNoChildrenFullUI");
    }

    public int[] getSpecificEventsList(){
        return eventsList;
    }

    public String[] getSupportedExtensionPoints(){
        return extensionPoints;
    }
    
    public DataBunch defMgr_retrievePageDataDependencies(){
        DataBunch data = new DataBunch();
        // This is the only dependency declared, so removing it drops the routing schemas from the
        // data the page asks for.
        data.addDataEntry(new DataEntry("/db/callerID/routingSchemas[]"));
        return data;
    }

    public boolean validateChildExtensionCreation(String extensionPointName, String childName, String childType){
        boolean result = false;
        // With the empty extensionPoints array the loop never runs, so result stays false and even
        // a null extensionPointName does not throw.
        for (int i=0;i<extensionPoints.length;i++){
            if(extensionPointName.equals(extensionPoints[i]) == true){
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * The empty body matches validation, which never accepts a child here.
     */
    public void processChildUIContainer(String extensionPointName, String child_Name, UIContainer childUIContainer){
    }
  
}
