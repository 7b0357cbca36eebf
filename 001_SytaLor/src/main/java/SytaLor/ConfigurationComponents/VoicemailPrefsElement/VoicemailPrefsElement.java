package SytaLor.ConfigurationComponents.VoicemailPrefsElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * A specialized base element that has no sub-elements.
 */
public class VoicemailPrefsElement extends BaseElement_2 {
  /**
   * Empty, so no child extension point is ever accepted by validateChildExtensionCreation.
   */
  private final String[] extensionPoints = {};
  /**
   * No element-specific events; the same empty array is returned on every call.
   */
  private final int[] eventsList = {};


  /**
   * Creates the element with the given context.
   *
   * @param context
   *        The name-value pair collection that contains context information
   */
  public VoicemailPrefsElement(Collection<NameVal> context) {
    // "GenericNoChildrenFullUI" goes to the base element along with the context.
    super(context, "GenericNoChildrenFullUI");
  }


  @Override
  public int[] getSpecificEventsList()
  {
    return eventsList;
  }


  /**
   * This element supports no extension points.
   */
  @Override
  public String[] getSupportedExtensionPoints()
  {
    return extensionPoints;
  }


  /**
   * This element does not have any children elements.
   */
  @Override
  public boolean validateChildExtensionCreation(String extensionPoint,
                                                String childId,
                                                String childType) {
    boolean result = false;
    // With an empty extensionPoints the loop body never runs, so this always returns false and a
    // null extensionPoint never reaches equals().
    for (String supportedExtenionPoint: extensionPoints) {
      if (extensionPoint.equals(supportedExtenionPoint)) {
        result = true;
        break;
      }
    }
    return result;
  }


  /**
   * This element does not have any children elements.
   */
  @Override
  public void processChildUIContainer(String extensionPoint,
                                      String childId,
                                      UIContainer child) {
    // Both branches return without doing anything, so any child container is ignored.
    if (extensionPoint != null && child != null) {
      // This component does not have children.
      return;
    }
  }


  @Override
  public DataBunch defMgr_retrievePageDataDependencies() {
    DataBunch depBunch = new DataBunch();
    // Register for voicemail preferences
    depBunch.addDataEntry(new DataEntry("/db/VMPrefs"));
    return depBunch;
  }
}
