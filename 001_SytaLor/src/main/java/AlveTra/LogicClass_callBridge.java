/*
 * Filters call bridge reads. The Hg80 enforce-rules attribute goes through the inherited filter,
 * and the hunt group access list is cut down to hunt groups that are active and have a type, each
 * checked with its own framework read. Other attributes pass unchanged, and updates trigger no
 * post-processing.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_callBridge extends BaseLogicClass
{

	private GuiDataEntry filterCallbridgeHuntGroupAccess(GuiDataEntry guiDataEntry)
	{
		String attributeValue = guiDataEntry.getAttributeValue();
		// A blank list, or any blank item in it, makes the whole result null.
		if (attributeValue.trim().isEmpty())
		{
			return null;
		}

		String filteredValue = "";
		for (String huntGroup : attributeValue.split(","))
		{
			if (huntGroup.trim().isEmpty())
			{
				return null;
			}
			// Each item's id comes from its part after the first "_". For an item "HG_81" the part
			// is "81" and the id is its second character "1", while a part of exactly "9" maps to
			// id "0".
			String formatHuntGroup = huntGroup.split("_")[1];
			// if formatHuntGroup is "9" set to 0
			// else the second character of formatHuntGroup is the hunt group id
			String callbridgeHGId = formatHuntGroup.equals("9") ? "0" : formatHuntGroup.substring(1, 2);

			Collection<NameVal> context = new ArrayList<>();
			context.add(new NameVal("huntGroupId", callbridgeHGId));

			GuiDataBunch gDB = new GuiDataBunch();
			gDB.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupActive", null, context));
			gDB.addGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupType", null, context));
			gDB = EvnoVel_2.getFwImplObj().retrieveData(gDB);

			GuiDataEntry activeGDE = gDB.findMatchingGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupActive", null, context));
			String active = activeGDE.getAttributeValue();

			GuiDataEntry typeGDE = gDB.findMatchingGuiDataEntry(new GuiDataEntry(guiDataEntry.getResourceId(), "huntGroupType", null, context));
			String type = typeGDE.getAttributeValue();
			// active == 1
			// type not empty
			if (active.equals("1") && type.length() > 0)
			{
				if (filteredValue.length() > 0)
				{
					filteredValue += ",";
				}
				filteredValue += huntGroup;
			}

		}
		GuiDataEntry entry = new GuiDataEntry(guiDataEntry.getResourceId(), guiDataEntry.getAttributeName(),
				filteredValue, guiDataEntry.getContextCollection());
		return entry;
	}

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
	{

		if (guiDataEntry.getAttributeName().equals("callBridgeHg80EnforceRules"))
		{
			return filterHg80EnforceRules(guiDataEntry);
		} else if (guiDataEntry.getAttributeName().equals("callBridgeHuntgroupAccess"))
		{
			return filterCallbridgeHuntGroupAccess(guiDataEntry);
		}
		return guiDataEntry;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
	{

	}

}
