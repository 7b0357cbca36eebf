package ObvoLor.Controllers;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Class to wrap a table cell renderer, and make sure that the
 * returned component has the same enabled state as the parent
 * table.
 */
public class RespectEnabledTableCellRendererWrapper implements TableCellRenderer
{

    /**
     * Every call is delegated to this renderer. The wrapper only adjusts enabled state and
     * selection.
     */
    private TableCellRenderer renderer;
    
    /**
     * Construct the wrapper.
     * 
     * @param renderer - renderer to use
     */
    public RespectEnabledTableCellRendererWrapper(TableCellRenderer renderer)
    {
        this.renderer = renderer;
    }

    /**
     * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, 
         boolean isSelected, boolean hasFocus, int row, int col)
    {
        //Get component from renderer...make sure it returns a JComponent
        JComponent c = (JComponent)renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        
        //Clear table selection if selected and table disabled
        if (isSelected && !table.isEnabled())
        {
            // This changes table state, not just appearance, so a disabled table never keeps a
            // selection.
            table.clearSelection();
        }
        
        //Compare table and component enabled state...take appearance of table
        if (c.isEnabled() != table.isEnabled())
        {
            // Renderers often reuse one component for every cell, so the state must be set on each
            // call.
            c.setEnabled(table.isEnabled());
        }
        
        //Return component
        return c;
    }
}
