package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

public class LogicClass_memoryStats extends BaseLogicClass
{

	/**
	 * Entries are filtered only by box existence. Nothing is post-processed.
	 */
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry result) 
	{
		//Filter boxes according to existence in hard config
		result = filterBox(result, "memoryStats");
		return result;
	}
	
	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry result) 
	{		
	}
}
