/*
 * A panel that edits one call bridge. An activate checkbox, drawn in the content panel's border,
 * enables or disables the name, password and hunt group widgets. Each widget is registered with a
 * data controller keyed by callBridgeId. The constructor stores resId, services and context, loads
 * hunt group keys, builds the widgets, then installs the border, help properties, input filters
 * and registrations, in an order where each step needs the widgets to exist. isShutdownAllowed
 * reads the stored enable flag and password back and refuses to let the panel be left when the
 * password is too short or is already used by another enabled bridge.
 */
package SytaLor.ConfigurationComponents.CallBridgeElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminInvalidPasswordDialog;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;
import SytaLor.ConfigurationComponents.CommonPanels.HuntGroupAccessDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CallBridgeMainPanel
  extends BaseUIPanel {

  /**
   * The resource id passed to every data lookup, to HuntGroupHelper and to the hunt group dialog.
   */
  private Integer resId;
  private GenericElementServices_IF serviceIF;
  /**
   * Name/value pairs that identify this call bridge. isShutdownAllowed reads its callBridgeId
   * entry to tell this bridge apart from others that share the same password.
   */
  private Collection<NameVal> context;
  /**
   * Hunt group keys from HuntGroupHelper, loaded once here and reloaded before each edit dialog.
   */
  private Collection<Object[]> huntGroupResource;

  public CallBridgeMainPanel(Integer resId,
                             GenericElementServices_IF serviceIF,
                             Collection<NameVal> context, String type) {
    super(type);
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;
    huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId);

    initComponents();

    huntGroupsFieldScrollPane.getViewport().setOpaque(false);
    // This must follow initComponents, which sets the titled border that is passed in here and
    // combined with activateCheckB.
    contentPanel.setBorder(new ComponentTitledBorder(activateCheckB,
        contentPanel, contentPanel.getBorder()));

    contentPanel.putClientProperty("HELP_FILE",
                                   properties.getValueFromKey("Help_DISA_Activate"));
    // Help files are attached as the "HELP_FILE" client property on the two panels, read from the
    // properties table.
    huntGroupsPanel.putClientProperty("HELP_FILE",
                                      properties.getValueFromKey(
        "Help_DISA_HuntGroups"));
    // The filter objects are not stored. The name filter gets a limit of 24, matching the field's
    // 24 columns. The password filter gets a value range of 0 to 99999999, which is at most eight
    // digits.
    new LimitedDigitTextComponentFilter(nameField, 24);
    new LimitedValueNumberTextComponentFilter(passwordField, 0, 99999999);
    fillRegistrationTable();
  }

  private void initComponents() {
    activateCheckB = new JCheckBox();
    contentPanel = new JPanel();
    bridgePanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    passwordField = new JTextField();
    passwordLabel = new JLabel();
    passwordNoteLabel = new JLabel();
    huntGroupsPanel = new JPanel();
    huntGroupLabel = new JLabel();
    huntGroupsFieldScrollPane = new JScrollPane();
    huntGroupsField = new JList();
    editButton = new JButton();

    activateCheckB.setForeground(new Color(0, 70, 213));
    // All visible text comes from this bundle. A missing key makes getString throw
    // MissingResourceException and aborts construction.
    ResourceBundle resource = ResourceBundle.getBundle(
        "TextResources/Internationalization/Phoenix");
    activateCheckB.setText(resource.getString("CBRG_Activate"));
    activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    activateCheckB.setMargin(new Insets(0, 0, 0, 0));
    activateCheckB.setOpaque(false);
    // A Swing ChangeListener also fires on rollover and press, not only on selection changes. The
    // handler only re-reads isSelected, so repeated calls leave the same state.
    activateCheckB.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent evt) {
        activateCallBridge_stateChanged(evt);
      }
    });

    setOpaque(false);
    setLayout(new GridBagLayout());

    contentPanel.setBorder(BorderFactory.createTitledBorder(""));
    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    bridgePanel.setOpaque(false);
    bridgePanel.setLayout(new GridBagLayout());

    nameLabel.setText(resource.getString("CBRG_Name"));
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    bridgePanel.add(nameLabel, gridBagConstraints1);

    nameField.setColumns(24);
    // gridx and gridy are left at RELATIVE, so the field goes to the right of nameLabel in the
    // same row.
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
    bridgePanel.add(nameField, gridBagConstraints2);

    passwordField.setColumns(13);
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints3.weightx = 1.0;
    // The weighty on the password row gives it any extra height inside bridgePanel, keeping the
    // name row at the top.
    gridBagConstraints3.weighty = 1.0;
    gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
    bridgePanel.add(passwordField, gridBagConstraints3);

    passwordLabel.setText(resource.getString("CBRG_Password"));
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
    bridgePanel.add(passwordLabel, gridBagConstraints4);

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(bridgePanel, gridBagConstraints5);

    passwordNoteLabel.setText(resource.getString("CBRG_PasswordNote"));
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 1;
    gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints6.insets = new Insets(5, 10, 5, 5);
    // The note is in row 1 of contentPanel, under bridgePanel, with a left inset of 10 instead of
    // 5 so it is indented.
    contentPanel.add(passwordNoteLabel, gridBagConstraints6);

    huntGroupsPanel.setBorder(BorderFactory.createTitledBorder(resource.
        getString("HuntGroupAccess_CallBridgeDialog_title")));
    huntGroupsPanel.setOpaque(false);
    huntGroupsPanel.setLayout(new GridBagLayout());

    huntGroupLabel.setText(resource.getString("CBRG_HuntGroups"));
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHEAST;
    gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
    huntGroupsPanel.add(huntGroupLabel, gridBagConstraints7);

    huntGroupsFieldScrollPane.setOpaque(false);
    huntGroupsField.setSelectionMode(javax.swing.ListSelectionModel.
                                     SINGLE_SELECTION);
    // The scroll pane's explicit preferred size of 200 by 142 takes precedence over the viewport
    // size the list's 9 visible rows would ask for.
    huntGroupsFieldScrollPane.setPreferredSize(new Dimension(200, 142));
    huntGroupsField.setVisibleRowCount(9);
    huntGroupsFieldScrollPane.setViewportView(huntGroupsField);

    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 1;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.insets = new Insets(5, 0, 5, 0);
    huntGroupsPanel.add(huntGroupsFieldScrollPane, gridBagConstraints8);

    editButton.setText(resource.getString("Button_Edit"));
    editButton.setOpaque(false);
    editButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        editButtonActionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 2;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 15);
    // The button is in column 2 of huntGroupsPanel and anchored SOUTHWEST, so it lines up with the
    // bottom of the list beside it.
    huntGroupsPanel.add(editButton, gridBagConstraints9);

    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints10.weighty = 1.0;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    // Row 2 of contentPanel takes all extra height through weighty, which keeps the border panel
    // and the note at the top.
    contentPanel.add(huntGroupsPanel, gridBagConstraints10);

    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints11.weightx = 1.0;
    gridBagConstraints11.weighty = 1.0;
    gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
    // contentPanel is the only child of this panel and fills it, with a 5-pixel margin on every
    // side.
    add(contentPanel, gridBagConstraints11);

  }

  /**
   * evt is never read, which lets contextChangeNotification call this with null. Every field,
   * label, the list and the edit button follow the checkbox. bridgePanel and huntGroupsPanel
   * themselves are left enabled.
   */
  private void activateCallBridge_stateChanged(ChangeEvent evt) {
    boolean isSelected = activateCheckB.isSelected();
    nameLabel.setEnabled(isSelected);
    nameField.setEnabled(isSelected);
    passwordLabel.setEnabled(isSelected);
    passwordField.setEnabled(isSelected);
    passwordNoteLabel.setEnabled(isSelected);
    huntGroupLabel.setEnabled(isSelected);
    huntGroupsFieldScrollPane.setEnabled(isSelected);
    huntGroupsField.setEnabled(isSelected);
    editButton.setEnabled(isSelected);
  }

  private void editButtonActionPerformed(ActionEvent evt) {
    huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId); // a hunt group may have been activated since
    // The dialog gets this bridge's resId, services and context, the resource keys for its title
    // and labels, and the just-reloaded keys. It is shown right away.
    new HuntGroupAccessDialog(resId, serviceIF, context,
           "HuntGroupAccess_CallBridgeDialog_title",
           "callBridge", "HuntGroupAccess_callBridgeLabel",
        "HuntGroupAccess_SameLineConnect", huntGroupResource).
        setVisible(true);
  }

  /**
   * Registers the widgets of this panel with their data controllers,
   * each keyed by the call bridge ID.
   */
  @Override
  protected void fillRegistrationTable() {
    // One shared header definition keys every registration below by callBridgeId. The first
    // argument differs by widget: 1 for the checkbox, 8 for both text fields and 4 for the list.
    ControllerDefinition [] headerDefCBRGId = {new ControllerDefinition("callBridgeId")};
    addRegistrationEntry( new WidgetControllerInfo(1, headerDefCBRGId,
                new ControllerDefinition[] {new ControllerDefinition("callBridgeEnabled",false, false, null)},
                 new WidgetInfo(activateCheckB)));

    addRegistrationEntry( new WidgetControllerInfo(8, headerDefCBRGId,
                new ControllerDefinition[] {new ControllerDefinition("callBridgeLabel",false, false, null)},
                new WidgetInfo(nameField)));

    addRegistrationEntry( new WidgetControllerInfo(8, headerDefCBRGId,
                new ControllerDefinition[] {new ControllerDefinition("callBridgePassword",false, false, null)},
                new WidgetInfo(passwordField)));

    addRegistrationEntry( new WidgetControllerInfo(4,
                headerDefCBRGId, new ControllerDefinition[] {new ControllerDefinition("callBridgeHuntgroupAccess",false, false, null)},
                new WidgetInfo(huntGroupsField)));

  }
  /**
     * Checks the password of an enabled call bridge before the panel is left:
     * a password of one to three digits is rejected, as is one already used
     * by another enabled call bridge.
     * @return boolean
     */
    public boolean isShutdownAllowed() {
      // This starts as true, so any exception during the lookups below leaves the panel free to be
      // left.
      boolean acceptShutdown = true;
      GuiDataBunch callBridgeBunch = new GuiDataBunch();
      GuiDataEntry currentCallBridgeEnable = new GuiDataEntry(
          resId, "callBridgeEnabled", null, context);
      GuiDataEntry currentPassword = new GuiDataEntry(resId,
          "callBridgePassword", null, context);

      callBridgeBunch.addGuiDataEntry(currentCallBridgeEnable);
      callBridgeBunch.addGuiDataEntry(currentPassword);
      // The framework call returns a bunch with the stored values. Each value is found again by
      // matching it against the entries built above.
      callBridgeBunch = EvnoVel_2.getFwImplObj().retrieveData(
          callBridgeBunch);

      // Any exception in this block, such as a null value or a missing entry, lands in the empty
      // catch at the end and keeps acceptShutdown as it stood.
      try {
        String enabledStr = callBridgeBunch.findMatchingGuiDataEntry(
          currentCallBridgeEnable).getAttributeValue();
        String pwd = callBridgeBunch.findMatchingGuiDataEntry(
          currentPassword).getAttributeValue();

        // Only an enabled bridge, whose stored value is "1", is checked. Any other value skips
        // every check and returns true.
        if (enabledStr.equals("1")) {
          // For example, "123" has length 3 and is rejected with the invalid-password dialog. An
          // empty password passes this test and reaches only the warning below. "1234" goes on to
          // the duplicate search.
          if (pwd.length() > 0 && pwd.length() < 4) {
            new AdminInvalidPasswordDialog().setVisible(true);
            passwordField.requestFocus();
            acceptShutdown = false;
          }
          else {
            boolean alreadyExists = false;

            try {
              GuiDataBunch pwdBunch = new GuiDataBunch();

              // This entry has a null context, unlike the lookup above. The loop then treats each
              // returned entry as a bridge with its own context collection.
              pwdBunch.addGuiDataEntry(new GuiDataEntry(resId,
                  "callBridgePassword", null, null));
              pwdBunch = EvnoVel_2.getFwImplObj().retrieveData(pwdBunch);

              // For each bridge whose password equals pwd, that bridge's enable flag is fetched
              // with its own context. Matches on bridges that are not enabled are ignored.
              for (GuiDataEntry iterPwd : pwdBunch.getEntries()) {
                if ( (iterPwd.getAttributeValue()).equals(pwd)) {
                  GuiDataBunch enableBunch = new GuiDataBunch();

                  enableBunch.addGuiDataEntry(new GuiDataEntry(resId,
                      "callBridgeEnabled",
                      null, iterPwd.getContextCollection()));
                  enableBunch = EvnoVel_2.getFwImplObj().retrieveData(
                      enableBunch);

                  if (enableBunch.findMatchingGuiDataEntry(
                      new GuiDataEntry(resId,
                          "callBridgeEnabled", null,
                                       iterPwd.getContextCollection())).
                      getAttributeValue().equals("1")) {
                    // indexOf finds the entry only if NameVal.equals accepts a probe that carries
                    // only the name. If no entry matches, get(-1) throws and the catch below ends
                    // the search.
                    ArrayList entries = new ArrayList(context);
                    ArrayList iterEntries = new ArrayList(iterPwd.
                        getContextCollection());
                    String thisMemberId = ( (NameVal) entries.get(
                        entries.indexOf(new NameVal("callBridgeId")))).
                         getValue();
                    String iterMemberId = ( (NameVal) iterEntries.get(
                         iterEntries.indexOf(new NameVal("callBridgeId")))).
                         getValue();

                    //The same password on a different enabled call bridge is a duplicate
                    if (!thisMemberId.equals(iterMemberId)) {
                      new DuplicatePasswordError().setVisible(true);
                      alreadyExists = true;
                      passwordField.requestFocus();
                    }
                    // For example, if this bridge has id 2 and a match is found on enabled bridge
                    // 5, the result is false and the loop stops. A match on bridge 2 itself sets
                    // true and the search goes on.
                    acceptShutdown = thisMemberId.equals(iterMemberId);
                    if (!acceptShutdown) break; // its own password: look on
                  }
                }
              }
            }
            catch (Exception exception) {}
            // The empty-password warning is only shown. It does not change acceptShutdown, so an
            // enabled bridge without a password may still be left.
            if (!alreadyExists) {
              if (pwd.isEmpty()) {
                new GenericWarningDialog("NO_CALL_BRIDGE_PASSWORD").
                    setVisible(true);
              }
            }
          }
        }
      }
      catch (Exception exception1) {

      }
      return acceptShutdown;
    }

  /**
   * Re-applies the widgets' enabled state from the current checkbox value, for example after the
   * bound data has changed which bridge is shown.
   */
  public void contextChangeNotification() {
    activateCallBridge_stateChanged(null);
  }

  /**
   * These widgets are created in initComponents and stay null until it runs, which is why the
   * constructor calls it before touching any of them.
   */
  private JCheckBox activateCheckB;
  private JPanel bridgePanel;
  private JButton editButton;
  private JLabel huntGroupLabel;
  private JList huntGroupsField;
  private JPanel huntGroupsPanel;
  private JScrollPane huntGroupsFieldScrollPane;
  private JTextField nameField;
  private JLabel nameLabel;
  private JTextField passwordField;
  private JLabel passwordLabel;
  private JLabel passwordNoteLabel;
  private JPanel contentPanel;

}
