/*
 * Configuration element with no events and no extension points, built on BaseElement_2 with the
 * GenericNoChildrenFullUI name; because both lists are empty, it accepts no child extensions.
 */
package SytaLor.ConfigurationComponents.ExtensionDocElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import java.util.Collection;

public class ExtensionDocElement extends BaseElement_2 {
    private final int[] eventsList = new int[0];
    private final String[] extensionPoints = new String[0];

    public ExtensionDocElement(Collection data) {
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
        // The extension point list is empty and final, so the loop never runs and the method
        // returns false for every input, null included.
        for (String str4 : this.extensionPoints) {
            if (extensionPoint.equals(str4)) {
                z = true;
            }
        }
        return z;
    }

    public void processChildUIContainer(String extensionPoint, String parentName, UIContainer uIContainer) {
        if (extensionPoint != null && uIContainer != null) {
        }
    }
}
