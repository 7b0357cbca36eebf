/*
 * Shows a modal, non-resizable error dialog owned by the application frame, with one localized
 * message and a Close button that disposes it. The constructor builds the components first and
 * then centres the dialog. The message label and the button sit in a 300 by 150 preferred-size
 * panel, with the button in the row below the label.
 */
package SytaLor.ConfigurationComponents.CallBridgeElement;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DuplicatePasswordError extends BaseErrorDialog {

    public DuplicatePasswordError() {
        // The owner frame comes from EvnoVel_2's implementation object, so the dialog belongs to
        // the application frame.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // This runs after initComponents, so the dialog has already been packed to its final size
        // when it is positioned.
        centreDialogPosition();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        closeButton = new JButton();
        jLabel1 = new JLabel();
        // With DISPOSE_ON_CLOSE, the window's close box releases the dialog just as the Close
        // button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // While the dialog is shown, input to its owner frame is blocked until the dialog is
        // disposed.
        setModal(true);
        setResizable(false);
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(300, 150));
        jPanel1.setLayout(new GridBagLayout());
        // Both texts come from this bundle, and getString throws MissingResourceException if a key
        // is absent.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               closeButtonActionPerformed(e);
           }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // With weighty 1.0 and a SOUTH anchor, any extra height goes above the button and keeps it
        // at the bottom of its cell, 10 pixels below whatever is above it.
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        jPanel1.add(closeButton, gridBagConstraints);
        jLabel1.setText(bundle.getString("INVALID_CALL_BRIDGE_PASSWORD"));
        gridBagConstraints = new GridBagConstraints();
        // HORIZONTAL fill with weightx 1.0 stretches the message across the width of the panel.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints);
        getContentPane().add(jPanel1, new GridBagConstraints());
        // pack sizes the dialog from the preferred sizes of its contents, so the panel's 300 by
        // 150 preference drives the dialog's size.
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent e) {
          // Disposing the dialog frees its window resources and ends the modal block on the owner.
          dispose();
    }

    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
}
