/*
 * Shows caller ID alpha tags in a read-only two-column JTable inside a scroll pane. The
 * constructor builds the table and makes the viewport transparent. It then registers a
 * WidgetControllerInfo naming the table and two controller definitions, keyed "callerIdEntryId"
 * and "callerIdEntryTag". Their headers come from the inherited properties object.
 */
package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class CallerIDTaggingListPanel extends BaseUIPanel
{
   private JTable alphaTagTable;
   private JScrollPane alphaTagTableScrollPane;
   private JPanel contentPanel;

   // ##############################################################################################
   // CONSTRUCTOR
   // ##############################################################################################
   public CallerIDTaggingListPanel()
   {
      super();

      initComponents();
      // Must follow initComponents, which creates the scroll pane. The viewport is a separate
      // component from the scroll pane, so making the scroll pane non-opaque does not make the
      // viewport non-opaque.
      alphaTagTableScrollPane.getViewport().setOpaque( false );

      fillRegistrationTable();
   }

   // ##############################################################################################
   // METHODS
   // ##############################################################################################
   
   private void initComponents()
   {

      contentPanel = new JPanel();
      alphaTagTableScrollPane = new JScrollPane();
      alphaTagTable = new JTable();

      setOpaque(false);
      setLayout(new GridBagLayout());

      contentPanel.setOpaque(false);
      contentPanel.setLayout(new GridBagLayout());

      alphaTagTableScrollPane.setOpaque(false);
      // The parent panel fills this list only vertically, so this 160-pixel preferred width sets
      // the list's width.
      alphaTagTableScrollPane.setPreferredSize(new Dimension(160, 100));
      // The model starts with zero rows and two columns.
      alphaTagTable.setModel(new DefaultTableModel(new Object[][]
      {

      },
      new String[]
      { "Title 1", "Title 2" }
      )
      {
         // One flag per column, both false, so no cell can be edited. If the model gained a third
         // column, isCellEditable would throw ArrayIndexOutOfBoundsException for column index 2.
         boolean[] canEdit = new boolean[]
         { false, false };

         public boolean isCellEditable(int rowIndex, int colIndex)
         {
            return canEdit[colIndex];
         }
      });
      alphaTagTableScrollPane.setViewportView(alphaTagTable);

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = GridBagConstraints.BOTH;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      contentPanel.add(alphaTagTableScrollPane, gridBagConstraints2);

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      // The 5-pixel top inset pushes the table down from the top edge.
      gridBagConstraints.insets = new Insets(5, 0, 0, 0);
      add(contentPanel, gridBagConstraints);

   }
   
   protected void fillRegistrationTable()
   {
      // The first definition sets all three boolean flags to true and sorts with
      // NumStringColumnComparator on column 0. The second sets all three flags to false and has no
      // comparator. The table itself is passed in through WidgetInfo.
      addRegistrationEntry( new WidgetControllerInfo
         (
            5,
            null,
            new ControllerDefinition[]
            {
               new ControllerDefinition( "callerIdEntryId",
                                         true,
                                         true,
                                         true,
                                         new NumStringColumnComparator( 0 ),
                                         properties.getValueFromKey( "Acronym_ID" ) ),
               new ControllerDefinition( "callerIdEntryTag",
                                         false,
                                         false,
                                         false,
                                         null,
                                         properties.getValueFromKey( "Acronym_Name" ) ) 
            },
            new Object[]
            {
               new Boolean( true )
            },
            new WidgetInfo
            (
               alphaTagTable
            )
         ) );
   }
}
