package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.VMActivationValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;

/**
 * This utility collection pulls together a lof of all the tedious little functions needed by
 * the LineAppearance management system.
 */
public class WelvotorLineAppearanceUtilities
{
	/** 
	 * Discovers all local extensions that are configured and map them up to the WelvotorLineAppearanceResource
	 * object for easy visibility in the UI and function caller verbosity.
	 * 
	 * @param elementId    the element id for the node
	 * @param services     the services interface
	 * @return             a collection of LineAppearanceResource objects
	 */
	public static Collection<WelvotorLineAppearanceResource> getValidExtensions(Integer elementId, GenericElementServices_IF services)
	{
		Collection<WelvotorLineAppearanceResource> ret = new ArrayList<WelvotorLineAppearanceResource>();
		GuiDataBunch bunch;
		
		//first find all extensions configured
		bunch = new GuiDataBunch();
		bunch.addGuiDataEntry( new GuiDataEntry(elementId, "localVMActivationType", null, null) );
		GuiDataBunch guiData = services.retrieveData(bunch);

		for ( GuiDataEntry entry : guiData.getEntries() )
		{
			// Entries without a value are skipped.
			if ( entry != null && entry.getAttributeValue() != null )
			{
				// Only instances whose activation value has the VM owner enabled become
				// extensions.
				if ( new VMActivationValue(entry.getAttributeValue()).isVmOwnerEnabled() )
				{
					// The resource constructor looks up localExtBoxId and localExtId, so the
					// voicemail box and position are copied under those names. The copy leaves the
					// reply's own context list unchanged.
					ArrayList<NameVal> cntxt = new ArrayList<NameVal>(entry.getContextCollection());
					String boxIdString = cntxt.get(cntxt.indexOf(new NameVal("localVMBoxId"))).getValue();
					String posIdString = cntxt.get(cntxt.indexOf(new NameVal("localVMId"))).getValue();
					
					cntxt.add(new NameVal("localExtBoxId", boxIdString));
					cntxt.add(new NameVal("localExtId", posIdString));
					
					// elementId is passed as the resource id.
					ret.add(WelvotorLineAppearanceResource.createExtensionResource(elementId, services, cntxt));
				}
			}
		}
		
		return ret;
	}

	/**  
	 * We have a UI couple.  Each Box will be represented by two 'couples'.  This function will
	 * check all items available to be paired to look for duplicates.
	 * 
	 * @param bunch    the bunch that has a list of entries with values to be checked against
	 * @return         true if they are all unique, false if not
	 */
	public static boolean checkKeys(GuiDataBunch bunch)
	{
		// Empty values may repeat freely. The first repeat of a non-empty value returns false at
		// once. A null value throws on length().
		HashMap<String, String> map = new HashMap<String, String>();
		
		for ( GuiDataEntry entry : bunch.getEntries() )
		{
			String tmp = entry.getAttributeValue();
			
			if ( tmp.length() > 0 )
			{
				if ( map.get(tmp) == null )
				{
					map.put(entry.getAttributeValue(), entry.getAttributeValue());
				}
				else
				{
					return false;
				}
			}
			else
			{
				map.put(entry.getAttributeValue(), entry.getAttributeValue());
			}
		}

		return true;
	}
	
	/** 
	 * Discovers all pstn lines that are configured and map them up to the WelvotorLineAppearanceResource
	 * object for easy visibility in the UI and function caller verbosity.
	 * 
	 * @param elementId    the element id for the node
	 * @param services     the services interface
	 * @return             a collection of WelvotorLineAppearanceResource objects
	 */
	public static Collection<WelvotorLineAppearanceResource> getValidPstnLines(Integer elementId, GenericElementServices_IF services)
	{
		Collection<WelvotorLineAppearanceResource> ret = new ArrayList<WelvotorLineAppearanceResource>();
		GuiDataBunch bunch;
		
		//first find all active pstn lines
		bunch = new GuiDataBunch();
		// The query is limited to distribution id 1, and only entries whose value is "1" are kept.
		ArrayList<NameVal> cntxt = new ArrayList<NameVal>();
		cntxt.add(new NameVal("PSTNBoxDistId", "1"));
		bunch.addGuiDataEntry( new GuiDataEntry(elementId, "PSTNBoxDistActive", null, cntxt) );
		GuiDataBunch guiData = services.retrieveData(bunch);

		for ( GuiDataEntry entry : guiData.getEntries() )
		{
			if ( entry != null && entry.getAttributeValue() != null )
			{
				if ( entry.getAttributeValue().compareTo("1") == 0 )
				{
					ArrayList<NameVal> tmpCnxt = new ArrayList<NameVal>(entry.getContextCollection());
					// The distribution pair is removed so the resource context holds only box and
					// position. The constructor adds it back just for the display name.
					tmpCnxt.remove(new NameVal("PSTNBoxDistId", "1"));
					ret.add(WelvotorLineAppearanceResource.createPSTNLineResource(elementId, services, tmpCnxt));
				}
			}
		}
		
		return ret;
	}

