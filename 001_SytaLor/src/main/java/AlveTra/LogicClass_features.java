/*
 * Passes every read through filterBox with the prefix "features" and does nothing on updates.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

public class LogicClass_features extends BaseLogicClass {
    public GuiDataEntry filterGetOperationResults(GuiDataEntry res) {

	// Filter Non-Box entries
	res = filterBox(res, "features");

	return res;
    }

	public void dataUpdatesPostProcessing(GuiDataEntry res) {
	}
}
