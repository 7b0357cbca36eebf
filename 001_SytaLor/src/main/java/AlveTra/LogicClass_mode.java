/*
 * Replaces placeholder mode names on reads. A modeInfoName that is empty or starts with "MODENAME"
 * is swapped for the text stored under "MODENAME" plus the modeInfoId in the internationalization
 * properties, and other entries pass unchanged. Updates need no post-processing.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataEntry;

import Utils.PropertiesUtils;

public class LogicClass_mode extends BaseLogicClass
{
	

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry result) 
	{
		//Filter mode name according to modeInfoId
		String currentAttributeName = result.getAttributeName();
		String currentAttributeVal = result.getAttributeValue();
		if (currentAttributeName.equals("modeInfoName") && (currentAttributeVal.length() == 0 || currentAttributeVal.startsWith("MODENAME")))
		{
			result = filterGetModeName(result);
		}
		return result;
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry result) 
	{
	}

	/**
	 * @param result
	 * @return a copy of the entry holding the localized mode name
	 */
	private GuiDataEntry filterGetModeName(GuiDataEntry result) 
	{
		String modeId = result.getContextValue("modeInfoId");
		// For modeInfoId 3 the key is "MODENAME3". The properties are loaded anew on every call,
		// and a new entry with the same resource, name and context carries the looked-up text.
		String resourceKey = "MODENAME" + modeId;
		String localResourceFileName = "TextResources/Internationalization/Phoenix";
		PropertiesUtils myPropObj = new PropertiesUtils(localResourceFileName);
		result = new GuiDataEntry(result.getResourceId(),result.getAttributeName(), myPropObj.getValueFromKey(resourceKey), result.getContextCollection());
		return result;
	}
}
