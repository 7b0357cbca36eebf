package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_callback extends BaseLogicClass {

    private class LogicClass_callbackAuto {
	private GuiDataEntry filterGetOperationResults(GuiDataEntry res) {
	    String attrName = res.getAttributeName();

	    if( attrName.equals("callbackAutoBoxHg80EnforceRules") ) {
		// Filter 'hg80EnforceRules' attribute
		res = filterHg80EnforceRules(res);
	    } else if( res.equals("callbackAutoBoxHuntGroupAccess") ) {
		// Filter 'callbackHuntGroupAccess' attribute
		res = filterCallbackHuntGroupAccess(res);
	    } else {
		// Filter Non-Box entries
		res = filterBox(res, "callbackAuto");
	    }

	    return res;
	}

	private void dataUpdatesPostProcessing(GuiDataEntry rsrcEntry) {
	final EvnoVel_2 fwObj;
	String attrName;
	String attrValue;

	fwObj = EvnoVel_2.getFwImplObj();

	attrName = rsrcEntry.getAttributeName();
	attrValue = rsrcEntry.getAttributeValue();

	if( attrName.equals("PSTNBoxDistActive") && attrValue.equals("0"))
	    dataUpdatesPostProcess_PSTN_Disable( fwObj, rsrcEntry );
	}

private void dataUpdatesPostProcess_PSTN_Disable( EvnoVel_IF fwObj, GuiDataEntry parentRsrcEntry ) {
	Collection ctxtColl = parentRsrcEntry.getContextCollection();
	ctxtColl = new ArrayList(ctxtColl);
	String parentCtxt;
	int idx;
	// Get PSTNId
	NameVal nameVal = new NameVal("PSTNId");
	idx = ((ArrayList)ctxtColl).indexOf(nameVal);
	parentCtxt = ((NameVal)((ArrayList)ctxtColl).get(idx)).getValue();

	// Get PSTNBoxDistId
	nameVal = new NameVal("PSTNBoxDistId");
	idx = ((ArrayList)ctxtColl).indexOf(nameVal);
	parentCtxt += "_DR" + ((NameVal)((ArrayList)ctxtColl).get(idx)).getValue();

	// Deactivate all callbackAuto lines that use the below PSTN line
	// for triggering;
	// Use parent context; Search by attribute value
	this.dataUpdatesPostProcess_TriggerLine(fwObj, parentRsrcEntry, "CO_POS"+parentCtxt);

	} // dataUpdatesPostProcess_PSTN_Disable()

	private void dataUpdatesPostProcess_TriggerLine(
		EvnoVel_IF fwObj, GuiDataEntry parentRsrcEntry, String coPosVal ) {

		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataBunch sdBunch;
		Integer resourceId = parentRsrcEntry.getResourceId();

		// Search all callbackAutoBoxTriggerLine entries
		dataBunch.addGuiDataEntry( new GuiDataEntry(resourceId, "callbackAutoBoxTriggerLine", null, null) );
		GuiDataEntry[] entries = fwObj.retrieveData(dataBunch).getEntries();

		sdBunch = new GuiDataBunch();

		// Check attribute values
		for(GuiDataEntry entry : entries) {
		    if( entry.getAttributeValue().equals(coPosVal) ) {
			sdBunch.addGuiDataEntry( new GuiDataEntry(
				resourceId,
				"callbackAutoBoxActive",
				"0",
				entry.getContextCollection()) );
		    }
		}

		if( sdBunch.size() > 0 )
		    fwObj.setData(sdBunch);
	} // dataUpdatesPostProcess_TriggerLine
    } // LogicClass_callbackAuto

    private class LogicClass_callbackPrompted {
	private GuiDataEntry filterGetOperationResults(GuiDataEntry res) {
	    String attrName = res.getAttributeName();

	    if( attrName.equals("callbackPromptedHg80EnforceRules") )
		res = filterHg80EnforceRules(res);
	    else if( res.equals("callbackPromptedHuntGroupAccess") )
		// Filter 'callbackHuntGroupAccess' attribute
		res = filterCallbackHuntGroupAccess(res);

	    return res;
	}

	private void dataUpdatesPostProcessing(GuiDataEntry res) {
	}
    } // LogicClass_callbackPrompted

    private LogicClass_callbackAuto autoCallBackLogicObj = new LogicClass_callbackAuto();
    private LogicClass_callbackPrompted promptedCallBackLogicObj = new LogicClass_callbackPrompted();

    public GuiDataEntry filterGetOperationResults(GuiDataEntry res) {
	final String attrName = res.getAttributeName();

	if( attrName.startsWith("callbackAuto") )
	    res = this.autoCallBackLogicObj.filterGetOperationResults(res);
	else if( attrName.startsWith("callbackPrompted") )
	    res = this.promptedCallBackLogicObj.filterGetOperationResults(res);

	return res;
    }

    public void dataUpdatesPostProcessing(GuiDataEntry rsrcEntry) {
	this.autoCallBackLogicObj.dataUpdatesPostProcessing(rsrcEntry);
	this.promptedCallBackLogicObj.dataUpdatesPostProcessing(rsrcEntry);
    }

    private GuiDataEntry filterCallbackHuntGroupAccess(GuiDataEntry res) {
	String[] splitStr, splitStr2;
	final String attrVal;
	String retVal = "";
	String index2Val = null;

	// Get attribute value
	attrVal = res.getAttributeValue();

	splitStr = attrVal.split(","); // Entries are separated by ','

	for(String entry : splitStr) {
	    if (entry.isEmpty()) continue; // no hunt group (empty value)
	    // Read the 2nd part (after '_') of the value
	    // HG_0
	    splitStr2 = entry.split("_");
	    // 9 becomes 0 in the value
	    index2Val = splitStr2[1].equals("9") ? "0" : splitStr2[1].substring(1,2);

	    // Check the HUNT_GROUP_ACTIVE and 'HUNT_GROUP_TYPE' field.
	    // In case the huntgroup is not active or its type is empty,
	    // then the huntgroup is to be filtered out
	    final ArrayList<NameVal> contextCollection = new ArrayList<NameVal>();

	    contextCollection.add( new NameVal("huntGroupId", index2Val) );
	    final EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();

	    GuiDataBunch reqBunch = new GuiDataBunch();
	    final Integer resourceId = res.getResourceId();

	    reqBunch.addGuiDataEntry( new GuiDataEntry(resourceId, "huntGroupActive", null, contextCollection) );
	    reqBunch.addGuiDataEntry( new GuiDataEntry(resourceId, "huntGroupType", null, contextCollection) );

	    // Do the query
	    final GuiDataBunch dataBunch = fwObj.retrieveData(reqBunch);

	    final String isActiveVal = dataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resourceId, "huntGroupActive", null, contextCollection)).getAttributeValue();
	    final String huntGroupTypeVal = dataBunch.findMatchingGuiDataEntry(new GuiDataEntry(resourceId, "huntGroupType", null, contextCollection)).getAttributeValue();

	    if( isActiveVal.equals("1") ) {
		if( huntGroupTypeVal.length() > 0) {
		    // ACTIVE huntgroup; type not empty
		    // Append current value for display
		    if( retVal.length() > 0 )
			retVal = retVal + "," + entry;
		    else
			retVal = retVal + entry;
		}
	    }
	}

	return (new GuiDataEntry(res.getResourceId(), res.getAttributeName(), retVal, res.getContextCollection()));
    }


    protected String[] getOrderedContext(String base[]) {
	return new String[]{"callbackAutoBoxId", "callbackAutoId"};
    }

} // LogicClass_callback
