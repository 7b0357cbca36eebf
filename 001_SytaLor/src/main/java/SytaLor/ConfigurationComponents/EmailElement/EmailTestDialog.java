/*
 * Provides a dialog that starts and stops an asynchronous email test on the current system and
 * shows its progress as a two-column grid of state and status rows. Pressing the run button saves
 * the address to user settings and sends a command whose payload is the address and a language
 * code. Pressing it again, or calling shutdown, sends an interrupt for the same command. Responses
 * reach the inner action handler, which parses each matching entry as a small XML tree and passes
 * its state and status values to postEvent. postEvent adds or updates rows in eventPanel, counts
 * failures, and on the done state writes a summary row and stops the test itself.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.URITextComponentFilter;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataAsynchCommandResponse;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigElement;
import ValmeRa.IPPhoneConfigController.Implem.RamInputStream;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * All test progress lives in instance fields, so one dialog tracks a single test at a time; row,
 * totalErrors and lastStateStr are reset at each start.
 */
public class EmailTestDialog extends BaseDialog {

    /**
     * True between a successful start command and the following stop. It changes only in
     * setRunningMode, and handleEvent uses it to drop responses while idle.
     */
    private boolean                running;
    /**
     * Labels of the most recently added row. postEvent updates lastStatus when further statuses
     * for the same state arrive, and a user stop marks it as interrupted. Both are null until the
     * first row is added.
     */
    private JLabel                 lastState;
    private JLabel                 lastStatus;
    /**
     * Key of the state shown in the last row. A response with a different state opens a new row,
     * while an equal one only updates lastStatus. It is cleared at each start so the first state
     * always opens a row.
     */
    private String                 lastStateStr;
    /**
     * Next free grid row in eventPanel. Row 0 holds the column headings.
     */
    private int                    row;
    /**
     * Receives the framework events for this dialog; shutdown calls actionDone on it.
     */
    private BaseAction             actionHandler;
    /**
     * Count of statuses other than START and OK since the last start; any value above zero turns
     * the final summary into a failure line.
     */
    private int                    totalErrors;
    private JButton                closeButton;
    private JTextField             emailTextField;
    /**
     * Grid of headings and result rows; it sits inside jPanel5, which is the scroll pane's view.
     */
    private JPanel                 eventPanel;
    private JLabel                 infoText;
    private JLabel                 jLabel1;
    private JLabel                 jLabel2;
    private JLabel                 jLabel3;
    private JPanel                 jPanel1;
    private JPanel                 jPanel2;
    private JPanel                 jPanel3;
    private JPanel                 jPanel4;
    private JPanel                 jPanel5;
    private JScrollPane            jScrollPane1;
    private JButton                toggleRunButton;

    public EmailTestDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // The components must exist before the filter, viewport and text setup below touch them.
        initComponents();

        // Setup filters
        new URITextComponentFilter(this.emailTextField);

        // Init variables
        this.lastState = null;
        this.lastStatus = null;
        this.lastStateStr = "";
        // Row 0 of eventPanel carries the headings, so results start at row 1.
        this.row = 1;

        // Setup transparent panes
        this.jScrollPane1.getViewport().setBackground(Color.WHITE);
        // Making the viewport non-opaque means its white background is not painted, so the
        // dialog's own background shows behind the result rows.
        this.jScrollPane1.getViewport().setOpaque(false);

        // Setup Window Icon
        this.setIconImage(new ImageIcon(getClass()
                .getResource("/ImageResources/icons/e-mail Service icon.png")).getImage());

        // Retrieve email address from preferences
        EvnoVel_2 fwObj = EvnoVel_2.getFwImplObj();
        // Same settings key that toggleRunButtonActionPerformed writes when a test starts, so the
        // last tested address is prefilled.
        DataEntry tempDataEntry = new DataEntry(
                "userSettings/lastTestEmailAddress");
        tempDataEntry = fwObj.getFwProjectMgr_IF().getUserSettings(
                tempDataEntry).findMatchingDataEntry(tempDataEntry);
        // When no matching entry is found, the address field is left empty.
        if (tempDataEntry != null) {
            String emailAddr = tempDataEntry.getValue();
            this.emailTextField.setText(emailAddr);
        }
        this.makeInternational();

