/*
 * Sorts the rows of a JTable's DefaultTableModel in place when a header column is clicked, and
 * keeps maps from original row and column positions to current ones. A click is deferred with
 * invokeLater, turned into a model column through colModelToView, given a direction by
 * isAscendingOrder and handed to sortAllRowsBy. The first sort takes a shallow copy of the data
 * vector. After each sort every row is found in that copy by identity to refresh modelToView, and
 * the selected row is reselected at its new place. Column drags update colModelToView, and
 * clearRows drops the row map and copy so the next sort starts over.
 */
package ObvoLor.SortUtils;

import ObteTo.UITypes.ControllerDefinition;

import Utils.Comparators.LexicalColumnComparator;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Supports sorting the model by a given column by clicking the column header.
 * Note that currently sorting by multiple columns is not allowed.
 * In order to support sorting the copy of the Vector data must be stored all the time. 
 */

public class TableSorter {
	
	/**
	 * Per-column settings indexed by model column; only their custom comparators are used, and the
	 * array must be set before any sort.
	 */
	private ControllerDefinition columnDefs[] = null;
	private JTable table = null;
	private boolean isCurrColAscending = true;
	/**
	 * Column of the last direction lookup; -1 means no sort has run yet, which makes the first
	 * sort build the maps and take the snapshot.
	 */
	private int prevColumnSorted = -1;
	private MouseListener mouseListener = new MouseHandler();
	private TableColumnModelListener columnModelListener = new TableColumnModelHandler();

	//Mapping from the original model to the displayed model
	//Inorder to render the rows in a JTable properly
	private int modelToView [] ;
	/**
	 * colModelToView[model column] holds that column's current view position; modelToView likewise
	 * maps a row's index in cloneModelData to its current row. Both are null until first needed.
	 */
	private int colModelToView [] ;
	/**
	 * Shallow copy of the data vector taken before the first sort; its row objects are the same
	 * ones the model holds, which lets rows be matched by identity.
	 */
	private Vector cloneModelData = null;
	protected static Logger logger = Logger.getLogger(TableSorter.class.getName());
	
	public TableSorter() {
	}
	
	public TableSorter(JTable table,ControllerDefinition[] columnDefs)
	{
		setTable(table);
		this.columnDefs = columnDefs;
	}
	
	/**
	 * Clears all the rows from it, but preserves the 'ColumnHeaders' and the 'table' as is. 
	 */
	public void clearRows() {
		if (table != null) {
			// Rows are removed one at a time from the front until none are left.
			while (((DefaultTableModel) table.getModel()).getRowCount() > 0) 
				((DefaultTableModel) table.getModel()).removeRow(0);
		}
		if(cloneModelData != null){
			cloneModelData.clear();
			cloneModelData = null;
		}
		// colModelToView is kept because the columns stay; with the copy and the row map gone, the
		// next sort takes a fresh snapshot.
		modelToView = null;
	}
	
	public ControllerDefinition[] getColumnDefs() {
		return columnDefs;
	}

	public JTable getTable() {
		return table;
	}

	public void setColumnDefs(ControllerDefinition[] columnDefs) {
		this.columnDefs = columnDefs;
	}

	public void setTable(JTable table) {
		this.table = table;
		if(table != null) {
			this.table.getTableHeader().addMouseListener(mouseListener);
			this.table.getTableHeader().getColumnModel().addColumnModelListener(columnModelListener);
		}
	}

	public LexicalColumnComparator getColumnComparator(int colIndex, boolean isAscending){
		LexicalColumnComparator colComparator = null;
		// A custom comparator is used when the index falls within columnDefs and one is set, and
		// its direction is set on that shared object; otherwise a new lexical comparator is built
		// for the index.
		if(colIndex < columnDefs.length)
			colComparator = columnDefs[colIndex].getCustomComparator();
		if(colComparator == null)
			colComparator = new LexicalColumnComparator(colIndex, isAscending);
		else
			colComparator.setAscending(isAscending);
		return colComparator;
	}
	