	/** 
	 * Discovers all VoIP Numbers that are configured and map them up to the WelvotorLineAppearanceResource
	 * object for easy visibility in the UI and function caller verbosity.
	 * 
	 * @param elementId    the element id for the node
	 * @param services     the services interface
	 * @return             a collection of WelvotorLineAppearanceResource objects
	 */
	public static Collection<WelvotorLineAppearanceResource> getValidVoIPNumbers(Integer elementId, GenericElementServices_IF services)
	{
		Collection<WelvotorLineAppearanceResource> ret = new ArrayList<WelvotorLineAppearanceResource>();
		GuiDataBunch bunch;
		
		//first find all enabled VoIP numbers
		bunch = new GuiDataBunch();
		bunch.addGuiDataEntry( new GuiDataEntry(elementId, "VoIPNumberBoxEnabled", null, null) );
		GuiDataBunch guiData = services.retrieveData(bunch);

		for ( GuiDataEntry entry : guiData.getEntries() )
		{
			if ( entry != null && entry.getAttributeValue() != null )
			{
				if ( entry.getAttributeValue().compareTo("1") == 0 )
				{
					// The reply's context collection is passed on without a copy.
					ret.add(WelvotorLineAppearanceResource.createVoIPNumberResource(elementId, services, entry.getContextCollection()));
				}
			}
		}
		
		return ret;
	}
	
	/** 
	 * 1st pass logic check for the function combo box.
	 * 
	 * @param function    the function string
	 * @return            true if supported by the LineAppearance system, false if not
	 */
	public static boolean hasResource(String function)
	{
		// These are the same three strings that convertKeyToInternal and populateResources handle.
		if ( function.compareTo("LINE_APPEARANCE") == 0 ||
				function.compareTo("LINE_APPEARANCE_EXTENSION_APPEARANCE") == 0 || 
				function.compareTo("LINE_APPEARANCE_QUEUE_APPEARANCE") == 0 )
		{
			return true;
		}
		
		return false;
	}
	
	/** 
	 * Converts from a human version of the function to a more programatical version of the
	 * function
	 * 
	 * @param input    the human string
	 * @return         the internal equivilant string
	 */
	public static String convertKeyToInternal(String input)
	{
		// The result joins CO_TYPE and VOIP_TYPE with a colon, so a line appearance accepts either
		// type. Extension and queue appearances both map to EXT_TYPE.
		if ( input.compareTo("LINE_APPEARANCE") == 0 )
		{
			return "PSTN Line:VoIP Number";
		}
		
		if ( input.compareTo("LINE_APPEARANCE_EXTENSION_APPEARANCE") == 0 )
		{
			return "Extension";
		}
		
		if ( input.compareTo("LINE_APPEARANCE_QUEUE_APPEARANCE") == 0 )
		{
			return "Extension";
		}
		
		return "Invalid";
	}
	
	/** 
	 * This function pre-populates the assignable resource box to help keep things consistent (such as
	 * there being only four).
	 * 
	 * @param box      the combo box object to be populated
	 * @param function the description of the resrouce to add
	 */
	public static void populateResources(JComboBox box, String function)
	{
		// Each function gets four slots. Unknown functions add nothing, and items already in the
		// box are kept.
		if ( function.compareTo("LINE_APPEARANCE") == 0 )
		{
			box.addItem("C1");
			box.addItem("C2");
			box.addItem("C3");
			box.addItem("C4");
		}
		else if ( function.compareTo("LINE_APPEARANCE_EXTENSION_APPEARANCE") == 0 )
		{
			box.addItem("E1");
			box.addItem("E2");
			box.addItem("E3");
			box.addItem("E4");
		}
		else if ( function.compareTo("LINE_APPEARANCE_QUEUE_APPEARANCE") == 0 )
		{
			box.addItem("Q1");
			box.addItem("Q2");
			box.addItem("Q3");
			box.addItem("Q4");
		}
	}

	/**
	 * Takes a GuiDataBunch of key assignments and converts it to a WelvotorLineAppearanceKeyAssignment
	 * object.
	 */
	public static ArrayList<WelvotorLineAppearanceKeyAssignment> convertKeyAssignment(GuiDataBunch bunch)
	{
		// Null entries are skipped. A null attribute value is kept in the assignment.
		ArrayList<WelvotorLineAppearanceKeyAssignment> ret = new ArrayList<WelvotorLineAppearanceKeyAssignment>();
		for ( GuiDataEntry entry : bunch.getEntries() )
		{
			if ( entry != null )
			{
				ret.add(new WelvotorLineAppearanceKeyAssignment(entry.getContextCollection(), entry.getAttributeValue()));
			}
		}
		
		return ret;
	}
	
