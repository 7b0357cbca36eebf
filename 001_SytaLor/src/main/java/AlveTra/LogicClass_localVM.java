package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

public class LogicClass_localVM extends BaseLogicClass
{
	
	/**
	 * Returns null to drop the entry. The box filter runs before the per-box VM limit.
	 */
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry result) 
	{
		//Filter boxes according to existence in hard config
		if (filterBox(result, "localVM") == null)
			return null;
		
		//Filter if VM exists in hard config
		if (filterHardware24CA(result) == null)
			return null;
		
		return result;
	}
	
	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry result) 
	{		
		EvnoVel_2 gfif = EvnoVel_2.getFwImplObj();
		
		//VM call handlings, fix cases like NA_DND
		if (anyCallHandlingProblems(result))
		{
			fixVoicemailCallHandling(result, gfif, "localVM");
		}
	}

	/**
	 * @param result
	 * @return null if the VM id exceeds the maximum number of extensions of its box
	 */
	private GuiDataEntry filterHardware24CA(GuiDataEntry result) 
	{
		// Both context values must be numeric, or parseInt throws.
		int localVmBoxIdInt  = Integer.parseInt(result.getContextValue("localVMBoxId"));
		int localVMIDInt  = Integer.parseInt(result.getContextValue("localVMId"));
		// VM ids are checked against the same per-box extension maximum as local extensions.
		int maxExtNum = getMaxExtensions(result.getResourceId(),localVmBoxIdInt);
		
		if (localVMIDInt > maxExtNum)
			result = null;
		
		return result;
	}

	/* (non-Javadoc)
	 * @see AlveTra.BaseLogicClass#getOrderedContext(java.lang.String[])
	 */
	@Override
	protected String[] getOrderedContext(String[] originalContext)
	{
		// Always box id first, then VM id, whatever the original context was.
		String[] retContext = {"localVMBoxId", "localVMId"};
		return retContext;
	}
	
}
