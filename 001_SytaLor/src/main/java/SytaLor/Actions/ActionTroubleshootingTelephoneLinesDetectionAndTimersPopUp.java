/*
 * Lets the user view and change five line-timing settings of the current system: DTMF minimum on
 * and off times, CPC detection time, flash transmitted length and the three-way calling flash
 * interval. The constructor fixes the order of work. It builds the widgets, fills four combo boxes
 * with "SEC_" keys made from the country's timing lists, and replaces every item with its
 * translated text. Only then does it read the stored values and select them, because selection
 * matches translated text. OK writes all five selections back in one setData call. Use Defaults
 * fetches probe defaults on a SwingWorker and only displays them until OK is pressed; the ring
 * pattern test button unlocks only when a PSTN box reports as connected.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;
import SytaLor.Actions.ActionRingPatternTest.RingPatternTestDialog;

import com.welvotor.comm.api.TSCountryInformation;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Declares no fields beyond its widgets: every value shown is read from, and written back to, the
 * object returned by EvnoVel_2.getFwImplObj(), keyed by the current system ID, so reopening the
 * dialog always shows stored data rather than earlier unsaved edits.
 */
public class ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp extends BaseDialog {

    // Start of variables declaration
    private javax.swing.JPanel buttonsPanel;
    /**
     * Flash transmitted length choices from the country's FLASH_TRANS list; the selection is saved
     * by position as "INDEX" plus the index, so item order must stay the same as the country list
     * order.
     */
    private javax.swing.JComboBox callWaitComboBox;
    private javax.swing.JPanel callWaitingPanel;
    private javax.swing.JButton cancelButton;
    /**
     * Created disabled; only displayContentData enables it, when the PSTN box attribute reads "1".
     */
    private javax.swing.JButton checkRingPatternButton;
    private javax.swing.JPanel dtmfDetectionPanel;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel label1;
    private javax.swing.JLabel label2;
    private javax.swing.JLabel label3;
    private javax.swing.JLabel label4;
    /**
     * CPC detection time choices from the country's DISCONNECT_CLEAR list; like callWaitComboBox
     * it is saved and restored by index, not by text.
     */
    private javax.swing.JComboBox lineDiscComboBox;
    private javax.swing.JPanel lineDisconnectPanel;
    /**
     * DTMF minimum on-time choices; unlike the index-based boxes, this one is saved by turning the
     * shown text back into its "SEC_" key.
     */
    private javax.swing.JComboBox minDetTimeComboBox;
    /**
     * DTMF minimum off-time choices filled from the DTMF_OFF list; saved by text-to-key lookup
     * like minDetTimeComboBox.
     */
    private javax.swing.JComboBox minIntervComboBox;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel ringDetectionPanel;
    private javax.swing.JLabel ringPatternTestLabel;
    private javax.swing.JPanel threeWayCallingPanel;
    /**
     * The only combo box with a fixed item list; it does not depend on the country and is saved by
     * key.
     */
    private javax.swing.JComboBox threeWayComboBox;
    private javax.swing.JButton useDefaultsButton;
    // End of variables declaration


   /** Creates new form ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp */
    public ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        //must be called to construct the gui
        initComponents();
        //fills the timekeys from the country code
        initCountryTimeKeys();
        //make combo box international compatible
        makeInternational();
        //must be called when the gui and bindings have been constructed
        this.populateContent();
        // Removes whatever action is registered under the name "ESCAPE" in the root pane's action
        // map, so the key binding mapped to that name no longer acts on this dialog.
        getRootPane().getActionMap().remove("ESCAPE");
        //centre the dialog
        centreDialogPosition();

        //add help support to the panels
        javax.swing.JComponent[] timerPanels = { dtmfDetectionPanel,
                                                 ringDetectionPanel,
                                                 lineDisconnectPanel,
                                                 threeWayCallingPanel,
                                                 callWaitingPanel };
        // Each timer panel gets the same help file property, so help looked up from any of the
        // five panels leads to the one topic; the buttons panel is not included.
        for(javax.swing.JComponent component : timerPanels)
            component.putClientProperty( "HELP_FILE",
                         properties.
                         getValueFromKey("Help_TRBLshoot_DetectTimer"));

