/*
 * Loads each auto attendant's greeting time, name and active flag from the framework and shows one
 * item panel per attendant inside a titled panel. loadPanelData drives the flow. First getData
 * runs a chain of retrieveData queries and fills the info vector. Then
 * populateAutoAttendantDetailsTable clears dataPanel and adds an AutoAttendantItemUsagePanel for
 * each entry. cancelLoading sets stopUpdate, which getData checks between remote calls, so a load
 * in progress stops before its next query.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel to display the usage of memory by individual AutoAttendants.
 */
public class AutoAttendantMemoryUsagePanel extends JPanel implements PhoenixLoadableDataPanel {
    
    /**
     * Filled by getData and read by populateAutoAttendantDetailsTable. Each load replaces it with
     * a new vector, except when getData returns at its first check, in which case the previous
     * vector stays.
     */
    Vector<AutoAttendantInfo> info;
    /**
     * Set only by cancelLoading and never cleared here, so once it is set every later getData call
     * returns at its first check.
     */
    private boolean stopUpdate;
    protected PropertiesUtils properties;

    /** Creates new form AutoAttendantMemoryUsagePanel */
    public AutoAttendantMemoryUsagePanel() {
        initComponents();
        properties = new PropertiesUtils( "TextResources/Internationalization/Phoenix");
    }
    
    

    /**
     * Initialize the panels
     */
    private void initComponents() {
        
        // aaPanel is the bordered outer panel returned by getMainPanel; dataPanel sits inside it,
        // fills it, and holds the per-attendant item panels.
        aaPanel = new JPanel();
        dataPanel = new JPanel();

        setOpaque(false);

        setLayout(new GridBagLayout());

        ResourceBundle resBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        aaPanel.setBorder(BorderFactory.createTitledBorder(resBundle.getString("AA_TIME_USAGE")));
        aaPanel.setOpaque(false);
        aaPanel.setPreferredSize(new Dimension(940, 100));
        aaPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        GridBagConstraints dataPanelConstraints = new GridBagConstraints();
        dataPanelConstraints.fill = GridBagConstraints.BOTH;
        dataPanelConstraints.weightx = 1.0;
        dataPanelConstraints.weighty = 1.0;

        aaPanel.add(dataPanel, dataPanelConstraints);

        GridBagConstraints aaPanelConstraints = new GridBagConstraints();
        aaPanelConstraints.gridx = 0;
        aaPanelConstraints.gridy = 0;
        // HORIZONTAL fill with a NORTHWEST anchor stretches the bordered panel across the width
        // but keeps it at the top, at its preferred height of 100.
        aaPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        aaPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
        aaPanelConstraints.weightx = 1.0;
        aaPanelConstraints.weighty = 1.0;
        aaPanelConstraints.insets = new Insets(5, 5, 5, 5);

        add(aaPanel, aaPanelConstraints);

    }

    /**
     * Populate table
     */
    private void populateAutoAttendantDetailsTable() {

        // Removes the previous load's item panels first so that repeated loads do not stack
        // duplicates.
        clearTable();

        AutoAttendantInfo autoAttendantInfo;

        int count = 0;
        Iterator<AutoAttendantInfo> iter = info.iterator();

        while (iter.hasNext()) {

            autoAttendantInfo = iter.next();

            // The first argument advances once every three items and the second cycles 0, 1, 2.
            // For example, the fifth item (count 4) gets (1, 1) and the sixth (count 5) gets (1,
            // 2).
            GridBagConstraints auDataConstraints = LayoutUtils.getDefaultConstraints(count / 3, count % 3);
            auDataConstraints.anchor = GridBagConstraints.NORTHWEST;
            auDataConstraints.fill = GridBagConstraints.HORIZONTAL;
            auDataConstraints.weightx = 1.0;
            auDataConstraints.weighty = 1.0;

            AutoAttendantItemUsagePanel panel = new AutoAttendantItemUsagePanel(autoAttendantInfo.getIndex(), autoAttendantInfo.getTime(), autoAttendantInfo.getLabel(), autoAttendantInfo.isEnabled());
            dataPanel.add(panel, auDataConstraints);

            count++;
        }

    }
    
