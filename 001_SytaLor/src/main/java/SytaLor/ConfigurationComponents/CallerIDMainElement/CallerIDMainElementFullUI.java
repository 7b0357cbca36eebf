package SytaLor.ConfigurationComponents.CallerIDMainElement;

import BaseElement.BaseElement_2;

import ObvoLor.GenericNoChildrenFullUI;

/**
 * Full UI of the CallerIDMainElement, loaded by name by BaseElement_2. The self UI
 * holds the panels of the tagging and routing extension points, which
 * getExtPointPanel finds in it.
 */
public class CallerIDMainElementFullUI extends GenericNoChildrenFullUI
{

    /**
     * The class is loaded by name with a BaseElement_2, so this public constructor must keep that
     * signature.
     */
    public CallerIDMainElementFullUI(BaseElement_2 element)
    {
        super(element);
    }
}
