package SyleVik.Implem;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.UIContainer;

import SyleVik.Interf.SyleVik_IF;

import GenericElement.Implem.GenericElement_2;
import GenericElement.Interf.GenericElement_IF;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.java.plugin.PluginClassLoader;
import org.java.plugin.PluginManager;
import org.java.plugin.registry.Extension;

/**
 * <P>
 * SyleVik_2 implements SyleVik_IF.<br>
 * <br>
 * - SyleVik_2 comprises an association link to GenericElement part type 2.<br>
 */

public class SyleVik_2 implements SyleVik_IF
{
	// Registered extension points
	private List<Object[]> allExtensionPoints;
	
	// Invoking element
	private GenericElement_2 genericElement;
	
	// JPF instance
	private PluginManager pluginManager;
	
	/**
	 * Extension points and their implementors are read from the plugin registry here, so the
	 * element must already supply its plugin manager and base element.
	 */
	public SyleVik_2(GenericElement_2 genericElement)
	{
		// Each record is {name, ExtensionPoint}, and lookups scan the list linearly by name.
		this.allExtensionPoints = new ArrayList<Object[]>();
		this.genericElement = genericElement;
		// retrieve javaplugin framework reference
		this.pluginManager = this.genericElement.getEvnoVelIf().getElementMgr_PluginManager();
		// Runs last because it needs the plugin manager set just above.
		this.determineSupportedExtensionPointsAndImplementors();
	}
	
	/**
	 * Adds a new extension point
	 * @param extensionPointName
	 */
	private void addExtensionPoint(String extensionPointName)
	{
		// instantiate object holding details of the newly required
		// extension point
		this.addExtensionPoint(new ExtensionPoint(extensionPointName));
	}
	
	/**
	 * Adds a new extension point object
	 * @param newExtensionPoint
	 */
	private void addExtensionPoint(ExtensionPoint newExtensionPoint)
	{
		// verify entry exists for specified extension point
		String newExtPointName = newExtensionPoint.getExtensionPointName();
		
		// Names must be unique. A duplicate is reported on standard output and ignored, keeping
		// the first.
		for (Object[] extPoint: this.allExtensionPoints)
		{
			String extPointName = (String) extPoint[0];
			
			if (extPointName.equals(newExtPointName))
			{
				System.out.println("Extension point already registered");
				return;
			}
		}
		
		// If we are at this point, the extension point is new.
		// Add a record referencing the new extension point in allExtensionPoints 
		Object[] newRecord = new Object[2];
		// Index 0 holds the name and index 1 the object. retrieveExtensionPoints and
		// getExtensionPoint read these positions.
		newRecord[0] = newExtensionPoint.getExtensionPointName();
		newRecord[1] = newExtensionPoint;
		this.allExtensionPoints.add(newRecord);
	}

	/**
	 * Helper method for retrieving extension point details
	 * @param extPointName
	 * @return the extension point, or null if it is not registered
	 */
	private ExtensionPoint getExtensionPoint(String extPointName)
	{
		for (Object[] extPoint: this.allExtensionPoints)
		{
			String extPoint_extPointName = (String) extPoint[0];
			
			if (extPoint_extPointName.equals(extPointName))
			{
				// If we are at this point, the extension point has been
				// found in the internal tables.
				// Retrieve the record referring to the ExtensionPoint object
				return (ExtensionPoint) extPoint[1];
			}
		}
		
		// Null means the name is not registered.
		return null;
	}
	
	/**
	 * Helper method for removing an extension point
	 * @param extPointName
	 */
	
	private void deleteExtensionPoint(String extPointName)
	{
		this.allExtensionPoints.remove(extPointName);
	}
	
