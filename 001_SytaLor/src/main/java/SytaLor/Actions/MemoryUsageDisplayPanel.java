/*
 * Lays out a fixed-width label and a progress bar in one row, sizes the bar from the given used
 * and total times, and paints on it a text built by MemoryUsage from both times.
 */
package SytaLor.Actions;

import Utils.PropertiesUtils;

import javax.swing.JPanel;

/**
 * One unit's line in the time usage summary: its name and a bar of the time used of its total.
 */
public class MemoryUsageDisplayPanel extends JPanel {

    public MemoryUsageDisplayPanel(String unitLabel, int usedTime, int totalTime) {
        // Must come first: the label and bar are created there and used on the lines below.
        initComponents();

        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        boxLabel.setText(unitLabel);
        // A total of 0 would give an empty range, so the maximum is at least 1; with 0 used the
        // bar then shows empty.
        usageBar.setMaximum(Math.max(totalTime, 1));
        usageBar.setValue(usedTime);
        // The "SECS_" prefix gives getTimeConversion a token whose last part is the number, e.g.
        // 90 becomes 0 hours, "01" minutes and "30" seconds.
        usageBar.setString(properties.getValueFromKey("MemoryUsage_Used")
                .replace("%timeUsed%", MemoryUsage.getTimeConversion("SECS_" + usedTime))
                .replace("%totalTime%", MemoryUsage.getTimeConversion("SECS_" + totalTime)));
    }

    private void initComponents() {

        boxLabel = new javax.swing.JLabel();
        usageBar = new javax.swing.JProgressBar();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // A fixed preferred width keeps the bar's start independent of the label text length.
        boxLabel.setPreferredSize(new java.awt.Dimension(150, 16));
        add(boxLabel, gridBagConstraints);

        usageBar.setStringPainted(true);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        add(usageBar, gridBagConstraints1);
    }

    // Variables declaration
    private javax.swing.JLabel boxLabel;
    private javax.swing.JProgressBar usageBar;
    // End of variables declaration
}
