/*
 * Shows a modal, fixed-size error dialog owned by the application frame, with an info icon, a
 * localized invalid-phone-number message and a Close button. The constructor builds the components
 * in initComponents, which ends with pack(), and only then centres the dialog, so the centring
 * uses the packed size. Clicking Close disposes the dialog.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class InvalidPhoneNoDialog extends BaseErrorDialog {
    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;

    public InvalidPhoneNoDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        centreDialogPosition();
        
    }
                          
   
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // With DISPOSE_ON_CLOSE, the window's close box does the same as the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, showing it blocks input to the application's other windows
        // until it is disposed.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 150));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // getString throws MissingResourceException if one of the keys below is absent from this
        // bundle.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton
                .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        closeButtonActionPerformed(evt);
                    }
                });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The SOUTH anchor with weighty 1.0 keeps the button at the bottom of the fixed 300x150
        // panel.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(closeButton, gridBagConstraints);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                "/ImageResources/icons/info.png")));
        jLabel1
                .setText(bundle
                        .getString("INVALID_PHONE_NUMBER_TEXT"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints);
        // The message text is reused as the accessible name so assistive tools announce it.
        jLabel1
                .getAccessibleContext()
                .setAccessibleName(
                        bundle
                                .getString("INVALID_PHONE_NUMBER_TEXT"));

        // Default constraints let the panel keep its preferred size inside the content pane.
        getContentPane().add(jPanel1, new java.awt.GridBagConstraints());  

       pack();
    }
                                       

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
   dispose();
    }                                           
   
}
