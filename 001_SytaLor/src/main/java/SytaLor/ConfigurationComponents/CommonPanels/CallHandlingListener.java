/*
 * Keeps one action combo, one resource combo and one stored-value text field in step with each
 * other and with the configuration. Changes to the text field call paint, which splits the stored
 * value into an action code and a resource, selects them in the combos and refills the resource
 * list from getResources. Choices in the combos go the other way through actionPerformed, which
 * picks a resource and calls store to write one GuiDataEntry. The painting flag is set during
 * paint so that the combo events it causes are not taken as user choices and written back.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.AutoAttendantElement.AutoAttendantHelper;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.RingGroupsElement.RingGroupHelper;
import SytaLor.ConfigurationComponents.VoicemailElement.VoicemailHelper;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Binds a call handling action combo (action type), a resource combo (which extension, voicemail box, ...)
 * and the text field holding the stored action value (e.g. "LEXT_BOX1_POS2", "RG_POS3", "HUP").
 * The text field is painted from the configuration (by a controller or by its panel); a choice made in the
 * combos is written straight to the configuration under the attribute name.
 */
public class CallHandlingListener implements ActionListener, DocumentListener
{
  /**
   * The codes getCode recognises; a combo item matching none of them is passed through as its own
   * text.
   */
  private static final String[] ACTIONS = {"VM", "LEXT", "REXT", "RG", "ANN", "CW", "AA", "QUEUE-EXT", "QUEUE-RG",
                                           "BUSY", "HUP", "NOTHING", "NOACTION", "VOIPLOC", "NAMEDIR"};

  private Integer resId;
  private GenericElementServices_IF serviceIF;
  private Collection<NameVal> globalContext;
  /**
   * Step-specific context entries; store lets them take the place of equal entries from the global
   * context.
   */
  private Collection<NameVal> localContext;
  private JComboBox actionCombo;
  private JComboBox resourceCombo;
  private JTextField actionText;
  private String attributeName;
  /**
   * Maps a stored code to the code shown in the combo; store looks it up in reverse, so when two
   * keys map to one code, the last one iterated is written.
   */
  private Map<String, String> disambiguation;
  private PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
  /**
   * Stored values in the same order as the resource combo's items: item i displays the name for
   * resourceValues.get(i).
   */
  private ArrayList<String> resourceValues = new ArrayList<String>();
  /**
   * True only inside paint(String, String); actionPerformed returns at once while it is set.
   */
  private boolean painting;

  public CallHandlingListener(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext,
                              Collection<NameVal> localContext, JComboBox actionCombo, JComboBox resourceCombo,
                              JTextField actionText, String attributeName, Map<String, String> disambiguation)
  {
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.globalContext = globalContext;
    this.localContext = localContext;
    this.actionCombo = actionCombo;
    this.resourceCombo = resourceCombo;
    this.actionText = actionText;
    this.attributeName = attributeName;
    this.disambiguation = disambiguation;

    actionCombo.addActionListener(this);
    resourceCombo.addActionListener(this);
    actionText.getDocument().addDocumentListener(this);
  }

  public void actionPerformed(ActionEvent e)
  {
    // paint selects items and refills the resource combo, which fires this method; without this
    // return those programmatic changes would be stored as choices.
    if (painting)
      return;

    if (e.getSource() == resourceCombo)
    {
      // Index -1, meaning nothing is selected, writes nothing.
      int index = resourceCombo.getSelectedIndex();
      if (index >= 0)
        store(resourceValues.get(index));
      return;
    }

    String action = getCode(actionCombo.getSelectedItem());
    ArrayList<String[]> resources = getResources(action);
    // Null means the action takes no resource, such as HUP: the resource combo is cleared and
    // disabled, and the bare code (or its alias key) is stored.
    if (resources == null)
    {
      paint(action, null);
      String value = action;
      for (Map.Entry<String, String> alias : disambiguation.entrySet())
        if (alias.getValue().equals(action))
          value = alias.getKey();
      store(value);
    }
    else if (resources.isEmpty())
    {
      // no active resource of this type: say so and show the stored value again
      new CallHandlingNoResourceDialog(action.replace("QUEUE-EXT", "LEXT").replace("QUEUE-RG", "RG")).setVisible(true);
      // Nothing was written, so repainting from the field's text puts the combos back to the value
      // stored before this choice; the dialog names queue actions by their resource type, LEXT or
      // RG.
      paint(actionText.getText());
    }
    else
    {
      // When resources exist, the first one is preselected and written right away; for example, a
      // ring group list starting with RingGroup3 stores RG_POS3.
      paint(action, resources.get(0)[0]);
      store(resources.get(0)[0]);
    }
  }

