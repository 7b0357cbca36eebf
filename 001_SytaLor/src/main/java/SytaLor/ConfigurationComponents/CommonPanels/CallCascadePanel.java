/*
 * Lays out one row per step of a call cascade. Each row has a label, an action combo, a resource
 * combo and a text field that is never placed on screen and holds the step's stored action value.
 * Each row gets its own CallHandlingListener, which stores combo choices and repaints the combos
 * when the text field changes. fillRegistrationTable binds every text field to the configuration
 * attribute for its mode and 1-based step number. The panel also listens to all action combos and
 * enables rows from the top down until one picks an action that does not forward the call.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The call cascade of one condition (busy, no answer, ...) in one mode: per step an action, its resource,
 * and the hidden text field holding the stored value <prefix><condition>Action of that step.
 * A step is open only while the step before forwards the call (to an extension, a ring group or a VoIP location).
 */
public class CallCascadePanel extends BaseUIPanel implements ActionListener
{
  /**
   * Action codes after which the next step stays open; actionCodeOf reduces a combo item to one of
   * these codes or to null.
   */
  private static final List<String> FORWARDING = Arrays.asList("LEXT", "REXT", "RG", "VOIPLOC");

  /**
   * Attribute names are built by plain concatenation, so prefix "p" and condition "Busy" give
   * pBusyAction, pBusyModeId and pBusyModeCallHandlingId.
   */
  private String attributeName;
  private String modeIdName;
  private String callHandlingIdName;
  private String modeId;
  /**
   * The five arrays are indexed by step and each has actionsPerStep.length slots; slot i of every
   * array belongs to the same row.
   */
  private JComboBox[] actionCombos;
  private JComboBox[] resourceCombos;
  private JTextField[] actionTextFields;
  private JLabel[] labels;
  private CallHandlingListener[] callHandlingObj;

  public CallCascadePanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext, String prefix,
                          String condition, String modeId, String firstActionLabel, String[][] actionsPerStep)
  {
    this.attributeName = prefix + condition + "Action";
    this.modeIdName = prefix + condition + "ModeId";
    this.callHandlingIdName = prefix + condition + "ModeCallHandlingId";
    this.modeId = modeId;

    // The number of rows comes from actionsPerStep, and each inner array lists the action codes
    // offered at that step, in combo order.
    int steps = actionsPerStep.length;
    actionCombos = new JComboBox[steps];
    resourceCombos = new JComboBox[steps];
    actionTextFields = new JTextField[steps];
    labels = new JLabel[steps];
    callHandlingObj = new CallHandlingListener[steps];

    setOpaque(false);
    JPanel contentPanel = new JPanel(new GridBagLayout());
    contentPanel.setOpaque(false);

    for (int step = 0; step < steps; step++)
    {
      labels[step] = new JLabel(step == 0 ? firstActionLabel : properties.getValueFromKey("CallCascadePanel_label_nextAction"));
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = step;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      contentPanel.add(labels[step], gridBagConstraints);

      actionCombos[step] = new JComboBox();
      for (String action : actionsPerStep[step])
      {
        // Items hold the translated text of each code, or the code itself when there is no text;
        // actionCodeOf and CallHandlingListener.getCode map both forms back to the code.
        String text = properties.getValueFromKey(action);
        actionCombos[step].addItem(text == null ? action : text);
      }
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = step;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      contentPanel.add(actionCombos[step], gridBagConstraints);

      resourceCombos[step] = new JComboBox();
      // The fixed size keeps the column from changing width as the listener refills the combo with
      // different resources.
      resourceCombos[step].setPreferredSize(new Dimension(150, 20));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = step;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5, 5, 5, 5);
      contentPanel.add(resourceCombos[step], gridBagConstraints);

      // Never added to the layout: it only carries the stored value between the registered
      // controller and this step's listener.
      actionTextFields[step] = new JTextField();

      // This panel registers before the CallHandlingListener adds its own listener to the same
      // combo, so both react to every selection change, including those made while painting.
      actionCombos[step].addActionListener(this);
      Collection<NameVal> stepContext = new ArrayList<NameVal>();
      stepContext.add(new NameVal(modeIdName, modeId));
      // Step numbers are 1-based: the row at index 0 reads and writes with call handling id 1.
      stepContext.add(new NameVal(callHandlingIdName, String.valueOf(step + 1)));
      // Each step gets an empty alias map, so its action codes are stored and shown exactly as
      // they are.
      callHandlingObj[step] = new CallHandlingListener(resId, serviceIF, globalContext, stepContext, actionCombos[step],
                                                       resourceCombos[step], actionTextFields[step], attributeName,
                                                       new HashMap<String, String>());
    }

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    add(contentPanel, gridBagConstraints);

    // Called last because it reads actionTextFields, which must all exist by this point.
    fillRegistrationTable();
  }

  @Override
  protected void fillRegistrationTable()
  {
    // the ids of the extension / ring group shown come from the page's global context
    ArrayList<ControllerDefinition> globals = new ArrayList<ControllerDefinition>();
    // The mode id and step id are left out here because each registration below pins them to fixed
    // values.
    for (String name : EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrieveElemContext(attributeName))
      if (!name.equals(modeIdName) && !name.equals(callHandlingIdName))
        globals.add(new ControllerDefinition(name));

    for (int step = 0; step < actionTextFields.length; step++)
    {
      // One registration per step, each with the same global names but its own call handling id,
      // so text field i shows the value stored for step i + 1.
      addRegistrationEntry(new WidgetControllerInfo(8,
                                                    globals.toArray(new ControllerDefinition[0]),
                                                    new ControllerDefinition[]{new ControllerDefinition(modeIdName, modeId, true, false, null),
                                                                               new ControllerDefinition(callHandlingIdName, String.valueOf(step + 1), true, false, null),
                                                                               new ControllerDefinition(attributeName, false, false, null)},
                                                    new WidgetInfo(actionTextFields[step])));
    }
  }

  // a step is open only while every step before it forwards the call
  public void actionPerformed(ActionEvent e)
  {
    // Step 0 is always enabled; open turns false at the first step whose selected action does not
    // forward, and it stays false for every later step. Example: LEXT, HUP, RG enables steps 0 and
    // 1 and disables step 2.
    boolean open = true;
    for (int step = 0; step < actionCombos.length; step++)
    {
      labels[step].setEnabled(open);
      actionCombos[step].setEnabled(open);
      // A resource combo with no items stays disabled even on an open step, which is the case for
      // actions that take no resource.
      resourceCombos[step].setEnabled(open && resourceCombos[step].getItemCount() > 0);
      open = open && FORWARDING.contains(actionCodeOf(actionCombos[step].getSelectedItem()));
    }
  }

  /**
   * Accepts either the raw code or its translated text; any other item, or null, gives null, which
   * FORWARDING never contains.
   */
  private String actionCodeOf(Object item)
  {
    for (String action : FORWARDING)
      if (action.equals(item) || item != null && item.equals(properties.getValueFromKey(action)))
        return action;
    return null;
  }
}
