/*
 * Shows a non-resizable dialog, owned by the application frame, that tells the user the connection
 * to the system is lost, with a localized title and message above a progress bar that animates
 * without end. The constructor builds the components, then centres the dialog and sets its window
 * icon. Closing through the window frame is disabled, so the Close button is the one way out: its
 * handler runs the forced Configuration Editor close action first and only then disposes the
 * dialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.ImageIcon;

/*
 * SystemDisconnectDialog.java
 *
 * Used to inform the user that the connection to the system has been lost.
 */
public class SystemDisconnectDialog extends BaseDialog
{
    /** Creates new form SystemDisconnectDialog */
    public SystemDisconnectDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // initComponents ends with pack(), so the dialog already has its packed size by the time
        // it is centred on the next line.
        initComponents();
        centreDialogPosition();

        // The leading slash makes getResource look the icon up from the classpath root rather than
        // relative to this class's package.
        setIconImage(new ImageIcon(this.getClass().getResource("/ImageResources/icons/disconnect.png")).getImage());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        contentPanel = new javax.swing.JPanel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();
        buttonsPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();

        // Ignoring the window's close request keeps the user from skipping the Close button and
        // its forced close action.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // All dialog texts come from this bundle; a missing key makes getString throw
        // MissingResourceException and the dialog is never built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("CONNECTION_TO_SYSTEM_LOST"));
        setResizable(false);
        contentPanel.setOpaque(false);
        // The message panel asks for 300 by 150 pixels; with resizing disabled, pack() sizes the
        // dialog around this.
        contentPanel.setPreferredSize(new java.awt.Dimension(300, 150));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        // Indeterminate mode animates without a value, as nothing here tracks progress toward
        // reconnecting.
        jProgressBar1.setIndeterminate(true);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        // Row 1 puts the bar under the label in row 0, and weighty 1.0 gives the bar any spare
        // height in the panel.
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(jProgressBar1, gridBagConstraints1);

        jLabel1.setText(bundle.getString("CONNECTION_TO_SYSTEM_LOST_TEXT"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(jLabel1, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The message panel takes row 0 of the content pane and the button panel goes in row 1
        // below it.
        getContentPane().add(contentPanel, gridBagConstraints3);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // The anonymous listener only forwards the event, keeping the handling code in a
                // named method.
                closeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        // The button is the only cell in the button panel, so it sits alone in its row, anchored
        // to the west.
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(closeButton, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // weighty 1.0 lets the button row take any extra height below the message panel.
        gridBagConstraints5.weighty = 1.0;
        getContentPane().add(buttonsPanel, gridBagConstraints5);

        // pack() sizes the dialog from the preferred sizes, including the 300 by 150 message
        // panel.
        pack();
    }//GEN-END:initComponents

    /** Triggered when the close button is pressed.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
        // Forcibly close Configuration Editor in response to a system disconnect
        (new SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced(closeButton, null)).actionPerformed(evt);
        // Dispose runs after the forced close action returns, so the dialog stays up until then
        // and its window resources are released afterwards.
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /*
     * Holds the Close button
     */
    private javax.swing.JButton closeButton;
    /*
     * Holds the panel with the buttons going across
     */
    private javax.swing.JPanel buttonsPanel;
    /*
     * Holds the indefinite progress bar
     */
    private javax.swing.JProgressBar jProgressBar1;
    /*
     * Holds the disconnection information label indicator
     */
    private javax.swing.JLabel jLabel1;
    /*
     * Holds the content panel with the elements
     */
    private javax.swing.JPanel contentPanel;
}
