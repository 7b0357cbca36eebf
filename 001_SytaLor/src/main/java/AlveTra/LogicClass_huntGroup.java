/*
 * Adjusts hunt group attributes on read and cleans up references to a hunt group on write. On
 * reads, the display name of hunt group "0" is replaced by a country-specific value. On reads of
 * huntGroupType, values starting with "SP" are blanked when the platform lacks a VoIP module, and
 * other values are cut down to trigger lines of active telephone lines. On writes, huntGroupActive
 * "0" strips that group's key from overflow, ARS actions, call-bridge and callback access lists
 * and speed-dial entries. A huntGroupType write not starting with "SP" disables overflow settings
 * that point at the group. Each step queries and writes through EvnoVel_2.getFwImplObj().
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.CollectionUtils;

import com.welvotor.comm.api.TSCountryInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

public class LogicClass_huntGroup
extends BaseLogicClass {
   private Logger logger = Logger.getLogger(LogicClass_huntGroup.class.getName());

   public LogicClass_huntGroup() {
   }

   @Override
   public GuiDataEntry filterGetOperationResults(GuiDataEntry res) {
      String resAttrName = res.getAttributeName();
      // Prefix matching means any attribute name starting with these strings is routed here; all
      // others are returned unchanged.
      if (resAttrName.startsWith("huntGroupDisplayName")) {
         res = this.filterHuntGroupsDisplayName(res);
      } else if (resAttrName.startsWith("huntGroupType")) {
         res = this.filterHuntGroupsEntry(res);
      }
      return res;
   }

   public void dataUpdatesPostProcessing(GuiDataEntry dataEntry) {
      // The business logic to execute upon receiving a hunt group inactivation request from client.
      Boolean bInact = this.isDeactiveHGL(dataEntry);
      // null means the name or value was missing, so neither branch runs; false goes to
      // processActivateHGL, which does nothing.
      if (bInact != null) {
         if (bInact.booleanValue()) {
            this.processDeactivateHGL(dataEntry);
         } else {
            this.processActivateHGL(dataEntry);
         }
      }

	String attrName = dataEntry.getAttributeName();
	String attrVal  = dataEntry.getAttributeValue();

	// This check runs after the activation step and independently of it, so one entry can trigger
	// both.
	if( attrName.equals("huntGroupType") && !attrVal.startsWith("SP") ) {
	    // Regular Huntgroup type change:
	    // a Huntgroup may be declared as the 'overflow' huntgroup. In that case
	    // it is removed from being declared earlier as the 'overflow' scheme.
	    this.doOverflowProcessing(dataEntry);
	}
   }

   private GuiDataEntry filterHuntGroupsDisplayName(GuiDataEntry res) {
      // Only hunt group "0" has its display name rewritten, in place on the entry passed in; other
      // ids pass through untouched.
      if (res.getContextValue("huntGroupId").equals("0")) {
         TSCountryInformation counInfo;
         GuiDataBunch retreiveCountryCode = new GuiDataBunch();
         retreiveCountryCode.addGuiDataEntry(new GuiDataEntry(
		EvnoVel_2.getFwImplObj().getSystemID(),
		"countryInfoCountryCode",null,null));

		// Call or retrieve to get the current value of the change country code.
         String CountryCode = EvnoVel_2.getFwImplObj().retrieveData(retreiveCountryCode).findMatchingGuiDataEntry(
                        new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                                "countryInfoCountryCode",null,null)).getAttributeValue();

         // A country code that is not a number, or any other failure in the lookup, falls back to
         // country code 1.
         try {
            counInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(CountryCode));
         }
         catch (Exception e) {
               counInfo = EvnoVel_2.getCountrySpecificInfo(1);
         }
         res.setAttributeValue(String.valueOf(counInfo.getCountryHuntGroup9()));
      }
      return res;
   }

   private GuiDataEntry filterHuntGroupsEntry(GuiDataEntry res) {
      Collection<String> virtualHuntGroups;
      String attrVal = res.getAttributeValue();
      // "SP" types skip the telephone-line filtering entirely and return the same entry, with the
      // value emptied only when no VoIP module is reported.
      if (attrVal.startsWith("SP")) {
         // Do filtering, but first check that this is a SYSTEM VOIP supported system
         PlatformElementHelper pltForm = PlatformElementHelper.getInstance(res.getResourceId());
         if (!pltForm.isHasVoipModule()) {
            // NO SYSTEM VOIP, so model does not support it
            res.setAttributeValue("");
         }
         return res;
      }
      GuiDataBunch queryResTeleLines = TelephoneLinesHelper.getTeleLines(res.getResourceId(), 1);
      GuiDataEntry[] listOfTeleLines = queryResTeleLines.getEntries();
      ArrayList<String> telePhoneLineTriggerOverflow = new ArrayList<String>();
      String coPos = "CO";
      Object coBox = "_BOX";
      Object coPos2 = "_POS";
      for (GuiDataEntry guiDataEntry : listOfTeleLines) {
         // Lines whose value is "0" contribute no key. Others yield "CO_BOX" + box + "_POS" +
         // position; for example, PSTNBoxId "1" and PSTNId "3" give "CO_BOX1_POS3".
         if (guiDataEntry.getAttributeValue().equals("0")) continue;
         String boxId = guiDataEntry.getValueForAttribute("PSTNBoxId");
         String posId = guiDataEntry.getValueForAttribute("PSTNId");
         telePhoneLineTriggerOverflow.add(coPos + coBox + boxId + coPos2 + posId);
      }
      virtualHuntGroups = new ArrayList<String>();
      // The filtered value is set on a new GuiDataEntry built from res, not on res itself.
      res = new GuiDataEntry(res);
      // A value without a comma becomes a one-element array; an empty value becomes [""], which
      // matches no line key and yields "".
      String[] portions = attrVal.contains(",") ? attrVal.split(",") : new String[]{attrVal};
      int count = portions.length;
      int idx = 0;
      while (idx < count) {
         String compareVal = portions[idx];
         virtualHuntGroups.add(compareVal);
         ++idx;
      }
      ArrayList<String> removeme = new ArrayList<String>();
      // Entries not found among the line keys are removed, together with any duplicates. For
      // example, "CO_BOX1_POS3,CO_BOX2_POS1" with only the first line active becomes
      // "CO_BOX1_POS3".
      for (String vhg : virtualHuntGroups) {
         if (telePhoneLineTriggerOverflow.contains(vhg)) continue;
         removeme.add(vhg);
      }
      virtualHuntGroups.removeAll(removeme);
      res.setAttributeValue(CollectionUtils.collectionToString(virtualHuntGroups, ","));
      return res;
   }

   /**
    * Returns a three-state result: null when the name or value is null, true only for
    * huntGroupActive set to "0", false otherwise.
    */
   private Boolean isDeactiveHGL(GuiDataEntry dataEntry) {
      Boolean bInactive = null;
      String attrName = dataEntry.getAttributeName();
      String attrVal = dataEntry.getAttributeValue();
      if (attrName != null && attrVal != null) {
         bInactive = new Boolean(attrName.equals("huntGroupActive") && attrVal.equals("0"));
      }
      return bInactive;
   }

   private void processDeactivateHGL(GuiDataEntry res) {
      Collection<NameVal> contextColl = res.getContextCollection();
      // The context is copied to a list so the huntGroupId pair can be located with indexOf using
      // a name-only NameVal key.
      ArrayList<NameVal> contextCollArrayList = new ArrayList<NameVal>(contextColl);
      NameVal nVKey = new NameVal("huntGroupId");
      int tmpIdx = contextCollArrayList.indexOf(nVKey);
      if (tmpIdx >= 0 && tmpIdx < contextCollArrayList.size()) {
         String huntGroupId = contextCollArrayList.get(tmpIdx).getValue();
         // A missing or empty huntGroupId skips all cleanup. Otherwise each dependent area is
         // cleaned in turn, each with its own queries and writes.
         if (huntGroupId != null && !huntGroupId.isEmpty()) {
            this.processHuntGroupDependencies(res, huntGroupId);
            this.processARSDependencies(res, huntGroupId);
            this.processCallBridgeAndCallbackDependencies(res, huntGroupId, "callBridgeHuntgroupAccess");
            this.processCallBridgeAndCallbackDependencies(res, huntGroupId, "callbackAutoBoxHuntGroupAccess");
            this.processCallBridgeAndCallbackDependencies(res, huntGroupId, "callbackPromptedHuntGroupAccess");
            this.processSSDHGDependencies(res, huntGroupId);
         }
      }
   }

   private void processActivateHGL(GuiDataEntry dataEntry) {
   }

   /**
    * Every huntGroupOverflow entry whose value equals this group's key is set to
    * "OVERFLOW_DISABLED" under its own context, with one setData per match.
    */
   private void processHuntGroupDependencies(GuiDataEntry res, String huntGroupId) {
      Collection<NameVal> ctxts = new ArrayList<NameVal>();
      ctxts.add(new NameVal("huntGroupId", null));
      GuiDataBunch queryBunch = new GuiDataBunch();
      queryBunch.addGuiDataEntry(new GuiDataEntry(res.getResourceId(), "huntGroupOverflow", null, ctxts));
      EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();
      GuiDataEntry[] queryResult = fwObj.retrieveData(queryBunch).getEntries();
      String keyVal = HuntGroupHelper.getHuntGroupKeyFromId(huntGroupId);
      int count = queryResult.length;
      int idx = 0;
      while (idx < count) {
         GuiDataEntry tmpEntry = queryResult[idx];
         if (tmpEntry.getAttributeValue().equals(keyVal)) {
            GuiDataBunch setBunch = new GuiDataBunch();
            setBunch.addGuiDataEntry(new GuiDataEntry(res.getResourceId(), "huntGroupOverflow", "OVERFLOW_DISABLED", tmpEntry.getContextCollection()));
            fwObj.setData(setBunch);
         }
         ++idx;
      }
   }

   /**
    * Any arsEntryAction value containing the key as a substring is cleared to "". The whole
    * queried bunch, unchanged entries included, is written back once if anything changed.
    */
   private void processARSDependencies(GuiDataEntry res, String huntGroupId) {
      GuiDataBunch queryBunch = new GuiDataBunch();
      String keyVal = HuntGroupHelper.getHuntGroupKeyFromId(huntGroupId);
      queryBunch.addGuiDataEntry(new GuiDataEntry(res.getResourceId(), "arsEntryAction", null, null));
      EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();
      GuiDataBunch queryResult = fwObj.retrieveData(queryBunch);
      if (queryResult != null) {
         boolean bNeedSet = false;
         GuiDataEntry[] entries = queryResult.getEntries();
         int count = entries.length;
         int idx = 0;
         while (idx < count) {
            GuiDataEntry tmpEntry = entries[idx];
            String attrVal = tmpEntry.getAttributeValue();
            if (attrVal != null && attrVal.contains(keyVal)) {
               bNeedSet = true;
               tmpEntry.setAttributeValue("");
            }
            ++idx;
         }
         if (bNeedSet) {
            fwObj.setData(queryResult);
         }
      }
   }

   /**
    * Turns every speed-dial entry that is active ("1") into "0", writing the full queried bunch
    * back once if at least one changed.
    */
   private void deactivateAllSSD(Integer resourceId) {
      EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();
      GuiDataBunch queryBunch = new GuiDataBunch();
      queryBunch.addGuiDataEntry(new GuiDataEntry(resourceId, "speedDialEntryActive", null, null));
      GuiDataBunch dataRsrcBunch = fwObj.retrieveData(queryBunch);
      if (dataRsrcBunch != null) {
         boolean bNeedSet = false;
         GuiDataEntry[] entries = dataRsrcBunch.getEntries();
         int count = entries.length;
         int idx = 0;
         while (idx < count) {
            GuiDataEntry tmpEntry = entries[idx];
            if (tmpEntry.getAttributeValue().equals("1")) {
               bNeedSet = true;
               tmpEntry.setAttributeValue("0");
            }
            ++idx;
         }
         if (bNeedSet) {
            fwObj.setData(dataRsrcBunch);
         }
      }
   }

   /**
    * With no hunt group keys left, all speed dials are deactivated. Otherwise speed-dial entries
    * whose hunt group value contains the removed key are repointed to element [1] of the first key
    * record. This repointing happens only when that record and its element [0] are non-null.
    */
   public void processSSDHGDependencies(GuiDataEntry res, String huntGroupId) {
      EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();
      GuiDataBunch queryBunch = new GuiDataBunch();
		Collection<Object[]> coll = HuntGroupHelper.getHuntGroupKeys(res.getResourceId());
		if (coll.isEmpty()) {
			deactivateAllSSD(res.getResourceId());
		} else {
		String keyVal = HuntGroupHelper.getHuntGroupKeyFromId(huntGroupId);
		Object[] firstHuntGroup = coll.iterator().next();
		if( (firstHuntGroup != null) && (firstHuntGroup[0] != null) ) {
		    String key = (String)firstHuntGroup[1];
		    queryBunch.addGuiDataEntry(new GuiDataEntry(res.getResourceId(), "speedDialEntryHuntGroup", null, null));
		    GuiDataBunch dataRsrcBunch = fwObj.retrieveData(queryBunch);
	
		    if (dataRsrcBunch != null) {
			boolean bNeedSet = false;
			GuiDataEntry[] entries = dataRsrcBunch.getEntries();
			int count = entries.length;
			int idx = 0;
			while (idx < count) {
			    GuiDataEntry tmpEntry = entries[idx];
			    String attrVal = tmpEntry.getAttributeValue();
			    System.out.println("attributeValue=" + attrVal + " index=" + keyVal);
			    if (attrVal != null && attrVal.contains(keyVal)) {
				bNeedSet = true;
				tmpEntry.setAttributeValue(key);
			    }
			    ++idx;
			}
	
			if (bNeedSet) {
			    fwObj.setData(dataRsrcBunch);
			}
		    }
		}
	}
   }

   /**
    * Removes the key from comma-separated lists. With key K2, "K1,K2,K3" matches "K2," and becomes
    * "K1,K3". With key K3, no "K3," exists, so ",?K3" strips ",K3" and gives "K1,K2". Both
    * patterns go through replaceAll, which treats the key text as a regular expression.
    */
   private void processCallBridgeAndCallbackDependencies(GuiDataEntry res, String huntGroupId, String attributeName) {
      String keyVal = HuntGroupHelper.getHuntGroupKeyFromId(huntGroupId);
      GuiDataBunch queryBunch = new GuiDataBunch();
      queryBunch.addGuiDataEntry(new GuiDataEntry(res.getResourceId(), attributeName, null, null));
      EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();
      GuiDataBunch queryResult = fwObj.retrieveData(queryBunch);
      if (queryResult != null) {
         boolean bNeedSet = false;
         GuiDataEntry[] entries = queryResult.getEntries();
         int count = entries.length;
         int idx = 0;
         while (idx < count) {
            GuiDataEntry tmpEntry = entries[idx];
            String attrVal = tmpEntry.getAttributeValue();
            if (attrVal != null && attrVal.contains(keyVal)) {
               bNeedSet = true;
               if (attrVal.contains(String.valueOf(keyVal) + ",")) {
                  tmpEntry.setAttributeValue(attrVal.replaceAll(String.valueOf(keyVal) + ",", ""));
               } else {
                  tmpEntry.setAttributeValue(attrVal.replaceAll(",?" + keyVal, ""));
               }
            }
            ++idx;
         }
         if (bNeedSet) {
            fwObj.setData(queryResult);
         }
      }
   }

   /**
    * Reads the hunt group id from the entry's context and disables every huntGroupOverflow entry
    * whose value equals that group's key, one setData per match.
    */
   private void doOverflowProcessing(GuiDataEntry hgDataEntry) {
      String tmpVal = hgDataEntry.getContextValue("huntGroupId");
      String keyVal = HuntGroupHelper.getHuntGroupKeyFromId(tmpVal);
      GuiDataBunch queryBunch = new GuiDataBunch();
      queryBunch.addGuiDataEntry(new GuiDataEntry(hgDataEntry.getResourceId(), "huntGroupOverflow", null, null));
      EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();
      GuiDataBunch queryResult = fwObj.retrieveData(queryBunch);
      GuiDataEntry[] entries = queryResult.getEntries();
      int count = entries.length;
      int idx = 0;
      while (idx < count) {
         GuiDataEntry tmpEntry = entries[idx];
         if (tmpEntry.getAttributeValue().equals(keyVal)) {
            GuiDataBunch setBunch = new GuiDataBunch();
            setBunch.addGuiDataEntry(new GuiDataEntry(tmpEntry.getResourceId(), "huntGroupOverflow", "OVERFLOW_DISABLED", tmpEntry.getContextCollection()));
            fwObj.setData(setBunch);
         }
         ++idx;
      }
   }
}
