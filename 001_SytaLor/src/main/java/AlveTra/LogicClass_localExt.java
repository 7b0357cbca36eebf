/*
 * Applies the local-extension rules of the configuration GUI. On reads it drops entries whose box
 * or extension is absent from the hardware configuration. After each single-attribute update it
 * writes the dependent attributes that must change with it. dataUpdatesPostProcessing picks
 * handlers by the updated attribute's name and value. Each handler reads current values through
 * the EvnoVel_IF object with retrieveData and writes corrections with setData, often after
 * consulting LocalExtensionHelper or CountryInfoHelper. Most handlers reuse the updated entry's
 * context so their writes land on the same box and extension, while a few scan entries of every
 * extension and write back with each entry's own context.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import Utils.VMActivationValue;

import com.welvotor.comm.api.TSCountryInformation;

import java.util.ArrayList;
import java.util.Collection;

public class LogicClass_localExt extends BaseLogicClass
{

	/**
	 * The filters run in order and stop at the first one that returns null: box check, then
	 * extension-number check. Only for localExtHg80EnforceRules does a third, inherited filter
	 * run, and its result is returned as is. Returning null hides the entry from the read result.
	 */
	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry result) 
	{
		//Filter boxes according to existence in hard config
		if (filterBox(result, "localExt") == null)
			return null;
		
		//Filter if extension exists in hard config
		if (filterHardware(result) == null)
			return null;
		
		//Filter localExtHg80EnforceRules according to localExtExtType
		if (result.getAttributeName().equals("localExtHg80EnforceRules"))
		{
			result = filterHg80EnforceRules(result);
		}
		
		
		return result;
	}
	
	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry result) 
	{		
		// The framework object is fetched once and passed to every handler below, so all reads and
		// writes of one post-processing pass go through it.
		EvnoVel_2 gfif = EvnoVel_2.getFwImplObj();
		
		//local Extensions call handlings, fix cases like NA_DND
		if (anyCallHandlingProblems(result))
		{
			// The four handling names are repaired in turn; with 4 boxes, 16 extensions and 2
			// modes that is 128 group calls per name, 512 in all.
			fixCallHandling(result, gfif, "Busy");
			fixCallHandling(result, gfif, "NoAnswer");
			fixCallHandling(result, gfif, "Answered");
			fixCallHandling(result, gfif, "Dnd");
		}
		
		if (isDisablingExtension(result))
			processDisableExtension(gfif, result);
		
		// A phone-type change triggers four follow-ups in this order: line appearance, default
		// user name and password, MAC clearing and handset id. Each takes the new type from the
		// updated value.
		if (isPhoneTypeChange(result))
		{
			processPhoneTypeLineAppearanceChange(gfif, result);
			processPhoneTypeUsernamePasswordChange(gfif, result);
			processPhoneTypeMacClear(gfif, result);
			processHandsetIDChange(gfif, result);
		}
		
		if (isMacAddressChange(result))
			processMacAddressChange(gfif,result);
		
		if (isExtensionTypeChange(result))
			processExtensionTypeChange(gfif, result);
		
		String attributeName = result.getAttributeName();
		String attributeValue = result.getAttributeValue();

		// This branch and the PSTN one below depend on both name and value; only a value of "0"
		// triggers cleanup of references, and any other value is left alone.
		if (attributeName.equals("VoIPNumberBoxEnabled") && attributeValue.equals("0"))
			processNumberDisableChange(gfif, result);
		
		if (attributeName.equals("PSTNBoxDistActive") && attributeValue.equals("0"))
			processPSTNDeactiveLineAppearanceChange(gfif, result);
		
		if (isHotlineChange(result))
			processHotlineChange(gfif, result);
	}

	/**
	 * @param result
	 * @return null if the extension id exceeds the maximum number of extensions of its box
	 */
	private GuiDataEntry filterHardware(GuiDataEntry result) 
	{
		// Both ids come from the entry's context as decimal strings; parseInt throws
		// NumberFormatException if either is not a decimal number.
		int localExtBoxIdInt  = Integer.parseInt(result.getContextValue("localExtBoxId"));
		int localExtIDInt  = Integer.parseInt(result.getContextValue("localExtId"));
		int maxExtNum = getMaxExtensions(result.getResourceId(),localExtBoxIdInt);
		
		// Ids are 1-based and compared with the box maximum from the inherited getMaxExtensions:
		// with a maximum of 8, extension 8 stays and extension 9 is dropped.
		if (localExtIDInt > maxExtNum)
			result = null;
		
		return result;
	}

	/**
	 * fix cases like NA_DND by post processing the call handling groups of all local extensions with HUP
	 * @param result
	 * @param gfif
	 * @param callhandlingName
	 */
	private void fixCallHandling(GuiDataEntry result, EvnoVel_IF gfif, String callhandlingName) 
	{
		
		// The bounds are fixed at 4 boxes and 16 extensions per box, whatever hardware is present,
		// and each extension gets a fresh base context.
		for (int boxId = 1; boxId <= 4; boxId++) 
		{
			for (int extId = 1; extId <= 16; extId++) 
			{
				
				Collection<NameVal> params = new ArrayList<NameVal>();
				params.add(new NameVal("localExtId", String.valueOf(extId)));
				params.add(new NameVal("localExtBoxId", String.valueOf(boxId)));

				for (int DayNightModeId = 1;DayNightModeId <= 2; DayNightModeId++)
				{					
					// A new list is built per day/night mode so the mode id added here does not
					// pile up in the shared base context across the two iterations.
					Collection<NameVal> params2 = new ArrayList<NameVal>(params);
					params2.add(new NameVal("localExt" + callhandlingName + "ModeId", String.valueOf(DayNightModeId)));
					params2.add(new NameVal("localExt" + callhandlingName + "ModeCallHandlingId", null));

					// Each group goes to the inherited postProcessCallHandlingGroup with "HUP" as
					// its last argument, and the attribute names are formed as localExt plus the
					// handling name plus the Mode suffixes.
					postProcessCallHandlingGroup(gfif, result, "localExt", callhandlingName, params2, "HUP");
				}
			}
		}
		
	}

	/**
	 * @param result
	 * @return true if attribute name is localVMActivationType and updated value is to disable
	 */
	private boolean isDisablingExtension(GuiDataEntry result) 
	{
		// The new activation value is parsed with VMActivationValue, and the extension counts as
		// being disabled whenever the owner flag is off.
		if (result.getAttributeName().compareTo("localVMActivationType") == 0)
		{
			VMActivationValue updatedVMActivation = new VMActivationValue(result.getAttributeValue());
			if (!updatedVMActivation.isVmOwnerEnabled())
				return true;
		}
		return false;
	}

	/**
	 * @param result
	 * @return true iff attribute name is localExtExtType
	 */
	private boolean isExtensionTypeChange(GuiDataEntry result) 
	{
		// compareTo returning 0 is an exact, case-sensitive match, the same as equals; the other
		// predicates below test their attribute names the same way.
		if (result.getAttributeName().compareTo("localExtExtType") == 0)
			return true;
		return false;
	
	}
	
	private boolean isMacAddressChange(GuiDataEntry result) 
	{
		if (result.getAttributeName().compareTo("localExtMacAddress") == 0)
			return true;
		return false;
	
	}

	private boolean isPhoneTypeChange(GuiDataEntry result) 
	{
		if (result.getAttributeName().compareTo("localExtPhoneType") == 0)
			return true;
		return false;
	}

	/**
	 * @param result
	 * @return true iff attribute name is localExtHotLineAction
	 */
	private boolean isHotlineChange(GuiDataEntry result) 
	{
		if (result.getAttributeName().compareTo("localExtHotLineAction") == 0)
			return true;
		return false;
	}
	
	
	/**
	 * @param gfif
	 * @param result
	 * disable cleanup
	 */
	private void processDisableExtension(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		// get Line Appearance entries to disable in case an hotline/queue entry exists
		// remove these entries from the GUI based on their key
		Integer resourceId = result.getResourceId();
		
		// The request has a null context, and the loop below treats every returned line-appearance
		// entry as a candidate and writes back with that entry's own context.
		GuiDataBunch bunchToRetrieve= new GuiDataBunch();
		bunchToRetrieve.addGuiDataEntry(new GuiDataEntry(resourceId , "localExtLineAppearanceKeyValue", null, null));
		GuiDataBunch retrievedData = gfif.retrieveData(bunchToRetrieve);
		
		ArrayList<NameVal> context = new ArrayList<NameVal>(result.getContextCollection());		
		// Line appearances are cleaned up only when the context carries both localVMBoxId and
		// localVMId; without them only the handset-id reset at the end runs.
		if((context.indexOf(new NameVal("localVMBoxId"))!=-1) && (context.indexOf(new NameVal("localVMId"))!=-1))			
		{
			String VMBoxIdVal = (context.get(context.indexOf(new NameVal("localVMBoxId")))).getValue();
			String VMIdVal = (context.get(context.indexOf(new NameVal("localVMId")))).getValue();
			
			// For box 2, position 5 the hotline key is "LEXT_BOX2_POS5" and the queue prefix is
			// "QUEUE_LEXT_BOX2_POS5".
			StringBuilder hotlineStr = new StringBuilder("LEXT_BOX");
			hotlineStr.append(VMBoxIdVal).append("_POS").append(VMIdVal);
			String hotline = hotlineStr.toString();
			
			StringBuilder queueStr = new StringBuilder("QUEUE_LEXT_BOX");
			queueStr.append(VMBoxIdVal).append("_POS").append(VMIdVal);
			String queue = queueStr.toString();
		
			// build a bunch to set
			for (GuiDataEntry entPSTN : retrievedData.getEntries())
			{
				// Hotline keys must match exactly; each matching key is blanked with its own
				// setData call.
				if (entPSTN.getAttributeValue().equals(hotline))
				{
					GuiDataBunch newBunch = new GuiDataBunch();
					newBunch.addGuiDataEntry(new  GuiDataEntry(resourceId ,"localExtLineAppearanceKeyValue",  "", entPSTN.getContextCollection()));
					gfif.setData(newBunch);
				}
				else if (entPSTN.getAttributeValue().regionMatches(0, queue, 0, queue.length())
						&& (entPSTN.getAttributeValue().length() == queue.length()
							|| !Character.isDigit(entPSTN.getAttributeValue().charAt(queue.length()))))
				{
					// The queue test accepts the key itself or the key followed by a non-digit.
					// For position 1, "QUEUE_LEXT_BOX2_POS1" and "QUEUE_LEXT_BOX2_POS1_X" are
					// blanked but "QUEUE_LEXT_BOX2_POS12" is not.
					GuiDataBunch newBunch = new GuiDataBunch();
					newBunch.addGuiDataEntry(new  GuiDataEntry(resourceId ,"localExtLineAppearanceKeyValue",  "", entPSTN.getContextCollection()));
					gfif.setData(newBunch);
				}
			}
		}
		
		resourceId = result.getResourceId();
		Collection<NameVal> contextCollection = result.getContextCollection();
		
		GuiDataBunch newBunch = new GuiDataBunch();
		// The handset id of the disabled extension itself is reset whether or not any line
		// appearance was cleared.
		newBunch.addGuiDataEntry(new  GuiDataEntry(resourceId ,"localExtHandsetID",  "HANDSET_ID_NOT_CONFIGURED", contextCollection));				
		gfif.setData(newBunch);
		
		
	}

	/**
	 * @param result
	 * @param gfif 
	 */
	private void processExtensionTypeChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		String localExtExtTypeValue = result.getAttributeValue();
		GuiDataBunch newBunch = null;
							
		// Any exception from the helpers, from a null country info or from setData is swallowed.
		// The type change itself then stands and no defaults are written.
		try
		{
			// Only the exact value REGULAREXT takes the analog branch; any other value is handled
			// as an IP extension.
			if (localExtExtTypeValue.compareTo("REGULAREXT") == 0) //Analog CTI
			{
				newBunch = LocalExtensionHelper.getDefaultAnalogPhoneType(result.getResourceId(), result.getContextCollection());
			}
			else // IP Ext
			{
				newBunch = LocalExtensionHelper.getDefaultIPPhoneType(result.getResourceId(), result.getContextCollection());
				// set a default timezone when changing localExtExtType to IPEXT
				TSCountryInformation tsCountryInfo = CountryInfoHelper.getCountryInfo(result.getResourceId());				
				// The time zone is written as the decimal string of the country's default index,
				// so index 7 becomes "7". It goes in the same setData call as the phone-type
				// defaults.
				newBunch.addGuiDataEntry(new GuiDataEntry(result.getResourceId(), "localExtTimeZone",
							"" + tsCountryInfo.getCountrynDefTimeZoneIndex(), result.getContextCollection())); // add time zone entry					
				}

			gfif.setData(newBunch);
		}
		catch (Exception e) 
		{
			// If the bunch wasn't created then just ignore the exception, the changed element won't affect default values
		}
	}

	/**
	 * @param gfif
	 * @param result
	 */
	private void processHotlineChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		String hotlineValue = result.getAttributeValue();
		
		//We will need to get the current phone type
		GuiDataBunch gdb = new GuiDataBunch();
		// The extension type is read from the store for this extension's context; getEntryAt(0)
		// assumes the retrieval returns at least one entry.
		gdb.addGuiDataEntry(new GuiDataEntry(result.getResourceId(),"localExtExtType",null,result.getContextCollection()));
		GuiDataBunch returnedGDB = gfif.retrieveData(gdb);
		String extType = returnedGDB.getEntryAt(0).getAttributeValue();
		if (!extType.equals("IPEXT"))//We only care about changes in IP Phones
			return;
		gdb = new GuiDataBunch();
		gdb.addGuiDataEntry(new GuiDataEntry(result.getResourceId(),"localExtPhoneType",null,result.getContextCollection()));
		returnedGDB = gfif.retrieveData(gdb);
		String currentPhoneType = returnedGDB.getEntryAt(0).getAttributeValue();
		
		// "NOTHING" restores the default layout for the current phone type. Any other value counts
		// as a hotline and gets the hotline layout.
		if(hotlineValue.equals("NOTHING"))
		{
			GuiDataBunch defaultLineAppearance = LocalExtensionHelper.getDefaultLineAppearanceBunch(result.getResourceId(), currentPhoneType, result.getContextCollection());
			gfif.setData(defaultLineAppearance);
		}
		else
		{
			GuiDataBunch hotlineLineAppearance = LocalExtensionHelper.getHotlineLineAppearanceBunch(result.getResourceId(), currentPhoneType, result.getContextCollection());
			gfif.setData(hotlineLineAppearance);
		}
	}
	
	private void processPSTNDeactiveLineAppearanceChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		GuiDataBunch retrievedData = null;
		GuiDataBunch bunchToRetrieve= new GuiDataBunch();
		bunchToRetrieve.addGuiDataEntry(new GuiDataEntry(result.getResourceId() , "localExtLineAppearanceKeyValue", null, null));
		retrievedData = gfif.retrieveData(bunchToRetrieve);
		
		// get Line Appearance entries pointing to the deactivated line
		// remove these entries from the GUI based on their key
		Integer resourceId = result.getResourceId();
		GuiDataEntry[] retrievedDataArray = retrievedData.getEntries();
		
		ArrayList<NameVal> context = new ArrayList<NameVal>(result.getContextCollection());		
		// The context must hold both PSTNBoxId and PSTNId; if either is absent, indexOf gives -1,
		// get throws, and no cleanup happens.
		String IdVal = (context.get(context.indexOf(new NameVal("PSTNBoxId")))).getValue();
		String VMIdVal = (context.get(context.indexOf(new NameVal("PSTNId")))).getValue();
		
		StringBuilder sb = new StringBuilder("CO_BOX");
		sb.append(IdVal).append("_POS").append(VMIdVal);
		String hotlineString = sb.toString();
		
		// build a bunch to set
		GuiDataBunch newBunch = new GuiDataBunch();
		
		for (GuiDataEntry ent : retrievedDataArray)
		{
			if (ent.getAttributeValue().matches(hotlineString))
				newBunch.addGuiDataEntry(new  GuiDataEntry(resourceId ,"localExtLineAppearanceKeyValue",  "", ent.getContextCollection()));
		}
		
		// Unlike the disable handler, all matches are written in one bunch, and nothing is written
		// when none match.
		if (newBunch.size () > 0)
			gfif.setData(newBunch);
		
	}
	
	private void processPhoneTypeLineAppearanceChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		String currentPhoneType = result.getAttributeValue();	
		
		try
		{
			GuiDataBunch retrievedBunch = new GuiDataBunch();		
			retrievedBunch.addGuiDataEntry(new GuiDataEntry(result.getResourceId(),"localExtHotLineAction",null,result.getContextCollection()));
			retrievedBunch = gfif.retrieveData(retrievedBunch);
			// The stored hotline action decides the layout, while the new phone type is taken from
			// the updated value rather than read back.
			if (retrievedBunch.getEntryAt(0).getAttributeValue().equals("NOTHING"))
			{
				GuiDataBunch defaultLineAppearance = LocalExtensionHelper.getDefaultLineAppearanceBunch(result.getResourceId(), currentPhoneType, result.getContextCollection());
				gfif.setData(defaultLineAppearance);
			}
			else 
			{
				String countryRegion = CountryInfoHelper.getRegion(result.getResourceId());
				// With a hotline set, the phone type and the country region decide whether the
				// hotline layout can be kept.
				if (LocalExtensionHelper.hasLineAppearance(currentPhoneType, countryRegion))
				{
					GuiDataBunch hotlineLineAppearance = LocalExtensionHelper.getHotlineLineAppearanceBunch(result.getResourceId(), currentPhoneType, result.getContextCollection());
					gfif.setData(hotlineLineAppearance);
				}
				else 
				{
					//Phone type has no line appearance, so the hotline is cleared
					GuiDataBunch newBunch = new GuiDataBunch();
					newBunch.addGuiDataEntry(new  GuiDataEntry(result.getResourceId(),"localExtHotLineAction",  "NOTHING", result.getContextCollection()));
					gfif.setData(newBunch);
				}
			}
			
			
		}
		catch (Exception e)
		{
			//Errors are ignored
		}
	}
	
	private void processHandsetIDChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		String currentPhoneType = result.getAttributeValue();	
		// Only the RTX-3080 type keeps its handset id; any other new type resets it to
		// HANDSET_ID_NOT_CONFIGURED.
		if (currentPhoneType.equals("RTX-3080")){
			return;
		} else{
			GuiDataBunch newBunch = new GuiDataBunch();
			newBunch.addGuiDataEntry(new  GuiDataEntry(result.getResourceId(),"localExtHandsetID",  "HANDSET_ID_NOT_CONFIGURED", result.getContextCollection()));
			gfif.setData(newBunch);
		}
	}
	
	private void processPhoneTypeMacClear(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		String currentPhoneType = result.getAttributeValue();	
		
		if(!LocalExtensionHelper.hasMACAddress(currentPhoneType))//Phone types without a MAC address get it cleared
		{
			GuiDataBunch newBunch = new GuiDataBunch();
			newBunch.addGuiDataEntry(new  GuiDataEntry(result.getResourceId(),"localExtMacAddress",  "" , result.getContextCollection()));
			gfif.setData(newBunch);
		}
	}
		
	private void processPhoneTypeUsernamePasswordChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		String currentPhoneType = result.getAttributeValue();


		// Default user name and password are written for every new phone type, without any
		// condition.
		GuiDataBunch newBunch = LocalExtensionHelper.getDefaultPasswordAndUserName(result.getResourceId(), currentPhoneType,  result.getContextCollection());
		gfif.setData(newBunch);
	}

	/**
	 * @param gfif
	 * @param result
	 * resets default user name/password and re-sets location and timezone after a MAC address change
	 */
	private void processMacAddressChange(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		// get phone type according to local ext box id & local ext id
		GuiDataBunch bunchToRetrieve= new GuiDataBunch();
		// The MAC update carries no phone type, so the current type is read back for the same
		// extension.
		bunchToRetrieve.addGuiDataEntry(new GuiDataEntry(result.getResourceId() , "localExtPhoneType", null, result.getContextCollection()));
		GuiDataBunch retrievedData = gfif.retrieveData(bunchToRetrieve);
		String phoneType = retrievedData.getEntryAt(0).getAttributeValue();
		
		if (!LocalExtensionHelper.hasManualPassword(phoneType))
		{
			GuiDataBunch newBunch = LocalExtensionHelper.getDefaultPasswordAndUserName(result.getResourceId(), phoneType,  result.getContextCollection());
			gfif.setData(newBunch);
		}
		// Only phones with more than one identity get location and time zone written again, using
		// the values already stored.
		if (LocalExtensionHelper.getNumberIdentitiesOfPhone(phoneType) > 1)
		{
			Collection<GuiDataEntry> entriesCol = getBunchCollectionToSet(gfif,result);
			
			GuiDataBunch newBunch = new GuiDataBunch ();
			
			for (GuiDataEntry ent:entriesCol)
				newBunch.addGuiDataEntry(ent);
			
			// The collection is empty for an empty MAC or one that is not 12 characters long, and
			// then nothing is written.
			if (newBunch.size() > 0)
				gfif.setData(newBunch);
		}
		
	}
	
	/**
	 * @param gfif
	 * @param result
	 * @return the current location and timezone entries if the MAC address has 12 characters, otherwise an empty collection
	 */
	private Collection<GuiDataEntry> getBunchCollectionToSet(EvnoVel_IF gfif, GuiDataEntry result) 
	{
		Collection<GuiDataEntry> entriesCol = new ArrayList<GuiDataEntry>();
						
		String macVal = result.getAttributeValue();
		
		// An empty MAC returns at once. Any length other than 12 also yields an empty collection,
		// such as "00:11:22:33:44:55" with 17 characters.
		if (macVal.isEmpty())
			return entriesCol;
				
		if(macVal.length() == 12)
		{
			//get location
			GuiDataBunch bunch= new GuiDataBunch();
			bunch.addGuiDataEntry(new GuiDataEntry(result.getResourceId() , "localExtLocation", null, result.getContextCollection()));
			GuiDataBunch retBunch = gfif.retrieveData(bunch);
			// The retrieved entries are added as returned and written back by the caller, so the
			// stored location and time zone are applied again.
			entriesCol.add(retBunch.getEntryAt(0));
			
			//get timezone
			bunch = new GuiDataBunch();
			bunch.addGuiDataEntry(new GuiDataEntry(result.getResourceId() , "localExtTimeZone", null, result.getContextCollection()));
			retBunch = gfif.retrieveData(bunch);
			entriesCol.add(retBunch.getEntryAt(0));
		}
		
		return entriesCol;
	}

	/**
	 * @param gfif
	 * @param result
	 * reset caller ids associated with disabled number
	 */
	private void processNumberDisableChange(EvnoVel_IF gfif,
											GuiDataEntry result) 
	{
		GuiDataBunch newBunch = null;
		
		// get external number box/pos according to box id
		GuiDataBunch bunchToRetrieve= new GuiDataBunch();
		bunchToRetrieve.addGuiDataEntry(new GuiDataEntry(result.getResourceId() , "VoIPNumberBoxDigits", null, result.getContextCollection()));
		GuiDataBunch retrievedData = gfif.retrieveData(bunchToRetrieve);
		// The digits attribute is read only to get a context holding VoIPNumberBoxId and
		// VoIPNumberId; both must be present or the lookup throws.
		GuiDataEntry localResult = retrievedData.getEntryAt(0);
		
		ArrayList<NameVal> context = new ArrayList<NameVal>(localResult.getContextCollection());		
		NameVal VoIPNumBoxId = context.get(context.indexOf(new NameVal("VoIPNumberBoxId")));
		NameVal VoIPNumId = context.get(context.indexOf(new NameVal("VoIPNumberId")));
		
		// For box 1, number 3 this gives "VOIPNUM_BOX1_POS3", the caller-id value compared below.
		StringBuffer box = new StringBuffer("VOIPNUM_BOX");
		box.append(VoIPNumBoxId.getValue() + "_POS"); 
		box.append(VoIPNumId.getValue());
		String externalNumber = box.toString();
		
		// get the caller ids of all local extensions
		GuiDataBunch bunchToRetc= new GuiDataBunch();
		Collection<NameVal> cntxt = new ArrayList<NameVal>();
		cntxt.add(new NameVal("localExtId",null));
		cntxt.add(new NameVal("localExtBoxId",null));
		cntxt.add(new NameVal("localExtCallerIdId",null));
		bunchToRetc.addGuiDataEntry(new GuiDataEntry(result.getResourceId(),"localExtCallerId",null,cntxt));
		
		GuiDataEntry[] retDATA = gfif.retrieveData(bunchToRetc).getEntries();
				
		// reset the localExtCallerId entries using the disabled number to VoIPCallerID_DEFAULT
		for(GuiDataEntry gdEntry : retDATA)
		{
			// Each matching caller id is set to VoIPCallerID_DEFAULT in its own setData call. The
			// new entry is built from the retrieved one, so it keeps that entry's context.
			if (gdEntry.getAttributeValue().equals(externalNumber))
			{
				GuiDataEntry newEntry = new GuiDataEntry(gdEntry);
				newEntry.setAttributeValue("VoIPCallerID_DEFAULT");
				
				newBunch = new GuiDataBunch();
				newBunch.addGuiDataEntry(newEntry);
				gfif.setData(newBunch);
			}		
		}
	
	}

	/* (non-Javadoc)
	 * @see AlveTra.BaseLogicClass#getOrderedContext(java.lang.String[])
	 */
	@Override
	protected String[] getOrderedContext(String[] originalContext)
	{
		// The incoming context is ignored; entries are ordered by box id first, then extension id.
		String[] retContext = {"localExtBoxId", "localExtId"};
		return retContext;
	}
	
}
