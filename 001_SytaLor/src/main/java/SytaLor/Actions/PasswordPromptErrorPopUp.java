/*
 * Shows a modal error dialog on the application frame with the invalid-password text and Retry and
 * Cancel buttons. Retry sets a flag and disposes; Cancel and the window's close control dispose
 * without it. Because the dialog is modal, a caller that shows it gets control back only after it
 * is disposed and can then read retryClicked.
 */
package SytaLor.Actions;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/*
 * PasswordPromptErrorPopUp.java
 *
 * Tells the user that the entered system password is wrong; Retry asks again.
 */
public class PasswordPromptErrorPopUp extends BaseErrorDialog
{
    /**
     * Starts false and is set only by Retry, so Cancel or closing the window reads as no retry.
     */
    private boolean retry;

    private JLabel textLabel;
    private JPanel buttonsPanel;
    private JButton retryButton;
    private JButton cancelButton;

    public PasswordPromptErrorPopUp()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // initComponents fills the content pane before pack sizes it and before centring uses that
        // size.
        initComponents();
        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        textLabel = new JLabel();
        buttonsPanel = new JPanel();
        retryButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it like Cancel, leaving retry false.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        textLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
        // The text is not wrapped in html here, so the label shows it on one line.
        textLabel.setText(properties.getValueFromKey("INVALID_PASSWORD_TEXT"));
        textLabel.setIconTextGap(10);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        retryButton.setText(properties.getValueFromKey("Button_Retry"));
        retryButton.setOpaque(false);
        retryButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The flag is set before dispose so it is already true when a blocked caller
                // resumes.
                retry = true;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(retryButton, gridBagConstraints);

        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        // Enter triggers Retry, so the quick path is to try the password again.
        getRootPane().setDefaultButton(retryButton);
    }

    /**
     * @return true if the user wants to enter the password again
     */
    public boolean retryClicked()
    {
        return retry;
    }
}
