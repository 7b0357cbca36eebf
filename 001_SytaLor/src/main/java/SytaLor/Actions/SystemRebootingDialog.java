package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import javax.swing.ImageIcon;

/*
 * SystemRebootingDialog.java
 */
public class SystemRebootingDialog extends BaseDialog implements Runnable
{
    /** How long, in seconds, we wait for the system to reboot.
     */
    private static final int MAX_WAIT_TIME = 120;
    /** Creates new form SystemRebootingDialog */
    public SystemRebootingDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Both buttons start hidden. Close appears only when the wait times out, and nothing here
        // ever shows Save.
        saveButton.setVisible(false);
        closeButton.setVisible(false);
        centreDialogPosition();

        setIconImage(new ImageIcon(this.getClass().getResource("/ImageResources/icons/connect.png")).getImage());
        stop = false;
        // The thread starts only after the components exist and stop is cleared, because run()
        // uses progress at once.
        t = new Thread(this);
        t.start();
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        contentPanel = new javax.swing.JPanel();
        progress = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();
        closeButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();

        // The window's close control is disabled. After a timeout, the Close button is the only
        // way to dismiss the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("SYSTEM_REBOOTING_TITLE"));
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new java.awt.Dimension(350, 100));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        progress.setOpaque(true);
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(progress, gridBagConstraints14);

        jLabel1.setText(bundle.getString("SYSTEM_REBOOTING"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(15, 5, 5, 5);
        contentPanel.add(jLabel1, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        // Spans two columns so the content panel covers both button cells in row 1: Save at column
        // 0, Close at column 1.
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints3);

        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints4);

        saveButton.setText(bundle.getString("MenuItem_SaveToFile"));
        saveButton.setOpaque(false);
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        // Save takes the spare width, which pushes Close toward the right-hand edge.
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(saveButton, gridBagConstraints5);

        pack();
    }//GEN-END:initComponents

    /**
     * Triggered when the close button is pressed
     * @param evt Action information
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
        // Forcibly close Configuration Editor in response to a system disconnect
        (new SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced(closeButton, null)).actionPerformed(evt);
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_saveButtonActionPerformed
    {//GEN-HEADEREND:event_saveButtonActionPerformed
            // Do nothing at this time.
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * Attempt to stop this progress dialog.
     */
    public void shutdown()
    {
        // stop must be set before the interrupt. run() swallows InterruptedException, so an
        // interrupt alone would just restart the wait.
        stop = true;
        t.interrupt();
    }
    
    /*
     * Entry point for our worker thread tasked with advancing the progress bar
     * meter for the rebooting process. Upon completion, we display an error
     * message notifying the user that communication has been lost.
     */
    public synchronized void run()
    {
        // One tick per 1000 ms. With MAX_WAIT_TIME of 120, the bar fills over about two minutes.
        int delay = 1000;
        int value = 0;
        progress.setMaximum(MAX_WAIT_TIME);
        progress.setMinimum(0);
        progress.setValue(value);
        
        // An interrupt while stop is still false wakes the wait without advancing value, and the
        // loop simply waits again.
        while (stop == false)
        {
            try
            {
                // wait() needs the monitor that the synchronized run() holds, and it releases that
                // monitor while waiting.
                this.wait(delay);        
                // The old value is compared before the increment. Ticks 1 to 121 update the bar,
                // with 121 clamped to the maximum 120. The 122nd tick, about 122 s in, calls
                // timeout().
                if (value++ <= MAX_WAIT_TIME)
                {
                    progress.setValue(value);
                    progress.validate();
                }
                else
                {
                    // After a timeout the thread ends, but the dialog stays open until Close is
                    // pressed.
                    timeout();
                    break;
                }
            }
            catch (InterruptedException e) {}
        }
    }
    
    /**
     * Handle a rebooting timeout.
     */
    private void timeout()
    {  
        // Close becomes visible here because the window's close control does nothing.
        closeButton.setVisible(true);
        progress.setIndeterminate(true);
        // The text and title keys match those of SystemDisconnectDialog, so a timed-out reboot
        // reads as a lost connection.
        jLabel1.setText(properties.getValueFromKey("CONNECTION_TO_SYSTEM_LOST_TEXT"));
        setTitle(properties.getValueFromKey("CONNECTION_TO_SYSTEM_LOST"));
        setIconImage(new ImageIcon(this.getClass().getResource("/ImageResources/icons/disconnect.png")).getImage());
        // Revalidate so the layout allows for the new label text.
        this.validate();
    }

    /*
     * Holds the content panel with the elements
     */
    private javax.swing.JPanel contentPanel;
    /*
     * Label for the top of the dialog telling what this is
     */
    private javax.swing.JLabel jLabel1;
    /*
     * This progress bar move to allow the user to have an indication of the
     * reboot progress
     */
    private javax.swing.JProgressBar progress;
    /*
     * Close button (shown once the reboot times out)
     */
    private javax.swing.JButton closeButton;
    /*
     * Save button (hidden, does nothing)
     */
    private javax.swing.JButton saveButton;
    /**
     * Marks itself for termination.
     */
    boolean stop;
    /**
     * Thread to track rebooting progress.
     */
    Thread t;
}