	/** 
	 * Pulls all assignments for a given instance.
	 * 
	 * @param instanceId    the instance identifier
	 * @param services      the generic element services interface
	 * @param context       the context for this instance
	 * @return              the response here
	 */
	public static Collection<WelvotorLineAppearanceKeyAssignment> getKeyAssignments(Integer instanceId, GenericElementServices_IF services, Collection<NameVal> context)
	{
		ArrayList<WelvotorLineAppearanceKeyAssignment> ret = new ArrayList<WelvotorLineAppearanceKeyAssignment>();
		GuiDataBunch bunch;
		
		//request the line appearance key values for this instance
		bunch = new GuiDataBunch();
		// The context selects the extension whose key values are fetched. Each returned entry
		// becomes one assignment.
		bunch.addGuiDataEntry( new GuiDataEntry(instanceId, "localExtLineAppearanceKeyValue", null, context) );
		GuiDataBunch guiData = services.retrieveData(bunch);
		
		return convertKeyAssignment(guiData);
	}
	
	/** 
	 * This function takes a voip welvotor hardware function to a user understandable resource.
	 * 
	 * @param function      the function to reverse engineer from
	 * @return              the human understandable resource string
	 */
	public static String getResourceFromLA(String function)
	{
		// The first underscore-separated part picks the branch. A null function throws
		// NullPointerException.
		String tmp[] = function.split("_");
		if ( tmp[0].compareTo("CO") == 0 )
		{
			return function;
		}
		else if ( tmp[0].compareTo("QUEUE") == 0 )
		{
			// Drops the first three characters of each part. For example, QUEUE_x_BOX2_POS5 gives
			// LEXT_BOX2_POS5. Fewer than four parts throws ArrayIndexOutOfBoundsException.
			String box = tmp[2].substring(3, tmp[2].length());
			String pos = tmp[3].substring(3, tmp[3].length());
			return "LEXT_BOX"+box+"_POS"+pos;
		}
		else if ( tmp[0].compareTo("LEXT") == 0 )
		{
			return function;
		}
		else if ( tmp[0].compareTo("VOIPNUM") == 0 )
		{
			// Keeps the first three parts, so VOIPNUM_BOX1_POS3_x becomes VOIPNUM_BOX1_POS3,
			// matching the resource key name.
			return tmp[0]+"_"+tmp[1]+"_"+tmp[2];
		}
		else if ( function.compareTo("LA_KEY_VOICEMAIL") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_DND") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_INTERCOM") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_PARK") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_UNPARK") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_PICKUPANY") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_PICKUPEXT") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_OVERHEADPAGE") == 0 ) return null;
		else if ( function.compareTo("LA_KEY_QUEUESHOWLIST") == 0 ) return null;
		
		// The fixed-function LA_KEY values and unrecognised strings all return null, since neither
		// names a resource.
		return null;
	}

	/** 
	 * This function takes a voip welvotor hardware function to a user understandable function.
	 * 
	 * @param function      the function to reverse engineer from
	 * @return              the human understandable function string
	 */
	public static String getFunctionFromLA(String function)
	{
		String tmp[] = function.split("_");
		// CO and VOIPNUM both map to LINE_APPEARANCE, whose internal form accepts PSTN lines and
		// VoIP numbers.
		if ( tmp[0].compareTo("CO") == 0 )
		{
			return "LINE_APPEARANCE";
		}
		else if ( tmp[0].compareTo("QUEUE") == 0 )
		{
			return "LINE_APPEARANCE_QUEUE_APPEARANCE";
		}
		else if ( tmp[0].compareTo("LEXT") == 0 )
		{
			return "LINE_APPEARANCE_EXTENSION_APPEARANCE";
		}
		else if ( tmp[0].compareTo("VOIPNUM") == 0 )
		{
			return "LINE_APPEARANCE";
		}
		else if ( function.compareTo("LA_KEY_VOICEMAIL") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_DND") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_INTERCOM") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_PARK") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_UNPARK") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_PICKUPANY") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_PICKUPEXT") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_OVERHEADPAGE") == 0 ) return function;
		else if ( function.compareTo("LA_KEY_QUEUESHOWLIST") == 0 ) return function;
		
		// Unrecognised strings give LA_NONE rather than null.
		return "LA_NONE";
	}
	
	/** 
	 * Checks whether a voip welvotor hardware function refers to a queue or VoIP number instance.
	 * 
	 * @param function      the hardware function string
	 * @return              true if the function is a queue or VoIP number function, false if not
	 */
	public static boolean hasInstances(String function)
	{
		String instTmp[] = function.split("_");
		// Only the first underscore-separated part is checked. A null function throws
		// NullPointerException.
		if ( instTmp[0].compareTo("QUEUE") == 0 || instTmp[0].compareTo("VOIPNUM") == 0 )
		{
			return true;
		}
		
		return false;
	}
}
