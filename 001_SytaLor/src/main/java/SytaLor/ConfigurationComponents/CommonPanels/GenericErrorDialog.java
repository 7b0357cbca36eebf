/*
 * Shows a modal, non-resizable error box with an info icon beside a message looked up by key in
 * the internationalization bundle, and a Close button beneath it that disposes the dialog. The
 * constructor builds and packs the components first and only then centres the dialog.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Error box showing the Phoenix text of the given key, with a Close button.
 */
public class GenericErrorDialog extends BaseErrorDialog {
    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;

    public GenericErrorDialog(String messageKey) {
        // The owner is the application frame obtained from the framework object.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // Layout and pack run before centreDialogPosition, so the dialog's final size is known
        // when it is placed.
        initComponents(messageKey);
        centreDialogPosition();
    }

    private void initComponents(String messageKey) {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.closeButton = new JButton();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window ends the same way as the
        // Close button does.
        setDefaultCloseOperation(2);
        setModal(true);
        setResizable(false);
        this.jPanel1.setOpaque(false);
        this.jPanel1.setPreferredSize(new Dimension(350, 150));
        this.jPanel1.setLayout(new GridBagLayout());
        this.jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // ResourceBundle.getString throws MissingResourceException when the key is absent, so
        // messageKey must exist in the bundle.
        this.jLabel1.setText(bundle.getString(messageKey));
        this.jLabel1.setIconTextGap(10);
        // 1 is SwingConstants.TOP, which aligns the top of the text with the icon.
        this.jLabel1.setVerticalTextPosition(1);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Fill 2 is HORIZONTAL and anchor 18 is NORTHWEST: the label spans the panel's width
        // starting from its top left.
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        this.jPanel1.add(this.jLabel1, gridBagConstraints);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = 18;
        gridBagConstraints2.weightx = 1.0d;
        gridBagConstraints2.weighty = 1.0d;
        getContentPane().add(this.jPanel1, gridBagConstraints2);
        this.closeButton.setText(bundle.getString("Button_Close"));
        this.closeButton.setOpaque(false);
        this.closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                GenericErrorDialog.this.closeButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        // Anchor 15 is SOUTH, which centres the button at the bottom of its row below the message
        // panel.
        gridBagConstraints3.anchor = 15;
        gridBagConstraints3.weightx = 1.0d;
        gridBagConstraints3.weighty = 1.0d;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(this.closeButton, gridBagConstraints3);
        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }
}
