/*
 * Builds a tabbed dialog of additional settings for the local extension given by resId. The
 * constructor creates four settings panels that share one service interface, one context and one
 * list of hunt group keys, and has each panel load its values. It then lays out the tabs and
 * widens the dialog until every tab title fits on one row. Which tabs appear depends on the
 * extension type, the phone type, the region and whether the platform has a VoIP module. OK pushes
 * each panel's changes and closes, Cancel only closes, and doCancelProcessing forwards to each
 * panel's own cancel handling.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class AdditionalSettingDialog extends BaseDialog
{
  private Integer resId;
  private GenericElementServices_IF serviceIF;
  private Collection<NameVal> context;
  /**
   * Hunt group keys for resId, fetched once and handed to both the access panel and the
   * permissions panel so that both work from the same list.
   */
  private Collection<Object[]> huntGroupKeys;
  
  /**
   * All four panels are built even when their tab is not added later, so the OK and cancel paths
   * can reach each one.
   */
  private BasePanelForDialog voipCallerPanel;
  private BasePanelForDialog huntGroupAccessPanel;
  private BasePanelForDialog huntGroupPermissionsPanel;
  private BasePanelForDialog hotLineAccessPanel;

  public AdditionalSettingDialog(Integer resId, Collection<NameVal> context, GenericElementServices_IF serviceIF)
  {
    super(EvnoVel_2.getFwImplObj().getApplicationFrame());
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.context = context;
    
    // Fetched before the panels are built because two of their constructors take the keys.
    huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(resId);
    
    voipCallerPanel = new VoipCallerIDPanel(resId, serviceIF, context);
    huntGroupAccessPanel = new HuntGroupAccessPanel(resId, serviceIF, context, huntGroupKeys);
    huntGroupPermissionsPanel = new HuntGroupPermissionsPanel(resId, serviceIF, context, "localExt", "HuntGroupAccess_permission_note", "HuntGroupAccess_SameLineConnect", huntGroupKeys);
    hotLineAccessPanel = new HotLineAccessPanel(resId, serviceIF, context);
    
    // Panels load their values before initComponents and initializeDialog run, so each tab gets a
    // panel that is already filled.
    voipCallerPanel.placeInitialValues();
    huntGroupAccessPanel.placeInitialValues();
    huntGroupPermissionsPanel.placeInitialValues();
    hotLineAccessPanel.placeInitialValues();
    
    initComponents();
    initializeDialog();
    pack();
    //After pack() is called, resize dialog so that tabbed pane fits on same line!
    int height = contentPanel.getHeight();//JUST BY CHANGING WIDTH;
    // Each pass adds 100 pixels to the current width and repacks until the tabbed pane reports a
    // single tab run. For example, a 520-pixel panel whose tabs still wrap is retried at 620, then
    // at 720.
    while(contentPanelTabbedPane.getTabRunCount()!=1)
    {
      int width = contentPanel.getWidth()+100;
      contentPanel.setPreferredSize(new Dimension(width, height));
      pack();
    }
    // Centring comes after the loop so it uses the final size.
    centreDialogPosition();
  }

  /**
   * Places the tabbed pane in row 0 of contentPanel and the OK/Cancel row beneath it. No tabs are
   * added here; initializeDialog adds them once this layout exists.
   */
  private void initComponents()
  {
    contentPanel = new JPanel();
    contentPanelTabbedPane = new JTabbedPane();
    bottomPanel = new JPanel();
    okBut = new JButton();
    cancelBut = new JButton();
    
    // Closing from the window frame disposes the dialog without going through the OK path.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    ResourceBundle bundle  = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    setTitle(bundle.getString("ExtensionGeneralDetails_additionalSettingsButton_dialogTitle"));
    setResizable(false);

    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());
    
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(contentPanelTabbedPane, gridBagConstraints);

    bottomPanel.setOpaque(false);
    bottomPanel.setLayout(new GridBagLayout());

    okBut.setText(bundle.getString("Button_OK"));
    okBut.setOpaque(false);
    okBut.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        okButActionPerformed(evt);
      }
    });

    // OK is in column 0 with weightx 1, so that column takes the spare width. With its right
    // anchor, both buttons sit at the right edge; Cancel in column 1 has no weight.
    gridBagConstraints = new GridBagConstraints();
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    bottomPanel.add(okBut, gridBagConstraints);

    cancelBut.setText(bundle.getString("Button_Cancel"));
    cancelBut.setOpaque(false);
    
    cancelBut.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cancelButActionPerformed(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    bottomPanel.add(cancelBut, gridBagConstraints);

    // The button row goes in row 1 of contentPanel, under the tabs, anchored to the east.
    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(bottomPanel, gridBagConstraints);
        
    gridBagConstraints = new GridBagConstraints();
        
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    getContentPane().add(contentPanel, gridBagConstraints);


    pack();
  }
  
  /**
   * Fetches the extension type and the phone type in a single retrieveData call. It then adds tabs
   * in a fixed order: hunt group access, hot line access when allowed, hunt group permissions, and
   * VoIP caller ID when the platform has a VoIP module.
   */
  private void initializeDialog()
  {
    String huntGroupTitle = properties.getValueFromKey("HuntGroupAccess_DirectAccessPanel_title");
    String hotLineTitle = properties.getValueFromKey("Hot_Line_Access_title");
    String huntGroupPermisionTitle = properties.getValueFromKey("HuntGroupAccess_permissionpanel_title");
    String voipCallerTitle = properties.getValueFromKey("VoipCallerID_panel_title");
    GuiDataBunch guiDataBunch = new GuiDataBunch();
    GuiDataEntry guiDataEntry = new GuiDataEntry(resId, "localExtExtType", null, context);
    GuiDataEntry guiDataEntryPhone = new GuiDataEntry(resId, "localExtPhoneType", null, context);
    guiDataBunch.addGuiDataEntry(guiDataEntry);
    guiDataBunch.addGuiDataEntry(guiDataEntryPhone);
    // The returned bunch replaces the request, and each answer is found by matching it against the
    // entry that asked for it.
    guiDataBunch = serviceIF.retrieveData(guiDataBunch);
    guiDataEntry = guiDataBunch.findMatchingGuiDataEntry(guiDataEntry);
    // The type must be non-null, because equals is called on it below.
    String type = guiDataEntry.getAttributeValue();
    guiDataEntryPhone = guiDataBunch.findMatchingGuiDataEntry(guiDataEntryPhone);
    String phoneType = guiDataEntryPhone.getAttributeValue();
    contentPanelTabbedPane.addTab(huntGroupTitle, huntGroupAccessPanel);
    String region=CountryInfoHelper.getRegion(resId);
    // The hot line tab is shown only for REGULAREXT, or when the phone type has a line appearance
    // in the extension's region. Otherwise the panel is still built but not shown.
    if ((type.equals("REGULAREXT")) || (LocalExtensionHelper.hasLineAppearance(phoneType,region)))
    {
      contentPanelTabbedPane.addTab(hotLineTitle, hotLineAccessPanel);
    }
    contentPanelTabbedPane.addTab(huntGroupPermisionTitle, huntGroupPermissionsPanel);
    if(PlatformElementHelper.getInstance(resId).isHasVoipModule())
    contentPanelTabbedPane.addTab(voipCallerTitle, voipCallerPanel);
  }

  private void cancelButActionPerformed(ActionEvent evt)
  {
   dispose(); 
  }

  /**
   * Applies changes in all four panels, including any whose tab was not added, before the dialog
   * is disposed.
   */
  private void okButActionPerformed(ActionEvent evt)
  {
    voipCallerPanel.applyUserChanges();
    huntGroupAccessPanel.applyUserChanges();
    huntGroupPermissionsPanel.applyUserChanges();
    hotLineAccessPanel.applyUserChanges();
    dispose();    
  }
  
  /**
   * Calls each panel's cancel handling in the same order used on OK. The dialog's own Cancel
   * button only disposes and does not call this directly.
   */
  protected void doCancelProcessing()
  {
    voipCallerPanel.doCancelProcessing();
    huntGroupAccessPanel.doCancelProcessing();
    huntGroupPermissionsPanel.doCancelProcessing();
    hotLineAccessPanel.doCancelProcessing();
  }
  
  /**
   * These are declared after the methods but assigned in initComponents. The constructor's resize
   * loop reads contentPanel's size and the tab run count.
   */
  private JButton cancelBut;
  private JPanel contentPanel;
  private JTabbedPane contentPanelTabbedPane;
  private JButton okBut;
  private JPanel bottomPanel;
}
