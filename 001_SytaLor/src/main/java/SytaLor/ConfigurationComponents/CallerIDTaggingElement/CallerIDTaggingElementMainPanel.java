/*
 * Builds the titled alpha tag panel for caller ID tagging, with a tag list panel to the left of a
 * tagging edit panel. The constructor creates both children and stores them in the inherited
 * childrenPanels. It then builds contentPanel, adds the children to it, attaches a help value and
 * calls the empty fillRegistrationTable. Shutdown is allowed only when both children allow it.
 */
package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class CallerIDTaggingElementMainPanel extends BaseUIPanel
{
   //##############################################################################################
   //	PRIVATE DATA
   //##############################################################################################
   private BaseUIPanel   callerIdAlphaTagTable;
   private BaseUIPanel   callerIdAlphaTagPanel;

   private JPanel        contentPanel;

   //##############################################################################################
   //	CONSTRUCTORS
   //##############################################################################################
   public CallerIDTaggingElementMainPanel( Integer resourceId,
                                           GenericElementServices_IF genericElementServicesIfArg,
                                           Collection<NameVal> globalContextCollectionArg )
   {
      super();
      
      // The children must be created before initSupplementComponents adds them to contentPanel.
      callerIdAlphaTagTable = new CallerIDTaggingListPanel();
      callerIdAlphaTagPanel = new CallerIDTaggingPanel( resourceId,
                                                        genericElementServicesIfArg,
                                                        globalContextCollectionArg );
      
      childrenPanels = new BaseUIPanel[] { callerIdAlphaTagTable, callerIdAlphaTagPanel };
      
      // initComponents creates contentPanel, so it must run before initSupplementComponents and
      // the putClientProperty call.
      initComponents();
      initSupplementComponents();
      
      // The help value is read through the inherited properties object and stored on contentPanel
      // under "HELP_FILE".
      contentPanel.putClientProperty( "HELP_FILE", properties.getValueFromKey( "Help_CallerID_RoutingList" ) );
      
      fillRegistrationTable();
   }

   //##############################################################################################
   //	METHODS
   //##############################################################################################
   
   private void initComponents()
   {

      contentPanel = new JPanel();

      setOpaque(false);
      setLayout(new GridBagLayout());
      
      ResourceBundle bundle = ResourceBundle.getBundle( "TextResources/Internationalization/Phoenix" );

      // getString throws MissingResourceException if the title key is missing from the bundle.
      contentPanel.setBorder(BorderFactory.createTitledBorder( bundle.getString("CallerID_AlphaTagPanel_title") ) );
      contentPanel.setOpaque(false);
      contentPanel.setLayout(new GridBagLayout());

      // contentPanel fills cell 0,0 in both directions with full weights, so it takes all the
      // space this panel gets.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      add(contentPanel, gridBagConstraints1);

   }

   private void initSupplementComponents()
   {

      GridBagConstraints gridBagConstraints;

      // The list panel fills only vertically, so its width stays at its preferred size, which its
      // 160 by 100 scroll pane sets.
      gridBagConstraints = LayoutUtils.getDefaultConstraints( 0, 0 );
      gridBagConstraints.fill = GridBagConstraints.VERTICAL;
      contentPanel.add( callerIdAlphaTagTable, gridBagConstraints );

      // The edit panel takes all extra width and height.
      gridBagConstraints = LayoutUtils.getDefaultConstraints( 1, 0 );
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      contentPanel.add( callerIdAlphaTagPanel, gridBagConstraints );

   }

   /** Implementation of abstract method. */
   protected void fillRegistrationTable()
   {
   }
   
   /** Shutdown is allowed only if both child panels allow it. */
   public boolean isShutdownAllowed()
   {
      // The table is checked first. If it refuses, the edit panel is not asked.
      return callerIdAlphaTagTable.isShutdownAllowed() &&
             callerIdAlphaTagPanel.isShutdownAllowed();
   }

}
