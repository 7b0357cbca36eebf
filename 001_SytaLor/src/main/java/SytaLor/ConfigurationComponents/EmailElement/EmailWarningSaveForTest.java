/*
 * Shows a modal warning dialog, owned by the application frame, with an info icon, a localized
 * message and Save and Cancel buttons, and records which button closed it. The constructor builds
 * the layout in initComponents and then centres the dialog. Because the dialog is modal, showing
 * it blocks the caller until a button or the window close disposes it. After that, isOKPressed
 * tells whether Save was chosen.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseWarningDialog;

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

public class EmailWarningSaveForTest extends BaseWarningDialog {
    private JButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JButton okButton;
    /**
     * Only the Save button sets this; it stays false when Cancel or the window close button ends
     * the dialog, so closing without a choice reads as not confirmed.
     */
    private boolean okPressed;

    public EmailWarningSaveForTest() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Runs after initComponents, whose final pack() has already given the dialog its size.
        centreDialogPosition();
    }

    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jPanel2 = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        // 2 is DISPOSE_ON_CLOSE, so closing the window disposes the dialog without touching
        // okPressed.
        setDefaultCloseOperation(2);
        setModal(true);
        setResizable(false);
        this.jPanel1.setOpaque(false);
        this.jPanel1.setPreferredSize(new Dimension(400, 100));
        this.jPanel1.setLayout(new GridBagLayout());
        this.jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        // One bundle lookup serves the message and both button captions; a missing key throws
        // MissingResourceException while the dialog is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        this.jLabel1.setText(bundle.getString("EMAIL_TEST_WARNING_TEXT"));
        this.jLabel1.setVerticalAlignment(1);
        this.jLabel1.setIconTextGap(10);
        this.jLabel1.setVerticalTextPosition(1);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // fill 2 (HORIZONTAL) with anchor 18 (NORTHWEST) and weights of 1.0 keeps the text at the
        // top left and lets it stretch across the 400-pixel-wide panel.
        gridBagConstraints.fill = 2;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0d;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        this.jPanel1.add(this.jLabel1, gridBagConstraints);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = 2;
        gridBagConstraints2.anchor = 18;
        gridBagConstraints2.weightx = 1.0d;
        gridBagConstraints2.weighty = 1.0d;
        gridBagConstraints2.insets = new Insets(10, 5, 5, 5);
        getContentPane().add(this.jPanel1, gridBagConstraints2);
        this.jPanel2.setOpaque(false);
        this.jPanel2.setLayout(new GridBagLayout());
        this.okButton.setText(bundle.getString("Button_Save"));
        this.okButton.setOpaque(false);
        this.okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EmailWarningSaveForTest.this.okButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.weightx = 1.0d;
        gridBagConstraints3.weighty = 1.0d;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        this.jPanel2.add(this.okButton, gridBagConstraints3);
        this.cancelButton.setText(bundle.getString("Button_Cancel"));
        this.cancelButton.setOpaque(false);
        this.cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                EmailWarningSaveForTest.this.cancelButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.weightx = 1.0d;
        gridBagConstraints4.weighty = 1.0d;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        this.jPanel2.add(this.cancelButton, gridBagConstraints4);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        // Row 1 puts the button panel beneath the message panel, anchored at top centre (11,
        // NORTH); the two buttons inside use default relative constraints and sit side by side.
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = 11;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(this.jPanel2, gridBagConstraints5);
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // The flag is set before dispose(), so it is already true when a modal show returns.
        this.okPressed = true;
        dispose();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Meaningful only after the dialog has closed; before that it is false.
     */
    public boolean isOKPressed() {
        return this.okPressed;
    }
}
