package SytaLor.Actions.ActionCaptureLogs;

import ObvoLor.BaseDialog;

import BootUp.MgmtSysContentBar;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.util.api.TSNativeUtil;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * This class provides popup window which collects log files and generates zip file .
 */
public class ActionCaptureLogsPopUp extends BaseDialog {
    // Zip file name will be: program install path\Logs\TSPackage_[_version_]timestamp.zip
    // timestamp:  in milliseconds
    
    // TSLogger - usual log files
    // TSCommAPI - TSCommAPI log files    
    // build_tags.txt - Pulls the build tags
   //Update this list of file names to add new log file in package
    final String[] filenames = {
        "/Logs/TSLogger.log.0",
        "/Logs/TSLogger.log.1",
        "/Logs/TSLogger.log.2",
        "/Logs/TSLogger.log.3",
        "/Logs/TSLogger.log.4",
        "/Logs/TSCommAPI.log",
        "/Logs/TSCommAPI.log.1",
        "/Logs/TSCommAPI.log.2",
        "/Logs/TSCommAPI.log.3",
        "/Logs/TSCommAPI.log.4",
        "/Logs/build_tags.txt"

    };
    /**
     * Registry key read to learn which mail client is the default.
     */
    final String defaultRegMailClientPath = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Clients\\Mail";
    final String welvotorSupportEmailAddress = "support@helpdesk.example";
    /**
     * Joined onto user.dir, then followed by an optional version part, the timestamp and ".zip".
     */
    final String zipFilePrefix = "/Logs/TSPackage_";

    /**
     * Written by the package worker thread and read later by the OK handler and sendEmail.
     */
    String zipFileName = null;
    /**
     * Stays "" until the worker returns, and stays "" if no zip file was produced.
     */
    String pathGen = "";

    String subjectLine = null;
    String body = null;
    File zipFile = null;

    /**
     * Replaced in sendEmail when the native mail path runs.
     */
    ActionCaptureLogsProgressPopUp progressDlg = null;

    //This constructor creates popup window for user access 
    //@param the parent  frame
    public ActionCaptureLogsPopUp(Frame parent) {
        super(parent);
        initComponents();
        
        //Property file mapping for help
        captureBorderPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_TRBLshoot_Capture"));
        centreDialogPosition();
        cancelButton.requestFocus();
        MgmtSysContentBar reference= EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        progressDlg = new ActionCaptureLogsProgressPopUp(JOptionPane.getFrameForComponent(reference));
        progressDlg.setLabel(properties.getValueFromKey("CAPTURE_LOG_Wait"));

        //Create a new thread to generate zip file
        new Thread() {

            @Override
            public synchronized void run() {
                pathGen = generateLogPackage();

                // Close the progress dialog
                try {
                    progressDlg.closeDialog();
                } catch (Exception e) {
                    Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Failed to close the progress dialog");
                }
            }
        }.start();

        // pathGen is read after this call returns. The worker thread writes pathGen before it
        // closes this progress dialog.
        progressDlg.setVisible(true);

        // An empty pathGen means no zip file exists on disk, and the path label keeps its initial
        // text.
        if (!pathGen.isEmpty()) {
            StringBuffer sb = new StringBuffer("<html><a href=\"");
            sb.append(pathGen);
            sb.append("\">");
            sb.append(pathGen);
            sb.append("</a></html>");
            logPathLabel.setText(pathGen);
        }

        // Called once with no event so that OK starts disabled while the case field is empty.
        caseIDTextFieldCaretUpdate(null);
        // Shown last so the path label and the OK state are set before the user sees the dialog.
        setVisible(true);

    }

