/*
 * Shows the telephone lines in a read-only table inside a scroll pane and binds that table to line
 * data through the registration mechanism of BaseUIPanel. The constructor builds the widgets first
 * and registers afterwards, because the registration entry wraps lineTable. The registration
 * declares four controllers; two of them carry a NumStringColumnComparator and a column heading
 * looked up by key from properties.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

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

public class PhoneLineListPanel extends BaseUIPanel {

    private String heading;
    private JScrollPane linesScrollPane;
    private JTable lineTable;
    private JPanel contentPanel;

    public PhoneLineListPanel() {
        // initComponents creates linesScrollPane and lineTable, so it has to run before the
        // viewport and the registration touch them.
        initComponents();
        // initComponents makes the scroll pane non-opaque, but the viewport is a separate
        // component and that call does not reach it.
        linesScrollPane.getViewport().setOpaque(false);

        fillRegistrationTable();
    }

    private void initComponents() {
        contentPanel = new JPanel();
        linesScrollPane = new JScrollPane();
        lineTable = new JTable();
        GridBagConstraints gridBagConstraints;
        
        setOpaque(false);
        setLayout(new GridBagLayout());
        
        contentPanel.setOpaque(false);
        // The outer constraints stretch contentPanel only vertically, so this 200 pixel preferred
        // width is the width it keeps.
        contentPanel.setPreferredSize(new Dimension(200, 200));
        contentPanel.setLayout(new GridBagLayout());
        
        linesScrollPane.setOpaque(false);
        
        lineTable.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {"Title 1", "Title 2", "Title 3"}
        ) 
        {
            // Every cell is read-only. The lookup is by column index, so this array needs an entry
            // for each column the model has.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        
        linesScrollPane.setViewportView(lineTable);
        
        // Inside contentPanel the scroll pane fills both directions and takes all spare space, so
        // the table grows with contentPanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        contentPanel.add(linesScrollPane, gridBagConstraints);

        // contentPanel is stretched only vertically and anchored at the top left of this panel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        add(contentPanel, gridBagConstraints);
    }

    /**
     * Runs once from the constructor, after the table exists. The first two definitions get
     * comparators built with 0 and 1, in the same order as the definitions. The PSTNBoxDistId
     * definition uses the shorter constructor with the string "1", and the last one has no
     * comparator.
     */
    @Override
    protected void fillRegistrationTable() {
        addRegistrationEntry(new WidgetControllerInfo(5,
                                                      null,
                                                      new ControllerDefinition[]{
                                                          new ControllerDefinition("PSTNBoxId",
                                                                                   true,
                                                                                   true,
                                                                                   true,
                                                                                   new NumStringColumnComparator(0),
                                                                                   properties.getValueFromKey("CB_BoxColHead")),
                                                          new ControllerDefinition("PSTNId",
                                                                                   true,
                                                                                   true,
                                                                                   true,
                                                                                   new NumStringColumnComparator(1),
                                                                                   properties.getValueFromKey("PSTN_LineColHead")),
                                                          new ControllerDefinition("PSTNBoxDistId", "1", true, false, null),
                                                          new ControllerDefinition("PSTNBoxDistNumber",
                                                                                   false,
                                                                                   false,
                                                                                   false,
                                                                                   null,
                                                                                   properties.getValueFromKey("PSTN_MainNumber"))
                                                          },
                                                      new WidgetInfo(lineTable)));
    }


}
