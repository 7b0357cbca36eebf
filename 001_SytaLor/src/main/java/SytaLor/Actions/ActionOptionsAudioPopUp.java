package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.SwingWorker;

/**
 * Dialog for the system audio output option, stored as "SystemAudioOutputOptions" for the current
 * system id. OK writes the choice through setData, and the defaults button reloads the value from
 * the probe.
 */
public class ActionOptionsAudioPopUp extends BaseDialog
{
  /**
   * The system id is read once, when the dialog is created, so it must already be set; later
   * changes are not seen by this dialog.
   */
  private Integer resId = EvnoVel_2.getFwImplObj().getSystemID();// should be pre-set

  
  /** Creates new form ActionOptionsAudioPopUp */
  public ActionOptionsAudioPopUp()
  {
    // Do the parent initialization first.
    super(EvnoVel_2.getFwImplObj().getApplicationFrame()); 
    
    // Order matters. makeInternational turns the key items into translated text, and
    // populateContent selects by translated text, so it must run after. Centering follows pack so
    // the final size is used.
    initComponents();
    makeInternational();
    populateContent();
    centreDialogPosition();

    audioOutputOptionsPanel.putClientProperty("HELP_FILE",
                                              properties.getValueFromKey("Help_Options_PAOut"));
    
    // Give initial focus to the cancel button
    cancelButton.requestFocus();    
  }
  
  /** This method applies language specific (international) labelling to
   * the UI components contained in the dialog.
   */
  private void makeInternational()
  {
    // UI components
    JComboBox[] comboBoxes = { audioOutputOptions };  //Audio output options
    
    // Labels
    for (JComboBox combo : comboBoxes)
    {
      // The count is taken once, since each pass removes one item and adds one. Each pass
      // translates the first item and appends the result at the end, so a full round keeps the
      // original order. For example, [A,B,C,D] becomes [B,C,D,a], then [C,D,a,b], and finally
      // [a,b,c,d].
      int numItems = combo.getItemCount();
      for (int index = 0; index < numItems; index++)
      {
        // Get key assoc with the (English) combo item label
        String key = (String) combo.getItemAt(0);
        // Get its international equivalent and replaces for display
        String value = properties.getValueFromKey(key);
        if (value != null)
        {
          combo.removeItemAt(0);
          combo.addItem(value);
        }
      }
    }
    // Re-validate for new sizes
    audioOutputOptionsPanel.revalidate();
  }

  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    java.awt.GridBagConstraints gridBagConstraints;

    audioOutputOptionsPanel = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    audioOutputOptions = new javax.swing.JComboBox();
    buttonsPanel = new javax.swing.JPanel();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    useDefaultsButton = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
    setTitle(bundle.getString("OPT_AUDIO_DialogTitle")); // NOI18N
    setResizable(false);

