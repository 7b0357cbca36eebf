/*
 * Builds a four-choice reboot selector (now, lockdown, when idle, at a set time) and turns the
 * choice into a system command. Each radio button's handler calls setButton. setButton records the
 * choice in option and enables only the inputs that choice needs: the minutes field for idle, and
 * the time field with its button for at-time. A caller reads getSelectedOption and getParamter and
 * passes them, with a system id, to the static doReboot, which picks a command name by option and
 * firmware version and sends it through EvnoVel_2. setVisiblePanels hides the two timed choices
 * when the firmware is below MIN_FW_SUPPORT, which matches doReboot sending nothing for them then.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;

import java.util.ArrayList;

import javax.swing.JPanel;

public class RebootOptionsPanel extends JPanel
{

    /**
     * Current choice, one of the four constants below. It starts at REBOOTNOW to match option1
     * being preselected in initComponents, and it changes only through setButton.
     */
    private int option = 1;

    /**
     * Option codes shared by setButton, getParamter and doReboot; any value outside 1 to 4 makes
     * doReboot return without sending anything.
     */
    public final static int REBOOTNOW = 1;

    public final static int REBOOTLOCKDOWN = 2;

    public final static int REBOOTWHENIDLE = 3;

    public final static int REBOOTATTIME = 4;

    /**
     * Text lookup used by the option handlers to reset the time field to its not-set text;
     * initComponents reads the same keys through a ResourceBundle instead.
     */
    private PropertiesUtils properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");

    /**
     * Creates new form RebootOptionsPanel
     */
    public RebootOptionsPanel()
    {
        initComponents();
    }

    /**
     * Threshold for the number built in doReboot and setVisiblePanels by joining the first three
     * space-separated tokens of the firmware version string. Below it the idle and at-time choices
     * are hidden and never sent, and now and lockdown use their deprecated command names.
     */
    private static final int MIN_FW_SUPPORT = 400000;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        group = new javax.swing.ButtonGroup();
        nowPanel = new javax.swing.JPanel();
        option1 = new javax.swing.JRadioButton();
        lockdownPanel = new javax.swing.JPanel();
        option2 = new javax.swing.JRadioButton();
        idlePanel = new javax.swing.JPanel();
        option3 = new javax.swing.JRadioButton();
        minutesPanel = new javax.swing.JPanel();
        minutes = new javax.swing.JTextField();
        minutesLabel = new javax.swing.JLabel();
        atTimePanel = new javax.swing.JPanel();
        setTime = new javax.swing.JButton();
        time = new javax.swing.JTextField();
        option4 = new javax.swing.JRadioButton();

        setOpaque(false);
        // The panel stacks four rows in a GridBagLayout, one sub-panel per choice at gridy 0 to 3,
        // each indented 10 pixels from the left.
        setPreferredSize(new java.awt.Dimension(600, 150));
        setLayout(new java.awt.GridBagLayout());

        nowPanel.setOpaque(false);
        nowPanel.setLayout(new java.awt.GridBagLayout());

        // All four radio buttons join one group, so selecting one clears the others; the handlers,
        // not the group, keep option in step with the selection.
        group.add(option1);
        // Preselected to agree with the initial value of option, REBOOTNOW; changing one without
        // the other would make getSelectedOption disagree with what is shown.
        option1.setSelected(true);

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        option1.setText(bundle.getString("UpdateFW_RebootOption1"));
        option1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        option1.setFocusPainted(false);
        option1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        option1.setOpaque(false);
        option1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        option1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                option1ActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        nowPanel.add(option1, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 10, 1, 0);
        add(nowPanel, gridBagConstraints2);

        lockdownPanel.setOpaque(false);
        lockdownPanel.setLayout(new java.awt.GridBagLayout());

        group.add(option2);
        option2.setText(bundle.getString("UpdateFW_RebootOption2"));
        option2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        option2.setFocusPainted(false);
        option2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        option2.setOpaque(false);
        option2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        option2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                option2ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        lockdownPanel.add(option2, gridBagConstraints1);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 10, 1, 0);
        add(lockdownPanel, gridBagConstraints2);

        idlePanel.setOpaque(false);
        idlePanel.setPreferredSize(new java.awt.Dimension(330, 25));
        idlePanel.setLayout(new java.awt.GridBagLayout());

        group.add(option3);
        option3.setText(bundle.getString("UpdateFW_RebootOption3"));
        option3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        option3.setFocusPainted(false);
        option3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        option3.setOpaque(false);
        option3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        option3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                option3ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        idlePanel.add(option3, gridBagConstraints1);

        minutesPanel.setOpaque(false);
        minutesPanel.setPreferredSize(new java.awt.Dimension(110, 25));
        minutesPanel.setLayout(new java.awt.GridBagLayout());

        minutes.setColumns(5);
        // Disabled until option3 is picked; setButton toggles it, and getParamter reads it only
        // when option is REBOOTWHENIDLE.
        minutes.setEnabled(false);
        minutes.setMinimumSize(new java.awt.Dimension(50, 18));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.insets = new java.awt.Insets(5, 1, 5, 5);
        minutesPanel.add(minutes, gridBagConstraints2);

        minutesLabel.setText(bundle.getString("UpdateFW_Minutes"));
        minutesLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 5, 5);
        minutesPanel.add(minutesLabel, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(0, 0, 2, 0);
        idlePanel.add(minutesPanel, gridBagConstraints3);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 10, 0, 0);
        add(idlePanel, gridBagConstraints2);

        atTimePanel.setOpaque(false);
        atTimePanel.setLayout(new java.awt.GridBagLayout());

        setTime.setText(bundle.getString("UpdateFW_SetTime"));
        // Enabled only while REBOOTATTIME is the active choice, through setButton.
        setTime.setEnabled(false);
        setTime.setOpaque(false);
        setTime.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                setTimeActionPerformed(evt);
            }
        });
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 5, 5);
        atTimePanel.add(setTime, gridBagConstraints2);

        time.setColumns(20);
        // Not editable, so its text comes only from the date dialog or from the not-set reset in
        // the other handlers.
        time.setEditable(false);
        time.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        time.setText(bundle.getString("UpdateFW_TimeNotSet"));
        time.setEnabled(false);
        time.setPreferredSize(new java.awt.Dimension(120, 20));
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        // Within the at-time row the radio button sits at column 0, this field at column 1 and the
        // set-time button at column 2.
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 5, 5);
        atTimePanel.add(time, gridBagConstraints2);

        group.add(option4);
        option4.setText(bundle.getString("UpdateFW_RebootOption4"));
        option4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        option4.setFocusPainted(false);
        option4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        option4.setOpaque(false);
        option4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        option4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                option4ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 9, 5);
        atTimePanel.add(option4, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 0, 0);
        add(atTimePanel, gridBagConstraints1);

    }//</editor-fold>//GEN-END:initComponents

    /**
     * Leaves the time text as it is. The other three handlers reset it to the not-set text, so
     * after leaving this choice and coming back, a time must be set again.
     */
    private void option4ActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_option4ActionPerformed
        setButton(REBOOTATTIME);
    }//GEN-LAST:event_option4ActionPerformed

    private void option3ActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_option3ActionPerformed
        setButton(REBOOTWHENIDLE);
        // Clearing the text here means a time picked earlier is not carried over if the user
        // returns to the at-time choice.
        time.setText(properties.getValueFromKey("UpdateFW_TimeNotSet"));
    }//GEN-LAST:event_option3ActionPerformed

    private void option2ActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_option2ActionPerformed
        setButton(REBOOTLOCKDOWN);
        time.setText(properties.getValueFromKey("UpdateFW_TimeNotSet"));
    }//GEN-LAST:event_option2ActionPerformed

    private void option1ActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_option1ActionPerformed
        setButton(REBOOTNOW);
        time.setText(properties.getValueFromKey("UpdateFW_TimeNotSet"));
    }//GEN-LAST:event_option1ActionPerformed

    private void setTimeActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_setTimeActionPerformed
        // A new dialog is built on each click; it fetches the system's current date and time when
        // constructed.
        RebootOptionsTimeDateSelectionDialog dialog = new RebootOptionsTimeDateSelectionDialog();
        dialog.setVisible(true);
        // Read once setVisible returns: element 0 is the selected date and element 1 the time.
        // They are joined with a space, and that string is what getParamter later returns for
        // REBOOTATTIME.
        Object[] rebootTime = dialog.getSetTime();
        time.setText(rebootTime[0] + " " + rebootTime[1]);
    }//GEN-LAST:event_setTimeActionPerformed

    /**
     * Sets the enabled state of all the buttons.
     *
     * @param value If true: sets the buttons to enabled. If false: sets the buttons to disabled.
     */
    public void setButtonsEnabled(boolean value)
    {
        // Only the radio buttons change here; the minutes field, time field and set-time button
        // keep the state setButton last gave them.
        option1.setEnabled(value);
        option2.setEnabled(value);
        option3.setEnabled(value);
        option4.setEnabled(value);
    }

    private void setButton(int activeButton)
    {
        // Each input is enabled only for its own choice, so picking REBOOTNOW or REBOOTLOCKDOWN
        // disables all three inputs.
        minutes.setEnabled(activeButton == REBOOTWHENIDLE);
        time.setEnabled(activeButton == REBOOTATTIME);
        setTime.setEnabled(activeButton == REBOOTATTIME);
        option = activeButton;
    }

    /**
     * Gets the index of the button selected by the user
     *
     * @return The index of the button selected by the user
     */
    public int getSelectedOption()
    {
        return option;
    }

    /**
     * Returns the parameter for option.
     *
     * @return The parameter for option.
     */
    public String getParamter()
    {
        // For idle, the minutes text must parse as an int. For example "15" gives "15:00", "-5"
        // also parses and gives "-5:00", while "" or "abc" makes the method return null, which
        // reaches the caller as is.
        if (option == REBOOTWHENIDLE)
        {
            try
            {
                Integer.parseInt(minutes.getText());
                return minutes.getText() + ":00";
            }
            catch (Exception e)
            {
                return null;
            }
        }
        else if (option == REBOOTATTIME)
        {
            // Returns the field text unchanged, which is still the not-set text until a time has
            // been chosen through the dialog.
            return time.getText();
        }
        // Now and lockdown, and any other value of option, carry the fixed parameter "1".
        return "1";
    }

    /**
     * Issues a reboot command based on the parameters.
     *
     * @param systemId The system to send the command to.
     * @param option The index of the chosen reboot option.
     * @param param The parameter of the reboot command.
     */
    public static void doReboot(Integer systemId, int option, String param)
    {
        int fwVersion = 0;
        String commandName = null;
        // The version comes from the framework's current system ID, not from the systemId
        // argument. The first three space-separated tokens are concatenated and parsed, so "4 10
        // 2" would give 4102. Fewer than three tokens or non-digit tokens throw here, outside the
        // try below, so nothing is sent.
        String[] fsplit = TSProperties.getFWVerion(EvnoVel_2.getFwImplObj().getSystemID()).split(" ");
        fwVersion = Integer.parseInt(fsplit[0] + fsplit[1] + fsplit[2]);
        switch (option)
        {
            case REBOOTNOW:
                // Marks the reboot as implicit on the framework object before the command is
                // built; only the now and lockdown cases do this, and they do it whichever
                // firmware branch follows.
                EvnoVel_2.getFwImplObj().setImplictReboot();
                if (fwVersion >= MIN_FW_SUPPORT)
                {
                    commandName = "SystemRebootNowCommand";
                }
                else
                {
                    commandName = "SystemDeprecatedRebootNowCommand";
                }
                break;
            case REBOOTLOCKDOWN:
                EvnoVel_2.getFwImplObj().setImplictReboot();
                if (fwVersion >= MIN_FW_SUPPORT)
                {
                    commandName = "SystemRebootLockdownCommand";
                }
                else
                {
                    commandName = "SystemDeprecatedRebootLockdownCommand";
                }
                break;
            case REBOOTWHENIDLE:
                // On older firmware this case and the at-time case leave commandName null, so the
                // send block below is skipped and the call does nothing.
                if (fwVersion < MIN_FW_SUPPORT)
                {
                    break;
                }
                commandName = "SystemRebootWhenIdleCommand";
                break;
            case REBOOTATTIME:
                if (fwVersion < MIN_FW_SUPPORT)
                {
                    break;
                }
                commandName = "SystemRebootAtTimeCommand";
                break;
            default:
                // Unknown option codes exit before any command is built.
                return;
        }
        if (commandName != null)
        {
            GuiDataBunch data = new GuiDataBunch();
            // One entry addressed to systemId, carrying the command name and param as its value,
            // is wrapped in a bunch because executeSystemCommand takes a bunch.
            GuiDataEntry entry = new GuiDataEntry(systemId, commandName, param, new ArrayList());
            data.addGuiDataEntry(entry);

            try
            {
                EvnoVel_2.getFwImplObj().executeSystemCommand(systemId, data);
                // After a lockdown command is sent, ActionWaitForLockdown is run directly with a
                // null event; it is skipped if the send throws.
                if (option == REBOOTLOCKDOWN)
                {
                    new ActionWaitForLockdown(null).actionPerformed(null);
                }

            }
            catch (Exception ex)
            {
                // Failures are printed and not rethrown, so the caller gets no signal that the
                // reboot was not sent.
                ex.printStackTrace();
            }
        }
    }

    public void setVisiblePanels()
    {
        // Same version parsing as doReboot, with the same exception on a malformed version string.
        String[] fsplit = TSProperties.getFWVerion(EvnoVel_2.getFwImplObj().getSystemID()).split(" ");
        int fwVersion = Integer.parseInt(fsplit[0] + fsplit[1] + fsplit[2]);
        if (fwVersion < MIN_FW_SUPPORT)
        {
            // Hides the two choices doReboot would not send on this firmware; nothing here shows
            // them again or changes the selected option.
            idlePanel.setVisible(false);
            atTimePanel.setVisible(false);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel atTimePanel;
    private javax.swing.ButtonGroup group;
    private javax.swing.JPanel idlePanel;
    private javax.swing.JLabel minutesLabel;
    private javax.swing.JPanel minutesPanel;
    private javax.swing.JPanel lockdownPanel;
    private javax.swing.JTextField minutes;
    private javax.swing.JPanel nowPanel;
    private javax.swing.JRadioButton option1;
    private javax.swing.JRadioButton option2;
    private javax.swing.JRadioButton option3;
    private javax.swing.JRadioButton option4;
    private javax.swing.JButton setTime;
    private javax.swing.JTextField time;
    // End of variables declaration//GEN-END:variables

}
