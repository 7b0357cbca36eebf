/*
 * Routes VoIP settings to two inner handlers chosen by attribute name: names starting with VoIPSys
 * go to the system handler and names starting with VoIPNumber go to the number handler. Any other
 * attribute is filtered to null. On reads, a number entry is kept only if its box passes the
 * inherited box filter and its index fits the box's trunk capacity. System entries get a default
 * provider name or a cleared registration client. After writes, both handlers see every entry and
 * write dependent values back through the framework object from EvnoVel_2.getFwImplObj(), such as
 * disabling the numbers and hunt groups of a deactivated provider or keeping provider 0's proxy,
 * registrar and realm in step with the WAN settings.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

/**
 * Class for handling cross parsing of VoIP
 * 
 */
public class LogicClass_VoIP extends BaseLogicClass
{
	/**
	 * Neither handler holds any state except its logger, so one instance of each serves every call
	 * on this object.
	 */
	private LogicClass_VoIPSys voipSysLogicObj = new LogicClass_VoIPSys();
	private LogicClass_VoIPNumber voipNumberLogicObj = new LogicClass_VoIPNumber();

	@Override
	public GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
	{
		// Any attribute whose name starts with neither prefix yields null rather than the entry
		// itself.
		String attributeName = guiDataEntry.getAttributeName();

		if (attributeName.startsWith("VoIPSys")) {
			return voipSysLogicObj.filterGetOperationResults(guiDataEntry);

		} else if (attributeName.startsWith("VoIPNumber")) {
			return voipNumberLogicObj.filterGetOperationResults(guiDataEntry);

		} else {
			return null;
		}
	}

	@Override
	public void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
	{
		// Both handlers run on every updated entry. Each decides from the entry's attribute name
		// whether to act, and the number handler also uses the inherited call-handling check.
		voipSysLogicObj.dataUpdatesPostProcessing(guiDataEntry);
		voipNumberLogicObj.dataUpdatesPostProcessing(guiDataEntry);
	}

	@Override
	protected String[] getOrderedContext(GuiDataEntry GDEntry, String[] contextAsArray)
	{
		// System attributes use the inherited ordering of the given context, number attributes
		// always order the box id before the number id, and other attributes get null.
		String attributeName = GDEntry.getAttributeName();
		if (attributeName.startsWith("VoIPSys")) {
			return getOrderedContext(contextAsArray);
		} else if (attributeName.startsWith("VoIPNumber")) {
			return new String[] { "VoIPNumberBoxId", "VoIPNumberId" };
		}
		return null;
	}

	private class LogicClass_VoIPNumber
	{
		private Logger logger = Logger.getLogger(LogicClass_VoIPNumber.class.getName());

		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
		{
			return filterBoxVoIPTrunks(guiDataEntry);
		}

		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
		{
			// The framework object is fetched once and shared by the call-handling fix and the
			// trigger-line reset below.
			EvnoVel_2 gfObj = EvnoVel_2.getFwImplObj();

			// Call handling handling
			if (anyCallHandlingProblems(guiDataEntry)) {
				fixCallHandling(guiDataEntry, gfObj);
			}

			// Set valid default value if VoIP disabled
			logger.info("Checking if VOIP number is inactive");
			// Deactivation work runs only when VoIPNumberBoxEnabled is written as "0". It first
			// resets the line-appearance keys and the service provider, then switches off callback
			// trigger lines that point at this number.
			if (isInactiveVOIPNumber(guiDataEntry)) {
				handleVoipNumberDectivation(guiDataEntry);
				//Set triggerline to 0
				dataUpdatesPostProcess_VoIPNum_Disable(gfObj, guiDataEntry);
			}

		}

		private void dataUpdatesPostProcess_VoIPNum_Disable(EvnoVel_IF gfObj, GuiDataEntry guiDataEntry)
		{
			//Context filtered in other parts of code so at least one existing
			List<NameVal> context = new ArrayList<NameVal>(guiDataEntry.getContextCollection());
			// indexOf searches for a NameVal built from the name alone. If nothing matches,
			// indexOf gives -1 and get throws IndexOutOfBoundsException.
			String indexVoipNumber = context.get(context.indexOf(new NameVal("VoIPNumberId"))).getValue();

			// For example, a VoIPNumberId of "3" yields the trigger-line value VOIPNUM_POS3.
			String callbackAutoBoxTriggerLine = "VOIPNUM_POS" + indexVoipNumber;

			dataUpdatesPostProcess_TriggerLine(gfObj, guiDataEntry, callbackAutoBoxTriggerLine);
		}

