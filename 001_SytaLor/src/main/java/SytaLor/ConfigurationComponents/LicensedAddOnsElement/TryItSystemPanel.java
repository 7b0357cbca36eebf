/*
 * Shows a caller-supplied panel in a non-resizable dialog owned by the application frame, with a
 * close button below it that disposes of the dialog. The constructor creates the button, lays out
 * the panel and the button, then packs and centres the dialog.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class TryItSystemPanel extends BaseDialog
{
    private JPanel textPanel;

    public TryItSystemPanel(JPanel textPanel) 
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.textPanel = textPanel;
        // initComponents creates closeButton, which initializeDialog then places, so these two
        // calls must stay in this order.
        initComponents();

        initializeDialog();
                
        closeButton.requestFocus();
        // Packed again because the first pack inside initComponents ran before any content was
        // added; centring uses the packed size, so it comes last.
        pack();
        centreDialogPosition();
     }    
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents

    private void initComponents() {

        closeButton = new javax.swing.JButton();

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        closeButton.setText(bundle.getString("Button_Close")); // NOI18N
        closeButton.setOpaque(false);
        closeButton.setPreferredSize(new java.awt.Dimension(73, 23));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("TRY_IT")); // NOI18N
        setResizable(false);
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Lays out the text panel and the close button.
     */
    private void initializeDialog() 
    {
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.weightx = 1; gbc.weighty = 1;
        // A null panel is skipped, which leaves only the close button, in row 1.
        if(textPanel != null){
            this.add(textPanel, gbc);
        }

        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.weightx = 1; gbc.weighty = 1;
        // Row 1 with weight in both directions but no fill, so the button keeps its 73 by 23
        // preferred size and sits at the lower right of its cell.
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        this.add(closeButton, gbc);
    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    // End of variables declaration//GEN-END:variables
}