  /**
   * Whether the combos are being painted from a stored value (or back after a choice), not changed by the user.
   */
  public boolean isPainting()
  {
    return painting;
  }

  public void insertUpdate(DocumentEvent e)
  {
    // Every edit to the field, including one made by a registered controller, repaints the combos
    // from the whole new text.
    paint(actionText.getText());
  }

  public void removeUpdate(DocumentEvent e)
  {
    paint(actionText.getText());
  }

  public void changedUpdate(DocumentEvent e)
  {
  }

  private void store(String value)
  {
    // Built fresh for each write, so neither context collection held by this object is changed.
    Collection<NameVal> context = new ArrayList<NameVal>(globalContext);
    if (localContext != null)
    {
      // Removing before adding makes each local entry replace any global entry equal to it,
      // instead of appearing beside it.
      context.removeAll(localContext);
      context.addAll(localContext);
    }
    GuiDataBunch bunch = new GuiDataBunch();
    bunch.addGuiDataEntry(new GuiDataEntry(resId, attributeName, value, context));
    serviceIF.setData(bunch);
  }

  // shows a stored value in the combos
  private void paint(String value)
  {
    // Cuts from the first _BOX or _POS to the end, so LEXT_BOX1_POS2 gives LEXT, RG_POS3 gives RG
    // and HUP stays HUP.
    String action = value.replaceFirst("_(BOX|POS).*", "");
    // LVM, RVM and GVM values serve both VM and ANN; a value counts as ANN only if it is among the
    // announcement boxes listed right now, and otherwise as VM.
    if (action.matches("[LRG]VM"))
      action = getValues(getResources("ANN")).contains(value) ? "ANN" : "VM";
    if (disambiguation.containsKey(action))
      action = disambiguation.get(action);
    paint(action, value);
  }

  private void paint(String action, String value)
  {
    painting = true;
    String text = properties.getValueFromKey(action);
    actionCombo.setSelectedIndex(-1); // a value the combo does not offer shows as none
    // Selected by text, the same way the items were added; a code without a translation is looked
    // up as itself.
    actionCombo.setSelectedItem(text == null ? action : text);
    resourceCombo.removeAllItems();
    // The resource list is fetched again on every paint, so it reflects the configuration at that
    // moment.
    ArrayList<String[]> resources = getResources(action);
    resourceValues = getValues(resources);
    if (resources != null)
    {
      for (String[] resource : resources)
        resourceCombo.addItem(resource[1]);
      // indexOf gives -1 for a null value or for one no longer listed, which leaves the resource
      // combo with no selection.
      resourceCombo.setSelectedIndex(resourceValues.indexOf(value));
    }
    // The resource combo follows the action combo's enabled state, so a step disabled by its panel
    // keeps its resource combo disabled too.
    resourceCombo.setEnabled(resources != null && actionCombo.isEnabled());
    // Cleared last, after every programmatic change above has fired its events.
    painting = false;
  }

  // the action code of a combo item (items hold the translated text of the code)
  private String getCode(Object item)
  {
    for (String action : ACTIONS)
      if (action.equals(item) || item != null && item.equals(properties.getValueFromKey(action)))
        return action;
    // Anything else, null included, comes back as its String.valueOf text, and getResources then
    // returns null for it.
    return String.valueOf(item);
  }

  private static ArrayList<String> getValues(ArrayList<String[]> resources)
  {
    ArrayList<String> values = new ArrayList<String>();
    if (resources != null)
      for (String[] resource : resources)
        values.add(resource[0]);
    return values;
  }

