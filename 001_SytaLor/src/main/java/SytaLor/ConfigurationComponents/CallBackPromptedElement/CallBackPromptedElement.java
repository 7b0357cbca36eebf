/*
 * A configuration element that declares no extension points and no specific events. It hands the
 * UI type name "GenericNoChildrenFullUI" to BaseElement_2, and its page data depends only on
 * "/db/callback/prompted".
 */
package SytaLor.ConfigurationComponents.CallBackPromptedElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class CallBackPromptedElement extends BaseElement_2 {

  private final  String[]      extensionPoints = {};
  private final  int []        eventsList = {} ;		

  public int[] getSpecificEventsList() {
    return eventsList;
  }

  public String[] getSupportedExtensionPoints() {
    return extensionPoints;
  }

  /**
   * This always returns false, because extensionPoints is empty and the loop body never runs.
   * Since the loop never runs, a null extensionPointName causes no exception either.
   */
  public boolean validateChildExtensionCreation(String extensionPointName ,String ChildLabel,String elementType) {
    boolean result = false;
    for(String currentExtPoint :extensionPoints) {
      if(extensionPointName.equals(currentExtPoint)) {
        result = true;
        break;
      }
    }
    return result;
  }

  /* Constructor. */
  public CallBackPromptedElement(Collection<NameVal> context) {

    super(context,"GenericNoChildrenFullUI");
  }

  @Override
  public void processChildUIContainer(String elementType,
                                      String extLabel,UIContainer ui) {
  }

  @Override
  public DataBunch defMgr_retrievePageDataDependencies() {
    // The bunch holds exactly one dependency, the prompted-callback data path; nothing else is
    // added.
    DataBunch retValue = new DataBunch();
    retValue.addDataEntry(new DataEntry("/db/callback/prompted"));
    return retValue;
  }
}
