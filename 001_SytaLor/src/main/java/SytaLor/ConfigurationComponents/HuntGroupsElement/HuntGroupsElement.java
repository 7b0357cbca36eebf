/*
 * A configuration element for the hunt groups page that has no child extensions: it supports no
 * extension points and no element-specific events, refuses every child extension request, and
 * names the hunt group records as the data its page depends on.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * The Hunt Groups page (extension point ResourceSandboxElementExtPt_HuntGroups): hunt group 9 and 81 to 88.
 */
public class HuntGroupsElement extends BaseElement_2 {

  private final  String[]      extensionPoints = {};
  private final  int []        eventsList = {} ;

  public int[] getSpecificEventsList() {
    return eventsList;
  }

  public String[] getSupportedExtensionPoints() {
    return extensionPoints;
  }

  /* This element offers no extension points. */
  public boolean validateChildExtensionCreation(String extensionPointName ,String ChildLabel,String elementType) {
    // Always refuses, so no child is ever created and processChildUIContainer has nothing to
    // handle.
    return false;
  }

  /* Constructor. */
  public HuntGroupsElement(Collection<NameVal> context) {

    // Passes the page context and the UI kind name on to BaseElement_2.
    super(context,"GenericNoChildrenFullUI");
  }

  @Override
  public void processChildUIContainer(String elementType,
                                      String extLabel,UIContainer ui) {
  }

  @Override
  public DataBunch defMgr_retrievePageDataDependencies() {
    DataBunch retValue = new DataBunch();
    retValue.addDataEntry(new DataEntry("/db/huntGroup[]"));
    return retValue;
  }
}
