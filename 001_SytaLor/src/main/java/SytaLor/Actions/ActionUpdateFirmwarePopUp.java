/*
 * Drives the firmware update wizard as a Swing dialog whose steps are chosen by
 * UpdateFirmwareState objects. Button clicks and window closing become UpdateFirmwareEvent objects
 * handled by processFirmwareEvent on the event thread. A state may return a next state, and
 * changeState then runs exit and entry actions; those actions call back into the UpdateFirmwareUI
 * methods here to switch controls, start the load (doUpdate) or send the reboot (doReboot). Loader
 * callbacks arrive on another thread and are moved to the event thread with invokeLater before
 * they touch the UI or the states. The fields path, rebootOption, rebootStarted, loadAborted and
 * cancelDialog carry data between these steps, and the result getters read them after the dialog
 * has closed.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GalneTix.Implem.CustomFileLoaders.TFLLoader;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/*
 * ActionUpdateFirmwarePopUp.java
 *
 * The firmware update wizard: the user selects a .TFL file, it is pushed to the
 * system, and the system is rebooted with the chosen reboot option. The steps
 * are driven by the UpdateFirmware state machine (UpdateFirmwareState.initFSM);
 * this class is its UpdateFirmwareUI and receives the load progress.
 * The constructor shows the dialog (modal) and returns when it is closed.
 */
public class ActionUpdateFirmwarePopUp extends BaseDialog implements UpdateFirmwareUI, FileLoaderProgressIndication
{
    /**
     * Identifies the system whose firmware version is shown and which receives the upload and the
     * reboot.
     */
    private Integer systemId;
    private EvnoVel_2 fw;
    /**
     * Holds the current state. It is replaced only in changeState, apart from the first assignment
     * in the constructor.
     */
    private UpdateFirmwareState state;

    /**
     * Set only by browseButtonPressed, and only when the chosen file yields a firmware version. It
     * is null after an invalid choice, and doUpdate passes it to uploadTFL.
     */
    private String path;
    /**
     * Set on the event thread in doReboot before the reboot thread starts. It is never cleared.
     */
    private boolean rebootStarted;
    private int rebootOption;
    /** set when the user stopped a running load: its end is no longer reported to the state machine */
    private boolean loadAborted;
    /**
     * Non-null only while specialFirmwareLoadCancel is showing its dialog, so loadEnded can
     * dispose it when the loader finishes.
     */
    private cancelFirmwareDialog cancelDialog;

    /**
     * Filled both by addTask and, in bulk, by notifyWorkQueue.
     */
    private DefaultListModel<String> taskListModel;

    public ActionUpdateFirmwarePopUp(Frame owner, Integer systemId, EvnoVel_2 fw)
    {
        super(owner);
        this.systemId = systemId;
        this.fw = fw;
        // The components must exist before the state machine starts, because its first entry
        // action calls the UI methods that use them.
        initComponents();
        getRootPane().getActionMap().remove("ESCAPE"); // no close on escape while loading

        // The first state's entryAction is called directly rather than through changeState,
        // because there is no earlier state to exit.
        state = UpdateFirmwareState.initFSM(this);
        state.entryAction();

        centreDialogPosition();
        // This is the last step, so everything the states need must be set up before it.
        setVisible(true);
    }

