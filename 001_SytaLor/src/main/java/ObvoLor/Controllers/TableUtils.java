package ObvoLor.Controllers;

import ObteTo.UITypes.ControllerDefinition;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Helper routines for table column headers and column sizing
 */
public class TableUtils {

	/** Selects the adaptive algorithm for column sizing */
	public final static int ADAPTIVE_ALGORITHM = 0;
	
	/** Selects the algorithm for column sizing that tries to always display the maximum width */
	public final static int MAX_WIDTH_FOR_DISPLAY = 1;
	
	public static void setColumnHeaderAttributes(DefaultTableModel model, ControllerDefinition[] cdz){
		ArrayList<String> labels = new ArrayList<String>();
		// For each element type in the definition list
		for(ControllerDefinition defn : cdz){
			// For each property of the element
			if(defn.getTableTitle() != null) {	   
				labels.add(defn.getTableTitle());				
			}
		}
		
		model.setColumnIdentifiers(labels.toArray(new String[0]));
	}
	
	


	
	/**
	 * Picks column sizes using the maximum width for display algorithm.
	 * @param table
	 * @param definitions
	 */
	public static void setColumnSizes(JTable table, ControllerDefinition[] definitions){
		setColumnSizes(table, definitions, MAX_WIDTH_FOR_DISPLAY);
	}
	
	/**
	 * This method picks good column sizes based on the widths of the header and the cells.
	 * @param table
	 * @param definitions
	 * @param columnSizing - selects the sizing algorithm used for columns with a limited minimum width
	 */
	public static void setColumnSizes(JTable table, ControllerDefinition[] definitions, int columnSizing) {
		// Get reference to the column header - this can be null in some configurations
		JTableHeader th = table.getTableHeader();
		TableCellRenderer tcr = null;
		if(th != null){
			tcr = th.getDefaultRenderer();
		}
		TableColumn tc = null;
		TableColumnModel tcm = table.getColumnModel();
		TableCellRenderer cr;
		int headerWidth = -1;
		int cellWidth =-1;
		Component comp = null;
		Object value = null;
		TableModel m = table.getModel();
		boolean useMin= false;
		int margin = 5;
		int obj;
		int max;
		int min;
		int minWidth;
		int maxWidth;
		// Let's start at the end...
		int rowCount = m.getRowCount();

		// Columns are walked in view order; obj holds the model index used to read cell values.
		for (int i=tcm.getColumnCount()-1; i>=0; i--) {
			tc = tcm.getColumn(i);
			obj = tc.getModelIndex();
			headerWidth = -1;
			cellWidth = -1;
			// Use the column's own header renderer if it has one
			// If not use the default one of the table header
			cr = tc.getHeaderRenderer();
			if(cr == null){
				cr = tcr;
			}

			
			if(cr != null){
				comp = cr.getTableCellRendererComponent(table,
						tc.getHeaderValue(), false, false, -1, i);

				headerWidth = comp.getPreferredSize().width;				
			}

			
			// Now check of the widths of the cells
			for(int j = rowCount -1; j >= 0; j--){


				cr = table.getCellRenderer(j, i);

				value = m.getValueAt(j, obj);

				comp = cr.getTableCellRendererComponent(table,
						value,
						false, false, j, i);
				cellWidth = Math.max(cellWidth, comp.getPreferredSize().width);

			}
			
			useMin = false;

			// Check off whether we have to use a limited minimum or we can set the column wider - assumes we dont have anything potentially needing a very large space.
			// So as to allow for a truncated/pattern view otherwise...
			if(definitions.length == tcm.getColumnCount()){
				useMin = definitions[obj].useMinWidth();
			}

			// obj is reused as the minimum width, which is the widest cell alone.
			obj = cellWidth;
			max = Math.max(headerWidth, cellWidth);
			// Case where nothing was found
			if(max == -1){
				// With neither a header renderer nor rows, both widths become 4, giving 9 after
				// the margin.
				max = 4;
				obj = 4;
			}
			// With a header but no rows, the minimum falls back to the header width.
			if(obj == -1){
				obj = max;
			}
			min = obj;
			minWidth = min+margin;
			maxWidth = max+margin; 
			if(useMin){
				// Min width Must not exceed packed width if it is to cause an effect...
				tc.setMinWidth(minWidth);
				// Limit the max width to the widest content
				tc.setMaxWidth(maxWidth);

				// Default mode
				if(columnSizing == MAX_WIDTH_FOR_DISPLAY){
					
					tc.setPreferredWidth(maxWidth);

					
				}else {
	
					// Adaptive pick of the preferred width wrt to the minimum and the maximum desired size
					// Uses a margin of 30 pixels. If maximum and minimal are within this margin the maximum width is preferred,
					// otherwise three quarters of the difference between them.
					int candidate = (maxWidth - minWidth);
	
					// For minWidth 25 and maxWidth 165 the candidate is 140 and the preferred
					// width 105. TableColumn clamps the preferred width into the min/max range, so
					// for minWidth 45 and maxWidth 105 the result 45 stays at the minimum.
					if(candidate <= 30){
						tc.setPreferredWidth(maxWidth);
					}else if(candidate > 30){
						tc.setPreferredWidth((int)(candidate* 0.75));
					}
				}
			}else{
				// packed mode: no upper bound - the preferred size is based on the size of the content.
				tc.setMinWidth(minWidth);
				// No maximum width is set, so the column can grow beyond its content.
				tc.setPreferredWidth(maxWidth);
				
			}		
		}  
	}
	

	
}
