package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel displaying total system memory information
 */
public class TotalMemoryPanel extends JPanel implements PhoenixLoadableDataPanel {

    /*
     * Private Members
     */
    // <editor-fold defaultstate="collapsed" desc="fields">
    /**************************************************************************
     *  Private Members                                                       *
     **************************************************************************/
    Vector<BoxTotalMemoryInfo> info;
    /**
     * Set by cancelLoading and never cleared in this class, so once a load is cancelled, later
     * loads stop early.
     */
    private boolean stopUpdate;
    protected PropertiesUtils properties;
    private JPanel dataPanel;
    private JPanel totalMemoryPanel;
    // </editor-fold>

    /*
     * Constructor
     */
    // <editor-fold defaultstate="collapsed" desc="constructors">
    /**************************************************************************
     *  Constructors                                                          *
     **************************************************************************/
    public TotalMemoryPanel() {
        initComponents();
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
    }
    // </editor-fold>

    /*
     * Public Methods
     */
    // <editor-fold defaultstate="collapsed" desc="methods">

    /**************************************************************************
     *  Public Methods                                                        *
     **************************************************************************/
    /**
     * Clear the data table of contents
     */
    public void clearTable() {
        // Removes only the box panels. The info list remains until the next getData.
        dataPanel.removeAll();
    }

    /**
     * Loads the total memory of every in-service box
     */
    private void getData() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();

        if (stopUpdate) {
            return;
        }

        info = new Vector<BoxTotalMemoryInfo>();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        GuiDataBunch gdb = new GuiDataBunch();

        ArrayList<NameVal> context = new ArrayList<NameVal>();


        gdb.addGuiDataEntry(new GuiDataEntry(systemID, "platformBoxOperState", null, context));
        gdb = framework.retrieveData(gdb);

        if (stopUpdate) {
            return;
        }

        GuiDataEntry[] gde = gdb.getEntries();

        for (GuiDataEntry guiDataEntry : gde) {
            context = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
            // The box id is the value of the context pair equal to NameVal("platformBoxId"). This
            // lookup sits outside the try below.
            String boxId = context.toArray(
                    new NameVal[]{})[context.indexOf(new NameVal("platformBoxId"))].getValue();

            // Only boxes whose state is exactly IN_SERVICE are listed.
            if (guiDataEntry.getAttributeValue().compareTo("IN_SERVICE") == 0) {
                // Any failure skips the box without notice. This includes a non-numeric total and
                // the "" that getTotalMemory returns after a cancel.
                try {
                    BoxTotalMemoryInfo b = new BoxTotalMemoryInfo(boxId, Integer.parseInt(getTotalMemory(boxId)));
                    info.add(b);
                } catch (Exception ex) {
                }
            }
        }
    }
    // </editor-fold>

    private String getTotalMemory(String boxId) {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        ArrayList<NameVal> context = new ArrayList<NameVal>();

        if (stopUpdate) {
            return "";
        }

        context.add(new NameVal("memoryStatsBoxId", boxId));

        GuiDataBunch gdb = new GuiDataBunch();
        gdb.addGuiDataEntry(new GuiDataEntry(systemID, "memoryStatsBoxUnitTimeTotal", null, context));
        gdb = framework.retrieveData(gdb);
        GuiDataEntry oper = new GuiDataEntry(systemID, "memoryStatsBoxUnitTimeTotal", null, context);
        // The value is expected as "<part>_<number>", and the part after the first "_" is
        // returned: "x_2048" gives "2048". A value without "_" throws, and getData catches that.
        return gdb.findMatchingGuiDataEntry(oper).getAttributeValue().split("_")[1];
    }

    private String getTotalUsage(String boxId) {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        ArrayList<NameVal> context = new ArrayList<NameVal>();

        if (stopUpdate) {
            return "";
        }

        context.add(new NameVal("memoryStatsBoxId", boxId));

        GuiDataBunch gdb = new GuiDataBunch();
        gdb.addGuiDataEntry(new GuiDataEntry(systemID, "memoryStatsBoxUnitTimeUsed", null, context));
        gdb = framework.retrieveData(gdb);
        GuiDataEntry oper = new GuiDataEntry(systemID, "memoryStatsBoxUnitTimeUsed", null, context);
        // Same as getTotalMemory but reads the used amount instead of the total.
        return gdb.findMatchingGuiDataEntry(oper).getAttributeValue().split("_")[1];
    }

    private void populateTotalMemoryDetailsTable() {

       int j = 0;
        for (BoxTotalMemoryInfo i : info) {
            // Lays out four boxes per row: the sixth box (j = 5) goes to column 1, row 1.
            GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(j % 4, j / 4);
            gbc.anchor = GridBagConstraints.NORTHWEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            dataPanel.add(new BoxMemoryTotalPanel(i.getBoxId(), i.getTotalTime()), gbc);

            j++;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="interface">

    /**************************************************************************
     *  Interface Implementations                                             *
     **************************************************************************/
    /**
     * {@inheritDoc}
     */
    @Override
    public void loadPanelData() {
        // Adds panels without removing earlier ones; clearTable does the removal.
        getData();
        populateTotalMemoryDetailsTable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancelLoading() {
        stopUpdate = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JPanel getMainPanel() {
        return totalMemoryPanel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JPanel getDataPanel() {
        return dataPanel;
    }
// </editor-fold>

/*
     * Private Methods
     */

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    /*    **************************************************************************
     *  GUI Generated Methods                                                 *
     **************************************************************************/
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        totalMemoryPanel = new JPanel();
        dataPanel = new JPanel();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        ResourceBundle bundle =
                ResourceBundle.getBundle(
                "TextResources/Internationalization/Phoenix"); // NOI18N

        totalMemoryPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TOTAL_MEMORY")));
        totalMemoryPanel.setOpaque(false);
        totalMemoryPanel.setPreferredSize(new java.awt.Dimension(800, 70));
        totalMemoryPanel.setLayout(new java.awt.GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints =
                new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        totalMemoryPanel.add(dataPanel, gridBagConstraints);

        GridBagConstraints gridBagConstraints2 =
                new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        add(totalMemoryPanel, gridBagConstraints2);
    }// </editor-fold>                        

}
