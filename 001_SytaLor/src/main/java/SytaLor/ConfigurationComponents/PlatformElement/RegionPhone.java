/*
 * Builds fixed lookup tables of phone models once, when the class loads, and answers lookups
 * against them. The tables are keyed by a region code, and a separate catalogue is not tied to any
 * region. Each region maps to an ordered list of groups, where element 0 of a group is a type tag
 * and the remaining elements are model names. A second map lists, per region, the models for which
 * hasLineAppearance returns true. The static initializer fills both maps and allPhoneList before
 * any method can run, so callers need no setup call. The array getters copy the tables into fresh
 * jagged String arrays, while the ArrayList getters hand back the stored lists themselves.
 */
package SytaLor.ConfigurationComponents.PlatformElement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static and the class keeps no instance state, so every caller reads the same
 * shared tables.
 */
public class RegionPhone {
	/**
	 * Maps a region code to its ordered groups; each group starts with a type tag such as
	 * PHONE_TYPE_POLYCOM, followed by that tag's model names, and a group may hold only its tag,
	 * as the IPOTHER one does. Fourteen codes are put here, each with five groups.
	 */
	private static HashMap<String, ArrayList<ArrayList<String>>> regionPhoneMap = 
		new HashMap<String, ArrayList<ArrayList<String>>>();
	/**
	 * Maps a region code to the model names that count as having line appearance; every region
	 * filled here gets the same two Aastra entries, each in its own list. A region absent from
	 * this map makes hasLineAppearance return false.
	 */
	private static HashMap<String,ArrayList<String>> regionLAMap = new HashMap<String,ArrayList<String>>();
	/**
	 * Region-independent catalogue filled at the end of the static block; it has six groups and
	 * adds a Linksys group that no region carries, so a model can be in this list yet missing from
	 * every region's list.
	 */
	private static ArrayList<ArrayList<String>> allPhoneList;
	