    private void initComponents() {//GEN-BEGIN:initComponents
        captureBorderPanel = new JPanel();
        infoPanel = new JPanel();
        warningLabel = new JLabel();
        jLabel1 = new JLabel();
        caseIDPanel = new JPanel();
        caseIDTextField = new JTextField();
        caseIDLabel = new JLabel();
        infoPanel1 = new JPanel();
        nonDefaultClientNoteLabel = new JLabel();
        logPathLabel = new JTextField();
        buttonsPanel = new JPanel();
        OKButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(rb.getString("CAPTURE_LOG_Title"));
        setResizable(false);
        captureBorderPanel.setOpaque(false);
        captureBorderPanel.setLayout(new GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());

        warningLabel.setText(rb.getString("CAPTURE_LOG_Info"));
        warningLabel.setVerticalAlignment(SwingConstants.TOP);
        warningLabel.setPreferredSize(new Dimension(380, 80));
        // infoPanel row 0: the icon in column 0 and the warning text in column 1, which takes the
        // extra width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 10);
        infoPanel.add(warningLabel, gridBagConstraints);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(7, 8, 0, 8);
        infoPanel.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        captureBorderPanel.add(infoPanel, gridBagConstraints);

        caseIDPanel.setOpaque(false);
        caseIDPanel.setLayout(new GridBagLayout());

        caseIDTextField.setColumns(10);
        // The caret moves on every edit, so the OK button's enabled state follows the field's text
        // as the user types.
        caseIDTextField.addCaretListener(new CaretListener() {

            @Override
            public void caretUpdate(CaretEvent evt) {
                caseIDTextFieldCaretUpdate(evt);
            }

        });

        // caseIDPanel: the question label in column 0, the case field in column 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(2, 5, 5, 5);
        caseIDPanel.add(caseIDTextField, gridBagConstraints);

        caseIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        caseIDLabel.setText(rb.getString("CAPTURE_LOG_ProceedQuestion"));
        caseIDLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        caseIDLabel.setPreferredSize(new Dimension(200, 30));
        caseIDLabel.setVerticalTextPosition(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 8, 5);
        caseIDPanel.add(caseIDLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(0, 5, 30, 5);
        captureBorderPanel.add(caseIDPanel, gridBagConstraints);

        // Content pane rows: 0 holds captureBorderPanel, 1 holds the path panel, 2 holds the
        // buttons.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(captureBorderPanel, gridBagConstraints);

        infoPanel1.setOpaque(false);
        infoPanel1.setLayout(new GridBagLayout());

        nonDefaultClientNoteLabel.setText(rb.getString("CAPTURE_LOG_AlternatePath"));
        nonDefaultClientNoteLabel.setVerticalAlignment(SwingConstants.TOP);
        nonDefaultClientNoteLabel.setPreferredSize(new Dimension(380, 45));
        nonDefaultClientNoteLabel.setVerticalTextPosition(SwingConstants.TOP);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        infoPanel1.add(nonDefaultClientNoteLabel, gridBagConstraints);

        // A read-only text field rather than a label, so the user can still select and copy the
        // zip path.
        logPathLabel.setEditable(false);
        logPathLabel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        infoPanel1.add(logPathLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(infoPanel1, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        OKButton.setText(rb.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }

        });

        // OK sits in column 1 and Cancel in column 2, both right-aligned.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        buttonsPanel.add(OKButton, gridBagConstraints);

        cancelButton.setText(rb.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }

        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        pack();
    }//GEN-END:initComponents

    private void OKButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_OKButtonActionPerformed
        String caseNumber = caseIDTextField.getText();
        final String CASE_PREFIX = properties.getValueFromKey("CAPTURE_LOG_SubjectPrefix");

        // Mail is sent only when a zip name exists and a case number was typed. The dialog is
        // disposed in every case.
        if (zipFileName != null && !zipFileName.isEmpty() && !caseNumber.isEmpty()) {
            // The subject is the configured prefix, one space, then the case number. For example
            // prefix "Case" and number "1234" give "Case 1234".
            sendEmail(CASE_PREFIX + " " + caseNumber);
        }

        dispose();
    }//GEN-LAST:event_OKButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void caseIDTextFieldCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_caseIDTextFieldCaretUpdate
        String str = caseIDTextField.getText();
        boolean status = (str != null && str.length() > 0);