  /**
   * The active resources of an action as {stored value, display name}; null when the action takes none.
   */
  private ArrayList<String[]> getResources(String action)
  {
    // An empty result means the action takes resources but none are active, which actionPerformed
    // reports with a dialog; the final branch returns null for actions that take none.
    ArrayList<String[]> result = new ArrayList<String[]>();
    // Extension actions list local voicemail boxes whose owner is enabled; box 1 at id 2 gives
    // LEXT_BOX1_POS2, or QUEUE-EXT_BOX1_POS2.
    if (action.equals("LEXT") || action.equals("QUEUE-EXT"))
    {
      for (GuiDataEntry entry : getVoicemails("localVM"))
        if (new VMActivationValue(entry.getAttributeValue()).isVmOwnerEnabled())
        {
          Collection<NameVal> extContext = new ArrayList<NameVal>();
          // The display name is looked up under the extension's own index names, with values
          // copied from the voicemail indexes.
          extContext.add(new NameVal("localExtId", entry.getContextValue("localVMId")));
          extContext.add(new NameVal("localExtBoxId", entry.getContextValue("localVMBoxId")));
          result.add(new String[]{action + "_BOX" + entry.getContextValue("localVMBoxId") + "_POS" + entry.getContextValue("localVMId"),
                                  LocalExtensionHelper.getUIDisplayName(resId, serviceIF, extContext)});
        }
    }
    else if (action.equals("REXT"))
    {
      for (GuiDataEntry entry : getVoicemails("remoteVM"))
        if (new VMActivationValue(entry.getAttributeValue()).isVmOwnerEnabled())
          result.add(new String[]{"REXT_BOX" + entry.getContextValue("remoteVMBoxId") + "_POS" + entry.getContextValue("remoteVMId"),
                                  VoicemailHelper.getUIDisplayName(resId, serviceIF, entry.getContextCollection(), "remoteVM")});
    }
    else if (action.equals("VM") || action.equals("ANN"))
    {
      for (String family : new String[]{"localVM", "remoteVM", "generalVM"})
        for (GuiDataEntry entry : getVoicemails(family))
        {
          VMActivationValue activation = new VMActivationValue(entry.getAttributeValue());
          // A box is listed for ANN only when announcements are enabled on it and for VM only when
          // they are not, so no box appears in both lists.
          if (activation.isVmOwnerEnabled() && activation.isVmEnabled() && activation.isAnnEnabled() == action.equals("ANN"))
            result.add(new String[]{family.substring(0, 1).toUpperCase() + "VM_BOX" + entry.getContextValue(family + "BoxId") + "_POS" + entry.getContextValue(family + "Id"),
                                    VoicemailHelper.getUIDisplayName(resId, serviceIF, entry.getContextCollection(), family)});
        }
    }
    else if (action.equals("RG") || action.equals("QUEUE-RG"))
    {
      for (Object[] row : RingGroupHelper.getActiveRingGroupCollection(resId, serviceIF))
        result.add(new String[]{action + "_POS" + ((String) row[0]).substring("RingGroup".length()), (String) row[1]});
    }
    else if (action.equals("AA"))
    {
      for (GuiDataEntry entry : retrieve("autoAttendantActive", "autoAttendantId"))
        if (entry.getAttributeValue().equals("1"))
          result.add(new String[]{"AA_POS" + entry.getContextValue("autoAttendantId"),
                                  AutoAttendantHelper.getUIDisplayName(resId, serviceIF, entry.getContextCollection())});
    }
    else
    {
      return null;
    }
    return result;
  }

  private GuiDataEntry[] getVoicemails(String family)
  {
    return retrieve(family + "ActivationType", family + "Id", family + "BoxId");
  }

  private GuiDataEntry[] retrieve(String attribute, String... indexes)
  {
    Collection<NameVal> context = new ArrayList<NameVal>();
    // Each index name goes out with a null value; the returned entries carry the actual index
    // values in their contexts, which callers read with getContextValue.
    for (String index : indexes)
      context.add(new NameVal(index, null));
    GuiDataBunch bunch = new GuiDataBunch();
    bunch.addGuiDataEntry(new GuiDataEntry(resId, attribute, null, context));
    return serviceIF.retrieveData(bunch).getEntries();
  }
}