		/**
		 * Disables Function trunk associated with KEY
		 * @param gfObj
		 * @param guiDataEntry
		 * @param callbackAutoBoxTriggerLine
		 */
		private void dataUpdatesPostProcess_TriggerLine(EvnoVel_IF gfObj, GuiDataEntry guiDataEntry,
				String callbackAutoBoxTriggerLine)
		{
			// The request is built without context, and the loop below compares each returned
			// entry's value with the target.
			GuiDataBunch availablecallbackAutoBoxTriggerLines = new GuiDataBunch();
			availablecallbackAutoBoxTriggerLines.addGuiDataEntry(new GuiDataEntry(
					guiDataEntry.getResourceId(), "callbackAutoBoxTriggerLine", null, null));
			GuiDataEntry[] callbackNumberEntriesArray = gfObj.retrieveData(availablecallbackAutoBoxTriggerLines)
					.getEntries();

			GuiDataBunch callbackAutoBoxActiveDataBunch = new GuiDataBunch();
			for (GuiDataEntry callbackNumberGDE : callbackNumberEntriesArray) {
				// Each callback entry whose trigger line equals the target gets
				// callbackAutoBoxActive "0" under its own context, so only the matching instances
				// are switched off.
				if (callbackNumberGDE.getAttributeValue().equals(callbackAutoBoxTriggerLine)) {
					GuiDataEntry callbackAutoBoxActiveDataEntry = new GuiDataEntry(guiDataEntry.getResourceId(),
							"callbackAutoBoxActive", "0", callbackNumberGDE.getContextCollection());
					callbackAutoBoxActiveDataBunch.addGuiDataEntry(callbackAutoBoxActiveDataEntry);

				}
			}
			// setData is called once with all matches and is skipped when nothing matched.
			if (callbackAutoBoxActiveDataBunch.size() > 0) {
				gfObj.setData(callbackAutoBoxActiveDataBunch);
			}

		}

		private GuiDataEntry filterBoxVoIPTrunks(GuiDataEntry guiDataEntry)
		{
			// The entry survives only if the box filter and the trunk check both pass, and it is
			// then returned as it came in.
			GuiDataEntry box = BaseLogicClass.filterBox(guiDataEntry, "VoIPNumber");
			if (box == null) {
				return null;
			} else {
				if (filterVoIPTrunks(guiDataEntry) == null) {
					return null;
				}

			}
			return guiDataEntry;
		}

		private GuiDataEntry filterVoIPTrunks(GuiDataEntry gDE)
		{
			Integer resourceId = gDE.getResourceId();
			String voIPId = gDE.getContextValue("VoIPNumberId");
			String boxId = gDE.getContextValue("VoIPNumberBoxId");

			// VoIP trunks
			try {
				// A missing box makes getVoIPTrunks return null, and Integer.parseInt(null) throws
				// NumberFormatException. That case, like a null or non-numeric id, ends in the
				// null return below.
				String voipTrunks = getVoIPTrunks(resourceId, Integer.parseInt(boxId));

				// Each trunk allows three number positions. With a trunk count of "2" the limit is
				// 6, so VoIPNumberId "6" is kept and "7" is filtered out.
				int maxVoIPTrunks = Integer.parseInt(voipTrunks) * 3;
				if (Integer.parseInt(voIPId) <= maxVoIPTrunks) {
					return gDE;
				}
			} catch (NumberFormatException e) {
			}

			return null;
		}

		// Extracts VoIP trunks of the given box from platform info
		private String getVoIPTrunks(Integer resourceId, int boxId)
		{
			Object[][] platformInfoHash = getPlatformInfoHash(resourceId);
			String[] platformInfoArray = null;

			// Each row pairs a box id, compared as a string, with a String array whose element 1
			// is returned as the trunk count. If several rows match, the last one wins.
			for (Object[] platformInfoArr : platformInfoHash) {
				if (platformInfoArr[0].equals(String.valueOf(boxId))) {
					platformInfoArray = (String[]) platformInfoArr[1];
				}
			}
			if (platformInfoArray == null) {
				return null;
			} else {
				return platformInfoArray[1];
			}
		}

