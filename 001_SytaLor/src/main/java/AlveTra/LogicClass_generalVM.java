/*
 * Filters reads through filterBox with the prefix "generalVM" and returns a fixed context order.
 * On each update that the inherited anyCallHandlingProblems check flags, it calls
 * fixVoicemailCallHandling for "generalVM".
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

public class LogicClass_generalVM extends BaseLogicClass {
    public GuiDataEntry filterGetOperationResults(GuiDataEntry res) {

	// Filter Non-Box entries
	res = filterBox(res, "generalVM");

	return res;
    }

	public void dataUpdatesPostProcessing(GuiDataEntry rsrcEntry) {
	final EvnoVel_2 fwObj = EvnoVel_2.getFwImplObj();

	final boolean chFlag = anyCallHandlingProblems(rsrcEntry);
	if( chFlag )
	    fixVoicemailCallHandling(rsrcEntry, fwObj, "generalVM"); }

	protected String[] getOrderedContext(String base[]) {
		return new String[]{"generalVMBoxId", "generalVMId"};
	}
}
