/*
 * Edits where incoming calls go in one call-handling mode. The constructor derives the attribute
 * name and its index values from prefix, lineId and modeId. It then creates the widgets, registers
 * a text field bound to that attribute, and gives widgets, local context and attribute name to one
 * CallHandlingListener. The two combo boxes are laid out. The text field is never placed in the
 * layout and is the registered widget.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Where the incoming calls of a telephone line (distinctive ring lineId of the line shown) or of a caller ID
 * group go in one mode: <prefix>[BoxDist]CallHandlingModeAction of mode modeId, or, with modeId null,
 * <prefix>[BoxDist]CallHandlingMode3Action of the holiday mode.
 */
public class LineCallHandlingPanel extends BaseUIPanel
{
  private JComboBox actionComboBox;
  private JComboBox actionInfoComboBox;
  private JTextField actionTextField;
  private ControllerDefinition[] globals;
  private ControllerDefinition[] definitions;
  /**
   * Holds the single listener created in the constructor.
   */
  private CallHandlingListener[] callHandlingObj;

  public LineCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext, String prefix, String modeId)
  {
    // Without a line, base is the prefix itself and the globals name only prefix Id.
    this(resId, serviceIF, globalContext, prefix, null, modeId);
  }

  public LineCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext, String prefix, String lineId, String modeId)
  {
    // Example: prefix "line", lineId "2", modeId "1". This gives base "lineBoxDist", attribute
    // "lineBoxDistCallHandlingModeAction", and local context lineBoxDistId=2 and
    // lineBoxDistCallHandlingModeId=1. With both ids null the attribute is
    // "lineCallHandlingMode3Action" and the local context is empty.
    String base = (lineId == null) ? prefix : prefix + "BoxDist";
    Collection<NameVal> localContext = new ArrayList<NameVal>();
    ArrayList<ControllerDefinition> indexes = new ArrayList<ControllerDefinition>();
    if (lineId != null)
    {
      localContext.add(new NameVal(base + "Id", lineId));
      indexes.add(new ControllerDefinition(base + "Id", lineId, true, false, null));
      globals = new ControllerDefinition[]{new ControllerDefinition(prefix + "Id"), new ControllerDefinition(prefix + "BoxId")};
    }
    else
    {
      globals = new ControllerDefinition[]{new ControllerDefinition(prefix + "Id")};
    }
    // Kept when modeId is null, as HolidayModeCallHandlingPanel always passes.
    String attributeName = base + "CallHandlingMode3Action";
    if (modeId != null)
    {
      attributeName = base + "CallHandlingModeAction";
      localContext.add(new NameVal(base + "CallHandlingModeId", modeId));
      indexes.add(new ControllerDefinition(base + "CallHandlingModeId", modeId, true, false, null));
    }
    // The attribute definition goes last, after the line and mode index definitions.
    indexes.add(new ControllerDefinition(attributeName, false, false, null));
    definitions = indexes.toArray(new ControllerDefinition[0]);

    // initComponents must run first, because both the registration and the listener use the
    // widgets it creates.
    initComponents(resId);
    fillRegistrationTable();
    callHandlingObj = new CallHandlingListener[]{
      new CallHandlingListener(resId, serviceIF, globalContext, localContext, actionComboBox, actionInfoComboBox, actionTextField, attributeName, new HashMap<String, String>())};
  }

  private void initComponents(Integer resId)
  {
    actionComboBox = new JComboBox();
    actionInfoComboBox = new JComboBox();
    actionTextField = new JTextField();
    JPanel contentPanel = new JPanel(new GridBagLayout());
    JLabel connectToLabel = new JLabel(properties.getValueFromKey("DialRoutingPanel_ConnectToMode1_label"));

    setOpaque(false);
    contentPanel.setOpaque(false);

    ArrayList<String> actions = new ArrayList<String>();
    // Items are the texts of these keys, in this order. VOIPLOC is appended last only when no
    // PlatformElementHelper exists for resId or that helper reports a VoIP module.
    for (String action : new String[]{"AA", "VM", "LEXT", "REXT", "RG", "ANN", "QUEUE-RG", "NOTHING"})
      actions.add(action);
    PlatformElementHelper peh = PlatformElementHelper.getInstance(resId);
    if (peh == null || peh.isHasVoipModule())
      actions.add("VOIPLOC");
    for (String action : actions)
      actionComboBox.addItem(properties.getValueFromKey(action));

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(connectToLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(actionComboBox, gridBagConstraints);

    actionInfoComboBox.setPreferredSize(new Dimension(150, 20));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(actionInfoComboBox, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(contentPanel, gridBagConstraints);
  }

  @Override
  protected void fillRegistrationTable()
  {
    // Binds actionTextField to the definitions built in the constructor, under the globals.
    addRegistrationEntry(new WidgetControllerInfo(8, globals, definitions, new WidgetInfo(actionTextField)));
  }
}
