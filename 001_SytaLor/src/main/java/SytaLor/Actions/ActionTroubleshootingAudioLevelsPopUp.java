/*
 * Fixed-size dialog titled Audio Levels, owned by the application frame, with an empty content
 * area above OK and Cancel buttons. The constructor builds the layout, centres the dialog and
 * gives Cancel the focus. OK runs applyContentChanges and then disposes, while Cancel and the
 * close box only dispose. A main method shows the dialog on its own on the event thread.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ActionTroubleshootingAudioLevelsPopUp extends BaseDialog
{
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel jPanel1;
    private JButton okButton;


    /** Instantiate new instance*/
    public ActionTroubleshootingAudioLevelsPopUp()
    {
        // The owner is the framework's application frame, so getFwImplObj() must already return an
        // object here.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        centreDialogPosition();
        // Focus goes to Cancel, so activating the focused button from the keyboard cancels rather
        // than applies.
        cancelButton.requestFocus();
    }

    /**
     * This method is called from within the constructor to initialize the dialog.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        jPanel1 = new JPanel();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Audio Levels");
        setResizable(false);

        jPanel1.setOpaque(false);

        // The layout holds only gaps: minimum 0, preferred 400 wide and 100 high, unbounded
        // maximum, so once packed jPanel1 reserves a blank 400 by 100 area.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE)
        );

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // No gridx or gridy is set, so jPanel1 is placed relatively in row 0, above buttonsPanel
        // at gridy 1; horizontal fill with weightx 1 stretches it across the width.
        getContentPane().add(jPanel1, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText("OK");
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // OK has weightx 1 and Cancel none, so extra width goes to OK's cell, and with both
        // anchored east the buttons stay together at the right.
        buttonsPanel.add(okButton, gridBagConstraints);

        cancelButton.setText("Cancel");
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // buttonsPanel carries weighty 1 and jPanel1 none, so any extra height goes to the button
        // row.
        getContentPane().add(buttonsPanel, gridBagConstraints);

        // Sizes the dialog from preferred sizes; the constructor centres it only after this.
        pack();
    }

    private void cancelButton_ActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_cancelButton_ActionPerformed
        dispose();
    }

    private void okButton_ActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_okButton_ActionPerformed
        applyContentChanges();
        // Changes are applied first and the dialog is disposed afterwards.
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {

        // Builds and shows the dialog on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new ActionTroubleshootingAudioLevelsPopUp().setVisible(true);
            }
        });
    }

    private void populateContent()
    {
    }

    private void applyContentChanges()
    {
    }
}
