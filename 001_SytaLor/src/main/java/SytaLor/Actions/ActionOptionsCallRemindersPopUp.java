/*
 * Shows a dialog with three combo boxes for the hold, park and queue reminder timers of the
 * current system, and writes the chosen settings back through the framework object. The
 * constructor builds the widgets with resource keys as their items, swaps those keys for localized
 * text, then loads the stored settings and selects the matching text. Each combo box therefore
 * holds display text, while the framework stores keys. OK turns each selected text back into its
 * key and saves all three together. The defaults button fetches default values in a background
 * worker and only displays them, so nothing is saved until OK is pressed.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;

import Utils.PropertiesUtils;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ActionOptionsCallRemindersPopUp
    extends BaseDialog {
    /**
     * System ID read once at construction; every retrieve, default lookup and save in this dialog
     * is keyed by it.
     */
    private Integer resId;
    private JComboBox holdComboBox;
    private JLabel holdLabel;
    private JComboBox parkComboBox;
    private JLabel parkLabel;
    private JComboBox queueComboBox;
    private JLabel queueLabel;
    private JButton cancelButton;
    /**
     * Titled panel holding the three label and combo rows; it also carries the help-file client
     * property set in the constructor.
     */
    private JPanel callBackRingReturnPanel;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton useDefaultsButton;


    public ActionOptionsCallRemindersPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        
        // Use Internationalization bundle specific to this GUI
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        
        this.resId = EvnoVel_2.getFwImplObj().getSystemID();
        // Order matters here. makeInternational needs the key items that initComponents creates.
        // populateContent selects by localized text, so it must run after the items are localized,
        // because a non-editable combo box ignores a selection that is not in its list.
        initComponents();
        makeInternational();
        populateContent();
        // Centre the Dialog
        centreDialogPosition();
        
        // Set the HELP_FILE client property for this dialog
        callBackRingReturnPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Options_CallReminders"));

        // Give focus to a button rather than the first combo box
        cancelButton.requestFocus();
    }

    /*
     * Change all the string in the combo boxes that are keys to values
     */
    private void makeInternational() {
        
        // All three combo boxes go through the same lookup, so a key used by several of them, such
        // as SEC_30, gets the same text in each.
        JComboBox [] comboSet = {holdComboBox, parkComboBox, queueComboBox};
        
        for (JComboBox combo : comboSet) {
            
            int numItems = combo.getItemCount();
             // Rotates the list: each pass takes the item at index 0 and, when it has a
             // translation, removes it and appends the translation at the end. When every key
             // resolves, each item has moved exactly once after numItems passes, so the original
             // order is kept; for example, [SEC_NEVER, SEC_30] becomes [SEC_30, text of SEC_NEVER]
             // and then [text of SEC_NEVER, text of SEC_30].
             for (int i = 0; i < numItems; i++) {
                 String item = (String) combo.getItemAt(0);
                 String value = properties.getValueFromKey(item);
                 // A key with no translation is not removed and stays at index 0.
                 if (value != null) {
                     combo.removeItemAt(0);
                     combo.addItem(value);
                 }
             }
        }

        // The items changed after layout, so the panel is asked to lay out again.
        callBackRingReturnPanel.revalidate();
    }
    
    

    private void initComponents() {
        this.callBackRingReturnPanel = new JPanel();
        this.holdLabel = new JLabel();
        this.holdComboBox = new JComboBox();
        this.parkLabel = new JLabel();
        this.parkComboBox = new JComboBox();
        this.queueLabel = new JLabel();
        this.queueComboBox = new JComboBox();
        this.buttonsPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.useDefaultsButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Titles, labels and button texts are read straight from the bundle by key, unlike the
        // combo items, which makeInternational translates later through properties.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("OPT-CR_DialogTitle"));
        setResizable(false);

        // TITLED BORDER 
        this.callBackRingReturnPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("OPT-CR_DialogTitle")));

        // TRANSPARENCY
        this.callBackRingReturnPanel.setOpaque(false);
        
        // GRIDBAG LAYOUT
        this.callBackRingReturnPanel.setLayout(new GridBagLayout());
        
        
        this.holdLabel.setText(bundle.getString("OPT_CR_HoldRingback"));
        // Labels sit in column 0 anchored right and combo boxes in column 1 anchored left, one row
        // per timer (rows 0 to 2); only the combo column takes extra width (weightx 1.0).
        this.callBackRingReturnPanel.add(this.holdLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        // Items are resource keys, not display text; the hold list stops at MIN_2, while the park
        // and queue lists go up to MIN_5.
        this.holdComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "SEC_NEVER", "SEC_30", "SEC_40", "SEC_50", "SEC_60", "SEC_90", "MIN_2"}));
        this.callBackRingReturnPanel.add(this.holdComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.parkLabel.setText(bundle.getString("OPT_CR_ParkRingback"));
        this.callBackRingReturnPanel.add(this.parkLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.parkComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "SEC_NEVER", "SEC_30", "SEC_60", "SEC_90", "MIN_2", "MIN_3", "MIN_4", "MIN_5"}));
        this.callBackRingReturnPanel.add(this.parkComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.queueLabel.setText(bundle.getString("OPT_CR_QueueOpt"));
        this.callBackRingReturnPanel.add(this.queueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.queueComboBox.setModel(new DefaultComboBoxModel(new String[] {
                "SEC_NEVER", "SEC_30", "SEC_60", "SEC_90", "MIN_2", "MIN_3", "MIN_4", "MIN_5"}));
        // The handler it calls is empty, so changing the queue option has no immediate effect; the
        // value is read only when OK is pressed.
        this.queueComboBox.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {queueComboBoxActionPerformed(evt);}});
        this.callBackRingReturnPanel.add(this.queueComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        // The settings panel takes row 0 of the content pane, stretched horizontally with 10-pixel
        // margins; the button row goes below it in row 1.
        getContentPane().add(this.callBackRingReturnPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

        this.buttonsPanel.setOpaque(false);
        this.buttonsPanel.setLayout(new GridBagLayout());

        this.okButton.setText(bundle.getString("Button_OK"));
        this.okButton.setOpaque(false);
        this.okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {okButton_ActionPerformed(evt);}});
        // The buttons share one row: defaults in column 0, OK in column 1 and Cancel in column 2.
        // OK's weightx of 1.0 with an EAST anchor pushes OK and Cancel to the right and leaves
        // defaults on the left, with 20-pixel gaps either side of the group.
        this.buttonsPanel.add(this.okButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 20, 5, 5), 0, 0));

        this.cancelButton.setText(bundle.getString("Button_Cancel"));
        this.cancelButton.setOpaque(false);
        this.cancelButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {cancelButton_ActionPerformed(evt);}});
        this.buttonsPanel.add(this.cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.useDefaultsButton.setText(bundle.getString("Button_UserDefaults"));
        this.useDefaultsButton.setOpaque(false);
        this.useDefaultsButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {useDefaultsButton_ActionPerformed(evt);}});
        this.buttonsPanel.add(this.useDefaultsButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 20), 0, 0));

        getContentPane().add(this.buttonsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 5), 0, 0));

        // pack sizes the dialog to the preferred sizes of both panels, and setResizable(false)
        // above keeps it at that size.
        pack();
    }

    private void queueComboBoxActionPerformed(ActionEvent evt) {
    }

    private void cancelButton_ActionPerformed(ActionEvent evt) {
        dispose();  // Close the dialog
    }

    private void okButton_ActionPerformed(ActionEvent evt) {
        // The save runs on the event thread before dispose, so the dialog closes only after
        // setData returns.
        applyContentChanges();
        // Close the dialog
        dispose();
    }

    /**
     * Fetches defaults off the event thread so the dialog stays responsive. The result only
     * changes the combo selections, so nothing is stored unless OK is pressed afterwards.
     */
    private void useDefaultsButton_ActionPerformed(ActionEvent evt) {
        //First, create the SwingWorker and define what it does in its doInBackground method
        SwingWorker <GuiDataBunch, Object> swingWorker = new SwingWorker<GuiDataBunch, Object>() {

        	@Override
            protected GuiDataBunch doInBackground() throws Exception {
                // Disable the button while the request is running
                useDefaultsButton.setEnabled(false);
                
                // Build a list of all the element attributes we wish to retrieve
                DataBunch dataBunch = new DataBunch();
                // One path per combo box, in hold, park, queue order.
                dataBunch.addDataEntry(new DataEntry("/db/System/reminderTimers/holdRingback"));
                dataBunch.addDataEntry(new DataEntry("/db/System/reminderTimers/parkRingback"));
                dataBunch.addDataEntry(new DataEntry("/db/System/reminderTimers/queueOptions"));
                
                return ActionProbeDefaults.getDefaults(resId,dataBunch);              
            }
            
            @Override
            protected void done() {
                // done runs on the event thread, so updating the combo boxes here is allowed. get
                // rethrows any failure from doInBackground wrapped in an ExecutionException, which
                // is logged; in that case displayContentData is not reached and the selections
                // stay as they were.
                try {
                    //Get the guiDataBunch and display its details
                    GuiDataBunch guiDataBunch = get();
                    displayContentData(guiDataBunch);
                } catch (Exception ex) {
                    Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    // Re-enable the button after the return of data
                    useDefaultsButton.setEnabled(true);
                }
            }	
        };
        
        // The following executes the worker
        swingWorker.execute();
    }
    

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Standalone entry point; the dialog is built and shown on the event dispatch thread, as
        // Swing requires.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new ActionOptionsCallRemindersPopUp().setVisible(true);
            }
        });
        }

    private void populateContent() {
        // Stored values go through the same display path that the defaults button uses.
        displayContentData(retrieveContentData());
    }
    
    private GuiDataBunch retrieveContentData() {
        ArrayList associatedActions = new ArrayList();
        GuiDataBunch tempGuiDataBunch = new GuiDataBunch();
        // Each entry carries a null value and only names a setting; one shared, empty
        // associatedActions list is passed to all three. displayContentData later looks up the
        // returned bunch by these same names.
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemReminderTimersHoldRingback", null, associatedActions));
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemReminderTimersParkRingback", null, associatedActions));
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemReminderTimersQueueOptions", null, associatedActions));
        
        return EvnoVel_2.getFwImplObj().retrieveData(tempGuiDataBunch);
    }

    private void displayContentData(GuiDataBunch tempGuiDataBunch) {
        // Create an empty associatedActions list since it is needed for the method call to find the data
        ArrayList associatedActions = new ArrayList();
        
        // Populate the comboboxes with the retrieved settings
        String holdRingback = tempGuiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemReminderTimersHoldRingback", null, associatedActions)).getAttributeValue();
        // The stored value is a key such as SEC_30, turned into display text so that it matches
        // the localized items; a null value leaves the current selection unchanged. Park and queue
        // below follow the same pattern.
        if (holdRingback != null)
            holdComboBox.setSelectedItem(properties.getValueFromKey(holdRingback));
        
        String parkRingback = tempGuiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemReminderTimersParkRingback", null, associatedActions)).getAttributeValue();
        if (parkRingback != null)
            parkComboBox.setSelectedItem(properties.getValueFromKey(parkRingback));
        
        String queueRingback = tempGuiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemReminderTimersQueueOptions", null, associatedActions)).getAttributeValue();
        if (queueRingback != null)
            queueComboBox.setSelectedItem(properties.getValueFromKey(queueRingback));
        
    }

    private void applyContentChanges() {
        GuiDataBunch tempGuiDataBunch = new GuiDataBunch();
        ArrayList associatedActions = new ArrayList();
               
        // Reverse of displayContentData: the selected display text is mapped back to its key, so
        // the stored value is a key such as SEC_30 and not localized text.
        String holdValue = properties.getKeyFromValue(holdComboBox.getSelectedItem().toString());
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemReminderTimersHoldRingback", holdValue, associatedActions));
        
        String parkValue = properties.getKeyFromValue(parkComboBox.getSelectedItem().toString());
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemReminderTimersParkRingback", parkValue, associatedActions));
        
        String queueValue = properties.getKeyFromValue(queueComboBox.getSelectedItem().toString());
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemReminderTimersQueueOptions", queueValue, associatedActions));
        
        // All three settings are sent in a single setData call.
        EvnoVel_2.getFwImplObj().setData(tempGuiDataBunch);

    }
}
