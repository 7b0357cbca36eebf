/*
 * Builds a modal, non-resizable error dialog on the application frame with an icon, a wrapped
 * message and one Close button. The window's own close control and the ESCAPE action are disabled,
 * so Close is the only way out. Its handler disposes the dialog and then runs the forced
 * editor-close action with the same click event.
 */
package SytaLor.Actions;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorForced;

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
 * FirmwareNotSupportedDialog.java
 *
 * Shown when the system comes back (after a reboot) with a firmware this
 * program does not support: the configuration editor cannot continue and is
 * closed when the user closes the dialog.
 */
public class FirmwareNotSupportedDialog extends BaseErrorDialog
{
    private JLabel textLabel;
    private JPanel buttonsPanel;
    private JButton closeButton;

    public FirmwareNotSupportedDialog()
    {
        // initComponents must run before pack so pack can size the filled content pane, and
        // centring then uses that packed size.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        textLabel = new JLabel();
        buttonsPanel = new JPanel();
        closeButton = new JButton();

        // With DO_NOTHING_ON_CLOSE the title-bar close control is ignored, so the forced close of
        // the editor cannot be skipped.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getRootPane().getActionMap().remove("ESCAPE"); // leave only through Close
        setModal(true);
        setResizable(false);

        textLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
        // Wrapping the text in html lets the label break it over lines within its 350 by 60
        // preferred size.
        textLabel.setText("<html>" + properties.getValueFromKey("FW_NOT_SUPPORTED_TEXT") + "</html>");
        textLabel.setIconTextGap(10);
        textLabel.setPreferredSize(new java.awt.Dimension(350, 60));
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
        closeButton.setText(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });
        buttonsPanel.add(closeButton, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);
    }

    /**
     * Closes the configuration editor: back to the front page.
     */
    private void closeButtonActionPerformed(ActionEvent evt)
    {
        // The dialog is disposed before the action runs; the action gets closeButton as its
        // component and the click event unchanged.
        dispose();
        (new ActionCloseConfigEditorForced(closeButton, null)).actionPerformed(evt);
    }
}
