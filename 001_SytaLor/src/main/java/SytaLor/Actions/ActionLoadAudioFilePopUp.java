/*
 * Shows a dialog where the user picks a WAV file, checks it with VoiceFileHeader.checkFile, can
 * preview it as an AudioClip, and on Load passes the path to one of three upload calls on the
 * framework, chosen by the type code. The dialog passes itself as the
 * FileLoaderProgressIndication, so the upload drives the progress bar through ProgressUpdate,
 * closes the dialog through notifyComplete, and shows an error and a Close button through
 * notifyFail. loadString is the shared gate: it is non-null only after a file passes the check,
 * and Load and preview both use it. stopPlayer runs before browsing, loading, cancelling and
 * disposing, so a preview never outlives those steps.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import GalneTix.Implem.InputFilters.VoiceFileHeader;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.applet.Applet;
import java.applet.AudioClip;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class ActionLoadAudioFilePopUp extends BaseDialog implements FileLoaderProgressIndication {

    /**
     * Identifies the system being loaded; when it is null, Browse opens no chooser, so Load can
     * never become enabled.
     */
    private Integer systemID;
    /**
     * Absolute path of the last file that passed the voice file check, or null; Load does nothing
     * while this is null.
     */
    private String loadString;
    /**
     * Used as the dialog title and as the chooser's title, approve button text and tooltip.
     */
    private String title;
    /**
     * Extra data for the personal greeting upload; a LOAD_PG load with this null goes straight to
     * notifyFail.
     */
    private Object[] parm;
    /**
     * One of the LOAD_ codes; OKButtonActionPerformed uses it to pick the upload call, and any
     * value outside them fails.
     */
    private int type;
    /**
     * Clip being previewed, or null once stopPlayer has run.
     */
    private AudioClip ac;
    /**
     * Set by play and cleared only by stopPlayer, so Play is ignored until Stop, Browse, Load or
     * close, even after the clip has finished.
     */
    boolean isPlaying;

    //Upload types
    public static final int LOAD_MOH = 0;
    /**
     * LOAD_AA1 to LOAD_AA9 must stay contiguous because Load tests the range and derives the slot
     * as 1 + type - LOAD_AA1, e.g. LOAD_AA4 gives slot 4.
     */
    public static final int LOAD_AA1 = 1;
    public static final int LOAD_AA2 = 2;
    public static final int LOAD_AA3 = 3;
    public static final int LOAD_AA4 = 4;
    public static final int LOAD_AA5 = 5;
    public static final int LOAD_AA6 = 6;
    public static final int LOAD_AA7 = 7;
    public static final int LOAD_AA8 = 8;
    public static final int LOAD_AA9 = 9;
    /**
     * Needs the parms constructor argument; see parm.
     */
    public static final int LOAD_PG = 10;

    //Image storage for audio playback controls
    private ImageIcon[] playSet = new ImageIcon[]{
            new ImageIcon(getClass().getResource("/ImageResources/icons/play_small.png")),
            new ImageIcon(getClass().getResource("/ImageResources/icons/play_blue.png")),
            new ImageIcon(getClass().getResource("/ImageResources/icons/play_gray.png"))};
    /**
     * Both icon sets use the same index order, 0 small, 1 blue and 2 gray, which updateMediaIcons
     * relies on.
     */
    private ImageIcon[] stopSet = new ImageIcon[]{
            new ImageIcon(getClass().getResource("/ImageResources/icons/stop_small.png")),
            new ImageIcon(getClass().getResource("/ImageResources/icons/stop_blue.png")),
            new ImageIcon(getClass().getResource("/ImageResources/icons/stop_gray.png"))};

    /**
     * Passes null extras, which is enough for every type except LOAD_PG.
     */
    public ActionLoadAudioFilePopUp (Frame owner, Integer systemID, String title, int type) {
        this(owner, systemID, title, type, null);
    }

    /**
     * initComponents must run first, because the lines after it hide and style components it
     * creates.
     */
    public ActionLoadAudioFilePopUp (Frame owner, Integer systemID, String title, int type, Object[] parms) {
        super(owner);
        this.systemID = systemID;
        initComponents();
        // The bar stays hidden until a load starts, and the audio controls until a valid file is
        // chosen; pack afterwards sizes the dialog without them.
        progress.setVisible(false);
        this.title = title;
        this.type = type;
        parm = parms;
        audioControlsPanel.setVisible(false);
        isPlaying = false;
        ac = null;

        setTitle(title);
        loadString = null;
        stopButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        playButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        pack();
        // With the ESCAPE entry gone from the root pane's action map, an Escape key binding to
        // that name finds no action and does nothing.
        this.getRootPane().getActionMap().remove("ESCAPE");
        centreDialogPosition();

        setIconImage(new ImageIcon(getClass().getResource("/ImageResources/icons/music_small.png")).getImage());
        setVisible(true);
    }

    /**
     * Lays out three rows: the info label, then a work panel with the filename and Browse on its
     * first row and the progress bar and audio controls on its second, then Load and Cancel at the
     * bottom right.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        GridBagConstraints gridBagConstraints;

        contentPanel = new JPanel();
        info = new JLabel();
        workPanel = new JPanel();
        filename = new JTextField();
        browse = new JButton();
        progress = new JProgressBar();
        audioControlsPanel = new JPanel();
        stopButton = new JButton();
        playButton = new JButton();
        buttonPanel = new JPanel();
        OKButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(450, 175));
        contentPanel.setLayout(new GridBagLayout());

	// getString throws MissingResourceException if a key is absent from this bundle.
	ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        info.setText(bundle.getString("AUDIO_FILE_TEXT"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        contentPanel.add(info, gridBagConstraints);

        workPanel.setOpaque(false);
        workPanel.setLayout(new GridBagLayout());

        // Read-only, so the shown text only changes through updateSelectedFile.
        filename.setEditable(false);
        filename.setText(bundle.getString("CHOOSE_FILE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        workPanel.add(filename, gridBagConstraints);

        browse.setText(bundle.getString("Button_Browse"));
        browse.setOpaque(false);
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        workPanel.add(browse, gridBagConstraints);

        progress.setStringPainted(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        workPanel.add(progress, gridBagConstraints);

        audioControlsPanel.setOpaque(false);
        audioControlsPanel.setLayout(new GridBagLayout());

        stopButton.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/stop_small.png")));
        stopButton.setBorder(null);
        stopButton.setContentAreaFilled(false);
        stopButton.setFocusable(false);
        stopButton.setRolloverIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/stop_blue.png")));
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        audioControlsPanel.add(stopButton, gridBagConstraints);

        playButton.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/play_small.png")));
        playButton.setBorder(null);
        playButton.setContentAreaFilled(false);
        playButton.setFocusable(false);
        playButton.setRolloverIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/play_blue.png")));
        playButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                playButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        audioControlsPanel.add(playButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        workPanel.add(audioControlsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(workPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        OKButton.setText(bundle.getString("Button_Load"));
        // Starts disabled; only updateSelectedFile enables it, after a file passes the check.
        OKButton.setEnabled(false);
        OKButton.setOpaque(false);
        OKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(OKButton, gridBagConstraints);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 0, 5);
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    /**
     * Does nothing without a validated file; otherwise it locks the dialog, stops any preview and
     * starts the upload with this dialog as the progress listener.
     */
    private void OKButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_OKButtonActionPerformed
        if (loadString != null) {
            // Window closing is ignored while the upload runs, so only the callbacks or the Close
            // button can end the dialog.
            this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            progress.setVisible(true);
            OKButton.setEnabled(false);
            cancelButton.setEnabled(false);
            browse.setEnabled(false);
            stopPlayer();
            pack();
            setVisible(true);
            if (type == ActionLoadAudioFilePopUp.LOAD_MOH) {
                EvnoVel_2.getFwImplObj().getGalneTix_IF().uploadMusicOnHold(systemID, loadString, this);
            } else if ((type >= ActionLoadAudioFilePopUp.LOAD_AA1) && (type <= ActionLoadAudioFilePopUp.LOAD_AA9)) {
                // Example: type LOAD_AA1 (1) uploads to slot 1 + 1 - 1 = 1.
                EvnoVel_2.getFwImplObj().getGalneTix_IF().uploadAutoAttendant(systemID, loadString, (1 + type - LOAD_AA1), this);
            } else if (type == ActionLoadAudioFilePopUp.LOAD_PG) {
                if (parm != null) {
                    EvnoVel_2.getFwImplObj().getGalneTix_IF().uploadPersonalGreeting(systemID, loadString, parm, this);
                } else {
                    // notifyFail re-enables only the Cancel/Close button, while Load and Browse
                    // stay disabled.
                    notifyFail("ERROR");
                }
            } else {
                notifyFail("ERROR");
            }
            // Still DO_NOTHING_ON_CLOSE after a local failure, so the re-enabled Close button is
            // the way out.
            this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
    }//GEN-LAST:event_OKButtonActionPerformed

    /**
     * Stops any preview, then opens a chooser at the last saved path; nothing happens when
     * systemID is null.
     */
    private void browseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseActionPerformed
        stopPlayer();
        //find last chosen file, if any, and use it
        if (systemID != null) {
            // there is a selected system to load the files for
            EvnoVel_2 projectFwImpl = EvnoVel_2.getFwImplObj();
            // The setting holds the last chosen file's full path, not a folder.
            DataEntry newSetting = new DataEntry ("userSettings/lastMusicOnHoldPath");
            DataBunch allSettings = projectFwImpl.getFwProjectMgr_IF().getUserSettings(newSetting);
            String lastDir = null;
            if (allSettings.findMatchingDataEntry(newSetting) != null) {
                lastDir = allSettings.findMatchingDataEntry(newSetting).getValue();
            }
            // When the given path is a file, JFileChooser opens in that file's parent folder.
            JFileChooser choose = new JFileChooser(lastDir == null ? "" : lastDir);
            choose.resetChoosableFileFilters();
            choose.setApproveButtonText(title);
            choose.setApproveButtonToolTipText(title);
            choose.setDialogTitle(title);
            choose.setFileSelectionMode(JFileChooser.FILES_ONLY);
            choose.setMultiSelectionEnabled(false);
            choose.setFileFilter(new WAVFilter());
            if (choose.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                if (choose != null) {
                    if (choose.getSelectedFile() != null) {
                        //Record this action
                        newSetting = new DataEntry("userSettings/lastMusicOnHoldPath", new String(choose.getSelectedFile().getAbsolutePath()));
                        projectFwImpl.getFwProjectMgr_IF().setUserSetting(newSetting);
                        projectFwImpl.getFwProjectMgr_IF().saveUserSettings();
                        updateSelectedFile(new String(choose.getSelectedFile().getAbsolutePath()));
                    }
                }
            }
        }
    }//GEN-LAST:event_browseActionPerformed

    /**
     * On success, stores the path, enables Load and preview and shows the path in blue. On
     * failure, clears loadString, disables both and shows a red message, so the gate never points
     * at a rejected file.
     */
    private void updateSelectedFile (String newFilePath) {
        //accept the file only if it passes the voice file check
        if (VoiceFileHeader.checkFile(newFilePath)) {
            OKButton.setEnabled(true);
            audioControlsPanel.setVisible(true);
            loadString = newFilePath;
            // Estimates the visible characters by treating each one as half the font size wide.
            // Example: width 300 and font 12 give 25 * 2 = 50, so an 80-character path shows its
            // first 22 characters, "..." and its last 25.
            int avail = ((int) (filename.getSize().getWidth() / filename.getFont().getSize())) * 2;
            if (newFilePath.length() > avail) {
                filename.setText(newFilePath.substring(0, (avail / 2) - 3) + "..." +
                    newFilePath.substring(newFilePath.length() - (avail / 2), newFilePath.length()));
            } else {
                filename.setText(newFilePath);
            }
            filename.setForeground(Color.BLUE);
            filename.setFont(new Font(filename.getFont().getName(), Font.BOLD, filename.getFont().getSize()));
        } else {
            OKButton.setEnabled(false);
            audioControlsPanel.setVisible(false);
            loadString = null;
            filename.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_InvalidFileSelected"));
            filename.setForeground(Color.RED);
            filename.setFont(new Font(filename.getFont().getName(), Font.BOLD, filename.getFont().getSize()));
        }
    }

    /**
     * dispose would also stop the clip; the direct call keeps the order explicit.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        stopPlayer();
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Builds a file: URL straight from loadString; if the URL is malformed it returns with no
     * state changed, so the icons stay in the stopped look.
     */
    private void playButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_playButtonActionPerformed
        if (!isPlaying) {
            try {
                ac = Applet.newAudioClip(new URL("file:" + loadString));
            }
            catch (MalformedURLException ex) {
                ex.printStackTrace();
                return;
            }
            // The clip plays once; nothing clears isPlaying when it ends.
            ac.play();
            isPlaying = true;
            updateMediaIcons();
        }
    }//GEN-LAST:event_playButtonActionPerformed

    /**
     * Ignored unless a clip was started, so repeated presses cost nothing.
     */
    private void stopButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stopButtonActionPerformed
        if (isPlaying) {
            stopPlayer();
            updateMediaIcons();
        }
    }//GEN-LAST:event_stopButtonActionPerformed

    /**
     * While playing, Play shows blue and Stop shows small with a gray rollover; when stopped, Play
     * shows small with a gray rollover and Stop shows blue.
     */
    private void updateMediaIcons () {
        //update buttons based on status of media
        if (isPlaying) {
            playButton.setIcon(playSet[1]);
            stopButton.setIcon(stopSet[0]);
            playButton.setRolloverIcon(playSet[1]);
            stopButton.setRolloverIcon(stopSet[2]);
        } else {
            playButton.setIcon(playSet[0]);
            stopButton.setIcon(stopSet[1]);
            playButton.setRolloverIcon(playSet[2]);
            stopButton.setRolloverIcon(stopSet[1]);
        }
    }

    /**
     * Covers every way of closing, including notifyComplete and the window close button, so a
     * preview never keeps playing after the dialog is gone.
     */
    public void dispose() {
        stopPlayer();
        super.dispose();
    }

    /**
     * Multiplies before dividing, in long, so small fractions aren't lost; e.g. 3000 of 12000
     * gives 300000 / 12000 = 25 and "25%". A totalExpected of 0 throws ArithmeticException.
     */
    public void ProgressUpdate(long currentProgress, long totalExpected, String currentTask) {
        progress.setValue((int) (currentProgress * 100L / totalExpected));
        progress.setString((int) (currentProgress * 100L / totalExpected) + "%");
    }

    /**
     * A successful upload simply closes the dialog, which also stops any preview.
     */
    public void notifyComplete() {
        dispose();
    }

    public void notifyFileComplete() {
        //ignore
    }

    public void notifyWorkQueue(ArrayList<String> queue) {
        //ignore
    }

    public void notifyWorkItem(String newItem) {
        //ignore
    }

    public boolean checkRead() {
        return true;
    }

    public void postLogEvent(String entry) {
        System.out.println("Log " + entry);
    }

    /**
     * Fills the bar in red with a localized error and puts the raw reason in its tooltip. It also
     * turns Cancel into an enabled Close button, which disposes the dialog.
     */
    public void notifyFail(String reason) {
        System.out.println("Failed " + reason);
        progress.setStringPainted(true);
        progress.setValue(progress.getMaximum());
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        progress.setString(bundle.getString("ERROR_LOADFILE"));
        cancelButton.setText(bundle.getString("Button_Close"));
        progress.setToolTipText(reason);
        progress.setForeground(Color.RED);
        cancelButton.setEnabled(true);
    }

    /**
     * Can be called repeatedly: a null clip is skipped and the flag is cleared either way.
     */
    private void stopPlayer () {
        if (ac != null) {
            ac.stop();
            ac = null;
        }
        isPlaying = false;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton OKButton;
    /**
     * Shown only while loadString holds a validated path.
     */
    private JPanel audioControlsPanel;
    private JButton browse;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel contentPanel;
    private JTextField filename;
    private JLabel info;
    private JButton playButton;
    private JProgressBar progress;
    private JButton stopButton;
    private JPanel workPanel;
    // End of variables declaration//GEN-END:variables

}
