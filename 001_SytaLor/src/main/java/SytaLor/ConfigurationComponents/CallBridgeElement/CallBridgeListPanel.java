/*
 * Shows call bridges as a read-only two-column table in a scroll pane and registers that table
 * with a data controller. The constructor builds the widgets first, then clears the viewport's
 * opacity, then registers the table. That order is required because fillRegistrationTable and the
 * viewport call both use callbridgeTable and tableScrollPane, which stay null until initComponents
 * runs. The placeholder titles "Title 1" and "Title 2" belong only to the initial empty model.
 */
package SytaLor.ConfigurationComponents.CallBridgeElement;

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

public class CallBridgeListPanel
  extends BaseUIPanel {

  public CallBridgeListPanel() {
    super();

    initComponents();

    // The viewport is its own component, so the scroll pane's setOpaque(false) in initComponents
    // does not cover it.
    tableScrollPane.getViewport().setOpaque(false);

    fillRegistrationTable();
  }

  private void initComponents() {
    contentPanel = new JPanel();
    tableScrollPane = new JScrollPane();
    callbridgeTable = new JTable();

    setOpaque(false);
    setLayout(new GridBagLayout());

    contentPanel.setOpaque(false);
    contentPanel.setPreferredSize(new Dimension(200, 200));
    contentPanel.setLayout(new GridBagLayout());

    tableScrollPane.setOpaque(false);
    // The anonymous model refuses edits in both columns. isCellEditable indexes canEdit by column,
    // so a model with a third column would throw ArrayIndexOutOfBoundsException unless canEdit
    // grows with it.
    callbridgeTable.setModel(new DefaultTableModel(
                             new Object[][] {},
        new String[] {
                             "Title 1", "Title 2"
    }
        ) {
                               boolean[] canEdit = new boolean[] {
      false, false

                               };

                               @Override
                               public boolean isCellEditable(int rowIndex,
        int columnIndex) {
        return canEdit[columnIndex];
      }
    }
    );
    tableScrollPane.setViewportView(callbridgeTable);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    contentPanel.add(tableScrollPane, gridBagConstraints);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    // Without horizontal fill, contentPanel keeps its preferred width of 200 and stretches only
    // vertically. The 5-pixel top inset spaces it from the panel's top edge.
    gridBagConstraints1.fill = java.awt.GridBagConstraints.VERTICAL;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(5, 0, 0, 0);
    add(contentPanel, gridBagConstraints1);

  }

  /**
   * Registers the call bridge table with its data controller,
   * showing the bridge ID and name columns.
   */
  @Override
  protected void fillRegistrationTable() {

     // The ID column uses NumStringColumnComparator on column 0 and the name column uses it on
     // column 1. The three boolean flags are all true for the ID definition and all false for the
     // name definition. Column titles come from the Acronym_ID and Acronym_Name property keys.
     ControllerDefinition [] headerDefCBLabelIDs = {
               new ControllerDefinition("callBridgeId",true, true, true, new NumStringColumnComparator(0),
                                        properties.getValueFromKey("Acronym_ID")),
               new ControllerDefinition("callBridgeLabel",false, false, false,new NumStringColumnComparator(1),
                                        properties.getValueFromKey("Acronym_Name"))};
  // The table is registered with a null header definition, unlike the main panel's entries, plus
  // one extra argument holding Boolean true.
  addRegistrationEntry( new WidgetControllerInfo(5,null,
                                     headerDefCBLabelIDs, new Object[] {new Boolean(true)}, new WidgetInfo(callbridgeTable)));

  }

  //--- components
  private JPanel contentPanel;
  private JScrollPane tableScrollPane;
  private JTable callbridgeTable;

}