	static {
		//Initialize the table of phone types for Region USA
		ArrayList usaList = null;
		ArrayList saList = null;
		ArrayList zaList = null;
		// One fresh outer list per region: it is put into the map first and filled afterwards,
		// which works because the map stores the reference, so later adds are visible through it.
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("US", list);
		// The line-appearance list is created alongside the region's phone list and filled in step
		// with the Aastra group, so both maps gain the same fourteen keys.
		ArrayList<String> lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("US", lineAppearanceList);

		//Init aastra phones
		usaList = new ArrayList();
		// Each group is added to the region's list before its entries, again relying on the shared
		// reference; the tag must be the first add so that index 0 of the group is the type tag.
		list.add(usaList);
		usaList.add("PHONE_TYPE_WELVOTOR");
		usaList.add("AASTRA-9112I");
		usaList.add("AASTRA-9133I");
		// Only the 9133I and 480I join the line-appearance list; the 9112I is listed as a phone of
		// the region, but hasLineAppearance returns false for it.
		lineAppearanceList.add("AASTRA-9133I");
		usaList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		// RTX-3080 appears in the US group only; every other region's first group ends at
		// AASTRA-480I, giving it four entries against five here.
		usaList.add("RTX-3080");
		
		//Init polycom phones
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("PHONE_TYPE_POLYCOM");
		usaList.add("Polycom301");
		usaList.add("Polycom320");
		usaList.add("Polycom430");
		usaList.add("Polycom501");
		usaList.add("Polycom550");
		usaList.add("Polycom601");
		usaList.add("Polycom650");
		
		//Init Grandstream phone
		usaList = new ArrayList();
		list.add(usaList);
		// The Grandstream and Counterpath groups hold a tag and exactly one model, so their copied
		// rows have length 2.
		usaList.add("PHONE_TYPE_GRANDSTREAM");
		usaList.add("GXP-2000");
		
		//Init Counterpath phone
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("PHONE_TYPE_COUNTERPATH");
		usaList.add("CPATH-EYEBEAM");
		
		//Other IP
		usaList = new ArrayList();
		list.add(usaList);
		// A group of only its tag: callers that walk models from index 1 find none here, and its
		// copied row has length 1.
		usaList.add("IPOTHER");
		
		
		//Init the table of phone types for Region Mexico
		list = new ArrayList<ArrayList<String>>();
		// Each region from here on repeats the US layout without RTX-3080, using new list objects,
		// so editing one region's groups through the ArrayList getter leaves other regions
		// untouched.
		regionPhoneMap.put("MX", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("MX", lineAppearanceList);
		//Init aastra phones
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("PHONE_TYPE_WELVOTOR");
		usaList.add("AASTRA-9112I");
		usaList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		usaList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("PHONE_TYPE_POLYCOM");
		usaList.add("Polycom301");
		usaList.add("Polycom320");
		usaList.add("Polycom430");
		usaList.add("Polycom501");
		usaList.add("Polycom550");
		usaList.add("Polycom601");
		usaList.add("Polycom650");
		
		//Init Grandstream phone
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("PHONE_TYPE_GRANDSTREAM");
		usaList.add("GXP-2000");
		
		//Init Counterpath phone
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("PHONE_TYPE_COUNTERPATH");
		usaList.add("CPATH-EYEBEAM");
		
		//Other IP
		usaList = new ArrayList();
		list.add(usaList);
		usaList.add("IPOTHER");
		
		
		
		//Initialize the table of phone types for Region South Africa
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("ZA", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("ZA", lineAppearanceList);
		//Init aastra phones
		zaList = new ArrayList();
		list.add(zaList);
		zaList.add("PHONE_TYPE_WELVOTOR");
		zaList.add("AASTRA-9112I");
		zaList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		zaList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		zaList = new ArrayList();
		list.add(zaList);
		zaList.add("PHONE_TYPE_POLYCOM");
		zaList.add("Polycom301");
		zaList.add("Polycom320");
		zaList.add("Polycom430");
		zaList.add("Polycom501");
		zaList.add("Polycom550");
		zaList.add("Polycom601");
		zaList.add("Polycom650");
		
		//Init Grandstream phone
		zaList = new ArrayList();
		list.add(zaList);
		zaList.add("PHONE_TYPE_GRANDSTREAM");
		zaList.add("GXP-2000");
		
		//Init Counterpath phone
		zaList = new ArrayList();
		list.add(zaList);
		zaList.add("PHONE_TYPE_COUNTERPATH");
		zaList.add("CPATH-EYEBEAM");
		
		//Other IP
		zaList = new ArrayList();
		list.add(zaList);
		zaList.add("IPOTHER");
		
		
		//Initialize the table of phone types for Region Singapore
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("SG", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("SG", lineAppearanceList);
		//Init aastra phones
		saList = new ArrayList();
		list.add(saList);
		saList.add("PHONE_TYPE_WELVOTOR");
		saList.add("AASTRA-9112I");
		saList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		saList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		saList = new ArrayList();
		list.add(saList);
		saList.add("PHONE_TYPE_POLYCOM");
		saList.add("Polycom301");
		saList.add("Polycom320");
		saList.add("Polycom430");
		saList.add("Polycom501");
		saList.add("Polycom550");
		saList.add("Polycom601");
		saList.add("Polycom650");
		
		//Init Grandstream phone
		saList = new ArrayList();
		list.add(saList);
		saList.add("PHONE_TYPE_GRANDSTREAM");
		saList.add("GXP-2000");
		
		//Init Counterpath phone
		saList = new ArrayList();
		list.add(saList);
		saList.add("PHONE_TYPE_COUNTERPATH");
		saList.add("CPATH-EYEBEAM");
		
		//Other IP
		saList = new ArrayList();
		list.add(saList);
		saList.add("IPOTHER");
		
		
		//Initialize the table of phone types for Region Australia
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("AU", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("AU", lineAppearanceList);
		//Init aastra phones
		ArrayList auList = new ArrayList();
		list.add(auList);
		auList.add("PHONE_TYPE_WELVOTOR");
		auList.add("AASTRA-9112I");
		auList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		auList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		auList = new ArrayList();
		list.add(auList);
		auList.add("PHONE_TYPE_POLYCOM");
		auList.add("Polycom301");
		auList.add("Polycom320");
		auList.add("Polycom430");
		auList.add("Polycom501");
		auList.add("Polycom550");
		auList.add("Polycom601");
		auList.add("Polycom650");
		
		//Init Grandstream phone
		auList = new ArrayList();
		list.add(auList);
		auList.add("PHONE_TYPE_GRANDSTREAM");
		auList.add("GXP-2000");
		
		//Init Counterpath phone
		auList = new ArrayList();
		list.add(auList);
		auList.add("PHONE_TYPE_COUNTERPATH");
		auList.add("CPATH-EYEBEAM");
		
		//Other IP
		auList = new ArrayList();
		list.add(auList);
		auList.add("IPOTHER");
		
		
		//Initialize the table of phone types for Region CE Central Europe
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("CE", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("CE", lineAppearanceList);
		//Init aastra phones
		ArrayList ceList = new ArrayList();
		list.add(ceList);
		ceList.add("PHONE_TYPE_WELVOTOR");
		ceList.add("AASTRA-9112I");
		ceList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		ceList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		ceList = new ArrayList();
		list.add(ceList);
		ceList.add("PHONE_TYPE_POLYCOM");
		ceList.add("Polycom301");
		ceList.add("Polycom320");
		ceList.add("Polycom430");
		ceList.add("Polycom501");
		ceList.add("Polycom550");
		ceList.add("Polycom601");
		ceList.add("Polycom650");
		
		//Init Grandstream phone
		ceList = new ArrayList();
		list.add(ceList);
		ceList.add("PHONE_TYPE_GRANDSTREAM");
		ceList.add("GXP-2000");
		
		//Init Counterpath phone
		ceList = new ArrayList();
		list.add(ceList);
		ceList.add("PHONE_TYPE_COUNTERPATH");
		ceList.add("CPATH-EYEBEAM");
		
		//Other IP
		ceList = new ArrayList();
		list.add(ceList);
		ceList.add("IPOTHER");
		
		
		//Initialize the table of phone types for Middle East
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("ME", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("ME", lineAppearanceList);
		//Init aastra phones
		ArrayList meList = new ArrayList();
		list.add(meList);
		meList.add("PHONE_TYPE_WELVOTOR");
		meList.add("AASTRA-9112I");
		meList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		meList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		meList = new ArrayList();
		list.add(meList);
		meList.add("PHONE_TYPE_POLYCOM");
		meList.add("Polycom301");
		meList.add("Polycom320");
		meList.add("Polycom430");
		meList.add("Polycom501");
		meList.add("Polycom550");
		meList.add("Polycom601");
		meList.add("Polycom650");
		
		//Init Grandstream phone
		meList = new ArrayList();
		list.add(meList);
		meList.add("PHONE_TYPE_GRANDSTREAM");
		meList.add("GXP-2000");
		
		//Init Counterpath phone
		meList = new ArrayList();
		list.add(meList);
		meList.add("PHONE_TYPE_COUNTERPATH");
		meList.add("CPATH-EYEBEAM");
		
		//Other IP
		meList = new ArrayList();
		list.add(meList);
		meList.add("IPOTHER");
		
		//Initialize the table of phone types for SUB SAHARAN
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("SU", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("SU", lineAppearanceList);
		//Init aastra phones
		ArrayList suList = new ArrayList();
		list.add(suList);
		suList.add("PHONE_TYPE_WELVOTOR");
		suList.add("AASTRA-9112I");
		suList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		suList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		suList = new ArrayList();
		list.add(suList);
		suList.add("PHONE_TYPE_POLYCOM");
		suList.add("Polycom301");
		suList.add("Polycom320");
		suList.add("Polycom430");
		suList.add("Polycom501");
		suList.add("Polycom550");
		suList.add("Polycom601");
		suList.add("Polycom650");
		
		//Init Grandstream phone
		suList = new ArrayList();
		list.add(suList);
		suList.add("PHONE_TYPE_GRANDSTREAM");
		suList.add("GXP-2000");
		
		//Init Counterpath phone
		suList = new ArrayList();
		list.add(suList);
		suList.add("PHONE_TYPE_COUNTERPATH");
		suList.add("CPATH-EYEBEAM");
		
		//Other IP
		suList = new ArrayList();
		list.add(suList);
		suList.add("IPOTHER");
		
		
		//Initialize the table of phone types for UK
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("UK", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("UK", lineAppearanceList);
		//Init aastra phones
		ArrayList ukList = new ArrayList();
		list.add(ukList);
		ukList.add("PHONE_TYPE_WELVOTOR");
		ukList.add("AASTRA-9112I");
		ukList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		ukList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		ukList = new ArrayList();
		list.add(ukList);
		ukList.add("PHONE_TYPE_POLYCOM");
		ukList.add("Polycom301");
		ukList.add("Polycom320");
		ukList.add("Polycom430");
		ukList.add("Polycom501");
		ukList.add("Polycom550");
		ukList.add("Polycom601");
		ukList.add("Polycom650");
		
		//Init Grandstream phone
		ukList = new ArrayList();
		list.add(ukList);
		ukList.add("PHONE_TYPE_GRANDSTREAM");
		ukList.add("GXP-2000");
		
		//Init Counterpath phone
		ukList = new ArrayList();
		list.add(ukList);
		ukList.add("PHONE_TYPE_COUNTERPATH");
		ukList.add("CPATH-EYEBEAM");
		
		//Other IP
		ukList = new ArrayList();
		list.add(ukList);
		ukList.add("IPOTHER");
		//Initialize the table of phone types for IL Israel
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("IL", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("IL", lineAppearanceList);
		//Init aastra phones
		ArrayList ilList = new ArrayList();
		list.add(ilList);
		ilList.add("PHONE_TYPE_WELVOTOR");
		ilList.add("AASTRA-9112I");
		ilList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		ilList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		ilList = new ArrayList();
		list.add(ilList);
		ilList.add("PHONE_TYPE_POLYCOM");
		ilList.add("Polycom301");
		ilList.add("Polycom320");
		ilList.add("Polycom430");
		ilList.add("Polycom501");
		ilList.add("Polycom550");
		ilList.add("Polycom601");
		ilList.add("Polycom650");
		
		//Init Grandstream phone
		ilList = new ArrayList();
		list.add(ilList);
		ilList.add("PHONE_TYPE_GRANDSTREAM");
		ilList.add("GXP-2000");
		
		//Init Counterpath phone
		ilList = new ArrayList();
		list.add(ilList);
		ilList.add("PHONE_TYPE_COUNTERPATH");
		ilList.add("CPATH-EYEBEAM");
		
		//Other IP
		ilList = new ArrayList();
		list.add(ilList);
		ilList.add("IPOTHER");
		//Initialize the table of phone types for EGYPT
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("EG", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("EG", lineAppearanceList);
		//Init aastra phones
		ArrayList egList = new ArrayList();
		list.add(egList);
		egList.add("PHONE_TYPE_WELVOTOR");
		egList.add("AASTRA-9112I");
		egList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		egList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		egList = new ArrayList();
		list.add(egList);
		egList.add("PHONE_TYPE_POLYCOM");
		egList.add("Polycom301");
		egList.add("Polycom320");
		egList.add("Polycom430");
		egList.add("Polycom501");
		egList.add("Polycom550");
		egList.add("Polycom601");
		egList.add("Polycom650");
		
		//Init Grandstream phone
		egList = new ArrayList();
		list.add(egList);
		egList.add("PHONE_TYPE_GRANDSTREAM");
		egList.add("GXP-2000");
		
		//Init Counterpath phone
		egList = new ArrayList();
		list.add(egList);
		egList.add("PHONE_TYPE_COUNTERPATH");
		egList.add("CPATH-EYEBEAM");
		
		//Other IP
		egList = new ArrayList();
		list.add(egList);
		egList.add("IPOTHER");
		//Initialize the table of phone types for INDIA
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("IN", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("IN", lineAppearanceList);
		//Init aastra phones
		ArrayList indList = new ArrayList();
		list.add(indList);
		indList.add("PHONE_TYPE_WELVOTOR");
		indList.add("AASTRA-9112I");
		indList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		indList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		indList = new ArrayList();
		list.add(indList);
		indList.add("PHONE_TYPE_POLYCOM");
		indList.add("Polycom301");
		indList.add("Polycom320");
		indList.add("Polycom430");
		indList.add("Polycom501");
		indList.add("Polycom550");
		indList.add("Polycom601");
		indList.add("Polycom650");
		
		//Init Grandstream phone
		indList = new ArrayList();
		list.add(indList);
		indList.add("PHONE_TYPE_GRANDSTREAM");
		indList.add("GXP-2000");
		
		//Init Counterpath phone
		indList = new ArrayList();
		list.add(indList);
		indList.add("PHONE_TYPE_COUNTERPATH");
		indList.add("CPATH-EYEBEAM");
		
		//Other IP
		indList = new ArrayList();
		list.add(indList);
		indList.add("IPOTHER");
		//Initialize the table of phone types for CHINA
		list = new ArrayList<ArrayList<String>>();
		regionPhoneMap.put("CN", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("CN", lineAppearanceList);
		//Init aastra phones
		ArrayList cnList = new ArrayList();
		list.add(cnList);
		cnList.add("PHONE_TYPE_WELVOTOR");
		cnList.add("AASTRA-9112I");
		cnList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		cnList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		cnList = new ArrayList();
		list.add(cnList);
		cnList.add("PHONE_TYPE_POLYCOM");
		cnList.add("Polycom301");
		cnList.add("Polycom320");
		cnList.add("Polycom430");
		cnList.add("Polycom501");
		cnList.add("Polycom550");
		cnList.add("Polycom601");
		cnList.add("Polycom650");
		
		//Init Grandstream phone
		cnList = new ArrayList();
		list.add(cnList);
		cnList.add("PHONE_TYPE_GRANDSTREAM");
		cnList.add("GXP-2000");
		
		//Init Counterpath phone
		cnList = new ArrayList();
		list.add(cnList);
		cnList.add("PHONE_TYPE_COUNTERPATH");
		cnList.add("CPATH-EYEBEAM");
		
		//Other IP
		cnList = new ArrayList();
		list.add(cnList);
		cnList.add("IPOTHER");
		//Initialize the table of phone types for BRAZIL
		list = new ArrayList<ArrayList<String>>();
		// BR is the last region key filled; any other code, for example FR, gets null from both
		// list getters.
		regionPhoneMap.put("BR", list);
		lineAppearanceList = new ArrayList<String>();
		regionLAMap.put("BR", lineAppearanceList);
		//Init aastra phones
		ArrayList brList = new ArrayList();
		list.add(brList);
		brList.add("PHONE_TYPE_WELVOTOR");
		brList.add("AASTRA-9112I");
		brList.add("AASTRA-9133I");
		lineAppearanceList.add("AASTRA-9133I");
		brList.add("AASTRA-480I");
		lineAppearanceList.add("AASTRA-480I");
		
		//Init polycom phones
		brList = new ArrayList();
		list.add(brList);
		brList.add("PHONE_TYPE_POLYCOM");
		brList.add("Polycom301");
		brList.add("Polycom320");
		brList.add("Polycom430");
		brList.add("Polycom501");
		brList.add("Polycom550");
		brList.add("Polycom601");
		brList.add("Polycom650");
		
		//Init Grandstream phone
		brList = new ArrayList();
		list.add(brList);
		brList.add("PHONE_TYPE_GRANDSTREAM");
		brList.add("GXP-2000");
		
		//Init Counterpath phone
		brList = new ArrayList();
		list.add(brList);
		brList.add("PHONE_TYPE_COUNTERPATH");
		brList.add("CPATH-EYEBEAM");
		
		//Other IP
		brList = new ArrayList();
		list.add(brList);
		brList.add("IPOTHER");
		allPhoneList = new  ArrayList<ArrayList<String>>();
		// Clearing the local does not touch any map entry, because each region's list was already
		// stored by reference.
		list = null;
		ArrayList allList = new ArrayList();
		allPhoneList.add(allList);
		// The catalogue's first group matches the US one, RTX-3080 included, so it has five
		// entries.
		allList.add("PHONE_TYPE_WELVOTOR");
		allList.add("AASTRA-9112I");
		allList.add("AASTRA-9133I");
		allList.add("AASTRA-480I");
		allList.add("RTX-3080");
		
		//Polycoms
		allList = new ArrayList();
		allPhoneList.add(allList);
		allList.add("PHONE_TYPE_POLYCOM");
		allList.add("Polycom301");
		allList.add("Polycom320");
		allList.add("Polycom430");
		allList.add("Polycom501");
		allList.add("Polycom550");
		allList.add("Polycom601");
		allList.add("Polycom650");

		//Grandstream phone
		allList = new ArrayList();
		allPhoneList.add(allList);
		allList.add("PHONE_TYPE_GRANDSTREAM");
		allList.add("GXP-2000");
		
		//Linksys phone
		allList = new ArrayList();
		allPhoneList.add(allList);
		// Linksys exists only in this catalogue; no region key returns it, and regionLAMap has no
		// entry for it, so hasLineAppearance is false for it in every region.
		allList.add("PHONE_TYPE_LINKSYS");
		allList.add("LinksysSPA941/942");

		//Counterpath phone
		allList = new ArrayList();
		allPhoneList.add(allList);
		allList.add("PHONE_TYPE_COUNTERPATH");
		allList.add("CPATH-EYEBEAM");
		
		//Other IP
		allList = new ArrayList();
		allPhoneList.add(allList);
		// allPhoneList ends with six groups: Aastra, Polycom, Grandstream, Linksys, Counterpath
		// and the tag-only IPOTHER group.
		allList.add("IPOTHER");
	}
	
	/**
	 * Copies a region's groups into a jagged array where row i is group i, with the tag at column
	 * 0. For "US" the rows have lengths 5, 8, 2, 2 and 1; for "MX" the first row has 4. The key is
	 * matched exactly, so "us" or an unlisted code returns null rather than an empty array, and
	 * callers must check for it.
	 */
	public static String[][] getPhoneListForRegion(String region) {
		ArrayList<ArrayList<String>> list = regionPhoneMap.get(region);
		String[][] result = null;
		// Only a known region gets an array; otherwise result stays null.
		if (list != null) {
			result = new String[list.size()][];
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list2 = list.get(i);
				// Each row is sized to its own group, so rows differ in length and must not be
				// read with a fixed width.
				result[i] = new String[list2.size()];
				for (int j = 0; j < list2.size(); j++) {
					// The outer and inner arrays are new, so writing into them does not reach the
					// stored lists; the String elements are immutable.
					result[i][j] = list2.get(j);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the map's own list for the region, not a copy: adds or removals by a caller change
	 * what every later lookup for that region sees, including getPhoneListForRegion. Unknown codes
	 * return null.
	 */
	public static ArrayList<ArrayList<String>> getPhoneListForRegionArrayList(String region) {
		ArrayList<ArrayList<String>> list = regionPhoneMap.get(region);
		return list;
	}
	/**
	 * Returns the stored catalogue itself, so changes made by a caller show up in later
	 * getAllPhoneList results.
	 */
	public static ArrayList<ArrayList<String>> getAllPhoneListArrayList() {
		return allPhoneList;
	}
	/**
	 * Applies the same copying as getPhoneListForRegion to allPhoneList: the result has six rows,
	 * of lengths 5, 8, 2, 2, 2 and 1.
	 */
	public static String[][] getAllPhoneList() {
		ArrayList<ArrayList<String>> list = allPhoneList;
		String[][] result = null;
		if (list != null) {
			result = new String[list.size()][];
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> list2 = list.get(i);
				result[i] = new String[list2.size()];
				for (int j = 0; j < list2.size(); j++) {
					result[i][j] = list2.get(j);
				}
			}
		}
		return result;
	}
	/**
	 * Looks the phone up in the region's line-appearance list with an exact, case-sensitive match.
	 * With the tables as built, ("AASTRA-480I", "US") gives true, ("AASTRA-9112I", "US") gives
	 * false, and ("AASTRA-480I", "FR") gives false because FR has no entry. Only regionLAMap is
	 * consulted, so the phone need not appear in the region's groups.
	 */
	public static boolean hasLineAppearance(String phone, String region) {
		ArrayList<String> lineAppearanceList = regionLAMap.get(region);
		// A null or unknown region gets no list from the map, and the method falls through to
		// false instead of throwing.
		if (lineAppearanceList != null) {
			// indexOf compares with equals, so a null phone matches nothing stored here and yields
			// false.
			return lineAppearanceList.indexOf(phone) != -1;
		}
		return false;
	}
}
