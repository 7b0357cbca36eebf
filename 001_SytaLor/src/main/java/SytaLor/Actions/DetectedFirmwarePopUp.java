/*
 * Provides the shared dialog for firmware mismatch warnings: subclasses pass a title key, a
 * message key and an icon file name, and the message is filled with the system's firmware version.
 * The text is looked up through properties, wrapped in HTML and laid out above right-aligned OK
 * and Cancel buttons. The choice is kept in buttonPressed, which stays CANCEL_OPTION unless OK is
 * pressed, and callers read it with getButtonPressed after the dialog has closed.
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/*
 * DetectedFirmwarePopUp.java
 *
 * Common part of the pop ups shown while connecting when the firmware of the
 * system does not match this program: a message naming the firmware version
 * and OK / Cancel.
 */
class DetectedFirmwarePopUp extends BaseDialog
{
    /**
     * Starts as CANCEL_OPTION, so Cancel, the title-bar close and any other way of closing all
     * report a cancel; only the OK handler changes it.
     */
    private int buttonPressed = JOptionPane.CANCEL_OPTION;

    private JLabel textLabel;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param titleKey text key of the title
     * @param textKey text key of the message, {0} is the firmware version
     * @param icon icon file name under /ImageResources/icons/
     * @param currentFwVersion firmware version of the system
     */
    DetectedFirmwarePopUp(String titleKey, String textKey, String icon, String currentFwVersion)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // The components must be created first, because the title and text are set on them
        // afterwards.
        initComponents(icon);
        setTitle(properties.getValueFromKey(titleKey));
        // MessageFormat puts the version into {0}, and the text's single quotes act as quoting
        // characters, so a literal apostrophe must be doubled. The html wrapper lets the label
        // wrap the message within its preferred width.
        textLabel.setText("<html>" + MessageFormat.format(properties.getValueFromKey(textKey), currentFwVersion) + "</html>");
        // Packed after the text is set, so the size is based on the final content.
        pack();
        centreDialogPosition();
    }

    private void initComponents(String icon)
    {
        textLabel = new JLabel();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar only disposes the dialog, which leaves the result as
        // CANCEL_OPTION.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // The icon is loaded from the classpath under /ImageResources/icons/, so the name passed
        // in must exist there.
        textLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/" + icon)));
        textLabel.setVerticalAlignment(SwingConstants.TOP);
        textLabel.setVerticalTextPosition(SwingConstants.TOP);
        textLabel.setIconTextGap(10);
        // The fixed preferred width of 400 pixels is the width at which the HTML text wraps.
        textLabel.setPreferredSize(new java.awt.Dimension(400, 90));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The choice is stored before dispose, so it is already set when the caller reads
                // it.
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
                // Cancel only closes the dialog; the result keeps its CANCEL_OPTION default.
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Anchored SOUTHEAST, so the button row sits at the bottom right under the message.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);
    }

    /**
     * @return JOptionPane.OK_OPTION if OK was pressed, otherwise JOptionPane.CANCEL_OPTION
     */
    public int getButtonPressed()
    {
        return buttonPressed;
    }
}
