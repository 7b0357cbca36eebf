/*
 * Shows a fixed-size modal error dialog that tells the user a password was invalid and offers a
 * single Close button. It is owned by the framework's application frame. The constructor builds
 * and packs the widgets before centring, so the centring uses the packed size. Closing through the
 * button or the window control disposes the dialog.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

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
import javax.swing.WindowConstants;

public class AdminInvalidPasswordDialog extends BaseErrorDialog
{
  private JButton closeButton;
  private JLabel jLabel1;
  private JPanel jPanel1;

  public AdminInvalidPasswordDialog()
  {
    super(EvnoVel_2.getFwImplObj().getApplicationFrame());
    initComponents();
    // Runs after initComponents because pack() there sets the size that the centring relies on.
    centreDialogPosition();
  }

  private void initComponents()
  {
    jPanel1 = new JPanel();
    closeButton = new JButton();
    jLabel1 = new JLabel();

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    // Being modal, a caller's setVisible(true) blocks until the dialog is disposed.
    setModal(true);
    setResizable(false);

    getContentPane().setLayout(new GridBagLayout());

    jPanel1.setOpaque(false);
    // Fixes the panel at 300 by 150; with resizing turned off, the dialog keeps the packed size.
    jPanel1.setPreferredSize(new Dimension(300, 150));
    jPanel1.setLayout(new GridBagLayout());

    ResourceBundle textResources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

    closeButton.setText(textResources.getString("Button_Close"));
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
    // Weights of 1.0 in both directions plus SOUTHEAST push the button into the lower-right corner
    // of the panel.
    gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    jPanel1.add(closeButton, gridBagConstraints);

    jLabel1.setText(textResources.getString("INVALID_PASSWORD_TEXT"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    jPanel1.add(jLabel1, gridBagConstraints1);

    getContentPane().add(jPanel1, new GridBagConstraints());

    pack();
  }

  private void closeButtonActionPerformed(ActionEvent e)
  {
    // Releases the window, which also ends the modal wait in the code that showed it.
    dispose();
  }
}