		/**
		 * Two separate calls reset the mode action and the mode 3 action to "NOTHING". Each gets
		 * its own context list naming the number, box and call-handling mode ids with null values.
		 */
		private void fixCallHandling(GuiDataEntry guiDataEntry, EvnoVel_IF gfObj)
		{
			{
				Collection<NameVal> context = new ArrayList<NameVal>();
				context.add(new NameVal("VoIPNumberId", null));
				context.add(new NameVal("VoIPNumberBoxId", null));
				context.add(new NameVal("VoIPNumberBoxCallHandlingModeId", null));
				postProcessCallHandlingIndependent(guiDataEntry, gfObj, context,
						"VoIPNumberBoxCallHandlingModeAction", "NOTHING");
			}
			{
				Collection<NameVal> context = new ArrayList<NameVal>();
				context.add(new NameVal("VoIPNumberId", null));
				context.add(new NameVal("VoIPNumberBoxId", null));
				context.add(new NameVal("VoIPNumberBoxCallHandlingModeId", null));
				postProcessCallHandlingIndependent(guiDataEntry, gfObj, context, "VoIPNumberBoxCallHandlingMode3Action",
						"NOTHING");
			}
		}

		private void handleVoipNumberDectivation(GuiDataEntry voipNum)
		{
			logger.info("handleVoipNumberDectivation ");
			//context..
			List<NameVal> context = new ArrayList<NameVal>(voipNum.getContextCollection());
			// Both ids are read from the updated entry's context, and a missing name makes get(-1)
			// throw.
			String voipBoxId = context.get(context.indexOf(new NameVal("VoIPNumberBoxId"))).getValue();
			String voipNumId = context.get(context.indexOf(new NameVal("VoIPNumberId"))).getValue();

			// SystemKeys..
			GuiDataBunch localExtLineAppearanceKeyValueGuiDataBunch = new GuiDataBunch();
			localExtLineAppearanceKeyValueGuiDataBunch.addGuiDataEntry(new GuiDataEntry(voipNum
					.getResourceId(), "localExtLineAppearanceKeyValue", null, null));

			GuiDataBunch localExtLineAppearanceKeyValueRetrievedGuiDataBunch = EvnoVel_2.getFwImplObj()
					.retrieveData(
							localExtLineAppearanceKeyValueGuiDataBunch);

			// For box "1" and number "4" the key prefix is VOIPNUM_BOX1_POS4. Any line-appearance
			// value starting with it is cleared to "" in its own context, with one setData call
			// per match.
			String voipNumKeyValue = "VOIPNUM_BOX" + voipBoxId + "_POS" + voipNumId;

			for (GuiDataEntry gDE : localExtLineAppearanceKeyValueRetrievedGuiDataBunch.getEntries()) {
				String attrVal = gDE.getAttributeValue();
				if (attrVal.startsWith(voipNumKeyValue)) {
					GuiDataBunch localExtLineAppearanceKeyValueDataBunch = new GuiDataBunch();
					GuiDataEntry localExtLineAppearanceKeyValueGDE = new GuiDataEntry(gDE.getResourceId(),
							"localExtLineAppearanceKeyValue", "", gDE.getContextCollection());
					localExtLineAppearanceKeyValueDataBunch.addGuiDataEntry(localExtLineAppearanceKeyValueGDE);
					EvnoVel_2.getFwImplObj().setData(localExtLineAppearanceKeyValueDataBunch);
				}
			}
			//HAndle SP	
			//Filtered so must exist
			GuiDataBunch serviceProviderGdb = new GuiDataBunch();
			// The provider is read with the updated number's full context, and the first returned
			// entry is used.
			GuiDataEntry serviceProviderGde = new GuiDataEntry(voipNum.getResourceId(), "VoIPNumberBoxServiceProvider",
					null, context);
			serviceProviderGdb.addGuiDataEntry(serviceProviderGde);
			serviceProviderGdb = EvnoVel_2.getFwImplObj().retrieveData(serviceProviderGdb);
			String serviceProviderIndex = serviceProviderGdb.getEntryAt(0).getAttributeValue();

			//Filtered so must exist
			Collection<NameVal> sysSPContext = new ArrayList<NameVal>();
			// The provider value is split on "_" and part 1 becomes the system provider id, so
			// "SP_2" looks up VoIPSysSpActive for VoIPSysSpId "2". A value without "_" throws
			// ArrayIndexOutOfBoundsException.
			sysSPContext.add(new NameVal("VoIPSysSpId", serviceProviderIndex.split("_")[1]));
			GuiDataBunch sPSysGdb = new GuiDataBunch();
			GuiDataEntry sPsysGde = new GuiDataEntry(voipNum.getResourceId(), "VoIPSysSpActive", null,
					sysSPContext);
			sPSysGdb.addGuiDataEntry(sPsysGde);
			sPSysGdb = EvnoVel_2.getFwImplObj().retrieveData(sPSysGdb);
			String activeValue = sPSysGdb.getEntryAt(0).getAttributeValue();
			//if sp is disabled we set the value to SP_0 

			if (activeValue.equals("0")) {
				GuiDataBunch serviceProviderSetGdb = new GuiDataBunch();
				GuiDataEntry spEntry = new GuiDataEntry(voipNum.getResourceId(), "VoIPNumberBoxServiceProvider",
						"SP_0", context);
				serviceProviderSetGdb.addGuiDataEntry(spEntry);
				EvnoVel_IF fwImpl = EvnoVel_2.getFwImplObj();
				fwImpl.setData(serviceProviderSetGdb);
			}
		}

