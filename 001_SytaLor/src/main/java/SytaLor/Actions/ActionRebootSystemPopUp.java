/*
 * Dialog that lets the user pick a reboot option for one system id in a RebootOptionsPanel and, on
 * OK, passes the option and its parameter to RebootOptionsPanel.doReboot. Cancel and closing the
 * window only dispose the dialog, leaving rebootOption at NO_REBOOT. Callers read the choice
 * afterwards through getRebootOption. The title and button texts come from the properties lookup
 * inherited from BaseDialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/*
 * ActionRebootSystemPopUp.java
 *
 * Lets the user choose when the system reboots (now, at lockdown, when idle,
 * at a time) and issues the reboot on OK.
 */
public class ActionRebootSystemPopUp extends BaseDialog
{
    /** Reboot option when the dialog was closed without a reboot. The other
     * options are RebootOptionsPanel.REBOOTNOW .. REBOOTATTIME.
     */
    public static final Integer NO_REBOOT = 0;

    private Integer systemId;
    /**
     * Changed only by the OK handler, so every other way out of the dialog reports no reboot.
     */
    private Integer rebootOption = NO_REBOOT;

    private RebootOptionsPanel rebootOptionsPanel;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;

    public ActionRebootSystemPopUp(Frame owner, Integer systemId)
    {
        super(owner);
        this.systemId = systemId;
        initComponents();
        // Runs after initComponents has created the panel; pack then sizes the dialog to its final
        // content, so centring uses the right size.
        rebootOptionsPanel.setVisiblePanels();
        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        rebootOptionsPanel = new RebootOptionsPanel();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes the dialog, the same as Cancel, with no reboot sent.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey("MenuItem_Reboot"));
        setResizable(false);

        // The options panel sits in row 0 and, with both weights at 1 and fill BOTH, takes all the
        // spare space.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        getContentPane().add(rebootOptionsPanel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        // The listener only forwards to okButtonActionPerformed, where the reboot is sent.
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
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
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints);

        // The buttons panel has no weight, so it keeps its preferred size in row 1, anchored to
        // the bottom-right corner.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        // Enter presses OK from anywhere in the dialog, so a reboot can be issued from the
        // keyboard alone.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Remembers the chosen option and sends the reboot command.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        // Option and parameter are read from the panel before dispose; the reboot call follows,
        // once the dialog is closed.
        rebootOption = rebootOptionsPanel.getSelectedOption();
        String param = rebootOptionsPanel.getParamter();
        dispose();
        RebootOptionsPanel.doReboot(systemId, rebootOption, param);
    }

    /**
     * @return the chosen reboot option, NO_REBOOT if the dialog was cancelled
     */
    public Integer getRebootOption()
    {
        // Stays NO_REBOOT until OK is pressed.
        return rebootOption;
    }
}