    private void initComponents()
    {
        introLabel = new JLabel();
        filePanel = new JPanel();
        filename = new JTextField();
        browseButton = new JButton();
        autoRebootCheck = new JCheckBox();
        rebootOptionsPanel = new RebootOptionsPanel();
        progressPanel = new JPanel();
        taskText = new JLabel();
        progress = new JProgressBar();
        detailsTabbedPane = new JTabbedPane();
        taskListModel = new DefaultListModel<String>();
        taskList = new JList<String>(taskListModel);
        logText = new JTextArea();
        buttonsPanel = new JPanel();
        detailsButton = new JButton();
        updateButton = new JButton();
        cancelButton = new JButton();

        // Window closing goes through the listener below, which acts only while Cancel is enabled.
        // The title-bar close is therefore refused in the same phases as the Cancel button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                if (cancelButton.isEnabled())
                {
                    // Sends the same event as the Cancel button, so the current state decides what
                    // closing means.
                    processFirmwareEvent(new UpdateFirmwareCancelPressed());
                }
            }
        });
        setTitle(properties.getValueFromKey("UpdateFW_Title"));
        setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/firmware-upgrade.png")).getImage());
        setResizable(false);

        // The {0} in the intro text is filled with the system's current firmware version from
        // TSProperties.
        introLabel.setText(MessageFormat.format(properties.getValueFromKey("UpdateFW_Intro"), TSProperties.getFirmwareVersion(systemId)));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(introLabel, gridBagConstraints);

        filePanel.setOpaque(false);
        filePanel.setLayout(new GridBagLayout());
        // The field is read-only; only browseButtonPressed writes it, either the chosen path or an
        // error text.
        filename.setEditable(false);
        filename.setColumns(40);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        filePanel.add(filename, gridBagConstraints);
        browseButton.setText(properties.getValueFromKey("Button_Browse"));
        browseButton.setOpaque(false);
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The chooser is not opened here; the current state handles the event and calls
                // browseButtonPressed if browsing is allowed.
                processFirmwareEvent(new UpdateFirmwareBrowseButtonPressed());
            }
        });
        filePanel.add(browseButton, new GridBagConstraints());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(filePanel, gridBagConstraints);

        autoRebootCheck.setText(properties.getValueFromKey("UpdateFW_AutoReboot"));
        autoRebootCheck.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(autoRebootCheck, gridBagConstraints);

        // Hidden until openRebootOptions shows it.
        rebootOptionsPanel.setVisible(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(rebootOptionsPanel, gridBagConstraints);

        progressPanel.setOpaque(false);
        progressPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        progressPanel.add(taskText, gridBagConstraints);
        // Shows the percentage. ProgressUpdate writes values from 0 to 100, and completeClone
        // fills the bar to its maximum.
        progress.setStringPainted(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        progressPanel.add(progress, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(progressPanel, gridBagConstraints);

        detailsTabbedPane.addTab(properties.getValueFromKey("UpdateFW_Tasks"), new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")), new JScrollPane(taskList));
        logText.setEditable(false);
        logText.setRows(8);
        logText.setFont(new java.awt.Font("DialogInput", 0, 11));
        detailsTabbedPane.addTab(properties.getValueFromKey("UpdateFW_Log"), new ImageIcon(getClass().getResource("/ImageResources/icons/attach.png")), new JScrollPane(logText));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Only the details pane has vertical weight, so it takes any extra height. After
        // showDetails or hideDetails, refreshDialog packs the dialog again.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(detailsTabbedPane, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());
        detailsButton.setOpaque(false);
        // The label is set by showDetails or hideDetails, which is why no text is given here.
        detailsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processFirmwareEvent(new UpdateFirmwareDetailsPressed());
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(detailsButton, gridBagConstraints);
        updateButton.setText(properties.getValueFromKey("UpdateFW_Update"));
        updateButton.setOpaque(false);
        // The label may be changed by modifyUpdateButton. openRebootOptions also posts this event,
        // so the states receive it both as a real click and as the automatic reboot.
        updateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processFirmwareEvent(new UpdateFirmwareUpdatePressed());
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(updateButton, gridBagConstraints);
        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                processFirmwareEvent(new UpdateFirmwareCancelPressed());
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);
    }

    // STATE MACHINE /////////////////////////////////////////////////////////////////////////////

    /**
     * Passes an event to the current state and enters the state it returns (event thread only).
     */
    private void processFirmwareEvent(UpdateFirmwareEvent event)
    {
        // A null result means the event leaves the machine in its current state.
        UpdateFirmwareState next = state.handleEvent(event);
        if (next != null)
        {
            changeState(next);
        }
    }

    private void changeState(UpdateFirmwareState next)
    {
        // The old state exits before the new one enters, so the UI settings of the new state are
        // the ones that stay.
        state.exitAction();
        state = next;
        state.entryAction();
    }

    /**
     * Hands an event from another thread to the state machine.
     */
    private void post(final UpdateFirmwareEvent event)
    {
        // Events are queued behind pending work on the event thread. This also applies to calls
        // made from the event thread, such as browseButtonPressed, startClone and
        // openRebootOptions: the event is then handled after the current handler and any state
        // change have finished, not inside them.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                processFirmwareEvent(event);
            }
        });
    }

    private void addTask(String task)
    {
        // Each task is recorded three times: appended to the task list, shown as the current task,
        // and written to the log.
        taskListModel.addElement(task);
        taskText.setText(task);
        log(task);
    }

    private void log(String text)
    {
        logText.append(text + "\n");
    }

    // UpdateFirmwareUI ///////////////////////////////////////////////////////////////////////////

    public void disableUpdateButton()
    {
        updateButton.setEnabled(false);
    }

    public void enableUpdateButton()
    {
        updateButton.setEnabled(true);
    }

    public void modifyUpdateButton(String newLabel)
    {
        updateButton.setText(newLabel);
    }

    /**
     * Pushes the selected firmware file to the system; the progress comes back through FileLoaderProgressIndication.
     */
    public void doUpdate()
    {
        // The bar is reset so that a repeated update starts from zero.
        progress.setValue(0);
        addTask(properties.getValueFromKey("UpdateFW_LoadFile"));
        // This object is passed as the progress listener; its FileLoaderProgressIndication methods
        // receive the loader's reports.
        fw.getGalneTix_IF().uploadTFL(systemId, path, this);
    }

    public void disableCancelButton()
    {
        cancelButton.setEnabled(false);
    }

    public void enableCancelButton()
    {
        cancelButton.setEnabled(true);
    }

    public void modifyCancelButton(String newLabel)
    {
        cancelButton.setText(newLabel);
    }

    public void showDetailsButton()
    {
        detailsButton.setVisible(true);
    }

    public void hideDetailsButton()
    {
        detailsButton.setVisible(false);
    }

    public void showDetails()
    {
        detailsTabbedPane.setVisible(true);
        // The arrows point the way the button will move the pane: left to hide it, right to show
        // it.
        detailsButton.setText("<< " + properties.getValueFromKey("UpdateFW_Details"));
    }

    public void hideDetails()
    {
        detailsTabbedPane.setVisible(false);
        detailsButton.setText(properties.getValueFromKey("UpdateFW_Details") + " >>");
    }

    public void showProgress()
    {
        progressPanel.setVisible(true);
    }

    public void hideProgress()
    {
        progressPanel.setVisible(false);
    }

    public void disableBrowseButton()
    {
        browseButton.setEnabled(false);
    }

    public void enableBrowseButton()
    {
        browseButton.setEnabled(true);
    }

    /**
     * Lets the user choose the firmware file and checks that it is a valid TFL file.
     */
    public void browseButtonPressed()
    {
        JFileChooser selectFile = new JFileChooser();
        selectFile.resetChoosableFileFilters();
        selectFile.setFileFilter(new TFLFilter());
        selectFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
        selectFile.setDialogTitle(properties.getValueFromKey("UpdateFW_WelvoTorFirmwareLoadFile"));
        // Cancelling or selecting nothing leaves path, the text field and the state unchanged, and
        // posts no event.
        if (selectFile.showOpenDialog(this) != JFileChooser.APPROVE_OPTION || selectFile.getSelectedFile() == null)
        {
            return;
        }
        String selected = selectFile.getSelectedFile().getAbsolutePath();
        // A non-null firmware version from TFLLoader is the only validity test applied to the
        // file.
        if (TFLLoader.getFirmwareVersion(selected) != null)
        {
            path = selected;
            filename.setText(path);
            // The event is posted, not processed, because this method itself runs while a state is
            // handling an event.
            post(new UpdateFirmwareValidFileSelected());
        }
        else
        {
            // Clearing path ensures that a file chosen earlier is not loaded after an invalid
            // choice.
            path = null;
            filename.setText(properties.getValueFromKey("UpdateFW_InvalidFileSelected"));
            post(new UpdateFirmwareInvalidFileSelected());
        }
    }

    public void disableAutoRebootCheck()
    {
        autoRebootCheck.setEnabled(false);
    }

    public void enableAutoRebootCheck()
    {
        autoRebootCheck.setEnabled(true);
    }

    /**
     * The unit clones the new files to its other boxes while it runs the TFL
     * load, and the load is reported complete only after that (the framework
     * passes on no separate clone progress): the clone is complete here.
     */
    public void startClone()
    {
        addTask(properties.getValueFromKey("UpdateFW_CloneFiles"));
        // Completion is posted straight away; it is handled after the current state change has
        // finished.
        post(new UpdateFirmwareCompleteClone());
    }

    public void stopClone()
    {
        // nothing runs on this side during the clone (see startClone)
    }

    /**
     * The firmware is on all boxes: next comes the reboot.
     */
    public void completeClone()
    {
        // The bar is set to its maximum rather than to 100, so it shows as full whatever its range
        // is.
        progress.setValue(progress.getMaximum());
        // The state is changed directly, not through an event. The new waiting state receives the
        // current state and this UI.
        changeState(new UpdateFirmwareWaitingRebootState(state, this));
    }

    public void refreshDialog()
    {
        // The dialog cannot be resized by the user, so after panels are shown or hidden it is
        // packed to its new preferred size.
        pack();
        validate();
    }

    public void closeUI()
    {
        dispose();
    }

    public void notifyUserAbort()
    {
        addTask(properties.getValueFromKey("UpdateFW_UserAbort"));
    }

    /**
     * Shows the reboot options; with the automatic reboot checked the reboot starts at once (reboot now).
     */
    public void openRebootOptions()
    {
        addTask(properties.getValueFromKey("UpdateFW_Reboot"));
        // The options panel is prepared before it becomes visible.
        rebootOptionsPanel.setVisiblePanels();
        rebootOptionsPanel.setVisible(true);
        if (autoRebootCheck.isSelected())
        {
            // Posting the event the Update button fires lets the states treat the automatic reboot
            // exactly like a click. It is handled after this entry action has finished.
            post(new UpdateFirmwareUpdatePressed());
        }
    }

    /**
     * Sends the reboot command with the chosen option.
     */
    public void doReboot()
    {
        // The option is read on the event thread before the worker starts, and getRebootOption
        // returns it after the dialog has closed.
        rebootOption = rebootOptionsPanel.getSelectedOption();
        final String param = rebootOptionsPanel.getParamter();
        // The option controls are disabled, so the choice cannot change while the reboot runs.
        rebootOptionsPanel.setButtonsEnabled(false);
        // The flag is set when the reboot command is started, not when it ends.
        rebootStarted = true;
        // The command runs on its own thread so the event thread stays free. RebootComplete is
        // posted after RebootOptionsPanel.doReboot returns, which brings the state machine back
        // onto the event thread.
        new Thread(new Runnable()
        {
            public void run()
            {
                RebootOptionsPanel.doReboot(systemId, rebootOption, param);
                post(new UpdateFirmwareRebootComplete());
            }
        }, "Firmware Reboot").start();
    }

    /**
     * A running load cannot be stopped: wait (at most the cancel dialog's timeout) until the loader ends.
     */
    public void specialFirmwareLoadCancel()
    {
        // The flag is set before the dialog opens, so a load end reported while the dialog is
        // waiting is not passed to the state machine.
        loadAborted = true;
        cancelDialog = new cancelFirmwareDialog();
        cancelDialog.setVisible(true);
        // Cleared after the wait, so loadEnded no longer has a dialog to dispose.
        cancelDialog = null;
    }

    // FileLoaderProgressIndication (loader thread) /////////////////////////////////////////////

    public void ProgressUpdate(final long current, final long total, String name)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Multiplying before dividing, in long, keeps the precision and avoids int
                // overflow. For example, current 512 and total 2048 give 51200 / 2048 = 25.
                progress.setValue((int) ((current * 100) / total));
            }
        });
    }

    public void notifyFileComplete()
    {
        // Only written to the log; the state machine is not told.
        postLogEvent("File complete");
    }

    public void notifyWorkQueue(final ArrayList<String> workQ)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The queued items go only into the task list, without changing the current task
                // text or the log.
                for (String work : workQ)
                {
                    taskListModel.addElement(work);
                }
            }
        });
    }

    public void notifyWorkItem(final String partitionType)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                addTask(partitionType);
            }
        });
    }

    public void notifyFail(final String msg)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The error text is recorded before the failure event is handed to loadEnded.
                addTask(properties.getValueFromKey("UpdateFW_Error") + ": " + msg);
                loadEnded(new UpdateFirmwareError());
            }
        });
    }

    public void notifyComplete()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                loadEnded(new UpdateFirmwareCompletePush());
            }
        });
    }

    private void loadEnded(UpdateFirmwareEvent event)
    {
        // A cancel dialog that is still waiting is closed as soon as the loader ends.
        if (cancelDialog != null)
        {
            cancelDialog.dispose();
        }
        // After a user abort, neither completion nor failure reaches the state machine.
        if (!loadAborted)
        {
            processFirmwareEvent(event);
        }
    }

    public void postLogEvent(final String event)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                log(event);
            }
        });
    }

    public boolean checkRead()
    {
        return true;
    }

    // RESULTS ///////////////////////////////////////////////////////////////////////////////////

    /**
     * @return true if the reboot that activates the new firmware was sent
     */
    public boolean rebootStarted()
    {
        return rebootStarted;
    }

    /**
     * @return the chosen reboot option (RebootOptionsPanel.REBOOTNOW .. REBOOTATTIME), 0 without reboot
     */
    public int getRebootOption()
    {
        return rebootOption;
    }

    /**
     * @return true if the dialog was left without starting the reboot (cancelled, aborted or failed)
     */
    public boolean cancelPressed()
    {
        // This is always the opposite of rebootStarted. For example, it returns true after a
        // successful load if the dialog was closed before the reboot was sent.
        return !rebootStarted;
    }

    private JLabel introLabel;
    private JPanel filePanel;
    private JTextField filename;
    private JButton browseButton;
    private JCheckBox autoRebootCheck;
    private RebootOptionsPanel rebootOptionsPanel;
    private JPanel progressPanel;
    private JLabel taskText;
    private JProgressBar progress;
    private JTabbedPane detailsTabbedPane;
    private JList<String> taskList;
    private JTextArea logText;
    private JPanel buttonsPanel;
    private JButton detailsButton;
    private JButton updateButton;
    private JButton cancelButton;
}
