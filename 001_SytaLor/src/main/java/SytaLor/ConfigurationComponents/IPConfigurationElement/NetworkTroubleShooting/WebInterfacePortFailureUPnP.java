/*
 * Builds a troubleshooting panel that explains why the web interface fails when no UPnP router is
 * present. Problem, information and suggestion sections are stacked in one GridBagLayout column.
 * The constructor first lets initComponents load every label text from the Phoenix resource
 * bundle. Then getDynamicData reads the system HTTP port and proxy unit from the framework and
 * puts them, plus the unit's IP address, into the %-delimited placeholders of two labels. The
 * hyperlink is wired to this panel itself, so a click reaches actionPerformed, which opens a
 * UPnPStatusDialog.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.IPConfigurationElement.UPnPStatusDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Suggestions with details describing why the proxy fails when no UPnP enabled
 * router is present.
 */
public class WebInterfacePortFailureUPnP extends JPanel
        implements ActionListener {

    //<editor-fold defaultstate="collapsed" desc=" Variable Declarations ">
    private JHyperlink jHyperlink1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;

    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" Constructor's ">
    /**
     * Creates a TROUBLE SHOOTING Panel describing web interface failure.
     */
    public WebInterfacePortFailureUPnP() {
        // Must run before getDynamicData, which reads the template texts of jLabel1 and jLabel8
        // that initComponents loads from the bundle; in the reverse order those labels would still
        // be null.
        initComponents();
        getDynamicData();
        // Registers this panel as the link's listener so that a click ends in actionPerformed.
        jHyperlink1.addActionListener(this);
        // link type 1: clicks are handled by this panel's action listener
        jHyperlink1.setType(1);
    }

    //</editor-fold>
    /**
     * Updating the information in the panel for the current execution.
     */
    private void getDynamicData() {
        // Both attributes are requested for the current system in one bundle, so a single
        // retrieveData call returns the port and the proxy unit together.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        GuiDataEntry guiDataEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemHttpPort",
                null, null);
        GuiDataEntry boxIDEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemIpConfigProxy",
                null, null);
        guiDataBunch.addGuiDataEntry(guiDataEntry);
        guiDataBunch.addGuiDataEntry(boxIDEntry);

        guiDataBunch = EvnoVel_2.getFwImplObj().
                retrieveData(guiDataBunch);
        // The original request entries serve as lookup keys to pick each answer out of the
        // returned bundle.
        String portNum = guiDataBunch.findMatchingGuiDataEntry(guiDataEntry)
                .getAttributeValue();
        String boxID = guiDataBunch.findMatchingGuiDataEntry(boxIDEntry)
                .getAttributeValue();
        // Keeps only the text between the first and any second underscore, so a value such as
        // "box_3" yields "3"; a value without an underscore makes the index 1 lookup throw
        // ArrayIndexOutOfBoundsException.
        boxID = boxID.split("_")[1];
        String oldString = jLabel1.getText();
        // Splitting on '%' turns placeholders into stand-alone pieces. For "Open port %port% on
        // unit %unit%." the pieces are "Open port ", "port", " on unit ", "unit" and ".". With
        // port 8080 and unit 3 the loop rebuilds "Open port 8080 on unit 3." with the percent
        // signs gone. Any piece that exactly equals a placeholder name is replaced, whether or not
        // percent signs surrounded it.
        String[] oldStringArray = oldString.split("%");
        String newString = "";
        for (String templateString : oldStringArray) {
            if (templateString.equals("port")) {
                templateString = portNum;
            } else if (templateString.equals("unit")) {
                templateString = boxID;
            }
            newString += templateString;
        }
        jLabel1.setText(newString);

        // Same substitution on the third suggestion, which also accepts an address placeholder.
        oldString = jLabel8.getText();
        oldStringArray = oldString.split("%");
        newString = "";
        for (String templateString : oldStringArray) {
            if (templateString.equals("port")) {
                templateString = portNum;
            } else if (templateString.equals("address")) {
                //look up the IP address of the proxy unit
                GuiDataBunch tmpBunch = new GuiDataBunch();
                // The box id goes in as context so that the query returns the IP address of that
                // one unit; each address placeholder triggers its own retrieveData call.
                ArrayList<NameVal> contextCollection = new ArrayList<NameVal>();
                contextCollection.add(new NameVal("SystemIpConfigBoxId", boxID));
                GuiDataEntry tmpEntry = new GuiDataEntry(EvnoVel_2.
                        getFwImplObj().getSystemID(),
                        "SystemIpConfigBoxIpAddress", null, contextCollection);
                tmpBunch.addGuiDataEntry(tmpEntry);
                tmpBunch = EvnoVel_2.getFwImplObj().retrieveData(tmpBunch);
                tmpEntry = tmpBunch.findMatchingGuiDataEntry(tmpEntry);
                templateString = tmpEntry.getAttributeValue();
            }
            newString += templateString;
        }
        jLabel8.setText(newString);
    }

    // <editor-fold defaultstate="collapsed" desc=" UIManager ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Body texts use a left inset of 20 while the bold headings use 5, which indents each
        // section under its heading; every row except the problem heading gets an explicit gridy.
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jHyperlink1 = new JHyperlink();
        jLabel7 = new JLabel();
        jLabel8 = new javax.swing.JLabel();

        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(500, 350));
        setLayout(new java.awt.GridBagLayout());

        ResourceBundle res = ResourceBundle.
                getBundle("TextResources.Internationalization.Phoenix");

        jLabel1.setText(res.getString("Web_Interface_Failure_Problem"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.
                GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel1, gridBagConstraints);

        jLabel2.setText(res.getString("Web_Interface_Failure_Information"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.
                GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel2, gridBagConstraints2);

        jLabel3.setText(res.getString("Web_Interface_Failure_UPnP_Suggestion1"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 5;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(1, 20, 0, 5);
        add(jLabel3, gridBagConstraints3);

        // Font style 1 is Font.BOLD, which marks the three section headings.
        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText(res.getString("Suggestion_Label"));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.
                GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel4, gridBagConstraints4);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel5.setText(res.getString("Information_Label"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel5, gridBagConstraints5);

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel6.setText(res.getString("Problem_Label"));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel6, gridBagConstraints6);

        // No URL is set on this link; it acts only through the listener added in the constructor.
        jHyperlink1.setText(res.getString("Web_Interface_Failure_UPnP_Suggestion1_Link"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 6;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(0, 20, 3, 5);
        add(jHyperlink1, gridBagConstraints7);

        jLabel7.setText(res.getString("Web_Interface_Failure_UPnP_Suggestion2"));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 7;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(3, 20, 3, 5);
        add(jLabel7, gridBagConstraints8);

        jLabel8.setText(res.getString("Web_Interface_Failure_UPnP_Suggestion3"));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 8;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        // Only this last row gets vertical weight, so extra height collects below it and the rows
        // above stay packed at the top.
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(3, 20, 3, 5);
        add(jLabel8, gridBagConstraints9);

    }//</editor-fold>//GEN-END:initComponents

    @Override
    public void actionPerformed(ActionEvent event) {
        // Each click opens a fresh status dialog; earlier ones are neither reused nor closed here.
        new UPnPStatusDialog().setVisible(true);
    }
}
