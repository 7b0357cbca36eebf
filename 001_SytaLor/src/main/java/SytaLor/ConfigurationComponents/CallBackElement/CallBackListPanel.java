/*
 * Lists callback entries in a three-column, read-only table and registers that table with the base
 * panel. The constructor runs initComponents, clears the viewport's opacity, then calls
 * fillRegistrationTable, which needs callbackTable to exist already. The table sits in a scroll
 * pane inside contentPanel, which is stretched only vertically inside this panel. Registration
 * binds the "callbackAutoBoxId", "callbackAutoId" and "callbackAutoBoxLabel" fields to the table
 * with headings from properties.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class CallBackListPanel extends BaseUIPanel {

    private String heading;
    private JScrollPane callbackScrollPane;
    private JTable callbackTable;
    private JPanel contentPanel;

    public CallBackListPanel() {
        initComponents();
        // The viewport paints its own background, so it is made non-opaque as well, letting the
        // parent show through the empty table area.
        callbackScrollPane.getViewport().setOpaque(false);

        fillRegistrationTable();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        callbackScrollPane = new JScrollPane();
        callbackTable = new JTable();
        GridBagConstraints gridBagConstraints;
        
        setOpaque(false);
        setLayout(new GridBagLayout());
        
        contentPanel.setOpaque(false);
        // Because contentPanel is added with vertical fill only, its width stays at the preferred
        // 200 while its height follows this panel.
        contentPanel.setPreferredSize(new Dimension(200, 200));
        contentPanel.setLayout(new GridBagLayout());
        
        callbackScrollPane.setOpaque(false);
        
        // The model starts with no rows and three columns, one for each ControllerDefinition in
        // fillRegistrationTable.
        callbackTable.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {"Title 1", "Title 2", "Title 3"}
        ) 
        {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            // Each column returns false; canEdit needs one entry per column, or a larger
            // columnIndex throws ArrayIndexOutOfBoundsException.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        
        callbackScrollPane.setViewportView(callbackTable);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The scroll pane fills contentPanel in both directions, so the table takes the whole 200
        // by 200 area.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        contentPanel.add(callbackScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        // No insets are set here, so contentPanel sits against this panel's top-left corner,
        // unlike the auto attendant list, which uses 5 at the top and 2 at the left.
        gridBagConstraints.weighty = 1;
        add(contentPanel, gridBagConstraints);
    }

    @Override
    protected void fillRegistrationTable() {
        // The box id and id definitions have all three flags true and a NumStringColumnComparator
        // on their own column, 0 and 1; the label definition has the flags false and no
        // comparator. The leading 5 is the same value the auto attendant list passes.
        addRegistrationEntry(new WidgetControllerInfo(5,
                                                      null,
                                                      new ControllerDefinition[]{
                                                          new ControllerDefinition("callbackAutoBoxId",
                                                                                   true,
                                                                                   true,
                                                                                   true,
                                                                                   new NumStringColumnComparator(0),
                                                                                   properties.getValueFromKey("CB_BoxColHead")),
                                                          new ControllerDefinition("callbackAutoId",
                                                                                   true,
                                                                                   true,
                                                                                   true,
                                                                                   new NumStringColumnComparator(1),
                                                                                   properties.getValueFromKey("CB_IdxHead")),
                                                          new ControllerDefinition("callbackAutoBoxLabel",
                                                                                   false,
                                                                                   false,
                                                                                   false,
                                                                                   null,
                                                                                   properties.getValueFromKey("Acronym_Label"))
                                                          },
                                                      new WidgetInfo(callbackTable)));
    }


}
