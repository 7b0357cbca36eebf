/*
 * Builds the hot line access panel. It has a combo box of action types, a name combo box that
 * starts disabled, and a text field that is never laid out and holds the stored
 * localExtHotLineAction value. Construction lays out the widgets, adds VOIPLOC when VoIP is
 * supported, replaces each type key with its translated text, and only then hands the combo boxes
 * and text field to a CallHandlingListener. placeInitialValues loads the stored value and takes a
 * snapshot of both selections. doCancelProcessing compares the current selections with that
 * snapshot and, if they differ, writes the text field's value back through the service interface.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.CallHandlingListener;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class HotLineAccessPanel extends BasePanelForDialog
{
  private Integer resId;
  private GenericElementServices_IF serviceIF;
  private Collection<NameVal> context;
  /**
   * An array holding one listener. It is built last in the constructor, so it receives the combo
   * boxes after VOIPLOC has been added and the entries translated.
   */
  private CallHandlingListener[] callHandlingObj;
  /**
   * Snapshot of the selections when the values were loaded: index 0 is the type combo box and
   * index 1 is the name combo box. Both stay null until the queued snapshot in placeInitialValues
   * runs.
   */
  private final Object[] initialActionValue;

  public HotLineAccessPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
  {
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;
    this.initialActionValue = new Object[2];
    initComponents();
    contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_HotLine"));
    // VOIPLOC is added before makeInternational, so it is translated along with the other keys.
    validateForVoIPSupport();
    makeInternational();
    
    // NOACTION is also the first key in the type combo box model.
    HashMap<String, String> aliasforNonVm = new HashMap<String, String>(); 
    aliasforNonVm.put("NOTHING", "NOACTION");
    callHandlingObj = new CallHandlingListener[]{ new CallHandlingListener(resId, serviceIF, context, null, hotLineAccessResourceTypeComboBox, hotLineAccessResourceNameComboBox, actionTextField, "localExtHotLineAction",aliasforNonVm)};   
  }

  private void initComponents()
  {
    // actionTextField is never added to a panel here. It only holds the action text read from the
    // service and written back to it.
    actionTextField = new JTextField();
    contentPanel = new JPanel();
    fitPanel = new JPanel();
    hotLineAccessInfoLabel = new JLabel();
    hotLineAccessChoiceLabel = new JLabel();
    hotLineAccessResourceTypeComboBox = new JComboBox();
    hotLineAccessResourceNameComboBox = new JComboBox();

    setOpaque(false);
    setLayout(new GridBagLayout());

    ResourceBundle bundle  = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Hot_Line_Access_title")));
    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    fitPanel.setOpaque(false);
    fitPanel.setLayout(new GridBagLayout());

    hotLineAccessInfoLabel.setText(bundle.getString("Hot_Line_Access_info_label"));
    hotLineAccessInfoLabel.setPreferredSize(new Dimension(480, 60));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
      
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    fitPanel.add(hotLineAccessInfoLabel, gridBagConstraints);

    hotLineAccessChoiceLabel.setText(bundle.getString("Hot_Line_Access_choice_label"));
    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    fitPanel.add(hotLineAccessChoiceLabel, gridBagConstraints);

    // These are lookup keys, not display text; makeInternational later swaps each one for its
    // translation.
    hotLineAccessResourceTypeComboBox.setModel(new DefaultComboBoxModel(new String[] { "NOACTION", "VM", "LEXT", "REXT", "RG", "AA" }));
    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    fitPanel.add(hotLineAccessResourceTypeComboBox, gridBagConstraints);
        
    hotLineAccessResourceNameComboBox.setEnabled(false);
    hotLineAccessResourceNameComboBox.setPreferredSize(new Dimension(150, 20));
    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    fitPanel.add(hotLineAccessResourceNameComboBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    contentPanel.add(fitPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(contentPanel, gridBagConstraints);
  }
    
  /**
   * If the platform helper is null, VoIP support is assumed and VOIPLOC is added. Otherwise it is
   * added only when the platform reports a VoIP module.
   */
  private void validateForVoIPSupport()
  {
    boolean voipSupport = true;     
    PlatformElementHelper phObj = PlatformElementHelper.getInstance(resId);        
    if (phObj != null) {
      voipSupport = phObj.isHasVoipModule();
    }  
    if (voipSupport) {
       hotLineAccessResourceTypeComboBox.addItem("VOIPLOC");  
    }   
   }  

  /**
   * Rotates the type combo box once per item. Each pass takes the front entry, looks up its
   * translation and, if one is found, removes the entry and appends the translated text. When
   * every key translates, after all passes the list is back in its first order but translated. For
   * example, [NOACTION, VM, LEXT] becomes [VM, LEXT, t(NOACTION)], then [LEXT, t(NOACTION),
   * t(VM)], then [t(NOACTION), t(VM), t(LEXT)].
   */
  private void makeInternational()
  {
    JComboBox[] comboBox = {hotLineAccessResourceTypeComboBox};
    String comboBoxElement;
    for(JComboBox comp: comboBox)
    {
     int number = (comp.getItemCount());
      for(int index=0; index<number; index++)
      {
        // This always reads index 0, because a translated entry has just been moved from the front
        // to the end.
        comboBoxElement=((String)comp.getItemAt(0)); 
        comboBoxElement=properties.getValueFromKey(comboBoxElement);
        if(comboBoxElement!= null)
        {
          comp.removeItemAt(0);
          comp.addItem(comboBoxElement);
        }
      }
    }
  }
  /**
   * Reads localExtHotLineAction through the service, takes the first entry of the returned bunch
   * and copies its value into the text field. placeInitialValues and applyUserChanges both rely on
   * this refresh.
   */
  private void updateTextShadow()
  {
    GuiDataBunch guiDataBunch = new GuiDataBunch();
    guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtHotLineAction", null, context));
    guiDataBunch = serviceIF.retrieveData(guiDataBunch);
    GuiDataEntry guiDataEntry = guiDataBunch.getEntryAt(0);
    String dataString = guiDataEntry.getAttributeValue();
    actionTextField.setText(dataString);    
  }
  
  public void placeInitialValues()
  {
    updateTextShadow();
    // Final local copies let the anonymous Runnable read the combo boxes.
    final JComboBox refActionComboBox = hotLineAccessResourceTypeComboBox;
    final JComboBox refActionInfoComboBox = hotLineAccessResourceNameComboBox;
    Runnable runnable = new Runnable(){
    public void run()
    {
      initialActionValue[0] = refActionComboBox.getSelectedItem();
      initialActionValue[1] = refActionInfoComboBox.getSelectedItem();
    }
    };
     // The snapshot is queued on the event thread rather than taken at once. It therefore records
     // the selections after events already queued there have run, and until then both snapshot
     // slots are null.
     javax.swing.SwingUtilities.invokeLater(runnable);
  }
  
  /**
   * This only re-reads the stored value into the text field; nothing is written to the service
   * here.
   */
  public void applyUserChanges()
  {
    updateTextShadow();
  }
  
  /**
   * Returns without writing when both current selections equal the snapshot, with null treated as
   * equal only to null. Otherwise the text field's value is written back as localExtHotLineAction.
   * For example, a snapshot of {VM, null} and a current {VM, null} returns at once, while a
   * current type of LEXT triggers the write.
   */
  public void doCancelProcessing()
  {
    Object refAction = hotLineAccessResourceTypeComboBox.getSelectedItem();
    Object refActionInfo = hotLineAccessResourceNameComboBox.getSelectedItem();
    boolean isEqual = false;
    if ((refAction==null) ? (initialActionValue[0]==null) : refAction.equals(initialActionValue[0]))
    {
      // A null snapshot name needs a null current name; a non-null snapshot name is then compared
      // with equals, which overrides this result.
      isEqual = (initialActionValue[1]==null) ? (refActionInfo==null) : true;
      if (initialActionValue[1]!=null) isEqual =  initialActionValue[1].equals(refActionInfo);      
      if (isEqual) return;
    }    
    // This is the text last loaded by updateTextShadow, unless it has changed since.
    String hotLineActionString = actionTextField.getText();    
    GuiDataBunch guiDataBunch = new GuiDataBunch();
    guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtHotLineAction", hotLineActionString, context));
    serviceIF.setData(guiDataBunch);
  }

  
  private JTextField actionTextField;
  private JPanel contentPanel;
  private JPanel fitPanel;
  private JLabel hotLineAccessChoiceLabel;
  private JLabel hotLineAccessInfoLabel;
  private JComboBox hotLineAccessResourceNameComboBox;
  private JComboBox hotLineAccessResourceTypeComboBox;
}
