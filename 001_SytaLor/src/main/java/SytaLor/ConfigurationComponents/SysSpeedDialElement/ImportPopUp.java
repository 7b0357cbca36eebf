/*
 * Shows the progress of a speed dial import in a dialog with a task label, a progress bar, a
 * Cancel/Close button, a Details button and a hidden tab pane holding the task list, error text
 * and log text. The constructor gathers the hunt group keys, SSD prefixes and last index for the
 * system. It then starts a ProgressBarRunner thread and an ImportTaskRunner thread, and the runner
 * reports back through the TaskListener callbacks and writes through the ILogger methods. Each
 * taskStarted adds a line to the task list, and the matching success, failure or timeout callback
 * replaces that line with a status. Failure and timeout turn Cancel into Close, and the next click
 * on it disposes the dialog.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObvoLor.BaseDialog;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.SortedSet;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class ImportPopUp
    extends BaseDialog
    implements TaskListener, ILogger {
    
    private Integer               systemID;  								// the systemID
    private GenericElementServices_IF serviceIF; 							// the service framework implementation
    
    private File                  file;      								// the file reference

    /**
     * Set by taskStarted and read by updateTask to pick the message template.
     */
    private String importState; // finite state machine state

    /**
     * progressThread runs pRunner and execThread runs the import; cancelActionPerformed interrupts
     * execThread and taskFailed interrupts progressThread.
     */
    private Thread                progressThread;
    private Thread                execThread;

    /**
     * Backs taskList; each line holds one task and, once it finishes, its status.
     */
    private DefaultListModel      taskListModel;
    private ProgressBarRunner     pRunner;

    /**
     * Both this and ssdPrefixes are passed unchanged to the import runner.
     */
    private Collection<Object []> huntGroupKeys;
	private SortedSet 		      ssdPrefixes;
    
    /**
     * initComponents must run first, because every later step uses the widgets it creates.
     */
    public ImportPopUp(java.awt.Frame parent, Integer inSystemID, GenericElementServices_IF inServiceIF, File inFile) {
        super(parent);
        initComponents();

        this.systemID = inSystemID;
        this.serviceIF = inServiceIF;
        this.file = inFile;
        // The pane is visible after initComponents, so this hides it and gives the details button
        // its text ending in ">>".
        hideDetails();
        
        // Replaces the DO_NOTHING_ON_CLOSE set in initComponents, so closing the window disposes
        // the dialog.
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        
        getRootPane().getActionMap().remove("ESCAPE"); // so that ESCAPE cannot be used to get rid of the dialog window
        
        // After centring, the next step moves the dialog 100 pixels up but never above 0, e.g. y
        // 250 becomes 150 and y 60 becomes 0.
        centreDialogPosition(); // centre the dialog on the screen
        
        // raise the location, just a bit
        setLocation(getLocation().x, getLocation().y - 100 > 0 ? getLocation().y - 100 : 0);
        
        taskListModel = new DefaultListModel();
        taskList.setModel(taskListModel);
        
        // pRunner drives the progress bar; its thread is created here but only started in start.
        pRunner = new ProgressBarRunner(progress, this);
        progressThread = new Thread(pRunner, "Progress Bar Thread");

                
        // line up parameters for the execute thread
		huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(this.systemID);
		// These values and the hunt group keys are fetched before the import runner is created, so
		// the runner gets them as fixed inputs.
		ssdPrefixes = SysSpeedDialHelper.getSSDPrefixes(systemID, serviceIF);
		int lastIndex = SysSpeedDialHelper.getLastIndex(systemID, serviceIF);
		
        // The dialog is passed twice, as the runner's TaskListener and as its ILogger.
        execThread     = new Thread(new ImportTaskRunner(this, this, systemID, file, ssdPrefixes, huntGroupKeys, lastIndex), "SSD Import execution Thread");        
        
        cancel.requestFocus(); // set initial focus to button "Cancel". Prevents that the task list has the focus initially
        
        // Both threads start before the first refresh, so callbacks can arrive while the
        // constructor is still finishing.
        start();
        refreshDialog();
    } // ImportPopUp

    /**
     * Starts the progress thread, then the import thread; a null thread is skipped.
     */
    public void start() {
        if(progressThread != null) {
            progressThread.start();
        }
        
        if(execThread != null) {
            execThread.start();
        }
    } // start

	/**
	 * Records the phase for updateTask, which appends a new task list line because no status is
	 * given.
	 */
	public synchronized void taskStarted(String currStateKey) {
		this.importState = currStateKey;
		updateTask(null);
		refreshDialog();
    }  
	/**
	 * Disables Cancel, marks the current task line with the timeout status, stops the progress bar
	 * through pRunner and then offers Close.
	 */
	public synchronized void taskTimedOut() {
	    cancel.setEnabled(false); //'Cancel' button has to be grayed out
		updateTask("SSD_Timeout");
        pRunner.done(); // stop the progress bar
        
        showClose();
        refreshDialog(); // one more refresh cycle to include the latest user interface updates
	} 
	
	/**
	 * Completes the current task line with the OK status and moves the bar to progressValue; the
	 * buttons stay as they are.
	 */
	public synchronized void taskSucceeded(int progressValue) {
		updateTask("SSD_OK");
		pRunner.done(progressValue); // progress bar
        
		refreshDialog(); // one more refresh cycle to include the latest user interface updates
	} 
	
	/**
	 * Unlike a timeout, this stops the progress thread by interrupting it, then marks the current
	 * task as failed and offers Close.
	 */
	public synchronized void taskFailed() {
	    cancel.setEnabled(false); //'Cancel' button has to be grayed out
	    progressThread.interrupt();

		updateTask("SSD_Failed");	    
	    
	    showClose(); // change 'Cancel' into 'Close' button
	    refreshDialog();
	}
    
    /**
     * Picks the message template for importState, then either appends it when there is no status
     * or replaces the last task list line with the template filled in with the status text; the
     * label shows the same text. An unknown state leaves tmpMessage null, so neither the list nor
     * the label changes.
     */
    public void updateTask(String additionalStatus) {
    	String tmpMessage = null;
    	
    	if (importState.equals("IDLE_STATE")) { 
    		cancel.setEnabled(false); //'Cancel' button has to be grayed out
    		
    		tmpMessage = "";
            
    		progressThread.run(); // start ticking and waiting
            execThread.run();    // get the import thread going
            
    	} else if (importState.equals("FILE_OPEN_STATE")) {
    		// Cancel is offered during file opening; importing greys it out and showClose then
    		// enables it again as Close.
    		cancel.setEnabled(true); //'Cancel' button has to be enabled
    		// Filling the second argument with the literal "{0}" leaves a slot for the status: a
    		// template such as "Opening {0} {1}" with file data.csv becomes "Opening data.csv
    		// {0}", and the status formatting below turns it into "Opening data.csv OK".
    		tmpMessage = MessageFormat.format(properties.getValueFromKey("IMPORT_FILE_OPENING"), new Object [] {file, "{0}"}); // a '{0}' was intentionally introduced. This saves one step with the following MessageFormat
		} else if (importState.equals("PARSING_STATE")) {
    		tmpMessage = properties.getValueFromKey("IMPORT_PARSING");
		} else if (importState.equals("IMPORTING_STATE")) {
	    	cancel.setEnabled(false); //'Cancel' button has to be grayed out
    		tmpMessage = properties.getValueFromKey("IMPORT_IMPORTING");
    		
    		showClose(); // change 'Cancel' into 'Close' button
    	}
    	
    	// An empty status counts as no status and appends a new line instead of replacing one.
    	if (tmpMessage != null) {
    		if ((additionalStatus != null) && !additionalStatus.isEmpty()) {
    			tmpMessage = MessageFormat.format(tmpMessage, new Object [] {properties.getValueFromKey(additionalStatus) });
    			
    			// Replaces the line added when the task started, so each task ends up as a single
    			// line.
    			replaceLastItemInTaskList(tmpMessage);
    		} else {
    			addNewItemToTaskList(tmpMessage, null);
    		}

    		taskText.setText(tmpMessage);
    	}
    }
        
    /**
     * Changes visibility only when it differs, so repeated calls have no effect; hideDetailsButton
     * works the same way.
     */
    public synchronized void showDetailsButton() {
        if(detailsButton.isVisible() == false) {
            detailsButton.setVisible(true);
        }
    }
    
    public synchronized void hideDetailsButton() {
        if(detailsButton.isVisible() == true) {
            detailsButton.setVisible(false);
        }
    }
    
    /**
     * Shows the tab pane, switches the button text to the "<<" form and repacks so the dialog
     * grows to fit the pane.
     */
    public synchronized void showDetails() {
        if(detailsTabbedPane.isVisible() == false) {
            detailsTabbedPane.setVisible(true);
            detailsButton.setText("<< " + properties.getValueFromKey("SSD_Details"));

            refreshDialog();
        }
    }

    /**
     * Reuses the cancel button: its text and action command become the localized close text, which
     * sends the next click to closeUI in cancelActionPerformed.
     */
    public synchronized void showClose() {
        cancel.setVisible(true);
        cancel.setText(properties.getValueFromKey("Button_Close"));
        cancel.setActionCommand(properties.getValueFromKey("Button_Close"));

        cancel.setEnabled(true);
    }

    /**
     * Mirrors showDetails: hides the pane, sets the ">>" text and repacks so the dialog shrinks.
     */
    public synchronized void hideDetails() {
        if(detailsTabbedPane.isVisible() == true) {
            detailsTabbedPane.setVisible(false);
            detailsButton.setText(properties.getValueFromKey("SSD_Details") + " >>");

            refreshDialog();
        }        
    }


    /**
     * Formats strData with params when they are given, otherwise adds it as is; a null strData
     * adds nothing.
     */
    public void addNewItemToTaskList(String strData, Object[] params) {
    	  if (strData != null) {
        		if (params != null) {
        			taskListModel.addElement(MessageFormat.format(strData, params));
        		} else {
            		taskListModel.addElement(strData);
        		}
        }
    	
    }

    /**
     * Removes the last line when there is one, then appends strData, so on an empty list it only
     * adds.
     */
    public void replaceLastItemInTaskList(String strData) {
		if (!taskListModel.isEmpty()) {
			String tmpLastTaskString = (String)taskListModel.lastElement();
		    
			taskListModel.removeElement(tmpLastTaskString);
		}
		
		addNewItemToTaskList(strData, null);
    }
    
    /**
     * Builds the widgets: the control row sits at row 1, with the task label and progress bar on
     * the left and the buttons on the right, and the details tab pane sits at row 2 with weighty
     * 1, so it takes all extra height.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        detailsTabbedPane = new javax.swing.JTabbedPane();
        taskListPane = new javax.swing.JScrollPane();
        taskList = new javax.swing.JList();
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

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        setTitle(bundle.getString("SSD_ImportingDlgTitle")); // NOI18N
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The dialog is at least 600 by 150 pixels and cannot be resized by the user; its size
        // follows pack.
        setMinimumSize(new java.awt.Dimension(600, 150));
        setResizable(false);

        detailsTabbedPane.setName(""); // NOI18N

        taskListPane.setViewportView(taskList);

        detailsTabbedPane.addTab(bundle.getString("UpdateFW_Tasks"), new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")), taskListPane); // NOI18N

        // Error text is red and log text is blue, and both areas are read-only.
        ErrorArea.setColumns(20);
        ErrorArea.setEditable(false);
        ErrorArea.setFont(new java.awt.Font("DialogInput", 0, 11));
        ErrorArea.setForeground(new java.awt.Color(255, 0, 0));
        ErrorArea.setRows(5);
        ErrorPane.setViewportView(ErrorArea);

        detailsTabbedPane.addTab(bundle.getString("UpdateFW_Error"), new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png")), ErrorPane); // NOI18N

        LogPane.setAutoscrolls(true);

        LogText.setColumns(20);
        LogText.setEditable(false);
        LogText.setFont(new java.awt.Font("DialogInput", 0, 11));
        LogText.setForeground(new java.awt.Color(0, 51, 204));
        LogText.setRows(5);
        LogPane.setViewportView(LogText);

        detailsTabbedPane.addTab(bundle.getString("UpdateFW_Log"), new javax.swing.ImageIcon(getClass().getResource("/ImageResources/icons/attach.png")), LogPane); // NOI18N

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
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

        progress.setFont(new java.awt.Font("Tahoma", 1, 12));
        progress.setForeground(new java.awt.Color(102, 153, 255));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        ProgressPanel.add(progress, gridBagConstraints);

        labelPanel.setOpaque(false);
        labelPanel.setLayout(new java.awt.GridBagLayout());

        taskLabel.setFont(taskLabel.getFont().deriveFont(taskLabel.getFont().getStyle() | java.awt.Font.BOLD));
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        taskLabel.setText(bundle1.getString("TASK_LABEL")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 10);
        labelPanel.add(taskLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Weight 1000 against the label's default of 0 gives the spare width to the task text
        // rather than to the label.
        gridBagConstraints.weightx = 1000.0;
        labelPanel.add(taskText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        ProgressPanel.add(labelPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1000.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        control.add(ProgressPanel, gridBagConstraints);

        buttons.setOpaque(false);
        buttons.setPreferredSize(new java.awt.Dimension(140, 99));
        buttons.setLayout(new java.awt.GridBagLayout());

        detailsButton.setText(bundle.getString("UpdateFW_Details")); // NOI18N
        detailsButton.setOpaque(false);
        detailsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                detailsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttons.add(detailsButton, gridBagConstraints);

        cancel.setText(bundle.getString("Button_Cancel")); // NOI18N
        // Cancel starts disabled; only updateTask during file opening or showClose enables it.
        cancel.setEnabled(false);
        cancel.setOpaque(false);
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttons.add(cancel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        control.add(buttons, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(control, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    /**
     * Toggles the details pane based on whether it is visible now.
     */
    private void detailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_detailsButtonActionPerformed
        if(detailsTabbedPane.isVisible()) {
            hideDetails();
        } else {
            showDetails();
        }            
    }//GEN-LAST:event_detailsButtonActionPerformed

    /**
     * While the command matches the localized cancel text, a click interrupts the import thread
     * and reports failure; any other command, such as the close text set by showClose, disposes
     * the dialog. JButton returns its text as the command until one is set.
     */
    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelActionPerformed
        if(evt.getActionCommand().equals(properties.getValueFromKey("Button_Cancel"))) {
            if (execThread != null) {
            	execThread.interrupt();
            }
  
            if(progressThread != null) {
                taskFailed(); // jump to the failed state, which leads to a 'Close' button to appear
            }
        } else {
            closeUI();
       }
    }//GEN-LAST:event_cancelActionPerformed


    public void closeUI() {
        this.dispose();
    }
    /**
     * pack resizes the dialog to the preferred size of its contents and validate lays them out; it
     * is called after each visible change.
     */
    public synchronized void refreshDialog() {
        pack();
        validate();
    }

	// begin of the implementation of ILogger
    public void append(String message, Object[] params) {
    	// Looks up the key's text, formats it with params and appends it to the log tab.
    	String output = MessageFormat.format(properties.getValueFromKey(message), params);
    	
       	LogText.append(output);
    } 
    
    public void append(String key) {
       	LogText.append(properties.getValueFromKey(key));
    } 
   
    /**
     * Error output goes to both the log tab and the error tab, so the log stays complete.
     */
    public void error(String message, Object[] params) {
    	String output = MessageFormat.format(properties.getValueFromKey(message), params);
    	
       	LogText.append(output);
       	ErrorArea.append(output);
    }
    
    /**
     * Same as the formatted error, but the text is used as looked up, without arguments.
     */
    public void error(String key) {
    	String output = properties.getValueFromKey(key);
    	
       	LogText.append(output);
       	ErrorArea.append(output);
    } 
// end of the implementation of ILogger
    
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
    
}
