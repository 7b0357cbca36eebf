/*
 * Dialog that lets the user pick a connected telephone line, start or stop an asynchronous ring
 * pattern check on it, and watch the results as text and as a drawing. The constructor builds the
 * widgets, fills the line combo box from a data request, registers with the drawing, and creates
 * the event handler. The test button toggles between sending the check command and interrupting
 * it, and the `started` flag records which state is current. While started, the handler passes
 * matching command responses to postEvent. postEvent turns each underscore-separated value into a
 * ring item, writes a line of text, and adds ring and stop items to the drawing. shutdown
 * interrupts a running check and detaches the dialog.
 */
package SytaLor.Actions.ActionRingPatternTest;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataAsynchCommandResponse;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.CalibrateLinesPopUp;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This dialog contains a panel that shows the ring pattern of the selected line
 */
public class RingPatternTestDialog extends BaseDialog implements Observer {

    //an action that reacts to the events posted for the ring pattern test
    private BaseAction action;
    /**
     * True from a start click until a stop click or shutdown; it chooses the toggle branch and
     * gates handleEvent, so responses that arrive while stopped are dropped.
     */
    boolean started;
    //previous item
    RingPatternDrawing.RingItem prevItem;
    // Variables declaration - do not modify                     
    private JButton closeButton;
    private JTextArea infoText;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JComboBox lineSelection;
    private RingPatternDrawing ringPatternDrawing;
    private JButton testButton;
    // End of variables declaration                   

    /** Creates new form RingPatternTestDialog */
    public RingPatternTestDialog() {
        // The application frame from the framework object becomes the dialog's parent.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        initializeDialog();
        // The drawing calls update on its observers at the end of every paint, so this dialog is
        // called back after each repaint.
        ringPatternDrawing.addObserver(this);
        centreDialogPosition();
        // Created last, because handleEvent reads `started` and `lineSelection`, which exist by
        // this point.
        action = new actionHandler();
    }

    /**
     * Asks for the system's PSTNBoxIsConnected attribute and adds one combo box item for each
     * reply entry whose value is exactly "1". Each item carries that entry's context.
     */
    private void initializeDialog() {
        //collect all currently available lines for testing
        ArrayList<NameVal> nullContext = new ArrayList<NameVal>();
        EvnoVel_2 gf = EvnoVel_2.getFwImplObj();
        //get SystemID
        Integer systemID = gf.getSystemID();
        GuiDataBunch dataRequestBunch = new GuiDataBunch();
        //request the PSTNBoxIsConnected attribute
        dataRequestBunch.addGuiDataEntry(new GuiDataEntry(systemID, "PSTNBoxIsConnected", null, nullContext));
        GuiDataBunch dataReplyBunch = gf.retrieveData(dataRequestBunch);
        /* Process the replies. There are no data checks (type, class, transmission 
         * status and so on) because it is assumed that the reply is a 
         * cache read and therefore will not generate errors or be invalid.
         */
        for (GuiDataEntry dataEntry : dataReplyBunch.getEntries()) {
            // compareTo("1") == 0 accepts only the exact string "1". Null values and any other
            // value leave the line out of the list.
            if (dataEntry.getAttributeValue() != null && dataEntry.getAttributeValue().compareTo("1") == 0) {
                //go to the cache to get the line's user assigned name
                GuiDataBunch dataNamesRequestBunch = new GuiDataBunch();
                // Copies the reply's context so that the added key does not change the collection
                // held by the entry.
                ArrayList<NameVal> context = new ArrayList<NameVal>(dataEntry.getContextCollection());
                // The context is extended with PSTNBoxDistId "1" before both the name lookup and
                // the combo item use it.
                context.add(new NameVal("PSTNBoxDistId", "1"));
                String userAssignedName = TelephoneLinesHelper.getUIDisplayName(systemID, context);
                //add that name to GuiDataEntry and to the line selection combo box
                lineSelection.addItem(new CalibrateLinesPopUp.ComboBoxLineItem(userAssignedName, EvnoVel_2.getFwImplObj().getSystemID(), context));
            }
        }
    }

