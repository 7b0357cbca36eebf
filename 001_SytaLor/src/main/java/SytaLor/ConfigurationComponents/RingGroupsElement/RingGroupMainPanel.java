/*
 * Edits one ring group: its active flag, name, ring pattern and the extensions that ring. At
 * construction it queries boxes 1-4, positions 1-16 through serviceIF and keeps those whose VM
 * activation has the owner enabled, as parallel key and display-name lists used by the list
 * renderer and the edit dialog. fillRegistrationTable binds activateCheckB, nameField,
 * ringPatternCombo and extensionRingList to ring group attributes keyed by ringGroupId.
 * activateCheckB drives the editors' enabled state; activateCheckBView sits in displayPanel's
 * border and turns clicks into a disable pop-up or a direct write. A list-data listener mirrors
 * the list model into extensionRingListCollection.
 */
package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Listens to both check boxes for item changes, to activateCheckB for property changes and to
 * extListModel for list data changes; shutdown removes all four registrations.
 */
public class RingGroupMainPanel
      extends BaseUIPanel
      implements ItemListener,
                 ListDataListener,
                 PropertyChangeListener
{

   // since this panel is dependent upon the Local Extension component, only
   // the local extensions that are configured (for VM data) will appear in this list	
   private Collection<String> possibleKeys;
   /**
    * Parallel to possibleKeys: the display name at index i belongs to the key at index i, so the
    * two lists are only ever appended together.
    */
   private Collection<String> possibleValues;
   private Integer resId; // needed for UI-Display-name mapping used by the possible keys & values Collections
   /**
    * Used both for the start-up activation queries and for writing the active flag when the border
    * check box is ticked.
    */
   private GenericElementServices_IF serviceIF;
   /**
    * Identifies this ring group; it travels with every active-flag entry and is passed to the edit
    * dialog.
    */
   private Collection<NameVal> context;
   /**
    * String mirror of extListModel's contents, kept up by intervalAdded and intervalRemoved and
    * handed to the edit dialog.
    */
   private Collection<String> extensionRingListCollection;
   /**
    * The same model is set on extensionRingList, so the data listener sees every change to the
    * displayed list.
    */
   private ListModel extListModel;
   /**
    * activateCheckB is the box registered for ringGroupActive; activateCheckBView is the one drawn
    * in displayPanel's border.
    */
   private JCheckBox activateCheckB;
   private JCheckBox activateCheckBView; // sync'd with activateCheckB so both checkboxes can
   // be clicked at any time
   private JPanel disableWarningPanel;
   private JPanel displayPanel;
   private JList extensionRingList;
   private JButton extensionRingModifyButton;
   private JScrollPane extensionRingScroll;
   private JLabel jLabel1;
   private JLabel jLabel2;
   private JTextField nameField;
   private JLabel nameLabel;
   private JPanel ringPanel;
   private JComboBox ringPatternCombo;
   private JLabel ringPatternLabel;
   private JPanel ringPropertiesPanel;

   public RingGroupMainPanel(Integer resId,
                             GenericElementServices_IF serviceIF,
                             Collection<NameVal> context)
   {
      this.resId = resId;
      this.serviceIF = serviceIF;
      this.context = context;
      possibleKeys = new ArrayList<String>();
      possibleValues = new ArrayList<String>();
      extensionRingListCollection = new ArrayList<String>();
      extListModel = new DefaultListModel();
      // Needs resId and serviceIF assigned above; it fills possibleKeys and possibleValues before
      // the renderer or the dialog can read them.
      putAllLocalExtensionsInTable();
      initComponents();
      // Replaces the list's default model with extListModel so the data listener attached at the
      // end of the constructor observes it.
      extensionRingList.setModel(extListModel);
      extensionRingScroll.getViewport()
            .setOpaque(false);
      extensionRingList.setCellRenderer(new RingGroupExtensionRenderer());
      // Wraps the plain titled border set in initComponents so activateCheckBView is drawn as
      // displayPanel's title.
      displayPanel.setBorder(new ComponentTitledBorder(activateCheckBView,
                                                       displayPanel,
                                                       displayPanel.getBorder()));
      displayPanel.putClientProperty("HELP_FILE",
                                     properties.getValueFromKey("Help_RGroup_ActivateGrp"));
      new LimitedDigitTextComponentFilter(nameField,
                                          24);
      // Runs after initComponents because it rewrites the combo items created there, turning keys
      // into translated text.
      makeInternational();
      // Listeners go on last, so setup steps such as setSelected(true) in initComponents run
      // without reaching the handlers.
      fillRegistrationTable();
      activateCheckB.addItemListener(this);
      activateCheckBView.addItemListener(this);
      // Keeps the border box's text equal to activateCheckB's, whose text comes from the bundle.
      activateCheckB.addPropertyChangeListener(this);
      extListModel.addListDataListener(this);
   }

   // Extend the ext. ring to ONLY include EXT Pos. 1-16 on EXT Boards 1-4
   private void putAllLocalExtensionsInTable()
   {
      NameVal localExtBoxId, localExtId, localVMBoxId, localVMId;
      GuiDataBunch aDataBunch;
      GuiDataEntry guiEntry;
      Collection<NameVal> aContext;
      String keyStr;
      VMActivationValue vma;
      // 4 boxes times 16 positions gives 64 retrieveData calls, one per position; each box starts
      // with a fresh context holding its two box ids.
      for (int j = 1; j <= 4; j++)
      {
         aContext = new ArrayList<NameVal>();
         // The extension box id and the VM box id take the same number j.
         localExtBoxId = new NameVal("localExtBoxId",
                                     String.valueOf(j));
         localVMBoxId = new NameVal("localVMBoxId",
                                    String.valueOf(j));
         aContext.add(localExtBoxId);
         aContext.add(localVMBoxId);
         // Position ids are added here and removed at the end of each pass, so each query's
         // context holds exactly the box pair and one position pair.
         for (int i = 1; i <= 16; i++)
         {
            localExtId = new NameVal("localExtId",
                                     String.valueOf(i));
            localVMId = new NameVal("localVMId",
                                    String.valueOf(i));
            aContext.add(localExtId);
            aContext.add(localVMId);
            aDataBunch = new GuiDataBunch();
            // Asks for localVMActivationType of this position; the bunch returned by retrieveData
            // replaces the request.
            guiEntry = new GuiDataEntry(resId,
                                        "localVMActivationType",
                                        null,
                                        aContext);
            aDataBunch.addGuiDataEntry(guiEntry);
            aDataBunch = serviceIF.retrieveData(aDataBunch);
            // if VM activated, then this resource can be in the RG
            if (aDataBunch.size() > 0)
            {
               // Only the first returned entry is read; an empty bunch means the position is
               // skipped.
               vma = new VMActivationValue(aDataBunch.getEntryAt(0)
                                                 .getAttributeValue());
               if (vma.isVmOwnerEnabled())
               {
                  // E.g. box 2, position 5 gives "LEXT_BOX2_POS5"; key and display name are
                  // appended together to keep the lists parallel.
                  keyStr = "LEXT_BOX" + j + "_POS" + i;
                  possibleKeys.add(keyStr);
                  // The display name is looked up while the context still holds this position's
                  // ids, so it must come before the removals below.
                  possibleValues.add(LocalExtensionHelper.getUIDisplayName(resId,
                                                                           serviceIF,
                                                                           aContext));
               }
            }
            // ArrayList.remove drops these entries, restoring the context to the two box ids for
            // the next position.
            aContext.remove(localExtId);
            aContext.remove(localVMId);
         }
      }
   }

   private void makeInternational()
   {
      int count;
      String item;
      String internationalString;
      JComboBox[] componentArray = new JComboBox[]
      {
          ringPatternCombo
      };
      for (JComboBox comp : componentArray)
      {
         count = comp.getItemCount();
         for (int i = 0; i < count; i++)
         {
            // Always reads index 0: each translated item is removed from the front and appended at
            // the back, so after count passes the list is back in its original order, translated.
            // E.g. [A,B,C] becomes [B,C,a], then [C,a,b], then [a,b,c].
            item = (String) comp.getItemAt(0);
            internationalString = properties.getValueFromKey(item);
            // A null lookup leaves the item where it is, untranslated.
            if (internationalString != null)
            {
               comp.removeItemAt(0);
               comp.addItem(internationalString);
            }
         }
      }
      // Re-lays out the properties panel, since translated items can change the combo's preferred
      // size.
      ringPropertiesPanel.revalidate();
   }

   private void initComponents()
   {
      activateCheckB = new JCheckBox();
      activateCheckBView = new JCheckBox();
      disableWarningPanel = new JPanel();
      jLabel1 = new JLabel();
      jLabel2 = new JLabel();
      displayPanel = new JPanel();
      ringPropertiesPanel = new JPanel();
      nameLabel = new JLabel();
      nameField = new JTextField();
      ringPatternLabel = new JLabel();
      ringPatternCombo = new JComboBox();
      ringPanel = new JPanel();
      extensionRingScroll = new JScrollPane();
      extensionRingList = new JList();
      extensionRingModifyButton = new JButton();
      GridBagConstraints gridBagConstraints;
      activateCheckB.setForeground(new Color(0,
                                             70,
                                             213));
      // Starts checked, like activateCheckBView below; no item listener is attached yet, so this
      // does not call updateState.
      activateCheckB.setSelected(true);
      // The bundle supplies every fixed label text in this method; makeInternational uses the
      // separate properties lookup for the combo items.
      ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
      activateCheckB.setText(bundle.getString("RingGroup_Activate"));
      activateCheckB.setBorder(BorderFactory.createEmptyBorder(0,
                                                               0,
                                                               0,
                                                               0));
      activateCheckB.setMargin(new Insets(0,
                                          0,
                                          0,
                                          0));
      activateCheckB.setOpaque(false);
      activateCheckBView.setForeground(new Color(0,
                                                 70,
                                                 213));
      activateCheckBView.setSelected(true);
      activateCheckBView.setBorder(BorderFactory.createEmptyBorder(0,
                                                                   0,
                                                                   0,
                                                                   0));
      activateCheckBView.setMargin(new Insets(0,
                                              0,
                                              0,
                                              0));
      activateCheckBView.setOpaque(false);
      // Built here but not added to this panel; itemStateChanged hands it to DisableResourcePopUp
      // as the warning body.
      disableWarningPanel.setOpaque(false);
      disableWarningPanel.setPreferredSize(new Dimension(350,
                                                         150));
      disableWarningPanel.setLayout(new GridBagLayout());
      jLabel1.setText(bundle.getString("RINGGROUP_DISABLE_PANEL_TEXT"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5,
                                             10,
                                             5,
                                             10);
      disableWarningPanel.add(jLabel1,
                              gridBagConstraints);
      jLabel2.setText(bundle.getString("RINGGROUP_DISABLE_PANEL_TEXT2"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5,
                                             10,
                                             15,
                                             10);
      disableWarningPanel.add(jLabel2,
                              gridBagConstraints);
      setOpaque(false);
      setLayout(new GridBagLayout());
      //======== displayPanel ========
      displayPanel.setBorder(BorderFactory.createTitledBorder(""));
      displayPanel.setForeground(new Color(0,
                                           70,
                                           213));
      displayPanel.setOpaque(false);
      displayPanel.setLayout(new GridBagLayout());
      //======== ringPropertiesPanel ========
      ringPropertiesPanel.setOpaque(false);
      ringPropertiesPanel.setLayout(new GridBagLayout());
      //---- nameLabel ----
      nameLabel.setText(bundle.getString("RingGroup_Name"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(5,
                                             5,
                                             5,
                                             0);
      ringPropertiesPanel.add(nameLabel,
                              gridBagConstraints);
      //---- nameField ----
      nameField.setColumns(13);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5,
                                             5,
                                             5,
                                             5);
      ringPropertiesPanel.add(nameField,
                              gridBagConstraints);
      //---- ringPatternLabel ----
      ringPatternLabel.setText(bundle.getString("RingGroup_Pattern"));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.insets = new Insets(5,
                                             5,
                                             5,
                                             0);
      ringPropertiesPanel.add(ringPatternLabel,
                              gridBagConstraints);
      //---- ringPatternCombo ----
      ringPatternCombo.setModel(new DefaultComboBoxModel(new String[]
      {
          "RINGPATTERN_REG", "RINGPATTERN_ALT1", "RINGPATTERN_ALT2", "RINGPATTERN_ALT3", "RINGPATTERN_ALT4", "RINGPATTERN_ALT5"
      }));
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(5,
                                             5,
                                             5,
                                             5);
      // The combo holds properties keys at this point; makeInternational later swaps each one for
      // its translation.
      ringPropertiesPanel.add(ringPatternCombo,
                              gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.insets = new Insets(5,
                                             0,
                                             5,
                                             5);
      displayPanel.add(ringPropertiesPanel,
                       gridBagConstraints);
      //======== ringPanel ========
      ringPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("RingGroup_ExtensionToRing")));
      ringPanel.setName("NO_HELP");
      ringPanel.setOpaque(false);
      ringPanel.setLayout(new GridBagLayout());
      //======== extensionRingScroll ========
      extensionRingScroll.setOpaque(false);
      // Fixed 200 by 120 preferred size; with HORIZONTAL fill below, the list widens with the
      // panel but keeps this height.
      extensionRingScroll.setPreferredSize(new Dimension(200,
                                                         120));
      //---- extensionRingList ----
      extensionRingScroll.setViewportView(extensionRingList);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(3,
                                             5,
                                             5,
                                             5);
      ringPanel.add(extensionRingScroll,
                    gridBagConstraints);
      //---- extensionRingModifyButton ----
      extensionRingModifyButton.setText(bundle.getString("Button_Edit"));
      extensionRingModifyButton.setOpaque(false);
      // The Edit button routes to extensionRing_actionPerformed.
      extensionRingModifyButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            extensionRing_actionPerformed(e);
         }
      });
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      // SOUTHWEST keeps the Edit button at the bottom-left of its cell, level with the list's
      // lower edge.
      gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
      gridBagConstraints.insets = new Insets(5,
                                             5,
                                             5,
                                             5);
      ringPanel.add(extensionRingModifyButton,
                    gridBagConstraints);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5,
                                             0,
                                             5,
                                             5);
      displayPanel.add(ringPanel,
                       gridBagConstraints);
      // displayPanel is the only component added directly to this panel, and it takes all spare
      // space in both directions.
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5,
                                             5,
                                             5,
                                             5);
      add(displayPanel,
          gridBagConstraints);
   }

   /**
    * Passes the dialog this group's resId, service and context, the parallel key and display-name
    * lists, and the current membership mirror.
    */
   private void extensionRing_actionPerformed(ActionEvent e)
   {
      RingGroupExtensionNotifyDialog extensionNotifyDialog;
      extensionNotifyDialog = new RingGroupExtensionNotifyDialog(resId,
                                                                 serviceIF,
                                                                 context,
                                                                 possibleKeys,
                                                                 possibleValues,
                                                                 extensionRingListCollection);
      extensionNotifyDialog.setVisible(true);
   }

   /**
    * Called only when activateCheckB changes; the name, pattern and extension editors follow its
    * state, while the check boxes themselves stay enabled so the group can be reactivated.
    */
   private void updateState()
   {
      boolean state;
      state = activateCheckB.isSelected();
      nameField.setEnabled(state);
      nameLabel.setEnabled(state);
      ringPatternLabel.setEnabled(state);
      ringPatternCombo.setEnabled(state);
      extensionRingList.setEnabled(state);
      extensionRingModifyButton.setEnabled(state);
   }

   /**
    * Each of the four widgets is bound to one ring group attribute, with ringGroupId as the
    * identifier that selects the record.
    */
   @Override
   protected void fillRegistrationTable()
   {
      ControllerDefinition[] identifiers;
      ControllerDefinition[] controllerDefinitions;
      WidgetControllerInfo wci;
      WidgetInfo widgetInfo;
      // ACTIVATE
      identifiers = new ControllerDefinition[1];
      identifiers[0] = new ControllerDefinition("ringGroupId");
      controllerDefinitions = new ControllerDefinition[1];
      controllerDefinitions[0] = new ControllerDefinition("ringGroupActive", false, false, null);
      widgetInfo = new WidgetInfo(activateCheckB);
      wci = new WidgetControllerInfo(1, identifiers, controllerDefinitions, widgetInfo);
      addRegistrationEntry(wci);
      // NAME
      identifiers = new ControllerDefinition[1];
      identifiers[0] = new ControllerDefinition("ringGroupId");
      controllerDefinitions = new ControllerDefinition[1];
      controllerDefinitions[0] = new ControllerDefinition("ringGroupLabel", false, false, null);
      widgetInfo = new WidgetInfo(nameField);
      wci = new WidgetControllerInfo(8, identifiers, controllerDefinitions, widgetInfo);
      addRegistrationEntry(wci);
      // RINGPATTERN
      identifiers = new ControllerDefinition[1];
      identifiers[0] = new ControllerDefinition("ringGroupId");
      controllerDefinitions = new ControllerDefinition[1];
      controllerDefinitions[0] = new ControllerDefinition("ringGroupPattern", false, false, null);
      widgetInfo = new WidgetInfo(ringPatternCombo);
      wci = new WidgetControllerInfo(2, identifiers, controllerDefinitions, widgetInfo);
      addRegistrationEntry(wci);
      // EXTENSIONRING
      identifiers = new ControllerDefinition[1];
      identifiers[0] = new ControllerDefinition("ringGroupId");
      controllerDefinitions = new ControllerDefinition[1];
      controllerDefinitions[0] = new ControllerDefinition("ringGroupExtension", false, false, null);
      widgetInfo = new WidgetInfo(extensionRingList);
      wci = new WidgetControllerInfo(3, identifiers, controllerDefinitions, widgetInfo);
      addRegistrationEntry(wci);
   }

   /**
    * Removes exactly the four listener registrations made by the constructor before the base class
    * shuts down.
    */
   @Override
   public void shutdown()
   {
      activateCheckB.removeItemListener(this);
      activateCheckBView.removeItemListener(this);
      activateCheckB.removePropertyChangeListener(this);
      extListModel.removeListDataListener(this);
      super.shutdown();
   }

   /*
    *  (non-Javadoc)
    * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
    */
   @Override
   public void itemStateChanged(ItemEvent ie)
   {
      // The view box is synced with its listener off, so setSelected does not re-enter the second
      // branch and raise a pop-up or a write; the editors then follow the new state.
      if (ie.getSource() == activateCheckB)
      {
         activateCheckBView.removeItemListener(this);
         activateCheckBView.setSelected(activateCheckB.isSelected());
         activateCheckBView.addItemListener(this);
         updateState();
      }
      else if (ie.getSource() == activateCheckBView)
      {
         // Unchecking the view box does not write directly: it builds a bunch setting
         // ringGroupActive to "0" for this context and hands it to DisableResourcePopUp with the
         // warning panel.
         if (activateCheckBView.isSelected() == false)
         {
            GuiDataBunch dataBunch = new GuiDataBunch();
            GuiDataEntry dataEntry = new GuiDataEntry(resId,
                                                      "ringGroupActive",
                                                      "0",
                                                      context);
            DisableResourcePopUp popUp;
            dataBunch.addGuiDataEntry(dataEntry);
            popUp = new DisableResourcePopUp(properties.getValueFromKey("DISABLE_RINGGROUP_TITLE"),
                                             disableWarningPanel,
                                             dataBunch);
            popUp.setVisible(true);
            // The view box is put back to activateCheckB's state with its listener off; it stays
            // unchecked only once activateCheckB itself is unchecked, which reaches it through the
            // first branch.
            activateCheckBView.removeItemListener(this);
            activateCheckBView.setSelected(activateCheckB.isSelected());
            activateCheckBView.addItemListener(this);
         }
         else
         {
            // Checking the view box writes ringGroupActive "1" straight through serviceIF, with no
            // confirmation step.
            GuiDataBunch dataBunch = new GuiDataBunch();
            GuiDataEntry dataEntry = new GuiDataEntry(resId,
                                                      "ringGroupActive",
                                                      "1",
                                                      context);
            dataBunch.addGuiDataEntry(dataEntry);
            serviceIF.setData(dataBunch);
         }
      }
   }

   @Override
   public void intervalAdded(ListDataEvent e)
   {
      int startIndex;
      int endIndex;
      startIndex = e.getIndex0();
      endIndex = e.getIndex1();
      // index0 and index1 are inclusive, so adding three elements at 0..2 appends three strings;
      // they go to the end of the mirror whatever index they were added at.
      for (int i = startIndex; i <= endIndex; i++)
      {
         extensionRingListCollection.add((String) extensionRingList.getModel()
               .getElementAt(i));
      }
   }

   @Override
   public void intervalRemoved(ListDataEvent e)
   {
      // Any removal empties the whole mirror, so it matches the model only while removals clear
      // the list completely before it is refilled.
      extensionRingListCollection.clear();
   }

   @Override
   public void contentsChanged(ListDataEvent e)
   {
   // ignore contentsChanged events -- not interested
   }

   /*
    *  (non-Javadoc)
    * 
    * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
    */
   @Override
   public void propertyChange(PropertyChangeEvent pce)
   {
      // Any property change on activateCheckB, not just a text change, copies its text to the
      // border box; repeating the copy does no harm.
      activateCheckBView.setText(activateCheckB.getText());
   }

   ///////////////////////////////////////////////////////////////////////////	   
   /////////////////////// Inner Class ///////////////////////////////////////   
   ///////////////////////////////////////////////////////////////////////////   
   /**
    * Displays the UI names in the list rather than the keys.
    */
   private class RingGroupExtensionRenderer
         extends DefaultListCellRenderer
   {

      public RingGroupExtensionRenderer()
      {
      }

      @Override
      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus)
      {
         String keyStr;
         // Copies the collections into lists to use indexOf and get; this runs on every cell
         // paint, so the cost grows with the number of configured extensions.
         ArrayList<String> keysList = new ArrayList<String>(possibleKeys);
         ArrayList<String> valuesList = new ArrayList<String>(possibleValues);
         // Keys and names are parallel, so the key's position picks the display name; e.g. a key
         // at index 2 shows possibleValues.get(2). An unknown value is shown as its string form,
         // "null" for null.
         int pos = keysList.indexOf(value);
         keyStr = (pos >= 0) ? valuesList.get(pos) : String.valueOf(value);
         return super.getListCellRendererComponent(list,
                                                   keyStr,
                                                   index,
                                                   isSelected,
                                                   cellHasFocus);
      }

   }

}