	private void initializeModelToViewMap(){
		// Identity maps are sized from the current row and column counts; a map that already
		// exists is left as it is.
		if(modelToView == null) {
			DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
			modelToView = new int[tableModel.getRowCount()];
			for (int ii = 0; ii < tableModel.getRowCount(); ii++) {
				modelToView[ii] = ii;
			}
		}
		
		if(colModelToView == null) {
			TableColumnModel columnModel  = table.getColumnModel();
			colModelToView = new int[columnModel.getColumnCount()];
			for (int ii = 0; ii < columnModel.getColumnCount(); ii++) {
				colModelToView[ii] = ii;
			}
		}
	}
	private void updateModelToViewColumnMap(int mStartIndex, int mEndIndex) {
		
		if(colModelToView == null) {
			TableColumnModel columnModel  = table.getColumnModel();
			colModelToView = new int[columnModel.getColumnCount()];
			for (int ii = 0; ii < columnModel.getColumnCount(); ii++) {
				colModelToView[ii] = ii;
			}
		}

		// Even a no-op move builds the map above first.
		if(mStartIndex == mEndIndex )
			return;
		int min = mStartIndex < mEndIndex ? mStartIndex : mEndIndex;
		int max = mStartIndex < mEndIndex ? mEndIndex : mStartIndex;
		
		//The moved column takes the target index, the columns in between shift by one
		if(mStartIndex < mEndIndex ){
			// Moving from 1 to 3 on the identity map [0,1,2,3]: entry 1 becomes 3, and entries 2
			// and 3 drop to 1 and 2, giving [0,3,1,2].
			for (int ii = 0; ii < colModelToView.length; ii++) {
				if(colModelToView[ii] == mStartIndex)
					colModelToView[ii] = mEndIndex;
				else if(colModelToView[ii] > min && colModelToView[ii] <= max) {
					colModelToView[ii] = colModelToView[ii] - 1;
				}
			}
		} else  if(mStartIndex > mEndIndex ){
			// Moving from 3 to 1 on [0,1,2,3]: entry 3 becomes 1, and entries 1 and 2 rise to 2
			// and 3, giving [0,2,3,1].
			for (int ii = 0; ii < colModelToView.length; ii++) {
				if(colModelToView[ii] == mStartIndex)
					colModelToView[ii] = mEndIndex;
				else if(colModelToView[ii] >= min && colModelToView[ii] < max) {
					colModelToView[ii] = colModelToView[ii] + 1;
				}
			}
		}
	}
	
	public int convertRowIndexToModel(int viewRowIndex)
	{
		if(modelToView != null) {
			// Reverse lookup by linear search: returns the snapshot index whose current row equals
			// viewRowIndex, or the index unchanged when there is no map or no match.
			for (int jj = 0; jj < modelToView.length; jj++) {
				if(modelToView[jj] == viewRowIndex)
					return jj;
			}			
		}
		return viewRowIndex;
	}
	public int convertRowIndexToView(int modelRowIndex)
	{
		// Direct lookup; indexes past the end of the map are returned unchanged.
		if(modelToView != null && modelRowIndex < modelToView.length )
			return modelToView[modelRowIndex];
		return modelRowIndex;
	}
	public int convertColIndexToModel(int viewColIndex)
	{
		if(colModelToView != null) {
			// Same reverse search over the column map, finding the model column now shown at
			// viewColIndex.
			for (int jj = 0; jj < colModelToView.length; jj++) {
				if(colModelToView[jj] == viewColIndex)
					return jj;
			}			
		}
		return viewColIndex;
	}
	
	private void printCloneData() {
		// Builds the output only when FINEST logging is on.
		if(logger.isLoggable(Level.FINEST)) {
			if (cloneModelData != null) {
				Vector aRow;
				for (int i = 0; i< cloneModelData.size(); i++) {
					aRow = (Vector)cloneModelData.get(i);
					String row = "";
					for (int j = 0; j < aRow.size(); j++) {
						row = row + "  \"" + aRow.get(j) + "\"";
					}
					logger.finest(row);
				}
			} else 
				logger.fine("***********cloneModelData is NULL***********");
	
		}
	}
	private int findOldRowBeforeSort(Vector row) {
		if(cloneModelData != null) 
			for (int ii = 0; ii < cloneModelData.size(); ii++) {
				Vector myRow = (Vector)cloneModelData.get(ii);
				// Compares references, not contents, so two rows with equal values stay distinct;
				// -1 means the row was not in the snapshot.
				if(myRow == row)
					return ii;
			}
		return -1;
	}
	public void sortAllRowsBy(int colIndex, boolean isAscending) {
		if(table != null) {
			DefaultTableModel tableModel = (DefaultTableModel) table.getModel();
			Vector data = tableModel.getDataVector();
			
			// The snapshot is taken only on the first sort or after clearRows, so modelToView
			// always relates the snapshot order to the latest order, not just to the previous one.
			if(prevColumnSorted == -1 || cloneModelData == null) {
				initializeModelToViewMap();
				cloneModelDataVector(data);
			}
			
			// Because the vector is sorted in place, view rows and data indexes coincide, so the
			// selected row object can be read straight from data and found again after sorting.
			int selectedMIndex = table.getSelectionModel().getMinSelectionIndex();
			logger.finest("sortAllRowsBy(Begin): " + toString() + "  colIndex=" + colIndex + " selectedMIndex=" + selectedMIndex);
			Vector selectedRow =  null;
			
			if(selectedMIndex >= 0)
				selectedRow = (Vector)data.get(selectedMIndex);
			
			logger.finest("Before Sort=========");
			printModelToViewMap();
			printTable(table);
			
			// Sorts the model's own data vector, so the model row order itself changes;
			// fireTableDataChanged then makes the table redraw.
			Collections.sort(data, getColumnComparator(colIndex, isAscending));

			logger.finest("After Sort==========");
			printTable(table);
			tableModel.fireTableDataChanged();
			// Stores the opposite of the direction just used, so the next click on the same column
			// reverses it.
			flipCurrSortingOrder(isAscending);
			
			int newSelectionIndex = -1;
			logger.finest("Printing cloneModelData");
			printCloneData();
			
			for(int ii = 0; ii < data.size(); ii++) {
				Vector myRow = (Vector)data.get(ii);
				
				if(selectedRow != null && selectedRow == myRow)
					newSelectionIndex = ii;
				
				int oldRowIndex = findOldRowBeforeSort(myRow);
				// A row missing from the snapshot, such as one added after it was taken, is only
				// logged and gets no map entry.
				if(oldRowIndex == -1) {
					logger.warning("********** Couldn't find row Index  in the old data for currRow " + ii );
				} else {
					modelToView[oldRowIndex] = ii;
				}
			}
			
			printModelToViewMap();
				
			// Reselects the moved row and scrolls its first cell into view.
			if(newSelectionIndex != -1) {
				table.getSelectionModel().setSelectionInterval(newSelectionIndex,newSelectionIndex);
				Rectangle cellRect = table.getCellRect(newSelectionIndex,0,true);
				table.scrollRectToVisible(cellRect);
			}
			logger.finest("sortAllRowsBy(End):" + toString());
		}
	}
	private void cloneModelDataVector(Vector data) {
		// Vector.clone copies the list but not the row vectors inside it.
		cloneModelData = (Vector) data.clone();
	}
	
