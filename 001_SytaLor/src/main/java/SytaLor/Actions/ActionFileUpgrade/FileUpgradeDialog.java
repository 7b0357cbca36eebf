/*
 * Shows a dialog over the framework's application frame that tells the user about the config file
 * conversion while it runs. It holds an icon label with localized warning text, an indeterminate
 * progress bar and an OK button. It closes either when the user presses OK or when a caller
 * reports progress that has reached its total through setActionProgress. The bar never shows a
 * real value; the dialog only acts on completion.
 */
package SytaLor.Actions.ActionFileUpgrade;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ResourceBundle;

/**
 * This class implements the config file upgrade dialog, it shows the information and the progress bar  
 */
public class FileUpgradeDialog extends BaseDialog {

    // Variables declaration - do not modify
    private javax.swing.JPanel buttonsPanel;

    private javax.swing.JProgressBar convertProgressBar;

    private javax.swing.JPanel infoPanel;

    private javax.swing.JButton okButton;

    private javax.swing.JLabel warningLabel;

    // End of variables declaration
    public FileUpgradeDialog() {
        // The owner comes from the framework's shared object, so that object must already have its
        // application frame when this dialog is built.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        centreDialogPosition();
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">

    private void initComponents() {

        infoPanel = new javax.swing.JPanel();
        warningLabel = new javax.swing.JLabel();
        convertProgressBar = new javax.swing.JProgressBar();
        buttonsPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        infoPanel.setMinimumSize(new java.awt.Dimension(300, 130));
        infoPanel.setOpaque(false);
        infoPanel.setPreferredSize(new java.awt.Dimension(400, 120));
        infoPanel.setVerifyInputWhenFocusTarget(false);
        infoPanel.setLayout(new java.awt.GridBagLayout());

        // The icon is looked up on the classpath; if the resource is absent, getResource returns
        // null and the ImageIcon constructor fails, so the dialog cannot be built.
        warningLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        // One bundle serves both the warning text and the OK label; a missing key makes getString
        // throw MissingResourceException during construction.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        warningLabel.setText(bundle.getString("ConvertFileDialog_warning"));
        warningLabel.setIconTextGap(10);
        warningLabel.setPreferredSize(new java.awt.Dimension(400, 80));
        warningLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        infoPanel.add(warningLabel, gridBagConstraints);

        // Indeterminate mode is used because setActionProgress never updates the bar's value, so
        // it only animates until the dialog is disposed.
        convertProgressBar.setIndeterminate(true);
        convertProgressBar.setMinimumSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(10, 46, 20, 22);
        infoPanel.add(convertProgressBar, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        // Without gridx/gridy set, the info panel sits in the first cell, and its weights let it
        // take the extra space when the dialog is resized.
        add(infoPanel, gridBagConstraints2);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        // The button row sits below the info panel and is pinned to the bottom-right corner,
        // sharing vertical slack equally because both weights are 1.0.
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        add(buttonsPanel, gridBagConstraints4);

    }// </editor-fold>                        

    /**
     * OK closes the dialog whatever state the conversion is in; it does not wait for completion.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    @Override
    public void setActionProgress(int currentProgress, int total) {
        // Only exact equality closes the dialog: setActionProgress(100, 100) disposes it, while
        // (50, 100) or an overshoot like (101, 100) leaves it open.
        if (currentProgress == total) {
            dispose();
        }
    }

    public void setError(String error) {
    }
}
