/*
 * Builds a modal warning dialog on the application frame whose label lists the text of each given
 * setting key between an intro and a question, with Reboot and Cancel buttons. Reboot sets
 * okPressed and disposes; Cancel and the close control dispose without it, and the caller reads
 * isOkPressed afterwards.
 */
package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/*
 * RebootRequiredDialog.java
 *
 * Shown after a save that changed settings which take effect only after a
 * reboot: lists them and asks whether to reboot the system.
 */
public class RebootRequiredDialog extends BaseWarningDialog
{
    /**
     * False unless the Reboot button is pressed.
     */
    private boolean okPressed;

    private JLabel textLabel;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * @param paramKeys text keys of the changed settings (CheckForRebootRequired)
     */
    public RebootRequiredDialog(ArrayList<String> paramKeys)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // Creates textLabel, which the text is set on below; pack then sizes the dialog to the
        // finished list.
        initComponents();

        // Example: keys "A" and "B" give html of the intro, a ul with the looked-up texts of A and
        // B as items, then the question; an empty list gives an empty ul.
        StringBuilder text = new StringBuilder("<html>" + properties.getValueFromKey("REBOOT_REQUIRED_TEXT") + "<ul>");
        for (String key : paramKeys)
        {
            // Each key is looked up in properties, so callers pass text keys, not display text.
            text.append("<li>").append(properties.getValueFromKey(key)).append("</li>");
        }
        text.append("</ul>").append(properties.getValueFromKey("REBOOT_REQUIRED_QUESTION")).append("</html>");
        textLabel.setText(text.toString());

        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        textLabel = new JLabel();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);

        textLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        // Top alignment keeps the icon beside the first line when the list makes the label tall.
        textLabel.setVerticalAlignment(SwingConstants.TOP);
        textLabel.setVerticalTextPosition(SwingConstants.TOP);
        textLabel.setIconTextGap(10);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        // The confirm button is labelled with the firmware-update reboot text.
        okButton.setText(properties.getValueFromKey("UpdateFW_Reboot"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Set before dispose so the caller sees it once the modal call returns.
                okPressed = true;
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
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // With no anchor the buttons panel is centred under the text.
        getContentPane().add(buttonsPanel, gridBagConstraints);
    }

    /**
     * @return true if the user chose to reboot
     */
    public boolean isOkPressed()
    {
        return okPressed;
    }
}
