package ObvoLor.Controllers;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for table cells. This class indents the contents of a cell with a
 * leading space and can truncate long text with an ellipsis.
 */
public class IndentedCellRenderer extends DefaultTableCellRenderer 
{
    //Flag for whether or not to ellipse text that's too long
	//If not enabled, just truncate to fit and let the truncation
	//speak for itself
    boolean ellipseEnabled = false;
    
    //Amount to left-pad cell text by
    static final int padding = 9;
    
    public synchronized void setEllipseEnabled(boolean enabled)
    {
    	ellipseEnabled = enabled;
    }
    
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
            setForeground(new Color(150,150,150));
            setBackground(new Color(230,230,230));
        }
    	
        // A leading space indents every cell, and null renders as a single space.
        String text = new String(" ");
        if (value != null)
        {
            text = text + value;
        }
        
        if(ellipseEnabled)
        {
        	// Width is measured on the padded text, so the leading space counts toward the fit.
        	text = ellipseTruncate(table,text,row,col);
        }

        JComponent comp = (JComponent)super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, col);
        return comp;
    }

    /**
     * Truncates the text so it fits into the given cell, appending an ellipsis.
     */
    private String ellipseTruncate(JTable table, String value, int row, int col)
    {
    	StringBuffer sb = new StringBuffer(value);
    	FontMetrics fontMetrics = table.getFontMetrics( table.getFont() );
    	
		int sizeOfEllipse = fontMetrics.charWidth('.')*3;
		// This is the space left for text. For example, a 100 px cell with 7 px dots leaves
		// 100-9-21 = 70 px.
		int cellWidth = table.getCellRect(row,col,false).width-padding-sizeOfEllipse;

		// Text that already fits, or a cell too narrow for any text, is returned unchanged.
		if(cellWidth > 0 && value != null && !value.isEmpty() 
				&& fontMetrics.charsWidth(value.toString().toCharArray(),0,sb.length())>cellWidth)
        {
			boolean found = false;
			
            int i=0;
            // Walks back from the full length to the longest prefix strictly narrower than the
            // limit. A zero-length prefix has width 0, so a positive limit is always met.
            for(i=sb.length();i>=0;i--)
			{
            	//Find at what point the string fits into the given cell space
				if(fontMetrics.charsWidth(sb.toString().toCharArray(),0,i) < cellWidth){
					found = true;
					break;
				}
			}
            if(found)
            {
				sb = new StringBuffer(sb.substring(0,i)+"...");
            }
        }
		
		return sb.toString();
    }    
}
