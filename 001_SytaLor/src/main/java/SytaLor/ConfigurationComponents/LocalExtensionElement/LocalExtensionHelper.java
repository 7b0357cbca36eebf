/*
 * Helpers for configuring local extensions. They decide which extension types and locations a form
 * may offer, map phone types to phone groups and capability flags, and build GuiDataBunch requests
 * that either read extension data or carry default values (phone type, SIP user name and password,
 * 64 line appearance keys) for a caller to apply. Reads go through EvnoVel_2.getFwImplObj():
 * retrieveData for extension and trunk attributes, or the project manager's user settings. Three
 * checks first look for the phone type in a comma separated user setting, then fall back to a
 * built-in list or to RegionPhone. All methods are static and need no call order; the state they
 * share is the static tables extTypes and locations, read by index.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.PlatformElement.RegionPhone;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Static utility class; the fields below are a logger and two lookup tables with their row
 * indexes.
 */
public class LocalExtensionHelper
{
    private static Logger logger = Logger.getLogger(LocalExtensionHelper.class.getName());
    /**
     * ONLY_ANALOG, BOTH_TYPES and ONLY_IP are row indexes into extTypes, so their values must keep
     * matching the row order: 0 analog only, 1 both, 2 IP only.
     */
    private final static int ONLY_ANALOG = 0;
    private final static int BOTH_TYPES = 1;
    private final static int ONLY_IP = 2;
    /**
     * Each row lists the extension type keys a form may offer. getExtensionTypeSelections returns
     * a row itself, not a copy, so a caller that writes into the returned array changes later
     * results.
     */
    private static String[][] extTypes = {{"REGULAREXT"}, {"REGULAREXT", "IPEXT"}, {"IPEXT"}};
    /**
     * Returns the location choices for an extension. If guiDataBunch marks the box as external, a
     * phone type with a specific location gets internal and external, and any other type gets all
     * three choices including LOC_BOTH; otherwise the result is internal only. Example: attribute
     * "2" matches a platformBoxId 2 entry whose value is "1", and attrVal is a type found in
     * neither list of hasSpecificLocation, so the result is locations[LOCATION_ALL]. A box with
     * value "0", or no matching entry, gives {"LOC_INTERNAL"}.
     */
    public static String[] getLocations(Integer ownerId, String attribute, String attrVal, GuiDataBunch guiDataBunch)
    {
        if (hasExternal(ownerId, attribute, guiDataBunch))
        {
            return hasSpecificLocation(attrVal) ? locations[LOCATION_INTERNAL_EXTERNAL] : locations[LOCATION_ALL];
        }
        else return locations[LOCATION_INTERNAL_ONLY];
    }
    
    /**
     * LOCATION_* are row indexes into locations and must follow its row order. getLocations above
     * can use them and the table because static initialisers run before any static method is
     * called.
     */
    private final static int LOCATION_ALL = 0;
    private final static int LOCATION_INTERNAL_ONLY = 1;
    private final static int LOCATION_INTERNAL_EXTERNAL = 2;
    /**
     * Rows: all three choices, internal only, internal and external. Like extTypes, the rows are
     * handed out as they are, not copied.
     */
    private static String[][] locations = { {"LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH"}, {"LOC_INTERNAL"}, {"LOC_INTERNAL", "LOC_EXTERNAL"} };
    /**
     * Chooses the extension type keys a form may offer for one extension. The box and extension
     * numbers come from context, and the box's TSBox data decides: no NIC gives analog only; with
     * a NIC, extensions up to the box's analog count may be either type and higher ones are IP
     * only. Example: a box with a NIC and getAnalogExt() of 8 gives {"IPEXT"} for extension 12 and
     * {"REGULAREXT", "IPEXT"} for extension 3.
     */
    public static String[] getExtensionTypeSelections(Integer ownerId, Collection <NameVal> context, TSProperties tsProperties)
    {
        // The collection is copied into an ArrayList so indexOf and get can be used on it. A null
        // context throws here, outside both try blocks.
        ArrayList <NameVal> contextList = new ArrayList(context);
        // Get the box and ext values. We'll just assume a default of 1 for box and ext.
        String boxNumber;
        String extNumber;
        try 
        {
            // indexOf searches with a NameVal built from the name alone. When nothing matches it
            // returns -1 and get(-1) throws, so the catch sets both numbers to "1". Either lookup
            // failing resets both, even when the box number was already found.
            boxNumber = contextList.get(contextList.indexOf(new NameVal("localExtBoxId"))).getValue();
            extNumber = contextList.get(contextList.indexOf(new NameVal("localExtId"))).getValue();
        }
        catch (Exception ioe)
        {
            boxNumber = "1";
            extNumber = "1";
        }

       // Without usable box data the split falls back to a fixed 8: extension 8 gets both types
       // and 9 gets IP only. If extNumber itself does not parse, the parseInt in that fallback
       // throws out of the method.
       try
        {
            // A box number that does not parse, getBox throwing, or getBox returning null
            // (box.hasNic() then throws) all land in the catch below.
            TSBox box = tsProperties.getBox(Integer.parseInt(boxNumber));
            if (box.hasNic())
            {
                // Extensions above the analog ones are IP only
                if (Integer.parseInt(extNumber) > box.getAnalogExt()) return extTypes[ONLY_IP];
                else return extTypes[BOTH_TYPES];
            }
            else 
            {
                // Return ANALOG type
                return extTypes[ONLY_ANALOG];
            }
        }
        catch (Exception e) 
        {
            // No box information, so decide by the extension number alone.
            if (Integer.parseInt(extNumber) > 8) return extTypes[ONLY_IP];
            else return extTypes[BOTH_TYPES];
        }
    }

