package SyleVik.Implem;

import ObteTo.BasicDataTypes.DataBunch;

import java.util.HashMap;
import java.util.Properties;

/**   
 * This entity specifies the functionality provided by an extension point.<br>
 * <br>
 * ExtensionPoint instances are maintained by instances of SyleVik
 * that registers the provided extension point service.<br>
 * <br>
 * ExtensionPoint instances manage the extension point name and the
 * extension point implementors, keyed by implementor name.
 */
public class ExtensionPoint
{
	// Name of the extension point
	private String extPointName;
	
	// Collection (Map) of Extension Point Implementors
	private HashMap<String, ExtensionPointImplementor> allExtensionPointImplementors;
	
	/**
	 * Creates an extension point with no implementors.
	 * @param extPointName
	 */
	public ExtensionPoint(String extPointName)
	{
		this.extPointName = extPointName;
		this.allExtensionPointImplementors = new HashMap<String, ExtensionPointImplementor>();
	}
	
	/**
	 * Getter method to retrieve the name of the associated extension point.
	 * @return Name of the extension point.
	 */
	public String getExtensionPointName()
	{
		return this.extPointName;
	}
	
	/**
	 * Adds a new extension point implementor to the collection of associated
	 * extension point implementors.
	 * @param implementorName The name of the implementor
	 * @param implementorClassLoader The classLoader required to instantiate the class provided by this
	 * implementor
	 * @param implementorProperties All properties, including the class, provided
	 * for this implementor
	 */
	public void addExtensionPointImplementor(String implementorName,
	     ClassLoader implementorClassLoader, Properties implementorProperties)
	{
		// Builds the implementor and hands it to the overload, so the duplicate-name check still
		// applies.
		this.addExtensionPointImplementor(
		    new ExtensionPointImplementor(implementorName, implementorClassLoader, implementorProperties));
	}
	
	/**
	 * Adds a new extension point implementor to the collection of associated
	 * extension point implementors.
	 * @param extPointImplementorOb The new extension point implementor
	 */
	public void addExtensionPointImplementor(
			ExtensionPointImplementor extPointImplementorOb)
	{
		// retrieve record from internal data structure
		if (this.allExtensionPointImplementors.get(
				extPointImplementorOb.getExtensionPointImplementorName()) != null)
		{
			// A second implementor under an existing name is reported on standard output and
			// dropped. The first registration is kept.
			System.out.println(
			"Extension point implementor already registered");
			return;
		}

		// If we are at this point, this is a new implementor
		this.allExtensionPointImplementors.put(
				extPointImplementorOb.getExtensionPointImplementorName(),
				extPointImplementorOb);
	}
	
	/**
	 * Retrieves an implementor of ExtensionPoint with the provided name.
	 * @param implementorName The name of the extension point implementor
	 * to be retrieved.
	 * @return The implementor Object to be retrieved.
	 */
	public ExtensionPointImplementor getExtensionPointImplementor(String implementorName)
	{
		// Returns null when no implementor has this name.
		return this.allExtensionPointImplementors.get(implementorName);
	}
	
	/**
	 * Retrieves all implementors of ExtensionPoint.
	 * @return Array of the implementors.
	 */
	private ExtensionPointImplementor[] getExtensionPointImplementors()
	{
		// The copy lets callers iterate a snapshot of the map. Order follows the HashMap and is
		// unspecified.
		return this.allExtensionPointImplementors.values().toArray(new ExtensionPointImplementor[0]);
	}
	
    /**
     * Shuts down and removes this extension point's instances from all
     * its implementors.
     */
	
	public void removeExtensionImplementors()
	{
		// retrieve all current implementors for this extension point
		ExtensionPointImplementor[] implementors = this.getExtensionPointImplementors();

		// iterate on the extension point instances for all its implementors
		for (ExtensionPointImplementor implementor: implementors)
		{
			// The extension point name is passed as the instance context, so each implementor
			// removes only the instance keyed by it. The implementors themselves stay registered.
			implementor.deleteExtensionPointInstance(this.extPointName);
		}
	}
	
	/**
	 * Retrieves the set of all implementor names.
	 * @return The set of all implementor names.
	 */
	public String[] retrieveImplementorNames()
	{
		ExtensionPointImplementor[] implementors = this.getExtensionPointImplementors();

		// Names come out in HashMap order, not in registration order.
		String[] names = new String[implementors.length];
		
		for (int i = 0; i < names.length; i++)
			names[i] = implementors[i].getExtensionPointImplementorName();

		return names;
	}
	
	/**
	 * Returns the flag that indicates whether an extension point is allowed to disconnect
	 * from its parent and close.  Any implementor returning false blocks the
	 * extension point from being terminated.
	 * @return Return code that indicates whether the extension point can be terminated.
	 */
	public boolean isExtensionPointShutdownAllowed()
	{
		ExtensionPointImplementor[] implementors = this.getExtensionPointImplementors();
		// With no implementors the result stays true.
		boolean flUnregisterOk = true;
		
		for (ExtensionPointImplementor implementor: implementors)
		{
			// Determine if the unregister of an extension is allowed.
			flUnregisterOk = implementor.isExtensionPointShutdownAllowed(this.extPointName);
			// Stops at the first implementor that refuses; later implementors are not asked.
			if (flUnregisterOk == false)
				break;
		}
		
		return flUnregisterOk;
	}
	
	/**
	 * Removes an extension point implementor from this extension point.
	 * @param implementorName The name of the extension point implementor to be
	 * deleted
	 */
	public void deleteExtensionPointImplementor(String implementorName)
	{
		// An unknown name does nothing. The removed implementor's instances are not shut down
		// here.
		this.allExtensionPointImplementors.remove(implementorName);
	}
	
	/**
	 * This interface operation-specifies the functionality to support data 
	 * retrieval for the data manager.
	 * Retrieves all data dependency variables needed to be provided from below
	 * levels across all implementors of this extension point.
	 * @return The complete set of data dependency variables.
	 */
	public DataBunch defMgr_retrieveChildrenPageDataDependencies()
	{
		// With no implementors an empty DataBunch is returned.
		DataBunch allDepVars = new DataBunch();
		ExtensionPointImplementor[] allExtPointImpl = this.getExtensionPointImplementors();
		
		// for each extension point implementor, retrieve the data dependencies
		for (ExtensionPointImplementor extPointImpl: allExtPointImpl)
			allDepVars.addDataBunch(extPointImpl.defMgr_retrieveChildrenPageDataDependencies());
		
		return allDepVars;
	}
}
