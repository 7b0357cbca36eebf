/*
 * Before a save, builds a replacement discovered-phones table with the removed phones taken out.
 * performPreSaveLogic acts in two cases: saving a resource onto itself when it is not file-backed,
 * or saving from a file-backed resource onto one that is not. handleDiscoveredPhones gets the MACs
 * of database rows with an empty phone type through getRemovedDBPhones. It drops those MACs from
 * the target's list, renumbers the survivors from 1 with their looked-up phone types, and pads the
 * table back to its original size. If no phone is marked removed, or neither case applies, the
 * result is null.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class PreSaveLogic {

	/**
	 * Any other combination, such as two different file-backed resources, returns null.
	 */
	public static GuiDataBunch performPreSaveLogic(Integer resourceId_From,	Integer resourceId_To) {
		GuiDataBunch result = null;
		
		boolean fileMode_From = EvnoVel_2.getFwImplObj().isFile(resourceId_From);
		boolean fileMode_To = EvnoVel_2.getFwImplObj().isFile(resourceId_To);
		
		// Objects.equals makes two null ids count as the same resource.
		if(Objects.equals(resourceId_From, resourceId_To)) {
			if(!fileMode_From) {
				result = handleDiscoveredPhones(resourceId_From, resourceId_To);
			}
		} else {
			if(fileMode_From && !fileMode_To) {
				result = handleDiscoveredPhones(resourceId_From, resourceId_To);
			}
		}
		
		return result;
	}
	
	static GuiDataBunch getRemovedDBPhones(Integer resourceId, Integer resourceId_To) {
		
		GuiDataBunch resultSet = new GuiDataBunch();
		GuiDataBunch request = new GuiDataBunch();
		
		GuiDataEntry phoneType = new GuiDataEntry(resourceId, "discoveredPhonesEntryPhoneType", null, null);
		request.addGuiDataEntry(phoneType);
		
		GuiDataBunch dbBunch = EvnoVel_2.getFwImplObj().retrieveData_DatabaseOnly(request);
		
		for(GuiDataEntry dbEntry : dbBunch.getEntries()) {
			// An empty phone type is what marks a phone as removed. Its MAC is read through the
			// normal retrieve path, using the same row context as the type entry.
			if(dbEntry.getAttributeValue().isEmpty()) {		
				GuiDataBunch unregRequest = new GuiDataBunch();
				GuiDataEntry macEntry = new GuiDataEntry(resourceId, "discoveredPhonesEntryMacAddress", null, dbEntry.getContextCollection());
				unregRequest.addGuiDataEntry(macEntry);

				resultSet.addGuiDataBunch(EvnoVel_2.getFwImplObj().retrieveData(unregRequest));
			}
		}
		
		return resultSet;
	}
	
	private static String getDiscoveredPhoneType(Integer resourceId, GuiDataEntry macEntry) {
		GuiDataBunch request = new GuiDataBunch();
		Collection<NameVal> idx = macEntry.getContextCollection();
		GuiDataEntry phoneType = new GuiDataEntry(resourceId, "discoveredPhonesEntryPhoneType", null, idx);
		request.addGuiDataEntry(phoneType);
		
		// This reads the first returned entry directly, so the lookup must return at least one
		// entry for this MAC's context.
		return EvnoVel_2.getFwImplObj().retrieveData(request).getEntryAt(0).getAttributeValue();
	}
	
	private static GuiDataBunch handleDiscoveredPhones (Integer resourceId, Integer resourceId_To) {		
		GuiDataBunch request = new GuiDataBunch();
		
		GuiDataEntry macSelect = new GuiDataEntry(resourceId, "discoveredPhonesEntryMacAddress", null, null);
		request.addGuiDataEntry(macSelect);
		
		GuiDataBunch dbBunch = getRemovedDBPhones(resourceId, resourceId_To);
		GuiDataBunch tgBunch = EvnoVel_2.getFwImplObj().retrieveData_TargetOnly(request);
		
		// The target list is already fetched at this point, but it is used only when some phone is
		// marked removed.
		if(dbBunch.size() == 0) {
			return null;
		}
		
		GuiDataEntry[] dbMacs = dbBunch.getEntries();
		GuiDataEntry[] tgMacs = tgBunch.getEntries();
		Collection<String> toBeDeleted = new ArrayList<String>();
		GuiDataEntry tempMac = null;
		
		for(int i = 0; i < dbMacs.length; i ++) {
			tempMac = dbMacs[i];
			// Both sides are uppercased, so MAC matching ignores case.
			toBeDeleted.add(tempMac.getAttributeValue().toUpperCase());
		}
		
		int idx = 1;
		GuiDataBunch result = new GuiDataBunch();
		
		for(int i = 0; i < tgMacs.length; i++) {
			tempMac = tgMacs[i];
			
			String macAddr = tempMac.getAttributeValue();
			macAddr = macAddr.toUpperCase();
			
			// Example: target MACs aa, bb, cc with BB removed. Slot 1 becomes AA and slot 2
			// becomes CC, so idx ends at 3.
			if(! toBeDeleted.contains(macAddr)) {		
				String discoveredPhoneType = getDiscoveredPhoneType (resourceId, tempMac);
				
				Collection<NameVal>idx1 = new ArrayList<NameVal>();
				idx1.add(new NameVal("discoveredPhonesEntryId", String.valueOf(idx)));
				
				GuiDataEntry phoneType = new GuiDataEntry(resourceId, 
						"discoveredPhonesEntryPhoneType", discoveredPhoneType, idx1);
				result.addGuiDataEntry(phoneType);
					
				GuiDataEntry newMac = new GuiDataEntry(resourceId, 
						"discoveredPhonesEntryMacAddress", macAddr, idx1);
				result.addGuiDataEntry(newMac);
				
				idx++;
			}
		}

		// Continuing that example, slot 3 is filled with type "REGULARPHONE" and an empty MAC, so
		// the table keeps all 3 slots.
		for(int i = idx; i <= tgBunch.size(); i++) {
			Collection<NameVal>idx1 = new ArrayList<NameVal>();
			idx1.add(new NameVal("discoveredPhonesEntryId", String.valueOf(i)));
			
			GuiDataEntry phoneType = new GuiDataEntry(resourceId, 
					"discoveredPhonesEntryPhoneType", "REGULARPHONE", idx1);
			result.addGuiDataEntry(phoneType);
				
			GuiDataEntry newMac = new GuiDataEntry(resourceId, 
					"discoveredPhonesEntryMacAddress", "", idx1);
			result.addGuiDataEntry(newMac);
		}

		return result;
	}
}
