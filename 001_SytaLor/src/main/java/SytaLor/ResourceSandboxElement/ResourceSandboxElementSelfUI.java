package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Defines the container for the ResourceSandboxElement ui
 */
public class ResourceSandboxElementSelfUI extends BaseSelfUI
{

    /**
     * Default constructor
     * <br>
     * @param baseElem The instance of the BaseElement which this instance of its BaseSelfUI
     * will be a part off
     */
    public ResourceSandboxElementSelfUI(BaseElement_2 baseElem)
    {
        // A single panel, so the add below uses index 0.
        super(baseElem, new BaseUIPanel[] { new ResourceSandboxElementUIPanel(baseElem) });
        // BOTH with weights of 1 lets the panel take all available space in this container.
        final GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        add (super.panels [0], gbc);
    }
}
