/*
 * Shows voicemail usage for each mailbox on every in-service platform box, in a sortable table
 * with seven columns. loadPanelData drives the flow. getData first asks the framework for box
 * states, then for each box's voicemail statistics rows, then for each mailbox's display name,
 * activation type and label, and collects VMStatusInfo objects in vmInfo.
 * populateVoicemailDetailsTable then rebuilds the table rows from vmInfo, can hide deactivated
 * mailboxes, and sorts the rows. The two radio buttons rerun only the rebuild, so they filter the
 * last fetched vmInfo and make no new query. cancelLoading sets a flag that getData checks between
 * its remote calls.
 */
package SytaLor.Actions;

import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.IndentedCellRenderer;
import ObvoLor.Controllers.TableUtils;
import ObvoLor.SortUtils.TableSorter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UITypes.ControllerDefinition;

import EvnoVel.Implem.EvnoVel_2;

import Utils.Comparators.NumStringColumnComparator;
import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * This class generates the Voicemail info panel and populates in the table the Phoenix Voicemail Time Usage Data
 */
public class  VoicemailMemoryUsagePanel extends JPanel implements PhoenixLoadableDataPanel,TableModelListener{
    /**
     * The table's own DefaultTableModel, taken from the JTable after initComponents has installed
     * it; this panel listens to it for changes.
     */
    protected DefaultTableModel model;

    /**
     * Mailbox records gathered by the latest getData run. getData replaces it with a new Vector
     * before it fills it, so a cancelled run leaves it empty or partly filled.
     */
    Vector<VMStatusInfo> vmInfo;
    protected PropertiesUtils properties;

    protected TableSorter sorter;
    /**
     * Set by cancelLoading. getData checks it before and between its framework queries and returns
     * early while it is true.
     */
    private boolean stopUpdate;

    /**
     * One definition per table column, in column order. TableUtils and TableSorter use it for
     * headers, widths and sort comparators.
     */
    protected ControllerDefinition tableColumns[];

    /** Creates new form VoicemailMemoryUsagePanel */
    public VoicemailMemoryUsagePanel() {
        // Must run first, because every step below uses the table and panels that initComponents
        // creates.
        initComponents();

        //reuse the following code most of the places
        voicemailDataDetailedTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());

        // Localized strings for the column headers, for the deactivated type text and for help
        // file names; it reads the same resource base as the bundle in initComponents.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        model=(DefaultTableModel)voicemailDataDetailedTable.getModel();

        // The seven entries match the row layout in populateVoicemailDetailsTable: label, name,
        // type, greeting time, new, total and message time. Each NumStringColumnComparator gets
        // the index of its own column (0, 3, 4, 5, 6); the name column has a null comparator.
        tableColumns=new ControllerDefinition [] {
        new ControllerDefinition("MenuItem_VMUsage_Mailbox",false,false,true,
        new NumStringColumnComparator(0),properties.getValueFromKey("MenuItem_VMUsage_Mailbox")),
        new ControllerDefinition("MenuItem_VMUsage_MailboxName",false,false,false,
        null,properties.getValueFromKey("MenuItem_VMUsage_MailboxName")),
        new ControllerDefinition("MenuItem_VMUsage_Type",false,false,true,
        null,properties.getValueFromKey("MenuItem_VMUsage_Type")),
        new ControllerDefinition("MenuItem_VMUsage_GreetingTime",false,false,true,
        new NumStringColumnComparator(3),properties.getValueFromKey("MenuItem_VMUsage_GreetingTime")),
        new ControllerDefinition("MenuItem_VMUsage_NewMsgs",false,false,true,
        new NumStringColumnComparator(4),properties.getValueFromKey("MenuItem_VMUsage_NewMsgs")),
        new ControllerDefinition("MenuItem_VMUsage_TotMsgs",false,false,true,
        new NumStringColumnComparator(5),properties.getValueFromKey("MenuItem_VMUsage_TotMsgs")),
        new ControllerDefinition("MenuItem_VMUsage_MsgTime",false,false,true,
        new NumStringColumnComparator(6),properties.getValueFromKey("MenuItem_VMUsage_MsgTime"))
        };

