/*
 * A modal error dialog tells the user a license code was invalid and offers a single close button.
 * The constructor lays out the label and button in a fixed-size panel, packs the dialog, then
 * centres it. Pressing close or the window's close control disposes it.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObvoLor.BaseErrorDialog;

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

/**
 * The one dialog that all of the panels use when a key does not get successfully
 * validated.
 *
 */
public class KeyFailedDialog extends BaseErrorDialog
{
    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;

    /** Creates new form KeyFailedDialog */
    public KeyFailedDialog()
    {
        initComponents();
        // Centring comes after initComponents, whose pack() has already given the dialog its size.
        centreDialogPosition();
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        closeButton = new JButton();
        jLabel1 = new JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, showing it blocks the caller until it is closed.
        setModal(true);
        jPanel1.setOpaque(false);
        // pack() uses this 300 by 150 preferred size, so the dialog does not grow to fit a longer
        // message.
        jPanel1.setPreferredSize(new Dimension(300, 150));
        jPanel1.setLayout(new GridBagLayout());
        ResourceBundle messages = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        closeButton.setText(messages.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The close button is anchored to the bottom right of the panel, below the message label.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(closeButton, gridBagConstraints);
        jLabel1.setText(messages.getString("Invalid_License_Code_Label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // dispose releases the window, which also ends the modal wait of whoever showed it.
        dispose();
    }
}
