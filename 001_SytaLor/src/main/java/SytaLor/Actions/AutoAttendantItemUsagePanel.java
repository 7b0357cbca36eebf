/*
 * Shows one auto attendant's usage as a single label, built from the AA_MEMORY_USAGE template.
 */
package SytaLor.Actions;

import Utils.PropertiesUtils;

import javax.swing.JPanel;

public class AutoAttendantItemUsagePanel extends JPanel {
    private javax.swing.JLabel usageLabel;
    public AutoAttendantItemUsagePanel(String aaId,String timeUsed,String aaLabel,boolean enabled) {
        initComponents();
        PropertiesUtils properties=new PropertiesUtils ("TextResources/Internationalization/Phoenix");
        // Replace the %-delimited placeholders of the template with the given values
        String[] result=properties.getValueFromKey("AA_MEMORY_USAGE").split("%");
        // With a template "Id %AAId% uses %timeUsed%", the split gives "Id ", "AAId", " uses ",
        // "timeUsed", and the result is "Id 7 uses 10s".
        String aaUsage="";
        for (int i=0;i<result.length;i++)
        {
            String line=result[i];
            // Only exact piece matches are replaced; any other piece is kept word for word, and
            // the % marks themselves are dropped.
            if (line.compareTo("AAId")==0)
                line=aaId;
            else
            if (line.compareTo("timeUsed")==0)
                line=timeUsed;
            else
            if (line.compareTo("AALabel")==0)
                line=aaLabel;
            aaUsage+=line;
        }
        usageLabel.setText(aaUsage);
        // A disabled entry is shown as a greyed-out label.
        usageLabel.setEnabled(enabled);
    }
    private void initComponents() 
    {

        usageLabel = new javax.swing.JLabel();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // The raw template shown here is overwritten by the constructor.
        usageLabel.setText(bundle.getString("AA_MEMORY_USAGE"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        add(usageLabel, gridBagConstraints11);
    }
}
