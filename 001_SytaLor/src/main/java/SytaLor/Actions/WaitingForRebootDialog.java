/*
 * A modal, fixed-size dialog that shows an indeterminate progress bar and a message while the
 * application waits for a reboot. The window's own close control does nothing, so the Close button
 * is the only exit this class provides. That button runs the forced configuration-editor close
 * action, records the abort and disposes the dialog. After the modal display returns, the caller
 * can check isAborted to tell a user abort from other ways the dialog ends.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public class WaitingForRebootDialog extends BaseDialog {
    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JProgressBar jProgressBar1;

    /**
     * Set to true only in the Close button handler; it stays false otherwise.
     */
    private boolean aborted;
    public WaitingForRebootDialog() {
        super(EvnoVel_2.
            getFwImplObj().getApplicationFrame());
        initComponents();
        // The icon is loaded from the classpath; getResource returns null if it is missing, and
        // the ImageIcon constructor then fails.
        setIconImage(
            new ImageIcon(getClass().getResource("/ImageResources/icons/scheduling icon.png")).getImage());
        centreDialogPosition();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jProgressBar1 = new JProgressBar();
        closeButton = new JButton();

        // Clicking the window's close control does nothing, so leaving through the button always
        // runs the forced close action.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("WAIT_FOR_REBOOT_TITLE")); // NOI18N
        // Being modal, showing the dialog blocks the caller until dispose is called.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 150));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("WAIT_FOR_REBOOT_TEXT"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints);

        // The bar only animates; it reports no real progress.
        jProgressBar1.setIndeterminate(true);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jProgressBar1, gridBagConstraints2);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.fill = GridBagConstraints.BOTH;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints12);

        closeButton.setText(bundle.getString("Button_Close")); // NOI18N
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        getContentPane().add(closeButton, gridBagConstraints1);

        pack();
    }

    /**
     * The order matters: the forced close action runs first, then the flag is set, and dispose
     * last ends the modal wait, so a caller that then reads isAborted sees true.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The close button is passed as the event source component, with null as the second
        // argument.
        new ActionCloseConfigEditorForced(closeButton,null).actionPerformed(evt);
        aborted = true;
        dispose();
    }

    public boolean isAborted(){
        return aborted;
    }
}
