/*
 * Shows a transient dialog with an indeterminate progress bar while a firmware cancel goes on. The
 * constructor starts a background counter that disposes the dialog after about sixty one-second
 * waits. An interrupt of that thread ends the count without closing the dialog. The window's close
 * control is disabled, so the timer is the only way shown here that the dialog closes.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class cancelFirmwareDialog extends BaseDialog {
    /**
     * Number of one-second waits before the dialog closes, so about sixty seconds.
     */
    private static final int TIMEOUT = 60;

    private JLabel jLabel1;
    private JProgressBar jProgressBar1;

    public cancelFirmwareDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        initComponents();

        centreDialogPosition();

        // The counter is started at the end of construction, after layout and positioning.
        new Thread(new CountThread(this)).start();
    }

    private void initComponents() {
        jProgressBar1 = new JProgressBar();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); // NOI18N
        setTitle(bundle.getString("Cancel_Firmware_Title")); // NOI18N
        setResizable(false);

        jProgressBar1.setIndeterminate(true);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 15, 10, 15);
        getContentPane().add(jProgressBar1, gridBagConstraints1);

        jLabel1.setText(bundle.getString("Cancel_Firmware_Loading_Text"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(10, 15, 10, 15);
        getContentPane().add(jLabel1, gridBagConstraints2);

        pack();
    }

    /**
     * Called from the counter thread once the count reaches TIMEOUT.
     */
    public void timeout(){
        dispose();
    }

    /**
     * Counts seconds by waiting on its own monitor. run is synchronized, so each wait(1000) holds
     * the monitor it needs.
     */
    private class CountThread implements Runnable {
        cancelFirmwareDialog ui;

        public CountThread(cancelFirmwareDialog ui){
            this.ui = ui;
        }

        public synchronized void run() {
            int count=0;
            while (true){
                try{
                    // Nothing in the shown code calls notify on this object, so each wait normally
                    // runs the full 1000 ms.
                    wait(1000);
                }catch(InterruptedException e){
                    // The dialog is not disposed on interrupt.
                    return;
                }
                count++;
                // With TIMEOUT 60, the count reaches 60 on the sixtieth pass, so the dialog closes
                // after about 60 seconds.
                if(count >= TIMEOUT){
                    ui.timeout();
                    return;
                }

            }
        }
    }


}
