/*
 * Shows an icon beside a one-line summary of a box's total memory time. The constructor builds the
 * components and converts the rounded seconds through MemoryUsage.getTimeConversion. It then fills
 * the BOX_MEMORY_TOTAL template and overwrites the label's placeholder text.
 */
package SytaLor.Actions;

import Utils.PropertiesUtils;

import javax.swing.JPanel;

/**
 * This panel shows a summary of total box memory
 */
public class BoxMemoryTotalPanel extends JPanel {
    
   /** Creates new form BoxMemoryTotalPanel */
    public BoxMemoryTotalPanel(String boxIdString, int totalTime) {
        initComponents();

        // round the seconds to the nearest whole minute
        int totalMins = (totalTime + 30) / 60 * 60;
        
        String str = MemoryUsage.getTimeConversion("SECS_" +totalMins);

        PropertiesUtils properties = new PropertiesUtils( "TextResources/Internationalization/Phoenix");
        String str2 = properties.getValueFromKey("BOX_MEMORY_TOTAL");
        String label = "";
        // Splitting on % leaves the placeholder names as whole pieces. "Box %boxId% uses
        // %totalMemory%" becomes "Box ", "boxId", " uses ", "totalMemory", which are joined again
        // after substitution. A literal piece exactly equal to a placeholder name would also be
        // replaced.
        String[] arr = str2.split("%");
        // replace labels with parameters
        for(int idx=0;idx<arr.length;idx++) {
             if (arr[idx].compareTo("boxId") ==0) {
                arr[idx] = boxIdString;   
             }else if (arr[idx].compareTo("totalMemory") ==0) {
                arr[idx] = str;   
             }
            label = label + arr[idx];
        }
        
        
        boxLabel.setText(label);
    }
    
    private void initComponents() {
        
        icon = new javax.swing.JLabel();
        boxLabel = new javax.swing.JLabel();

        setOpaque(false);

        setLayout(new java.awt.GridBagLayout());

        icon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/ts_icon.png")));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(icon, gridBagConstraints);

        java.util.ResourceBundle resBundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        // Placeholder text only; the constructor replaces it once the template is filled.
        boxLabel.setText(resBundle.getString("BOX_MEMORY_TOTAL"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(boxLabel, gridBagConstraints1);

    }

   // Variables declaration 
    
    private javax.swing.JLabel boxLabel;
    private javax.swing.JLabel icon;
    // End of variables declaration
}
