/*
 * Shows ring groups in a one-table panel and turns the selected row into the "displayName" entry
 * of the shared global context. fillRegistrationTable registers the table with the BaseUIPanel
 * machinery, describing two columns (display name, sortable with NumStringColumnComparator, and
 * label) plus a starter row; the placeholder model from initComponents is what that registration
 * works on. Each selection change writes the selected row's first model column into the context,
 * and an empty selection is answered by selecting row 0 later. The constructor must build the
 * components before registering and must register before it starts listening; shutdown detaches
 * the listener.
 */
package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.GlobalContextDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class RingGroupListPanel
      extends BaseUIPanel
      implements ListSelectionListener
{

   private Collection<NameVal> globalContext;
   private JTable ringGroupTable;
   private JScrollPane ringGroupScrollPane;

   public RingGroupListPanel(Collection<NameVal> globalContext)
   {
      // Only the reference is stored, so valueChanged edits the caller's context collection
      // directly.
      this.globalContext = globalContext;
      // Components must exist first: the registration below wraps ringGroupTable, and the listener
      // is added to that table's selection model.
      initComponents();
      // The viewport is made see-through as well, since the scroll pane's own opacity setting does
      // not stop the viewport painting its background.
      ringGroupScrollPane.getViewport().setOpaque(false);
      fillRegistrationTable();
      ringGroupTable.getSelectionModel()
            .addListSelectionListener(this);
   }

   /*
    *  (non-Javadoc)
    * @see ObvoLor.BaseUIPanel#fillRegistrationTable()
    */
   @Override
   protected void fillRegistrationTable()
   {
      ControllerDefinition[] controllerDefinitions;
      WidgetControllerInfo wci;
      WidgetInfo widgetInfo;
      Object[] initialRow;
      // Starter row with one slot per registered column: a Boolean false and a
      // GlobalContextDefinition built from the two names.
      initialRow = new Object[2];
      initialRow[0] = new Boolean(false);
      initialRow[1] = new GlobalContextDefinition("ringGroupDisplayName",
                                                  "displayName");
      controllerDefinitions = new ControllerDefinition[2];
      // The first column is sortable with NumStringColumnComparator on column 0; both column
      // headers come from properties lookups.
      controllerDefinitions[0] = new ControllerDefinition(
            "ringGroupDisplayName", false, false, true, new NumStringColumnComparator(0), properties.getValueFromKey("Acronym_ID"));
      controllerDefinitions[1] = new ControllerDefinition(
            "ringGroupLabel", false, false, false, null, properties.getValueFromKey("Acronym_Label"));
      widgetInfo = new WidgetInfo(ringGroupTable);
      wci = new WidgetControllerInfo(5,
                                     null,
                                     controllerDefinitions,
                                     initialRow,
                                     widgetInfo);
      addRegistrationEntry(wci);
   }

   private void initComponents()
   {
      ringGroupScrollPane = new JScrollPane();
      ringGroupTable = new JTable();
      setOpaque(false);
      setPreferredSize(new Dimension(160, 100));
      setLayout(new GridBagLayout());
      GridBagConstraints gridBagConstraints;
      ringGroupScrollPane.setOpaque(false);
      ringGroupTable.setModel(new DefaultTableModel(new Object[][]
      {}, new String[]
      {
          "Title 1", "Title 2"
      })
      {
         // One flag per column, indexed by columnIndex, so it must grow with the header array;
         // both are false, so no cell can be edited in place.
         boolean[] canEdit = new boolean[]
         {
             false, false
         };

         @Override
         public boolean isCellEditable(int rowIndex, int columnIndex)
         {
            return canEdit[columnIndex];
         }
      });
      ringGroupScrollPane.setViewportView(ringGroupTable);
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.weighty = 1.0;
      gridBagConstraints.insets = new Insets(5, 2, 0, 5);
      add(ringGroupScrollPane,
          gridBagConstraints);
   }

   /*
    *  (non-Javadoc)
    * @see ObvoLor.BaseUIPanel#shutdown()
    */
   @Override
   public void shutdown()
   {
      // Detached before super.shutdown so no selection event reaches this panel while the base
      // class tears down.
      ringGroupTable.getSelectionModel()
            .removeListSelectionListener(this);
      super.shutdown();
   }

   /*
    *  (non-Javadoc)
    * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
    */
   @Override
   public void valueChanged(ListSelectionEvent e)
   {
      final int selectedRow;
      int modelRow;
      int index;
      NameVal ext;
      selectedRow = ringGroupTable.getSelectedRow();
      // -1 means no row is selected, and selection is moved back to the first row; invokeLater
      // lets the current selection event finish before the selection changes again, instead of
      // re-entering this listener mid-notification.
      if (selectedRow < 0)
      {
         SwingUtilities.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               ringGroupTable.setRowSelectionInterval(0,
                                                      0);
            }
         });
      }
      else
      {
         // Sorting can reorder rows, so the view index is mapped to the model index before reading
         // the cell; e.g. view row 0 may be model row 3 after a sort.
         modelRow = ringGroupTable.convertRowIndexToModel(selectedRow);
         // Copied into a list only to use indexOf and get, which Collection lacks.
         ArrayList<NameVal> ringGroups = new ArrayList<NameVal>(globalContext);
         ext = new NameVal("displayName", null);
         // indexOf matches with NameVal.equals; on a hit the stored instance is updated in place,
         // otherwise the new entry is appended to globalContext so the next selection finds it.
         index = ringGroups.indexOf(ext);
         if (index >= 0)
         {
            ext = ringGroups.get(index);
         }
         else
         {
            globalContext.add(ext);
         }
         // Column 0 of the model is the display name column registered first.
         ext.setValue((String) ringGroupTable.getModel()
               .getValueAt(modelRow, 0));
      }
   }

}
