/*
 * Wraps the shared hunt group access panel in a titled border panel that stretches with the local
 * extension dialog. The constructor creates the shared panel from its arguments, builds the outer
 * layout, and then places the shared panel inside it. placeInitialValues and applyUserChanges
 * forward straight to that panel, so loading and saving both happen there.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessCommonPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class HuntGroupPermissionsPanel extends BasePanelForDialog {
    /**
     * Declared as the base dialog panel type, so only base class methods such as
     * placeInitialValues and applyUserChanges are called on it.
     */
    private BasePanelForDialog huntGroupAccessPanel;
    private JPanel contentPanel;

     public HuntGroupPermissionsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context, String title1, String title2, String note, Collection<Object[]> huntGroupKeys) {

        huntGroupAccessPanel = new HuntGroupAccessCommonPanel(resId,serviceIF,context,title1,title2,note,huntGroupKeys);
        // Must run before the add call below, since it creates contentPanel.
        initComponents();
        // Default constraints for cell 0,0 are changed to take spare space, fill horizontally and
        // stay pinned to the top-left corner.
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        contentPanel.add(huntGroupAccessPanel,gridBagConstraints);
        // Stores the help page key on the titled panel as a client property for the dialog.
        contentPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_LExtFax_HuntGroup"));

    }

    /**
     * Retrieve the previously stored data and place the values in their
     * corresponding display elements.
     **/
    public void placeInitialValues() {
        huntGroupAccessPanel.placeInitialValues();
    }

    /**
     * Apply changes made by the user.
     **/
    public void applyUserChanges() {
        huntGroupAccessPanel.applyUserChanges();
    }

    /**
     * Makes the outer panel transparent with a single cell holding contentPanel, which fills both
     * directions inside a 5 pixel inset and shows the permission title from the Phoenix bundle.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        GridBagConstraints gridBagConstraints;
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());
        ResourceBundle resource = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel.setBorder(BorderFactory.createTitledBorder(resource.getString("HuntGroupAccess_permissionpanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(contentPanel,gridBagConstraints);
    }

}