        // 'OK' to be enabled only when the text box is not empty
        OKButton.setEnabled(status);
    }//GEN-LAST:event_caseIDTextFieldCaretUpdate

    /**
     * Generate log files package. Log files will be stored in pre-defined folder
     * in zip format.
     *
     * @return path of the generated file in String format
     */
    private String generateLogPackage() {
        // The field is set before any file work. An exception while zipping does not clear it, so
        // the OK handler still sees a name. sendEmail checks that the file exists before using it.
        zipFileName = generateUniqueLogFileName();

        // Files are copied into the zip 1024 bytes at a time.
        byte[] buf = new byte[1024];

        try {
            StringBuffer logDirPath = new StringBuffer(System.getProperty("user.dir"));
            logDirPath.append("/Logs");

            File logDir = new File(logDirPath.toString());

            // The Logs folder must exist before the zip stream is opened, because FileOutputStream
            // cannot create parent folders. mkdir creates only this last level.
            if (!logDir.isDirectory()) {
                logDir.mkdir();
            }

            // Create the ZIP file
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFileName.toString()));

            // Compress the files
            String USER_DIR_PATH = System.getProperty("user.dir");

            // Including built-in standard files
            ArrayList<String> allFilesList = insertStandardFiles(filenames);

            // Including PID error files available at USER_DIR_PATH
            allFilesList = insertPIDErrorLogs(allFilesList, USER_DIR_PATH);

            for (int i = 0; i < allFilesList.size(); i++) {
                String fullFileName = USER_DIR_PATH + allFilesList.get(i);
                File file = new File(fullFileName);
                
                // Missing files are skipped, so the list may name log rotations that do not exist
                // yet without failing the package.
                if (!file.exists()) {
                    continue;
                }
                
                FileInputStream in = new FileInputStream(fullFileName);

                // Add ZIP entry to output stream.
                out.putNextEntry(new ZipEntry(fullFileName));

                // Transfer bytes from the file to the ZIP file
                int len;
                // read returns -1 at end of file, which ends the copy loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                // Complete the entry
                out.closeEntry();
                in.close();
            }

            // Complete the ZIP file
            out.close();
        } catch (Exception e) {
            Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Error generating the packaged zip file: " + e.toString());
        }

        // Testing the generated zip file
        File f = new File(zipFileName);

        // A zip that was partly written before an exception still exists, so its path is returned.
        // Only a file that was never created gives "".
        if (f.exists()) {
            return zipFileName;
        } else {
            return "";
        }
    }

    /**
     * Opens an email client with pre-filled $subjectLine and add the zip archive
     * in the log pack as attachment. If the default mail client is not Outlook
     * the file location will be added in email body text.
     *
     * @param subjectLine contains email subject for TS request; It consists of
     *                    - TS Case ID , if subjectLine is empty, the current subject is left unchanged
     */
    private void sendEmail(String subjectLine) {
        if (zipFileName != null && !zipFileName.isEmpty()) {
            // Set the email message subject
            if (!subjectLine.isEmpty()) {
                this.subjectLine = subjectLine;
            }

            // Compose the email body text
            body = properties.getValueFromKey("CAPTURE_LOG_EmailBody");
            zipFile = new File(zipFileName.toString());
            // testing if the log pack zip file exists
            if (zipFile.exists()) {
                // The native call can attach the zip itself. It is used only on Windows, and only
                // when the registry names the matching default client.
                if (isWindows() && isDefaultClientOutlook()) {
                      MgmtSysContentBar reference= EvnoVel_2.getFwImplObj().getFrameworkContentPane();
                    // This replaces the progress dialog made in the constructor. The worker below
                    // closes this new one.
                    progressDlg = new ActionCaptureLogsProgressPopUp(JOptionPane.getFrameForComponent(reference));
                    progressDlg.setLabel(properties.getValueFromKey("CAPTURE_LOG_Email_Gen"));

                    //Create a new thread to send the email
                    new Thread() {

                        @Override
                        public synchronized void run() {
                            try {
                                // This uses the field, not the parameter. When sendEmail got an
                                // empty subject, the earlier subject (possibly null) is sent
                                // instead.
                                sendEmailViaOutlook(welvotorSupportEmailAddress, ActionCaptureLogsPopUp.this.subjectLine, zipFile.getAbsolutePath(), body);
                            } catch (Exception e) {
                                Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Failed to send email");
                            }

                            // Close the progress dialog
                            try {
                                progressDlg.closeDialog();
                            } catch (Exception e) {
                                Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Failed to close the progress dialog");
                            }
                        }
                    }.start();

                    progressDlg.setVisible(true);
                } else {
                    // If default mail client is not set to Outlook then filepath of the generated zip file will be embedded in email body.
                    body += "\r\n\r\n";
                    body += properties.getValueFromKey("CAPTURE_LOG_EmailBody_LogFileLocation");
                    body += "\r\n";
                    body += zipFile.getAbsolutePath();
                    
                    // Open the default desktop email client with all the required info
                    sendEmailViaDesktop(welvotorSupportEmailAddress, this.subjectLine, body);
                }
            }
        }
    }

    /**
     * Starts the local Outlook email system.
     * If email client started successfully - this method returns True
     * @param toAddress the email address of the intended receiver
     * @param subject the message subject line
     * @param attachment path of the file to attach
     * @param body email body text
     * @return true if the email client started successfully
     */
    private boolean sendEmailViaOutlook(String toAddress, String subject, String attachment, String body) {
        return TSNativeUtil.sendOutlookMail(toAddress, null, null, subject, attachment, body);
    }

    /**
     * Provides the functionality to open an email client from the desktop. The
     * email is composed with the given receiver, subject and body.
     *
     * @param emailID the email address of the intended receiver
     * @param subject the message subject line
     * @param body email body text
     */
    private void sendEmailViaDesktop(String emailID, String subject, String body) {
        // The address comes first and becomes the mailto scheme-specific part. Subject and body
        // are added as query fields.
        StringBuffer msglines = new StringBuffer(emailID);

        if (subject != null && !subject.isEmpty()) {
            msglines.append("?SUBJECT=" + subject);
        }

        if (body != null && !body.isEmpty()) {
            msglines.append("&BODY=" + body);
        }

        try {
            // The three-argument URI constructor quotes characters that are not legal in a URI.
            // Spaces become %20 and the CR/LF pairs in the body become %0D%0A. For example
            // "x?SUBJECT=Case 12" is turned into "mailto:x?SUBJECT=Case%2012".
            URI mailTo = new URI("mailto", msglines.toString(), null);
            Desktop.getDesktop().mail(mailTo);
        } catch (Exception e) {
            Logger.getLogger(ActionCaptureLogsPopUp.class.getName()).log(Level.SEVERE, "Error generating the email: " + e.toString());
        }
    }

    /**
     * Generates unique log file name with current date and time.
     *
     * @return log file name
     */
    private String generateUniqueLogFileName() {
        Date now = new Date();
        StringBuffer str = new StringBuffer(System.getProperty("user.dir"));
        str.append(zipFilePrefix);

        // Includes the software version in the file name
        Package pack = this.getClass().getPackage();
        String specVersion = pack.getSpecificationVersion();
        String implVersion = pack.getImplementationVersion();

        // A manifest value that is literally the text "null" is treated as missing. Both versions
        // must be present, or the name carries no version part.
        if (specVersion != null && specVersion.compareTo("null")!= 0 &&
                implVersion != null && implVersion.compareTo("null") != 0) {
            // The two versions are joined with no separator. With the prefix's own trailing
            // underscore the name gets a double underscore. For example spec "2.1", impl "b7" and
            // time 1700000000000 give "<user.dir>/Logs/TSPackage__2.1b7_1700000000000.zip".
            // Without versions it is "<user.dir>/Logs/TSPackage_1700000000000.zip".
            String softwareVer = specVersion + implVersion;

            str.append("_");
            str.append(softwareVer);
            str.append("_");
        }
        
        // Uniqueness rests only on the millisecond timestamp. Two packages made in the same
        // millisecond would share a name.
        str.append(now.getTime());
        str.append(".zip");

        return str.toString();
    }

    /**
     * Checks if the operating system in use is Windows.
     * It retrieves the OS name and validates if it contains the string "windows".
     *
     * @return true if the OS is Windows family; otherwise false
     */
    private boolean isWindows() {
        String OS = System.getProperty("os.name");

        // The check ignores case, so any os.name containing "windows" in any case matches.
        return (OS != null && OS.toLowerCase().contains("windows"));
    }

    /**
     * Checks if the default email client is Microsoft Outlook.
     * Reads the default email client from the registry.
     *
     * @return returns true if the current default email client is Outlook; otherwise false
     */
    private boolean isDefaultClientOutlook() {
        String client = TSNativeUtil.getRegValue(defaultRegMailClientPath);
        // A null registry value counts as no match. Any value containing the client name, in any
        // case, counts as a match.
        return (client != null && client.toLowerCase().contains("outlook"));
    }

    /**
     * Inserts standard file names into the send list for standard log gathering.
     * As the standard files are stored in an array, they are inserted in the same order
     *
     * @param standardFilesNames array of standard file names
     * @return ArrayList of standard file file names
     */
    private ArrayList<String> insertStandardFiles(String[] standardFilesNames) {
        ArrayList<String> allFilesList = new ArrayList<>();

        // Including built-in standard files
        for (int i = 0; i < standardFilesNames.length; i++) {
            // Entries keep the array's order. Each is a path relative to user.dir, starting with
            // "/".
            allFilesList.add(standardFilesNames[i]);
        }

        return allFilesList;
    }

    /**
     * Checks the given path - finds appropriate PID error log files (hs_err_pid*.log)
     * and adds them to the given ArrayList of files to be collected
     *
     * @param inputFileList ArrayList with files for collection
     * @param path path to be checked for appropriate PID Error Logs
     * @return ArrayList with standard file names and PID error log files names
     */
    private ArrayList<String> insertPIDErrorLogs(ArrayList<String> inputFileList, String path) {
        // This is the same list object that was passed in. Matching names are appended to the
        // caller's list, after the standard files.
        ArrayList<String> outputFilesList = inputFileList;

        // Including logs of potential PID error files available at USER_DIR_PATH
        // For example: hs_err_pid3208.log
        String str = "hs_err_pid";

        File f = new File(path);
        String[] filesList = f.list();

        for (int i = 0; i < filesList.length; i++) {
            String fileName = filesList[i];

            // The marker may appear anywhere in the name, but the name must end in ".log".
            if (fileName.contains(str) && fileName.endsWith(".log")) {
                // The leading slash is needed because generateLogPackage joins each entry directly
                // onto user.dir. For example "hs_err_pid3208.log" is stored as
                // "/hs_err_pid3208.log".
                outputFilesList.add( "/" + fileName);
            }
        }
        return outputFilesList;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton OKButton;
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel captureBorderPanel;
    private JLabel caseIDLabel;
    private JPanel caseIDPanel;
    private JTextField caseIDTextField;
    private JPanel infoPanel;
    private JPanel infoPanel1;
    private JLabel jLabel1;
    private JTextField logPathLabel;
    private JLabel nonDefaultClientNoteLabel;
    private JLabel warningLabel;
    // End of variables declaration//GEN-END:variables

}
