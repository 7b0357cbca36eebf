/*
 * Shows a progress dialog, parented to the application frame, with a lock icon, a message, an
 * indeterminate bar and a Cancel button. The Cancel button only disposes the dialog. shutdown
 * sends a SystemCancelRebootCommand with value "1" for the current system and then clears the
 * implicit reboot, but only while noCancel is false. closeDialog sets noCancel before disposing,
 * so a shutdown after closeDialog sends nothing.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.ImageIcon;

/**
 *
 *  Pop up window when a system goes in lockdown.
 *
 */
public class ActionWaitForLockdownDialog extends BaseDialog {
        /** Creates new form ActionWaitForLockdownDialog */
    public ActionWaitForLockdownDialog() {
        // The framework's application frame is the parent.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
       initComponents();
       // Starting false means shutdown will send the cancel command until closeDialog is called.
       noCancel = false;
       // The icon is loaded from this path on the classpath.
       setIconImage (new ImageIcon(this.getClass().getResource("/ImageResources/icons/lock_small.png")).getImage());
       // Centring uses the size set by the pack at the end of initComponents.
       this.centreDialogPosition();
    }

    /**
     * True once closeDialog has run; it turns cancelLockdown into a no-op.
     */
    private boolean noCancel;

    private void cancelLockdown() {
        if(!noCancel) {
            // The command targets the system the framework reports as current.
            Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
            GuiDataBunch gdb = new GuiDataBunch();
            GuiDataEntry gde1 = new GuiDataEntry(systemID,"SystemCancelRebootCommand","1",null);
            gdb.addGuiDataEntry(gde1);
            // The bunch holds only the single cancel entry, sent for the same system id.
            EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, gdb);
            // Clearing the implicit reboot comes after the cancel command is sent.
            EvnoVel_2.getFwImplObj().clearImplictReboot();
        }
    }

    public void closeDialog() {
        // The flag is set before dispose, so any shutdown after this point skips the command.
        noCancel = true;
        this.dispose();
    }
    
    public void shutdown() {
        // Whether anything is sent depends on noCancel at the time of the call.
        cancelLockdown();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        contentPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("Wait_For_Lockdown_title"));
        setResizable(false);
        contentPanel.setOpaque(false);
        // Fixes the content area's preferred size at 400 by 150 pixels for pack.
        contentPanel.setPreferredSize(new java.awt.Dimension(400, 150));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        // The Cancel button sits in row 2, held to the bottom.
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(10, 5, 5, 5);
        contentPanel.add(cancelButton, gridBagConstraints2);

        jLabel1.setText(bundle.getString("Wait_For_Lockdown_text"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(jLabel1, gridBagConstraints2);

        // Indeterminate mode shows activity only; no progress value is tracked.
        jProgressBar1.setIndeterminate(true);
        jProgressBar1.setOpaque(true);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        // The bar spans the rest of row 1.
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(10, 5, 10, 10);
        contentPanel.add(jProgressBar1, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(contentPanel, gridBagConstraints1);

        pack();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposes without setting noCancel, unlike closeDialog.
        this.dispose();
    }

    // Variables declaration
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration
    
}
