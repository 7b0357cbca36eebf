package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;
import ObvoLor.SortUtils.TableSorter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.GlobalContextDefinition;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Represents all the displayed elements and their influence on the corresponding data elements. It covers a rectangular area of GUI.
 *
 */
public class TableController extends BaseController implements ListSelectionListener, TableModelListener {

	protected JTable table;
	protected DefaultTableModel model;
	protected ArrayList<Collection<NameVal>> rowIndexList;
	private Collection<ControllerDefinition> displayList;
	private ArrayList<ControllerDefinition> columnControllers;
	protected boolean isSorted; // Determines whether the list is sorted automatically on the index
	protected TableSorter sorter;
	private boolean doneResizing;
	protected GlobalContextDefinition globalContextFetch = null; // optional



	/**
	 * Constructor
	 */
	public TableController(BaseElement_2 eframe, Object obj, ControllerDefinition[] dataz, ControllerDefinition[] cdz, Object[] optional){
		super(eframe, obj, dataz,cdz);
		// obj must be a JTable backed by a DefaultTableModel, otherwise the casts throw
		// ClassCastException.
		table = (JTable)obj;
		model = (DefaultTableModel) table.getModel();
		rowIndexList = new ArrayList<Collection<NameVal>>();
		displayList = new ArrayList<ControllerDefinition>();
		columnControllers = new ArrayList<ControllerDefinition>();
		isSorted = false;
		// optional[0] must be a Boolean (a null one fails on unboxing) and optional[1] a
		// GlobalContextDefinition. A null or short array keeps the defaults.
		if(optional != null){
			if(optional.length > 0){
				isSorted = (Boolean)optional[0];				
			}
			
			if(optional.length > 1){
				globalContextFetch = (GlobalContextDefinition) optional[1];
			}
		}

		table.setAutoCreateRowSorter(false);
		// Setting the column identifiers makes the table rebuild its columns, so the renderers are
		// installed afterwards on the new columns.
		setColumnAttributes(cdz);
		sorter = new TableSorter(table, cdz);
		// The existing selection model is wrapped, and selection changes go to both the wrapper
		// and the wrapped model.
		table.setSelectionModel(this.new CustomDefaultListSelectionModel(table.getSelectionModel()));
		setRenderers();
		
	}



