/*
 * Adapts the shared logic base to remote voicemail entries. Read results go through the inherited
 * box filter under the "remoteVM" key. After an update, voicemail call handling is repaired only
 * when the base class reports a problem. The constructor installs a comparator that orders entries
 * by box and then by entry id.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.Comparator;

public class LogicClass_remoteVM extends BaseLogicClass {

	/************************************ Constructor (begin) *************************************/

	public LogicClass_remoteVM() {
		// The inherited idxComparator field is set to the inner comparator below, so whatever
		// base-class code sorts entries uses this ordering.
		idxComparator = new RemoteEntryIdxComparator();
	}

	/************************************ Constructor (end) ***************************************/
	
	
	
	
	/************************* Inherits methods from Super-Class (begin) **************************/	
	
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry) {
		return filterBox(guiDataEntry, "remoteVM");
	}
	
	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntryBeforeModification) {
		EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
		
		// First let's fix possible call handling problems in call handling sub tables if any
		if(anyCallHandlingProblems(guiDataEntryBeforeModification)) {
			// The repair runs only after the check, so unaffected updates cause no extra framework
			// writes.
			fixVoicemailCallHandling(guiDataEntryBeforeModification, fwImplObj, "remoteVM");
		}
	}
	
	/************************** Inherits methods from Super-Class (end) ***************************/
	
	
	
	
	/************************ Class-Specific Comparator (begin) ***********************************/	
	
	private class RemoteEntryIdxComparator implements Comparator<GuiDataEntry> {
		/**
		 * Both box ids and entry ids are parsed as integers, so a non-numeric value throws
		 * NumberFormatException. Boxes are compared first, then id 10 is placed ahead of every
		 * other id in the same box, and the remaining ids are ascending. Example: in box 1, ids 5,
		 * 10 and 2 sort as 10, 2, 5.
		 */
		public int compare(GuiDataEntry ge1, GuiDataEntry ge2) {
			int boxIdComp = (new Integer(ge1.getValueForAttribute("remoteVMBoxId")))
					.compareTo(new Integer(ge2.getValueForAttribute("remoteVMBoxId")));
			if(boxIdComp != 0) {
				return boxIdComp;
			}
			int id1 = Integer.parseInt(ge1.getValueForAttribute("remoteVMId"));
			int id2 = Integer.parseInt(ge2.getValueForAttribute("remoteVMId"));
			if(id1 == 10) {
				return -1;
			}
			if(id2 == 10) {
				return 1;
			}
			return id1-id2;
		}
	}
	
	/********************** Class-Specific Comparator (end) ***************************************/	
}
