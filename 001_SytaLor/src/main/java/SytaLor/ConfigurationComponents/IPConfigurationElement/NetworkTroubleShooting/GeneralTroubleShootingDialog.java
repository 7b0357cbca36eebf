/*
 * Shows a caller-supplied panel in a modal dialog owned by the application frame, with a
 * troubleshooting icon on the left and a Close button underneath. The constructor first runs
 * initComponents, which sets the title, icon and button and packs. It then adds the panel into the
 * cell between them, packs again and centres the dialog. Showing the dialog is left to the caller,
 * and both the Close button and the window frame dispose it.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class GeneralTroubleShootingDialog extends BaseDialog  {

    public GeneralTroubleShootingDialog(JPanel selectedPanel) {
        // Passing true makes the dialog modal, so a caller's setVisible(true) blocks until the
        // dialog is disposed.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents();        
        // The panel goes in column 1, row 0: to the right of the icon and above the Close button,
        // which sits at column 1, row 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weighty = 0.0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        getContentPane().add(selectedPanel, gridBagConstraints1);
        // Packing again is needed because the pack in initComponents ran before the panel had been
        // added.
        this.pack();
        this.centreDialogPosition();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        closeButton = new JButton();
        
        // Closing the window frame disposes the dialog, the same result as pressing Close.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle lang = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(lang.getString("PORT_TEST_TROUBLESHOOT"));
        setResizable(false);
        // The icon keeps relative placement and is the first component added, so it lands in
        // column 0, row 0. The NORTHWEST anchor keeps it at the top-left corner.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/ts32.png")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jLabel1, gridBagConstraints);
        
        closeButton.setText(lang.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt){
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Anchoring NORTHEAST in column 1, row 1 puts the button at the right edge, just below the
        // supplied panel.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);
        this.pack();
    }
    
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }
    
    private JButton closeButton;
    private JLabel jLabel1;
}