    /**
     * This method returns the phone types of the local extensions
     * that use the given MAC address and whose voice mail owner is enabled.
     *
     * @param ownerId         - This is the container for the elements
     *                          that make up the system.
     * @param macAddr         - This is the MAC address to look for
     * 
     * @return an array of phone types.
     */

    public static Object[] getPhoneTypeMacAddr(Integer ownerId, String macAddr)
    {
    	// Types are collected in the order the retrieved entries come back. Two extensions sharing
    	// one MAC address and phone type add the same string twice. With no match, or a null
    	// macAddr (equalsIgnoreCase(null) is false), the result is an empty array.
    	Collection<String> phoneTypes = new ArrayList<String>();
    	
        // Construct a bunch for the MAC addresses of all extensions.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(ownerId, "localExtMacAddress", null, null));
        guiDataBunch = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
        GuiDataEntry[] results = guiDataBunch.getEntries();

        // Do a linear search for the extensions with this MAC address.
        
        for (GuiDataEntry guiDataEntry: results)
        {
            
                String tempMacAddr = guiDataEntry.getAttributeValue();
                // Case is ignored, so a MAC address entered in upper case matches one stored in
                // lower case.
                if (tempMacAddr.equalsIgnoreCase(macAddr))
                {
                	// The extension's box and extension ids are reused under the voice mail
                	// context names localVMBoxId and localVMId. The activation read therefore
                	// concerns the mailbox with the same box and number as the extension.
                	String LocalVMBoxId = guiDataEntry.getValueForAttribute("localExtBoxId");
                	String LocalVMId    = guiDataEntry.getValueForAttribute("localExtId");
                	
                	Collection<NameVal> tempContext = new Vector<NameVal>();
                	tempContext.add(new NameVal ("localVMBoxId", LocalVMBoxId));
                	tempContext.add(new NameVal ("localVMId", LocalVMId));
                	String elementName = "localVMActivationType";
                    GuiDataBunch localVMBunch = new GuiDataBunch();
                    localVMBunch.addGuiDataEntry(new GuiDataEntry(
                            ownerId,
                            elementName,
                            null, 
                            tempContext));
                    // One entry was requested, so getEntryAt(0) is that activation value.
                    GuiDataEntry activationValue = EvnoVel_2.getFwImplObj().retrieveData(localVMBunch).getEntryAt(0);

                    // An extension whose voice mail owner is not enabled adds nothing, even when
                    // its MAC address matches.
                    if (new VMActivationValue(activationValue.getAttributeValue()).isVmOwnerEnabled())
                    {
	                	localVMBunch = new GuiDataBunch();
	                    localVMBunch.addGuiDataEntry(new GuiDataEntry(
	                            ownerId,
	                            "localExtPhoneType",
	                            null, 
	                            guiDataEntry.getContextCollection()));
	                    GuiDataEntry phoneType = EvnoVel_2.getFwImplObj().retrieveData(localVMBunch).getEntryAt(0);
	                    phoneTypes.add(phoneType.getAttributeValue());
                    }
                }
        }
        // Convert the collection to an Object[] array
        return phoneTypes.toArray(new Object[phoneTypes.size()]);
    }

    /**
     * Maps a phone type name to how many extension identities it may carry: 2 or 3 for two pairs
     * of named types, 8 for one type, and 1 for anything else, including unknown names. Matching
     * is exact and case sensitive, and a null name throws NullPointerException.
     * getExceededIdentityErrorKey keeps the same grouping, so a type added here needs the matching
     * branch there.
     */
    public static int getNumberIdentitiesOfPhone(String phoneName)
    {
        int max = 1;
        
        if (phoneName.equals("Polycom501") ||
            phoneName.equals("Polycom550"))
        {
            // For these phones allow a maximum of 2 extensions
            max = 2;
        }
        else if (phoneName.equals("Polycom601") ||
                    phoneName.equals("Polycom650"))
        {
            // For these phones allow a maximum of 3 extensions
            max = 3;
        }
        else if (phoneName.equals("RTX-3080"))
        {
            // These phones allow a maximum of 8 extensions
            max = 8;
        }
                                                
        return max;
    }
    
    /**
     * Returns the message key for exceeding the limit that getNumberIdentitiesOfPhone gives the
     * same type: ONE_ for the default of 1, and TWO_, THREE_ or EIGHT_ for limits 2, 3 and 8.
     * Example: an unlisted type gets "ONE_EXT_EXCEEDED_TEXT", matching its limit of 1. A null name
     * throws here as well.
     */
    public static String getExceededIdentityErrorKey(String phoneName)
    {
        String msgKey = "ONE_EXT_EXCEEDED_TEXT";
        
        if (phoneName.equals("Polycom501") ||
            phoneName.equals("Polycom550"))
        {
            // For these phones there should be no more than 2 identities
            msgKey = "TWO_EXT_EXCEEDED_TEXT";            
        }
        else if (phoneName.equals("Polycom601") ||
                    phoneName.equals("Polycom650"))
        {
            // For these phones there should be no more than 3 identities
            msgKey = "THREE_EXT_EXCEEDED_TEXT";
        }
        else if (phoneName.equals("RTX-3080"))
        {
            // These phones allow a maximum of 8 extensions
            msgKey = "EIGHT_EXT_EXCEEDED_TEXT";
        }
        
        return msgKey;
    }
    