    private void initComponents() {
        jScrollPane2 = new javax.swing.JScrollPane();
        ringPatternDrawing = new SytaLor.Actions.ActionRingPatternTest.RingPatternDrawing();
        jScrollPane1 = new javax.swing.JScrollPane();
        infoText = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        lineSelection = new javax.swing.JComboBox<>();
        testButton = new javax.swing.JButton();

        // Closing the window disposes the dialog and does not hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("TRBL_TLDT_label6"));
        setResizable(false);

        // The drawing sits in this scroll pane, so when updateSize widens the drawing, later ring
        // states can be reached by scrolling sideways.
        jScrollPane2.setPreferredSize(new java.awt.Dimension(550, 170));

        // The layout has no children; it only gives the drawing a minimum extent of 583 by 168
        // pixels inside the scroll pane.
        javax.swing.GroupLayout ringPatternDrawingLayout = new javax.swing.GroupLayout(ringPatternDrawing);
        ringPatternDrawing.setLayout(ringPatternDrawingLayout);
        ringPatternDrawingLayout.setHorizontalGroup(
            ringPatternDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 583, Short.MAX_VALUE)
        );
        ringPatternDrawingLayout.setVerticalGroup(
            ringPatternDrawingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 168, Short.MAX_VALUE)
        );

        jScrollPane2.setViewportView(ringPatternDrawing);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jScrollPane2, gridBagConstraints);

        infoText.setColumns(20);
        infoText.setEditable(false);
        infoText.setRows(5);
        jScrollPane1.setViewportView(infoText);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jScrollPane1, gridBagConstraints1);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // The same resource bundle as the title, opened by its slash-separated path.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        closeButton.setText(bundle.getString("Button_Close")); // NOI18N
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(closeButton, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints3);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(lineSelection, gridBagConstraints4);

        testButton.setText(bundle.getString("BUTTON_TEST_RING_PATTERN")); // NOI18N
        testButton.setOpaque(false);
        testButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(testButton, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
        getContentPane().add(jPanel2, gridBagConstraints6);

        pack();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Starting clears the previous run, locks the line choice and sends the asynchronous check
     * command. Stopping interrupts it and restores the button and the combo box.
     */
    private void testButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (!started) {
            //clear the old state from the info text area and the ring state drawing
            infoText.setText("");
            // Also resets the drawing's pending-clear flag and shrinks it back to a width of 500,
            // so the new run draws from the left edge.
            ringPatternDrawing.removeAllEntries();
            // The button now acts as the stop control until it is clicked again.
            testButton.setText(properties.getValueFromKey("STOP"));
            //don't allow the selection to be changed until the ring pattern test is finished or stopped
            lineSelection.setEnabled(false);
            // Set before the command is sent, so responses that arrive at once are not filtered
            // out by handleEvent.
            started = true;
            CalibrateLinesPopUp.ComboBoxLineItem selectedItem = (CalibrateLinesPopUp.ComboBoxLineItem) lineSelection.getSelectedItem();
            GuiDataEntry guiDataEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                    "PSTNBoxCheckRingPatternAsynchCommand", "", selectedItem.getContext());
            EvnoVel_2.getFwImplObj().executeSystemAsynchCommand(EvnoVel_2.getFwImplObj().getSystemID(), guiDataEntry);
        } else {
            // The interrupt is built from the same attribute name and selected context as the
            // start. The line is still the one that was used, because the combo box is disabled
            // while started.
            CalibrateLinesPopUp.ComboBoxLineItem selectedItem = (CalibrateLinesPopUp.ComboBoxLineItem) lineSelection.getSelectedItem();
            GuiDataEntry guiDataEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                    "PSTNBoxCheckRingPatternAsynchCommand", "", selectedItem.getContext());
            EvnoVel_2.getFwImplObj().interruptSystemAsynchCommand(EvnoVel_2.getFwImplObj().getSystemID(), guiDataEntry);
            testButton.setText(properties.getValueFromKey("BUTTON_TEST_RING_PATTERN"));
            lineSelection.setEnabled(true);
            started = false;
            // Forgets the last ring state, so the first event of the next run does not report a
            // duration against this run's last item.
            prevItem = null;
        }
    }

    /**
     * Parses an attribute value split on "_". Example:
     * "RINGPATTERNEVENT_x_y_STATEON_PREVDURATION800" gives five tokens. tokens[3] selects ON, and
     * tokens[4] loses its first 12 characters, leaving "800", so the result is
     * RingPatternItem(true, 800). Any other token count or prefix produces no item.
     */
    private void postEvent(String event) {
        RingPatternDrawing.RingItem ringItem = null;
        String tokens[] = event.split("_");
        if (tokens[0].equals("RINGPATTERNEVENT")) {
            if (tokens.length == (5)) {
                // A suffix that is not an integer makes parseInt throw, and the exception reaches
                // the catch in handleEvent.
                String identifier = (tokens[4].substring(new String("PREVDURATION").length(), tokens[4].length()));
                // An unknown state token leaves ringItem null, so nothing is recorded for it.
                if (tokens[3].equals("STATEON")) {
                    int duration = Integer.parseInt(identifier);
                    ringItem = new RingPatternDrawing.RingPatternItem(true, duration);
                } else if (tokens[3].equals("STATEOFF")) {
                    int duration = Integer.parseInt(identifier);
                    ringItem = new RingPatternDrawing.RingPatternItem(false, duration);
                } else if (tokens[3].equals("STATESTOPPED")) {
                    int duration = Integer.parseInt(identifier);
                    ringItem = new RingPatternDrawing.RingPatternStopItem(duration);
                }
            }
        } else if (tokens[0].equals("CIDEVENT")) {
            // Caller ID values need exactly five tokens. A name or number containing "_" splits
            // into more tokens, and the event is ignored.
            if (tokens.length == (5)) {
                // Strips the four-character prefix NAME here and the six-character prefix NUMBER
                // below, keeping the rest as the text.
                String name = (tokens[3].substring(new String("NAME").length(), tokens[3].length()));
                String number = (tokens[4].substring(new String("NUMBER").length(), tokens[4].length()));
                // Caller ID items carry a duration of 0, so the ring text they trigger below
                // reports 0.
                ringItem = new RingPatternDrawing.RingCIDItem(0, name, number);
            }
        }
        if (ringItem != null) {
            // Reports how long the previous ring state lasted. That is the new item's
            // prevDuration, the time until the current transition.
            if (prevItem != null && prevItem instanceof RingPatternDrawing.RingPatternItem) {
                //User understands that the previous ring state lasted as long as it took to transition to the next 
                boolean state = ((RingPatternDrawing.RingPatternItem) prevItem).getState();
                int duration = ringItem.getPrevDuration();
                String text = "";
                String paramListString;
                if (state) {
                    paramListString = properties.getValueFromKey("Ring_Pattern_Ring_On");
                } else {
                    paramListString = properties.getValueFromKey("Ring_Pattern_Ring_Off");
                }
                // The template is split on "%", and a token equal to "duration" is replaced by the
                // number. For example, "On for %duration% ms" becomes "On for ", "duration", "
                // ms", which gives "On for 800 ms".
                String grammar[] = paramListString.split("%");
                String params = "";
                for (String token : grammar) {
                    if (token.equals("duration")) {
                        token=duration+"";
                    }
                    params = params + token;
                }
                text = params;
                infoText.append(text + "\n");
            }
            if (ringItem instanceof RingPatternDrawing.RingCIDItem) {
                infoText.append(ringItem + "\n");
            }
            // Only ring and stop items are drawn and remembered. A caller ID event between two
            // ring events therefore leaves the ON/OFF pairing intact.
            if (ringItem instanceof RingPatternDrawing.RingPatternItem || ringItem instanceof RingPatternDrawing.RingPatternStopItem) {
                ringPatternDrawing.addEntry(ringItem);
                prevItem = ringItem;
            }
            // A stop item also makes the drawing clear its list on the next add, and clearing
            // prevItem means the next run's first event reports no duration.
            if (ringItem instanceof RingPatternDrawing.RingPatternStopItem) {
                prevItem = null;
                //show the stop message
                infoText.append(ringItem + "\n");
            }
        }
        // Moves the caret to the end so the text area scrolls to the newest line.
        infoText.setCaretPosition(infoText.getText().length());

    }

    /**
     * Interrupts the check only if one is running, using the selected line's context, then
     * detaches from the drawing's repaint callbacks.
     */
    public void shutdown() {
        if (started) {
            CalibrateLinesPopUp.ComboBoxLineItem selectedItem = (CalibrateLinesPopUp.ComboBoxLineItem) lineSelection.getSelectedItem();
            GuiDataEntry guiDataEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                    "PSTNBoxCheckRingPatternAsynchCommand", "", selectedItem.getContext());
            EvnoVel_2.getFwImplObj().interruptSystemAsynchCommand(EvnoVel_2.getFwImplObj().getSystemID(), guiDataEntry);
            started = false;
        }
        ringPatternDrawing.removeObserver(this);
        action.actionDone();
    }

    /**
     * Receives the drawing's post-paint notification with null arguments and takes no action.
     */
    @Override
    public void update(Observable o, Object arg) {
    }

    /**
     * Receives framework events for this dialog and passes only relevant ring pattern results to
     * postEvent.
     */
    private class actionHandler extends BaseAction {

        public actionHandler() {
            super(null);
        }

        public void handleEvent(Event event) {
            // Events are examined only while a test is started.
            if (started) {
                switch (event.getMessageName()) {
                    // Message name 80001 is the only one handled; every other message falls
                    // through without effect.
                    case 80001:
                        if (event.getEventData() instanceof EventDataAsynchCommandResponse) {
                            EventDataAsynchCommandResponse messageEntry = (EventDataAsynchCommandResponse) event.getEventData();
                            if (messageEntry.getData() instanceof GuiDataBunch) {
                                for (GuiDataEntry entry : ((GuiDataBunch) messageEntry.getData()).getEntries()) {
                                    // Only entries for the ring pattern command are considered.
                                    // Other attributes in the same bunch are skipped.
                                    if (entry.getAttributeName().equals("PSTNBoxCheckRingPatternAsynchCommand")) {
                                        try {
                                            //is this data for the selected line?
                                            CalibrateLinesPopUp.ComboBoxLineItem selectedItem = (CalibrateLinesPopUp.ComboBoxLineItem) lineSelection.getSelectedItem();
                                            // Both contexts are searched for the entry equal to a
                                            // NameVal built from the key name alone. If a key is
                                            // missing, indexOf gives -1 and get throws, and the
                                            // empty catch then skips this entry.
                                            ArrayList<NameVal> pstnBoxIdItemContext = new ArrayList<NameVal>(selectedItem.getContext());
                                            String selectedPSTNBoxId = pstnBoxIdItemContext.get(pstnBoxIdItemContext.indexOf(new NameVal("PSTNBoxId"))).getValue();
                                            String selectedPSTNId = pstnBoxIdItemContext.get(pstnBoxIdItemContext.indexOf(new NameVal("PSTNId"))).getValue();
                                            ArrayList<NameVal> context = new ArrayList<NameVal>(entry.getContextCollection());
                                            String linePSTNBoxId = context.get(context.indexOf(new NameVal("PSTNBoxId"))).getValue();
                                            String linePSTNId = context.get(context.indexOf(new NameVal("PSTNId"))).getValue();
                                            // A response is shown only when both PSTNBoxId and
                                            // PSTNId match the selected line, so results for other
                                            // lines are dropped.
                                            if (linePSTNBoxId.equals(selectedPSTNBoxId) && linePSTNId.equals(selectedPSTNId)) {
                                                //postEvent to UI
                                                postEvent(entry.getAttributeValue());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }

                                }
                            }
                        }
                        break;
                }
            }
        }

        public void actionPerformed(ActionEvent e) {
        }
    }
}
