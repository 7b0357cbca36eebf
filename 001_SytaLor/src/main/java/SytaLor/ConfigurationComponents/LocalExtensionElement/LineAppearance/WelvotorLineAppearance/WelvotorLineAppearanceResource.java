package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class represents a single CO line, VoIP number or local extension.  It is used to uniquely
 * identify a resource, and has the hooks to allow for easy UI representation.
 */
public class WelvotorLineAppearanceResource
{
	/**
	 * The type of resource that represents a set of Talkswich extensions.
	 */
	public static final String EXT_TYPE = "Extension";
	
	/**
	 * The type of resource that represents a set of Welvotor CO lines.
	 */
	public static final String CO_TYPE = "PSTN Line";
	
	/**
	 * The type of resource that represents a set of Welvotor VoIP Numbers.
	 */
	public static final String VOIP_TYPE = "VoIP Number";
	
	private String                        type;
	private String                        name;
	private String                        keyName;
	private Collection<NameVal>           context;

	/** 
	 * Creates an instance of a WelvotorLineAppearanceResource.  This represents a local extension.
	 * 
	 * @param localExtensionId    the local extension id that is to be represented
	 * @param services            the services interface
	 * @param context             the context for the call
	 */
	public static WelvotorLineAppearanceResource createExtensionResource(Integer localExtensionId, GenericElementServices_IF services, Collection<NameVal> context)
	{
		return new WelvotorLineAppearanceResource(EXT_TYPE, localExtensionId, services, context);
	}
	
	/** 
	 * Creates an instance of a WelvotorLineAppearanceResource.  This represents a PSTNLine.
	 * 
	 * @param pstnLineId        the PSTNLine id that is to be represented
	 * @param services            the services interface
	 * @param context             the context for the call
	 */
	public static WelvotorLineAppearanceResource createPSTNLineResource(Integer pstnLineId, GenericElementServices_IF services, Collection<NameVal> context)
	{
		return new WelvotorLineAppearanceResource(CO_TYPE, pstnLineId, services, context);
	}
	
	/** 
	 * Creates an instance of a WelvotorLineAppearanceResource.  This represents a VoIP Number
	 * 
	 * @param voipNumberId        the VoIP Number id that is to be represented
	 * @param services            the services interface
	 * @param context             the context for the call
	 */
	public static WelvotorLineAppearanceResource createVoIPNumberResource(Integer voipNumberId, GenericElementServices_IF services, Collection<NameVal> context)
	{
		return new WelvotorLineAppearanceResource(VOIP_TYPE, voipNumberId, services, context);
	}
	
	/** 
	 * Creates an instance.
	 * 
	 * @param type            the type of resource
	 * @param id              the instance identifier
	 * @param services        the services interface
	 * @param context         the context for the call
	 */
	private WelvotorLineAppearanceResource(String type, Integer id, GenericElementServices_IF services, Collection<NameVal> context)
	{
		// The context is stored as given. The CO branch works on a copy, so the stored context
		// keeps its original PSTNBoxDistId.
		this.type = type;
		this.context = context;
		GuiDataBunch bunch;
		
		bunch = new GuiDataBunch();
		// The type must exactly match one of the three constants. Any other type gets the name
		// "Invalid" and no key name.
		if ( type.compareTo(EXT_TYPE) == 0 )
		{
			this.name = LocalExtensionHelper.getUIDisplayName(id, services, context);
			
			// Copied into a list so indexOf can be used. The context must hold localExtBoxId and
			// localExtId, or get(-1) throws IndexOutOfBoundsException.
			ArrayList<NameVal> tmp = new ArrayList<NameVal>(context);
			String boxIdString = tmp.get(tmp.indexOf(new NameVal("localExtBoxId"))).getValue();
			String posIdString = tmp.get(tmp.indexOf(new NameVal("localExtId"))).getValue();
			
			// For example, box 1 and position 4 give LEXT_BOX1_POS4, the string equals() matches
			// against.
			this.keyName = "LEXT_BOX"+boxIdString+"_POS"+posIdString;
		}
		else if ( type.compareTo(CO_TYPE) == 0 )
		{
			// The display name is built with PSTNBoxDistId forced to 1, replacing any existing
			// pair. getValidPstnLines strips that pair before calling here, and this copy adds it
			// back.
			ArrayList<NameVal> tmp = new ArrayList<NameVal>(context);
			tmp.remove(new NameVal("PSTNBoxDistId"));
			tmp.add(new NameVal("PSTNBoxDistId", "1"));
			this.name =  TelephoneLinesHelper.getUIDisplayName(id, tmp);
			
			// Box and position are read from the modified copy, so PSTNBoxId and PSTNId must be
			// present.
			String boxIdString = tmp.get(tmp.indexOf(new NameVal("PSTNBoxId"))).getValue();
			String posIdString = tmp.get(tmp.indexOf(new NameVal("PSTNId"))).getValue();
			
			this.keyName = "CO_BOX"+boxIdString+"_POS"+posIdString;
		}
		else if ( type.compareTo(VOIP_TYPE) == 0 )
		{
			// One retrieveData round trip fetches the digits that the display name shows after
			// "VoIP ".
			bunch.addGuiDataEntry( new GuiDataEntry(id, "VoIPNumberBoxDigits", null, context) );
			GuiDataBunch guiData = services.retrieveData(bunch);
			
			ArrayList<NameVal> tmp = new ArrayList<NameVal>(context);
			String boxIdString = tmp.get(tmp.indexOf(new NameVal("VoIPNumberBoxId"))).getValue();
			String posIdString = tmp.get(tmp.indexOf(new NameVal("VoIPNumberId"))).getValue();
			
			// Takes the form VOIPNUM_BOX<box>_POS<pos>, the same form getResourceFromLA produces
			// from a VOIPNUM function.
			this.keyName = "VOIPNUM_BOX"+boxIdString+"_POS"+posIdString;
			this.name = "VoIP " + guiData.findMatchingGuiDataEntry(new GuiDataEntry(id, "VoIPNumberBoxDigits", null, context)).getAttributeValue();
		}
		else
		{
			// No key name is set here, so getKeyName() returns null for this resource.
			this.name = "Invalid";
		}
	}
	
	/** 
	 * Returns the specific type of this resource.
	 * 
	 * @return     the type of resource
	 */
	public String getType()
	{
		return this.type;
	}
	
	/** 
	 * Returns the context for this resource.
	 * 
	 * @return     the context for this resource
	 */
	public Collection<NameVal> getContext()
	{
		return this.context;
	}
	
	/** 
	 * Converts this resource to a string for easy viewing.
	 * 
	 * @return     the string form of this resource
	 */
	public String toString()
	{
		return this.name;
	}
	
	/** 
	 * Returns the internal representation of this resource.
	 * 
	 * @return     the internal representation
	 */
	public String getKeyName()
	{
		return keyName;
	}
	
	/** 
	 * Checks for equality to this object.  This function can compare against a String.
	 * A String match is set up to use the internal key name, i.e. LEXT_BOX1_POS4.
	 * 
	 * @param obj    the object that is being compared
	 * @return       true if they match, false if not
	 */
	public boolean equals(Object obj)
	{
		// A String is compared with the key name, so resource.equals("LEXT_BOX1_POS4") can be
		// true. Any other object falls back to identity, since only Object is extended.
		if ( obj instanceof String )
		{
			return ((String)obj).compareTo(this.keyName) == 0;
		}
		else
		{
			return super.equals(obj);
		}
	}
}
