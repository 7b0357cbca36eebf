/*
 * Edits one hunt group at a time. On each change of the chosen hunt group,
 * contextChangeNotification runs loadHuntGroup, which gathers the existing lines, active VoIP
 * providers, other active hunt groups and the stored huntGroupType. It then rebuilds the line
 * check boxes and both combo models on the event thread. Clicks on a line check box or the
 * provider combo reach actionPerformed, which rebuilds huntGroupType from the widgets and stores
 * it at once. lineKeys, providerKeys and lineCheckBs are replaced together in that rebuild and
 * indexed in parallel afterwards.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.Comparators.NumStringColumnComparator;
import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The Hunt Groups page: the list of hunt groups (9, 81 to 88) and, for the chosen one, its activation, name,
 * members and overflow hunt group. The list, activation, name and overflow go through their controllers; the
 * members (huntGroupType: a comma list of the unit's telephone lines CO_BOX&lt;b&gt;_POS&lt;p&gt;, or one VoIP
 * provider SP_&lt;n&gt;) are read and written by this panel itself.
 */
public class HuntGroupMainPanel
  extends BaseUIPanel implements ActionListener, ItemListener {

  /**
   * Resource id and service used for every read and write; context is searched for the chosen
   * huntGroupId.
   */
  private Integer resId;
  private GenericElementServices_IF serviceIF;
  private Collection<NameVal> context;
  // keys of the line check boxes and of the VoIP provider combo (the first one, "", is no provider)
  private ArrayList<String> lineKeys = new ArrayList<String>();
  /**
   * Same order as the provider combo items, so the combo's selected index picks the key.
   */
  private ArrayList<String> providerKeys = new ArrayList<String>();
  /**
   * Check boxes in the same order as lineKeys, so index i of one matches index i of the other.
   */
  private ArrayList<JCheckBox> lineCheckBs = new ArrayList<JCheckBox>();

  public HuntGroupMainPanel(Integer resId,
                            GenericElementServices_IF serviceIF,
                            Collection<NameVal> context) {
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;

    initComponents();

    huntGroupScrollPane.getViewport().setOpaque(false);
    // Puts the activate check box into the border of contentPanel, wrapping the titled border set
    // in initComponents, so it must follow initComponents.
    contentPanel.setBorder(new ComponentTitledBorder(activateCheckB,
        contentPanel, contentPanel.getBorder()));
    new LimitedDigitTextComponentFilter(nameField, 8);
    activateCheckB.addItemListener(this);
    // Line check boxes get this listener when loadHuntGroup creates them; only the provider combo
    // and the activation box are wired here.
    providerCombo.addActionListener(this);
    fillRegistrationTable();
  }

  private void initComponents() {
    ResourceBundle resource = ResourceBundle.getBundle(
        "TextResources/Internationalization/Phoenix");
    huntGroupScrollPane = new JScrollPane();
    huntGroupTable = new JTable();
    activateCheckB = new JCheckBox();
    contentPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField(10);
    membersPanel = new JPanel();
    linesPanel = new JPanel();
    providerLabel = new JLabel();
    providerCombo = new JComboBox();
    overflowLabel = new JLabel();
    overflowCombo = new JComboBox();

    setOpaque(false);
    setLayout(new GridBagLayout());

    // Placeholder column titles; every cell is read-only.
    huntGroupTable.setModel(new DefaultTableModel(new Object[][] {},
        new String[] {"Title 1", "Title 2"}) {
      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
      }
    });
    huntGroupScrollPane.setOpaque(false);
    huntGroupScrollPane.setPreferredSize(new Dimension(220, 100));
    huntGroupScrollPane.setViewportView(huntGroupTable);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.VERTICAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    add(huntGroupScrollPane, gridBagConstraints);

    activateCheckB.setForeground(new Color(0, 70, 213));
    activateCheckB.setText(resource.getString("HuntGroup_Activate"));
    activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    activateCheckB.setMargin(new Insets(0, 0, 0, 0));
    activateCheckB.setOpaque(false);

    // Empty title; the constructor wraps this border with the activate check box.
    contentPanel.setBorder(BorderFactory.createTitledBorder(""));
    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    nameLabel.setText(resource.getString("Acronym_Name_colon"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    contentPanel.add(nameLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(nameField, gridBagConstraints);

    membersPanel.setBorder(BorderFactory.createTitledBorder(
        resource.getString("HuntGroup_MembersPanel_title")));
    membersPanel.setOpaque(false);
    membersPanel.setLayout(new GridBagLayout());
    linesPanel.setOpaque(false);
    linesPanel.setLayout(new GridBagLayout());
    gridBagConstraints = new GridBagConstraints();
    // linesPanel spans both membersPanel columns, above the provider label and combo.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    membersPanel.add(linesPanel, gridBagConstraints);

    providerLabel.setText(resource.getString("HuntGroup_VoIPProvider"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    membersPanel.add(providerLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    membersPanel.add(providerCombo, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(membersPanel, gridBagConstraints);

    overflowLabel.setText(resource.getString("HuntGroup_Overflow"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 0);
    contentPanel.add(overflowLabel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // Weight on the overflow row pushes spare height below it, keeping the rows at the top.
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(overflowCombo, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    add(contentPanel, gridBagConstraints);
  }

  /** The id (0 to 8) of the hunt group chosen in the list, null before one is chosen. */
  private String getHuntGroupId() {
    // The copy gives the collection an index; indexOf relies on NameVal.equals matching a NameVal
    // built from the name alone.
    ArrayList<NameVal> global = new ArrayList<NameVal>(context);
    int index = global.indexOf(new NameVal("huntGroupId"));
    return index < 0 ? null : global.get(index).getValue();
  }

  private Collection<NameVal> huntGroupContext(String id) {
    Collection<NameVal> huntGroup = new ArrayList<NameVal>();
    huntGroup.add(new NameVal("huntGroupId", id));
    return huntGroup;
  }

  /**
   * Reads one value by a single-entry query; an absent entry yields "", so callers treat missing
   * and empty alike.
   */
  private String read(String name, Collection<NameVal> dataContext) {
    GuiDataEntry pointer = new GuiDataEntry(resId, name, null, dataContext);
    GuiDataBunch bunch = new GuiDataBunch();
    bunch.addGuiDataEntry(pointer);
    GuiDataEntry entry = serviceIF.retrieveData(bunch).findMatchingGuiDataEntry(pointer);
    return entry == null ? "" : entry.getAttributeValue();
  }

  /**
   * Shows the members of the chosen hunt group among the telephone lines that exist and, where the unit has
   * VoIP, its active providers; the overflow offers the other active hunt groups.
   */
  private void loadHuntGroup() {
    // Nothing is loaded until a hunt group is chosen.
    final String id = getHuntGroupId();
    if (id == null) {
      return;
    }
    final ArrayList<String> lines = new ArrayList<String>();
    final ArrayList<String> lineNames = new ArrayList<String>();
    // Lines whose value is "0" are left out; the others become keys such as box 2, position 3
    // giving CO_BOX2_POS3, with display names in the same order.
    for (GuiDataEntry line : TelephoneLinesHelper.getTeleLines(resId, 1).getEntries()) {
      if (!line.getAttributeValue().equals("0")) {
        lines.add("CO_BOX" + line.getContextValue("PSTNBoxId") + "_POS" + line.getContextValue("PSTNId"));
        lineNames.add(TelephoneLinesHelper.getUIDisplayName(resId, line.getContextCollection()));
      }
    }
    final ArrayList<String> providers = new ArrayList<String>();
    final ArrayList<String> providerNames = new ArrayList<String>();
    // Index 0 is the no-provider entry with key "", which later makes a selected index of 0 mean
    // lines are used.
    providers.add("");
    providerNames.add(properties.getValueFromKey("HuntGroup_NoVoIPProvider"));
    // The provider combo is filled and shown only when the platform reports a VoIP module.
    final boolean hasVoip = PlatformElementHelper.getInstance(resId).isHasVoipModule();
    if (hasVoip) {
      Collection<NameVal> spContext = new ArrayList<NameVal>();
      spContext.add(new NameVal("VoIPSysSpId", null));
      GuiDataBunch query = new GuiDataBunch();
      query.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, spContext));
      for (GuiDataEntry sp : serviceIF.retrieveData(query).getEntries()) {
        String spId = sp.getContextValue("VoIPSysSpId");
        // Only active providers count, and provider id "0" is never offered; an unnamed provider
        // shows as the SP_PREFIX text, a space and its id, e.g. id 3 gives that prefix followed by
        // " 3".
        if (sp.getAttributeValue().equals("1") && !spId.equals("0")) {
          String name = read("VoIPSysSpProviderName", sp.getContextCollection());
          providers.add("SP_" + spId);
          providerNames.add(name.isEmpty() ? properties.getValueFromKey("SP_PREFIX") + " " + spId : name);
        }
      }
    }
    final ArrayList<String> overflows = new ArrayList<String>();
    // Overflow items are display texts: first the disabled entry, then each active hunt group
    // other than this one, looked up by key, e.g. HG_81.
    overflows.add(properties.getValueFromKey("OVERFLOW_DISABLED"));
    for (Object[] huntGroup : HuntGroupHelper.getHuntGroupKeys(resId)) {
      if (!id.equals(huntGroup[0])) {
        overflows.add(properties.getValueFromKey((String) huntGroup[1]));
      }
    }
    // All data is read before the runnable, so only widget work is done inside it.
    final String type = read("huntGroupType", huntGroupContext(id));

    Runnable show = new Runnable() {
      public void run() {
        // Keys are swapped in here, on the same thread and at the same time as the check boxes,
        // keeping the parallel indexes consistent.
        lineKeys = lines;
        providerKeys = providers;
        lineCheckBs.clear();
        linesPanel.removeAll();
        for (int i = 0; i < lines.size(); i++) {
          JCheckBox lineCheckB = new JCheckBox(lineNames.get(i));
          lineCheckB.setName(lines.get(i));
          lineCheckB.setOpaque(false);
          // Commas around both sides match whole entries only: with type CO_BOX1_POS12, line
          // CO_BOX1_POS1 is not ticked because ",CO_BOX1_POS1," does not occur in
          // ",CO_BOX1_POS12,".
          lineCheckB.setSelected(("," + type + ",").contains("," + lines.get(i) + ","));
          lineCheckB.addActionListener(HuntGroupMainPanel.this);
          GridBagConstraints gridBagConstraints = new GridBagConstraints();
          // Two check boxes per row: i = 3 goes to column 1, row 1.
          gridBagConstraints.gridx = i % 2;
          gridBagConstraints.gridy = i / 2;
          gridBagConstraints.anchor = GridBagConstraints.WEST;
          gridBagConstraints.insets = new Insets(2, 5, 2, 5);
          linesPanel.add(lineCheckB, gridBagConstraints);
          lineCheckBs.add(lineCheckB);
        }
        // the models are replaced, not changed, so that no selection event reaches their listeners
        DefaultComboBoxModel providerModel = new DefaultComboBoxModel(providerNames.toArray());
        // A stored SP_<n> type selects that provider's name; a line list or "" gives indexOf -1 or
        // 0, and max turns both into the no-provider item.
        providerModel.setSelectedItem(providerNames.get(Math.max(providers.indexOf(type), 0)));
        providerCombo.setModel(providerModel);
        providerLabel.setVisible(hasVoip);
        providerCombo.setVisible(hasVoip);
        DefaultComboBoxModel overflowModel = new DefaultComboBoxModel(overflows.toArray());
        // The previous overflow selection is kept when the new list still offers it; otherwise the
        // new model starts on its first item.
        if (overflows.contains(overflowCombo.getSelectedItem())) {
          overflowModel.setSelectedItem(overflowCombo.getSelectedItem());
        }
        overflowCombo.setModel(overflowModel);
        membersPanel.revalidate();
        membersPanel.repaint();
        // Re-applies enabled states to the new check boxes, which start enabled.
        updateState();
      }
    };
    // on a change of the chosen hunt group (on the event thread) before the controllers paint its values
    if (SwingUtilities.isEventDispatchThread()) {
      show.run();
    } else {
      SwingUtilities.invokeLater(show);
    }
  }

  /**
   * Every widget below the list follows the activation box, with two extra rules for the name and
   * the lines.
   */
  private void updateState() {
    boolean active = activateCheckB.isSelected();
    nameLabel.setEnabled(active);
    // the name of hunt group 9 is the country's (LogicClass_huntGroup)
    nameField.setEnabled(active && !"0".equals(getHuntGroupId()));
    for (JCheckBox lineCheckB : lineCheckBs) {
      // A selected index of 0 (no provider) or -1 (no selection) leaves the lines editable.
      lineCheckB.setEnabled(active && providerCombo.getSelectedIndex() <= 0);
    }
    providerLabel.setEnabled(active);
    providerCombo.setEnabled(active);
    overflowLabel.setEnabled(active);
    overflowCombo.setEnabled(active);
  }

  /** Stores the members as chosen: the VoIP provider if one is chosen, else the ticked lines. */
  @Override
  public void actionPerformed(ActionEvent e) {
    String id = getHuntGroupId();
    if (id == null) {
      return;
    }
    // With a provider chosen, type becomes its SP_ key and the loop below is skipped; with none it
    // starts as "".
    String type = providerCombo.getSelectedIndex() > 0 ? providerKeys.get(providerCombo.getSelectedIndex()) : "";
    // Ticked lines are joined in list order, e.g. ticks at 0 and 2 with keys CO_BOX1_POS1 and
    // CO_BOX1_POS3 give "CO_BOX1_POS1,CO_BOX1_POS3"; none ticked stores "".
    for (int i = 0; type.startsWith("SP") == false && i < lineCheckBs.size(); i++) {
      if (lineCheckBs.get(i).isSelected()) {
        type += (type.isEmpty() ? "" : ",") + lineKeys.get(i);
      }
    }
    GuiDataBunch dataBunch = new GuiDataBunch();
    dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupType", type, huntGroupContext(id)));
    // Stored on every click, not on a later save.
    serviceIF.setData(dataBunch);
    // A provider change enables or disables the line boxes at once.
    updateState();
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    // Only the activation box is registered here; ticking it changes enabled states and stores
    // nothing itself.
    updateState();
  }

  @Override
  public void contextChangeNotification() {
    // The members, providers and overflow list are rebuilt before the base class passes the change
    // on.
    loadHuntGroup();
    super.contextChangeNotification();
  }

  @Override
  public void contextLoadedNotification() {
    // the list shows each hunt group id as its hunt group (the list's controller set its renderers when it was made)
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Column 0 holds the raw id; this renderer shows the property text of its key, e.g. id "3"
        // becomes the text for HG_83.
        huntGroupTable.getColumnModel().getColumn(0).setCellRenderer(new HeaderRenderer() {
          @Override
          public Component getTableCellRendererComponent(JTable table, Object value,
              boolean isSelected, boolean hasFocus, int row, int col) {
            return super.getTableCellRendererComponent(table,
                properties.getValueFromKey(HuntGroupHelper.getHuntGroupKeyFromId((String) value)),
                isSelected, hasFocus, row, col);
          }
        });
      }
    });
    super.contextLoadedNotification();
  }

  @Override
  public void shutdown() {
    // Line check boxes are unhooked too, since loadHuntGroup wired them to this panel.
    activateCheckB.removeItemListener(this);
    providerCombo.removeActionListener(this);
    for (JCheckBox lineCheckB : lineCheckBs) {
      lineCheckB.removeActionListener(this);
    }
    super.shutdown();
  }

  /**
   * Registers the list of hunt groups (its id exported as the chosen hunt group) and the activation, name and
   * overflow of the chosen one with their controllers.
   */
  @Override
  protected void fillRegistrationTable() {
    // The table registration lists huntGroupId with a NumStringColumnComparator on column 0 and
    // huntGroupDisplayName without one, each titled from properties.
    addRegistrationEntry(new WidgetControllerInfo(5, null, new ControllerDefinition[] {
        new ControllerDefinition("huntGroupId", true, true, true, new NumStringColumnComparator(0),
            properties.getValueFromKey("Acronym_Group")),
        new ControllerDefinition("huntGroupDisplayName", false, false, false, null,
            properties.getValueFromKey("Acronym_Name"))},
        new Object[] {new Boolean(true)}, new WidgetInfo(huntGroupTable)));

    // Shared header definition: the three widgets below are keyed by the huntGroupId of the chosen
    // hunt group.
    ControllerDefinition [] headerDefHGId = {new ControllerDefinition("huntGroupId")};
    addRegistrationEntry(new WidgetControllerInfo(1, headerDefHGId,
        new ControllerDefinition[] {new ControllerDefinition("huntGroupActive", false, false, null)},
        new WidgetInfo(activateCheckB)));
    addRegistrationEntry(new WidgetControllerInfo(8, headerDefHGId,
        new ControllerDefinition[] {new ControllerDefinition("huntGroupDisplayName", false, false, null)},
        new WidgetInfo(nameField)));
    // The overflow combo's items come from loadHuntGroup, while its stored value goes through this
    // registration.
    addRegistrationEntry(new WidgetControllerInfo(2, headerDefHGId,
        new ControllerDefinition[] {new ControllerDefinition("huntGroupOverflow", false, false, null)},
        new WidgetInfo(overflowCombo)));
  }

  //--- components
  private JScrollPane huntGroupScrollPane;
  /**
   * Rows come from the list's registration; its column 0 renderer is replaced in
   * contextLoadedNotification.
   */
  private JTable huntGroupTable;
  private JCheckBox activateCheckB;
  private JPanel contentPanel;
  private JLabel nameLabel;
  private JTextField nameField;
  private JPanel membersPanel;
  private JPanel linesPanel;
  private JLabel providerLabel;
  private JComboBox providerCombo;
  private JLabel overflowLabel;
  private JComboBox overflowCombo;
}