        TableUtils.setColumnHeaderAttributes(model,tableColumns);

        // The panel receives model changes in tableChanged, which forwards them to the table later
        // on the event thread and recomputes column widths.
        model.addTableModelListener(this);

        IndentedCellRenderer alignCell = new IndentedCellRenderer();

        // All columns share one IndentedCellRenderer instance.
        for(int i=0;i<voicemailDataDetailedTable.getColumnCount();i++) {
            voicemailDataDetailedTable.getColumnModel().getColumn(i).setCellRenderer(alignCell);
        }

        TableUtils.setColumnSizes(voicemailDataDetailedTable,tableColumns,1);

        // The sorter wraps the same table and column definitions. clearTable and the sort at the
        // end of each rebuild go through it.
        sorter = new TableSorter(voicemailDataDetailedTable,tableColumns);
    }

    /**
     * Sizes vmPanel, the titled inner panel, not this outer panel.
     */
    public void setVMPanelSize(int width, int height){
        vmPanel.setPreferredSize(new Dimension(width,height));
    }

    public Dimension getVMPanelSize(){
        return vmPanel.getPreferredSize();
    }

    /**
     * The forwarding is wrapped in invokeLater, so the event reaches the table on the Swing event
     * thread, after the code that changed the model has returned.
     */
    public void tableChanged(final TableModelEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try{
                    // Any exception from the table's own refresh is swallowed, so the column
                    // resize below still runs.
                    voicemailDataDetailedTable.tableChanged(e);
                } catch(Exception excep){
                    //Ignore..
                }

                try{
                    // Column widths are recomputed after every model change, because the row
                    // content may have changed the best widths.
                    TableUtils.setColumnSizes(voicemailDataDetailedTable,tableColumns,1);
                } catch(Exception excep){
                    //Ignore..
                }
            }
        });
    }

    /**
     * Rebuilds the rows from vmInfo, which getData must have set. When "active mailboxes only" is
     * selected, a record is skipped when its type equals the localized MemoryUsage_Deactivated
     * text exactly. Rows are appended in vmInfo order at index i and then sorted on column 0, so
     * the final order comes from the sorter, not from the fetch order.
     */
    private void populateVoicemailDetailsTable(){
        // Clears through the sorter rather than the model, so the sorter's row state matches the
        // empty table before new rows go in.
        clearTable();
        int i=0;
        for(VMStatusInfo vobj : vmInfo) {
            // The key is resolved again on each pass; it yields the same localized text each time.
            String type = properties.getValueFromKey("MemoryUsage_Deactivated");
            if(!(VMActiveOnly.isSelected() && type.compareTo(vobj.getType()) == 0))
                ((DefaultTableModel)voicemailDataDetailedTable.getModel()).insertRow(i++,new String[] {vobj.getLabel(),vobj.getName(),vobj.getType(),
                vobj.getGreetingTime(),vobj.getNewMsg(),vobj.getTotalMsg(),vobj.getMsgTime()});
        }
        // Sorts by the Mailbox column (index 0) with the flag true. That column's
        // NumStringColumnComparator decides how number-like labels compare.
        sorter.sortAllRowsBy(0,true);
    }

    /**
     * Builds the layout. vmPanel has a titled border and holds dataPanel. dataPanel holds the
     * scroll pane with the table in row 0 and the view chooser in row 1.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        group1 = new ButtonGroup();
        vmPanel = new JPanel();
        dataPanel = new JPanel();
        scroll = new JScrollPane();
        voicemailDataDetailedTable = new JTable();
        viewPanel = new JPanel();
        viewLabel = new JLabel();
        VMActiveOnly = new JRadioButton();
        VMAll = new JRadioButton();

        setOpaque(false);
        setPreferredSize(new Dimension(940, 230));
        setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        vmPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("VOICEMAIL_MEMORY_USAGE"))); // NOI18N
        vmPanel.setOpaque(false);
        vmPanel.setPreferredSize(new Dimension(800, 220));
        vmPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        scroll.setPreferredSize(new Dimension(800, 200));

        // The model starts with no rows and seven blank headers.
        // TableUtils.setColumnHeaderAttributes in the constructor is then given the column
        // definitions.
        voicemailDataDetailedTable.setModel(new DefaultTableModel(
        new Object [][] {

        },
        new String [] {
            "", "", "", "", "", "", ""
        }
        ) {
        // Every column is String, which matches the String[] rows that
        // populateVoicemailDetailsTable inserts.
        Class[] types = new Class [] {
            String.class, String.class, String.class, String.class, String.class, String.class, String.class
        };
        // No cell is editable, so the table is read-only.
        boolean[] canEdit = new boolean [] {
            false, false, false, false, false, false, false
        };

        public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit [columnIndex];
        }
        }
        );
scroll.setViewportView(voicemailDataDetailedTable);

GridBagConstraints gridBagConstraints = new GridBagConstraints();
gridBagConstraints.fill = GridBagConstraints.BOTH;
gridBagConstraints.weightx = 1.0;
gridBagConstraints.weighty = 1.0;
gridBagConstraints.insets = new Insets(5, 5, 5, 5);
dataPanel.add(scroll, gridBagConstraints);

viewPanel.setOpaque(false);
viewPanel.setLayout(new GridBagLayout());

viewLabel.setText(bundle.getString("VM_TIME_USAGE_ViewLabel"));
GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
gridBagConstraints_1.insets = new Insets(5, 5, 5, 5);
viewPanel.add(viewLabel, gridBagConstraints_1);

// The ButtonGroup makes the two view choices exclusive. Active-only is the starting view.
group1.add(VMActiveOnly);
VMActiveOnly.setSelected(true);
VMActiveOnly.setText(bundle.getString("ACTIVE_MAILBOXES_ONLY"));
VMActiveOnly.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
// Both view buttons start disabled; loadPanelData enables them once a fetch and rebuild have
// finished.
VMActiveOnly.setEnabled(false);
VMActiveOnly.setMargin(new Insets(0, 0, 0, 0));
VMActiveOnly.setOpaque(false);
VMActiveOnly.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        VMActiveOnlyActionPerformed(evt);
    }
}
);
GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
gridBagConstraints_12.insets = new Insets(5, 5, 5, 5);
viewPanel.add(VMActiveOnly, gridBagConstraints_12);

group1.add(VMAll);
VMAll.setText(bundle.getString("ALL_MAILBOXES"));
VMAll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
VMAll.setEnabled(false);
VMAll.setMargin(new Insets(0, 0, 0, 0));
VMAll.setOpaque(false);
VMAll.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
        VMAllActionPerformed(evt);
    }
}
);
GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
gridBagConstraints_2.insets = new Insets(5, 5, 5, 5);
viewPanel.add(VMAll, gridBagConstraints_2);

GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
gridBagConstraints_13.gridx = 0;
gridBagConstraints_13.gridy = 1;
gridBagConstraints_13.fill = GridBagConstraints.BOTH;
gridBagConstraints_13.insets = new Insets(5, 5, 5, 5);
dataPanel.add(viewPanel, gridBagConstraints_13);

GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
gridBagConstraints_11.fill = GridBagConstraints.BOTH;
gridBagConstraints_11.weightx = 1.0;
gridBagConstraints_11.weighty = 1.0;
vmPanel.add(dataPanel, gridBagConstraints_11);

// vmPanel sits at the top-left of this panel, fills horizontally and takes all the spare weight.
GridBagConstraints gridBagConstraints_1111 = new GridBagConstraints();
gridBagConstraints_1111.gridx = 0;
gridBagConstraints_1111.gridy = 0;
gridBagConstraints_1111.fill = GridBagConstraints.HORIZONTAL;
gridBagConstraints_1111.anchor = GridBagConstraints.NORTHWEST;
gridBagConstraints_1111.weightx = 1.0;
gridBagConstraints_1111.weighty = 1.0;
gridBagConstraints_1111.insets = new Insets(10, 5, 10, 5);
add(vmPanel, gridBagConstraints_1111);

}//GEN-END:initComponents

    private void VMAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_VMAllActionPerformed
        populateVoicemailDetailsTable();
    }//GEN-LAST:event_VMAllActionPerformed

    private void VMActiveOnlyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_VMActiveOnlyActionPerformed
        populateVoicemailDetailsTable();
    }//GEN-LAST:event_VMActiveOnlyActionPerformed



    /**
     * Uses three query levels: box operational states, the voicemail statistics rows for each box,
     * and then three attributes for each mailbox. A mailbox is kept only if all three attributes
     * are found.
     */
    private void getData() {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        // An early return here leaves vmInfo as it was before this call.
        if(stopUpdate)
            return;

        GuiDataBunch toSearch = null;
        Integer sysid = EvnoVel_2.getFwImplObj().getSystemID();
        toSearch = new GuiDataBunch();
        toSearch.addGuiDataEntry(new GuiDataEntry(sysid, "platformBoxOperState",
                null, new ArrayList<NameVal>()));

        // One entry comes back for each platform box. Its attribute value is the operational
        // state, and its context holds the box identifiers.
        GuiDataBunch result = fw.retrieveData(toSearch);
        GuiDataEntry entries[] = result.getEntries();
        // Replaced before the next stop check, so a cancel after this point leaves an empty or
        // partial list, not the previous one.
        vmInfo = new Vector<VMStatusInfo>();

        if(stopUpdate){
            return;
        }

        // Only boxes whose state string is exactly IN_SERVICE are queried for voicemail
        // statistics.
        for(GuiDataEntry e : entries) {
            if(e.getAttributeValue().compareTo("IN_SERVICE") == 0){
                ArrayList<NameVal> attrVal = new ArrayList<NameVal>(e.getContextCollection());
                // Finds the context pair whose name is platformBoxId and takes its value; indexOf
                // relies on NameVal equality with a name-only NameVal.
                String boxID = attrVal.get(attrVal.indexOf(new NameVal("platformBoxId"))).getValue();
                ArrayList<NameVal> VMStatsID = new ArrayList<NameVal>() ;
                VMStatsID.add(new NameVal("memoryStatsBoxId",boxID));
                GuiDataEntry VMDetails = new GuiDataEntry(sysid, "memoryStatsBoxVoicemailStatsVoicemailID", null, VMStatsID);
                // The four requested columns come back flattened. Each voicemail row has five
                // entries: the mailbox name, then greeting time, new messages, total messages and
                // message time.
                GuiDataBunch vm = 
                        EvnoVel_2.getFwImplObj().
                        dbRetrieveDataByRow(VMDetails, new String[]{"greetingTime", "messageNumNew", 
                        "messageNumTotal", "messageTimeTotal"});

                if(stopUpdate){
                    return;
                }

                GuiDataEntry[] vmentry = vm.getEntries();
                int count=0;
                // Walks the flattened result five entries per row, so its length must be a
                // multiple of five.
                while (count < vmentry.length) {
                    String VMName = vmentry[count++].getAttributeValue();
                    String greetingTime = vmentry[count++].getAttributeValue();
                    String newMsg = vmentry[count++].getAttributeValue();
                    String totalMsg = vmentry[count++].getAttributeValue();
                    String msgTime = vmentry[count++].getAttributeValue();
                    if(stopUpdate){
                        return;
                    }

                    toSearch = new GuiDataBunch();
                    String type;

                    // A name must have at least three underscore-separated parts: prefix, box part
                    // and mailbox part. For example, LVM_BOX5_VMX12 gives [LVM, BOX5, VMX12].
                    String[] shortName = VMName.split("_");
                    if(shortName.length < 3)
                        continue;

                    String activationType=null, displayName=null, label=null;
                    ArrayList<NameVal> vmIdent = new ArrayList<NameVal>();
                    // Drops the first three characters of the box part and of the mailbox part. In
                    // the example, BOX5 gives vmBoxId 5 and VMX12 gives vmId 12; a part shorter
                    // than three characters throws here.
                    String vmBoxId = shortName[1].substring(3,shortName[1].length());
                    String vmId = shortName[2].substring(3,shortName[2].length());
                    // The prefix LVM, RVM or GVM picks the attribute names and identifier keys for
                    // local, remote or general voicemail. Any other prefix skips the row.
                    if(shortName[0].compareTo("LVM") == 0){
                        activationType = "localVMActivationType";
                        displayName = "localVMDisplayName";
                        label = "localVMLabel";

                        vmIdent.add(new NameVal("localVMId", vmId));
                        vmIdent.add(new NameVal("localVMBoxId", vmBoxId));
                    }else if(shortName[0].compareTo("RVM") == 0){
                        activationType = "remoteVMActivationType";
                        displayName = "remoteVMDisplayName";
                        label = "remoteVMLabel";

                        vmIdent.add(new NameVal("remoteVMId", vmId));
                        vmIdent.add(new NameVal("remoteVMBoxId", vmBoxId));
                    }else if(shortName[0].compareTo("GVM") == 0){
                        activationType = "generalVMActivationType";
                        displayName = "generalVMDisplayName";
                        label = "generalVMLabel";

                        vmIdent.add(new NameVal("generalVMId", vmId));
                        vmIdent.add(new NameVal("generalVMBoxId", vmBoxId));
                    }else{
                        continue;
                    }
                    // All three attributes go into one bunch, so a single retrieveData call
                    // fetches name, type and label together.
                    toSearch.addGuiDataEntry(new GuiDataEntry(sysid, activationType, null, vmIdent));
                    toSearch.addGuiDataEntry(new GuiDataEntry(sysid, displayName, null, vmIdent));
                    toSearch.addGuiDataEntry(new GuiDataEntry(sysid, label, null, vmIdent));

                    // Reuses the box-state result variable; the box loop has already taken entries
                    // from it, so overwriting it is harmless.
                    result = fw.retrieveData(toSearch);

                    try{
                        // Each lookup rebuilds the same key that was sent in the query. If any key
                        // is not found, the exception is swallowed below and the mailbox is left
                        // out.
                        String name = result.findMatchingGuiDataEntry(
                        new GuiDataEntry(sysid, displayName, 
                        null, vmIdent)).getAttributeValue();
                        type = result.findMatchingGuiDataEntry(
                        new GuiDataEntry(sysid, activationType, 
                        null, vmIdent)).getAttributeValue();
                        // label still holds the attribute name while the lookup argument is built,
                        // and only afterwards receives the fetched label value.
                        label = result.findMatchingGuiDataEntry(
                        new GuiDataEntry(sysid, label, 
                        null, vmIdent)).getAttributeValue();

                        // The constructor takes name before label, but the table shows the label
                        // first as Mailbox and the name second.
                        vmInfo.add(new VMStatusInfo(name, label, type, greetingTime, newMsg,
                        totalMsg, msgTime));
                    }catch(Exception e2){}
                }
            }
        }
    }

    /**
     * Rows are cleared through the sorter so its internal row state stays in step with the model.
     */
    public void clearTable(){
        sorter.clearRows();
    }

    /**
     * The view buttons stay disabled while fetching and rebuilding, so a view switch cannot
     * rebuild from a half-filled vmInfo. They are enabled again only after both steps return.
     */
    public void loadPanelData() {
        VMActiveOnly.setEnabled(false);
        VMAll.setEnabled(false);
        // getData runs on the caller's thread and blocks until every framework query has finished
        // or a cancel has stopped it.
        getData();
        populateVoicemailDetailsTable();
        VMActiveOnly.setEnabled(true);
        VMAll.setEnabled(true);
    }

    public JPanel getMainPanel() {
        return vmPanel;
    }

    /**
     * Only sets the flag. A getData call in progress notices it at its next check and stops there.
     */
    public void cancelLoading(){
        stopUpdate = true;
    }


    public JPanel getDataPanel(){
        return dataPanel;
    }

    /**
     * The property value found under the given key is stored on vmPanel under the client property
     * HELP_FILE.
     */
    public void setMainPanelHelpPage(String fileReference)
    {
        vmPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(fileReference));
    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton VMActiveOnly;
    private JRadioButton VMAll;
    private JPanel dataPanel;
    private ButtonGroup group1;
    private JScrollPane scroll;
    private JLabel viewLabel;
    private JPanel viewPanel;
    private JPanel vmPanel;
    private JTable voicemailDataDetailedTable;
    // End of variables declaration//GEN-END:variables

}
