package SyleVik.Implem;

import ObteTo.BasicDataTypes.DataBunch;

import GenericElement.Interf.GenericElement_IF;

import java.util.HashMap;
import java.util.Properties;

/**   
 * This entity specifies the functionality provided by an extension point implementor.<br>
 * <br>
 * ExtensionPointImplementor instances are maintained by instances of ExtensionPoint
 * that define the associated extension points.<br>
 * <br>
 * ExtensionPointImplementor instances hold the implementor name, the class loader
 * for the implementor class, its properties, and the extension point instances
 * keyed by context.
 */
public class ExtensionPointImplementor
{
	// Extension point implementor name
	private String extPointImplementorName;
	
	// Class loader
	private ClassLoader classLoader;
	
	// Implementor properties.
	private Properties implementorProperties;
	
	// Map of Extension Point Instances.
	private HashMap<String, ExtensionPointInstance> extPointInstances;
	
	/**
	 * Creates an implementor with no instances.
	 */
	public ExtensionPointImplementor(String extPointImplementorName, 
			ClassLoader classLoader, 
			Properties implementorProperties)
	{
		// The name is the key that ExtensionPoint uses to store this implementor. The properties
		// are kept by reference.
		this.extPointImplementorName = extPointImplementorName;
		
		this.classLoader = classLoader;
		this.implementorProperties = implementorProperties;
		extPointInstances = new HashMap<String, ExtensionPointInstance>();
	}
	
	/**
	 * This getter method returns the associated extension point implementor name
	 * @return Associated extension point implementor name
	 */
	public String getExtensionPointImplementorName()
	{
		return this.extPointImplementorName;
	}
	
	/**
	 * Adds an extension point instance to this extension point implementor
	 * @param extPointInstance The context of the extension point instance to be added
	 * @param childElement The element created for the instance
	 */
	public void addExtensionPointInstance(String extPointInstance, GenericElement_IF childElement)
	{
		// Wraps the context and element and passes them to the overload, so the duplicate-context
		// check still applies.
		this.addExtensionPointInstance(new ExtensionPointInstance(extPointInstance, childElement));
	}
	
	/**
	 * Adds an extension point instance to this extension point implementor
	 * @param extPointInstance The extension point instance to be added
	 */
	
	public void addExtensionPointInstance(ExtensionPointInstance extPointInstance)
	{
		// Retrieve the associated extension point instance with this implementor
		if (this.extPointInstances.get(
		    extPointInstance.getExtensionPointInstanceContext()) != null)
		{
			// A second instance for an existing context is reported on standard output and
			// dropped. The first instance stays registered.
			System.out.println("Extension point instance already registered");
			return;
		}
		this.extPointInstances.put(extPointInstance.getExtensionPointInstanceContext(), extPointInstance);
	}
	public ExtensionPointInstance getExtensionPointInstance(String currGlobalContext)
	{
		// Returns null when no instance exists for the context.
		return this.extPointInstances.get(currGlobalContext);
	}
	
    /**
     * Returns the flag that indicates whether an extension point is allowed to disconnect
     * from its parent and close.  Any return value of false will block
     * the extension point from proceeding to be terminated.
     * @param globalContext The global context for which the extension point must be shutdown
     * @return Return code that indicates whether the extension point can be terminated;
     * true if no instance exists for the context.
     */

	public boolean isExtensionPointShutdownAllowed(String globalContext)
	{
		ExtensionPointInstance instance = this.extPointInstances.get(globalContext);
		
		// A context without an instance never blocks shutdown.
		if (instance != null)
		{
			return instance.isExtensionPointShutdownAllowed();
		}
		
		return true;
	}
	
	/**
	 * Shuts down and removes the specified extension point instance associated
	 * with this extension point implementor.
	 * @param globalContext The context of the extension point instance to be deleted
	 */
	public void deleteExtensionPointInstance(String globalContext)
	{
		// retrieve the instance
		ExtensionPointInstance instance = this.extPointInstances.get(globalContext);
		
		// The child element is shut down before its entry is removed. An unknown context only
		// removes nothing.
		if (instance != null)
			instance.shutdown();
		
		this.extPointInstances.remove(globalContext);
	}
	
	/**
	 * Retrieves the class loader of the extension.
	 * @return Extension class loader.
	 */
	public ClassLoader getImplementorClassLoader()
	{
		return this.classLoader;
	}
	
	/**
	 * Retrieves the implementor property associated with the parameters
	 * of this implementor.
	 * @param propertyName Name of the property
	 * @return Value of the property.
	 */
	public String getImplementorProperty(String propertyName)
	{
		// Returns null for a missing property. A non-String value put into the Properties map
		// would fail this cast.
		return (String) this.implementorProperties.get(propertyName);
	}
	
	/**
	 * This interface operation-specifies the functionality to support data 
	 * retrieval for the data manager.
	 * Retrieves all data dependency variables needed to be provided from below
	 * levels across all instances of this implementor.
	 * @return The complete set of data dependency variables.
	 */
	public DataBunch defMgr_retrieveChildrenPageDataDependencies()
	{
		// Instances are visited in HashMap order; with none the result is empty.
		DataBunch allDepVars = new DataBunch();
		
		// for each extension point instance, retrieve the data dependencies
		for (ExtensionPointInstance extPointInstance: this.extPointInstances.values())
			allDepVars.addDataBunch(extPointInstance.defMgr_retrieveChildrenPageDataDependencies());
		
		return allDepVars;
	}
}