	@Override
	public void initialize() {
		super.initialize();
		// Now we are up and running - let's see if we have to have a default sort
		// This is deferred to the event dispatch thread so that the table is laid out first.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// This check runs when the deferred task executes, so rows loaded by then are
				// counted.
				if(table.getRowCount() == 0){
					// Table is empty - nothing to do
					return;
				}

				if(isSorted == true){
					sorter.sortAllRowsBy(0, true);
				}
			}
			
		});
	}



	public void setRenderers(){
		TableCellRenderer csr;
		int colCount = table.getColumnCount();
		csr = new HeaderRenderer() ;

		TableCellRenderer cellRenderer;
		IndentedCellRenderer idr = new IndentedCellRenderer();				
		idr.setEllipseEnabled(true);

		for (int k = 0; k < colCount; k++) {
			table.getColumnModel().getColumn(k).setHeaderRenderer(csr); 
		}


		// With a single column no cell renderer is set. Otherwise column 0 cells use the header
		// renderer and the remaining columns share one IndentedCellRenderer.
		if(colCount>1){
			cellRenderer = csr;
			table.getColumnModel().getColumn(0).setCellRenderer(cellRenderer);
			cellRenderer = idr;
			for (int i = 1; i < colCount; i++) {
				table.getColumnModel().getColumn(i).setCellRenderer(cellRenderer);
			}

		}
	}


	/**
	 * Instance of the generic data fetching interface. 
	 * This thin layer of adapter behaviour records, for every returned entry of the first data attribute,
	 * its context collection as the index values of a table row.
	 * @param resId - in: the resource identifier used for the fetch.
	 * @param ctxtDataz - in: the context related NameValue list which will be used for the data fetch.
	 * @return - returns the list of fetched names-values as per the results held in the structures.
	 */
	@Override
	protected GuiDataBunch getData(Integer resId, Collection<NameVal> ctxtDataz){
		GuiDataBunch fetchedDataz = null;
		fetchedDataz = super.getData(resId, ctxtDataz);

		Collection<NameVal> globalCtxt = baseElement.getGlobalContextCollection();
		ArrayList<ControllerDefinition> dzList = new ArrayList<ControllerDefinition>(dataList);
		int cntrIdx = 0;
		// The first data definition decides which fetched entries open a table row. An empty
		// dataList throws here.
		ControllerDefinition cntrDefn = dzList.get(cntrIdx);
		if(fetchedDataz.size() > 0){
			// Here if we have something interesting in there. so for optional background attributes - check here whether the global context definition is present 
			// and see whether there is a context variable in the returned elements.

			GuiDataEntry ndv = fetchedDataz.getEntryAt(0);
			NameVal globalVal = fetchGlobalContextDefinition(ndv);
			if(globalVal != null){
				// The value is removed, then added, so an equal name-value already in the global
				// context is replaced by the newly fetched one.
				globalCtxt.remove(globalVal);
				globalCtxt.add(globalVal);
			}

		}
		Collection<NameVal> indexValues = null;
		// This only appends to rowIndexList; one entry is added for every fetched entry of the
		// first data attribute.
		for(GuiDataEntry me: fetchedDataz.getEntries()){
			// For each entry in the data list check off against our controller info and set data as needed
			// Do those that look like they might be for index purposes and add to the row array at this point.

			if(me.getAttributeName().equalsIgnoreCase(cntrDefn.getElemNameValObj().getName())){
				// Here an attribute that we would like to use indexing as for the table is found so lets have that over and keep it 
				// For future check off against
				indexValues = me.getContextCollection();
				rowIndexList.add(indexValues);
			}

		}

		if(rowIndexList.isEmpty()){
			// Here if there is no data at this time - get out right away.
			return fetchedDataz;
		}

		return fetchedDataz;	  
	}




	private void setColumnAttributes(ControllerDefinition[] cdz) {
		ArrayList<String> labels = new ArrayList<String>();
		String colStr = null;
		// For each element type in the definition list
		for(ControllerDefinition defn : cdz){
			// For each property of the element
			colStr = defn.getTableTitle();
			// Definitions without a title get no column. Columns follow cdz order, and index
			// definitions are collected in the same order because their values fill the leading
			// columns of inserted rows.
			if(colStr != null) {	  
				columnControllers.add(defn); // Maintains list of column definitions for resizing

				labels.add(colStr);
				if(defn.isIndex()){
					displayList.add(defn);
				}
			}
		}
		model.setColumnIdentifiers(labels.toArray(new String[0]));
	}


	@Override
	/**
	 * Resizes the columns to fit their content once the table model has changed.
	 */
	public void tableChanged(final TableModelEvent e) {
		logger.finest("tableChanged: Called");
		String msg = getClass().getName()+":tableChanged():"+e.getColumn()+":"+e.getFirstRow()+":"+e.getLastRow()+":"+e.getType();
		logger.finest(msg);
		synchronized(this){
			// Avoid double invocations - bit of a hack but it is worth a try
			doneResizing = false;
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				synchronized(TableController.this){
					// Avoid double invocations - bit of a hack but it is worth a try
					if(doneResizing == true){
						return;
					}
					String msg = getClass().getName()+":tableChanged():run():"+e.getColumn()+":"+e.getFirstRow()+":"+e.getLastRow()+":"+e.getType();
					logger.finest(msg);
					// Fit the columns automatically
					TableUtils.setColumnSizes(table, columnControllers.toArray(new ControllerDefinition[0]));
					doneResizing = true;
				}
			}
		});

	}



	private boolean stringsMatch(String[] rowValz, String[] checkZ){
		boolean match = true;

		if(rowValz.length == checkZ.length){
			for(int i = 0; i < rowValz.length; i++){
				if(!rowValz[i].equals(checkZ[i])){
					match = false;
					break;
				}
			}
		}else{
			match = true;
		}
		return match;
	}


	/**
	 * Finds the row number of the corresponding local index value by searching through the reference name-value set collection:
	 * @param ndv - the data entry whose context values identify the row
	 * @return the row-number to be used for this element list...
	 */
	private int findRowNumber(GuiDataEntry ndv) {
		// A stored row index matches when each of its name-values is found in the entry's context
		// and is identical to it. Extra context values in the entry are ignored.
		int row = 0;
		int rowCount = model.getRowCount();
		int rowIdx = 0;
		NameVal buildVal = null;
		NameVal fetchVal = null;
		boolean idxMatch = true; 
		ArrayList<NameVal> argList = new ArrayList<NameVal>(ndv.getContextCollection());
		for(int i=0;i<rowIndexList.size();i ++ ){
			ArrayList<NameVal> ndvList = new ArrayList<NameVal>(rowIndexList.get(i));

			// Now compare the two lists -- on a by element basis - break if a mismatch is found so that we can keep on going.
			// Not an overall list comparison as there is no index against which to check off - order should be OK to compare 
			idxMatch = true;

			for(int j = 0; j < ndvList.size(); j++){

				fetchVal = ndvList.get(j);
				rowIdx = argList.indexOf(fetchVal);

				if(rowIdx >= 0){
					// Position found in the argument list
					buildVal = argList.get(rowIdx);
					idxMatch = fetchVal.isIdentical(buildVal);

					if(!idxMatch){
						break;
					}
				}else{
					// Failed to find the corresponding element - no match here
					idxMatch = false;
					break;
				}
			}
			if(idxMatch == false){
				continue;
			}
			// Here found a line to use
			row = i;
			if (logger.isLoggable(Level.FINEST)) logger.finest("findRowNumber: Internal Index = "+row);
			break;

		}
		// rowIndexList can run ahead of the model, because getData appends before paintUpdate
		// inserts. With 3 model rows and a match at stored index 3, the 3 is returned unconverted
		// and paintUpdate takes it as the row to insert.
		if(row < rowCount){
			// Apply table sorting to row position
			row = sorter.convertRowIndexToView(row);

			if (logger.isLoggable(Level.FINEST)) logger.finest("findRowNumber: Convert from internal number to view "+row);
			
		}

		return row;		
	}
	
	/**
	 * As for the function findRowNumber but returning the actual arrays of name values that are the retrieved and filled in index values. 
	 * @param arg - input from table line
	 * @return - resultant value array if one exists...
	 */
	private String[] getRowIndexValues(GuiDataEntry arg){
		// The result holds one slot per index definition, in displayList order. It is null as soon
		// as any index value is missing from the context.
		String[] valz = new String[displayList.size()];
		ArrayList<NameVal> ndvList = new ArrayList<NameVal>(arg.getContextCollection());
		
		int cntr = 0;
		NameVal nmv;
		for(ControllerDefinition dfn: displayList){
			// Pick up the definition for this item and extract the index value from the incoming list of attributes
			// We assume that there is going to be just one thing in there!
			
			int idx = ndvList.indexOf(dfn.getElemNameValObj());
			if(idx >= 0){
				nmv = ndvList.get(idx);
			}else{
				// Should not be here if the data is consistent in that the requested index values are being returned
				nmv = null;
				valz = null;
				break;
			}
			valz[cntr] = nmv.getValue();
			cntr = cntr + 1;
		}


		return valz;		
	}


	@Override
	protected boolean doUpdateCheck(GuiDataEntry gdz){
		boolean retVal = true;
		int col = 0;
		int colCount = model.getColumnCount();
		String triggerName = gdz.getAttributeName();
		String triggerValue = gdz.getAttributeValue();
		logger.finest("doUpdateCheck===");
		logger.finest("triggerName="+triggerName+"  triggerValue="+triggerValue);
		int row = findRowNumber(gdz);
		String modelValue = null;
		ArrayList<ControllerDefinition> dzList = new ArrayList<ControllerDefinition>(dataList);
		// The lookup is by definition name; attributes outside dataList never trigger painting.
		int idx = dzList.indexOf(new ControllerDefinition(triggerName));


		if(idx >= 0){
			// Here the value is a member of the data list so locate its column in the table.
			col = colCount - dzList.size() + idx;
		}else{
			return false;
		}

		// An entry whose row is not in the model yet always needs painting.
		if(row >= model.getRowCount()){
			// Row not yet in the table - it has to be painted
			return true;
		}

		modelValue = (String) model.getValueAt(row, col);
		logger.finest("modelValue["+row+"]="+modelValue);
		// A null trigger value never matches, so it always repaints.
		if((triggerValue != null) && (triggerValue.equals(modelValue))){
			// if they are identical then no need to paint here...
			retVal = false;

		}

		return retVal;
	}



	@Override
	protected void paintUpdate(GuiDataEntry gdz){
		int row = findRowNumber(gdz);
		int rowCount = model.getRowCount();
		int colCount = model.getColumnCount();
		String[] valz  = getRowIndexValues(gdz);
		logger.finest("paintUpdate===");

		// A row is inserted only when the match index equals the row count, so new rows are always
		// appended at the model end.
		if(row == rowCount){
			// Here if there is stuff to put onto the screen
			logger.finest("row == rowCount "+row+" : inserting line");
			String[] args = new String[colCount];
			for(int i=0;i<displayList.size(); i++){
				// Set up the first elements in the line - these are the ones we used for searching
				args[i] = valz[i];
			}
			model.insertRow(row, args);
		}

		// The data column is the count of index columns plus the attribute's position in dataList.
		// doUpdateCheck instead counts from the right, so both agree only when the column count
		// equals displayList.size() plus dataList.size().
		int col = displayList.size();
		for(ControllerDefinition defn : dataList){
			if(defn.getElemNameValObj().equals(new NameVal(gdz.getAttributeName()))){
				break;
			}
			col++;
		}		
		logger.finest("value="+gdz.getAttributeValue()+" at("+row+","+col+")");
		model.setValueAt(gdz.getAttributeValue(), row, col);		
	}


	@Override
	protected boolean checkIdentical(NameVal ndvOut, NameVal ndvIn){
		boolean retVal = true;
		return retVal;
	}




	protected synchronized boolean doListSelectionListener(){
		Collection<NameVal> g_dzbase = baseElement.getGlobalContextCollection();

		ArrayList<NameVal> gdzList = new ArrayList<NameVal>(g_dzbase);

		int row = table.getSelectedRow();
		// rowIndexList is kept in model order, so the view row is converted first.
		int mRow = sorter.convertRowIndexToModel(row);

		logger.finest("doListSelectionListener: modelRow ="+mRow+"  viewRow="+row);

		Collection<NameVal> indexValues = rowIndexList.get(mRow);

		// Get list of all definitions
		ArrayList<ControllerDefinition> indexList = new ArrayList<ControllerDefinition>(this.indexList);

		NameVal test;

		boolean altered = true;
		// NOTE: Record current values here - i.e. the state when all globals updated 
		for(NameVal str: indexValues){
			// Here iterate over the index values to determine if the corresponding 
			// ones exist in the global dctx list and update as needed.

			if(!((indexList.indexOf(new ControllerDefinition(str.getName()))) >= 0) || (indexList.get(indexList.indexOf(new ControllerDefinition(str.getName()))).isExported())) {
				int idx = gdzList.indexOf(str);

				// A name not yet in the global context is added, which counts as a change.
				if(idx<0){
					test = new NameVal(str);
					g_dzbase.add(test);
					altered = false;
				} else{
					test = gdzList.get(idx);
				}

				// Once a difference is seen, altered stays false. The method therefore returns
				// true if any copied value was new or differed before setValue.
				if(altered){ 
					altered = test.isIdentical(str);
				}
				test.setValue(str.getValue());
			}
		}

		// Copy the values of the selected row into the data definitions

		int column = table.getColumnCount() - dataList.size();

		for(ControllerDefinition defn : dataList){
			// Retrieve the corresponding value...
			NameVal nmv = defn.getElemNameValObj();
			if(nmv == null){
				continue;
			}
			nmv.setValue((String)model.getValueAt(row, column++));
		}
		return !altered;
	}

	/**
	 * Specified by base class not used here...
	 */
	@Override
	protected void paintDefaults(){
		// Do nothing here...
	}

	private ArrayList[] getTableValues(){
		ArrayList[] cTable;
		int rowCount = model.getRowCount();
		int colCount;

		cTable = new ArrayList[rowCount];

		// For each table row - i.e. table_ent
		for(int i=0;i<rowCount;i++){
			cTable[i] = new ArrayList<String>();
			// Pick up the index values which are at the start and stored in the index row list 
			for(NameVal str:rowIndexList.get(i)){
				cTable[i].add(str.getValue());
			}
			colCount = model.getColumnCount();
			// For each controllable item create an item
			for(int j=0;j< colCount;j++){

				// Add the items to the level
				cTable[i].add(model.getValueAt(i, j));

			}
		}
		return cTable;
	}

	@Override
	protected boolean setData(){
		boolean retVal = true;
		// When the global prerequisites fail, no definition is set at all.
		if(!preReqsGlobalsOK()){
			return false;
		}


		for(ControllerDefinition cdz : dataList) {
			retVal = setDataGeneric(cdz.getElemNameValObj());
			// Processing stops at the first definition that fails, and that result is returned.
			if(!retVal){
				// Service has failed - break out now without committing
				break;
			}
		}

		return retVal;
	}




	private boolean isIdenticalRow(ArrayList outRow, ArrayList retVal){ 
		// Returns true if the index values of both rows match
		boolean bRet = true;
		int start = rowIndexList.get(0).size();
		for(int k=0;k<start;k++){
			if(!outRow.get(k).equals(retVal.get(k))){
				bRet = false;
			}
		}
		return bRet;	
	}

	private NameVal[] getDeltaChange(ArrayList outRow, ArrayList retVal){ // Returns an empty array if no delta

		ArrayList<NameVal> nvl = new ArrayList<NameVal>();
		int start = rowIndexList.get(0).size();
		String a,b;
		for(int k=start;k<outRow.size();k++){
			a = (String)outRow.get(k);
			b = (String)retVal.get(k);
			if(!a.equals(b)){
				NameVal nv = new ArrayList<ControllerDefinition>(dataList).get(k-start).getElemNameValObj();
				NameVal nv2 = new NameVal(nv.getName(),b);
				nvl.add(nv2);
			}
		}
		return nvl.toArray(new NameVal[0]);	
	}


	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events, for example while dragging, are skipped; only the final selection
		// is processed.
		if(e.getValueIsAdjusting()){
			return;
		}


		if(table.getSelectedRow() < 0){
			// Here if no row is selected this may be a selection revoked for some reason.
			// Do not continue down this route as no doListSelections are provided for.
			return;

		}

		// Now copy the selection values into the common memory lists...
		// What we have to do here as we are going from the graphical to the common memory
		boolean changed = doListSelectionListener();

		// Peer panels are informed of every final selection, but a context change is processed
		// only when global values changed.
		baseElement.informPeerPanels();
		if(changed){
			baseElement.processContextChange(widgetRef);
		}

	}


	@Override
	protected void addRegisteredCallbacks() {
		//			Register as a ListSelectionListener here so that we can handle changes in selection in order to set the selection for a role
		table.getSelectionModel().addListSelectionListener(this);
		table.getModel().addTableModelListener(this);
		// Sizing here covers rows that were already present before the listener was attached.
		TableUtils.setColumnSizes(table, columnControllers.toArray(new ControllerDefinition[0]));
	}


	@Override
	protected void removeRegisteredCallbacks() {
		//		Unregister the listeners added in addRegisteredCallbacks
		table.getSelectionModel().removeListSelectionListener(this);
		table.getModel().removeTableModelListener(this);
	}


	@Override
	public void setLoadComplete(boolean _loadComplete){
		
		if(_loadComplete == false){
			EvnoVel_2.getFwImplObj().
			getFrameworkContentPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
		}
		else{
			EvnoVel_2.getFwImplObj().
			getFrameworkContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// The base state is updated before the first row is selected, so the deferred selection
		// handler sees loadComplete set.
		super.setLoadComplete(_loadComplete);
		if(_loadComplete){
			if(table.getSelectedRow() < 0){
				if(table.getRowCount() > 0){
					// Select the first row if we have none selected and we actually have rows to select otherwise it does not matter
					table.setRowSelectionInterval(0, 0);
				}
			}
		}
	}

	/**
	 * Builds a context value from the entry if it matches the optional global context definition.
	 * @param ndv - the data entry to check
	 * @return - the translated name-value or null
	 */
	private NameVal fetchGlobalContextDefinition(GuiDataEntry ndv){
		NameVal retVal = null;
		if(globalContextFetch != null){
			String attrName = ndv.getAttributeName();
			String dataValueName = globalContextFetch.getDataValueName();
			// The attribute must equal the configured data value name exactly, case included. Null
			// or empty names never match.
			if((attrName != null) && !attrName.isEmpty() && (dataValueName != null) && (attrName.compareTo(dataValueName) == 0)){
				String attrValue = ndv.getAttributeValue();
				String translation = globalContextFetch.getDataValueTranslation();
				// An empty value or translation yields null, so the global context is left
				// unchanged.
				if((attrValue != null) && !attrValue.isEmpty() && (translation != null) && !translation.isEmpty()){
					retVal = new NameVal(translation, attrValue);
				}
			}
		}
		return retVal;
	}

/**
 * Class implementing the control of table selection.
 */  
private class CustomDefaultListSelectionModel extends DefaultListSelectionModel{

	/**
	 * Reference to the original list selection model so that we can change as needed.
	 */
	private ListSelectionModel model;



	public CustomDefaultListSelectionModel(ListSelectionModel model) {
		super();
		this.model = model;
		// At most one row can be selected.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Called specifically when we are prepared to enable a change in selection on a given set of row and column indexes
	 * @param indx0 - first index of the range
	 * @param indx1 - second index of the range
	 */
	private void doSelectionInterval(int indx0, int indx1){
		super.setSelectionInterval(indx0, indx1);		   
		model.setSelectionInterval(indx0, indx1);
	}


	/**
	 * Cover selection interval before applying the inherited one - so that we allow the changes as necessary...
	 */
	@Override
	public void setSelectionInterval(final int indx0, final int indx1) {

		// The selection is applied later on the event thread and only once loading is complete.
		// Once a row is selected, a change is accepted only if the element allows shutdown.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				
				if(loadComplete == false){
					// Don't get in while the table is loading up - else we get into a double invocation
					return;					
				}
				
				if(table.getSelectedRow() < 0){
					// Nothing selected yet - allow the selection
					doSelectionInterval(indx0, indx1);

				}else if(baseElement.isShutdownAllowed()){
					// Selection change allowed by the element
					doSelectionInterval(indx0, indx1);

				}
				// The final, non-adjusting notification is fired whether or not the change was
				// applied.
				fireValueChanged(false);
				
			}
		});
	}


}


}
