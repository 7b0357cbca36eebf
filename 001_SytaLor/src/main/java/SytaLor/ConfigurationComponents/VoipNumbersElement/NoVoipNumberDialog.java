/*
 * Shows a modal, fixed-size informational dialog over the application frame saying the VoIP number
 * is not valid, with an info icon beside the text and a Close button. Building follows the
 * constructor's order: create and pack the form, then centre it, and the button and the window's
 * close control both dispose it.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ResourceBundle;

public class NoVoipNumberDialog extends BaseErrorDialog
{
    /** Creates new form NoVoipNumberDialog */
    public NoVoipNumberDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        centreDialogPosition();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 100));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Get the bundle
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        // The button text comes from the Button_Close key, and a key missing from the bundle makes
        // getString throw MissingResourceException.
        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        jPanel1.add(closeButton, gridBagConstraints);

        // The leading slash makes getResource look the icon up from the classpath root rather than
        // from this class's package.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        jLabel1.setText(bundle.getString("INVALID_VOIP_NUM_TEXT"));
        jLabel1.setIconTextGap(10);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        // With default constraints the panel gets no fill and zero weights, so a grid bag layout
        // leaves it at its 400 by 100 preferred size instead of stretching it.
        getContentPane().add(jPanel1, new java.awt.GridBagConstraints());

        // Packing here sizes the dialog from that preferred size before the constructor centres
        // it.
        pack();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        dispose();
    }

    private javax.swing.JButton closeButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;

}
