package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

/**
 * This larger object is just a simple holder around a Resource and the assigned value.  We wrap it
 * up to make it cleaner to process.
 */
public class WelvotorLineAppearanceKeyAssignment
{
	private Collection<NameVal>  context;
	private String               value;
		
	/** 
	 * Creates an instance.  You tell me everything.
	 * 
	 * @param context   the resource that has been assigned
	 * @param value     the value to use
	 */
	public WelvotorLineAppearanceKeyAssignment(Collection<NameVal> context, String value)
	{
		// Both arguments are stored by reference, not copied, so later changes to the caller's
		// collection show through getContext(). Null values are kept as given.
		this.context = context;
		this.value = value;
	}

	/**
	 * Get the resource associated here.
	 * 
	 * @return the resource
	 */
	public Collection<NameVal> getContext()
	{
		return context;
	}
	
	/**
	 * Get the value of this assignment.
	 * 
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}

}