	/**
	 * Helper method for determining base element provided
	 * and supported extension points, together with associated
	 * extension point implementors
	 */
	private void determineSupportedExtensionPointsAndImplementors()
	{
		BaseElement_2 baseElement = this.genericElement.getBaseElement();
		
		// extract extension points supported by the base element
		String[] supportedExtPoints = baseElement.getSupportedExtensionPoints();
		
		// for each extension point specified, determine implementors
		for (String currExtPoint : supportedExtPoints)
		{
			// determine implementors for the current extension point
			ExtensionPoint bltElemExtPoint = new ExtensionPoint(currExtPoint);
			// Registered before its implementors are added. The same object is filled in below, so
			// the stored record sees them.
			this.addExtensionPoint(bltElemExtPoint);
			
			// The registry is queried with the base element's name as the plugin id and the
			// extension point name as the point id.
			org.java.plugin.registry.ExtensionPoint jpfExtPoint =
				this.pluginManager.getRegistry().getExtensionPoint(baseElement.getElementName(), currExtPoint);
			
			// The double cast gives the raw collection a type without copying it.
			Collection<Extension> jpfExtPointExtensions =
				(Collection<Extension>) (Collection) jpfExtPoint.getConnectedExtensions();
			
			// Retrieve implementor names for the current extension point
			for (Extension extPointImplementor: jpfExtPointExtensions)
			{
				Properties extPointImplementorProps =
					new Properties();
				
				// Each implementor gets the class loader of its declaring plugin. That loader
				// later loads the class named by its "class" parameter.
				PluginClassLoader pclassLoader =
					this.pluginManager.getPluginClassLoader(extPointImplementor.getDeclaringPluginDescriptor());
						
				for (Extension.Parameter parameter: (Collection<Extension.Parameter>) (Collection) extPointImplementor.getParameters())
				{
					String parameterId = parameter.getId();
					String parameterValue = parameter.valueAsString();
					// Parameters become string properties keyed by id; a repeated id keeps the
					// last value.
					extPointImplementorProps.put(parameterId, parameterValue);
				}
				
				// The extension's unique id becomes the implementor name used by
				// createChildExtension.
				bltElemExtPoint.addExtensionPointImplementor(
					new ExtensionPointImplementor(extPointImplementor.getUniqueId(),
							pclassLoader, extPointImplementorProps));
			}
		}
	}

	/**
	 * Helper method for extracting all implementor names for a given extension point
	 * @param extensionPointName The name of the extension point
	 * @return The set of implementor names
	 */
	private String[] retrieveImplementorNames(String extensionPointName)
	{
		ExtensionPoint extPoint = this.getExtensionPoint(extensionPointName);
		
		// An unknown extension point yields null rather than an empty array.
		if (extPoint == null)
			return null;
		
		return extPoint.retrieveImplementorNames();
	}
	
    /**
     * Retrieves all extension points set for the associated Element.
     * @return The set of extension point names
     */
	public String[] retrieveExtensionPoints()
	{
		// Names are returned in registration order.
		String[] supportedExtPoints = new String[this.allExtensionPoints.size()];

		int i = 0;
		for (Object[] supportedExtPoint: this.allExtensionPoints)
			supportedExtPoints[i++] = (String) supportedExtPoint[0];
		
		return supportedExtPoints;
	}

	/**
	 * Realizes extensions for all supported extension points.
	 */
	public void realizeAllExtensions() throws Exception
	{
		// Scan through all supported extension points
		for (Object[] extensionPointEntry: this.allExtensionPoints)
		{
			String extensionPoint = (String) extensionPointEntry[0];
			// Every name here comes from allExtensionPoints, so the lookup finds its record.
			String[] implementors = this.retrieveImplementorNames(extensionPoint);
			
			// The base element decides, per implementor, whether an extension is created. No
			// binding context is passed.
			BaseElement_2 baseElement = this.genericElement.getBaseElement();
			
			// For each implementor, determine whether an extension should be created
			for (String implementor: implementors)
			{
				// Check with elementType whether an extension needs to be created
				if (baseElement.validateChildExtensionCreation(extensionPoint, implementor, null))
					// go ahead and create the extension
					this.createChildExtension(extensionPoint, implementor, null);
			}
		}
	}

	/**
	 * Specifies this operation retrieves all potential implementor names available for
	 * a given extension point.
	 * @param extensionPoint Name of the extension point to retrieve the potential
	 * 			implementor names for.
	 */
	public String[] retrievePotentialImplementorsPerExtensionPoint(
	    String extensionPoint)
	{
		return this.retrieveImplementorNames(extensionPoint);
	}
	
