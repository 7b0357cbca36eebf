/*
 * Modal try-it dialog for additional IP extensions, owned by the application frame, showing a
 * localized explanation above a cancel button and an enable-demo button. Cancel and the window's
 * close box both dispose the dialog. The dialog is packed to its content, then centred.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

public class AdditionalIPTryItDialog extends BaseDialog {

    /** Creates new form AdditionalIPTryItDialog */
    public AdditionalIPTryItDialog() {
        // The owner is the application's frame, which ties the dialog to that window.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Centring runs after initComponents, whose pack() fixes the size being centred.
        centreDialogPosition();
    }

    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        getContentPane().setLayout(new java.awt.GridBagLayout());

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle
                = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("TRY_IT"));
        // Modal, so setVisible(true) from the add-on panel blocks until the dialog closes.
        setModal(true);
        setResizable(false);

        mainPanel.setLayout(new java.awt.GridBagLayout());
        mainPanel.setOpaque(false);
        // The text area has a 300x70 preferred size, and pack() sizes the dialog around it.
        mainPanel.setPreferredSize(new java.awt.Dimension(300, 70));

        jLabel1.setText(bundle.getString("Additional_IP_Extensions_Try_It_Text"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // 20-pixel margins surround the text here and the buttons below.
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        getContentPane().add(mainPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        jButton2.setText(bundle.getString("Button_Enable_Demo"));
        jButton2.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(jButton2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The buttons sit in row 1, anchored to the top right corner of their cell.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 20, 20);
        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Releases the dialog; the close box does the same through DISPOSE_ON_CLOSE.
        dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel mainPanel;
    // End of variables declaration
}