		private boolean isInactiveVOIPNumber(GuiDataEntry guiDataEntry)
		{
			// Any other attribute, or any value other than "0", leaves the number untouched.
			return guiDataEntry.getAttributeName().equals("VoIPNumberBoxEnabled")
					&& guiDataEntry.getAttributeValue().equals("0");
		}

	}

	private class LogicClass_VoIPSys
	{
		private Logger logger = Logger.getLogger(LogicClass_VoIPSys.class.getName());

		private GuiDataEntry filterGetOperationResults(GuiDataEntry guiDataEntry)
		{
			String attributeName = guiDataEntry.getAttributeName();
			String attributeValue = guiDataEntry.getAttributeValue();

			// An empty provider name is replaced in a new entry by a default looked up from the
			// text resources. A non-empty name falls through to the final return unchanged.
			if (attributeName.equals("VoIPSysSpProviderName")) {
				if (attributeValue.length() == 0) {
					Integer resourceId = guiDataEntry.getResourceId();
					Collection<NameVal> context = guiDataEntry.getContextCollection();
					String defaultSpName = getDefaultSpName(context);
					return (new GuiDataEntry(resourceId, "VoIPSysSpProviderName", defaultSpName, context));
				}
			} else if (attributeName.equals("VoIPSysRegistrationClient")) {
				// Every path of this branch returns returnEntry, which is built from the incoming
				// entry with the GuiDataEntry copy constructor.
				GuiDataEntry returnEntry = new GuiDataEntry(guiDataEntry);

				if (attributeValue == null || attributeValue.isEmpty()) {
					// If no value, then dont do anything more with it.
					return returnEntry;
				}

				// Assume attributeValue == "LISTBOX_BOX12_POS01"
				// If any of the string matching fails, return the value unchanged. Otherwise the box id is the text after "BOX"
				String[] attrArr = attributeValue.split("_");
				// The value needs at least three underscore-separated parts and a second part
				// longer than "BOX". "X_BOX7_P2" gives box "7", while "X_BOX_P2" or "X_BOX7" is
				// logged and returned unchanged.
				if (attrArr.length <= 2 || (!attrArr[1].startsWith("BOX")) || attrArr[1].length() <= 3) {
					logger.severe("Could not parse filter VoIPSysRegistrationClient, value: " + attributeValue);
					return returnEntry;
				}
				String boxId = attrArr[1].substring(3);
				// boxId is set

				// Get information of box.
				Object[][] pInfo = getPlatformInfoHash(guiDataEntry.getResourceId());

				// Check if box has trunk 3
				for (int i = 0; i < pInfo.length; i++) {
					// The first row for the box with at least two elements decides. A null second
					// element clears the value and a non-null one keeps it.
					if ((pInfo[i].length >= 2) && (pInfo[i][0].toString().equals(boxId))
							&& (pInfo[i][1] == null)) {
						// If box has three trunks. Then empty value
						returnEntry.setAttributeValue("");
						return returnEntry;
					} else if ((pInfo[i].length >= 2) && (pInfo[i][0].toString().equals(boxId))
							&& (pInfo[i][1] != null)) {
						// If box has 4 trunks, Don't do any modifications
						return returnEntry;
					}
				}
				// Unknown box, value left unchanged
				return returnEntry;
			}

			return guiDataEntry;
		}

