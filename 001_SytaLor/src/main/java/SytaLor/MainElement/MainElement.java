package SytaLor.MainElement;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.UIContainer;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * Top-level element that places its child UI containers into its
 * "MainElementExtPt" extension point panel.
 */
public class MainElement extends BaseElement_2
{

    /**
     * Keep this name identical to the "extensionPoint" client property set on topPanel in
     * MainElementUIPanel.
     */
    private final String[] extensionPoints = new String[] { "MainElementExtPt" };
    /**
     * Empty, so this element lists no element-specific events.
     */
    private final int[] eventsList = new int[] {};

    /** Creates a new instance of MainElement */
    public MainElement(Collection configData)  {
        super(configData);
    }

    @Override
    public int[] getSpecificEventsList()  {
        return eventsList;
    }

    @Override
    public String[] getSupportedExtensionPoints()  {
        return extensionPoints;
    }

    @Override
    public boolean validateChildExtensionCreation(String extensionPoint,
            String extensionName, String extClsName)  {
        // Matching is exact and case-sensitive against getSupportedExtensionPoints();
        // extensionPoint must not be null, since equals is called on it.
        boolean returnValue = false;
        // check against the supported Ext points
        String[] extPoints = getSupportedExtensionPoints();
        for (String extPoint : extPoints)
        {
            if (extensionPoint.equals(extPoint))
            {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    @Override
    public void processChildUIContainer(final String extensionPoint,
            final String extensionName, final UIContainer uiContainer)  {
        // A child with no extension point or no container is silently dropped.
        if(extensionPoint == null || uiContainer == null)
            return;
        
        Component c = null;
        JComponent pane = getFullUIObj().getExtPointPanel(extensionPoint);

        c = uiContainer.getUICInstance();

        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);

        // Using GridBagLayout for parent helps here as the following settings will
        // be used to place the child component. Spanning the component over the container.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;

        // Each child is added with the same cell origin, so it takes the whole pane rather than
        // being laid out beside earlier children.
        pane.add(c,gbc);
    }

}
