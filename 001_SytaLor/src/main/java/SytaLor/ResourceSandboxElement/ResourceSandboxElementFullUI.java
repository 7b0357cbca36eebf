package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObvoLor.GenericNoChildrenFullUI;

/**
 * Full UI of the ResourceSandboxElement, loaded by name by BaseElement_2. The
 * self UI holds the panels of the extension points, which getExtPointPanel
 * finds in it.
 */
public class ResourceSandboxElementFullUI extends GenericNoChildrenFullUI
{

    /**
     * Adds nothing to GenericNoChildrenFullUI; the class is found by its name, so that name must
     * stay.
     */
    public ResourceSandboxElementFullUI(BaseElement_2 element)
    {
        super(element);
    }
}