		private void dataUpdatesPostProcessing(GuiDataEntry guiDataEntry)
		{

			// The checks form an else-if chain, so at most one handler runs per entry, in this
			// priority order.
			if (isDeactiveSP(guiDataEntry)) {

				handleSPDeactiavte(guiDataEntry);
			} else if (publicIPAddrInfoChanged(guiDataEntry)) {
				handlePublicIPAddrInfoChange(guiDataEntry);
			} else if (tsLocationProxyRegistrarChanged(guiDataEntry)) {
				handleTsLocationProxyRegistrarChange(guiDataEntry);
			} else if (proxyRegistrarServerNameChanged(guiDataEntry)) {
				handleProxyRegistrarServerNameChanged(guiDataEntry);
			}
		}

		private String getDefaultSpName(Collection<NameVal> context)
		{
			// Setting default values for prefilled template
			List<NameVal> ctxList = new ArrayList<NameVal>(context);
			// The provider id from the context is appended to the key, so id "1" reads
			// VoipDefault_ProviderName1 from the resource bundle loaded below.
			NameVal spi = ctxList.get(ctxList.indexOf(new NameVal("VoIPSysSpId")));
			String selProviderKey = "VoipDefault_ProviderName" + spi.getValue();
			PropertiesUtils selProviderMsg = new PropertiesUtils(
					"TextResources/Internationalization/Phoenix");
			return selProviderMsg.getValueFromKey(selProviderKey);
		}

		/**
		 * Sets the provider's reserved lines to the shared option first, then switches off the
		 * hunt groups and VoIP numbers bound to this provider.
		 */
		private void handleSPDeactiavte(GuiDataEntry spEntry)
		{
			GuiDataBunch sPGuiDataBunch = new GuiDataBunch();
			GuiDataEntry reservedLineGuiEntry = new GuiDataEntry(spEntry.getResourceId(),
					"VoIPSysSpReservedLines", "VoiPCFG_ReservedLines_Shared", spEntry.getContextCollection());
			sPGuiDataBunch.addGuiDataEntry(reservedLineGuiEntry);
			EvnoVel_2.getFwImplObj().setData(sPGuiDataBunch);

			// Disable huntgroups associated with SP

			//Context must be present otherwise would not have called this function
			List<NameVal> context = new ArrayList<NameVal>(spEntry.getContextCollection());
			// The index read here is matched below against values of the form "SP_" plus the
			// index.
			String spIndex = context.get(context.indexOf(new NameVal("VoipSysSpId"))).getValue();

			// Get all huntgroups type, used for filtering 
			GuiDataBunch huntGroupTypeGuiDataBunch = new GuiDataBunch();
			GuiDataEntry huntGroupTypeGuiDataEntry = new GuiDataEntry(spEntry.getResourceId(),
					"huntGroupType", null, null);
			huntGroupTypeGuiDataBunch.addGuiDataEntry(huntGroupTypeGuiDataEntry);
			huntGroupTypeGuiDataBunch = EvnoVel_2.getFwImplObj().retrieveData(huntGroupTypeGuiDataBunch);

			// A hunt group bound to this provider gets its type cleared and huntGroupActive set to
			// "0", with one setData call per group.
			for (GuiDataEntry htGuiDataEntry : huntGroupTypeGuiDataBunch.getEntries()) {

				//check if the hunt group is associated with the service provider for which it is being deactivated
				if (htGuiDataEntry.getAttributeValue().equals("SP_" + spIndex)) {
					GuiDataBunch huntGruopTypeGuiDataBunch = new GuiDataBunch();
					GuiDataEntry htsetGuiDataEntry = new GuiDataEntry(spEntry.getResourceId(),
							"huntGroupType", "", htGuiDataEntry.getContextCollection());
					huntGruopTypeGuiDataBunch.addGuiDataEntry(htsetGuiDataEntry);
					htsetGuiDataEntry = new GuiDataEntry(spEntry.getResourceId(),
							"huntGroupActive", "0", htGuiDataEntry.getContextCollection());
					huntGruopTypeGuiDataBunch.addGuiDataEntry(htsetGuiDataEntry);
					EvnoVel_2.getFwImplObj().setData(huntGruopTypeGuiDataBunch);
				}
			}

			GuiDataBunch serviceProviderGDB = new GuiDataBunch();
			GuiDataEntry serviceProviderGDE = new GuiDataEntry(spEntry.getResourceId(),
					"VoIPNumberBoxServiceProvider", null, null);
			serviceProviderGDB.addGuiDataEntry(serviceProviderGDE);
			serviceProviderGDB = EvnoVel_2.getFwImplObj().retrieveData(serviceProviderGDB);
			// Each VoIP number whose service provider equals this provider is disabled by writing
			// VoIPNumberBoxEnabled "0" in its own context.
			for (GuiDataEntry gDEserviceProvider : serviceProviderGDB.getEntries()) {
				if (gDEserviceProvider.getAttributeValue().equals("SP_" + spIndex)) {
					GuiDataBunch huntGruopTypeGuiDataBunch = new GuiDataBunch();
					GuiDataEntry htsetGuiDataEntry = new GuiDataEntry(spEntry.getResourceId(),
							"VoIPNumberBoxEnabled", "0", gDEserviceProvider.getContextCollection());
					huntGruopTypeGuiDataBunch.addGuiDataEntry(htsetGuiDataEntry);
					EvnoVel_2.getFwImplObj().setData(huntGruopTypeGuiDataBunch);
				}
			}

		}

