/*
 * Shows a modal, non-resizable warning box with a message looked up by key in the
 * internationalization bundle, and a Close button at the bottom right that disposes the dialog.
 * Unlike the error box it has no icon, and it sets its own GridBagLayout on the content pane. The
 * components are built and packed before the constructor centres the dialog.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseWarningDialog;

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

/**
 * Warning box showing the Phoenix text of the given key, with a Close button.
 */
public class GenericWarningDialog extends BaseWarningDialog {
  private JPanel bottomPanel;
  private JButton closeButton;
  private JPanel contentPanel;
  private JLabel jLabel1;

  public GenericWarningDialog(String messageKey)
  {
    super(EvnoVel_2.getFwImplObj().getApplicationFrame());
    initComponents(messageKey);
    // Called after initComponents has packed the dialog, so the size used for centring is final.
    centreDialogPosition();
  }

  private void initComponents(String messageKey) {
    this.contentPanel = new JPanel();
    this.jLabel1 = new JLabel();
    this.bottomPanel = new JPanel();
    this.closeButton = new JButton();

    // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window ends the same way as the Close
    // button does.
    setDefaultCloseOperation(2);
    setModal(true);
    setResizable(false);
    getContentPane().setLayout(new GridBagLayout());

    this.contentPanel.setOpaque(false);
    this.contentPanel.setLayout(new GridBagLayout());

    ResourceBundle i18n = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

    // getString throws MissingResourceException for an unknown key, so the dialog cannot be built
    // with one.
    this.jLabel1.setText(i18n.getString(messageKey));
    // 1 is SwingConstants.TOP; with the fixed 400 by 200 preferred size below, short messages sit
    // at the top of that area.
    this.jLabel1.setVerticalAlignment(1);
    this.jLabel1.setPreferredSize(new Dimension(400, 200));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 18;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.contentPanel.add(this.jLabel1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // Fill 1 is BOTH, so the message panel grows in both directions; anchor 18 is NORTHWEST.
    gridBagConstraints.fill = 1;
    gridBagConstraints.anchor = 18;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(this.contentPanel, gridBagConstraints);

    this.bottomPanel.setOpaque(false);
    this.bottomPanel.setLayout(new GridBagLayout());

    this.closeButton.setText(i18n.getString("Button_Close"));
    this.closeButton.setOpaque(false);
    this.closeButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent evt) {
        GenericWarningDialog.this.closeButtonActionPerformed(evt);
        }
      });
    gridBagConstraints = new GridBagConstraints();
    // Anchor 12 is NORTHEAST, which puts the button in the top right of its cell in the bottom
    // panel.
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = 12;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.bottomPanel.add(this.closeButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // Anchor 13 is EAST: the bottom panel, and the button in it, sit at the right edge of row 1
    // below the message.
    gridBagConstraints.anchor = 13;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(this.bottomPanel, gridBagConstraints);

    pack();
    }

  private void closeButtonActionPerformed(ActionEvent evt) {
    dispose();
    }
}
