/*
 * Builds a Swing panel for editing VoIP profiles. A table on the left lists profile ids and names,
 * and a CardLayout on the right shows one of two cards: the TS card when the selected id is the
 * string "0", and the SP card for any other id. fillRegistrationTable hands each widget to the
 * base panel through addRegistrationEntry, together with the attribute names it stands for.
 * Listeners on the widgets keep the keep-alive check box and the ping combo box in step, and
 * mirror the bound activation check box into the one drawn in the SP title border. Most events end
 * in updateInfo, which recomputes which fields are enabled from the current widget state, and
 * shutdown detaches the listeners this object added.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.Comparators.NumStringColumnComparator;
import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.CardLayout;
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
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The panel is its own action, list-selection and item listener for several widgets, so each
 * handler tells its sources apart by comparing evt.getSource() against the widget fields.
 */
public class VoIPConfigurationPanel extends BaseUIPanel implements ActionListener,
ListSelectionListener,
ItemListener
{

   /**
    * Resource id passed to every dialog opened here, used as the key of each GuiDataEntry built
    * here, and checked with isComm to decide whether the registration and registrar buttons may be
    * used.
    */
   private Integer resId;
   /**
    * Used directly only to fetch the WAN IP settings in tsLocationProxyCheckBActionPerformed;
    * otherwise it is passed on to each dialog.
    */
   private GenericElementServices_IF serviceIF;
   /**
    * Passed unchanged to every dialog, and attached to the entry that deactivates a profile in
    * itemStateChanged.
    */
   private Collection<NameVal> context;


   
   /** Creates new form VoIPConfigurationPanel */
   public VoIPConfigurationPanel(Integer resId, 
                                 GenericElementServices_IF serviceIF,
                                 Collection<NameVal> context)
   {
      // The three fields are set before any widget exists, so every handler and dialog created
      // later sees them.
      this.resId = resId;
      this.serviceIF = serviceIF;
      this.context = context;
      
      // Must run first: every following statement dereferences widgets that initComponents
      // creates.
      initComponents();
      // Both name fields get the same filter with the argument 24; the filter object is not kept,
      // only its construction is needed here.
      new LimitedDigitTextComponentFilter(tsNameField, 24);
      new LimitedDigitTextComponentFilter(spNameField, 24);
      // Runs after initComponents has installed the key lists in the two combo boxes, so it has
      // keys to translate.
      makeInternational();
      // The scroll pane is also set non-opaque, and clearing the viewport too lets the panel
      // background show behind the table area.
      tableScrollPane.getViewport().setOpaque(false);
      // Registers every widget with the base panel; the table entry must be registered here,
      // before contextLoadedNotification installs the id renderer on that table.
      fillRegistrationTable();
      
      // Keep-alive check box and settings button both go to actionPerformed, while the ping combo
      // box and the activation check box go to itemStateChanged; together these give a two-way
      // link between the check box and the combo box.
      spKeepAliveCheckB.addActionListener(this);
      spKeepAliveSettingsButton.addActionListener(this);
      pingSupportedComboBox.addItemListener(this);
      // spActivateCheckB already has a change and an action listener from initComponents; this
      // third listener lets itemStateChanged mirror its state into the check box shown in the SP
      // border.
      spActivateCheckB.addItemListener(this);
      
      //--- Make the checkBox in the titleBorder activable.
      spGeneralProfilePanel.setBorder(new ComponentTitledBorder(spActivateCheckBView, spGeneralProfilePanel, spGeneralProfilePanel.getBorder()));
      // The TS border shows spActivateCheckB1, which initComponents disabled, so the TS profile
      // shows an activation box that cannot be toggled here.
      tsGeneralProfilePanel.setBorder(new ComponentTitledBorder(spActivateCheckB1, tsGeneralProfilePanel, tsGeneralProfilePanel.getBorder()));
      
      
      // Selection changes on the table reach valueChanged, which picks the card to show.
      voipTable.getSelectionModel().addListSelectionListener(this);

      //--- Establish the HELP_FILE entries.
      tsGeneralProfilePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_TSProfile"));
      // Each section panel gets a "HELP_FILE" client property holding the text looked up from
      // properties for its help key.
      tsRegistrationDetailsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_Reg"));
      tsAuthentication.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_Auth"));

      spGeneralProfilePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_SPProfileInfo"));
      spRegistrationDetailsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_SPReg"));
      
      // Only this constructor sets registrationButton; registrationButton1 is later recomputed by
      // updateInfo, which also requires the SP profile to be active.
      registrationButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(this.resId));
      registrationButton1.setEnabled(EvnoVel_2.getFwImplObj().isComm(this.resId));
      
      // Auth combo box item events reach itemStateChanged, which for this source does nothing but
      // call updateInfo.
      tsAuthenticationComboB.addItemListener(this);
      // The SP border's visible check box; unchecking it asks for confirmation in
      // itemStateChanged, checking it is copied into spActivateCheckB.
      spActivateCheckBView.addItemListener(this);
   }

   /**
    * Replaces each key in the two combo boxes with its translated text while keeping the item
    * order. For the ping box ["PING_DISABLED", "SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED"], each
    * pass removes index 0 and appends its translation, so after three passes the translations
    * stand in the original order. The order matters because other handlers read only the selected
    * index.
    */
   private void makeInternational() {
      JComboBox[] combos = {
            pingSupportedComboBox,
            tsAuthenticationComboB
      };
      
      for (JComboBox combo : combos) {
         // A successful pass removes one item and adds one, so the count read here stays the item
         // count for the whole loop.
         int nbic = combo.getItemCount();
         for (int i = 0; i < nbic; i++) {
            String itemKey = (String) combo.getItemAt(0); // Translated items are moved to the end, so the next key is always at index 0
            String itemName = properties.getValueFromKey(itemKey);
            // Only a key that has a translation is removed and re-added at the end.
            if (itemName != null) {
               combo.removeItemAt(0);
               combo.addItem(itemName);
            }
         }
      }
      
      // Refresh the UI
      contentPanel.revalidate();
   }
   
   
   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {
      // Every widget is created before any is configured, so the configuration code below can
      // refer to any of them, for example the border check boxes and the panels they belong to.
      spActivateCheckB = new JCheckBox();
      spActivateCheckB1 = new JCheckBox();
      pingSupportedComboBox = new JComboBox();
      spActivateCheckBView = new JCheckBox();
      disableWarningPanel = new JPanel();
      jLabel1 = new JLabel();
      jLabel2 = new JLabel();
      contentPanel = new JPanel();
      VoIPConfigListPanel = new JPanel();
      tableScrollPane = new JScrollPane();
      voipTable = new JTable();
      VoIPConfigProfilePanel = new JPanel();
      tsProfilePanel = new JPanel();
      tsGeneralProfilePanel = new JPanel();
      profileInfoPanel = new JPanel();
      tsNameLabel = new JLabel();
      tsNameField = new JTextField();
      tsDiableWANSubstitutionCheckB = new JCheckBox();
      codecOptionsButton = new JButton();
      tsRegistrationDetailsPanel = new JPanel();
      tsLocationProxyCheckB = new JCheckBox();
      registrationDetailsMainPanel = new JPanel();
      tsProxyLabel = new JLabel();
      tsProxyField = new JTextField();
      registrarButton = new JButton();
      registrationButton = new JButton();
      tsAuthentication = new JPanel();
      tsAuthenticationBoundPanel = new JPanel();
      tsAuthenticationLabel = new JLabel();
      tsAuthenticationComboB = new JComboBox();
      tsUserLabel = new JLabel();
      tsUserField = new JTextField();
      tsPasswordLabel = new JLabel();
      tsPasswordField = new JTextField();
      spProfilePanel = new JPanel();
      spGeneralProfilePanel = new JPanel();
      spNameLabel = new JLabel();
      spNameField = new JTextField();
      spDiableWANSubstitutionCheckB = new JCheckBox();
      codecOptionsButton1 = new JButton();
      spKeepAliveCheckB = new JCheckBox();
      spKeepAliveSettingsButton = new JButton();
      spRegistrationDetailsPanel = new JPanel();
      registrationPanel = new JPanel();
      spProxyLabel = new JLabel();
      spProxyField = new JTextField();
      spRegistrarLabel = new JLabel();
      spRegistrarField = new JTextField();
      spOutboundLabel = new JLabel();
      spOutboundField = new JTextField();
      spRealmLabel = new JLabel();
      spRealmField = new JTextField();
      registrationButton1 = new JButton();
      
      spActivateCheckB.setForeground(new Color(0, 70, 213));
      // Starts selected, and updateInfo reads this state as "SP profile active".
      spActivateCheckB.setSelected(true);
      // ResourceBundle.getString throws MissingResourceException for an absent key, so each key
      // used below must exist in this bundle.
      ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
      spActivateCheckB.setText(bundle.getString("VoIPCFG_ActivateProfile"));
      spActivateCheckB.setBorder(null);
      spActivateCheckB.setHorizontalAlignment(SwingConstants.CENTER);
      spActivateCheckB.setOpaque(false);
      // The change listener and the action listener (through spActivateCheckBActionPerformed) both
      // call updateInfo; since updateInfo only recomputes enabled flags from the current widget
      // state, repeated calls give the same result.
      spActivateCheckB.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            spActivateCheckBUpdateActiveState(evt);
         }
      });
      spActivateCheckB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            spActivateCheckBActionPerformed(evt);
         }
      });

      spActivateCheckB1.setForeground(new Color(0, 70, 213));
      spActivateCheckB1.setSelected(true);
      spActivateCheckB1.setText(bundle.getString("VoIPCFG_ActivateProfile"));
      spActivateCheckB1.setBorder(null);
      // Disabled, so the check box drawn in the TS border only displays its state.
      spActivateCheckB1.setEnabled(false);
      spActivateCheckB1.setHorizontalAlignment(SwingConstants.CENTER);
      spActivateCheckB1.setOpaque(false);
      // Both listeners on this check box lead to empty handlers, so it drives no state in this
      // panel.
      spActivateCheckB1.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            spActivateCheckB1UpdateActiveState(evt);
         }
      });
      spActivateCheckB1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            spActivateCheckB1ActionPerformed(evt);
         }
      });

      // The model holds keys here; makeInternational later swaps them for their translations.
      // Index 0 is read as keep-alive off and any higher index as keep-alive on.
      pingSupportedComboBox.setModel(new DefaultComboBoxModel(new String[] { "PING_DISABLED", "SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED" }));

      spActivateCheckBView.setForeground(new Color(0, 70, 213));
      // spActivateCheckB is bound to VoIPSysSpActive in fillRegistrationTable but is never added
      // to a container here; this check box is the one drawn in the SP border, and
      // itemStateChanged keeps the two in step.
      spActivateCheckBView.setSelected(true);
      ResourceBundle bundle1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
      spActivateCheckBView.setText(bundle1.getString("VoIPCFG_ActivateProfile"));
      spActivateCheckBView.setBorder(null);
      spActivateCheckBView.setHorizontalAlignment(SwingConstants.CENTER);
      spActivateCheckBView.setOpaque(false);
      // Never added to this panel; it is the content handed to DisableResourcePopUp when the user
      // unchecks the SP activation box.
      disableWarningPanel.setOpaque(false);
      // Gives the confirmation content a preferred size of 350 by 150 pixels.
      disableWarningPanel.setPreferredSize(new Dimension(350, 150));
      disableWarningPanel.setLayout(new GridBagLayout());

      // The first text row fills horizontally; the second row gets weighty 1.0, so any spare
      // height of the popup falls below the text.
      jLabel1.setText(bundle1.getString("SP_DISABLE_TEXT"));
      GridBagConstraints gridBagConstraints1;
      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
      disableWarningPanel.add(jLabel1, gridBagConstraints1);

      jLabel2.setText(bundle1.getString("SP_DISABLE_TEXT2"));
      gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      gridBagConstraints1.insets = new Insets(5, 10, 15, 10);
      disableWarningPanel.add(jLabel2, gridBagConstraints1);

      // The panel itself is transparent and lays out a single contentPanel that fills it.
      setOpaque(false);
      setLayout(new GridBagLayout());

      contentPanel.setOpaque(false);
      contentPanel.setLayout(new GridBagLayout());

      VoIPConfigListPanel.setOpaque(false);
      // The list column has a preferred size of 200 by 200 and, in contentPanel, weighty but no
      // weightx, so it keeps its width while the profile card takes the extra width.
      VoIPConfigListPanel.setPreferredSize(new Dimension(200, 200));
      VoIPConfigListPanel.setLayout(new GridBagLayout());

      tableScrollPane.setOpaque(false);
      tableScrollPane.setPreferredSize(new Dimension(50, 200));
      // Two columns, id then name; their header texts are supplied separately to the base panel in
      // fillRegistrationTable.
      voipTable.setModel(new DefaultTableModel(
      new Object [][] {

      },
      new String [] {
         "Title 1", "Title 2"
      }
      ) {
         // Both entries are false, so isCellEditable refuses every cell; a column index above 1
         // would throw ArrayIndexOutOfBoundsException.
         boolean[] canEdit = new boolean [] {
            false, false
         };

         public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Looks up the column's flag in canEdit; the row index is ignored.
            return canEdit [columnIndex];
         }
      }
      );
      // ----------------------------------------------------------------------------------------
      // 
      // ATTENTION: If anything is changing in the order of the table columns, all code addressing 
      // the table 'somewhere' has to be changed as well.
      // 
      // Column 0 MUST contain the Id and Column 1 MUST contain the name.
      // 
      // ----------------------------------------------------------------------------------------
      tableScrollPane.setViewportView(voipTable);

      // The scroll pane fills the list panel in both directions.
      GridBagConstraints gridBagConstraints2;
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      VoIPConfigListPanel.add(tableScrollPane, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 2, 0);
      // Column 0 of contentPanel, stretched vertically only.
      contentPanel.add(VoIPConfigListPanel, gridBagConstraints2);

      VoIPConfigProfilePanel.setOpaque(false);
      // The two cards are named "card_tsProfilePanel" and "card_spProfilePanel"; valueChanged
      // shows them by these exact strings.
      VoIPConfigProfilePanel.setLayout(new CardLayout());

      tsProfilePanel.setOpaque(false);
      tsProfilePanel.setLayout(new GridBagLayout());

      // This empty titled border is wrapped by the ComponentTitledBorder the constructor installs,
      // which adds the activation check box to the title.
      tsGeneralProfilePanel.setBorder(BorderFactory.createTitledBorder(""));
      tsGeneralProfilePanel.setName("ProfileInfo");
      tsGeneralProfilePanel.setOpaque(false);
      tsGeneralProfilePanel.setLayout(new GridBagLayout());

      profileInfoPanel.setOpaque(false);
      profileInfoPanel.setLayout(new GridBagLayout());

      tsNameLabel.setText(bundle.getString("VoIPCFG_ProfileNameColon"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(0, 10, 0, 0);
      profileInfoPanel.add(tsNameLabel, gridBagConstraints2);

      tsNameField.setColumns(20);
      // The TS name is shown read-only, though it is still bound to VoIPSysSpProviderName in
      // fillRegistrationTable.
      tsNameField.setEditable(false);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      profileInfoPanel.add(tsNameField, gridBagConstraints2);

      tsDiableWANSubstitutionCheckB.setText(bundle.getString("VoIPCFG_DisableWANIPSubstitution"));
      tsDiableWANSubstitutionCheckB.setOpaque(false);
      tsDiableWANSubstitutionCheckB.setRequestFocusEnabled(false);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.gridwidth = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      // The check box spans all three columns of row 2 in the profile info panel.
      profileInfoPanel.add(tsDiableWANSubstitutionCheckB, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      tsGeneralProfilePanel.add(profileInfoPanel, gridBagConstraints2);

      codecOptionsButton.setText(bundle.getString("Button_CodecOptions"));
      codecOptionsButton.setOpaque(false);
      // Opens the codec options dialog for the TS card.
      codecOptionsButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            codecOptionsButtonActionPerformed(evt);
         }
      });

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      // The TS codec button sits in row 1 below the profile info panel.
      tsGeneralProfilePanel.add(codecOptionsButton, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      tsProfilePanel.add(tsGeneralProfilePanel, gridBagConstraints2);

      tsRegistrationDetailsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("VoIPCFG_RegistrationDetail_title")));
      tsRegistrationDetailsPanel.setName("RegistrationDetails");
      tsRegistrationDetailsPanel.setOpaque(false);
      tsRegistrationDetailsPanel.setLayout(new GridBagLayout());

      tsLocationProxyCheckB.setText(bundle.getString("VoIPCFG_LocationIsProxy"));
      tsLocationProxyCheckB.setOpaque(false);
      tsLocationProxyCheckB.setRequestFocusEnabled(false);
      // The change listener calls updateInfo on any state change, including ones made through
      // setSelected; the action listener only fires on user clicks, so the FQDN check runs only
      // when the user toggles the box.
      tsLocationProxyCheckB.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            tsLocationProxyCheckB_stateChanged(evt);
         }
      });
      tsLocationProxyCheckB.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            tsLocationProxyCheckBActionPerformed(evt);
         }
      });

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      // REMAINDER lets the check box span the whole first row of the registration details.
      gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
      tsRegistrationDetailsPanel.add(tsLocationProxyCheckB, gridBagConstraints2);

      registrationDetailsMainPanel.setOpaque(false);
      registrationDetailsMainPanel.setLayout(new GridBagLayout());

      tsProxyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
      tsProxyLabel.setText(bundle.getString("VoIPCFG_ProxyServer"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      registrationDetailsMainPanel.add(tsProxyLabel, gridBagConstraints2);

      tsProxyField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(2, 5, 2, 5);
      registrationDetailsMainPanel.add(tsProxyField, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      tsRegistrationDetailsPanel.add(registrationDetailsMainPanel, gridBagConstraints2);

      registrarButton.setText(bundle.getString("Button_ViewRegistrarEntries"));
      // Starts disabled; updateInfo enables it only when the location check box is selected and
      // isComm(resId) holds, and valueChanged controls its visibility per card.
      registrarButton.setEnabled(false);
      registrarButton.setOpaque(false);
      registrarButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            registrarButtonActionPerformed(evt);
         }
      });

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      tsRegistrationDetailsPanel.add(registrarButton, gridBagConstraints2);

      // On the TS card, enabled once in the constructor from isComm(resId) and not changed by
      // updateInfo.
      registrationButton.setText(bundle.getString("Button_ViewRegistrationStatus"));
      registrationButton.setOpaque(false);
      registrationButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            registrationButtonActionPerformed(evt);
         }
      });

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      tsRegistrationDetailsPanel.add(registrationButton, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
      tsProfilePanel.add(tsRegistrationDetailsPanel, gridBagConstraints2);

      tsAuthentication.setBorder(BorderFactory.createTitledBorder(bundle.getString("VoIPCFG_Authentication_title")));
      tsAuthentication.setName("Authentication");
      tsAuthentication.setOpaque(false);
      tsAuthentication.setLayout(new GridBagLayout());

      tsAuthenticationBoundPanel.setOpaque(false);
      tsAuthenticationBoundPanel.setLayout(new GridBagLayout());

      tsAuthenticationLabel.setText(bundle.getString("VoIPCFG_RegistrarAuth"));
      // The label and the combo box below start disabled; updateInfo enables both while
      // tsLocationProxyCheckB is selected.
      tsAuthenticationLabel.setEnabled(false);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(1, 0, 1, 0);
      tsAuthenticationBoundPanel.add(tsAuthenticationLabel, gridBagConstraints2);

      // Keys replaced by translations in makeInternational; updateInfo treats index 0 as no
      // registrar authentication.
      tsAuthenticationComboB.setModel(new DefaultComboBoxModel(new String[] { "AUTH_NONE", "AUTH_DIGEST" }));
      tsAuthenticationComboB.setEnabled(false);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      tsAuthenticationBoundPanel.add(tsAuthenticationComboB, gridBagConstraints2);

      tsUserLabel.setText(bundle.getString("VoIPCFG_UserAcc"));
      // With gridx set and gridy left RELATIVE, GridBagLayout places the component in the first
      // free row of that column, so this label lands in row 1 beside the user field and the
      // password label and field below both land in row 2.
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(1, 0, 1, 0);
      tsAuthenticationBoundPanel.add(tsUserLabel, gridBagConstraints2);

      tsUserField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      tsAuthenticationBoundPanel.add(tsUserField, gridBagConstraints2);

      tsPasswordLabel.setText(bundle.getString("VoIPCFG_Password"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      // weighty 1.0 on the password row gives any extra height to the last row, keeping the rows
      // above at the top.
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(1, 0, 1, 0);
      tsAuthenticationBoundPanel.add(tsPasswordLabel, gridBagConstraints2);

      tsPasswordField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      tsAuthenticationBoundPanel.add(tsPasswordField, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
      tsAuthentication.add(tsAuthenticationBoundPanel, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
      // The authentication section fills the remaining height of the TS card.
      tsProfilePanel.add(tsAuthentication, gridBagConstraints2);

      // CardLayout shows the first card added, so the TS card is visible until valueChanged
      // chooses a card.
      VoIPConfigProfilePanel.add(tsProfilePanel, "card_tsProfilePanel");

      spProfilePanel.setOpaque(false);
      spProfilePanel.setLayout(new GridBagLayout());

      // Replaced in the constructor by a ComponentTitledBorder carrying spActivateCheckBView.
      spGeneralProfilePanel.setBorder(BorderFactory.createTitledBorder(""));
      spGeneralProfilePanel.setOpaque(false);
      spGeneralProfilePanel.setLayout(new GridBagLayout());

      spNameLabel.setText(bundle.getString("VoIPCFG_ProfileName"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(5, 10, 5, 5);
      spGeneralProfilePanel.add(spNameLabel, gridBagConstraints2);

      spNameField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      spGeneralProfilePanel.add(spNameField, gridBagConstraints2);

      // Row 1 of the SP profile box; the codec button added next goes to row 3 and the keep-alive
      // row to row 2, since grid positions, not the order of adding, set the layout.
      spDiableWANSubstitutionCheckB.setText(bundle.getString("VoIPCFG_DisableWANIPSubstitution"));
      spDiableWANSubstitutionCheckB.setHorizontalAlignment(SwingConstants.CENTER);
      spDiableWANSubstitutionCheckB.setOpaque(false);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      spGeneralProfilePanel.add(spDiableWANSubstitutionCheckB, gridBagConstraints2);

      codecOptionsButton1.setText(bundle.getString("Button_CodecOptions"));
      // Opens the codec options dialog for the SP card.
      codecOptionsButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            codecOptionsButton1ActionPerformed(evt);
         }
      });

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      spGeneralProfilePanel.add(codecOptionsButton1, gridBagConstraints2);

      spKeepAliveCheckB.setText(bundle.getString("VoIPCFG_KeepAlive"));
      spKeepAliveCheckB.setOpaque(false);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.gridwidth = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      spGeneralProfilePanel.add(spKeepAliveCheckB, gridBagConstraints2);

      spKeepAliveSettingsButton.setText(bundle.getString("Button_Settings"));
      // Starts disabled; actionPerformed and updateInfo enable it only while the keep-alive check
      // box is selected.
      spKeepAliveSettingsButton.setEnabled(false);
      gridBagConstraints2 = new GridBagConstraints();
      // Sits in column 2, beside the keep-alive check box that spans columns 0 and 1, and takes
      // the spare width of the row.
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      spGeneralProfilePanel.add(spKeepAliveSettingsButton, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      spProfilePanel.add(spGeneralProfilePanel, gridBagConstraints2);

      spRegistrationDetailsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("VoIPCFG_RegistrationDetail_title")));
      spRegistrationDetailsPanel.setOpaque(false);
      spRegistrationDetailsPanel.setLayout(new GridBagLayout());

      // Holds four label and field rows: proxy, registrar, outbound proxy and realm.
      registrationPanel.setOpaque(false);
      registrationPanel.setLayout(new GridBagLayout());

      spProxyLabel.setText(bundle.getString("VoIPCFG_ServiceProvider_Proxy_label"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
      registrationPanel.add(spProxyLabel, gridBagConstraints2);

      spProxyField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      registrationPanel.add(spProxyField, gridBagConstraints2);

      spRegistrarLabel.setText(bundle.getString("VoIPCFG_PegistrarServer"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
      registrationPanel.add(spRegistrarLabel, gridBagConstraints2);

      spRegistrarField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      registrationPanel.add(spRegistrarField, gridBagConstraints2);

      spOutboundLabel.setText(bundle.getString("VoIPCFG_OutboundProxy"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
      registrationPanel.add(spOutboundLabel, gridBagConstraints2);

      spOutboundField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      registrationPanel.add(spOutboundField, gridBagConstraints2);

      spRealmLabel.setText(bundle.getString("VoIPCFG_RealmDomain"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.EAST;
      gridBagConstraints2.insets = new Insets(0, 5, 0, 5);
      registrationPanel.add(spRealmLabel, gridBagConstraints2);

      spRealmField.setColumns(20);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      registrationPanel.add(spRealmField, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      spRegistrationDetailsPanel.add(registrationPanel, gridBagConstraints2);

      registrationButton1.setText(bundle.getString("Button_ViewRegistrationStatus"));
      registrationButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            registrationButton1ActionPerformed(evt);
         }
      });

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
      // The SP registration-status button sits below the four fields and takes the spare space,
      // keeping the fields at the top.
      spRegistrationDetailsPanel.add(registrationButton1, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weighty = 1.0;
      spProfilePanel.add(spRegistrationDetailsPanel, gridBagConstraints2);

      // Second card, shown by valueChanged for any id other than "0".
      VoIPConfigProfilePanel.add(spProfilePanel, "card_spProfilePanel");

      gridBagConstraints2 = new GridBagConstraints();
      // Column 1 of contentPanel with weightx 1.0, so the profile card takes all extra width.
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new Insets(4, 5, 5, 5);
      contentPanel.add(VoIPConfigProfilePanel, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      // contentPanel fills this panel in both directions.
      add(contentPanel, gridBagConstraints2);

   }
   
   
   
   
   /**
    * Handles the keep alive check box (mirrored into the ping combo box) and the keep alive settings button.
    */
   public void actionPerformed(ActionEvent evt)
   {
      // Only the keep-alive check box and its settings button are registered with this listener;
      // other sources are ignored.
      Object source = evt.getSource();
      if (source == spKeepAliveCheckB) {
         boolean keepAlive = spKeepAliveCheckB.isSelected();
         // Checking selects index 1, unchecking index 0. The combo's item event then runs
         // itemStateChanged, whose setSelected call finds the check box already in that state and
         // fires nothing further, so no loop forms. Re-checking always selects index 1, not index
         // 2.
         pingSupportedComboBox.setSelectedIndex(keepAlive ? 1 : 0);
         // The settings button follows the check box directly here; updateInfo also requires the
         // profile to be active.
         spKeepAliveSettingsButton.setEnabled(keepAlive);
      } else if (source == spKeepAliveSettingsButton) {
         // A new settings dialog is made on each click, with the same resId, serviceIF and context
         // as this panel.
         new VoIPRouterSettingsDialog(resId, serviceIF, context).setVisible(true);
      }
   }

   
   
   private void spActivateCheckBActionPerformed(ActionEvent evt)
   {
      // Recomputes enabled states after a user click on the bound activation box.
      updateInfo();
   }

   
   
   private void registrarButtonActionPerformed(ActionEvent evt)
   {
      // Opens a new registrar entry dialog on each click; the button is only enabled and visible
      // under the conditions set in updateInfo and valueChanged.
      new RegistrarEntryDialog(resId, serviceIF, context).setVisible(true);
   }

   
   
   
   private void registrationButtonActionPerformed(ActionEvent evt)
   {
      // Opens a new registration-status dialog for the TS card.
      new RegisteredEntiesDialog(resId, serviceIF, context).setVisible(true);
   }

   
   
   
   private void codecOptionsButtonActionPerformed(ActionEvent evt)
   {
      // Same dialog as the SP codec button, built from the same three values.
      new CodecOptionsDialog(resId, serviceIF, context).setVisible(true);
   }

   
   
   
   private void tsLocationProxyCheckB_stateChanged(ChangeEvent evt)
   {
      // Runs on every state change of the location check box, so the auth and proxy controls
      // follow it even when it is set by code.
      updateInfo();
   }

   
   
   
   private void spActivateCheckBUpdateActiveState(ChangeEvent evt)
   {
      // Runs on every state change of spActivateCheckB, including the ones made from
      // itemStateChanged when the view check box is checked.
      updateInfo();
   }

   
   
   
   private void codecOptionsButton1ActionPerformed(ActionEvent evt)
   {
      // Same dialog class as the TS codec button, with the same arguments.
      new CodecOptionsDialog(resId, serviceIF, context).setVisible(true);
   }

   
   
   
   private void registrationButton1ActionPerformed(ActionEvent evt)
   {
      // Same dialog class as the TS registration-status button, with the same arguments.
      new RegisteredEntiesDialog(resId, serviceIF, context).setVisible(true);
   }

   
   
   
   /**
    * Empty handler for the disabled TS border check box.
    */
   private void spActivateCheckB1UpdateActiveState(ChangeEvent evt)
   {
      // NOP
   }

   
   
   
   /**
    * Empty handler for the TS border check box's action events.
    */
   private void spActivateCheckB1ActionPerformed(ActionEvent evt)
   {
      // NOP
   }

   
   
   
   /**
    * Runs only when the user checks the box; unchecking does nothing here.
    */
   private void tsLocationProxyCheckBActionPerformed(ActionEvent evt)
   {
      if (tsLocationProxyCheckB.isSelected()) {
         // Warn when the WAN IP is dynamic and no FQDN is configured
         GuiDataBunch tbl = new GuiDataBunch();
         // Both attributes are requested in one bunch, so one retrieveData call returns both
         // values.
         tbl.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null));
         tbl.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null));
         // The bunch returned by retrieveData replaces the request bunch; the lookups below search
         // the returned one.
         tbl = serviceIF.retrieveData(tbl);

         // Each entry is found by matching a template with the same resId and attribute name. Both
         // must come back with non-null values, otherwise the dereferences below throw
         // NullPointerException.
         GuiDataEntry ge = tbl.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null));
         String sMode = ge.getAttributeValue();
         ge = tbl.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null));
         String sFQDN = ge.getAttributeValue();

         // The warning appears only for mode "DYNAMIC" with an empty FQDN: "DYNAMIC" with "" shows
         // the dialog, while "STATIC" or any non-empty FQDN shows nothing.
         if (sMode.equals("DYNAMIC") && sFQDN.length() == 0)
         {
            // The dialog only warns; the check box stays selected whatever the user does in it.
            FQDNWarningDialog f = new FQDNWarningDialog();
            f.setVisible(true);
         }
      }
   }

   
   
   
   /**
    * Hands each widget to the base panel with the attribute it stands for. The first argument
    * follows the widget kind: 5 for the table, 1 for check boxes, 2 for combo boxes and 8 for text
    * fields.
    */
   protected void fillRegistrationTable()
   {
      // The table is loaded with the whole set of parameters to manage the table entry in general.
      // Column 0: id with sorting, Column 1: profile name
      super.addRegistrationEntry(new WidgetControllerInfo(5, null,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId", true, true, true, new NumStringColumnComparator(0), properties.getValueFromKey("VoIPCFG_IdColHead")),
            new ControllerDefinition("VoIPSysSpProviderName", false, false, false, null, properties.getValueFromKey("VoIPCFG_ProfileName"))},
            new Object[]{new Boolean(true)}, // true = forced selection
            new WidgetInfo(voipTable)));
		
      // Each SP widget names VoIPSysSpId as its key attribute and one value attribute; this entry
      // binds the hidden spActivateCheckB, not the view check box, to VoIPSysSpActive.
      super.addRegistrationEntry(new WidgetControllerInfo(1,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpActive", false, false, null)},
      new WidgetInfo(spActivateCheckB)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpProviderName", false, false, null)},
      new WidgetInfo(spNameField)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(1,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpDisableWanIpAddrSubstitution", false, false, null)},
      new WidgetInfo(spDiableWANSubstitutionCheckB)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpProxy", false, false, null)},
      new WidgetInfo(spProxyField)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpRegistrar", false, false, null)},
      new WidgetInfo(spRegistrarField)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpOutBoundProxy", false, false, null)},
      new WidgetInfo(spOutboundField)));

      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpRealm", false, false, null)},
      new WidgetInfo(spRealmField)));
		
      // Bound by item index type 2, which is why the translated ping items must keep their
      // original order.
      super.addRegistrationEntry(new WidgetControllerInfo(2,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpPingSupported", false, false, null)},
      new WidgetInfo(pingSupportedComboBox)));
		
		
      // The TS name, WAN substitution and proxy widgets reuse the SP attribute names keyed by
      // VoIPSysSpId, so the same attribute is bound to one widget on each card.
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpProviderName", false, false, null)},
      new WidgetInfo(tsNameField)));
		
      // The entries named VoIPSysTs* pass null instead of a key list, unlike every SP entry.
      super.addRegistrationEntry(new WidgetControllerInfo(1,
            null,
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysTsLocationIsRegistrar", false, false, null)},
      new WidgetInfo(tsLocationProxyCheckB)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(1,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpDisableWanIpAddrSubstitution", false, false, null)},
      new WidgetInfo(tsDiableWANSubstitutionCheckB)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpId")},
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysSpProxy", false, false, null)},
      new WidgetInfo(tsProxyField)));
		
      // The auth combo box is bound by its item order, AUTH_NONE then AUTH_DIGEST, which
      // makeInternational keeps.
      super.addRegistrationEntry(new WidgetControllerInfo(2,
            null,
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysTsRegistrarAuthentication", false, false, null)},
      new WidgetInfo(tsAuthenticationComboB)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            null,
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysTsRegistrarUsername", false, false, null)},
      new WidgetInfo(tsUserField)));
		
      super.addRegistrationEntry(new WidgetControllerInfo(8,
            null,
      new ControllerDefinition[]{new ControllerDefinition("VoIPSysTsRegistrarPassword", false, false, null)},
      new WidgetInfo(tsPasswordField)));

   }

   
   
   
   /**
    * Switches the right-hand card to match the selected profile row.
    */
   public void valueChanged(ListSelectionEvent evt)
   {

      // Selection events fire repeatedly while the user drags; only the final, settled selection
      // is handled.
      if (evt.getValueIsAdjusting()) {
         return;
      }

      TableModel tm = voipTable.getModel();
      int tableRowIndex = voipTable.getSelectedRow();
      // getSelectedRow returns -1 when no row is selected, for example after the table is emptied,
      // and the card is then left as it is.
      if (tableRowIndex < 0)
         return;
      
      // Column 0 holds the id; it must be a String here, or the cast throws ClassCastException.
      String idStr = (String)tm.getValueAt(tableRowIndex, 0);
      CardLayout cl = (CardLayout)VoIPConfigProfilePanel.getLayout();
      if (idStr.equals("0")) { // YES, we are comparing a String Object (ID) HERE!
         cl.show(VoIPConfigProfilePanel, "card_tsProfilePanel");
         // On the TS card the registrar button is visible only when isComm(resId) is true; whether
         // it is enabled is decided separately in updateInfo.
         registrarButton.setVisible(EvnoVel_2.getFwImplObj().isComm(resId));
      } else {
         // If not TS, then SP.
         cl.show(VoIPConfigProfilePanel, "card_spProfilePanel");
         // --- ensure that the registrarButton is not visible as soon as a "real" SP is shown.
         registrarButton.setVisible(false);
      }
											
   }

   
   
   
   /**
    * Removes the listeners this panel added to the table selection model and to three of its
    * widgets, then lets the base panel shut down.
    */
   public void shutdown()
   {
      voipTable.getSelectionModel().removeListSelectionListener(this);
      
      spActivateCheckB.removeItemListener(this);
      tsAuthenticationComboB.removeItemListener(this);
      spActivateCheckBView.removeItemListener(this);
      super.shutdown();
   }

   
   
   
   /**
    * Impl of combo box and check box item events. The sources are discriminated by instance.
    * 
    * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
    */
   public void itemStateChanged(ItemEvent evt)
   {
      // Any ping index above 0 means keep-alive on: index 2 selects the check box just as index 1
      // does, and index 0 clears it.
      if (evt.getSource() == pingSupportedComboBox) {
         int combobSelVal = pingSupportedComboBox.getSelectedIndex();
         spKeepAliveCheckB.setSelected(combobSelVal > 0);
      } else if (evt.getSource() == spActivateCheckB) {
    	 	// Copies the bound box into the view box with this listener detached, so the copy does
    	 	// not re-enter the view branch, which would open the confirmation popup on a deselect.
    	 	boolean bSelection = spActivateCheckB.isSelected();
    	 	spActivateCheckBView.removeItemListener(this);
    	 	spActivateCheckBView.setSelected(bSelection);
    	 	spActivateCheckBView.addItemListener(this);
      } else if (evt.getSource() == spActivateCheckBView) {
   	 	// Branch for user changes to the check box drawn in the SP border.
   	 	boolean bSelection = spActivateCheckBView.isSelected();
   	 	if (!bSelection) {
				// The popup is given a bunch holding VoIPSysSpActive set to "0" for this resource
				// and context.
				GuiDataBunch gudb = new GuiDataBunch();
				gudb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", "0", context));
				
   	 		// We are about to uncheck this check box: enter dialog to confirm the deactivation.
      	 	new DisableResourcePopUp(properties.getValueFromKey("DISABLE_SP_TITLE"), disableWarningPanel, gudb).setVisible(true);
   	 		// If the profile is still active afterwards, bring the view check box back to selected
				// (with its listener detached).
				bSelection = spActivateCheckB.isSelected();
				// Uses the state of spActivateCheckB after the popup closes; when it is still
				// selected, the view box is put back to selected without re-entering this branch.
				if (bSelection) {
					spActivateCheckBView.removeItemListener(this);
					spActivateCheckBView.setSelected(bSelection);
					spActivateCheckBView.addItemListener(this);
				}
      	 } else {
      		// Checking the view box sets the bound box, whose own item event mirrors back into the
      		// view box with no change and whose change event runs updateInfo.
      		spActivateCheckB.setSelected(bSelection);
      	 }
      }
	 // Runs for every item event this listener receives, including the auth combo box, which has
	 // no branch of its own above.
	 updateInfo();
   }
   
   /**
    * Recomputes enabled states from three inputs: the bound activation box, the location check box
    * and the auth combo index. It sets flags only, so calling it several times in a row is
    * harmless.
    */
   private void updateInfo() {
      
      boolean activ = spActivateCheckB.isSelected();
      // spSetup is false only when the location box is checked and the auth index is 0. For
      // example, checked with index 0 disables user and password, checked with index 1 enables
      // them, and unchecked enables them whatever the index.
      boolean spSetup = tsAuthenticationComboB.getSelectedIndex() != 0 || !tsLocationProxyCheckB.isSelected();
      
      // Auth label and combo box follow the location box; the proxy field and label take the
      // opposite state.
      tsAuthenticationLabel.setEnabled(tsLocationProxyCheckB.isSelected());
      tsAuthenticationComboB.setEnabled(tsLocationProxyCheckB.isSelected());
      tsProxyField.setEnabled(!tsLocationProxyCheckB.isSelected());
      tsProxyLabel.setEnabled(!tsLocationProxyCheckB.isSelected());
      // Needs both the location box and isComm(resId); valueChanged separately hides this button
      // on the SP card.
      registrarButton.setEnabled(tsLocationProxyCheckB.isSelected() && EvnoVel_2.getFwImplObj().isComm(resId));
      
      // Every SP field and label follows the activation state of the bound check box.
      spNameLabel.setEnabled(activ);
      spNameField.setEnabled(activ);
      spDiableWANSubstitutionCheckB.setEnabled(activ);
      codecOptionsButton1.setEnabled(activ);
      spProxyLabel.setEnabled(activ);
      spProxyField.setEnabled(activ);
      spRegistrarLabel.setEnabled(activ);
      spRegistrarField.setEnabled(activ);
      spOutboundField.setEnabled(activ);
      spOutboundLabel.setEnabled(activ);
      spRealmField.setEnabled(activ);
      spRealmLabel.setEnabled(activ);
      
      // Needs an active SP profile and isComm(resId).
      registrationButton1.setEnabled(activ && EvnoVel_2.getFwImplObj().isComm(resId));
      
      tsUserField.setEnabled(spSetup);
      tsUserLabel.setEnabled(spSetup);
      tsPasswordField.setEnabled(spSetup);
      tsPasswordLabel.setEnabled(spSetup);

      spKeepAliveCheckB.setEnabled(activ);
      // The settings button needs an active profile and a checked keep-alive box, the same rule
      // actionPerformed applies for the box alone.
      spKeepAliveSettingsButton.setEnabled(activ && spKeepAliveCheckB.isSelected());
   }
   
   
   
   
   // Variable declaration
   private JCheckBox spActivateCheckB;
   /**
    * Check box drawn in the TS border; disabled, with empty handlers.
    */
   private JCheckBox spActivateCheckB1;
   private JPanel VoIPConfigListPanel;
   private JPanel VoIPConfigProfilePanel;
   private JButton codecOptionsButton;
   private JButton codecOptionsButton1;
   private JPanel contentPanel;
   /**
    * Content for the deactivation popup; not part of this panel's layout.
    */
   private JPanel disableWarningPanel;
   private JLabel jLabel1;
   private JLabel jLabel2;
   /**
    * Not added to any container here; it is bound to VoIPSysSpPingSupported and mirrors the
    * keep-alive check box by index.
    */
   private JComboBox pingSupportedComboBox;
   private JPanel profileInfoPanel;
   /**
    * Visibility set by valueChanged, enabled state set by updateInfo.
    */
   private JButton registrarButton;
   private JButton registrationButton;
   private JButton registrationButton1;
   private JPanel registrationDetailsMainPanel;
   private JPanel registrationPanel;
   /**
    * The activation box the user sees in the SP border; the bound one is spActivateCheckB.
    */
   private JCheckBox spActivateCheckBView;
   private JCheckBox spDiableWANSubstitutionCheckB;
   private JPanel spGeneralProfilePanel;
   private JCheckBox spKeepAliveCheckB;
   private JButton spKeepAliveSettingsButton;
   private JTextField spNameField;
   private JLabel spNameLabel;
   private JTextField spOutboundField;
   private JLabel spOutboundLabel;
   private JPanel spProfilePanel;
   private JTextField spProxyField;
   private JLabel spProxyLabel;
   private JTextField spRealmField;
   private JLabel spRealmLabel;
   private JTextField spRegistrarField;
   private JLabel spRegistrarLabel;
   private JPanel spRegistrationDetailsPanel;
   private JScrollPane tableScrollPane;
   private JPanel tsAuthentication;
   private JPanel tsAuthenticationBoundPanel;
   /**
    * Its selected index feeds spSetup in updateInfo; index 0 is treated as no authentication.
    */
   private JComboBox tsAuthenticationComboB;
   private JLabel tsAuthenticationLabel;
   private JCheckBox tsDiableWANSubstitutionCheckB;
   private JPanel tsGeneralProfilePanel;
   /**
    * Drives the auth and proxy controls through updateInfo and the FQDN warning through
    * tsLocationProxyCheckBActionPerformed.
    */
   private JCheckBox tsLocationProxyCheckB;
   private JTextField tsNameField;
   private JLabel tsNameLabel;
   private JTextField tsPasswordField;
   private JLabel tsPasswordLabel;
   private JPanel tsProfilePanel;
   private JTextField tsProxyField;
   private JLabel tsProxyLabel;
   private JPanel tsRegistrationDetailsPanel;
   private JTextField tsUserField;
   private JLabel tsUserLabel;
   /**
    * Column 0 must hold the profile id as a String and column 1 the name; valueChanged and the id
    * renderer both depend on this.
    */
   private JTable voipTable;
   // End of variables declaration
   
   
   /**
    * When the context data were loaded, install the renderer for the profile id column.
    */
   public void contextLoadedNotification() {
      // Define the renderer for the first column of the table (profile identifier)
      int tableColumnIdx = voipTable.convertColumnIndexToView(0);
      // Model column 0 is turned into its view index, so the renderer lands on the id column even
      // if the user has moved columns.
      TableColumn tmpTableColumn = voipTable.getColumnModel().getColumn(tableColumnIdx);
      // A new renderer is installed on each notification, replacing any earlier one.
      tmpTableColumn.setCellRenderer(new VoipTableCellRenderer());
      
      // The renderer is installed before the base panel handles the notification.
      super.contextLoadedNotification();
   }
   
   /**
    * Renderer for the first column of the VoipTable, which presents the VoIPSysSpId.
    * Id 0 is shown as "TS", any other numeric id is shown with the SP prefix.
    *
    */
   private class VoipTableCellRenderer extends HeaderRenderer {
      /**
       * Create the renderer object.
       */
      private VoipTableCellRenderer() {
      }

      /**
       * 
       * Applies the new renderer
       * 
       */
      public Component getTableCellRendererComponent(JTable table, Object value,
                                                     boolean isSelected, boolean hasFocus,
                                                     int row, int column) {

         // Values that are not Strings are passed on unchanged.
         if (value instanceof String) {
            String sVal = (String)value;
            try {
               // "0" is shown as "TS" and "3" as the SP_PREFIX text, a space and "3". A value that
               // does not parse, such as "abc" or " 0", raises NumberFormatException, which is
               // caught, so the raw text is shown.
               if (Integer.parseInt(sVal) == 0) {
                  // This is the TS: replace the display string too.
                  value = "TS";
               } else {
                  // Reads properties from the enclosing panel through VoIPConfigurationPanel.this.
                  value = VoIPConfigurationPanel.this.properties.getValueFromKey("SP_PREFIX") + " " + sVal;
               }
            } catch (Exception e) {
               // nop
            }
         }

         // Pass the (possibly replaced) value and all other parameters unchanged
         // to the base class renderer.
         return super.getTableCellRendererComponent(table, 
                                                    value,
                                                    isSelected, 
                                                    hasFocus,
                                                    row, 
                                                    column);
         

      }
   }
   
   
}