		private boolean isDeactiveSP(GuiDataEntry guiDataEntry)
		{
			return guiDataEntry.getAttributeName().equals("VoIPSysSpActive")
					&& guiDataEntry.getAttributeValue().equals("0");
		}

		private boolean publicIPAddrInfoChanged(GuiDataEntry guiDataEntry)
		{
			String attrName = guiDataEntry.getAttributeName();
			// A change to any one of these three WAN attributes counts as a change of the public
			// address information.
			if (attrName.equals("SystemIpConfigWanIpType") || attrName.equals("SystemIPConfigWanIPAddress")
					|| attrName.equals("SystemIpConfigWanIpFQDN")) {
				return true;
			}
			return false;
		}

		private boolean tsLocationProxyRegistrarChanged(GuiDataEntry guiDataEntry)
		{
			return guiDataEntry.getAttributeName().equals("VoIPSysTsLocationIsRegistrar");
		}

		private boolean proxyRegistrarServerNameChanged(GuiDataEntry guiDataEntry)
		{
			return guiDataEntry.getAttributeName().equals("VoIPSysSpProxy");
		}

		private void handlePublicIPAddrInfoChange(GuiDataEntry guiDataEntry)
		{
			String proxyValue;

			// If the registrar check box is not set, a WAN change leaves the proxy alone. The
			// check-box handler below clears the proxy in that case instead.
			if (checkTsLocationIsRegistrarStatus(guiDataEntry.getResourceId())) {
				proxyValue = calculateProxyRegistrarServerName(guiDataEntry.getResourceId());
			} else {
				return;
			}

			// The proxy is always written for service provider 0 only.
			Collection<NameVal> context = new ArrayList<NameVal>();
			context.add(new NameVal("VoIPSysSpId", "0"));
			GuiDataBunch guiDataBunch = new GuiDataBunch();
			GuiDataEntry proxyEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpProxy", proxyValue,
					context);
			guiDataBunch.addGuiDataEntry(proxyEntry);
			EvnoVel_IF fwImpl = EvnoVel_2.getFwImplObj();
			fwImpl.setData(guiDataBunch);
		}

