/*
 * Builds a panel that reports an IP phone configuration port failure as three headed sections from
 * the Phoenix bundle, then rewrites the problem and suggestion texts with live values. The
 * constructor must run initComponents before getDynamicData, because getDynamicData reads the
 * label texts that initComponents sets and replaces %-delimited placeholders in them. The unit
 * comes from the SystemIpConfigProxy attribute, retrieved through the EvnoVel_2 framework object.
 * Each address placeholder triggers one more retrieval, of that unit's SystemIpConfigBoxIpAddress.
 * All values are fetched once, during construction.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class IPPhoneConfigPortFailureNoUPnP extends javax.swing.JPanel {

    /**
     * Create new instance of the panel
     */
    public IPPhoneConfigPortFailureNoUPnP() {
        initComponents();
        // Calling this before initComponents would throw NullPointerException, because jLabel1 and
        // jLabel3 would still be null.
        getDynamicData();
    }

    
    /**
     * Makes one retrieval for the proxy value and derives the box ID from it. It then rebuilds
     * jLabel1 (port and unit placeholders), and then jLabel3 (port and address placeholders, with
     * one retrieval per address placeholder).
     */
    private void getDynamicData(){
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        
        // Builds a query entry with no subset filter. The same entry object is reused to locate
        // the matching result in the returned bunch.
        GuiDataEntry guideDataSel = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemIpConfigProxy", null,null);
        guiDataBunch.addGuiDataEntry(guideDataSel);
        
       // set the port
        guiDataBunch = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
        guideDataSel = guiDataBunch.findMatchingGuiDataEntry(guideDataSel);
        // A fixed value put in for every port placeholder; it is not read from the retrieved data.
        String port="69";
        // The box ID is the second underscore-separated part of the proxy value, so a value
        // "a_7_b" gives "7". A value with no underscore throws ArrayIndexOutOfBoundsException out
        // of the constructor.
        String boxID = guideDataSel.getAttributeValue().split("_")[1];
        String rawString = jLabel1.getText();
        // Splitting on % isolates each placeholder as its own token. Tokens exactly equal to port
        // or unit are replaced, all others are copied, and every % sign is dropped. For "Port
        // %port% on %unit%." with box ID 7, the tokens are "Port ", "port", " on ", "unit", "."
        // and the result is "Port 69 on 7.". Matching is exact and case-sensitive, so %Port% is
        // kept as plain "Port".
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
        rawString = jLabel3.getText();
        // The second pass applies the same token rules to the suggestion text. Here the address
        // token is replaced and the unit token is not.
        tks = rawString.split("%");
        rawString="";
        for(String str:tks){
            if(str.equals("port")){
                str = port;
            }else if(str.equals("address")){
                 // Each address token runs its own retrieveData call, filtered to this box by the
                 // SystemIpConfigBoxId name-value pair. Two address placeholders therefore mean
                 // two calls.
                 GuiDataBunch guiDataBunch1 = new GuiDataBunch();
                 ArrayList<NameVal> subSetDesc = new ArrayList<NameVal>();
                 NameVal nVal = new  NameVal("SystemIpConfigBoxId",boxID);
                 subSetDesc.add(nVal);
                 GuiDataEntry address = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemIpConfigBoxIpAddress", null,subSetDesc);

                 guiDataBunch1.addGuiDataEntry(address);
                 guiDataBunch1 = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch1);
                 address = guiDataBunch1.findMatchingGuiDataEntry(address);
                 // The retrieved address text is inserted exactly as returned.
                 str =address.getAttributeValue();
            }
            rawString+=str;
        }
        jLabel3.setText(rawString);
        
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

        setOpaque(false);
        // Sets 450 by 250 as the size a packing host uses, whatever the length of the substituted
        // text.
        setPreferredSize(new java.awt.Dimension(450, 250));
        setLayout(new java.awt.GridBagLayout());
        // A missing bundle or key throws MissingResourceException out of the constructor, before
        // getDynamicData runs.
        ResourceBundle lang = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        
        jLabel1.setText(lang.getString("IP_Phone_Config_Failure_Problem"));
        // Row 1 holds the problem text, indented 15 pixels past the headings by a left inset of 20
        // against their 5. This text is rewritten later by getDynamicData.
        GridBagConstraints gridBagConstraints1= new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel1, gridBagConstraints1);
        
        jLabel2.setText(lang.getString("IP_Phone_Config_Failure_Information"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel2, gridBagConstraints2);
        

        jLabel3.setText(lang.getString("IP_Phone_Config_Failure_NoUPnP_Suggestion"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 5;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        // As the last row, the suggestion takes all spare height through weighty 1.0, and
        // NORTHWEST keeps its text at the top.
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(1, 20, 0, 5);
        add(jLabel3, gridBagConstraints3);
        
         jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel4.setText(lang.getString("Suggestion_Label"));
        
        GridBagConstraints g5 = new GridBagConstraints();
        g5.gridx = 0;
        g5.gridy = 4;
        g5.fill = GridBagConstraints.HORIZONTAL;
        g5.anchor = GridBagConstraints.WEST;
        g5.weightx = 1.0;
        g5.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel4, g5);

        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel5.setText(lang.getString("Information_Label"));
        GridBagConstraints g6 = new GridBagConstraints();
        g6.gridx = 0;
        g6.gridy = 2;
        g6.fill = GridBagConstraints.HORIZONTAL;
        g6.anchor = GridBagConstraints.WEST;
        g6.weightx = 1.0;
        g6.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel5, g6);
        
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel6.setText(lang.getString("Problem_Label"));
        // With gridx and gridy left relative, and row 0 the only empty row in column 0, this
        // heading is placed in row 0, above the problem text.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel6, gridBagConstraints4);
    
    }

    /// Label viewer for Problem text
    private javax.swing.JLabel jLabel1;
    /// Label viewer for Information text
    private javax.swing.JLabel jLabel2;
    /// Label viewer for Suggestion text
    private javax.swing.JLabel jLabel3;
    /// Label viewer for Suggestion heading 
    private javax.swing.JLabel jLabel4;
    /// Label viewer for Information heading 
    private javax.swing.JLabel jLabel5;
    /// Label viewer for Problem heading
    private javax.swing.JLabel jLabel6;
    
   
}
