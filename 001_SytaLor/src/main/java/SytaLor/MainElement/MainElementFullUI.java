package SytaLor.MainElement;

import BaseElement.BaseElement_2;

import ObvoLor.GenericNoChildrenFullUI;

/**
 * Full UI of the MainElement, loaded by name by BaseElement_2. The self UI
 * holds the "MainElementExtPt" panel, which getExtPointPanel finds in it.
 */
public class MainElementFullUI extends GenericNoChildrenFullUI
{

    /**
     * Adds nothing to GenericNoChildrenFullUI; renaming the class breaks the lookup by name.
     */
    public MainElementFullUI(BaseElement_2 element)
    {
        super(element);
    }
}
