/*
 * Defines an element with two extension points, tagging and routing, and with no specific events
 * and no page data dependencies. It accepts a child extension only when the requested point is one
 * of those two names. It places each child's UI component into the panel of that point, where the
 * component fills all available space.
 */
package SytaLor.ConfigurationComponents.CallerIDMainElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Collection;

import javax.swing.JComponent;

public class CallerIDMainElement extends BaseElement_2 {
    /**
     * These exact strings are checked by validateChildExtensionCreation, so a child aimed at any
     * other name is rejected.
     */
    private final String[] extensionPoints = new String[]{
            "CallerIDMainElementExtPt_Tagging",
            "CallerIDMainElementExtPt_Routing",
    };

    private final int[] eventsList = new int[]{
    };

    public CallerIDMainElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    public int[] getSpecificEventsList() {
        return eventsList;
    }

    public String[] getSupportedExtensionPoints() {
        return extensionPoints;
    }

    public DataBunch defMgr_retrievePageDataDependencies() {
        DataBunch data = new DataBunch();
        return data;
    }
    /**
     * This is a case-sensitive linear search that ignores childName and childType. For example,
     * "CallerIDMainElementExtPt_Routing" matches at index 1 and returns true. A null
     * extensionPointName throws NullPointerException.
     */
    public boolean validateChildExtensionCreation(String extensionPointName, String childName, String childType){
        boolean result = false;
        for (int i=0;i<extensionPoints.length;i++){
            if(extensionPointName.equals(extensionPoints[i]) == true){
                result = true;
                break;
            }
        }
        return result;
    }
    public void processChildUIContainer(String extensionPointName, String child_Name, UIContainer childUIContainer){
        // A null point name or null container means the child is silently not added.
        if(extensionPointName == null || childUIContainer == null){
            return;
        }
        /* No preselection of the panels; the child's panel is simply added
           to the panel of the corresponding extension point */
        JComponent componentParent = getFullUIObj().getExtPointPanel(extensionPointName);
        Component componentChild = childUIContainer.getUICInstance();
        GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        componentParent.add(componentChild, constraints);
        // revalidate makes the parent lay itself out again after the new child is added.
        componentParent.revalidate();
    }
}
