package ObteTo.UITypes;

import java.awt.Component;

/**
 * <P>
 * UIContainer is used to wrap graphical elements such that they can be
 * passed across Plugins.
 * </P>
 */

public class UIContainer 
{
    // The encapsulated graphic/visual element
    private Component uiInstance = null;
    
    /**
     * Sets the graphical object in the container
     * @param uiInstance the graphical object
     */
    public void setUICInstance (Component uiInstance)
    {
        // Only the reference is kept. getUICInstance returns null until a component has been set.
        this.uiInstance = uiInstance;
    }

    /**
     * Gets the graphical object in the container
     * @return the graphical object
     */
    public Component getUICInstance ()
    {
        return this.uiInstance;
    }  
}
