package BaseElement;

import ObvoLor.BaseFullUI;
import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Represents a specific UI and possibly functionality element displayed to end
 * users. This should be generally subtyped to implement more specific elements.
 * 
 */
public abstract class BaseElement_2 {

	// BaseFullUI instance. This object contains most (if not all, depending
	// on the presence of
	// children Elements) user interface components (Swing widgets) of this
	// element.
	protected BaseFullUI localUIInstance = null;

	// handle to context available/shared with the global application context
	private Collection<NameVal> globalContextCollection;

	// full ui class name
	private String fullUIClassName;

	// instance of class providing services to this element
	private GenericElementServices_IF elemServices;

	/**
	 * Builds the services object reflectively from GenericElement_2, passing this element to its
	 * one-argument constructor. On any failure the stack trace is printed and elemServices is left
	 * null.
	 */
	public BaseElement_2(Collection<NameVal> globalContextCollection,
			String fullUIClassName) {

		this.globalContextCollection = globalContextCollection;
		this.fullUIClassName = fullUIClassName;

		Object genElemObj = null;

		try {
			genElemObj = Class.forName(
					"GenericElement.Implem." + "GenericElement_2")
					.getConstructor(BaseElement_2.class).newInstance(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
		this.elemServices = (GenericElementServices_IF) genElemObj;

	}

	/**
	 * A null UI class name makes initialize() derive the UI class from this element's own class
	 * name.
	 */
	public BaseElement_2(Collection<NameVal> globalContextCollection) {
		this(globalContextCollection, null);
	}

	// Establishes the Elements and all their innards. Creates the initial UI
	public final void initialize() {

		// Only the first call builds the UI. Later calls see localUIInstance set and do nothing.
		if (localUIInstance == null) {
			if (fullUIClassName != null) {
				try {
					Object[] args = new Object[] { this };
					// The class is looked up in the ObvoLor package by simple name and needs a
					// public constructor taking BaseElement_2.
					localUIInstance = (BaseFullUI) Class
							.forName(
									"ObvoLor." + fullUIClassName)
							.getConstructor(BaseElement_2.class)
							.newInstance(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					Object[] args = new Object[] { this };
					// The UI class name is the runtime class name plus "FullUI". An element
					// a.b.Foo loads a.b.FooFullUI from the same package.
					localUIInstance = (BaseFullUI) Class
							.forName(getClass().getName() + "FullUI")
							.getConstructor(BaseElement_2.class)
							.newInstance(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The self UI is built right after construction, inside the one-time branch.
			localUIInstance.createSelfUI();
		}

	}

	// Causes the UI to be drawn and made visible for use by end users
	public final void activate() {
		// Calling this before initialize() has no effect.
		if (localUIInstance != null) {

			localUIInstance.drawComponent();
		}
	}

	public GenericElementServices_IF getGenericElementServicesIf() {
		return elemServices;
	}

	public GenericElement_IF getGenericElementIf() {
		return this.elemServices.getGenericElementIf();
	}

	/**
	 * Always returns true. Before initialize() the container receives a null UI instance.
	 */
	public boolean placeUIInContainer(UIContainer uiContainer) {
		uiContainer.setUICInstance(localUIInstance);
		return true;
	}

	public String getElementName() {

		return this.getClass().getName();
	}

	public String getElementSimpleName() {

		return this.getClass().getSimpleName();
	}

	// When external events happen (e.g. Data Object change), this method
	// will be called to process them
	public void processEvent(Event newEvent) {

		// This is only for default no impl case
	}

	// list of the specific event types this element handles
	public abstract int[] getSpecificEventsList();

	// shutdown checking for this element, delegated to its UI; allowed when
	// there is no UI
	public boolean isShutdownAllowed() {

		if (localUIInstance != null) {
			return localUIInstance.isShutdownAllowed();
		}

		return true;
	}

	public void shutdown() {

		localUIInstance.shutdown();
	}

	

	

	protected BaseFullUI getFullUIObj() {
		return this.localUIInstance;
	}

	protected BaseSelfUI getSelfUIObj() {
		// Null before initialize() has created the full UI.
		if (localUIInstance == null)
			return null;
		return localUIInstance.getSelfUIObj();
	}

	// allows initialization/update of DefaultsMgr-based UI instances
	public DataBunch defMgr_retrievePageDataDependencies() {
		return new DataBunch();
	}

	/**
	 * Runs peer notification off the caller's thread. Each request creates its own instance, so
	 * the lock on this does not order separate context changes against each other.
	 */
	private class ContextChangeThread implements Runnable {

		Object originWidget;

		public ContextChangeThread(Object originWidget) {
			this.originWidget = originWidget;
		}

		@Override
		public void run() {

			synchronized (this) {
				// Runs on the new thread, not on the Swing event thread.
				getSelfUIObj().informPeers(originWidget);

			}

		}
	}

	protected BaseUIPanel[] getUIPanels() {
		// With no self UI an empty array is returned rather than null.
		if (getSelfUIObj() == null)
			return new BaseUIPanel[0];

		return getSelfUIObj().getUIPanels();
	}

	// extension points this element offers to child elements
	public abstract String[] getSupportedExtensionPoints();

	// will check and reject extension creation request if necessary
	public abstract boolean validateChildExtensionCreation(
			String extensionPoint, String parentName, String childName);

	// the childUIContainer contains the GUI but also instructions on location
	// and geometry
	public abstract void processChildUIContainer(String extensionPoint,
			String parentName, UIContainer childUIContainer);

	public void processDataChangeEvent(GuiDataEntry event) {

		getSelfUIObj().processDataChangeEvent(event);

	}

	public final Collection<NameVal> getGlobalContextCollection() {
		return this.globalContextCollection;

	}

	/**
	 * Matches with indexOf against a NameVal built from the name alone, so the first entry that
	 * NameVal.equals reports equal wins. Returns null when there is no match.
	 */
	public final NameVal getGlobalContextCollectionEntry(String elemName) {

		NameVal retValue = null;

		ArrayList<NameVal> tempList = new ArrayList<NameVal>(
				globalContextCollection);

		int index = tempList.indexOf(new NameVal(elemName));

		if (index != -1)
			retValue = tempList.get(index);

		return retValue;

	}

	public final void addElementGlobalContextCollection(NameVal elem) {
		// An entry already present by equals is not added again. Additions go into the collection
		// passed to the constructor, so every holder of that collection sees them.
		if(this.globalContextCollection.contains(elem))
			return;
		this.globalContextCollection.add(elem);
		
	}


	//called by myself or by peers to inform other peers
	public void informPeerPanels(){
		
		this.getSelfUIObj().informPeerPanels();
		
	}
	
	// request to process context change for this panel
	public final void processContextChange(Object originWidget) {

		// Returns at once. Each call starts a new thread, named after this class, to do the
		// notification.
		ContextChangeThread contextChangeThread = new ContextChangeThread(
				originWidget);
		new Thread(contextChangeThread, ContextChangeThread.class.getSimpleName()).start();
	}

}
