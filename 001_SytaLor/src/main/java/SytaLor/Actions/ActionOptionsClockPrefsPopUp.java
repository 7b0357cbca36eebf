/*
 * Shows a dialog with one check box for the SystemTimeObtainTimeFromPSTNCID setting of the current
 * system, and saves it through the framework object. The constructor builds the widgets, loads the
 * stored value and ticks the box from it. OK writes the box state back as "1" or "0", and Cancel
 * closes without saving. The defaults button fetches the default value in a background worker and
 * only shows it, so it is stored only if OK follows.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;

import java.awt.Dimension;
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ActionOptionsClockPrefsPopUp
    extends BaseDialog {
    /**
     * System ID read once at construction; it is used for every retrieve, default lookup and save
     * in this dialog.
     */
    private Integer resId;
    
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel internalClockSettingPanel;
    private JButton okButton;
    private JButton useDefaultsButton;
    private JCheckBox timeFromCIDCheckBox;


    public ActionOptionsClockPrefsPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = EvnoVel_2.getFwImplObj().getSystemID();
        // populateContent must follow initComponents, because displayContentData sets the check
        // box that initComponents creates.
        initComponents();
        populateContent();

        // Centre the Dialog
        centreDialogPosition();

        // Set the HELP_FILE client property for this dialog
        internalClockSettingPanel.putClientProperty("HELP_FILE",properties.getValueFromKey("Help_Options_ClockPref"));

        // Give focus to the cancel button
        cancelButton.requestFocus();
    }

    private void initComponents() {
        this.internalClockSettingPanel = new JPanel();
        this.timeFromCIDCheckBox = new JCheckBox();
        this.buttonsPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.useDefaultsButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("OPT_CLOCK_DialogTitle"));
        setResizable(false);

        // Loads the same bundle base name in dot-separated form; only the panel border title is
        // read from it.
        ResourceBundle panelBundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        // TITLED BORDER
        this.internalClockSettingPanel.setBorder(BorderFactory.createTitledBorder(panelBundle.getString("OPT_CLOCK_PanelTitle")));

        // TRANSPARENCY
        this.internalClockSettingPanel.setOpaque(false);
        
        // Set Fixed Size
        this.internalClockSettingPanel.setPreferredSize(new Dimension(500,60));

        // GRIDBAG LAYOUT
        this.internalClockSettingPanel.setLayout(new GridBagLayout());

        this.timeFromCIDCheckBox.setText(bundle.getString("OPT_CLOCK_TimeFromCid"));
        // The empty border, zero margin and lack of focus painting let the check box sit flush in
        // its cell, which fills the panel (fill BOTH, weights 1.0) inside 5-pixel insets.
        this.timeFromCIDCheckBox.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        this.timeFromCIDCheckBox.setFocusPainted(false);
        this.timeFromCIDCheckBox.setMargin(new Insets(0,0,0,0));
        this.timeFromCIDCheckBox.setOpaque(false);
        this.internalClockSettingPanel.add(this.timeFromCIDCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // An ipadx of 5 adds extra width to the panel in row 0 of the content pane.
        getContentPane().add(this.internalClockSettingPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 5, 0));

        this.buttonsPanel.setOpaque(false);
        this.buttonsPanel.setLayout(new GridBagLayout());

        this.okButton.setText(bundle.getString("Button_OK"));
        this.okButton.setOpaque(false);
        this.okButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {okButton_ActionPerformed(evt);}});
        // OK in column 1 takes the spare width (weightx 1.0) and is anchored east, so OK and
        // Cancel sit at the right and defaults sits at the left in column 0.
        this.buttonsPanel.add(this.okButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.cancelButton.setText(bundle.getString("Button_Cancel"));
        this.cancelButton.setOpaque(false);
        this.cancelButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {cancelButton_ActionPerformed(evt);}});
        this.buttonsPanel.add(this.cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        this.useDefaultsButton.setText(bundle.getString("Button_UserDefaults"));
        this.useDefaultsButton.setOpaque(false);
        this.useDefaultsButton.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent evt) {useDefaultsButton_ActionPerformed(evt);}});
        this.buttonsPanel.add(this.useDefaultsButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

        getContentPane().add(this.buttonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 5, 5), 0, 0));

        // pack applies the fixed panel size and the button row; setResizable(false) above keeps
        // the result.
        pack();
    }


    private void cancelButton_ActionPerformed(ActionEvent evt) {
        dispose();  // Close the dialog
    }


    private void okButton_ActionPerformed(ActionEvent evt) {
        // The save runs before dispose; Cancel skips it, so an unsaved change to the box is
        // discarded.
        applyContentChanges();
        dispose();  // Close the dialog
    }


    /**
     * Fetches the default off the event thread. The result only sets the check box, and nothing is
     * stored until OK is pressed.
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
                // A single database path, for the single check box.
                dataBunch.addDataEntry(new DataEntry("/db/System/time/obtainTimeFromPSTNCID"));
                
                return ActionProbeDefaults.getDefaults(resId,dataBunch);              
            }
            
            @Override
            protected void done() {
                // done runs on the event thread. get rethrows a failure from doInBackground, which
                // is logged without touching the check box, and finally re-enables the button in
                // either case.
                try {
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
        
        // The following will run the worker
        swingWorker.execute();
    }


    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new ActionOptionsClockPrefsPopUp().setVisible(true);
            }
        });
        }

    private void populateContent() {
        // Stored values go through the same display path as the defaults button.
        displayContentData(retrieveContentData());
    }
    
    private GuiDataBunch retrieveContentData() {
        ArrayList associatedActions = new ArrayList();

        GuiDataBunch tempGuiDataBunch = new GuiDataBunch();
        // The entry has a null value and only names the setting; displayContentData searches the
        // returned bunch under this same name.
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemTimeObtainTimeFromPSTNCID", null, associatedActions));
        
        return EvnoVel_2.getFwImplObj().retrieveData(tempGuiDataBunch);
    }
    
    private void displayContentData(GuiDataBunch tempGuiDataBunch) {
        // Create an empty associatedActions list since it is needed for the method call to find the data
        ArrayList associatedActions = new ArrayList();
        
        // Tick the check box when the stored value is "1"
        String obtainedValue = tempGuiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemTimeObtainTimeFromPSTNCID", null, associatedActions)).getAttributeValue();
        
        // Only the exact string "1" ticks the box; null, "0" or any other value clears it, so a
        // missing value shows as unticked. The box is set in both branches, so loaded values
        // always replace what the user had ticked.
        if ("1".equals(obtainedValue))
            this.timeFromCIDCheckBox.setSelected(true);
        else
            this.timeFromCIDCheckBox.setSelected(false);
        
    }

    private void applyContentChanges() {
        
        GuiDataBunch tempGuiDataBunch = new GuiDataBunch();
        ArrayList associatedActions = new ArrayList();
        
        // Mirror of displayContentData: ticked saves "1" and unticked saves "0", so a saved value
        // reloads to the same state.
        String timeFromCIDBoolValue = this.timeFromCIDCheckBox.isSelected() ? "1" : "0";
        tempGuiDataBunch.addGuiDataEntry( new GuiDataEntry(resId,"SystemTimeObtainTimeFromPSTNCID", timeFromCIDBoolValue, associatedActions));
        
        // Sends the single setting in one setData call.
        EvnoVel_2.getFwImplObj().setData(tempGuiDataBunch);

    }
}
