package SytaLor.MainElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

/**
 * Defines the container for the MainElement ui.
 */
public class MainElementSelfUI extends BaseSelfUI
{

    /**
     * Default constructor
     * <br>
     * @param baseElem The instance of the BaseElement which this instance of its BaseSelfUI
     * will be a part off
     */
    public MainElementSelfUI(BaseElement_2 baseElem)
    {
        // Exactly one panel is supplied, so the add below can rely on index 0.
        super(baseElem, new BaseUIPanel[] { new MainElementUIPanel() });
        // BOTH with weights of 1 makes the panel grow to take all space in this container.
        final GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;

        add (super.panels [0], gbc);
    }
}
