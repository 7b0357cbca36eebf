/*
 * Draws table header cells so they grey out with a disabled table, with a leading space, an etched
 * border and the look-and-feel header background.
 */
package ObvoLor.Controllers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom renderer for table headers. This class changes the appearance of the
 * header so it follows the enabled state of the table.
 */
public class HeaderRenderer extends DefaultTableCellRenderer 
{
    /**
     * @see DefaultTableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, 
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int col) {
        if (table.isEnabled())
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        else
        {
            // Fixed greys used when the table is disabled; the cell renderer uses the same pair,
            // so headers and cells match.
            setForeground(new Color(150,150,150));
            setBackground(new Color(230,230,230));
        }
    
        // A null value renders as a single space; otherwise the space is prefixed to the value's
        // text.
        String leftSpacedValue = " ";
        if (value != null)
        {
            leftSpacedValue = leftSpacedValue + value;
        }

        JComponent comp = (JComponent)super.getTableCellRendererComponent(table, leftSpacedValue, isSelected, hasFocus, row, col);
        comp.setBorder(BorderFactory.createEtchedBorder());
        if (!isSelected)
        {
            // For unselected headers this replaces the background chosen above, so the enabled
            // state shows through the foreground colour.
            comp.setBackground(UIManager.getColor("TableHeader.background"));
        }
        return comp;
    }
}
