/*
 * Handles remote extensions of the configuration GUI: reads are filtered by box presence only, and
 * updates trigger two repairs. When call-handling problems are flagged, the Busy, NoAnswer and
 * Answered groups of every remote extension are post-processed. A PSTNBoxOptions change without
 * the 3WAY option switches same-line connect off on all of them. The constructor puts a comparator
 * in the inherited idxComparator field that sorts entries by box, then by id with id 10 first.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class LogicClass_remoteExt extends BaseLogicClass
{

	public LogicClass_remoteExt()
	{		
		idxComparator = new RemoteEntryIdxComparator();
	}
	
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry result) 
	{
		//Filter extensions according to existence in hard config
		result = filterBox(result, "remoteExt");
		if (result == null)
			return null;
		
		return result;
	}
	
	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry result) 
	{		
		EvnoVel_2 gfif = EvnoVel_2.getFwImplObj();
		
		String attributeName = result.getAttributeName();
		
		//remoteExt call handlings, fix cases like NA_VM2
		if (anyCallHandlingProblems(result))
		{
			fixCallHandling(result, gfif,"Busy");
			fixCallHandling(result, gfif,"NoAnswer");
			fixCallHandling(result, gfif,"Answered");
		}
		
		// The attribute name is compared ignoring case, unlike the exact matches used for the
		// other attributes in this package.
		if (attributeName.equalsIgnoreCase("PSTNBoxOptions"))
		{
			processPSTNBoxOptionsChange(gfif, result);
		}
		
	}

	/**
	 * post processes the call handling groups of all remote extensions with HUP
	 * @param result
	 * @param gfif
	 * @param callhandlingName
	 */
	private void fixCallHandling(GuiDataEntry result, EvnoVel_IF gfif, String callhandlingName) 
	{
		// The grid is fixed at 4 boxes and 10 extensions, giving 80 group calls per handling name
		// and 240 for the three names.
		for (int boxId = 1; boxId <= 4; boxId++) 
		{
			for (int extId = 1; extId <= 10; extId++) 
			{
				
				Collection<NameVal> params = new ArrayList<NameVal>();
				params.add(new NameVal("remoteExtId", String.valueOf(extId)));
				params.add(new NameVal("remoteExtBoxId", String.valueOf(boxId)));

				for (int DayNightModeId = 1;DayNightModeId <= 2; DayNightModeId++)
				{					
					Collection<NameVal> params2 = new ArrayList<NameVal>(params);
					params2.add(new NameVal("remoteExt" + callhandlingName + "ModeId", String.valueOf(DayNightModeId)));
					params2.add(new NameVal("remoteExt" + callhandlingName + "ModeCallHandlingId", null));

					postProcessCallHandlingGroup(gfif, result, "remoteExt", callhandlingName, params2, "HUP");
				}
			}
		}
		
	}

	/**
	 * @param gfif
	 * @param result
	 * reset remoteExtSameLineConnect for all ext in case 3way call is disabled
	 */
	private void processPSTNBoxOptionsChange(EvnoVel_IF gfif,
			GuiDataEntry result)
	{
		// When 3WAY is still offered nothing changes. Otherwise all 40 remoteExtSameLineConnect
		// entries are set to "0" in one bunch with one setData call.
		if (TelephoneLinesHelper.hasPSTNOption(result.getResourceId(), "3WAY"))
			return;
		
		GuiDataBunch newBunch = new GuiDataBunch();
		
		for (int boxId = 1; boxId <= 4; boxId++) 
		{
			for (int extId = 1; extId <= 10; extId++)
			{
				Collection<NameVal> params = new ArrayList<NameVal>();
				
				params.add(new NameVal("remoteExtBoxId",String.valueOf(boxId)));
				params.add(new NameVal("remoteExtId",String.valueOf(extId)));
				
				newBunch.addGuiDataEntry(new GuiDataEntry(result.getResourceId(),
														  "remoteExtSameLineConnect",
														  "0",
														  params));
			}
		}
		gfif.setData(newBunch);
	}

	private class RemoteEntryIdxComparator implements Comparator<GuiDataEntry> 
	{
		@Override
		public int compare(GuiDataEntry o1, GuiDataEntry o2) 
		{
			Integer REBoxId1 = new Integer(o1.getValueForAttribute("remoteExtBoxId"));
			Integer REBoxId2 = new Integer(o2.getValueForAttribute("remoteExtBoxId"));
			
			int compare = REBoxId1.compareTo(REBoxId2);
			if (compare != 0)
			{
				return compare;
			}
			
			// Within a box, id 10 sorts first, so ids 1, 2 and 10 of box 1 come out as 10, 1, 2.
			// Box 1 id 5 still comes before box 2 id 10.
			int REId1 = Integer.parseInt(o1.getValueForAttribute("remoteExtId"));
			int REId2 = Integer.parseInt(o2.getValueForAttribute("remoteExtId"));
			
			//remoteExtId 10 is ordered before the others
			if (REId1 == 10) return -1;
			if (REId2 == 10) return 1;
			
			// Ids here are small positive numbers, so the subtraction gives the right sign without
			// overflow.
			return REId1 - REId2;
		}
	}
	
	
}