		private void handleTsLocationProxyRegistrarChange(GuiDataEntry guiDataEntry)
		{
			String newProxyValue;

			// Checking the box fills provider 0's proxy from the WAN settings, and unchecking it
			// clears the proxy to an empty string.
			if (checkTsLocationIsRegistrarStatus(guiDataEntry.getResourceId())) {
				newProxyValue = calculateProxyRegistrarServerName(guiDataEntry.getResourceId());
			} else {
				newProxyValue = "";
			}

			Collection<NameVal> context = new ArrayList<NameVal>();
			context.add(new NameVal("VoIPSysSpId", "0"));
			GuiDataBunch guiDataBunch = new GuiDataBunch();
			GuiDataEntry proxyEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpProxy", newProxyValue,
					context);
			guiDataBunch.addGuiDataEntry(proxyEntry);
			EvnoVel_IF fwImpl = EvnoVel_2.getFwImplObj();
			fwImpl.setData(guiDataBunch);
		}

		private void handleProxyRegistrarServerNameChanged(GuiDataEntry guiDataEntry)
		{
			// Only do this to SP0
			if (!guiDataEntry.getValueForAttribute("VoIPSysSpId").equals("0")) {
				return;
			}

			// The new proxy value is copied into both the registrar and the realm of provider 0 in
			// one setData call.
			String registrarValue = guiDataEntry.getAttributeValue();

			Collection<NameVal> context = new ArrayList<NameVal>();
			context.add(new NameVal("VoIPSysSpId", "0"));
			GuiDataBunch guiDataBunch = new GuiDataBunch();
			GuiDataEntry registrarEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpRegistrar",
					registrarValue, context);
			guiDataBunch.addGuiDataEntry(registrarEntry);
			GuiDataEntry realmEntry = new GuiDataEntry(guiDataEntry.getResourceId(), "VoIPSysSpRealm",
					registrarValue, context);
			guiDataBunch.addGuiDataEntry(realmEntry);
			EvnoVel_IF fwImpl = EvnoVel_2.getFwImplObj();
			fwImpl.setData(guiDataBunch);
		}

		private String calculateProxyRegistrarServerName(Integer resourceId)
		{
			// Dynamic WAN uses the FQDN, otherwise the FQDN if set, else the IP address
			String wanType = "";
			String wanIpAddr = "";
			String wanIpDns = "";
			GuiDataBunch guiDataBunch = new GuiDataBunch();
			GuiDataEntry guiDataEntry = new GuiDataEntry(resourceId, "SystemIpConfigWanIpType", null, null);
			guiDataBunch.addGuiDataEntry(guiDataEntry);
			guiDataEntry = new GuiDataEntry(resourceId, "SystemIPConfigWanIPAddress", null, null);
			guiDataBunch.addGuiDataEntry(guiDataEntry);
			guiDataEntry = new GuiDataEntry(resourceId, "SystemIpConfigWanIpFQDN", null, null);
			guiDataBunch.addGuiDataEntry(guiDataEntry);
			EvnoVel_IF fwImpl = EvnoVel_2.getFwImplObj();
			GuiDataBunch returnData = fwImpl.retrieveData(guiDataBunch);
			// Values are matched by attribute name, so the order of returned entries does not
			// matter. An attribute that is not returned stays "".
			for (GuiDataEntry gDE : returnData.getEntries()) {
				String entryName = gDE.getAttributeName();
				String value = gDE.getAttributeValue();
				if (entryName.equals("SystemIpConfigWanIpType")) {
					wanType = value;
				} else if (entryName.equals("SystemIPConfigWanIPAddress")) {
					wanIpAddr = value;
				} else if (entryName.equals("SystemIpConfigWanIpFQDN")) {
					wanIpDns = value;
				}
			}

			// DYNAMIC always uses the FQDN, even when it is empty. Any other type uses the FQDN if
			// it is set and the address otherwise, so a static WAN with an empty FQDN returns the
			// WAN address.
			if (wanType.equals("DYNAMIC")) {
				return wanIpDns;
			} else {
				if (wanIpDns.equals("")) {
					return wanIpAddr;
				} else {
					return wanIpDns;
				}
			}
		}

		private boolean checkTsLocationIsRegistrarStatus(Integer resourceId)
		{
			// Check if the check box has been checked first
			GuiDataBunch guiDataBunch = new GuiDataBunch();
			GuiDataEntry guiDataEntry = new GuiDataEntry(resourceId, "VoIPSysTsLocationIsRegistrar", null, null);
			guiDataBunch.addGuiDataEntry(guiDataEntry);

			EvnoVel_IF fwImpl = EvnoVel_2.getFwImplObj();
			GuiDataBunch returnData = fwImpl.retrieveData(guiDataBunch);

			// The returned entry is matched against the request, and only a value of exactly "1"
			// counts as checked.
			GuiDataEntry tsRegisterCbState = returnData.findMatchingGuiDataEntry(guiDataEntry);
			// Fall back if nothing found
			if (tsRegisterCbState == null) {
				return false;
			}

			if (tsRegisterCbState.getAttributeValue().equals("1")) {
				return true;
			} else {
				return false;
			}
		}
	}

}
