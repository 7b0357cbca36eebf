/*
 * Configuration element that asks for no specific events and offers no extension points, so every
 * request to create a child extension is rejected and child UI containers are not used. Its one
 * piece of specific behaviour is reporting, through defMgr_retrievePageDataDependencies, that its
 * page depends on the data entry at /db/ars.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

/**
 * Configuration element for A.R.S.
 */

public class ARSElement extends BaseElement_2 {
    /* ====================================================================== */
    /* Internal archetectural element configuration/definitions. */
    /* ====================================================================== */
    private final String[]  extensionPoints
                                            = new String[] {};

    /**
     * Empty, so this element requests no specific event IDs.
     */
    private final int[]     eventsList = new int[] {};


    /* ====================================================================== */
    /* CONSTRUCTOR */
    /* ====================================================================== */
    public ARSElement(Collection<NameVal> originationContext) {
        // call parent constructor to initialize & start the generic "boot"
        // process
        super(originationContext, "GenericNoChildrenFullUI");
    }
    
    @Override
    public int[] getSpecificEventsList() {
      return this.eventsList;
    }
  
    @Override
    public String[] getSupportedExtensionPoints() {
      return this.extensionPoints;
    }
  

	/* ====================================================================== */
	/*	Extension Point Handler Implementations			      */
	/* ====================================================================== */
	@Override
	public boolean validateChildExtensionCreation(String extensionPoint,
			String childSpecificID, String instanceDescription) {
		// The loop has nothing to walk over the empty extensionPoints array, so the result stays
		// false for any input.
		boolean result = false;
		String[] supportedExtensionPoints = this.extensionPoints;
		for (String supportedExtensionPoint : supportedExtensionPoints) {
			if (extensionPoint.equals(supportedExtensionPoint)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void processChildUIContainer(String extensionPoint, String childID,
			UIContainer container) {
		// Neither path acts on the container; both just return.
		if (extensionPoint != null && container != null) {
			return;
		}
	}

  @Override
  public DataBunch defMgr_retrievePageDataDependencies() {
    // Each call builds a new bunch holding the single /db/ars dependency.
    DataBunch bunch = new DataBunch();
    bunch.addDataEntry(new DataEntry("/db/ars"));
    return bunch;
  }

}
