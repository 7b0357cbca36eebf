/*
 * Builds a non-opaque panel that reports an IP address conflict in three sections: problem,
 * information and suggestion, each a bold heading over indented text. initComponents, run by the
 * constructor, creates six labels, places them in one grid bag column and reads every string from
 * the Phoenix resource bundle. The panel never rewrites the text afterwards, so it holds no state
 * beyond what is set at construction.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import java.awt.GridBagConstraints;

public class IPAddressWarningPanel extends javax.swing.JPanel {
    
    /** Creates new form IPAddressWarningPanel */
    public IPAddressWarningPanel() {
        
        initComponents();
    }
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        // With setOpaque(false) no background is painted, so the host's background shows behind
        // the labels.
        setOpaque(false);
        // Gives 450 by 250 as the size a packing host uses, independent of how long the localized
        // text is.
        setPreferredSize(new java.awt.Dimension(450, 250));
        setLayout(new java.awt.GridBagLayout());
        // If the bundle or any key used below is missing, MissingResourceException escapes from
        // the constructor.
        java.util.ResourceBundle lang= java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        
        jLabel1.setText(lang.getString("IP_conflict_Failure_Problem"));
        // Row 1 holds the problem text. It stretches to the panel width through HORIZONTAL fill
        // and weightx 1.0, and its left inset of 20 versus 5 on the headings indents it under its
        // heading.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel1, gridBagConstraints);
        

        jLabel2.setText(lang.getString("IP_conflict_Failure_Information"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel2, gridBagConstraints10);
        
        jLabel3.setText(lang.getString("IP_conflict_Failure_Suggestion"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        // Row 5 alone carries weighty 1.0, so it absorbs all extra height. With the NORTHWEST
        // anchor the suggestion stays at the top of that space and every row above stays packed at
        // the top.
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel3, gridBagConstraints11);
        
        // Each heading uses the same bold 14-point font and insets (top 5, bottom 1), so it hugs
        // the text row beneath it.
        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel4.setText(lang.getString("Suggestion_Label"));
        
        // Row 4 places the suggestion heading just above the suggestion text in row 5.
        java.awt.GridBagConstraints g5 = new java.awt.GridBagConstraints();
        g5.gridx = 0;
        g5.gridy = 4;
        g5.fill = GridBagConstraints.HORIZONTAL;
        g5.anchor = java.awt.GridBagConstraints.WEST;
        g5.weightx = 1.0;
        g5.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel4, g5);

        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel5.setText(lang.getString("Information_Label"));
        
        // Row 2 places the information heading just above the information text in row 3.
        java.awt.GridBagConstraints g6 = new java.awt.GridBagConstraints();
        g6.gridx = 0;
        g6.gridy = 2;
        g6.fill = GridBagConstraints.HORIZONTAL;
        g6.anchor = java.awt.GridBagConstraints.WEST;
        g6.weightx = 1.0;
        g6.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel5, g6);
        
        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel6.setText(lang.getString("Problem_Label"));
        
        
        // gridx and gridy are left relative. Because column 0 already has rows 1 to 5 filled and
        // row 0 is empty, the layout puts this heading in row 0, above the problem text.
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel6, gridBagConstraints4);

    }

    /**
     * jLabel1, jLabel2 and jLabel3 are the texts in rows 1, 3 and 5; jLabel4, jLabel5 and jLabel6
     * are the headings in rows 4, 2 and 0.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
   
}
