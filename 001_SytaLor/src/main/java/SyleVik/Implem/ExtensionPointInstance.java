package SyleVik.Implem;

import ObteTo.BasicDataTypes.DataBunch;

import GenericElement.Interf.GenericElement_IF;

/**   
 * This entity specifies the functionality provided by an extension point instance.<br>
 * <br>
 * ExtensionPointInstance instances are maintained by instances of
 * ExtensionPointImplementor and associate a context with the child element
 * created for it.
 */
public class ExtensionPointInstance
{
	// Context of this extension point instance
	private String extPointInstContext;
	
	// Child element created for this instance
	private GenericElement_IF childElement;
	
	/**
	 * Creates an instance for the given context and child element.
	 */
	public ExtensionPointInstance(String extPointInstContext, GenericElement_IF childElement)
	{
		// The context is the key under which ExtensionPointImplementor stores this instance.
		this.extPointInstContext = extPointInstContext;

		this.childElement = childElement;
	}
	
	/**
	 * This getter method returns the associated extension point instance context
	 * @return Associated extension point instance context
	 */
	public String getExtensionPointInstanceContext()
	{
		return this.extPointInstContext;
	}
	
    /**
     * Returns the flag that indicates whether an extension point is allowed to disconnect
     * from its parent and close, as reported by the child element.
     */

	public boolean isExtensionPointShutdownAllowed()
	{
		// The decision rests entirely with the child element.
		return this.childElement.isShutdownAllowed();
	}
	
    /**
     * Shuts down the associated child element.
     */
	
	public void shutdown()
	{
		this.childElement.shutdown();
	}
	
	/**
	 * This interface operation-specifies the functionality to support data 
	 * retrieval for the data manager.
	 * Retrieves the data dependency variables of the child element.
	 * @return The complete set of data dependency variables.
	 */
	public DataBunch defMgr_retrieveChildrenPageDataDependencies()
	{
		// Returns the child's own page dependencies. The implementor merges these across all of
		// its instances.
		return this.childElement.defMgr_retrievePageDataDependencies();
	}
}
