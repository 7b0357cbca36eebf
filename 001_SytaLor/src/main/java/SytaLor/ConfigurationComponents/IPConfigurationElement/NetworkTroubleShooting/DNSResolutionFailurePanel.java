/*
 * Builds a non-opaque panel that reports a DNS resolution failure as three sections: a bold
 * heading over indented text, for the problem, the information and the suggestion. The constructor
 * only calls initComponents, which creates six labels, stacks them in a single grid bag column and
 * sets every string from the Phoenix resource bundle. Nothing changes the labels after
 * construction, so the panel's only state is the text fixed when it was built.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class DNSResolutionFailurePanel extends javax.swing.JPanel {
    
    /** Creates new form DNSResolutionFailurePanel */
    public DNSResolutionFailurePanel() {
        
        // Everything is built here at construction, so the bundle lookups happen once per panel
        // instance.
        initComponents();
        
    }
    
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        // Non-opaque, so the panel paints no background and whatever sits behind it shows around
        // the labels.
        setOpaque(false);
        // A host that packs around this panel is sized from 450 by 250 rather than from the text
        // widths.
        setPreferredSize(new java.awt.Dimension(450, 250));
        setLayout(new java.awt.GridBagLayout());
        // All six strings come from this bundle: a missing bundle makes getBundle throw
        // MissingResourceException, and a missing key makes getString throw it, in both cases out
        // of the constructor.
        ResourceBundle lang = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        jLabel1.setText(lang.getString("DNS_Resolution_Failure_Problem"));
        // Row 1 holds the problem text. HORIZONTAL fill with weightx 1.0 stretches it across the
        // panel, and its left inset of 20 against the headings' 5 indents it 15 pixels past its
        // heading.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel1, gridBagConstraints1);

        jLabel2.setText(lang.getString("DNS_Resolution_Failure_Information"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel2, gridBagConstraints2);
        jLabel3.setText(lang.getString("DNS_Resolution_Failure_Suggestion"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 5;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        // Only this last row has weighty 1.0, so all spare height goes to row 5. The NORTHWEST
        // anchor keeps the suggestion text at the top of that space and leaves rows 0 to 4 packed
        // together above it.
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(1, 20, 5, 5);
        add(jLabel3, gridBagConstraints3);
        // All three headings share this bold 14-point font and the insets top 5, bottom 1, so each
        // sits tight above the text row that follows it.
        jLabel4.setFont(new Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel4.setText(lang.getString("Suggestion_Label"));
        
        // Row 4 puts the suggestion heading directly above its text in row 5. The constraint
        // variable numbers do not follow row order, so read placement from gridy.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel4, gridBagConstraints5);
        jLabel5.setFont(new Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel5.setText(lang.getString("Information_Label"));
        
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel5, gridBagConstraints6);
        
        jLabel6.setFont(new Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel6.setText(lang.getString("Problem_Label"));
        // No gridx or gridy is set, so both stay relative. Rows 1 to 5 of column 0 are already
        // filled and row 0 is empty, so the layout puts this heading in row 0, at the top of the
        // column above the problem text.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 1, 5);
        add(jLabel6, gridBagConstraints4);
        
    }
    
    /**
     * jLabel1 to jLabel3 hold the texts in rows 1, 3 and 5, and jLabel4 to jLabel6 hold the
     * headings in rows 4, 2 and 0.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    
}