    java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); // NOI18N
    audioOutputOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle1.getString("OPT_AUDIO_PanelTitle"))); // NOI18N
    audioOutputOptionsPanel.setOpaque(false);
    audioOutputOptionsPanel.setPreferredSize(new java.awt.Dimension(350, 60));
    audioOutputOptionsPanel.setLayout(new java.awt.GridBagLayout());

    jLabel1.setText(bundle.getString("OPT_AUDIO_Label1")); // NOI18N
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    audioOutputOptionsPanel.add(jLabel1, gridBagConstraints);

    // These strings are property keys, not display text. makeInternational translates them, and
    // applyContentChanges maps the selected text back to its key with getKeyFromValue.
    audioOutputOptions.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "PLAY_PA_ANNOUNCEMENT", "PLAY_VM_SCREENING", "PLAY_DEMO_WITH_ROUTER", "PLAY_STATIC_VOIP_DEMO" }));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    audioOutputOptionsPanel.add(audioOutputOptions, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.ipadx = 5;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(audioOutputOptionsPanel, gridBagConstraints);

    buttonsPanel.setOpaque(false);
    buttonsPanel.setLayout(new java.awt.GridBagLayout());

    okButton.setText(bundle.getString("Button_OK")); // NOI18N
    okButton.setOpaque(false);
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButton_ActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    buttonsPanel.add(okButton, gridBagConstraints);

    cancelButton.setText(bundle.getString("Button_Cancel")); // NOI18N
    cancelButton.setOpaque(false);
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButton_ActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    buttonsPanel.add(cancelButton, gridBagConstraints);

    useDefaultsButton.setText(bundle.getString("Button_UserDefaults")); // NOI18N
    useDefaultsButton.setOpaque(false);
    useDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        useDefaultsButton_ActionPerformed(evt);
      }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    buttonsPanel.add(useDefaultsButton, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(15, 5, 5, 5);
    getContentPane().add(buttonsPanel, gridBagConstraints);

    pack();
  }//GEN-END:initComponents

  private void cancelButton_ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButton_ActionPerformed
  {//GEN-HEADEREND:event_cancelButton_ActionPerformed
    // Nothing to do here, so get out.
    dispose();
    
  }//GEN-LAST:event_cancelButton_ActionPerformed

  private void okButton_ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButton_ActionPerformed
  {//GEN-HEADEREND:event_okButton_ActionPerformed
    // Apply current content changes to local resource
    applyContentChanges();

    // And finish up.
    dispose();
  }//GEN-LAST:event_okButton_ActionPerformed

  
  private void useDefaultsButton_ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_useDefaultsButton_ActionPerformed
  {//GEN-HEADEREND:event_useDefaultsButton_ActionPerformed
    
    // Request default values from the probe for the displayed attribute
    // in the background, then display them.
    
    SwingWorker<GuiDataBunch, Object> worker = new SwingWorker<GuiDataBunch, Object>(){
      @Override
      protected GuiDataBunch doInBackground() throws Exception
      {
        // Prevent user from pressing button multiple times
        useDefaultsButton.setEnabled(false);
        
        // Obtain default values (from probe) for the displayed values.
        DataBunch resDataSpec_k = new DataBunch();
        // Only this single attribute is asked of the probe.
        resDataSpec_k.addDataEntry( new DataEntry("/db/System/audioOutputOptions")); 
        return ActionProbeDefaults.getDefaults( resId, resDataSpec_k );
      }

      @Override
      protected void done()
      {
        // done runs on the event thread, so the widgets can be updated here. get rethrows any
        // failure from doInBackground; that failure is logged and the displayed value is left as
        // it was. The finally block re-enables the button on success and failure alike.
        try{
          GuiDataBunch newValues = get();
          displayContentData(newValues);
        }
        catch (Exception ex){
          Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally{
          useDefaultsButton.setEnabled(true);
        }
      }
    };
    worker.execute();
    
  }//GEN-LAST:event_useDefaultsButton_ActionPerformed
        
  /**
    * Utility method which displays last read content data. 
    * It should only be called from the event thread.
    */
  private void populateContent()
  {
    // Get the system data
    GuiDataBunch rd_data = retrieveContentData();
    
    // Populate the various widgets with the data
    displayContentData(rd_data);
  }
  
  /**
    * Utility method which obtains the values for the set of fields 
    * the user can set. It should only be called from the event thread.
    */
  private GuiDataBunch retrieveContentData()
  {
    // 1. Declare & set the list of parameters that we require nvp of
    ArrayList wl = new ArrayList();
    GuiDataBunch gui_dbref2 = new GuiDataBunch();
    // Request for the single attribute this dialog edits, for the dialog's resource, with no value
    // set.
    gui_dbref2.addGuiDataEntry( new GuiDataEntry( resId, "SystemAudioOutputOptions", null, wl));// All parameters we're interested in......
    GuiDataBunch gdB = EvnoVel_2.getFwImplObj().retrieveData(gui_dbref2);
    
    return gdB;
  }
  
  private void displayContentData( GuiDataBunch gui_data)
  {
    String property = ""; // GUI property associated with the attribute read.
    GuiDataEntry dE = null;
    ArrayList wl = new ArrayList();
    
    dE = gui_data.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemAudioOutputOptions", null, wl));
    property = dE.getAttributeValue();
    // A null stored value leaves the combo's current selection unchanged.
    if (property != null)
    {
      // The stored value is a key, so it is translated to match the combo's display text. If no
      // item equals the result, the non-editable combo keeps its current selection.
      audioOutputOptions.setSelectedItem(properties.getValueFromKey(property));
    }
  }

  /**
    * Prepares the various field values for local update by Generic Framework. 
    * It should only be called from the event thread.
    */
  private void applyContentChanges()
  {
    GuiDataBunch sw_dbref2 = new GuiDataBunch();
    ArrayList wl = new ArrayList();
       
    // This reverses the display translation: the selected text is mapped back to its property key
    // before it is stored.
    String selectedProperty = properties.getKeyFromValue(audioOutputOptions.getSelectedItem().toString());
    sw_dbref2.addGuiDataEntry( new GuiDataEntry( resId, "SystemAudioOutputOptions", 
                                                  selectedProperty, wl));
    
    // Invoke local update to GUI data 
    EvnoVel_2.getFwImplObj().setData(sw_dbref2);
  }
   
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JComboBox audioOutputOptions;
  private javax.swing.JPanel audioOutputOptionsPanel;
  private javax.swing.JPanel buttonsPanel;
  private javax.swing.JButton cancelButton;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JButton okButton;
  private javax.swing.JButton useDefaultsButton;
  // End of variables declaration//GEN-END:variables

  
  /**
   * Main method for running the dialog using the Swing application library
   * @param args the command line arguments
   */
  public static void main(String args[]){
    // The dialog is built on the event thread. Its constructor reads the framework object, so that
    // object must already exist.
    java.awt.EventQueue.invokeLater(new Runnable()
    {
      public void run()
      {
        new ActionOptionsAudioPopUp().setVisible(true);
      }
    });
  }
  
}