        //change focus to cancel button
        cancelButton.requestFocus();
    }

    /**
     * Replaces each item with its translation, keeping the key when properties has none. For every
     * box the item count stays the same throughout, because each step removes one item and appends
     * one.
     */
    private void makeInternational() {

        //replace every item key of the combo boxes by its translated text,
        //the key itself is kept when no translation exists

        javax.swing.JComboBox[] comboBoxes = { minIntervComboBox, minDetTimeComboBox,
                                               lineDiscComboBox, callWaitComboBox,
                                               threeWayComboBox };

        for(javax.swing.JComboBox cbox : comboBoxes) {
            String value = null;
            String key = null;
            // Always working on item 0 rotates the list, which restores the original order once
            // the pass is done. For [A,B,C] the steps give [B,C,A'], then [C,A',B'], then
            // [A',B',C'].
            for(int i=0;i<cbox.getItemCount();++i) {
                key = (String)cbox.getItemAt(0);
                value = properties.getValueFromKey(key);
                cbox.removeItemAt(0);
                // A null lookup means no translation exists, so the raw key such as "SEC_1.5" is
                // shown instead; displayContentData will then not find it by translated text.
                if( value == null)
                    cbox.addItem(key);
                else {
                    cbox.addItem(value);
                }
            }
        }
    }

    /**
     * Creates and lays out every widget. Only threeWayComboBox gets items here; the four
     * country-dependent boxes stay empty until initCountryTimeKeys fills them.
     */
    private void initComponents() {

        dtmfDetectionPanel  = new javax.swing.JPanel();
        label1              = new javax.swing.JLabel();
        label2              = new javax.swing.JLabel();
        minDetTimeComboBox  = new javax.swing.JComboBox();
        label3              = new javax.swing.JLabel();
        label4              = new javax.swing.JLabel();
        minIntervComboBox   = new javax.swing.JComboBox();
        lineDisconnectPanel = new javax.swing.JPanel();
        lineDiscComboBox    = new javax.swing.JComboBox();
        jLabel5             = new javax.swing.JLabel();
        callWaitingPanel    = new javax.swing.JPanel();
        callWaitComboBox    = new javax.swing.JComboBox();
        jLabel6             = new javax.swing.JLabel();
        threeWayCallingPanel= new javax.swing.JPanel();
        threeWayComboBox    = new javax.swing.JComboBox();
        jLabel7             = new javax.swing.JLabel();
        buttonsPanel        = new javax.swing.JPanel();
        okButton            = new javax.swing.JButton();
        cancelButton        = new javax.swing.JButton();
        useDefaultsButton   = new javax.swing.JButton();
        ringDetectionPanel  = new javax.swing.JPanel();
        checkRingPatternButton = new javax.swing.JButton();
        ringPatternTestLabel = new javax.swing.JLabel();

        // We Need to set how the dialog should be closed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Supplies the title, label and button texts; panel titles and the ring pattern text come
        // from bundleDtmfDetec below.
        final java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(
                "TextResources/Internationalization/Phoenix");
        this.setTitle(bundle.getString("TRBL_TLDT_DialogTitle"));
        // The window has a fixed minimum size and cannot be resized, so the fixed label and panel
        // sizes below decide how much text fits.
        this.setMinimumSize(new java.awt.Dimension(720, 560));
        this.setResizable(false);

        final java.util.ResourceBundle bundleDtmfDetec = java.util.ResourceBundle.getBundle(
                "TextResources.Internationalization.Phoenix");

        dtmfDetectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleDtmfDetec.getString("TRBL_TLDT_Panel2")));
        dtmfDetectionPanel.setMinimumSize(new java.awt.Dimension(390, 233));
        dtmfDetectionPanel.setOpaque(false);
        dtmfDetectionPanel.setPreferredSize(new java.awt.Dimension(390, 250));
        dtmfDetectionPanel.setLayout(new java.awt.GridBagLayout());

        label1.setText(bundle.getString("TRBL_TLDT_label1"));
        label1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        label1.setMinimumSize(new java.awt.Dimension(380, 30));
        label1.setPreferredSize(new java.awt.Dimension(380, 20));
        // Each component gets a fresh constraints object, so fields such as gridwidth or weighty
        // set for one component do not carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(10, 5, 5, 5);
        dtmfDetectionPanel.add(label1, gridBagConstraints1);

        label2.setText(bundle.getString("TRBL_TLDT_label2"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        dtmfDetectionPanel.add(label2, gridBagConstraints1);

        minDetTimeComboBox.setMinimumSize(new java.awt.Dimension(80, 20));
        minDetTimeComboBox.setPreferredSize(new java.awt.Dimension(80, 20));
        // Selection changes call a handler that does nothing, so choosing a value here has no
        // effect until OK.
        minDetTimeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minDetTimeComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        dtmfDetectionPanel.add(minDetTimeComboBox, gridBagConstraints1);

        label3.setText(bundle.getString("TRBL_TLDT_label3"));
        label3.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        label3.setMinimumSize(new java.awt.Dimension(380, 60));
        label3.setPreferredSize(new java.awt.Dimension(380, 40));
        label3.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(20, 5, 5, 5);
        dtmfDetectionPanel.add(label3, gridBagConstraints1);

        label4.setText(bundle.getString("TRBL_TLDT_label4"));
        label4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(3, 5, 5, 5);
        dtmfDetectionPanel.add(label4, gridBagConstraints1);

        minIntervComboBox.setMinimumSize(new java.awt.Dimension(80, 20));
        minIntervComboBox.setPreferredSize(new java.awt.Dimension(80, 20));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        dtmfDetectionPanel.add(minIntervComboBox, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints0 = new java.awt.GridBagConstraints();
        // gridheight 2 lets the DTMF panel span two rows of the left column, level with the
        // line-disconnect and call-waiting panels on the right.
        gridBagConstraints0.gridheight = 2;
        gridBagConstraints0.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints0.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(dtmfDetectionPanel, gridBagConstraints0);

        lineDisconnectPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleDtmfDetec.getString("TRBL_TLDT_Panel3")));
        lineDisconnectPanel.setOpaque(false);
        lineDisconnectPanel.setLayout(new java.awt.GridBagLayout());

        lineDiscComboBox.setMinimumSize(new java.awt.Dimension(80, 20));
        lineDiscComboBox.setPreferredSize(new java.awt.Dimension(80, 20));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        lineDisconnectPanel.add(lineDiscComboBox, gridBagConstraints1);

        jLabel5.setText(bundle.getString("TRBL_TLDT_label7"));
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel5.setMinimumSize(new java.awt.Dimension(380, 80));
        jLabel5.setPreferredSize(new java.awt.Dimension(380, 80));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        lineDisconnectPanel.add(jLabel5, gridBagConstraints1);

        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints0.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(lineDisconnectPanel, gridBagConstraints0);

        callWaitingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleDtmfDetec.getString("TRBL_TLDT_Panel4")));
        callWaitingPanel.setMinimumSize(new java.awt.Dimension(390, 160));
        callWaitingPanel.setOpaque(false);
        callWaitingPanel.setPreferredSize(new java.awt.Dimension(390, 160));
        callWaitingPanel.setLayout(new java.awt.GridBagLayout());

        callWaitComboBox.setMinimumSize(new java.awt.Dimension(80, 20));
        callWaitComboBox.setPreferredSize(new java.awt.Dimension(80, 20));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        callWaitingPanel.add(callWaitComboBox, gridBagConstraints1);

        jLabel6.setText(bundle.getString("TRBL_TLDT_label9"));
        jLabel6.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        jLabel6.setMinimumSize(new java.awt.Dimension(380, 85));
        jLabel6.setPreferredSize(new java.awt.Dimension(380, 85));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        callWaitingPanel.add(jLabel6, gridBagConstraints1);

        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 1;
        gridBagConstraints0.gridy = 1;
        gridBagConstraints0.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints0.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(callWaitingPanel, gridBagConstraints0);

        threeWayCallingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleDtmfDetec.getString("TRBL_TLDT_Panel5")));
        threeWayCallingPanel.setMinimumSize(new java.awt.Dimension(380, 126));
        threeWayCallingPanel.setOpaque(false);
        threeWayCallingPanel.setPreferredSize(new java.awt.Dimension(390, 126));
        threeWayCallingPanel.setLayout(new java.awt.GridBagLayout());

        // Ten keys in half-second steps from 0.5 to 5 seconds; makeInternational later swaps them
        // for translated text, and applyContentChanges maps the text back to these keys.
        threeWayComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
                                                                       {
                                                                           "SEC_0.5","SEC_1","SEC_1.5","SEC_2","SEC_2.5","SEC_3","SEC_3.5","SEC_4","SEC_4.5","SEC_5"
                                                                       }
        ));
        threeWayComboBox.setMinimumSize(new java.awt.Dimension(110, 20));
        threeWayComboBox.setPreferredSize(new java.awt.Dimension(110, 20));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        threeWayCallingPanel.add(threeWayComboBox, gridBagConstraints1);

        jLabel7.setText(bundle.getString("TRBL_TLDT_label11"));
        jLabel7.setMinimumSize(new java.awt.Dimension(380, 60));
        jLabel7.setPreferredSize(new java.awt.Dimension(380, 60));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        threeWayCallingPanel.add(jLabel7, gridBagConstraints1);

        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 1;
        gridBagConstraints0.gridy = 2;
        gridBagConstraints0.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints0.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(threeWayCallingPanel, gridBagConstraints0);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints1);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints1);

        useDefaultsButton.setText(bundle.getString("Button_UserDefaults"));
        useDefaultsButton.setOpaque(false);
        useDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useDefaultsButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(useDefaultsButton, gridBagConstraints1);

        // The buttons row spans both columns at the bottom; weighty 1.0 with a SOUTH anchor gives
        // it the spare height and keeps the buttons at the lower edge.
        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 0;
        gridBagConstraints0.gridy = 3;
        gridBagConstraints0.gridwidth = 2;
        gridBagConstraints0.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints0.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.weighty = 1.0;
        gridBagConstraints0.insets = new java.awt.Insets(15, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints0);

        ringDetectionPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundleDtmfDetec.getString("TRBL_TLDT_Panel1")));
        ringDetectionPanel.setMinimumSize(new java.awt.Dimension(390, 83));
        ringDetectionPanel.setOpaque(false);
        ringDetectionPanel.setPreferredSize(new java.awt.Dimension(390, 83));
        ringDetectionPanel.setLayout(new java.awt.GridBagLayout());

        checkRingPatternButton.setText(bundle.getString("TRBL_TLDT_label6"));
        // Starts disabled so the ring pattern test cannot open until a connected PSTN box is
        // confirmed.
        checkRingPatternButton.setEnabled(false);
        checkRingPatternButton.setOpaque(false);
        checkRingPatternButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkRingPatternButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        ringDetectionPanel.add(checkRingPatternButton, gridBagConstraints1);

        ringPatternTestLabel.setText(bundleDtmfDetec.getString("RING_PATTERN_TEST_TEXT"));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        ringDetectionPanel.add(ringPatternTestLabel, gridBagConstraints1);

        gridBagConstraints0 = new java.awt.GridBagConstraints();
        gridBagConstraints0.gridx = 0;
        gridBagConstraints0.gridy = 2;
        gridBagConstraints0.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints0.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints0.weightx = 1.0;
        gridBagConstraints0.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(ringDetectionPanel, gridBagConstraints0);

        // Sizes the window to the preferred sizes of its panels, bounded below by the minimum size
        // set above.
        pack();
    }

    /**
     * Converts a time in milliseconds to the seconds text used in the "SEC_" property keys.
     */
    private String getSecondsPropertiesValue(int timer) {
        // Whole seconds print without a fraction and the rest as a float: 2000 gives "2", 1500
        // gives "1.5" and 500 gives "0.5", which yields keys "SEC_2", "SEC_1.5" and "SEC_0.5".
        return (timer%1000 == 0) ? "" + (timer/1000) : "" + (timer/1000.0f);
    }

    /**
     * Reads the system's country code, asks EvnoVel_2 for that country's timing information, and
     * turns each comma-separated millisecond list into "SEC_" keys for the four country-dependent
     * combo boxes. Item order follows list order, which matters for the two boxes saved by index.
     */
    private void initCountryTimeKeys() {

        // Fetched once and used both in the request and in the lookup of the matching answer
        // below.
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        GuiDataBunch guiBunch = new GuiDataBunch();

        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                        systemID,
                        "countryInfoCountryCode",
                        null,
                        null));

        //get the attribute value from the injector
        GuiDataBunch attributeBunch = EvnoVel_2.getFwImplObj().retrieveData(guiBunch);
        // Finds the answer by the same system ID and attribute name used in the request; the value
        // and expected fields are left null in both.
        GuiDataEntry guiEntry = attributeBunch.findMatchingGuiDataEntry(
                new GuiDataEntry(
                        systemID,
                        "countryInfoCountryCode",
                        null,
                        null));
        //get the countryInfo from the switch
        TSCountryInformation countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(guiEntry.getAttributeValue()));

        //add all values from the switch to the combobox
        String DTMF_OFF = countryInfo.getCountryDTMF_OFF();
        String DTMF_ON = countryInfo.getCountryDTMF_ON();
        String DISCONNECT_CLEAR = countryInfo.getCountryDisconnect_Clear();
        String FLASH_TRANS = countryInfo.getCountryFlash_Trans();
        //parse the strings to an array;
        String[] tempArr = DTMF_OFF.split(",");
        // The DTMF off-time list fills the minimum interval box, not the detection time box.
        for(String temp : tempArr) {
            String propValue = getSecondsPropertiesValue(Integer.parseInt(temp));
            minIntervComboBox.addItem("SEC_" + propValue);
        }
        tempArr = DTMF_ON.split(",");
        // The DTMF on-time list fills the minimum detection time box.
        for(String temp : tempArr) {
            String propValue = getSecondsPropertiesValue(Integer.parseInt(temp));
            minDetTimeComboBox.addItem("SEC_" + propValue);
        }
        tempArr = DISCONNECT_CLEAR.split(",");
        // The disconnect-clear list fills the line-disconnect box, which is stored as the CPC
        // detection time.
        for(String temp : tempArr) {
            String propValue = getSecondsPropertiesValue(Integer.parseInt(temp));
            lineDiscComboBox.addItem("SEC_" + propValue);
        }
        tempArr = FLASH_TRANS.split(",");
        // The flash-transmitted list fills the call-waiting box, which is stored as the flash
        // transmitted length.
        for(String temp : tempArr) {
            String propValue = getSecondsPropertiesValue(Integer.parseInt(temp));
            callWaitComboBox.addItem("SEC_" + propValue);
        }
    }

    /**
     * Closes without calling applyContentChanges, so every change made in the dialog, including
     * loaded defaults, is dropped.
     */
    private void cancelButton_ActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Writes all five selections before closing; applyContentChanges runs in this handler, so
     * dispose comes only after setData returns.
     */
    private void okButton_ActionPerformed(java.awt.event.ActionEvent evt) {
        applyContentChanges();
        dispose();
    }

    /**
     * Reachable only after displayContentData has enabled the button.
     */
    private void checkRingPatternButtonActionPerformed(java.awt.event.ActionEvent evt) {
    //launch the ring pattern test dialog
        new RingPatternTestDialog().setVisible(true);

    }

    /**
     * Loads default values for the same five settings and shows them without saving; they are
     * stored only if the user then presses OK.
     */
    private void useDefaultsButton_ActionPerformed(java.awt.event.ActionEvent evt) {

        //open a new swing worker thread
        new SwingWorker<GuiDataBunch, Object>() {
            @Override
            protected GuiDataBunch doInBackground() throws Exception {
                // Keeps the button disabled while a fetch is running so repeated clicks do not
                // start overlapping requests; done() re-enables it.
                useDefaultsButton.setEnabled(false);
                // These database paths name the same five settings that retrieveContentData
                // requests by attribute name.
                String flashThreeWay = "/db/System/flash/threeWayCallingInterval";
                String cpcDetection = "/db/System/cpcDetectionTime";
                String flashTransmittedLength = "/db/System/flash/transmittedLength";
                String dtmfMinOnTime = "/db/System/dtmfDetection/minOnTime";
                String dtmfMinOffTime = "/db/System/dtmfDetection/minOffTime";

                DataBunch dataBunch = new DataBunch();
                dataBunch.addDataEntry(new DataEntry(flashThreeWay));
                dataBunch.addDataEntry(new DataEntry(cpcDetection));
                dataBunch.addDataEntry(new DataEntry(flashTransmittedLength));
                dataBunch.addDataEntry(new DataEntry(dtmfMinOnTime));
                dataBunch.addDataEntry(new DataEntry(dtmfMinOffTime));

                // The result goes to displayContentData, which looks up the five "System..."
                // attribute names in it, the same names used in retrieveContentData.
                return ActionProbeDefaults.getDefaults(EvnoVel_2.getFwImplObj().getSystemID(), dataBunch);
            }

            @Override
            protected void done() {
                try {
                    // get() rethrows any failure from doInBackground wrapped in an
                    // ExecutionException; the catch below then logs it and leaves the current
                    // selections as they were.
                    GuiDataBunch guiDataBunch = get();

                    displayContentData(guiDataBunch);
                    
                } catch (Exception ex) {
                    // The failure is logged under the ActionProbeDefaults logger name, not under
                    // this dialog's class.
                    Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    // Runs on success and on failure, so a failed fetch never leaves the button
                    // disabled.
                    useDefaultsButton.setEnabled(true);
                }
            }
        }.execute();
    }

    /**
     * Intentionally empty; it only serves the listener registered in initComponents.
     */
    private void minDetTimeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Shows the stored values in the dialog; the constructor calls it once, after the combo boxes
     * are filled and translated.
     */
    private void populateContent() {
        displayContentData(retrieveContentData());
    }

    /**
     * Requests the five timer attributes for the current system in one retrieveData call; each
     * entry carries only the system ID and attribute name, with value and expected left null.
     */
    private GuiDataBunch retrieveContentData() {
        GuiDataBunch guiBunch = new GuiDataBunch();

        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                        EvnoVel_2.getFwImplObj().getSystemID(),
                        "SystemFlashTransmittedLength",
                        null,
                        null));
        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                        EvnoVel_2.getFwImplObj().getSystemID(),
                        "SystemCpcDetectionTime",
                        null,
                        null));
        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                        EvnoVel_2.getFwImplObj().getSystemID(),
                        "SystemDtmfDetectionMinOnTime",
                        null,
                        null));
        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                        EvnoVel_2.getFwImplObj().getSystemID(),
                        "SystemDtmfDetectionMinOffTime",
                        null,
                        null));
        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                        EvnoVel_2.getFwImplObj().getSystemID(),
                        "SystemFlashThreeWayCallingInterval",
                        null,
                        null));

        return EvnoVel_2.getFwImplObj().retrieveData(guiBunch);
    }

    /**
     * Selects the stored or default value in each of the five boxes, then checks whether a PSTN
     * box is connected. It works on both retrieveContentData's result and the defaults bunch, so
     * both must answer under the same five attribute names.
     */
    private void displayContentData(GuiDataBunch guiBunch) {
        String flashTransmAttributeValue = guiBunch.findMatchingGuiDataEntry(
                new GuiDataEntry(
                        EvnoVel_2.getFwImplObj().getSystemID(),
                        "SystemFlashTransmittedLength",
                        null,
                        null)).
                        getAttributeValue();
        String cpcDetectAttributeValue = guiBunch.findMatchingGuiDataEntry(
                new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                                 "SystemCpcDetectionTime",
                                 null,
                                 null)).
                                 getAttributeValue();
        String dtmfMinOnAttributeValue = guiBunch.findMatchingGuiDataEntry(new GuiDataEntry(
                      EvnoVel_2.getFwImplObj().getSystemID(),
                      "SystemDtmfDetectionMinOnTime",
                      null,
                      null)).
                      getAttributeValue();
        String dtmfMinOffAttributeValue = guiBunch.findMatchingGuiDataEntry(
                        new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                                         "SystemDtmfDetectionMinOffTime",
                                         null,
                                         null)).
                                         getAttributeValue();
        String threeWayAttributeValue = guiBunch.findMatchingGuiDataEntry(
                        new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                                         "SystemFlashThreeWayCallingInterval",
                                         null,
                                         null)).
                                         getAttributeValue();

        //the index values carry a five character "INDEX" prefix
        int flashTransIndex = Integer.parseInt(flashTransmAttributeValue.substring(5, flashTransmAttributeValue.length()));
            // The values have the form "INDEX3", so substring(5) leaves "3" and selects the fourth
            // item. An index past the end leaves the current selection unchanged, and a value
            // shorter than five characters makes substring throw.
            if(flashTransIndex < callWaitComboBox.getItemCount())
                callWaitComboBox.setSelectedIndex(flashTransIndex);

        int cpcDetectIndex = Integer.parseInt(cpcDetectAttributeValue.substring(5, cpcDetectAttributeValue.length()));
            // "INDEX-1", which applyContentChanges writes when nothing is selected, parses to -1
            // and clears the selection here.
            if(cpcDetectIndex < lineDiscComboBox.getItemCount())
                lineDiscComboBox.setSelectedIndex(cpcDetectIndex);

        // The stored keys such as "SEC_1.5" are translated first, because the boxes hold
        // translated text. A JComboBox that is not editable ignores an item that is not in its
        // list, so an unknown value keeps the previous selection.
        threeWayComboBox.setSelectedItem(properties.getValueFromKey(threeWayAttributeValue));
        minIntervComboBox.setSelectedItem(properties.getValueFromKey(dtmfMinOffAttributeValue));
        minDetTimeComboBox.setSelectedItem(properties.getValueFromKey(dtmfMinOnAttributeValue));

        //the ring pattern test is only available when a PSTN box is connected
        guiBunch = new GuiDataBunch();
        // A separate query, because the PSTN state is not part of the five-setting bunch passed
        // in.
        guiBunch.addGuiDataEntry(
                new GuiDataEntry(
                    EvnoVel_2.getFwImplObj().getSystemID(),
                    "PSTNBoxIsConnected",
                    null,
                    null));
        // Any entry whose value is exactly "1" enables the test button. This method never disables
        // it again, so once enabled it stays enabled.
        for(GuiDataEntry entry : EvnoVel_2.getFwImplObj().retrieveData(guiBunch).getEntries()) {
          if((entry.getAttributeValue() != null) && entry.getAttributeValue().compareTo("1")  == 0){
              checkRingPatternButton.setEnabled(true);
              break;
          }
        }
    }

    /**
     * Builds one bunch with all five settings and sends it in a single setData call. Three
     * settings are stored as "SEC_" keys and two as "INDEX" positions, mirroring how
     * displayContentData reads them.
     */
    private void applyContentChanges() {

          GuiDataBunch bunch = new GuiDataBunch();
          // One empty list is passed as the expected value of all five entries.
          ArrayList expected = new ArrayList<>();
          // The shown text is turned back into its key, for example the translation of "SEC_2"
          // back to "SEC_2". This relies on getKeyFromValue finding the text that
          // makeInternational put in the box.
          String value = (String)threeWayComboBox.getSelectedItem();
          String key = properties.getKeyFromValue(value);
          GuiDataEntry guiEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemFlashThreeWayCallingInterval",key,expected);
          bunch.addGuiDataEntry(guiEntry);

          // The selected position becomes the stored value: the third item, index 2, is saved as
          // "INDEX2", and no selection gives "INDEX-1".
          key = "INDEX" + (lineDiscComboBox.getSelectedIndex());
          guiEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemCpcDetectionTime",key,expected);
          bunch.addGuiDataEntry(guiEntry);

          key = "INDEX" + (callWaitComboBox.getSelectedIndex());
          guiEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemFlashTransmittedLength",key,expected);
          bunch.addGuiDataEntry(guiEntry);

          value = (String)minDetTimeComboBox.getSelectedItem();
          key = properties.getKeyFromValue(value);
          guiEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemDtmfDetectionMinOnTime",key,expected);
          bunch.addGuiDataEntry(guiEntry);

          value = (String)minIntervComboBox.getSelectedItem();
          key = properties.getKeyFromValue(value);
          guiEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"SystemDtmfDetectionMinOffTime",key,expected);
          bunch.addGuiDataEntry(guiEntry);

          // All five values are written together; nothing is stored before OK calls this method.
          EvnoVel_2.getFwImplObj().setData(bunch);
    }
}
