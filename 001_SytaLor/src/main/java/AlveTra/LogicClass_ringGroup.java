/*
 * Adds ring-group behaviour to the shared logic base. When read results are filtered, only ring
 * group extension entries are replaced, checked against a list of local extensions that is fetched
 * once and cached in a field. After an update that shows call handling problems, fixCallHandling
 * runs for the Busy, NoAnswer and Answered modes. Each run walks ring groups 1–10 and two mode
 * slots each, which is 20 base-class post-processing calls per mode, each with the "HUP" value.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_ringGroup extends BaseLogicClass {

	public LogicClass_ringGroup() {
	}

	@Override
	public GuiDataEntry filterGetOperationResults(
			GuiDataEntry dataEntry) {
		GuiDataEntry result = dataEntry;
		EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
		String attribName = dataEntry.getAttributeName();
		
		// The list is fetched for the first entry's resource id only, and later calls reuse it
		// even if their resource id differs.
		if(possibleExtList == null) {
			possibleExtList = LocalExtensionHelper.getExtensions(dataEntry.getResourceId());
		}
		
		// Entries for every other attribute come back unchanged.
		if(attribName.equals("ringGroupExtension")) {
			result = filterRingGroupExtensions(dataEntry, fwImplObj, possibleExtList);
		}
		
		return  result;
		
	}

	@Override
	public void dataUpdatesPostProcessing(
			GuiDataEntry guiDataEntryBeforeModification) {
		EvnoVel_IF fwImplObj = EvnoVel_2.getFwImplObj();

		// Handle Call Handling
		if(anyCallHandlingProblems(guiDataEntryBeforeModification)) {
			fixCallHandling(guiDataEntryBeforeModification, fwImplObj, "Busy");
			fixCallHandling(guiDataEntryBeforeModification, fwImplObj, "NoAnswer");
			fixCallHandling(guiDataEntryBeforeModification, fwImplObj, "Answered");
		}
	}

	private void fixCallHandling(GuiDataEntry guiDataEntryBeforeModification, EvnoVel_IF fwImplObj, String callHandlingMode) {
		Collection<NameVal>contextCollection1, contextCollection2;
		
		// Example context for mode "Busy", group 3, slot 2: ringGroupId=3, ringGroupBusyModeId=2,
		// ringGroupBusyModeCallHandlingId=null.
		for(int rgIdx = 1; rgIdx <= 10; rgIdx++) {
			contextCollection1 = new ArrayList<NameVal>();
			contextCollection1.add(new NameVal("ringGroupId", String.valueOf(rgIdx)));
			for(int chIdx = 1; chIdx <= 2; chIdx++) {
				// The copy lets each slot start from the group id alone. Without it, the mode
				// pairs would pile up across the inner iterations.
				contextCollection2 = new ArrayList<NameVal>(contextCollection1);
				contextCollection2.add(new NameVal("ringGroup" + callHandlingMode +"ModeId", String.valueOf(chIdx)));
				contextCollection2.add(new NameVal("ringGroup" + callHandlingMode +"ModeCallHandlingId", null));
				postProcessCallHandlingGroup(fwImplObj, guiDataEntryBeforeModification, "ringGroup",
						callHandlingMode, contextCollection2, "HUP");
			}
		}	
		
	}
	
	/**
	 * This cache is shared by all filter calls on this instance and is never cleared.
	 */
	private GuiDataBunch possibleExtList = null;
}
