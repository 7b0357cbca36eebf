/*
 * Builds a dialog on the application frame with a lock icon, a password field, an optional attempt
 * line and OK and Cancel buttons. OK records OK_OPTION and disposes; Cancel and the window's close
 * control dispose and leave CANCEL_OPTION. After the dialog closes the caller reads
 * getButtonPressed and, for OK, getPasswordEntered. The attempt line is filled only when earlier
 * entries were wrong; the class counts nothing itself, the caller passes the number of wrong
 * tries.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/*
 * PasswordPromptPopUp.java
 *
 * Asks for the password of a password protected system.
 */
public class PasswordPromptPopUp extends BaseDialog
{
    /** The callers give the user this many tries. */
    private static final int MAX_ATTEMPTS = 3;

    /**
     * Defaults to cancel, so any close other than OK, including the window control, reports
     * CANCEL_OPTION.
     */
    private int buttonPressed = JOptionPane.CANCEL_OPTION;

    private JLabel textLabel;
    /**
     * Stays empty on the first prompt, so its row shows no text.
     */
    private JLabel attemptLabel;
    private JPasswordField passwordField;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param retryAttempt number of wrong passwords entered so far
     */
    public PasswordPromptPopUp(int retryAttempt)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Only a repeat prompt shows the attempt line.
        if (retryAttempt > 0)
        {
            // MessageFormat puts the attempt now being made in the template's first argument and
            // MAX_ATTEMPTS in the second: after one wrong entry, retryAttempt 1 gives 2 and 3.
            attemptLabel.setText(MessageFormat.format(properties.getValueFromKey("PASSWORD_PROMPT_ATTEMPT"), retryAttempt + 1, MAX_ATTEMPTS));
        }
        pack();
        centreDialogPosition();
    }

    /**
     * First prompt for the password of the given system.
     */
    public PasswordPromptPopUp(Integer systemId)
    {
        // Delegates with zero wrong entries, so the attempt line stays empty.
        this(0);
    }

    private void initComponents()
    {
        textLabel = new JLabel();
        attemptLabel = new JLabel();
        passwordField = new JPasswordField();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it without touching buttonPressed, so it counts as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey("PASSWORD_PROMPT_TITLE"));
        setResizable(false);

        textLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/lock.png")));
        textLabel.setText(properties.getValueFromKey("PASSWORD_PROMPT_TEXT"));
        textLabel.setIconTextGap(10);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        // Twenty columns set the field's preferred width, which pack uses for the dialog width.
        passwordField.setColumns(20);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(passwordField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        // The attempt line sits between the field and the buttons, in row 2.
        getContentPane().add(attemptLabel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Set before dispose so the result is in place when the caller resumes.
                buttonPressed = JOptionPane.OK_OPTION;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints);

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
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        // Enter in the password field presses OK.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * @return JOptionPane.OK_OPTION if OK was pressed, otherwise JOptionPane.CANCEL_OPTION
     */
    public int getButtonPressed()
    {
        return buttonPressed;
    }

    public String getPasswordEntered()
    {
        // Copies the field's char array into a String; an empty field gives "".
        return new String(passwordField.getPassword());
    }
}
