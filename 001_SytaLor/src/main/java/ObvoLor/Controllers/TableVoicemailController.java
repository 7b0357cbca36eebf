package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.util.Collection;

/**
 * Specialized controller to handle voicemail level tests
 */

@SuppressWarnings("serial")
public class TableVoicemailController extends TableController {
	
	
	/**
	 * Constructor
	 */
	public TableVoicemailController(BaseElement_2 eframe,  Object obj, ControllerDefinition[] dataz, ControllerDefinition[] cdz){
		// A null optional array means no default sort and no global context definition.
		super(eframe, obj, dataz, cdz, null);
	}
	

	@Override
	protected GuiDataBunch getData(Integer resId, Collection<NameVal> ctxtDataz){
		GuiDataBunch fetchedDataz = null;
		fetchedDataz = super.getData(resId, ctxtDataz);

		Collection<NameVal> contextValues = baseElement.getGlobalContextCollection();

		// Set the display name to the value of the first fetched entry
		contextValues.add(new NameVal("displayName", fetchedDataz.getEntryAt(0).getAttributeValue()));

		return fetchedDataz;	  
	}
	
}