	public void printTable(JTable viewTable) {
		if(logger.isLoggable(Level.FINEST)) {
			if (table != null) {
				DefaultTableModel tableModel = (DefaultTableModel) viewTable.getModel();
				String row;
				int numRows = tableModel.getRowCount();
				int numQueries = tableModel.getColumnCount();
				int ii, jj;
				for (ii = 0; ii< numRows; ii++) {
					row = "";
					for (jj = 0; jj < numQueries; jj++) {
						row = row + "\""  + tableModel.getValueAt(ii,jj) + "\"" + "    ";
					}
					logger.finest(row);
				}
			} else
				logger.warning("Table is null");
		}
	}
	
	public void printModelToViewMap() {
		if(logger.isLoggable(Level.FINEST)) {
			if(modelToView != null) {
				for (int ii = 0; ii < modelToView.length; ii++) {
					logger.finest("modelToView[" + ii + "]=" + modelToView[ii]);
				}
			}
		}
	}
	public void printColModelToViewMap() {
		if(logger.isLoggable(Level.FINEST)) {
			if(colModelToView != null) {
				for (int ii = 0; ii < colModelToView.length; ii++) {
					logger.finest("colModelToView[" + ii + "]=" + colModelToView[ii]);
				}
			}
		}
	}

	public boolean isAscendingOrder(int colIndex) {
		// A column other than the last one resets the flag to false and becomes the last column.
		// Trace: a first click on column 2 sorts with false and the flip stores true; a second
		// click sorts with true; a click on column 0 starts again with false. Call this before
		// sortAllRowsBy, which flips the flag.
		if(prevColumnSorted == -1 || prevColumnSorted != colIndex) {
			isCurrColAscending = false;
			prevColumnSorted = colIndex;
 		}
		return isCurrColAscending;
	}
	
	public void flipCurrSortingOrder(boolean isAscending) {
		isCurrColAscending = !isAscending;
	}
	
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Calss:" + getClass().getName());
        buf.append(" isCurrColAscending: " + isCurrColAscending);
        buf.append(" prevColumnSorted: " + prevColumnSorted);
        return buf.toString();
    }

	/**
	 * Used only as a column model listener; being a JTableHeader it already implements that
	 * interface, and super.columnMoved keeps the header's own handling.
	 */
	private class TableColumnModelHandler extends JTableHeader {

        public void columnMoved(TableColumnModelEvent e) {
        	super.columnMoved(e);
        	// Move events whose two indexes are equal, such as those fired while a column is
        	// dragged, change nothing.
        	if(e.getFromIndex() != e.getToIndex()) {
        		logger.finest("TableSorter:TableColumnModelHandler--------------------->" + e);
        		updateModelToViewColumnMap(e.getFromIndex(), e.getToIndex());
        		printColModelToViewMap();
        	}
        }
	}
	
	private class MouseHandler extends MouseAdapter {
		public void mouseClicked(final MouseEvent e) {
			// The sort is deferred to a later turn of the event queue; the clicked x position
			// gives the view column, which is mapped to a model column before sorting.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					logger.finest("TableSorter:MouseHandler--------------------->" + e);
					int viewColumn = ((JTableHeader)e.getSource()).getColumnModel().getColumnIndexAtX(e.getX());
    				int column = convertColIndexToModel(viewColumn);
    				sortAllRowsBy(column, isAscendingOrder(column));
				}
			});
		}
	}
	
}