	/**
	 * This interface operation-specifies the functionality to create child extensions.
	 * @param extensionPoint The extension point the extension must reference
	 * @param extensionPointImplementorName The extension implementor to use
	 * @param bindingContexts The contexts to be bound to the child implementor
	 * extension; not used here.
	 * @return Always false
	 */
	public boolean createChildExtension(String extensionPoint,
			String extensionPointImplementorName, String bindingContexts)
		throws Exception
	{
		// retrieve the extension implementor from the registry
		ExtensionPointImplementor extensionPointImplementor =
			this.getExtensionPoint(extensionPoint).getExtensionPointImplementor(extensionPointImplementorName);
		
		// Load the implementor class through the implementor class loader and
		// use reflection to instantiate the base element
		Constructor constructor = extensionPointImplementor.getImplementorClassLoader()
			.loadClass(extensionPointImplementor.getImplementorProperty("class"))
			.getConstructor(new Class[]{Collection.class});
		
		// determine list of general definition contexts to be passed to constructor
		ArrayList<NameVal> genDefinitionContexts = new ArrayList<NameVal>(this.genericElement.getBaseElement().getGlobalContextCollection());
		
		// The implementor class needs a public constructor taking a Collection, and it receives a
		// copy of the base element's global contexts. The result must be a BaseElement_2 or the
		// cast fails.
		BaseElement_2 baseElem = (BaseElement_2) constructor.newInstance(new Object[]{genDefinitionContexts});
		
		// retrieve the GenericElement_IF of the created base element
		GenericElement_IF newGE = baseElem.getGenericElementIf();
		
		// register the extension point instance with the extension point implementor
		final ExtensionPointImplementor extensionPointImplementorFinal = extensionPointImplementor;
		// The instance is keyed by the extension point name. That is the context ExtensionPoint
		// later uses for shutdown checks and removal.
		extensionPointImplementorFinal.addExtensionPointInstance(extensionPoint, newGE);
		
		// initialize the newly created element
		newGE.initialize();
		
		// add initial listeners
		newGE.activate();
		
		// place the element in a container
		final UIContainer elemUIContainer = new UIContainer();
		// The child builds its UI into the container before the parent receives it.
		newGE.placeUIInContainer(elemUIContainer);
		
		// call the processChildUIContainer callback on the event dispatch thread
		// and wait for it to complete
		final String extensionPointFinal = extensionPoint;
		final String extensionPointImplementorNameFinal = extensionPointImplementorName;
		// invokeAndWait blocks until the parent has processed the container, so the children are
		// created only afterwards. Called from the event dispatch thread, it throws an Error.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				// launch the call to the child element callback
				SyleVik_2.this.genericElement.getBaseElement().processChildUIContainer(
						extensionPointFinal, extensionPointImplementorNameFinal, elemUIContainer);
			}
		});
	
		// create all children gui elements associated with the element instance
		newGE.createChildrenElements();

		return false;
	}
	
	/**
	 * Checks whether the specified extension point may be shut down.
	 * 
	 * @return true if shutdown is allowed
	 */
	public boolean isExtensionPointShutdownAllowed(String extPointName)
	{
		// With no extension points at all, shutdown is allowed without a lookup.
		if (this.allExtensionPoints.size() == 0) return true;
	
		// retrieve specified extension point
		ExtensionPoint extPoint = this.getExtensionPoint(extPointName);
		return extPoint.isExtensionPointShutdownAllowed();
	}
	
	/**
	 * Specifies this operation removes all existing extension implementors
	 * from the provided extension point.
	 * @param extensionPoint Name of the extension point to delete the extension
	 * 			implementors from.
	 */
	public void removeExtensionImplementors(String extensionPoint)
	{
		// retrieve specified extension point
		ExtensionPoint extPoint = this.getExtensionPoint(extensionPoint);
		
		// Shuts down this point's instances. The implementors and the extension point record stay
		// registered.
		extPoint.removeExtensionImplementors();
	}

	/**
	 * This interface operation-specifies the functionality to support data 
	 * retrieval for the data manager.
	 * Retrieves all data dependency variables needed to be provided from below
	 * levels across ALL supported extension points and extension point 
	 * implementations.
	 * @return The complete set of data dependency variables.
	 */
	public DataBunch defMgr_retrieveChildrenPageDataDependencies()
	{
		// Extension points are visited in registration order; with none the result is empty.
		DataBunch allDepVars = new DataBunch();
		
		// retrieve all supported extension points
		String[] allExtPoints = this.retrieveExtensionPoints();
		
		// for each extension point, retrieve the data dependencies
		for (String extPoint: allExtPoints)
			allDepVars.addDataBunch(this.getExtensionPoint(extPoint).defMgr_retrieveChildrenPageDataDependencies());
		
		return allDepVars;
	}
}
