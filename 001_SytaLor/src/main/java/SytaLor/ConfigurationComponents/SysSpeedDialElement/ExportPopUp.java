/*
 * Dialog that follows an export for a system to a file, with status text, a progress bar, a task
 * list and tabs for errors and log output. The constructor builds the form, creates a progress-bar
 * runner and an export runner on two threads, and starts both. The export runner receives the
 * dialog twice, so it can report through the TaskListener callbacks and through the ILogger append
 * and error methods. taskStarted stores a state name that updateTask turns into a status line and
 * button state. The success, failure and timeout callbacks rewrite the last task line with an
 * outcome label. The cancel button becomes a Close button through showClose, and its action
 * handler tells the two roles apart by action command.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObvoLor.BaseDialog;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Frame;
import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;

public class ExportPopUp extends BaseDialog implements TaskListener, ILogger
{
    private Integer systemID;
    private GenericElementServices_IF serviceIF;
    private File file;
    /**
     * Last state name passed to taskStarted. updateTask calls equals on it, so taskStarted must
     * run before any updateTask call.
     */
    private String exportState;
    private Thread progressThread;
    private Thread execThread;
    /**
     * Backing model of the task list; each status line is one element, and outcome updates replace
     * the last element.
     */
    private DefaultListModel taskListModel;
    private ProgressBarRunner pRunner;

    /** Creates the <code>ExportPopUp</code> dialog box and starts the export.
     */
    public ExportPopUp(Frame parentFrame, Integer systemID, GenericElementServices_IF serviceIF, File file)
    {
        super(parentFrame);
        initComponents();

        this.systemID = systemID;
        this.serviceIF = serviceIF;
        this.file = file;
        // The tabbed pane is visible after initComponents, so this call collapses the details and
        // sets the "label >>" text on the button.
        hideDetails();
        // Replaces the DO_NOTHING_ON_CLOSE set in initComponents, so the window's close control
        // disposes the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Removes the action named "ESCAPE" from the root pane's action map, so a key binding that
        // refers to it finds no action.
        getRootPane().getActionMap().remove("ESCAPE");
        centreDialogPosition();
        // Moves the centred dialog 100 pixels up and clamps it at the top edge: a y of 300 becomes
        // 200, and a y of 60 becomes 0.
        setLocation(getLocation().x,
                    (getLocation().y - 100) > 0 ? getLocation().y - 100: 0);

        taskListModel = new DefaultListModel();
        taskList.setModel(taskListModel);
        pRunner = new ProgressBarRunner(progress, this);
        progressThread = new Thread(pRunner, "Progress Bar Thread");
        // The dialog is passed twice, once in each of its TaskListener and ILogger roles.
        execThread = new Thread(new ExportTaskRunner(this, this, systemID, file), "SSD Export execution Thread");
        
        cancel.requestFocus();
        // Both threads start before the constructor's final refresh, so callbacks can arrive while
        // construction is finishing; the callbacks and refreshDialog are synchronized on the
        // dialog.
        start();
        refreshDialog();
    }

    public void start()
    {
        // A Thread can only be started once; a second call to start throws
        // IllegalThreadStateException.
        if (progressThread!=null)
        {
            progressThread.start();
        }
        if (execThread!=null)
        {
            execThread.start();
        }
    }
    
    @Override
    public synchronized void taskStarted(String state)
    {
        exportState = state;
        // Passing null appends a new status line for the state instead of replacing the last one.
        updateTask(null);
        refreshDialog();
    }

    @Override
    public synchronized void taskTimedOut()
    {
        // The button is hidden first and shown again by showClose, now reading Close.
        cancel.setVisible(false);
        pRunner.done();
        // This formats the current state's pattern with the timeout label and replaces the last
        // task line with the result.
        updateTask("SSD_Timeout");
        showClose();
        refreshDialog();
    }

    @Override
    public synchronized void taskSucceeded(int numAffectedButtons)
    {
        // The last line becomes the state's pattern filled with the OK label, and the progress
        // runner is then finished with the count of affected buttons.
        updateTask("SSD_OK");
        pRunner.done(numAffectedButtons);
        refreshDialog();
    }

    @Override
    public synchronized void taskFailed()
    {
        cancel.setVisible(false);
        // On failure the progress thread is interrupted, not finished through done.
        progressThread.interrupt();
        updateTask("SSD_Failed");
        showClose();
        refreshDialog();
    }

    /**
     * Chooses a status pattern for the stored state. Without a label the pattern is appended as a
     * new line. With a label, the label's translated text fills the {0} placeholder and replaces
     * the last line. For example, READING_STATE first appends the reading text, and a later
     * updateTask("SSD_OK") rewrites that same line with the OK text inserted. A state not listed
     * here leaves the pattern null, and nothing changes.
     */
    public void updateTask(String specReadLabel)
    {
        String taskStateUpdate = null;

        if (exportState.equals("IDLE_STATE"))
        {
            cancel.setEnabled(false);
            taskStateUpdate = "";
            progressThread.run();
            execThread.run();
        }
        else if (exportState.equals("FILE_OPEN_STATE"))
        {
            cancel.setEnabled(true);
            // The file is argument 0 and the literal "{0}" is argument 1. If the pattern places
            // argument 1, the result keeps a {0} placeholder that a later call with a label fills.
            taskStateUpdate = MessageFormat.format(properties.getValueFromKey("EXPORT_FILE_OPENING"), file, "{0}");
        }
        else if (exportState.equals("READING_STATE"))
        {
            taskStateUpdate = properties.getValueFromKey("EXPORT_READING");
        }
        else if (exportState.equals("EXPORTING_STATE"))
        {
            cancel.setEnabled(false);
            taskStateUpdate = properties.getValueFromKey("EXPORT_EXPORTING");
            // Once exporting begins, cancelling is disabled and the button already turns into
            // Close.
            showClose();
        }

        if (taskStateUpdate != null)
        {
            // An empty label is treated like null, so the line is appended rather than replacing
            // the last one.
            if (specReadLabel != null && !specReadLabel.isEmpty())
            {
                taskStateUpdate = MessageFormat.format(taskStateUpdate,
                                                       properties.getValueFromKey(specReadLabel));

                replaceLastItemInTaskList(taskStateUpdate);
            }
            else
            {
                addNewItemToTaskList(taskStateUpdate, null);
            }
            // The status label always mirrors the newest task line.
            taskText.setText(taskStateUpdate);
        }
    }
    
    public synchronized void showDetailsButton()
    {
        // The visibility checks avoid redundant setVisible calls and, in showDetails and
        // hideDetails, redundant re-packing.
        if (!detailsButton.isVisible())
        {
            detailsButton.setVisible(true);
        }
    }
    
    public synchronized void hideDetailsButton()
    {
        if (detailsButton.isVisible())
        {
            detailsButton.setVisible(false);
        }
    }

    public synchronized void showDetails()
    {
        if (!detailsTabbedPane.isVisible())
        {
            detailsTabbedPane.setVisible(true);
            // The arrows point the way the next click will move the details area: "<<" collapses
            // it and ">>" expands it.
            detailsButton.setText("<< " + properties.getValueFromKey("SSD_Details"));
            refreshDialog();
        }
    }

    public synchronized void hideDetails()
    {
        if (detailsTabbedPane.isVisible())
        {
            detailsTabbedPane.setVisible(false);
            detailsButton.setText(properties.getValueFromKey("SSD_Details") + " >>");
            refreshDialog();
        }
    }

    public synchronized void showClose()
    {
        cancel.setVisible(true);
        cancel.setText(properties.getValueFromKey("Button_Close"));
        // cancelActionPerformed compares the action command with the Button_Cancel text; once the
        // command is the Close text, every later click takes the closeUI path.
        cancel.setActionCommand(properties.getValueFromKey("Button_Close"));
        cancel.setEnabled(true);
    }



    /**
     * A null pattern is ignored. With null args the pattern is stored unformatted, so any braces
     * in it stay literal.
     */
    public void addNewItemToTaskList(String patternStringUpdate, Object[] args)
    {
        if (patternStringUpdate!=null)
        {
            if (args!=null)
            {
                taskListModel.addElement(MessageFormat.format(patternStringUpdate, args));
            }
            else
            {
                taskListModel.addElement(patternStringUpdate);
            }
        }
    }

    public void replaceLastItemInTaskList(String replacementText)
    {
        if (!taskListModel.isEmpty())
        {
            // removeElement deletes the first element equal to this text, which is the last
            // element unless the same text also appears earlier. With an empty list, the method
            // just appends.
            String currentItemText = (String)taskListModel.lastElement();
            taskListModel.removeElement(currentItemText);
        }
        addNewItemToTaskList(replacementText, null);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */

    private void initComponents()
    {

        detailsTabbedPane = new javax.swing.JTabbedPane();
        taskListPane = new javax.swing.JScrollPane();
        taskList = new javax.swing.JList<>();
        ErrorPane = new javax.swing.JScrollPane();
        ErrorArea = new javax.swing.JTextArea();
        LogPane = new javax.swing.JScrollPane();
        LogText = new javax.swing.JTextArea();
        control = new javax.swing.JPanel();
        ProgressPanel = new javax.swing.JPanel();
        progress = new javax.swing.JProgressBar();
        labelPanel = new javax.swing.JPanel();
        taskLabel = new javax.swing.JLabel();
        taskText = new javax.swing.JLabel();
        buttons = new javax.swing.JPanel();
        detailsButton = new javax.swing.JButton();
        cancel = new javax.swing.JButton();

        // The constructor replaces this with DISPOSE_ON_CLOSE after the form is built.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        setTitle(bundle.getString("SSD_ExportingDlgTitle"));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMinimumSize(new java.awt.Dimension(600, 150));
        setResizable(false);

        detailsTabbedPane.setName(""); // NOI18N

        taskListPane.setViewportView(taskList);

        // The three tabs hold, in order, the task list, the red error text and the blue log text.
        detailsTabbedPane.addTab(bundle.getString("UpdateFW_Tasks"), new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")), taskListPane); // NOI18N

        ErrorArea.setColumns(20);
        ErrorArea.setEditable(false);
        ErrorArea.setFont(new java.awt.Font("DialogInput", 0, 11)); // NOI18N
        ErrorArea.setForeground(new java.awt.Color(255, 0, 0));
        ErrorArea.setRows(5);
        ErrorPane.setViewportView(ErrorArea);

        detailsTabbedPane.addTab(bundle.getString("UpdateFW_Error"), new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png")), ErrorPane); // NOI18N

        LogPane.setAutoscrolls(true);

        LogText.setColumns(20);
        LogText.setEditable(false);
        LogText.setFont(new java.awt.Font("DialogInput", 0, 11)); // NOI18N
        LogText.setForeground(new java.awt.Color(0, 51, 204));
        LogText.setRows(5);
        LogPane.setViewportView(LogText);

        detailsTabbedPane.addTab(bundle.getString("UpdateFW_Log"), new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/attach.png")), LogPane); // NOI18N

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(detailsTabbedPane, gridBagConstraints);

        control.setOpaque(false);
        control.setPreferredSize(new java.awt.Dimension(335, 66));
        control.setLayout(new java.awt.GridBagLayout());

        ProgressPanel.setEnabled(false);
        ProgressPanel.setOpaque(false);
        ProgressPanel.setLayout(new java.awt.GridBagLayout());

        progress.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        progress.setForeground(new java.awt.Color(102, 153, 255));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        ProgressPanel.add(progress, gridBagConstraints1);

        labelPanel.setOpaque(false);
        labelPanel.setLayout(new java.awt.GridBagLayout());

        taskLabel.setFont(taskLabel.getFont().deriveFont(taskLabel.getFont().getStyle() | java.awt.Font.BOLD));
        ResourceBundle bundle1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        taskLabel.setText(bundle1.getString("TASK_LABEL")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 10);
        labelPanel.add(taskLabel, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // With the label at weight 0, the text cell takes all extra width in its row, so long
        // status lines stretch rightwards.
        gridBagConstraints3.weightx = 1000.0;
        labelPanel.add(taskText, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        ProgressPanel.add(labelPanel, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridheight = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        // The weights are 1000 against the buttons panel's 1.0, so the progress area receives
        // about 1000/1001 of any extra width.
        gridBagConstraints5.weightx = 1000.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(0, 5, 0, 5);
        control.add(ProgressPanel, gridBagConstraints5);

        buttons.setOpaque(false);
        buttons.setPreferredSize(new java.awt.Dimension(140, 99));
        buttons.setLayout(new java.awt.GridBagLayout());

        detailsButton.setText(bundle.getString("UpdateFW_Details"));
        detailsButton.setOpaque(false);
        detailsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                detailsButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        buttons.add(detailsButton, gridBagConstraints6);

        cancel.setText(bundle.getString("Button_Cancel"));
        // The button starts disabled; it is enabled by FILE_OPEN_STATE or by showClose.
        cancel.setEnabled(false);
        cancel.setOpaque(false);
        cancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        buttons.add(cancel, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints8.weightx = 1.0;
        control.add(buttons, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(control, gridBagConstraints9);

        pack();
    }//GEN-END:initComponents

    private void detailsButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_detailsButtonActionPerformed
    {//GEN-HEADEREND:event_detailsButtonActionPerformed
        if (detailsTabbedPane.isVisible())
        {
            hideDetails();
        }
        else
        {
            showDetails();
        }
    }//GEN-LAST:event_detailsButtonActionPerformed

    private void cancelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelActionPerformed
    {//GEN-HEADEREND:event_cancelActionPerformed
        // In the Cancel role, the export thread is interrupted first, then taskFailed hides the
        // button, interrupts the progress thread, records the failure and turns the button into
        // Close. Any other command closes the dialog.
        if (evt.getActionCommand().equals(properties.getValueFromKey("Button_Cancel")))
        {
            if (execThread!=null)
            {
                execThread.interrupt();
            }
            if (progressThread!=null)
            {
                taskFailed();
            }
        }
        else
            closeUI();
    }//GEN-LAST:event_cancelActionPerformed

    // Closing
    public void closeUI()
    {
        dispose();
    }

    public synchronized void refreshDialog()
    {
        // The dialog is not resizable, so pack is what adapts its size after details are toggled
        // or text changes.
        pack();
        validate();
    }

    @Override
    public void append(String specReadLabel, Object[] inserts)
    {
        // JTextArea.append adds no separator, so each translated message must carry its own line
        // breaks.
        String transl = MessageFormat.format(properties.getValueFromKey(specReadLabel),inserts);
        LogText.append(transl);
    }

    @Override
    public void append(String specReadLabel)
    {
        LogText.append(properties.getValueFromKey(specReadLabel));
    }

    @Override
    public void error(String specReadLabel, Object[] inserts)
    {
        // Errors go to both the log tab and the error tab, so the log shows them in sequence with
        // ordinary messages.
        String transl = MessageFormat.format(properties.getValueFromKey(specReadLabel),inserts);
        LogText.append(transl);
        ErrorArea.append(transl);
    }

    @Override
    public void error(String specReadLabel)
    {
        String transl = properties.getValueFromKey(specReadLabel);
        LogText.append(transl);
        ErrorArea.append(transl);
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea ErrorArea;
    private javax.swing.JScrollPane ErrorPane;
    private javax.swing.JScrollPane LogPane;
    private javax.swing.JTextArea LogText;
    private javax.swing.JPanel ProgressPanel;
    private javax.swing.JPanel buttons;
    private javax.swing.JButton cancel;
    private javax.swing.JPanel control;
    private javax.swing.JButton detailsButton;
    private javax.swing.JTabbedPane detailsTabbedPane;
    private javax.swing.JPanel labelPanel;
    private javax.swing.JProgressBar progress;
    private javax.swing.JLabel taskLabel;
    private javax.swing.JList taskList;
    private javax.swing.JScrollPane taskListPane;
    private javax.swing.JLabel taskText;
    // End of variables declaration//GEN-END:variables
}
