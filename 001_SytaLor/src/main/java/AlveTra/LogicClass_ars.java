/*
 * Dispatches ars attribute filtering by name prefix to a system handler and an entry handler. Only
 * arsSystemHg80EnforceRules is altered, through the inherited filterHg80EnforceRules. Both
 * post-processing hooks run on every update and have empty bodies.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

public class LogicClass_ars extends BaseLogicClass
{
	private LogicClass_arsSystem arsSystemLogicObj = new LogicClass_arsSystem();
	private LogicClass_arsEntry arsEntryLogicObj = new LogicClass_arsEntry();


	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
	{
		String attributeName = guiDataEntry.getAttributeName();
		
		// Attributes matching neither prefix are returned as they came in rather than dropped.
		if (attributeName.startsWith("arsSystem"))
		{
			return arsSystemLogicObj.filterGetOperationResults(guiDataEntry);
		}
		else if (attributeName.startsWith("arsEntry"))
		{
			return arsEntryLogicObj.filterGetOperationResults(guiDataEntry);
		}
		return guiDataEntry;
	}


	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
	{
		// Both hooks are invoked for every entry, but their bodies are empty, so updates cause no
		// follow-up writes here.
		arsSystemLogicObj.dataUpdatesPostProcessing(guiDataEntry);
		arsEntryLogicObj.dataUpdatesPostProcessing(guiDataEntry);
	}

	
	private class LogicClass_arsSystem
	{
		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
		{
			String attributeName = guiDataEntry.getAttributeName();

			if (attributeName.equals("arsSystemHg80EnforceRules"))
			{
				return filterHg80EnforceRules(guiDataEntry);
			}
			return guiDataEntry;
		}
		
		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
		{

		}

	}
	
	private class LogicClass_arsEntry
	{
		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
		{
			return guiDataEntry;
		}
		
		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
		{	
		}
	}
}
