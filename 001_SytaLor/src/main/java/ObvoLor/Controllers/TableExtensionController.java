package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Specialized controller to handle Extension level tests with local/remote specializations for settings
 */

@SuppressWarnings("serial")
public class TableExtensionController extends TableController {


	/**
	 * This list defines pairs of extension and voicemail labels for the context values that will be used for lookup.
	 */
	final private static String[][] pairedList = {
		{"localExtId", "localVMId"},
		{"localExtBoxId", "localVMBoxId"},
		{"remoteExtId", "remoteVMId"},
		{"remoteExtBoxId", "remoteVMBoxId"}
	};

	
	
	
	
	/**
	 * Constructor
	 */
	public TableExtensionController(BaseElement_2 eframe,  Object obj, ControllerDefinition[] dataz, ControllerDefinition[] cdz, Object[] optional){
		super(eframe, obj, dataz, cdz, optional);
	}





	private String getDisplayName(Collection<NameVal> ctxtDataz){
		String name = baseElement.getElementSimpleName();
		String retVal = null;
		String ctyp = null;
		// The attribute name prefix follows the element's simple name, Local or Remote.
		if(name.startsWith("Local")){
			ctyp = "localExt";
		}else if(name.startsWith("Remote")){
			ctyp = "remoteExt";
		}
		GuiDataBunch fetchedDataz = new GuiDataBunch();
		fetchedDataz.addGuiDataEntry(new GuiDataEntry(resId, ctyp+"DisplayName", null, ctxtDataz));
		fetchedDataz = baseElement.getGenericElementServicesIf().retrieveData(fetchedDataz);
		retVal = fetchedDataz.getEntryAt(0).getAttributeValue();
		return retVal;
	}


	@Override
	protected GuiDataBunch getData(Integer resId, Collection<NameVal> ctxtDataz){
		GuiDataBunch fetchedDataz = null;
		fetchedDataz = super.getData(resId, ctxtDataz);

		Collection<NameVal> contextValues = baseElement.getGlobalContextCollection();

		// Set the pairedList of values to the equivalent attributes based on the local/remote status for the element/display context
		for(NameVal n:rowIndexList.get(0)){
			boolean found = false;
			for(String[] sArData: pairedList){
				if(n.getName().equalsIgnoreCase(sArData[0])){
					found = true;
				}else if(n.getName().equalsIgnoreCase(sArData[1])){
					found = false;
				}else{
					// failed to find the value
					found = false;
				}
				// Only a match on the extension name copies the value, stored under the paired
				// voicemail name.
				if(found){
					// Found
					contextValues.add(new NameVal(sArData[1], n.getValue()));
					break;
				}
			}
		}

		// The lookup uses the context after the voicemail values were added.
		String name = getDisplayName(contextValues);


		// Store the fetched display name in the global context
		contextValues.add(new NameVal("displayName", name));

		return fetchedDataz;	  
	}
	

	@Override
	protected boolean doListSelectionListener(){
		boolean retVal = true;
		int row = table.getSelectedRow();
		int mRow = sorter.convertRowIndexToModel(row);
		
		// The base class copies the selected row's index values first; then the display name and
		// voicemail values are set on top.
		retVal = super.doListSelectionListener();

		
		// Set the display name variable from the first column value of the table model.
		
		Collection<NameVal> contextValues = baseElement.getGlobalContextCollection();
		ArrayList<NameVal> gdzList = new ArrayList<NameVal>(contextValues);
		String name = (String)model.getValueAt(row, 0);

		NameVal ndv = new NameVal("displayName", name);
		
		if(!contextValues.contains(ndv)){
			contextValues.add(ndv);
			// Context will have been extended to hold this value that is coming up from the GUI
		}else{
			NameVal ndv2 = gdzList.get(gdzList.indexOf(ndv));
			ndv2.setValue(name);
		}
	
		// Set the pairedList of values to the equivalent attributes based on the local/remote status for the element/display context
		for(NameVal n:rowIndexList.get(mRow)){
			for(String[] sArData: pairedList){
				if(n.getName().equalsIgnoreCase(sArData[0])){
					// The paired voicemail name must already be in the global context, as getData
					// adds it; otherwise indexOf gives -1 and get throws.
					NameVal ndv2 = gdzList.get(gdzList.indexOf(new NameVal(sArData[1])));
					ndv2.setValue(n.getValue());
					break;
				}
			}
		}
		
		
		return retVal;
	}


	
	
}
