/*
 * Adds voicemail distribution list behaviour to the shared logic base. Read results pass through
 * untouched. After an update, two independent repairs may run. First, when call handling problems
 * are reported, the call handling slots of list entries 1–10, with two modes each, are
 * post-processed with "HUP". Second, when the changed attribute is one of three voicemail
 * activation types whose value no longer enables voicemail, the search strings from the base class
 * are removed from every stored comma-separated subscriber list, and the lists are written back.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import Utils.VMActivationValue;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_voiceMailDistributionList extends BaseLogicClass {

	/************************************ Constructor (begin) *************************************/

	public LogicClass_voiceMailDistributionList() {
	}

	/************************************ Constructor (end) ***************************************/
	
	
	
	
	/************************* Inherits methods from Super-Class (begin) **************************/
	
	@Override
	public GuiDataEntry filterGetOperationResults(
			GuiDataEntry guiDataEntry) {
		// Nothing here needs filtering, so the same object is returned.
		return guiDataEntry;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntryBeforeModification) {
		EvnoVel_IF fwImplObj = EvnoVel_2.getFwImplObj();

		// Let's first handle Call Handling
		if(anyCallHandlingProblems(guiDataEntryBeforeModification)) {
			fixCallHandling(guiDataEntryBeforeModification, fwImplObj);
		}
		// Let's fix possibly removed voicemail boxes 
		if(isVoicemailDisable(guiDataEntryBeforeModification)) {
			fixListSubscribers(guiDataEntryBeforeModification, fwImplObj);
		}
	}

	/************************** Inherits methods from Super-Class (end) ***************************/
	
	
	
	
	/********************** Class specific private methods (begin) *****************************/	
	
	private void fixCallHandling(GuiDataEntry guiDataEntryBeforeModification, EvnoVel_IF fwImplObj) {
		Collection<NameVal>contextCollection1, contextCollection2;
		
		// Example context for list entry 4, mode 1: voiceMailDistributionListEntryId=4,
		// voiceMailDistributionListEntryModeId=1. The copy on each inner pass keeps the mode pairs
		// from accumulating.
		for(int rgIdx = 1; rgIdx <= 10; rgIdx++) {
			contextCollection1 = new ArrayList<NameVal>();
			contextCollection1.add(new NameVal("voiceMailDistributionListEntryId", String.valueOf(rgIdx)));
			for(int chIdx = 1; chIdx <= 2; chIdx++) {
				contextCollection2 = new ArrayList<NameVal>(contextCollection1);
				contextCollection2.add(new NameVal("voiceMailDistributionListEntryModeId", String.valueOf(chIdx)));
				postProcessCallHandlingGroup(fwImplObj, guiDataEntryBeforeModification, "voiceMailDistributionListEntryModeCallHandling",
						contextCollection2, "HUP");
			}
		}
		
	}

	/**
	 * Returns true only if the attribute is one of the three activation types and its value does
	 * not parse as voicemail-enabled. Because of the short-circuit &&, a value is parsed only when
	 * the name matches. Example: "LEXT_ENABLED_VMTYPE_VM" gives false, and
	 * "REXT_ENABLED_VMTYPE_DISABLED" gives true.
	 */
	private boolean isVoicemailDisable(
			GuiDataEntry guiDataEntryBeforeModification) {
		boolean result = false, tmpResult;
		
		String attribName = guiDataEntryBeforeModification.getAttributeName();
		String attribValue = guiDataEntryBeforeModification.getAttributeValue();
		
		tmpResult = attribName.equals("localVMActivationType");
		result = result || (tmpResult && !(new VMActivationValue(attribValue)).isVmEnabled());
		
		tmpResult = attribName.equals("remoteVMActivationType");
		result = result || (tmpResult && !(new VMActivationValue(attribValue)).isVmEnabled());
		
		tmpResult = attribName.equals("generalVMActivationType");
		result = result || (tmpResult && !(new VMActivationValue(attribValue)).isVmEnabled());
		
		return result;
	}

	
	private void fixListSubscribers(
			GuiDataEntry guiDataEntryBeforeModification, EvnoVel_IF fwImplObj) {
		// These strings are the subscriber ids that must be dropped from each list.
		Collection<String> searchStrings = getCallHandlingSearchStrings(guiDataEntryBeforeModification);
		
		GuiDataBunch possibleMemberList = new GuiDataBunch();
		possibleMemberList.addGuiDataEntry(
				new GuiDataEntry(guiDataEntryBeforeModification.getResourceId(),
						 "voiceMailDistributionListEntrySubscribers",
						 null, null)
		);
		
		// Retrieve DB List
		GuiDataBunch dbList = fwImplObj.retrieveData(possibleMemberList);
		// With no stored lists there is nothing to rewrite.
		if(dbList.size() == 0) {
			return;
		}
		
		GuiDataEntry[] dbSubList = dbList.getEntries();
		GuiDataBunch updatedDbBunch = new GuiDataBunch();
		
		// Remove wrong members
		String []currentMemList;
		StringBuffer memListBuffer;
		int buflLength;
		for (GuiDataEntry dbEntry : dbSubList) {
			// Members are comma-separated. Example: "101,102,103" with "102" to remove builds
			// "101,103,", and the trailing comma is then cut, giving "101,103". If every member is
			// removed, the value becomes "".
			currentMemList = dbEntry.getAttributeValue().split(",");
			memListBuffer = new StringBuffer();
			for(String member : currentMemList) {
				if(! searchStrings.contains(member)) {
					memListBuffer.append(member + ",");
				}
			}
			buflLength = memListBuffer.length();
			dbEntry.setAttributeValue((buflLength == 0) ? "" : memListBuffer.substring(0,buflLength-1));
			// Every fetched entry is queued for writing back, including lists that did not change.
			updatedDbBunch.addGuiDataEntry(dbEntry);
		}
		
		// Apply the update to the DB
		if(updatedDbBunch.size() > 0) {
			fwImplObj.setData(updatedDbBunch);
		}
	}

	/********************** Class specific private methods (end) *****************************/
}
