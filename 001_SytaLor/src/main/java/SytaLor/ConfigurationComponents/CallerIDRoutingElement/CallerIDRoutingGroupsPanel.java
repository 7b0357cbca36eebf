/*
 * Builds the titled configuration panel for caller ID routing groups. It puts a list panel beside
 * a main editing panel, with an info label across the top. The constructor creates both children
 * and stores them in the inherited childrenPanels array. It then lays everything out, attaches a
 * help value and calls the empty fillRegistrationTable. Context changes go to both children before
 * the base class handles them, and shutdown is allowed only when both children agree.
 */
package SytaLor.ConfigurationComponents.CallerIDRoutingElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CallerIDRoutingGroupsPanel extends BaseUIPanel
{
   //##############################################################################################
   //	PRIVATE DATA
   //##############################################################################################
   private BaseUIPanel   callerIdGroupTable;
   private BaseUIPanel   callerIdGroupPanel;

   private JPanel        contentPanel;
   private JLabel        infoLabel;

   //##############################################################################################
   //	CONSTRUCTORS
   //##############################################################################################
   public CallerIDRoutingGroupsPanel( Integer resourceId,
                                      GenericElementServices_IF genericElementServicesIfArg,
                                      Collection<NameVal> globalContextCollArg )
   {
      super();
      
      // Both children must exist before initSupplementComponents runs, because that method adds
      // these fields to contentPanel.
      callerIdGroupTable = new CallerIDGroupsListPanel();
      callerIdGroupPanel = new CallerIDGroupsMainPanel( resourceId,
                                                        genericElementServicesIfArg,
                                                        globalContextCollArg );
      
      // The inherited array holds the children in list-then-main order.
      childrenPanels = new BaseUIPanel[] { callerIdGroupTable, callerIdGroupPanel };
      
      // The call order matters. initComponents creates contentPanel, which both
      // initSupplementComponents and the putClientProperty call below use; either would hit a null
      // contentPanel if run first.
      initComponents();
      initSupplementComponents();
      
      // The help value comes from the inherited properties object. It is stored on contentPanel,
      // not on this panel.
      contentPanel.putClientProperty( "HELP_FILE", properties.getValueFromKey( "Help_CallerID_RoutingGroups" ) );
      
      fillRegistrationTable();
   }

   //##############################################################################################
   //	METHODS
   //##############################################################################################
   
   private void initComponents()
   {

      contentPanel = new JPanel();
      infoLabel = new JLabel();

      setOpaque(false);
      setLayout(new GridBagLayout());

      // The bundle is looked up on every construction. getString throws MissingResourceException
      // if a key is absent.
      ResourceBundle bundle = ResourceBundle.getBundle( "TextResources/Internationalization/Phoenix" );
      
      contentPanel.setBorder(BorderFactory.createTitledBorder( bundle.getString("CallerID_Routing_GroupsPanel_title") ) );
      contentPanel.setOpaque(false);
      contentPanel.setLayout(new GridBagLayout());

      infoLabel.setText( bundle.getString("CallerID_Routing_GroupsInfo_label") );
      infoLabel.setVerticalAlignment(SwingConstants.TOP);
      // Fixes the label's preferred size at 500 by 43 pixels. With HORIZONTAL fill it can still
      // stretch in width but not in height.
      infoLabel.setPreferredSize(new Dimension(500, 43));
      infoLabel.setVerticalTextPosition(SwingConstants.TOP);
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      // REMAINDER makes the label the last cell of its row, so it spans the full width above the
      // child panels.
      gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(0, 5, 2, 5);
      contentPanel.add(infoLabel, gridBagConstraints);

      // contentPanel sits at cell 0,0 of this panel with HORIZONTAL fill. It stretches across the
      // width but keeps its preferred height, and the NORTHWEST anchor holds it at the top.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      add(contentPanel, gridBagConstraints1);

   }

   private void initSupplementComponents()
   {

      GridBagConstraints gridBagConstraints;

      // The list panel fills only vertically, so it keeps its preferred width.
      gridBagConstraints = LayoutUtils.getDefaultConstraints( 0, -1 );
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      contentPanel.add( callerIdGroupTable, gridBagConstraints );

      // The main panel fills both ways with full weights, so it takes all extra width and height
      // in contentPanel.
      gridBagConstraints = LayoutUtils.getDefaultConstraints( 1, -1 );
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      contentPanel.add( callerIdGroupPanel, gridBagConstraints );

   }
   
   /**
    * Left empty because this panel registers no widgets of its own.
    */
   protected void fillRegistrationTable()
   {
   }

   /**
    * The main panel is notified before the list panel, and both are notified before the base
    * class.
    */
   public void contextChangeNotification()
   {
      callerIdGroupPanel.contextChangeNotification();
      callerIdGroupTable.contextChangeNotification();
      
      super.contextChangeNotification();
   }

   public boolean isShutdownAllowed()
   {
      // && short-circuits: if the main panel refuses, the list panel's isShutdownAllowed is not
      // called.
      return callerIdGroupPanel.isShutdownAllowed() &&
             callerIdGroupTable.isShutdownAllowed();
   }

}
