/*
 * Builds the licensed add-ons page, with a text heading above a scrollable two-column grid of
 * add-on panels. The constructor first collects the add-ons that have no lookup key, based on
 * platform support. It then builds the Swing components and fills the grid. Filling asks the data
 * service for feature names and keeps only the names found in the region's add-on list. Panels are
 * added in two passes: the first counts them into totalCount and the second places them, so
 * addPanalToLayout can tell which panels sit in the last row; keyed add-ons are always placed
 * before the no-key ones.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.PlatformElement.RegionFeatureAddOn;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.HashMap;

public class LicensedAddOnsMainPanel extends BaseUIPanel{

    /**
     * Number of panels the grid will hold. The counting pass of fillRegistrationTable sets it
     * before any panel is placed, and addPanalToLayout compares it with panelCount.
     */
    private int totalCount = 0;
    //add-on panels that are not looked up by a feature key
    private ArrayList<AddOnPanel> noKeyAddOnItems;
    //feature names of the add-on panels above, same order
    private ArrayList<String> noKeyAddOnNames;
    /**
     * Resource id read from the element's global context; it selects the platform helper, the
     * region, the data request and the add-on panels.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private PlatformElementHelper pfHelper;
    /**
     * Index of the next panel to place; it is reset to 0 at the start of each fill, and each
     * panel's grid cell is derived from it.
     */
    private int panelCount;

    public LicensedAddOnsMainPanel(BaseElement_2 element) {
        // Integer.valueOf throws NumberFormatException when the context value is not a number, so
        // construction fails in that case.
        resId = Integer.valueOf(element.getGlobalContextCollectionEntry("resId").getValue());
        serviceIF = element.getGenericElementServicesIf();
        noKeyAddOnItems = new ArrayList<AddOnPanel>();
        noKeyAddOnNames = new ArrayList<String>();
        pfHelper = PlatformElementHelper.getInstance(resId);
        // The attendant console (when supported) and the extended warranty add-ons are offered
        // only when the framework reports isFile for this resource; the call reporting add-on
        // depends only on platform support.
        if(EvnoVel_2.getFwImplObj().isFile(resId)){
            if(pfHelper.isHasAttendantConsoleSupport()){
                noKeyAddOnItems.add(new AttendantConsoleAddOnPanel(resId, serviceIF, null));
                noKeyAddOnNames.add("FEATURE_ATTENDANT_CONSOLE");
            }
            noKeyAddOnItems.add(new ExtendedWarrantyAddOnPanel(resId, serviceIF, null));
            noKeyAddOnNames.add("FEATURE_EXTENDED_WARRANTY");
        }
        if(pfHelper.isHasCallReportingSupport()){
            noKeyAddOnItems.add(new CallReportingAddOnPanel());
            noKeyAddOnNames.add("FEATURE_CALL_REPORTING");
        }
        // The no-key lists are filled first because fillRegistrationTable reads them, and scroll
        // is created inside initComponents, so both of the following steps depend on this call.
        initComponents();

        scroll.getViewport().setOpaque(false);
        try {
            // Any failure while fetching or placing panels is printed and swallowed, which leaves
            // the page with whatever panels were added before the failure.
            fillRegistrationTable();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        contentPanel = new javax.swing.JPanel();
        licenseTop = new javax.swing.JPanel();
        infoText = new javax.swing.JLabel();
        scroll = new javax.swing.JScrollPane();
        licenseBottem = new javax.swing.JPanel();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        licenseTop.setOpaque(false);
        licenseTop.setLayout(new java.awt.GridBagLayout());

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        infoText.setText(bundle.getString("Licensed_Addons_Text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        licenseTop.add(infoText, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(licenseTop, gridBagConstraints1);

        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setOpaque(false);
        // Initial size only; fillRegistrationTable replaces it with a size that fits two rows and
        // two columns of add-on panels.
        scroll.setPreferredSize(new java.awt.Dimension(400, 300));

        licenseBottem.setOpaque(false);
        licenseBottem.setLayout(new java.awt.GridBagLayout());
        // licenseBottem is the grid that addPanalToLayout fills, and it is shown through the
        // scroll pane.
        scroll.setViewportView(licenseBottem);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(scroll, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints3);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel infoText;
    private javax.swing.JPanel licenseBottem;
    private javax.swing.JPanel licenseTop;
    private javax.swing.JScrollPane scroll;
    // End of variables declaration//GEN-END:variables

    private void addPanalToLayout(AddOnPanel panel) {
        // Panels fill row by row, two per row: the column is panelCount % 2 and the row is
        // panelCount / 2, so the fourth panel (panelCount 3) goes to column 1, row 1.
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(panelCount % 2, panelCount/2);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1;
        // A panel gets vertical weight when it is the last one, or when it is second to last and
        // the total is even, which covers every panel in the final row. With 5 panels only
        // panelCount 4 gets weight 1; with 4 panels, panelCount 2 and 3 both do.
        gbc.weighty = ((totalCount - panelCount == 1) || ((totalCount % 2) == 0 && ((totalCount - panelCount) == 2)) ? 1: 0); //fill to the border at last row
        gbc.fill = GridBagConstraints.HORIZONTAL;
        licenseBottem.add(panel, gbc);
        // Incremented only after the cell is chosen, because the next call derives its cell and
        // weight from this value.
        panelCount++;
    }


    @Override
    protected void fillRegistrationTable() {
        // The list acts as an allow-list: a feature is shown only if its name appears among the
        // add-ons returned for the resource's region.
        ArrayList exclusionList = RegionFeatureAddOn.getFeatureAddOns(CountryInfoHelper.getRegion(resId));
        panelCount = 0;
        //we will do 2 passes over the data so that the first pass will count the total number but not add
        //that will allow us to determine whether the last item or second last items should span 2 cells
        GuiDataBunch reqData = new GuiDataBunch();
        // One request entry for the resource asks for attribute featuresBoxFeatureName; each
        // returned entry carries a feature name as its attribute value, along with its context
        // collection.
        GuiDataEntry reqFile = new GuiDataEntry(resId.intValue(), "featuresBoxFeatureName", null, new ArrayList());
        reqData.addGuiDataEntry(reqFile);
        GuiDataBunch rvdData = serviceIF.retrieveData(reqData);
        GuiDataEntry[] rvdEntries = rvdData.getEntries();
        // Tracks the feature names already handled, so a name returned more than once yields only
        // one panel.
        HashMap<String, String> map = new HashMap<String, String>();
        //pass 1, count only
        for (int i = 0; i < rvdEntries.length; i++) {
            if(rvdEntries[i]!=null){
                ArrayList angList = new ArrayList(rvdEntries[i].getContextCollection());
                if(map.get(rvdEntries[i].getAttributeValue())==null && exclusionList.indexOf(rvdEntries[i].getAttributeValue()) != -1){
                    map.put(rvdEntries[i].getAttributeValue(), rvdEntries[i].getAttributeValue());
                    // Only names for which getPanelByName returns a panel are counted, matching
                    // the non-null check in pass 2 so that the count equals the number of panels
                    // placed.
                    if (AddOnPanel.getPanelByName(rvdEntries[i].getAttributeValue(), resId, serviceIF, angList, pfHelper) != null) {
                        totalCount++;
                    }
                }
            }
        }
        //handle items with no key
        for(int i = 0; i < noKeyAddOnItems.size(); i++){
            // A no-key add-on counts only if its name is in the region list; the name comes from
            // noKeyAddOnNames at the same index.
            if(exclusionList.indexOf(noKeyAddOnNames.get(i)) != -1){
                if(noKeyAddOnItems.get(i) != null){
                    totalCount++;
                }
            }
        }
        //pass 2, add the panels
        map = new HashMap<String, String>();
        for (int i = 0; i < rvdEntries.length; i++) {
            if(rvdEntries[i]!=null && map.get(rvdEntries[i].getAttributeValue())==null && exclusionList.indexOf(rvdEntries[i].getAttributeValue()) != -1){
                map.put(rvdEntries[i].getAttributeValue(), rvdEntries[i].getAttributeValue());
                ArrayList angList = new ArrayList(rvdEntries[i].getContextCollection());
                // The panel is looked up again here rather than reused from pass 1.
                AddOnPanel aop = AddOnPanel.getPanelByName(rvdEntries[i].getAttributeValue(), resId, serviceIF, angList, pfHelper);
                if (aop != null) {
                    // addPanalToLayout runs once for each panel counted in pass 1, so the last-row
                    // weights land on the right panels.
                    addPanalToLayout(aop);
                    aop.refreshData();
                }
            }
        }
        //handle items with no key
        for(int i = 0; i < noKeyAddOnItems.size(); i++){
            if(exclusionList.indexOf(noKeyAddOnNames.get(i)) != -1){
                AddOnPanel aop = noKeyAddOnItems.get(i);
                if(aop != null){
                    addPanalToLayout(aop);
                    aop.refreshData();
                }
            }
        }

        // Sized for two columns and two rows of panels, with each dimension equal to (panel size +
        // 5) * 2; for example, a 200 by 100 panel gives 410 by 210. Further rows scroll
        // vertically, since horizontal scrolling is turned off.
        scroll.setPreferredSize(new Dimension(((int)((AddOnPanel.getPanelPreferredSize().getWidth() + 5f) * 2f)), ((int)((AddOnPanel.getPanelPreferredSize().getHeight() + 5f) * 2f))));
    }
}
