/*
 * Configuration element with no events and no extension points that declares one data dependency,
 * the /db/System/onHold path, through defMgr_retrievePageDataDependencies.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class HoldTransferElement extends BaseElement_2 {
    private final int[] eventsList = new int[0];
    private final String[] extensionPoints = new String[0];

    public HoldTransferElement(Collection<NameVal> data) {
        super(data, "GenericNoChildrenFullUI");
    }

    public int[] getSpecificEventsList() {
        return this.eventsList;
    }

    public String[] getSupportedExtensionPoints() {
        return this.extensionPoints;
    }

    public boolean validateChildExtensionCreation(String extensionPoint, String parentName, String childName) {
        boolean z = false;
        // Because the extension point list is final and empty, the loop body never runs, so every
        // call returns false and a null extensionPoint is never dereferenced.
        for (String str4 : this.extensionPoints) {
            if (extensionPoint.equals(str4)) {
                z = true;
            }
        }
        return z;
    }

    public void processChildUIContainer(String extensionPoint, String parentName, UIContainer uIContainer) {
    }

    public DataBunch defMgr_retrievePageDataDependencies() {
        // A new DataBunch is built on each call, so no bundle is shared between calls.
        DataBunch dataBunch = new DataBunch();
        dataBunch.addDataEntry(new DataEntry("/db/System/onHold"));
        return dataBunch;
    }
}
