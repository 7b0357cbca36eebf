/*
 * Leaves auto attendant reads unchanged. After an update where the inherited call-handling check
 * reports a problem, it resets the DTMF, fax and timeout actions through the inherited
 * postProcessCallHandlingIndependent.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_autoAttendant extends BaseLogicClass
{

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
	{
		return guiDataEntry;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
	{
		EvnoVel_2 gfObj = EvnoVel_2.getFwImplObj();

		// Call handling handling
		if (anyCallHandlingProblems(guiDataEntry)) {
			fixCallHandling(guiDataEntry, gfObj, "Dtmf", "NOTHING");
			fixCallHandling(guiDataEntry, gfObj, "Fax", "NOTHING");
			// Timeout falls back to "HUP", while DTMF and fax fall back to "NOTHING".
			fixCallHandling(guiDataEntry, gfObj, "Timeout", "HUP");

		}
	}
	
	private void fixCallHandling(GuiDataEntry guiDataEntry, EvnoVel_IF gfObj, String callhandlingType, String rval)
	{

		// For type "Fax" the context names autoAttendantId and autoAttendantFaxId with null
		// values, and the action attribute is autoAttendantFaxAction.
		Collection<NameVal> context = new ArrayList<NameVal>();
		context.add(new NameVal("autoAttendantId", null));
		context.add(new NameVal("autoAttendant" + callhandlingType + "Id", null));
		postProcessCallHandlingIndependent(guiDataEntry, gfObj, context, "autoAttendant" + callhandlingType + "Action", rval);

	}

}
