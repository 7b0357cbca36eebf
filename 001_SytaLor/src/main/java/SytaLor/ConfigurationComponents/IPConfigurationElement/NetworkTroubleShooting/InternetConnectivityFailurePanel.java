/*
 * Lays out a fixed troubleshooting text for a failed Internet connection test as six labels
 * stacked in one column, taken from the Phoenix bundle in the order of keys.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * Troubleshooting text for a failed Internet connection test of the port test.
 */
public class InternetConnectivityFailurePanel extends javax.swing.JPanel {

    public InternetConnectivityFailurePanel() {
        initComponents();
    }

    private void initComponents() {
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(450, 250));
        setLayout(new java.awt.GridBagLayout());
        ResourceBundle lang = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        // Keys come in title and text pairs, so even rows are titles and odd rows their texts;
        // adding a pair adds two rows.
        String[] keys = {"Problem_Label", "Internet_Connectivity_Failure_Problem",
            "Information_Label", "Internet_Connectivity_Failure_Information",
            "Suggestion_Label", "Internet_Connectivity_Failure_Suggestion"};
        for (int row = 0; row < keys.length; row++) {
            JLabel label = new JLabel(lang.getString(keys[row]));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = row;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            // Only the last row, row 5 for six keys, gets weighty 1 and NORTHWEST, so it absorbs
            // all extra height while every text stays at the top.
            gridBagConstraints.anchor = row == keys.length - 1 ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = row == keys.length - 1 ? 1.0 : 0.0;
            if (row % 2 == 0) {
                // the Problem / Information / Suggestion titles
                label.setFont(new Font("Tahoma", Font.BOLD, 14));
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 1, 5);
            } else {
                // The left inset of 20 indents each text under its title.
                gridBagConstraints.insets = new java.awt.Insets(1, 20, 5, 5);
            }
            add(label, gridBagConstraints);
        }
    }
}
