/*
 * Shows a dialog with a seven-column mailbox table, an "All" and "Active only" radio pair, and
 * Refresh and Close buttons. The table starts empty and is filled only when Refresh is pressed.
 * Refresh clears the table and fetches VMMgmtStatsVmId rows for the current system with four extra
 * columns. It then reads the flat result in groups of five entries. For each group it splits the
 * id on underscores, maps its prefix to an activation-type attribute, runs a second retrieval
 * keyed by the parsed ids, and inserts a table row at the top.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**
 *
 *  Pop up window showing detailed voicemail mailbox data.
 *
 */
public class ActionVoicemailStatusPopUp extends BaseDialog {

    /** Creates new form ActionVoicemailStatusPopUp */
    public ActionVoicemailStatusPopUp(java.awt.Frame parent, boolean modal) {
        // Passes parent and modality straight to BaseDialog.
        super(parent, modal);
        initComponents();
        // Centring works on the size set by the pack at the end of initComponents.
        this.centreDialogPosition();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Grouping makes the two radio buttons mutually exclusive; as nothing selects either, both
        // start unselected.
        mailboxButtonGroup = new javax.swing.ButtonGroup();
        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        dataDetailedTable = new javax.swing.JTable();
        togglePanel = new javax.swing.JPanel();
        allMB = new javax.swing.JRadioButton();
        activeMBOnly = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Open new configuration template");
        setResizable(false);
        mainpanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Mailbox data detailed"));
        mainpanel.setOpaque(false);
        mainpanel.setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        // This preferred size sets the table area to 800 by 200 pixels when the dialog is packed.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(800, 200));
        // The model starts with no rows; these headers must stay in the same order as the values
        // inserted for each row in populateMailboxDataDetailedTable.
        dataDetailedTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Mailbox", "Mailbox Name", "Type", "Greeting Time", "New Messages", "Total Messages", "Message Time"
            }
        ));
        jScrollPane1.setViewportView(dataDetailedTable);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        // Every field is left at its default, so the scroll pane is placed relatively; as the
        // first component added, it lands at the top left of mainpanel.
        mainpanel.add(jScrollPane1, gridBagConstraints6);

        togglePanel.setOpaque(false);
        togglePanel.setLayout(new java.awt.GridBagLayout());

        mailboxButtonGroup.add(allMB);
        allMB.setText("All mailboxes");
        allMB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allMB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        allMB.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        // The "View:" label takes column 0, "All mailboxes" column 1 and "Active mailboxes only"
        // column 2.
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        togglePanel.add(allMB, gridBagConstraints10);

        mailboxButtonGroup.add(activeMBOnly);
        activeMBOnly.setText("Active mailboxes only");
        activeMBOnly.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activeMBOnly.setMargin(new java.awt.Insets(0, 0, 0, 0));
        activeMBOnly.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Giving the last button all the spare width keeps the three controls packed to the left.
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        togglePanel.add(activeMBOnly, gridBagConstraints11);

        jLabel1.setText("View:");
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        togglePanel.add(jLabel1, gridBagConstraints12);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        // Puts the toggle row in row 1, under the table.
        mainpanel.add(togglePanel, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        // mainpanel spans both button columns of row 0, so it stretches over Refresh and Close.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 5, 10, 5);
        getContentPane().add(mainpanel, gridBagConstraints1);

        // The button named okButton is labelled Refresh and runs the refresh handler.
        okButton.setText("Refresh");
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        // Refresh in column 0 takes the spare width and is anchored right, so it sits beside Close
        // in column 1.
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints2);

        cancelButton.setText("Close");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(cancelButton, gridBagConstraints4);

        pack();
    }

    private void closeButton_ActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Close only disposes the dialog; no retrieval is stopped.
        this.dispose();
    }

    private void refreshButton_ActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Rebuilds the table from scratch each time it is pressed.
        populateMailboxDataDetailedTable();
    }

    /**
     * Rows are inserted at index 0, so the table ends up in the reverse of the order the records
     * were read.
     */
    private void populateMailboxDataDetailedTable() {
        ((DefaultTableModel)dataDetailedTable.getModel()).setRowCount(0);
        // The same system id scopes the first query and every follow-up query.
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        // Passed empty, so the first query is given no link matches.
        ArrayList linkMatchList = new ArrayList();
        GuiDataBunch gdb;
        // Asks for the VMMgmtStatsVmId attribute with a null value; the columns below add four
        // more values for each record.
        GuiDataEntry gde0 = new GuiDataEntry(systemID,"VMMgmtStatsVmId",null,linkMatchList);
        String[] columns;
        columns = new String[]{"greetingTime", "newMsg", "totalMsg", "msgTime"};
        // Column order matters: each record comes back as its id followed by these four values in
        // this order, and the loop reads them by position.
        gdb = EvnoVel_2.getFwImplObj().dbRetrieveDataByRow(gde0,columns);

        // Flat array, five entries per record; its length must be a multiple of five, or the last
        // partial group reads past the end and throws.
        GuiDataEntry[] rows = gdb.getEntries();

        // The header has no increment step; rowIndex moves forward through colIndex instead.
        for (int rowIndex=0;rowIndex<rows.length;)
        {
            int colIndex = rowIndex;

            String vmTypeString = rows[colIndex++].getAttributeValue(); // VMMgmtStatsVmId
            String greetingTimeRaw = rows[colIndex++].getAttributeValue(); // greetingTime
            String newMsgRaw = rows[colIndex++].getAttributeValue(); // newMsg
            String totalMsgRaw = rows[colIndex++].getAttributeValue(); // totalMsg
            String msgTimeRaw = rows[colIndex++].getAttributeValue(); // msgTime

            // Advancing before the checks below matters: each continue then still skips the
            // record's five entries instead of rereading them forever. For example, a first record
            // in entries 0 to 4 sets rowIndex to 5.
            rowIndex = colIndex;

            GuiDataBunch foreignGdb = new GuiDataBunch();

            // Parse vmTypeString
            String[] vmTypeString_split = vmTypeString.split("_");
            // Values with fewer than three underscore-separated parts are skipped and add no row;
            // parts after the third are ignored.
            if (vmTypeString_split.length < 3) continue;    // Cannot handle

            // Determine TYPE. LocalVM, RemoteVM and GeneralVM are the only relevant valid types to process.
            String dbType = null;
            // Only the exact, case-sensitive prefixes LVM, RVM and GVM are accepted; anything else
            // is skipped.
            if (vmTypeString_split[0].compareTo("LVM")==0) dbType="localVMActivationType";
            else if (vmTypeString_split[0].compareTo("RVM")==0) dbType="remoteVMActivationType";
            else if (vmTypeString_split[0].compareTo("GVM")==0) dbType="generalVMActivationType";
            else continue;  // Cannot handle

            // Determine other fields.
            ArrayList<NameVal> foreignLinkMatch = new ArrayList<NameVal>();
            // Drops the first three characters of each part; with "LVM_abc7_xyz2", thisId is "7"
            // and vmId is "2". A part shorter than three characters throws.
            String thisId = vmTypeString_split[1].substring(3, vmTypeString_split[1].length());
            String vmId = vmTypeString_split[2].substring(3, vmTypeString_split[2].length());
            // The same ids are listed under the local, remote and general link names, so one list
            // fits whichever type dbType picked.
            foreignLinkMatch.add(new NameVal("localVM", vmId));
            foreignLinkMatch.add(new NameVal("remoteVM", vmId));
            foreignLinkMatch.add(new NameVal("generalVM", vmId));
            foreignLinkMatch.add(new NameVal("localVMBox",thisId));
            foreignLinkMatch.add(new NameVal("remoteVMBox",thisId));
            foreignLinkMatch.add(new NameVal("generalVMBox",thisId));
            // One entry, naming the chosen activation-type attribute with a null value.
            foreignGdb.addGuiDataEntry(new GuiDataEntry(systemID, dbType, null, foreignLinkMatch));
            
            // Runs once for each accepted record, so a refresh over N accepted records makes N + 1
            // framework retrievals.
            EvnoVel_2.getFwImplObj().retrieveData(foreignGdb);

            // Present the row in the table
            ((DefaultTableModel)dataDetailedTable.getModel()).insertRow(0, new Object[]{vmTypeString, "c2", "Voicemail", greetingTimeRaw, newMsgRaw, totalMsgRaw, msgTimeRaw});
        }
    }


    // Variables declaration
    private javax.swing.JRadioButton activeMBOnly;
    private javax.swing.JRadioButton allMB;
    private javax.swing.JButton cancelButton;
    /**
     * Its model is the DefaultTableModel set in initComponents; the casts in
     * populateMailboxDataDetailedTable depend on that.
     */
    private javax.swing.JTable dataDetailedTable;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.ButtonGroup mailboxButtonGroup;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel togglePanel;
    // End of variables declaration

}