        // Removes whatever action is mapped under the name ESCAPE, so a key binding that points at
        // that name finds no action.
        this.getRootPane().getActionMap().remove("ESCAPE");

        this.centreDialogPosition();

        // Register our action handler
        this.actionHandler = new BaseActionImpl(null);
    }

    /**
     * Maps the default locale to the code sent as the second payload field. A locale equal to
     * Locale("FR") gives "4", Locale("ES") gives "2", Locale("En", "UK") gives "3", and anything
     * else gives "1". Locale.equals compares language, country and variant, so a locale such as
     * fr_CA does not match the French case and yields "1".
     */
    private String getLanguage() {
        Locale currentLoc = Locale.getDefault();
        Locale frenchLoc = new Locale("FR");
        Locale spanishLoc = new Locale("ES");
        Locale englishLoc = new Locale("En", "UK");

        String language = "1";
        if (currentLoc.equals(frenchLoc)) {
            language = "4";
        } else if (currentLoc.equals(spanishLoc)) {
            language = "2";
        } else if (currentLoc.equals(englishLoc)) {
            language = "3";
        }

        return language;
    }

    private void makeInternational() {
    }

    /**
     * Builds three content rows. jPanel1 holds the info text above the label, address field and
     * run button; jPanel2 holds the scrolling result grid; jPanel3 holds the close button. Texts
     * come from the Phoenix resource bundle, held only in a local variable here, so a missing key
     * makes getString throw MissingResourceException.
     */
    private void initComponents() // GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jPanel4 = new JPanel();
        this.infoText = new JLabel();
        this.toggleRunButton = new JButton();
        this.emailTextField = new JTextField();
        this.jPanel2 = new JPanel();
        this.jScrollPane1 = new JScrollPane();
        this.jPanel5 = new JPanel();
        this.eventPanel = new JPanel();
        this.jLabel3 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jPanel3 = new JPanel();
        this.closeButton = new JButton();

        // Closing the window disposes it, which has the same effect as the close button.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Only this method uses the bundle; the runtime texts elsewhere go through
        // properties.getValueFromKey instead.
        ResourceBundle properties =
        ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        this.setTitle(properties.getString("TEST_EMAIL_TITLE"));
        this.setResizable(false);
        this.jPanel1.setOpaque(false);
        this.jPanel1.setLayout(new java.awt.GridBagLayout());

        this.jLabel1.setText(properties.getString("TEST_EMAIL_LABEL"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.jPanel1.add(this.jLabel1, gridBagConstraints);

        this.jPanel4.setOpaque(false);
        this.jPanel4.setLayout(new java.awt.GridBagLayout());

        this.infoText.setText(properties.getString("EMAIL_TEST_TEXT"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.jPanel4.add(this.infoText, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Lets the info text span the three columns of label, address field and run button.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.jPanel1.add(this.jPanel4, gridBagConstraints);

        this.toggleRunButton.setText(properties.getString("START"));
        this.toggleRunButton.setOpaque(false);
        this.toggleRunButton.setPreferredSize(new java.awt.Dimension(100, 23));
        // Runs the start/stop toggle with a real event, which enables the user-facing updates in
        // the stop branch.
        this.toggleRunButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleRunButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.jPanel1.add(this.toggleRunButton, gridBagConstraints);

        // Fifty columns set the field's preferred width; it has no fill, so it keeps that width.
        this.emailTextField.setColumns(50);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        this.jPanel1.add(this.emailTextField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        this.getContentPane().add(this.jPanel1, gridBagConstraints);

        this.jPanel2.setOpaque(false);
        this.jPanel2.setLayout(new java.awt.GridBagLayout());

        this.jScrollPane1.setOpaque(false);
        // Fixed viewport size of 300 by 150; rows beyond that are reached by scrolling.
        this.jScrollPane1.setPreferredSize(new java.awt.Dimension(300, 150));
        this.jPanel5.setOpaque(false);
        this.jPanel5.setLayout(new java.awt.GridBagLayout());

        this.eventPanel.setOpaque(false);
        this.eventPanel.setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD. These two heading labels sit at row 0 and are re-added after
        // removeAll at every start.
        this.jLabel3.setFont(new java.awt.Font("Tahoma", 1, 12));
        this.jLabel3.setText(properties.getString("EmailTest_Test"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.eventPanel.add(this.jLabel3, gridBagConstraints);

        this.jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12));
        this.jLabel2.setText(properties.getString("EmailTest_Status"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.eventPanel.add(this.jLabel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // With weighty 1 but only horizontal fill and a NORTHWEST anchor, the grid stays at the
        // top of jPanel5 while rows are added.
        this.jPanel5.add(this.eventPanel, gridBagConstraints);

        this.jScrollPane1.setViewportView(this.jPanel5);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.jPanel2.add(this.jScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        this.getContentPane().add(this.jPanel2, gridBagConstraints);

        this.jPanel3.setOpaque(false);
        this.jPanel3.setLayout(new java.awt.GridBagLayout());

        this.closeButton.setText(properties.getString("Button_Close"));
        this.closeButton.setOpaque(false);
        this.closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        this.jPanel3.add(this.closeButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // Adds a 15-pixel gap above the close button row.
        gridBagConstraints.insets = new java.awt.Insets(15, 10, 0, 10);
        this.getContentPane().add(this.jPanel3, gridBagConstraints);

        // Sizes the dialog to its preferred sizes; because resizing is turned off, this stays the
        // window size, and the constructor centres it afterwards.
        this.pack();
    } // GEN-END:initComponents

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) // GEN-FIRST:event_closeButtonActionPerformed
    {// GEN-HEADEREND:event_closeButtonActionPerformed
        // Dispose of the dialog
        this.dispose();
    }// GEN-LAST:event_closeButtonActionPerformed

    /**
     * Only place where running changes. The button reads STOP while running and START otherwise,
     * and the address field is disabled while running so the stop command carries the same address
     * the test started with.
     */
    private void setRunningMode(boolean runningMode) {
        this.running = runningMode;

        this.toggleRunButton.setText(properties
                .getValueFromKey(runningMode ? "STOP" : "START"));
        this.emailTextField.setEnabled(!runningMode);
    }

    /**
     * Starts the test when idle and stops it when running. evt is null when shutdown or postEvent
     * calls this, which skips the info-text and interrupted-row updates in the stop branch.
     */
    private void toggleRunButtonActionPerformed(java.awt.event.ActionEvent evt) // GEN-FIRST:event_toggleRunButtonActionPerformed
    {// GEN-HEADEREND:event_toggleRunButtonActionPerformed
        String emailAddr = this.emailTextField.getText();
        String language = this.getLanguage();

        // With no address nothing is sent and running is unchanged; a stop also depends on the
        // disabled field still holding text.
        if (emailAddr == null || emailAddr.equals("")) {
            return;
        }

        // The same system ID addresses both the command and its entry, for start and stop alike.
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        if (!this.running) {
            // Attempt to start the email test
            try {
                EvnoVel_2 fwObj = EvnoVel_2.getFwImplObj();

                // Reset all variables
                this.lastStateStr = "";
                this.totalErrors = 0;
                // removeAll also drops the heading labels, which are re-added at row 0 right
                // after.
                this.eventPanel.removeAll();

                GridBagConstraints gBConstraints = new GridBagConstraints();
                gBConstraints.gridx = 0;
                gBConstraints.gridy = 0;
                gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gBConstraints.weightx = 1.0;
                gBConstraints.insets = new java.awt.Insets(5,
                        5,
                        5,
                        5);
                this.eventPanel.add(this.jLabel3,
                        gBConstraints);

                gBConstraints = new java.awt.GridBagConstraints();
                gBConstraints.gridx = 1;
                gBConstraints.gridy = 0;
                gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gBConstraints.weightx = 1.0;
                gBConstraints.insets = new java.awt.Insets(5,
                        5,
                        5,
                        5);
                this.eventPanel.add(this.jLabel2,
                        gBConstraints);

                // Results of the new run start again below the headings.
                this.row = 1;

                // Set last email address in preferences
                DataEntry tempDataEntry = new DataEntry(
                        "userSettings/lastTestEmailAddress",
                        emailAddr);
                // Persists the address for the constructor's prefill. Any exception in this block
                // is swallowed, so a failure to reset the grid or save settings still lets the
                // command be sent.
                fwObj.getFwProjectMgr_IF().setUserSetting(tempDataEntry);
                fwObj.getFwProjectMgr_IF().saveUserSettings();
            } catch (Exception e) {
            }

            // Update informational text
            this.infoText.setText(properties
                    .getValueFromKey("EMAIL_TEST_INPROGRESS_TEXT"));

            // Start the email test
            // Command payload: email_address,language
            GuiDataEntry guiDataEntry = new GuiDataEntry(systemID,
                    "SystemEmailConfigEmailTestAsynchCommand",
                    emailAddr + "," + language,
                    null);
            if (!EvnoVel_2.getFwImplObj().executeSystemAsynchCommand(systemID, guiDataEntry)) {
                JLabel errorLabel = new JLabel(properties.getValueFromKey("ERROR"));
                Font tempFont = errorLabel.getFont();
                // Keeps the label's font family and size and makes it bold.
                errorLabel.setFont(new Font(tempFont.getName(), Font.BOLD, tempFont.getSize()));
                errorLabel.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png")));
                GridBagConstraints gBConstraints = new GridBagConstraints();
                gBConstraints.gridx = 0;
                gBConstraints.gridy = 1;
                gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gBConstraints.weightx = 1.0;
                gBConstraints.insets = new java.awt.Insets(5,
                        5,
                        5,
                        5);
                // row is not advanced here; the dialog stays idle, so no other row is added before
                // the next start clears the grid.
                this.eventPanel.add(errorLabel,
                        gBConstraints);
                JLabel errorLabel2 = new JLabel(properties.getValueFromKey("ERR_FAIL_START"));
                Font tempFont2 = errorLabel2.getFont();
                errorLabel2.setFont(new Font(tempFont2.getName(), Font.BOLD, tempFont2.getSize()));
                errorLabel2.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png")));
                gBConstraints = new GridBagConstraints();
                gBConstraints.gridx = 1;
                gBConstraints.gridy = 1;
                gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gBConstraints.weightx = 1.0;
                gBConstraints.insets = new java.awt.Insets(5,
                        5,
                        5,
                        5);
                this.eventPanel.add(errorLabel2,
                        gBConstraints);
                return;
            }
        } else {
            // Attempt to stop the email test
            // Command payload: email_address
            GuiDataEntry guiDataEntry = new GuiDataEntry(systemID,
                    "SystemEmailConfigEmailTestAsynchCommand",
                    emailAddr,
                    null);
            // The interrupt payload is the address alone, without the language code.
            EvnoVel_2.getFwImplObj().interruptSystemAsynchCommand(systemID, guiDataEntry);

            // When postEvent calls this, lastStatus is the summary label it just filled, so
            // skipping this block keeps the summary from being overwritten.
            if (evt != null) {
                // Update informational text (if the user pressed it, since calls from shutdown
                // need to not do this)
                this.infoText.setText(properties
                        .getValueFromKey("EMAIL_TEST_TEXT"));

                // Update last test row to reflect the interruption
                if (this.lastStatus != null) {
                    // lastStatus is null only before any row has been added. Otherwise the most
                    // recent row is marked interrupted, even if it had already passed.
                    this.lastStatus.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error2.png")));
                    this.lastStatus.setText(properties
                            .getValueFromKey("EmailTest_Interrupted"));
                }
            }
        }

        // Flips running for both branches; reached after a successful start or after any stop.
        this.setRunningMode(!this.running);
    } // GEN-LAST:event_toggleRunButtonActionPerformed

    /**
     * Stops a running test through the toggle with a null event and ignores any exception it
     * throws, so actionDone is still reached.
     */
    @Override
    public void shutdown() {
        // Stop all testing
        if (this.running) {
            try {
                this.toggleRunButtonActionPerformed(null);
            } catch (Exception e) {}
        }

        // Notify the action handler that we're done
        this.actionHandler.actionDone();
    }

    /**
     * Turns one state/status pair into grid changes. A state that differs from lastStateStr opens
     * a new row, and the status then sets that row's text and icon. For example, the pairs
     * (A,START), (A,OK), (B,START), (B,E) give two rows: A passed, and B showing E's message, with
     * totalErrors at 1. The EMAIL_TEST_DONE state writes the summary instead and stops the test.
     */
    private void postEvent(String state, String status) {

        if (state.equals("EMAIL_TEST_DONE")) {
            // Check if we're already done
            if (!this.running) {
                // A done state that arrives after the test has stopped is ignored, so each run
                // gets at most one summary.
                return;
            }

            // Add the summary row
            this.lastState = new JLabel(properties.getValueFromKey(state));
            this.lastStatus = new JLabel();
            this.lastStateStr = state;

            // A blank spacer row separates the results from the summary, so row advances by two in
            // this branch.
            GridBagConstraints gBConstraints = LayoutUtils.getDefaultConstraints(0,
                    this.row);
            gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gBConstraints.weightx = 0.0;
            gBConstraints.weighty = 0.0;
            gBConstraints.insets = new java.awt.Insets(1,
                    5,
                    1,
                    5);
            this.eventPanel.add(new JLabel(" "),
                    gBConstraints);

            gBConstraints = LayoutUtils.getDefaultConstraints(1,
                    this.row);
            gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gBConstraints.weightx = 0.0;
            gBConstraints.weighty = 0.0;
            gBConstraints.insets = new java.awt.Insets(1,
                    5,
                    1,
                    5);
            this.eventPanel.add(new JLabel(" "),
                    gBConstraints);

            this.row++;

            gBConstraints = LayoutUtils.getDefaultConstraints(0,
                    this.row);
            gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gBConstraints.weightx = 0.0;
            gBConstraints.weighty = 0.0;
            gBConstraints.insets = new java.awt.Insets(1,
                    5,
                    1,
                    5);
            this.eventPanel.add(this.lastState,
                    gBConstraints);

            gBConstraints = LayoutUtils.getDefaultConstraints(1,
                    this.row);
            gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gBConstraints.weightx = 0.0;
            gBConstraints.weighty = 0.0;
            gBConstraints.insets = new java.awt.Insets(1,
                    5,
                    1,
                    5);
            this.eventPanel.add(this.lastStatus,
                    gBConstraints);

            this.row++;

            Font tempFont = this.lastState.getFont();
            // Makes the summary state and status bold while keeping their family and size.
            this.lastState.setFont(new Font(tempFont.getName(),
                    Font.BOLD,
                    tempFont.getSize()));
            tempFont = this.lastStatus.getFont();
            this.lastStatus.setFont(new Font(tempFont.getName(),
                    Font.BOLD,
                    tempFont.getSize()));

            if (this.totalErrors > 0) {
                // Substitute the %numFail% placeholder with the error count
                String tempString = "";
                // EmailTest_Failure is split on '%', and any piece equal to numFail is replaced by
                // the count. With the text "Failed %numFail% steps" and 3 errors, the pieces
                // "Failed ", "numFail" and " steps" join to "Failed 3 steps". The % signs
                // themselves are dropped.
                for (String token : properties.getValueFromKey("EmailTest_Failure").split("%")) {
                    if (token.equals("numFail")) {
                        token = "" + this.totalErrors;
                    }
                    tempString += token;
                }

                this.lastStatus.setText(tempString);
                this.lastStatus.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png")));

                // Update informational text
                this.infoText.setText(properties
                        .getValueFromKey("EMAIL_TEST_TEXT"));
            } else {
                // Update last test row to reflect success
                this.lastStatus.setText(properties
                        .getValueFromKey("EmailTest_Passed"));
                // Reached only when every status in the run was START or OK.
                this.lastStatus.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")));

                // Update informational text
                this.infoText.setText(properties
                        .getValueFromKey("EMAIL_TEST_PASS_TEXT"));
            }

            // running is still true here, so the toggle takes its stop branch: it sends the
            // interrupt and calls setRunningMode(false), and the null event leaves the summary
            // text untouched.
            this.toggleRunButtonActionPerformed(null);

            return;
        }

        // Repeated statuses for the same state reuse the current row instead of adding one.
        if (!state.equals(this.lastStateStr)) {
            this.lastStateStr = state;
            this.lastState = new JLabel(properties.getValueFromKey(state));
            this.lastStatus = new JLabel();

            GridBagConstraints gBConstraints = LayoutUtils.getDefaultConstraints(0,
                    this.row);
            gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gBConstraints.weightx = 0.0;
            gBConstraints.weighty = 0.0;
            gBConstraints.insets = new java.awt.Insets(1,
                    5,
                    1,
                    5);
            this.eventPanel.add(this.lastState,
                    gBConstraints);

            gBConstraints = LayoutUtils.getDefaultConstraints(1,
                    this.row);
            gBConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gBConstraints.weightx = 0.0;
            gBConstraints.weighty = 0.0;
            gBConstraints.insets = new java.awt.Insets(1,
                    5,
                    1,
                    5);
            this.eventPanel.add(this.lastStatus,
                    gBConstraints);

            this.row++;
        }

        // lastStatus is null only before any row has been added during the dialog's life.
        if (this.lastStatus != null) {
            if (status.equals("START")) {
                this.lastStatus.setText(properties
                        .getValueFromKey("EmailTest_Testing"));
                // START shows a progress icon until a later status for the same state replaces it.
                this.lastStatus.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif")));
            } else if (status.equals("OK")) {
                this.lastStatus.setText(properties
                        .getValueFromKey("EmailTest_Passed"));
                this.lastStatus.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")));
            } else {
                // Any status other than START and OK counts as a failure. The status is used as a
                // message key, and ERR is the fallback when that lookup yields null.
                this.totalErrors++;
                this.lastStatus.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png")));
                String statusString = properties.getValueFromKey(status);
                if (statusString != null) {
                    this.lastStatus.setText(statusString);
                } else {
                    this.lastStatus.setText(properties.getValueFromKey("ERR"));
                }
            }
        }
    }

    /**
     * Receives framework events for the dialog and turns responses to the email test command into
     * postEvent calls. Its actionPerformed does nothing.
     */
    private class BaseActionImpl extends BaseAction {
        public BaseActionImpl(JComponent relatedComponent) {
            super(relatedComponent);
        }

        @Override
        public void handleEvent(Event event) {
            // Check for the correct state
            if (!EmailTestDialog.this.running) {
                // Responses that arrive while idle, including late ones after a stop, are dropped.
                return;
            }

            switch (event.getMessageName()) {
                // Asynchronous command response
                case 80001:
                    // Events with unexpected payload types are ignored silently.
                    if (!(event.getEventData() instanceof EventDataAsynchCommandResponse)) {
                        return;
                    }

                    EventDataAsynchCommandResponse eventData = (EventDataAsynchCommandResponse) event.getEventData();
                    if (!(eventData.getData() instanceof GuiDataBunch)) {
                        return;
                    }

                    // A response bunch may hold several entries. Only entries named after the test
                    // command are parsed, each one separately.
                    for (GuiDataEntry entry : ((GuiDataBunch) eventData.getData()).getEntries()) {
                        if (entry.getAttributeName().equals("SystemEmailConfigEmailTestAsynchCommand")) {
                            try {
                                // The attribute value is wrapped in an EmailRoot element, followed
                                // by a NUL character after the closing tag, and read as a tree
                                // from an in-memory stream, so a value such as
                                // <state>X</state><status>OK</status> yields a root with state and
                                // status children. Any exception, from parsing or from postEvent,
                                // is swallowed, so a bad entry is skipped and the loop continues.
                                String xmlString = "<EmailRoot>\n" + entry.getAttributeValue() + "\n</EmailRoot>\n\0";
                                this.handleEmailEvent(IPPhoneConfigElement
                                        .readTree(new RamInputStream(xmlString.getBytes())));
                            } catch (Exception e) {}
                        }
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
        }

        /**
         * Needs both a state and a status child; a tree that lacks either produces no event.
         */
        private void handleEmailEvent(IPPhoneConfigElement fromElement) {

            // Get the two children
            IPPhoneConfigElement stateElement = fromElement.getChildByName("state");
            IPPhoneConfigElement statusElement = fromElement.getChildByName("status");

            if (stateElement == null || statusElement == null) {
                return;
            }

            // Post event
            EmailTestDialog.this.postEvent(stateElement.getValue(), statusElement.getValue());
        }
    }
}