    // The method returns a bunch that sets the phone type to the generic IP phone.
    public static GuiDataBunch getDefaultIPPhoneType(Integer ownerId, Collection<NameVal> context)
    {
        // Builds one write entry with value "IPOTHER" for the extension named by context; the
        // method itself stores nothing. IPOTHER is one of the two types hasManualPassword accepts,
        // so getDefaultPasswordAndUserName gives such a phone user and pass based SIP credentials.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                ownerId, 
                "localExtPhoneType",
                "IPOTHER",
                context));
        return guiDataBunch;
    }
    
    
    // The method returns a bunch that sets the phone type to the regular analog phone.
    public static GuiDataBunch getDefaultAnalogPhoneType(Integer ownerId, Collection<NameVal> context)
    {
        // Same as getDefaultIPPhoneType but with value "REGULARPHONE"; the method itself stores
        // nothing.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                ownerId, 
                "localExtPhoneType",
                "REGULARPHONE",
                context));
        return guiDataBunch;
    }
    
    /**
     * Walks RegionPhone.getAllPhoneList() and treats index 0 of each group as a resource key. It
     * translates that key through the Phoenix text resources and returns the first group whose
     * translated text equals phoneName exactly, since compareTo is case sensitive. phoneName is
     * therefore display text, not a type code. With no match the result is null.
     */
    public static String[] getGroupPhoneType(String phoneName)
    {
        // Find the phone group whose resource name matches the given name.
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
               
        Iterator<String []> it = java.util.Arrays.asList(RegionPhone.getAllPhoneList()).iterator();
        
        while (it.hasNext())
        {
            String phoneList[] = it.next();
            
            String resourcePhoneName = properties.getValueFromKey(phoneList[0]);

            if (resourcePhoneName.compareTo(phoneName) == 0)
                return phoneList;
        }
        
        return null;
    }
    /**
     * Same search as the one argument overload, limited to
     * RegionPhone.getPhoneListForRegion(region). A group outside that region gives null even when
     * its display text matches.
     */
    public static String[] getGroupPhoneType(String phoneName, String region)
    {
        // Find the phone group of the region whose resource name matches the given name.
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
               
        Iterator<String []> it = java.util.Arrays.asList(RegionPhone.getPhoneListForRegion(region)).iterator();
        
        while (it.hasNext())
        {
            String phoneList[] = it.next();
            
            String resourcePhoneName = properties.getValueFromKey(phoneList[0]);

            if (resourcePhoneName.compareTo(phoneName) == 0)
                return phoneList;
        }
        
        return null;
    }
    /**
     * Searches the merged list from getPhoneListForRegion, so groups and phones added through user
     * settings are found too. Groups with a null head are skipped; the rest match when their
     * translated head equals groupName. The returned list is the one held in that merged result,
     * not a copy.
     */
    public static ArrayList<String> getPhoneGroupList(String groupName,String region)
    {
        ArrayList l = getPhoneListForRegion(region);
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        Iterator<ArrayList> it = l.iterator();
               
        while (it.hasNext())
        {
            ArrayList<String> phoneList = it.next();
            if ( phoneList.get(0) != null)
            {
                if (properties.getValueFromKey(phoneList.get(0)).equals(groupName))
                {
                    return phoneList;
                }
            }
        }
        return null;
    }
    /**
     * Finds the group that contains a phone type code, without translating anything. A one element
     * group matches its own element. A longer group skips index 0, its group key, and matches
     * members 1 onwards. Example: for {"G", "T1", "T2"}, "T2" returns the group while "G" does not
     * match it. With no match the result is null.
     */
    public static String[] getPhoneTypeGroup(String phoneName)
    {
        // Find the phone group that contains the given phone type.
        
        Iterator<String []> it = java.util.Arrays.asList(RegionPhone.getAllPhoneList()).iterator();
       
        while (it.hasNext())
        {
            String phoneList[] = it.next();
            
            if ( phoneList.length == 1){
            	if (phoneList[0].compareTo(phoneName) == 0)
                    return phoneList; 
            } else {
            	for (int i = 1; i < phoneList.length; i++)
                {
                    String resourcePhoneName = phoneList[i];

                    if (resourcePhoneName.compareTo(phoneName) == 0)
                        return phoneList;
                }
            }
        }
        
        return null;
    }
    /**
     * Builds the label shown for an extension from one retrieveData call for three attributes,
     * then picks out each answer with findMatchingGuiDataEntry. With both first and last names
     * empty, the label is the display name alone. Otherwise it is display name, " - ", first name,
     * a space, last name. Example: display "100", first "A", last "B" gives "100 - A B"; first "A"
     * with an empty last name gives "100 - A " with a trailing space.
     */
    public static String getUIDisplayName(
            Integer ownerId, 
            GenericElementServices_IF genericElementServices_IF, 
            Collection<NameVal> context)
   {
        String ret = "";
        
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(ownerId, "localExtDisplayName", null, context));
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(ownerId, "localExtLastName", null, context));
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(ownerId, "localExtFirstName", null, context));

        guiDataBunch = genericElementServices_IF.retrieveData(guiDataBunch);
        GuiDataEntry firstNameEntry = guiDataBunch.findMatchingGuiDataEntry(
                new GuiDataEntry(ownerId, "localExtFirstName", null, context));   
        String firstNameStr = firstNameEntry.getAttributeValue();
        
        GuiDataEntry lastNameEntry = guiDataBunch.findMatchingGuiDataEntry(
                new GuiDataEntry(ownerId, "localExtLastName", null, context));   
        String lastNameStr = lastNameEntry.getAttributeValue();
        
        GuiDataEntry displayNameEntry = guiDataBunch.findMatchingGuiDataEntry(
                new GuiDataEntry(ownerId, "localExtDisplayName", null, context));
   
        String displayNameStr = displayNameEntry.getAttributeValue();
        
        if (firstNameStr.length() == 0 && lastNameStr.length() == 0)
        {
            ret = displayNameStr;
        }
        else ret = displayNameStr + " - " + firstNameStr + " " + lastNameStr;
        return ret;
    }
    
    /**
     * True when the phone type is listed in the comma separated user setting
     * userSettings/lineAppearance. Otherwise, or when the setting is missing or reading it throws,
     * RegionPhone.hasLineAppearance decides for the region, so the setting can add types but
     * cannot remove one RegionPhone accepts. split does not trim: "A, B" holds " B", which does
     * not equal "B".
     */
    public static boolean hasLineAppearance(String phoneType, String region)
    {
        if (phoneType == null)
            return false;       
        
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        try
        {     
            DataEntry searchDataEntry = new DataEntry("userSettings/lineAppearance");
            DataBunch dataBunch = fw.getFwProjectMgr_IF().getUserSettings(searchDataEntry);
            DataEntry matchedUserSettingsEntry[] = null;  
            if (dataBunch.findMatchingDataEntry(searchDataEntry) != null)
            {
                String validPhones = dataBunch.findMatchingDataEntry(searchDataEntry).getValue();
                String[] validPhoneArray = validPhones.split(",");
                for (String str : validPhoneArray)
                    if (phoneType.compareTo(str) == 0)
                        return true;
            }
        }
        catch (Exception e)
        {
            
        }

        return RegionPhone.hasLineAppearance(phoneType, region);
        
    }
    /**
     * True for five exact, case sensitive type names; false for null or anything else. User
     * settings are not consulted.
     */
    public static boolean isWelvoTorPhone(String phoneType)
    {
        if (phoneType == null)
            return false;       
        
        return (phoneType.equals("AASTRA-9112I") ||
        		phoneType.equals("AASTRA-9133I") ||
		        phoneType.equals("AASTRA-480I") ||
                phoneType.equals("AASTRA-480ICT") ||
                phoneType.equals("RTX-3080"));
    }
    /**
     * Builds all 64 line appearance keys: key 1 is LA_KEY_HOTLINE and keys 2 to 64 get empty
     * values. The loop runs index 1 to 63 and writes key id index + 1.
     */
    public static GuiDataBunch getHotlineLineAppearanceBunch(Integer ownerId, String phoneType, Collection<NameVal> context)
    {
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        
        // Each key gets its own copy of context plus its key id, so the caller's collection and
        // the other entries stay unchanged.
        ArrayList <NameVal> la1Context = new ArrayList(context);
        la1Context.add(new NameVal("localExtLineAppearanceKeyId", "1"));
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                ownerId, 
                "localExtLineAppearanceKeyValue", 
                "LA_KEY_HOTLINE",
                la1Context));
        
        for (int index = 1; index < 64; index++)
        {
            ArrayList <NameVal> laContext = new ArrayList(context);
            laContext.add(new NameVal("localExtLineAppearanceKeyId", "" + (index + 1)));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "",
                    laContext));
        }

        return guiDataBunch;
    }
    // Keys 1 to 64: the AASTRA-480I/480ICT get DND, unpark, voicemail, pickup any,
    // pickup ext, queue show list and overhead page keys, the AASTRA-9133I gets
    // voicemail, DND and intercom keys; both then get up to 4 active CO lines.
    // All other keys are left empty.
    public static GuiDataBunch getDefaultLineAppearanceBunch(Integer ownerId, String phoneType, Collection<NameVal> context)
    {
        // lineNumber is the next key id to fill. The first box id and its trunk count are read
        // before the phone type is checked, so they are fetched even for types that end up with 64
        // empty keys.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        int lineNumber = 1;
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        String boxId = PlatformElementHelper.getFirstBoxId(ownerId);
        int numberOfCOLines = PlatformElementHelper.getNumberOfLines(ownerId,boxId);
        if (phoneType.compareTo("AASTRA-480I") == 0 ||
                phoneType.compareTo("AASTRA-480ICT") == 0 )
        {
        	ArrayList <NameVal> la1Context = new ArrayList(context);
            la1Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_DND",
                    la1Context));
            lineNumber++;
        	ArrayList <NameVal> la2Context = new ArrayList(context);
            la2Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_UNPARK",
                    la2Context));
            lineNumber++;
            ArrayList <NameVal> la3Context = new ArrayList(context);
            la3Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_VOICEMAIL",
                    la3Context));
            lineNumber++;
            ArrayList <NameVal> la4Context = new ArrayList(context);
            la4Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_PICKUPANY",
                    la4Context));
            lineNumber++;
            ArrayList <NameVal> la5Context = new ArrayList(context);
            la5Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_PICKUPEXT",
                    la5Context));
            lineNumber++;
            ArrayList <NameVal> la6Context = new ArrayList(context);
            la6Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_QUEUESHOWLIST",
                    la6Context));
            lineNumber++;
            ArrayList <NameVal> la7Context = new ArrayList(context);
            la7Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_OVERHEADPAGE",
                    la7Context));
            lineNumber++;

            if (numberOfCOLines > 4)
                numberOfCOLines = 4;
            GuiDataBunch distActive = new GuiDataBunch();
            for ( int i = 1; i <= numberOfCOLines; i++)
            {
                Collection<NameVal> context2 = new ArrayList<NameVal>();
                context2.add(new NameVal("PSTNId", String.valueOf(i)));
                context2.add(new NameVal("PSTNBoxId", boxId));
                context2.add(new NameVal("PSTNBoxDistId", "1"));
                
                distActive.addGuiDataEntry(new GuiDataEntry(ownerId, "PSTNBoxDistActive", null, context2));
            }
            // getEntryAt(i-1) below pairs the i-th answer with line i, so this relies on
            // retrieveData keeping the request order.
            distActive = fw.retrieveData(distActive);

            String commonString = new StringBuilder().append("CO_BOX").append(boxId).append("_POS").toString();
            for ( int i = 1; i <= numberOfCOLines; i++)
            {
                String distStatus = distActive.getEntryAt(i-1).getAttributeValue();
                if (!distStatus.equals("0"))
                {
                    ArrayList <NameVal> laContext = new ArrayList(context);
                    laContext.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
                    guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                            ownerId, 
                            "localExtLineAppearanceKeyValue", 
                            commonString+i,
                            laContext));
                    lineNumber++;
                }
            }             
            // Pads with empty keys up to id 64. At most 7 + 4 keys come before this, so the bunch
            // ends with exactly 64 entries.
            for (; lineNumber <= 64;lineNumber++)
            {
                ArrayList <NameVal> laContext = new ArrayList(context);
                laContext.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
                guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                        ownerId, 
                        "localExtLineAppearanceKeyValue", 
                        "",
                        laContext));
            }

        }
        else
        if (phoneType.compareTo("AASTRA-9133I") == 0 )
        {
            ArrayList <NameVal> la1Context = new ArrayList(context);
            la1Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_VOICEMAIL",
                    la1Context));
            lineNumber++;
            ArrayList <NameVal> la2Context = new ArrayList(context);
            la2Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_DND",
                    la2Context));            
            lineNumber++;
            ArrayList <NameVal> la3Context = new ArrayList(context);
            la3Context.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
            
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtLineAppearanceKeyValue", 
                    "LA_KEY_INTERCOM",
                    la3Context));            
            lineNumber++;

            
            // Same CO line logic as the branch above, but after three fixed keys, so CO keys start
            // at id 4.
            if (numberOfCOLines > 4)
                numberOfCOLines = 4;
            GuiDataBunch distActive = new GuiDataBunch();
            for ( int i = 1; i <= numberOfCOLines; i++)
            {
                Collection<NameVal> context2 = new ArrayList<NameVal>();
                context2.add(new NameVal("PSTNId", String.valueOf(i)));
                context2.add(new NameVal("PSTNBoxId", boxId));
                context2.add(new NameVal("PSTNBoxDistId", "1"));
                
                distActive.addGuiDataEntry(new GuiDataEntry(ownerId, "PSTNBoxDistActive", null, context2));
            }
            distActive = fw.retrieveData(distActive);

            String commonString = new StringBuilder().append("CO_BOX").append(boxId).append("_POS").toString();
            for ( int i = 1; i <= numberOfCOLines; i++)
            {
                String distStatus = distActive.getEntryAt(i-1).getAttributeValue();
                if (!distStatus.equals("0"))
                {
                    ArrayList <NameVal> laContext = new ArrayList(context);
                    laContext.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
                    guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                            ownerId, 
                            "localExtLineAppearanceKeyValue", 
                            commonString+i,
                            laContext));
                    lineNumber++;
                }
            }
            // At most 3 + 4 keys precede this padding, so this bunch also ends with 64 entries.
            for (; lineNumber <= 64;lineNumber++)
            {
                ArrayList <NameVal> laContext = new ArrayList(context);
                laContext.add(new NameVal("localExtLineAppearanceKeyId", "" + lineNumber));
                guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                        ownerId, 
                        "localExtLineAppearanceKeyValue", 
                        "",
                        laContext));
            }
        }
        else
        {
            // Any other phone type gets 64 empty keys with ids 1 to 64.
            for (int index = 0; index < 64; index++)
            {
                ArrayList <NameVal> laContext = new ArrayList(context);
                laContext.add(new NameVal("localExtLineAppearanceKeyId", "" + (index + 1)));
                guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                        ownerId, 
                        "localExtLineAppearanceKeyValue", 
                        "",
                        laContext));
            }
        }
        return guiDataBunch;
    }
    
    /**
     * Returns the region's phone groups extended by two comma separated user settings.
     * additionalPhoneGroups adds groups by head name, and additionalPhones adds phone types into
     * groups. Only names found in RegionPhone's full list have an effect, and a setting that is
     * missing or fails to read adds nothing.
     */
    public static ArrayList<ArrayList<String>> getPhoneListForRegion(String region)
    {
        ArrayList regionPhones = RegionPhone.getPhoneListForRegionArrayList(region);   
        ArrayList<ArrayList<String>> allPhoneList = RegionPhone.getAllPhoneListArrayList();
        Collection additionalPhones = new ArrayList(); 
        Collection additionalPhoneGroups = new ArrayList(); 
        ArrayList result = null;
        // ArrayList.clone is shallow: the group lists inside result are the same objects
        // regionPhones holds, so phones added below go into those lists.
        result = (ArrayList)regionPhones.clone();
        
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        try
        {
            DataEntry searchDataEntry = new DataEntry("userSettings/additionalPhones");
            DataBunch dataBunch = fw.getFwProjectMgr_IF().getUserSettings(searchDataEntry);
            DataEntry matchedUserSettingsEntry[] = null;  
            if (dataBunch.findMatchingDataEntry(searchDataEntry) != null)
            {
                String str = dataBunch.findMatchingDataEntry(searchDataEntry).getValue();
                String[] addit = str.split(",");
                for (String phoneName : addit)
                    additionalPhones.add(phoneName);
            }   
        }
        catch (Exception e)
        {
            
        }
        try 
        {
            DataEntry searchDataEntry = new DataEntry("userSettings/additionalPhoneGroups");
            DataBunch dataBunch = fw.getFwProjectMgr_IF().getUserSettings(searchDataEntry);
            DataEntry matchedUserSettingsEntry[] = null;  
            if (dataBunch.findMatchingDataEntry(searchDataEntry) != null)
            {
                String str = dataBunch.findMatchingDataEntry(searchDataEntry).getValue();
                String[] addit = str.split(",");
                for (String phoneName : addit)
                     additionalPhoneGroups.add(phoneName);
            }   
        }
        catch (Exception e)
        {
            
        }
        // The full list is walked, not the region's, so groups and phones from other regions can
        // be brought in, while result still starts from the region's groups.
        Iterator it = allPhoneList.iterator();   
        while (it.hasNext())
        {   
            ArrayList phoneTypes = (ArrayList)it.next();
            
            Iterator it2 = additionalPhoneGroups.iterator();
            while (it2.hasNext())
            {
                String groupPhoneName = (String)it2.next();
                // A configured group name is added as a new one element list holding only its
                // head, and only when no group in result already has that head, so repeating a
                // name does not duplicate the group.
                if ( ((String)phoneTypes.get(0)).equals(groupPhoneName))
                {
                    boolean found = false;
                    Iterator itt = result.iterator();
                    while (itt.hasNext())
                    {
                        ArrayList phoneGroup = (ArrayList)itt.next();
                        if (phoneGroup.get(0)!= null)
                        {
                            if (((String)phoneGroup.get(0)).equals(groupPhoneName))
                                found = true;
                        }
                    }
                    if (!found)
                    {
                        ArrayList newList = new ArrayList();
                        newList.add(groupPhoneName);
                        result.add(newList);
                    }
                }
            }
            // Groups are handled before phones within the same pass, so a group just added above
            // can receive a phone from additionalPhones. A phone goes only into the result group
            // whose head equals this full list group's head, and only if it is not there yet.
            it2 = additionalPhones.iterator();
            // After one phone is added, move on to the next group.
            additionalPhoneLoop:
            while (it2.hasNext())
            {
                String additPhoneName = (String)it2.next();
                if ( phoneTypes.contains(additPhoneName))
                {
                    String phoneTypeName = (String)phoneTypes.get(0);
                    Iterator itt = result.iterator();
                    while (itt.hasNext())
                    {
                        ArrayList phoneGroup = (ArrayList)itt.next();
                        if (phoneGroup.get(0)!= null)
                        {
                            if (((String)phoneGroup.get(0)).equals(phoneTypeName))
                            {
                                if (! phoneGroup.contains(additPhoneName))
                                {
                                    phoneGroup.add(additPhoneName);
                                    break additionalPhoneLoop;
                                }
                                    
                            }
                        }
                      
                    }
                }
            }
        }
      
        return result;
    }

    /**
     * Returns the additionalPhoneGroups setting split at commas, or null when the setting is
     * missing or reading it throws. An empty setting value gives an array with one empty string,
     * not an empty array.
     */
    public static String[] getAdditionalPhoneGroups()
    {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        try
        {
            DataEntry searchDataEntry = new DataEntry("userSettings/additionalPhoneGroups");
            DataBunch dataBunch = fw.getFwProjectMgr_IF().getUserSettings(searchDataEntry);
            DataEntry matchedUserSettingsEntry[] = null;  
            if (dataBunch.findMatchingDataEntry(searchDataEntry) != null)
            {
               String str = dataBunch.findMatchingDataEntry(searchDataEntry).getValue();
               return str.split(",");
            }
            return null;
        }
        catch (Exception e)
        {
            return null;
        }
        
    }
    
    /**
     * True when the phone type is listed in userSettings/additionalPhones, otherwise true for
     * thirteen built-in types; null gives false. A failure while reading the setting falls through
     * to the built-in list. hasSpecificLocation uses the same setting and list, and hasConfigFile
     * uses the same list without the setting, so a type added to one may need adding to the
     * others.
     */
    public static boolean hasMACAddress(String phoneType)
    {
        if (phoneType == null)
            return false;       
        
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        try
        {     
            DataEntry searchDataEntry = new DataEntry("userSettings/additionalPhones");
            DataBunch dataBunch = fw.getFwProjectMgr_IF().getUserSettings(searchDataEntry);
            DataEntry matchedUserSettingsEntry[] = null;  
            if (dataBunch.findMatchingDataEntry(searchDataEntry) != null)
            {
                String validPhones = dataBunch.findMatchingDataEntry(searchDataEntry).getValue();
                String[] validPhoneArray = validPhones.split(",");
                for (String str : validPhoneArray)
                    if (phoneType.compareTo(str) == 0)
                        return true;
            }
        }
        catch (Exception e)
        {
            
        }

        if (phoneType.compareTo("Polycom301") == 0 ||
                phoneType.compareTo("Polycom430") == 0 ||
                phoneType.compareTo("Polycom501") == 0 ||
                phoneType.compareTo("Polycom601") == 0 ||
                phoneType.compareTo("GXP-2000") == 0 ||
                phoneType.compareTo("Polycom320") == 0 ||
                phoneType.compareTo("Polycom550") == 0 ||
                phoneType.compareTo("Polycom650") == 0 ||                
                phoneType.compareTo("AASTRA-9133I") == 0 ||
                phoneType.compareTo("AASTRA-480I") == 0 ||
                phoneType.compareTo("AASTRA-480ICT") == 0 ||
                phoneType.compareTo("AASTRA-9112I") == 0 ||
                phoneType.compareTo("RTX-3080") == 0)
        return true;
        else return false;        
    }
    
    /**
     * Decides whether box boxName is marked external in guiDataBunch. The first entry whose
     * platformBoxId context equals boxName decides: value "0" means false, anything else true. No
     * matching entry gives false, and so does any exception. That includes an entry before the
     * match that lacks platformBoxId, a null bunch, or a null boxName.
     */
    public static boolean hasExternal(Integer ownerId, String boxName, GuiDataBunch guiDataBunch)
    {
        try
        {
            GuiDataEntry[] entries = guiDataBunch.getEntries();
            for (GuiDataEntry guiDataEntry: entries)
            {
                ArrayList <NameVal> contextCollection = new ArrayList(guiDataEntry.getContextCollection());
                String guiBoxName = contextCollection.get(contextCollection.indexOf(new NameVal("platformBoxId"))).getValue();
                if (boxName.equals(guiBoxName))
                {
                    if (guiDataEntry.getAttributeValue().equals("0"))
                        return false;
                    else
                        return true;
                }
            }
        }
        catch (Exception e)
        {
            
        }
        return false;
    }

    /**
     * Used by getLocations to offer internal or external without LOC_BOTH. Check order and lists
     * are as in hasMACAddress: the setting first, then the same thirteen built-in types.
     */
    public static boolean hasSpecificLocation(String phoneType)
    {
        if (phoneType == null)
            return false;       
        
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        try
        {     
            DataEntry searchDataEntry = new DataEntry("userSettings/additionalPhones");
            DataBunch dataBunch = fw.getFwProjectMgr_IF().getUserSettings(searchDataEntry);
            DataEntry matchedUserSettingsEntry[] = null;  
            if (dataBunch.findMatchingDataEntry(searchDataEntry) != null)
            {
                String validPhones = dataBunch.findMatchingDataEntry(searchDataEntry).getValue();
                String[] validPhoneArray = validPhones.split(",");
                for (String str : validPhoneArray)
                    if (phoneType.compareTo(str) == 0)
                        return true;
            }
        }
        catch (Exception e)
        {
            
        }

        if (phoneType.compareTo("Polycom301") == 0 ||
                phoneType.compareTo("Polycom430") == 0 ||
                phoneType.compareTo("Polycom501") == 0 ||
                phoneType.compareTo("Polycom601") == 0 ||
                phoneType.compareTo("GXP-2000") == 0 ||
                phoneType.compareTo("Polycom320") == 0 ||
                phoneType.compareTo("Polycom550") == 0 ||
                phoneType.compareTo("Polycom650") == 0 ||                
                phoneType.compareTo("AASTRA-9133I") == 0 ||
                phoneType.compareTo("AASTRA-480I") == 0 ||
                phoneType.compareTo("AASTRA-480ICT") == 0 ||
                phoneType.compareTo("AASTRA-9112I") == 0 ||
                phoneType.compareTo("RTX-3080") == 0)        
        return true;
        else return false;        
    }
    /**
     * True for exactly two type names, one of them IPOTHER, the value getDefaultIPPhoneType
     * writes; null gives false.
     */
    public static boolean hasManualPassword(String phoneType)
    {
        if (phoneType == null)
            return false;       
        
        if ( phoneType.compareTo("CPATH-EYEBEAM") == 0 ||
                phoneType.compareTo("IPOTHER") == 0 )
            return true;
        else return false;        
    }
    /**
     * Returns a bunch that writes localExtSipUsername and localExtSipPassword for the extension in
     * context. Both are derived from the display name and MAC address, read in one request. Manual
     * password types get "user" and "pass" followed by the display name; display "101" gives user
     * name "user101". Otherwise a 12 character MAC gives its first six characters plus the display
     * name. Any other MAC length gives empty values.
     */
    public static GuiDataBunch getDefaultPasswordAndUserName(Integer ownerId, String phoneType, Collection <NameVal> context)
    {  
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        GuiDataBunch searchDataBunch = new GuiDataBunch();
        // Both entries are added only after all values are known, so an exception in this block
        // leaves the returned bunch empty.
        try
        {
            searchDataBunch.addGuiDataEntry(new GuiDataEntry(ownerId, "localExtDisplayName", null,context));
            searchDataBunch.addGuiDataEntry(new GuiDataEntry(ownerId, "localExtMacAddress", null,context));
            searchDataBunch = EvnoVel_2.getFwImplObj().retrieveData(searchDataBunch);
            GuiDataEntry guiDataEntry = searchDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(ownerId, "localExtDisplayName", null, context));    
            String displayName = guiDataEntry.getAttributeValue();
            
            guiDataEntry = searchDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(ownerId, "localExtMacAddress", null, context));    
            String macAddrName = guiDataEntry.getAttributeValue();
            
            String defaultUserName;
            String defaultPassword;
            if (hasManualPassword(phoneType))
            {
                defaultUserName = "user" + displayName;
                defaultPassword = "pass" + displayName;                
            }

            else if ( macAddrName.length() == 12 )
            {
                // Example: MAC "AABBCC112233" with display "101" gives "AABBCC101". The password
                // from %016x is always 16 hexadecimal digits: short values are zero padded and
                // negative longs print in two's complement.
                defaultUserName = macAddrName.substring(0, 6) + displayName;
                // the phone gets its password with its configuration, so it need not be guessable
                defaultPassword = String.format("%016x", new SecureRandom().nextLong());
            }
            else
            {
                defaultUserName = "";
                defaultPassword = "";
            }
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtSipUsername",
                    defaultUserName,
                    context));
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(
                    ownerId, 
                    "localExtSipPassword",
                    defaultPassword,
                    context));
        }
        catch (Exception e)
        {
            
        }
        return guiDataBunch;
    }
    /**
     * Finds the extension whose display name equals extName exactly and returns {box id, extension
     * id}, the reverse of the context order. The first match in retrieval order wins, and no match
     * gives null. Example: display "Front" on extension 101 of box 1 gives {"1", "101"}.
     */
    public static Object[] getIndexValues(Integer ownerId, String extName)
    {
        Object[] indexValues = null;
        // Val of next name in list.
        String guiNameStr  = null;
        
        // Construct a bunch for the display names with their ext and box ids.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        EvnoVel_2 fw   = 
                EvnoVel_2.getFwImplObj();
        
        Collection<NameVal> names = new ArrayList<NameVal>();
        // The id names are sent with null values; the ids come back in each answer entry's
        // context, where they are read below.
        names.add(new NameVal("localExtId", null));
        names.add(new NameVal("localExtBoxId", null));
        GuiDataEntry ownerGuiDataEntry = new GuiDataEntry(ownerId, "localExtDisplayName", null, names);
        guiDataBunch.addGuiDataEntry(ownerGuiDataEntry);

        GuiDataBunch results  = fw.retrieveData(guiDataBunch);
        
        for (GuiDataEntry guiDataEntry: results.getEntries())
        {
            guiNameStr = guiDataEntry.getAttributeValue();
                        
            if (guiNameStr.equals(extName))
            {
                ArrayList<NameVal> contextCollection = new ArrayList(guiDataEntry.getContextCollection());
                // The same variable first takes the localExtId pair, then the localExtBoxId pair.
                NameVal boxNameVal = contextCollection.get(contextCollection.indexOf(new NameVal("localExtId")));
                String tempExtName =  new String(boxNameVal.getValue());
                
                boxNameVal = contextCollection.get(contextCollection.indexOf(new NameVal("localExtBoxId")));
                String tempBoxName =  new String(boxNameVal.getValue());
                Object[] returnObjs = {tempBoxName, tempExtName};
                indexValues = returnObjs;
                break;
            }
        }
        return indexValues;
    }
    
    /**
     * Runs the same display name query as getIndexValues and returns the answer unfiltered, with
     * the localExtId and localExtBoxId of each answer in its context.
     */
    public static GuiDataBunch getExtensions(Integer ownerId)
    {
        GuiDataBunch bunch = new GuiDataBunch();
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Collection<NameVal> names = new ArrayList<NameVal>();
        names.add(new NameVal("localExtId", null));
        names.add(new NameVal("localExtBoxId", null));
        GuiDataEntry ownerGuiDataEntry = new GuiDataEntry(ownerId, "localExtDisplayName", null, names);
        bunch.addGuiDataEntry(ownerGuiDataEntry);
        return fw.retrieveData(bunch);  
    }
    /**
     * Package private. True for the thirteen built-in types also listed in hasMACAddress, false
     * for null or anything else. It ignores userSettings/additionalPhones, so a type added only
     * through that setting gets false here.
     */
    static boolean hasConfigFile(String phoneType, Integer ownerId)
    {
        if (phoneType == null)
            return false;       
        else if( phoneType.equals("Polycom301") ||
                 phoneType.equals("Polycom430") ||                  
                 phoneType.equals("Polycom501") ||
                 phoneType.equals("Polycom601") ||
                 phoneType.equals("GXP-2000") ||
                 phoneType.equals("Polycom320") ||
                 phoneType.equals("Polycom550") ||
                 phoneType.equals("Polycom650") ||                
                 phoneType.equals("AASTRA-9133I") ||
                 phoneType.equals("AASTRA-480I") ||
                 phoneType.equals("AASTRA-480ICT") ||
                 phoneType.equals("AASTRA-9112I") ||
                 phoneType.equals( "RTX-3080" ) )
        {
            return true;
        }
        else 
            return false;
    }
}
