/*
 * Builds a taller panel for the same IP phone port failure, adding a second suggestion and a
 * hyperlink that opens the UPnP status dialog. The constructor runs initComponents to read all
 * strings from the Phoenix bundle and place eight components in one column. It then runs
 * getDynamicData, which rewrites the problem text and the second suggestion using the port, the
 * unit from SystemIpConfigProxy, and that unit's IP address. Last, it registers the panel itself
 * as the link's listener, so activating the link reaches actionPerformed. The first suggestion and
 * the link text stay exactly as read from the bundle.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.IPConfigurationElement.UPnPStatusDialog;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class IPPhoneConfigPortFailureUPnP extends javax.swing.JPanel implements ActionListener{

    /**
     * Create new instance of the panel with hyperlink
     */
    public IPPhoneConfigPortFailureUPnP() {
        initComponents();
        // Must follow initComponents, because substitution starts from the label texts that it
        // sets.
        getDynamicData();
       
        // The panel is its own listener; any action from the link is handled by actionPerformed.
        jHyperlink1.addActionListener(this);
        jHyperlink1.setType(1);
        
    }

    
     /**
      * Makes one retrieval for the proxy value to get the box ID, then rebuilds jLabel1 and
      * jLabel8 from their current text. jLabel3 and the link are not touched.
      */
     private void getDynamicData(){
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        
        // Builds a query entry with no subset filter; after retrieval the same entry selects the
        // matching result.
        GuiDataEntry guideDataSel = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemIpConfigProxy", null,null);
        guiDataBunch.addGuiDataEntry(guideDataSel);
        
       // set the port
        guiDataBunch = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
        guideDataSel = guiDataBunch.findMatchingGuiDataEntry(guideDataSel);
        // A fixed value used for every port placeholder in both passes.
        String port="69";
        // The box ID is the second underscore-separated part of the proxy value: "a_7_b" yields
        // "7". A value with no underscore throws ArrayIndexOutOfBoundsException out of the
        // constructor.
        String boxID = guideDataSel.getAttributeValue().split("_")[1];
        String rawString = jLabel1.getText();
        // Tokens between % signs that equal port or unit are replaced, and all % signs are
        // removed. For "Port %port% on %unit%" with box ID 7 the result is "Port 69 on 7". Matches
        // are exact and case-sensitive.
        String[] tks = rawString.split("%");
        rawString="";
        for(String str:tks){
            if(str.equals("port")){
                str = port;
            }else if(str.equals("unit")){
                str =boxID;
            }
            rawString+=str;
        }
        jLabel1.setText(rawString);
        // set up IP config suggestion from DB
        rawString = jLabel8.getText();
        tks = rawString.split("%");
        rawString="";
        for(String str:tks){
            if(str.equals("port")){
                str = port;
            }else if(str.equals("address")){
                 // Each address token makes its own retrieveData call, restricted to this box by a
                 // SystemIpConfigBoxId name-value pair.
                 GuiDataBunch guiDataBunch1 = new GuiDataBunch();
                 ArrayList<NameVal> subSetDesc = new ArrayList<NameVal>();
                 NameVal nVal = new  NameVal("SystemIpConfigBoxId",boxID);
                 subSetDesc.add(nVal);
                 GuiDataEntry address = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemIpConfigBoxIpAddress", null,subSetDesc);

                 guiDataBunch1.addGuiDataEntry(address);
                 guiDataBunch1 = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch1);
                 address = guiDataBunch1.findMatchingGuiDataEntry(address);
                 // The box's IP address text replaces the token as returned.
                 str =address.getAttributeValue();
            }
            rawString+=str;
        }
        jLabel8.setText(rawString);
        
    }
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jHyperlink1 = new JHyperlink();
        jLabel8 = new javax.swing.JLabel();

        setOpaque(false);
        // 300 pixels tall instead of 250, to hold the link and second suggestion rows.
        setPreferredSize(new java.awt.Dimension(450, 300));
        setLayout(new java.awt.GridBagLayout());
        ResourceBundle lang = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        
        // Row 1 holds the problem text, later rewritten by getDynamicData. The left inset of 20
        // against the headings' 5 indents it under its heading.
        jLabel1.setText(lang.getString("IP_Phone_Config_Failure_Problem"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel1, gridBagConstraints);
        

        jLabel2.setText(lang.getString("IP_Phone_Config_Failure_Information"));
        GridBagConstraints gridBag10 = new GridBagConstraints();
        gridBag10.gridx = 0;
        gridBag10.gridy = 3;
        gridBag10.fill = GridBagConstraints.HORIZONTAL;
        gridBag10.anchor = GridBagConstraints.WEST;
        gridBag10.weightx = 1.0;
        gridBag10.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel2, gridBag10);
        
        // The first suggestion in row 5 has no weighty and a bottom inset of 0, so the link in row
        // 6 sits right against it.
        jLabel3.setText(lang.getString("Web_Interface_Failure_UPnP_Suggestion1"));
        GridBagConstraints gridBag11 = new GridBagConstraints();
        gridBag11.gridx = 0;
        gridBag11.gridy = 5;
        gridBag11.fill = GridBagConstraints.HORIZONTAL;
        gridBag11.anchor = GridBagConstraints.NORTHWEST;
        gridBag11.weightx = 1.0;
        gridBag11.insets = new java.awt.Insets(1, 20, 0, 5);
        add(jLabel3, gridBag11);
        
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel4.setText(lang.getString("Suggestion_Label"));
        
        java.awt.GridBagConstraints g5 = new java.awt.GridBagConstraints();
        g5.gridx = 0;
        g5.gridy = 4;
        g5.fill = GridBagConstraints.HORIZONTAL;
        g5.anchor = GridBagConstraints.WEST;
        g5.weightx = 1.0;
        g5.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel4, g5);

        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel5.setText(lang.getString("Information_Label"));
        
        java.awt.GridBagConstraints g6 = new java.awt.GridBagConstraints();
        g6.gridx = 0;
        g6.gridy = 2;
        g6.fill = GridBagConstraints.HORIZONTAL;
        g6.anchor = GridBagConstraints.WEST;
        g6.weightx = 1.0;
        g6.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel5, g6);
        
        // Heading font and insets (top 5, bottom 1) match the other two headings, keeping each one
        // tight above its text.
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel6.setText(lang.getString("Problem_Label"));
        
        
        // With gridx and gridy relative and row 0 the only empty row in column 0, this heading is
        // placed in row 0, above the problem text.
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel6, gridBagConstraints4);

        jHyperlink1.setText(lang.getString("Web_Interface_Failure_UPnP_Suggestion1_Link"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 6;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        // A top inset of 0 here, with the first suggestion's bottom inset of 0, leaves no gap
        // between the two rows.
        gridBagConstraints2.insets = new java.awt.Insets(0, 20, 3, 5);
        add(jHyperlink1, gridBagConstraints2);

        jLabel8.setText(lang.getString("IP_Phone_Config_Failure_UPnP_Suggestion2"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        // Row 7 holds nothing, and an empty grid bag row has no height, so only insets separate
        // this text from the link.
        gridBagConstraints3.gridy = 8;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        // As the last row, this one takes all extra height, and NORTHWEST keeps the text at the
        // top of it.
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(3, 20, 3, 5);
        add(jLabel8, gridBagConstraints3);

    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * The link's listener is this panel, registered in the constructor.
     */
    private JHyperlink jHyperlink1;
    /**
     * The second suggestion; its placeholders are filled in by getDynamicData.
     */
    private javax.swing.JLabel jLabel8;
    
    /**
    * Handles action performed when user selects the UPnP status
    * link on the GUI.
     * @param e action fired from the event.
    */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is created on every activation, and this panel keeps no reference to it.
        new UPnPStatusDialog().setVisible(true);
    }
}