    /**
     * Get data for autoattendant panel
     */
    private void getData() {

        // Cancellation checks sit between the remote calls. A return after info has been
        // reassigned leaves the attendants gathered so far, and populate then displays them.
        if (stopUpdate) {
            return;
        }

        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        GuiDataBunch guiDataBunch, rtnBunch;
        GuiDataEntry guiDataEntry, memoryStatsDE;
        String memoryStatsBoxIdStr;
        info = new Vector<AutoAttendantInfo>();
        
         // Get Box Id 
        guiDataBunch = new GuiDataBunch();
        // First query: the connected box id, needed as the memoryStatsBoxId context for the
        // greeting-time queries.
        guiDataEntry = new GuiDataEntry(systemId, "SystemConnectedBox", null, new ArrayList());
        guiDataBunch.addGuiDataEntry(guiDataEntry);

        rtnBunch = fwImplObj.retrieveData(guiDataBunch);
       
        memoryStatsDE = rtnBunch.findMatchingGuiDataEntry(guiDataEntry);
        memoryStatsBoxIdStr = memoryStatsDE.getAttributeValue();
        
        // Get autoAttendantEntries
        String autoAttendantNameStr;
        String timeString;
        ArrayList contexts = new ArrayList();

        if (stopUpdate == true) {
            return;
        }
        
        guiDataBunch = new GuiDataBunch();
        
        // Second query: one returned entry per active attendant, each carrying its own context
        // collection and an attribute value that is compared against "1".
        guiDataEntry = new GuiDataEntry(systemId, "autoAttendantActive", null, contexts);
        guiDataBunch.addGuiDataEntry(guiDataEntry);
                
        rtnBunch = fwImplObj.retrieveData(guiDataBunch);
        
        if (stopUpdate == true) {
            return;
        }
        
        GuiDataEntry[] initialRtnEntries = rtnBunch.getEntries();  
        // The box id context is added only after the active query has returned; each attendant
        // later copies this list into nextContexts.
        contexts.add(new NameVal("memoryStatsBoxId", memoryStatsBoxIdStr));
   
        for (GuiDataEntry initialRtnEntry: initialRtnEntries) {
                        
            guiDataEntry = new GuiDataEntry(systemId, "autoAttendantName", null, initialRtnEntry.getContextCollection());
            guiDataBunch = new GuiDataBunch();
            guiDataBunch.addGuiDataEntry(guiDataEntry);
            rtnBunch = fwImplObj.retrieveData(guiDataBunch);

            memoryStatsDE = rtnBunch.findMatchingGuiDataEntry(guiDataEntry);
            autoAttendantNameStr = memoryStatsDE.getAttributeValue();
            
            ArrayList entryContexts = new ArrayList(initialRtnEntry.getContextCollection());
            ArrayList nextContexts = new ArrayList(contexts);
            // Finds the context matching a NameVal built from the name autoAttendantId. Each
            // active entry must carry one, because indexOf returns -1 otherwise and get then
            // throws.
            String autoAttendantIndexStr = ((NameVal) entryContexts.get(entryContexts.indexOf(new NameVal("autoAttendantId")))).getValue();
            nextContexts.add(new NameVal("memoryStatsBoxAutoAttendantStatsId", autoAttendantIndexStr));

            rtnBunch.getEntries();

            if (stopUpdate == true) {
                return;
            }
            
            // Greeting-time query keyed by both the box id and the attendant id.
            guiDataEntry = new GuiDataEntry(systemId, "memoryStatsBoxAutoAttendantStatsGreetingTime", null, nextContexts); 
            guiDataBunch = new GuiDataBunch();
            guiDataBunch.addGuiDataEntry(guiDataEntry);
            rtnBunch = fwImplObj.retrieveData(guiDataBunch);

            // time may not have a value 
            timeString = "";
            // A missing entry leaves the time as the empty string instead of failing.
            GuiDataEntry timeDataEntry = rtnBunch.findMatchingGuiDataEntry(guiDataEntry);
            if (timeDataEntry!=null) {
                timeString = timeDataEntry.getAttributeValue();
            }
            
            info.add(new AutoAttendantInfo(autoAttendantIndexStr, timeString,
                    autoAttendantNameStr,
                    initialRtnEntry.getAttributeValue().equals("1") ? true : false));

        }
    }

    /**
     * Removes all entries from the data panel.
     */
    public void clearTable() {
        dataPanel.removeAll();
        
    }

    /**
     * This method loads the data to be displayed for this class.
     */
    public void loadPanelData() {

        // Order matters: the table is built from the info vector that getData has just filled.
        getData();
        populateAutoAttendantDetailsTable();
    }

    public void cancelLoading() {

        stopUpdate = true;
    }

    public JPanel getMainPanel() {
        return aaPanel;
    }

    public JPanel getDataPanel() {
        return dataPanel;
    }
    // Variables declaration 
    private JPanel aaPanel;
    private JPanel dataPanel;
}
