/*
 * Builds a settings panel that chooses the dial-routing call-handling action for two modes and
 * copies the user's mode 1 choices into mode 2. The constructor lays out the widgets, fills the
 * tone-plan number into the titles, adds the VoIP choice, translates both combo lists, and
 * registers each mode's text field under mode id 1 or 2. It then gives each mode's combos and text
 * field to its own CallHandlingListener. Those listeners are handed the mode's data; this panel's
 * own logic only mirrors picks from mode 1 to mode 2 in actionPerformed.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.CallHandlingListener;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AdminDialRoutingPanel extends BaseUIPanel implements ActionListener
{
  private JComboBox actionInfoMode1ComboBox;
  private JComboBox actionInfoMode2ComboBox;
  private JComboBox actionMode1ComboBox;
  private JTextField actionMode1TextField;
  private JComboBox actionMode2ComboBox;
  private JTextField actionMode2TextField;
  private JLabel connectToMode1Label;
  private JPanel contentPanel;
  private JLabel dialRoutingLabel;

  //Other variables
  private Integer resId;
  /**
   * Passed unchanged to both CallHandlingListeners.
   */
  private Collection<NameVal> globalContext;
  private GenericElementServices_IF serviceIF;

  /**
   * Index 0 serves mode 1 and index 1 serves mode 2; actionPerformed reads only the painting flag
   * of index 0.
   */
  private CallHandlingListener[] callHandlingObj;

  public AdminDialRoutingPanel(Integer resId, Collection<NameVal> globalContext, GenericElementServices_IF serviceIF)
  {
    this.resId = resId;
    this.globalContext = globalContext;
    this.serviceIF = serviceIF;

    // Must run first, because every later step in this constructor reads the widgets and the
    // titled border it creates.
    initComponents();

    // The placeholder is replaced once, here, so the border title and label text must already be
    // set by initComponents.
    validateLabelsTonePlan();
    // VOIPLOC is appended before makeInternational so it is translated with the other keys, and
    // both lists gain it together so their indexes stay aligned for mirroring.
    validateForVoIPSupport();
    makeInternational();
    // Called after initComponents because the registrations wrap the text fields, which would
    // still be null before it.
    fillRegistrationTable();

    // One map serves both listeners; its single entry pairs the key NOTHING with NOACTION, a value
    // present in both combo lists.
    Map<String, String> disambiguation = new HashMap<String, String>();
    disambiguation.put("NOTHING", "NOACTION");

    Collection<NameVal> dialHandleContext1 = new ArrayList<NameVal>();
    Collection<NameVal> dialHandleContext2 = new ArrayList<NameVal>();

    // Each mode's context carries its own mode id, the same ids used in fillRegistrationTable.
    dialHandleContext1.add(new NameVal("SystemDialRoutingCallHandlingModeId", "1"));
    dialHandleContext2.add(new NameVal("SystemDialRoutingCallHandlingModeId", "2"));

    // Both listeners use the same action attribute name and differ only in mode id and widgets.
    callHandlingObj = new CallHandlingListener[]{
      new CallHandlingListener(resId, serviceIF, globalContext, dialHandleContext1, actionMode1ComboBox, actionInfoMode1ComboBox, actionMode1TextField, "SystemDialRoutingCallHandlingModeAction", disambiguation),
      new CallHandlingListener(resId, serviceIF, globalContext, dialHandleContext2, actionMode2ComboBox, actionInfoMode2ComboBox, actionMode2TextField, "SystemDialRoutingCallHandlingModeAction", disambiguation)};

    // properties comes from BaseUIPanel; the help file name is looked up there by key.
    this.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Dial09"));

    // Only mode 1 widgets are listened to, so mirroring runs one way. They are added after
    // callHandlingObj is built because actionPerformed reads it.
    actionMode1ComboBox.addActionListener(this);
    actionInfoMode1ComboBox.addActionListener(this);
  }

  private void initComponents()
  {
    actionMode1TextField = new JTextField();
    actionMode2TextField = new JTextField();
    actionMode2ComboBox = new JComboBox();
    actionInfoMode2ComboBox = new JComboBox();
    contentPanel = new JPanel();
    dialRoutingLabel = new JLabel();
    connectToMode1Label = new JLabel();
    actionMode1ComboBox = new JComboBox();
    actionInfoMode1ComboBox = new JComboBox();

    // Mode 2 gets the same nine keys in the same order as mode 1, which the index copying in
    // actionPerformed relies on.
    actionMode2ComboBox.setModel(new DefaultComboBoxModel(new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "QUEUE-RG", "NAMEDIR", "NOACTION"}));

    actionInfoMode2ComboBox.setPreferredSize(new Dimension(150, 20));

    // Some of these texts hold the %tonePlanVMNumber% placeholder that validateLabelsTonePlan
    // fills in after layout.
    ResourceBundle textResources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

    setBorder(BorderFactory.createTitledBorder(textResources.getString("DialRoutingPanel_title")));
    setOpaque(false);
    setLayout(new GridBagLayout());

    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    dialRoutingLabel.setText(textResources.getString("DialRoutingPanel_DialRouting_label"));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // gridwidth 0 is GridBagConstraints.REMAINDER, so the heading spans the rest of row 0, above
    // the mode 1 row.
    gridBagConstraints.gridwidth = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(dialRoutingLabel, gridBagConstraints);

    connectToMode1Label.setText(textResources.getString("DialRoutingPanel_ConnectToMode1_label"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(connectToMode1Label, gridBagConstraints1);

    actionMode1ComboBox.setModel(new DefaultComboBoxModel(new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "QUEUE-RG", "NAMEDIR", "NOACTION"}));
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(actionMode1ComboBox, gridBagConstraints2);

    actionInfoMode1ComboBox.setPreferredSize(new Dimension(150, 20));
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 2;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(actionInfoMode1ComboBox, gridBagConstraints3);

    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.weighty = 1.0;
    // Weights of 1.0 hand all spare space to contentPanel's cell, and NORTHWEST keeps the panel in
    // its top-left corner.
    add(contentPanel, gridBagConstraints4);
  }

  //Replaces the tone plan VM number placeholder in the border title and the label
  private void validateLabelsTonePlan()
  {
    String tonePlanVMNumber = getTonePlanVMString();
    validateBorderLabel(tonePlanVMNumber);
    validateDialRoutingLabel(tonePlanVMNumber);
  }

  //Check the country info for Tone Plan VM
  private String getTonePlanVMString()
  {
    TSCountryInformation tscInfoObj;
    GuiDataBunch db = new GuiDataBunch();
    // Asks the framework for this system's country code as a string; it is parsed below.
    db.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null));
    db = EvnoVel_2.getFwImplObj().retrieveData(db);
    String countryCode = db.findMatchingGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null)).getAttributeValue();

    try
    {
      // A code that cannot be parsed, or any other exception from this call, falls back to the
      // country info for code 1.
      tscInfoObj = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryCode));
    }
    catch (Exception e)
    {
      tscInfoObj = EvnoVel_2.getCountrySpecificInfo(1);
    }

    String tonePlanVMNumber;
    //Set 9 as the VM switching number if the country does not have 9 as the hunt group for toneplan
    if (tscInfoObj.getCountryHuntGroup9() != 9)
    {
      tonePlanVMNumber = "9";
    }
    else
    {
      tonePlanVMNumber = "0";
    }

    return tonePlanVMNumber;
  }

  private void validateBorderLabel(String tonePlanVMNumber)
  {
    // The cast holds because initComponents set a titled border; any other border type would throw
    // ClassCastException.
    TitledBorder tb = (TitledBorder) getBorder();
    // replaceAll treats the placeholder as a regex, but it has no special characters, and a "9" or
    // "0" replacement holds no $ or backslash, so the text is swapped literally.
    tb.setTitle(tb.getTitle().replaceAll("%tonePlanVMNumber%", tonePlanVMNumber));
  }

  private void validateDialRoutingLabel(String tonePlanVMNumber)
  {
    String tonePlanVMString = dialRoutingLabel.getText().replaceAll("%tonePlanVMNumber%", tonePlanVMNumber);
    dialRoutingLabel.setText(tonePlanVMString);
  }

  private void validateForVoIPSupport()
  {
    // Defaults to true, so the VoIP choice is still offered when there is no PlatformElementHelper
    // for resId.
    boolean isHasVoipModule = true;
    PlatformElementHelper peh = PlatformElementHelper.getInstance(resId);
    if (peh != null)
    {
      isHasVoipModule = peh.isHasVoipModule();
    }

    if (isHasVoipModule)
    {
      actionMode1ComboBox.addItem("VOIPLOC");
      actionMode2ComboBox.addItem("VOIPLOC");
    }
  }

  private void makeInternational()
  {
    JComboBox[] comboBox = new JComboBox[]{actionMode1ComboBox, actionMode2ComboBox};

    for (JComboBox comboBox1 : comboBox)
    {
      // count is read once. Each pass takes the front item and, if it has a translation, removes
      // it and appends the translated text, so when every key translates the list ends in its
      // original order. Example: [VM, LEXT] becomes [LEXT, vm-text], then [vm-text, lext-text].
      for (int k = 0, count = comboBox1.getItemCount(); k < count; k++)
      {
        String textKey = (String) comboBox1.getItemAt(0);
        String textValue = properties.getValueFromKey(textKey);

        if (textValue != null)
        {
          comboBox1.removeItemAt(0);
          comboBox1.addItem(textValue);
        }
      }
    }
  }

  @Override
  protected void fillRegistrationTable()
  {
    //Registration(s)
    addRegistrationEntry(new WidgetControllerInfo(8,
                                                  null,

                                                  new ControllerDefinition[]{new ControllerDefinition("SystemDialRoutingCallHandlingModeId", "1", true, false, null),
                                                                             new ControllerDefinition("SystemDialRoutingCallHandlingModeAction", false, false, null)},

                                                  new WidgetInfo(actionMode1TextField)));

    addRegistrationEntry(new WidgetControllerInfo(8,
                                                  null,

                                                  new ControllerDefinition[]{new ControllerDefinition("SystemDialRoutingCallHandlingModeId", "2", true, false, null),
                                                                             new ControllerDefinition("SystemDialRoutingCallHandlingModeAction", false, false, null)},

                                                  new WidgetInfo(actionMode2TextField)));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    Object actionObject = e.getSource();

    //Only the user's choices are mirrored: mode 1 painted from the configuration leaves mode 2 as it is stored
    if (callHandlingObj[0].isPainting())
    {
      return;
    }

    if (actionObject == actionMode1ComboBox)
    {
      // Copying the index works because both lists hold the same entries in the same order. The
      // change notifies mode 2's listeners only, because this panel does not listen to mode 2.
      int mode1Index = actionMode1ComboBox.getSelectedIndex();
      actionMode2ComboBox.setSelectedIndex(mode1Index);
    }
    else if (actionObject == actionInfoMode1ComboBox)
    {
      // The info choice is copied only while both modes have the same action selected; for
      // example, info index 3 in mode 1 then selects info index 3 in mode 2.
      if (actionMode1ComboBox.getSelectedIndex() == actionMode2ComboBox.getSelectedIndex())
      {
        int mode1ComboBoxIndex = actionInfoMode1ComboBox.getSelectedIndex();
        actionInfoMode2ComboBox.setSelectedIndex(mode1ComboBoxIndex);
      }
    }
  }
}
