package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.TableUtils;
import ObvoLor.SortUtils.TableSorter;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.logging.Logger;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the VoIP numbers in a sortable visible table, voipTable, fed from a hidden voipShadowTable
 * that is registered as the data widget. The shadow table keeps model order and voipTable shows
 * the sorted view, so rows and selections are mirrored between the two.
 */
public class VoipListPanel extends BaseUIPanel implements ListSelectionListener, TableModelListener
{

    /**
     * This is the shadow list selection model. We use it to
     * synchronize listening when the table gets sorted ...
     */
    private ListSelectionModel shadowListSelModel;

    /** The padding we add to the left side of the ellipsed strings */
    static final int padding = 9;

    /** Our table sorter */
    private TableSorter sorter;

    /** The logger pointer */
    protected static Logger logger = Logger.getLogger(TableSorter.class.getName());

    /** The column controllers */
    private ControllerDefinition []columnControllers;
    
    /** Creates new form VoipListPanel */
    public VoipListPanel()
    {
        // Initialize the UI
        initComponents();

        // get references
        shadowListSelModel = voipShadowTable.getSelectionModel();

        // Lets set the JViewport opaque to false
        tableScrollPane.getViewport().setOpaque(false);
        
        // As we are sorting the model of the table is tougher to handle. We will instead have
        // a second hidden table and use that for keeping track. We will have to keep these tables in sync
        // too.
        ListSelectionModel lsm = new DefaultListSelectionModel()
        {
            // Applies the interval directly and skips the mirroring done in setSelectionInterval.
            private void doSetSelectionInterval(int index0, int index1)
            {
                logger.finest("VoipListPanel:Selecting " + index0 + "," + index1 + " in viewTable");

                // Do our thing
                super.setSelectionInterval(index0, index1);
            }
            
    
            // Receives view indexes of voipTable. These are converted to model indexes and pushed
            // to the shadow table only when its selection would change, which stops valueChanged
            // from bouncing the same selection back and forth. The local selection is then applied
            // at most once, either here or through the re-entrant call that valueChanged makes.
            public void setSelectionInterval(int index0, int index1)
            {
                int modelIndex0 = sorter.convertRowIndexToModel(index0);
                int modelIndex1 = sorter.convertRowIndexToModel(index1);

                // Will this trigger a selecton change in the shadow table?
                if(modelIndex0 != voipShadowTable.getSelectedRow())
                {
                    // Lets get the selection model of voipShadowTable
                    ListSelectionModel selModel = voipShadowTable.getSelectionModel();

                    logger.finest("VoipListPanel:Selecting " + modelIndex0 + "," + modelIndex1 + " in shadowTable");

                    // Select the same rows in the shadow table
                    selModel.setSelectionInterval(modelIndex0, modelIndex1);
                }

                // Get the currently selected row
                int selectedRow = voipTable.getSelectedRow();

                // Is there any selection?
                if(selectedRow < 0)
                {
                    // Do our thing
                    doSetSelectionInterval(index0, index1);
                }
                else
                {
                    // Get the model index
                    int modelIndex = voipTable.convertRowIndexToModel(selectedRow);

                    // Is it the same?
                    if(modelIndex != voipShadowTable.getSelectedRow())
                        doSetSelectionInterval(index0, index1);
                }
            }

        };

        // Only single row selection in voipTable
        lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // From here on, every selection on voipTable, from the user or from code, goes through the
        // override above.
        voipTable.setSelectionModel(lsm);

        // Register the table controllers
        fillRegistrationTable();

        // Lets listen to the table models
        voipShadowTable.getModel().addTableModelListener(this);
        // Both models report to tableChanged, but only shadow events copy rows. Events from
        // voipTable's own model just revalidate and resize columns.
        voipTable.getModel().addTableModelListener(this);

        // Lets listen to shadow table list sels only ...
        shadowListSelModel.addListSelectionListener(this);

        // Now lets set up the table sorter for the voipTable
        sorter = new TableSorter(voipTable, columnControllers);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // voipShadowTable is not added to this panel's layout. It only holds the data in model
        // order.
        voipShadowTable = new javax.swing.JTable();
        tableScrollPane = new javax.swing.JScrollPane();
        voipTable = new javax.swing.JTable();

        voipShadowTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            // Every cell in both tables is read-only.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });

        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(175, 402));
        setLayout(new java.awt.GridBagLayout());

        tableScrollPane.setOpaque(false);

        voipTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tableScrollPane.setViewportView(voipTable);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(tableScrollPane, gridBagConstraints);

    }

    /**
     * Only shadow selection changes are handled. The listener is detached while voipTable is
     * updated, because that update goes back through setSelectionInterval into the shadow model
     * and would otherwise call here again.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        // If the sel model is adjusting then return
        if(e.getValueIsAdjusting()) return;

        // Was it the shadow table that changed?
        if(e.getSource() == shadowListSelModel)
        {
            // Remove ourselves as the listener
            shadowListSelModel.removeListSelectionListener(this);

            // Figure out the currently selected row
            int modelSelectedRow = voipShadowTable.getSelectedRow();
            
            // Get the current view index
            int viewIndex = sorter.convertRowIndexToView(modelSelectedRow);

            // Set the current selection
            voipTable.getSelectionModel().setSelectionInterval(viewIndex, viewIndex);

            // Start listening again ...
            shadowListSelModel.addListSelectionListener(this);
        }
        
    }

    /**
     * A structure change arrives as UPDATE with first row HEADER_ROW (-1), and only the two column
     * headers are reset then. setColumnIdentifiers fires an event on voipTable's model, which
     * comes back here and skips the shadow branch.
     */
    public void tableChanged(TableModelEvent e)
    {
        // Get the table model of the display table
        DefaultTableModel itemTableModel = (DefaultTableModel)voipTable.getModel();

        // Get the table model of the shadow table
        DefaultTableModel shadowTableModel = (DefaultTableModel)voipShadowTable.getModel();

        // Get the first index changed
        int firstIndex = e.getFirstRow();

        // Get the last index changed
        int lastIndex  = e.getLastRow();

        // Get the event type
        int type = e.getType();

        // If it is a event from the shadow table we will do something ...
        if(e.getSource() == shadowTableModel)
        {
            // What type of event is it?
            switch(type)
            {
                // This is the case when it is an update event
                case TableModelEvent.UPDATE:
                    // Is it a header row change?
                    if(firstIndex < 0 || lastIndex < 0)
                    {
                        // We will have to set it to the initial state
                        itemTableModel.setColumnIdentifiers(new Object[]
                                {
                                    properties.getValueFromKey("VoIP_ID"),
                                    properties.getValueFromKey("VoIP_Number")
                                });
                        break;
                    }

                    // For each index changed we will update
                    for(int i = firstIndex; i <= lastIndex; i++)
                    {
                        // Get the view index associated with the row
                        int viewIndex = sorter.convertRowIndexToView(i);
                        
                        // Just set the value ...
                        itemTableModel.setValueAt(""+(i + 1), viewIndex, 0);
                        itemTableModel.setValueAt(shadowTableModel.getValueAt(i, 0), viewIndex, 1);
                        logger.finest("UPDATE:"+(i+1)+","+shadowTableModel.getValueAt(i, 0));
                    }
                    break;

                // This is the case when it is an insert event
                case TableModelEvent.INSERT:
                    // We will create an empty row to be inserted into the table
                    Object []rowData = new Object[voipTable.getColumnCount()];

                    // For each index changed we will insert
                    for(int i = firstIndex; i <= lastIndex; i++)
                    {
                        logger.finest("INSERT: rowData="+rowData[0]);
                        itemTableModel.insertRow(i,rowData);
                    }
                    break;

                // Other event types change no rows here
                default:
                    break;
            }

            int columns = voipTable.getColumnCount();

            // Renderers are reapplied after every shadow event. Column 0 uses the header renderer
            // for its cells and the other columns use VoipTableCellRenderer. The model-to-view
            // conversion keeps this right if columns are reordered.
            HeaderRenderer hr = new HeaderRenderer();
            VoipTableCellRenderer tcr = new VoipTableCellRenderer();

            // Set the header renderer on every column
            for(int i = 0; i < columns; i++)
            {
                voipTable.getColumnModel().getColumn(i).setHeaderRenderer(hr);
            }

            // Only iterate if we have more than 1 column
            if(columns > 1)
            {
                int viewIndex = voipTable.convertColumnIndexToView(0);
                voipTable.getColumnModel().getColumn(viewIndex).setCellRenderer(hr);

                // Rest is easy
                for(int i = 1; i < columns; i++)
                {
                    // Get the view index
                    viewIndex = voipTable.convertColumnIndexToView(i);
                    
                    voipTable.getColumnModel().getColumn(viewIndex).setCellRenderer(tcr);
                }
            }
        }

        // And finally.
        voipTable.revalidate();
        
        // Invoke later ...
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                logger.finest("voipTable column sizes gettinmg refreshed ...");

                // Refresh the column sizes, based on the columnController assigned to the columns
                TableUtils.setColumnSizes(voipTable, columnControllers);
            }
        });
    }
    
    /**
     * Shuts down all the important plumbing.
     */
    public void shutdown()
    {
        // First stop listening to the shadow table model
        voipShadowTable.getModel().removeTableModelListener(this);

        // Lets get rid of this
        shadowListSelModel.removeListSelectionListener(this);
        
        // Let the base panel shut down
        super.shutdown();
    }

    /**
     * Fills the registration table ...
     */
    protected void fillRegistrationTable()
    {
        // Populate the table column controllers
        columnControllers = new ControllerDefinition[]
        {
            // The id column
            new ControllerDefinition("VoIPNumberId",
                                                                true,
                                                                true,
                                                                true,
                                                                new NumStringColumnComparator(0), // Comparator
                                                                properties.getValueFromKey("VoIP_ID")), // header label
                                                                

            // The number column
            new ControllerDefinition("VoIPNumberBoxDigits",
                                                                false,
                                                                false,
                                                                false,
                                                                new NumStringColumnComparator(1), // Comparator object
                                                                properties.getValueFromKey("VoIP_Number")) // header label
        };
        
        // Set up the registration table properties
        addRegistrationEntry(new WidgetControllerInfo(5,
                                                      null, // Name is not needed for this comp type
                                                      new ControllerDefinition[]
                                                      {
                                                        // The number and unit ids: left unset, every row is read
                                                        new ControllerDefinition("VoIPNumberId", true, true, null),
                                                        new ControllerDefinition("VoIPNumberBoxId", true, true, null),
                                                        // The display label column
                                                        new ControllerDefinition("VoIPNumberBoxDigits",
                                                                                            false,
                                                                                            false,
                                                                                            false,
                                                                                            null, // No comparator
                                                                                            properties.getValueFromKey("VoIP_Number")) // header label                                                                                
                                                      },
                                                      new WidgetInfo(voipShadowTable)));
    }
    
    
    /**
     * Our private table cell renderer
     */
    private class VoipTableCellRenderer extends DefaultTableCellRenderer
    {
        public VoipTableCellRenderer()
        {
            super();
        }
        
        /**
         * Non-string values pass through unchanged. Empty segments between dashes are dropped and
         * a space is added in front, so "-12--34-" renders as " 12-34" before truncation.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // Is the value a string?
            if(value instanceof String)
            {
                // Make a string buffer with a space at the beginning
                StringBuffer sb = new StringBuffer(" ");

                // We will split this string with a - .. we will also make sure that "" are ignored ...
                String []subStrings = ((String)value).split("-");

                // Process
                for(String s : subStrings)
                {
                    // We don't do anything with the length == 0 strings
                    if(s.length() == 0) continue;

                    // Is our buffer already long enough?
                    if(sb.length() > 1)
                    {
                        // We will append a -
                        sb.append("-"+s);
                    }
                    else
                        sb.append(s);

                }
                
                value = ellipseTruncate(table, sb.toString(), row, column);
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Helper function to ellipse truncate a string so it fits in a table cell
     * @param table the table holding the cell
     * @param originalString the string to process
     * @param row the row of the cell
     * @param column the column of the cell
     * @return the string, cut and ended with "..." if it is too wide for the cell
     */
    private String ellipseTruncate (JTable table, String originalString, int row, int column)
    {
        // The usable width is the cell width minus the 9-pixel padding minus the width of "...".
        // For a 100-pixel cell with 3-pixel dots this is 100 - 9 - 9 = 82. Empty strings, and
        // cells no wider than padding plus dots, come back unchanged.
        StringBuffer destination = new StringBuffer(originalString);
        FontMetrics fm = table.getFontMetrics(table.getFont());
        int dotsMinWidth = 3 * fm.charWidth('.');

        // Get the cell rect of row column itself to get the maximum width
        Rectangle cellRect = table.getCellRect(row,column,false);

        // Initialize our max width
        int maxWidth = cellRect.width - padding - dotsMinWidth;
        boolean foundCut = false;
        int cutPos;

        // Validate
        if (maxWidth > 0 && originalString != null && !originalString.isEmpty() &&
            fm.charsWidth (originalString.toString().toCharArray(), 0, destination.length ()) > maxWidth)
        {
            // Takes the longest prefix that is strictly narrower than maxWidth. Since maxWidth >
            // 0, cutPos 0 always qualifies, so a cut is always found and the worst case is "..."
            // alone.
            for (cutPos = destination.length ();  cutPos >= 0; cutPos--)
            {
                if (fm.charsWidth (destination.toString().toCharArray (), 0, cutPos) < maxWidth)
                {
                    foundCut = true;
                    break;
                }
            }
            if (foundCut)
            {
                destination = new StringBuffer (destination.substring (0, cutPos) + "...");
            }
        }
        return (destination.toString ());
    }


    private javax.swing.JTable voipShadowTable;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JTable voipTable;

}
