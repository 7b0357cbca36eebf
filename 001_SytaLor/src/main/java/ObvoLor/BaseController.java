package ObvoLor;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Base abstract class, base implementation for controllers. The primary
 * functions of a controller instance are to associate with various Swing
 * widgets and react to callbacks coming from these widgets. Each one
 * maintains references to all widgets of relevance, implements callback
 * response logic and actual functionality (e.g. updating, adding, reading data)
 * related to the current Element, plus some dispatch methods.
 * 
 * 
 */
public abstract class BaseController {

	// reference to the base Element calling for this controller, so that
	// global context data is made available
	protected BaseElement_2 baseElement;
	// resource ID of the element that this controller refers to
	protected Integer resId;
	// generic linking to control instance
	protected Object widgetRef;
	// internationalization properties
	protected PropertiesUtils properties;

	// list of element-agnostic data indexing items (array of NameVal entries)
	// that should be in the form of containers
	protected Collection<NameVal> requiredGlobalsList;
	// list of element-specific indexes that are relevant to controller
	protected Collection<ControllerDefinition> indexList;

	// list of element-specific data that are relevant to controller
	protected Collection<ControllerDefinition> dataList;

	// associated shared filter instance
	protected BaseComponentFilter filter;

	// load completion flag
	protected boolean loadComplete;

	/**
	 * One logger shared by every controller subclass.
	 */
	protected static Logger logger = Logger.getLogger(BaseController.class
			.getName());

	/**
	 * Same as the full constructor, with no filter.
	 */
	protected BaseController(BaseElement_2 baseElement, Object widgetRef,
			ControllerDefinition[] requiredGlobalsList,
			ControllerDefinition[] definitionList) {

		this(baseElement, widgetRef, requiredGlobalsList, definitionList,
				(BaseComponentFilter) null);

	}

	/**
	 * requiredGlobalsList may be null, meaning no globals are needed. definitionList is iterated
	 * directly. The element's global context must already hold a numeric "resId" entry, or
	 * construction throws.
	 */
	protected BaseController(BaseElement_2 baseElement, Object widgetRef,
			ControllerDefinition[] requiredGlobalsList,
			ControllerDefinition[] definitionList, BaseComponentFilter filter) {

		this.baseElement = baseElement;
		this.widgetRef = widgetRef;

		// assume Phoenix properties file
		this.properties = new PropertiesUtils(
				"TextResources/Internationalization/" + "Phoenix");

		this.requiredGlobalsList = new ArrayList<NameVal>();
		this.indexList = new ArrayList<ControllerDefinition>();

		this.dataList = new ArrayList<ControllerDefinition>();

		this.filter = filter;
		this.loadComplete = false;

		// if no global dependencies, no need to create any, none will be
		// required
		if (requiredGlobalsList != null)
			for (ControllerDefinition cd : requiredGlobalsList) {

				this.requiredGlobalsList.add(cd.getElemNameValObj());
			}

		// Each definition lands in exactly one list: index entries when isIndex() is true, data
		// entries otherwise.
		for (ControllerDefinition cd : definitionList) {

			if (cd.isIndex()) {
				this.indexList.add(cd);
			} else {
				this.dataList.add(cd);
			}
		}

		// hardcoded assumption 'resId' context entry is always a Global one
		this.resId = Integer.valueOf(baseElement
				.getGlobalContextCollectionEntry("resId").getValue());

	}

	protected abstract void addRegisteredCallbacks();

	protected abstract void removeRegisteredCallbacks();

	public void initialize() {

		doFetchData();

	}

	// main public method implementing update logic. The following steps are
	// required :
	// check for req global range conformity
	// check for index range conformity
	// perform proper updates, which may include:
	// paint call (dependent on derived behaviour)
	// display refresh (dependent on derived behaviour)
	// listener call/ disable and enable implementations
	public final void update(final GuiDataEntry trigger) {

		// check entry validity with respect to expected dependencies
		if (!isValidEntry(trigger))
			return;

		// check context against 'global' requirments
		if (!this.preReqValuesGlobalsOK(trigger.getContextCollection()))
			return;

		// once valid entries given/obtained, we will
		// check each index requirement
		ArrayList<NameVal> tempContext = new ArrayList<NameVal>(trigger
				.getContextCollection());

		NameVal cdRef = null;

		int index = -1;

		for (ControllerDefinition cd : indexList) {

			cdRef = cd.getElemNameValObj();

			index = tempContext.indexOf(cdRef);

			if (index < 0) {

				// this will fail as soon as one entry is missing
				return;
			}

			// no value -> can simply move on!
			if (cdRef.getValue() == null) {
				// An index definition with no value of its own accepts any incoming value.
				continue;
			}
			// if index has been set to some value (regardless of that value)
			// it MUST be used
			if (!cdRef.isIdentical(tempContext.get(index)))
				return;

		}

		// also allow widget to have object role here in child controllers
		this.paintDisplay(trigger);

		// test here to see if the backing object has something to be
		// updated.
		if (!this.doUpdateCheck(trigger))
			return;

		// process update request, but make sure we're doing that on behalf of
		// the agreed thread (the AWT).
		if (SwingUtilities.isEventDispatchThread()) {

			// On the event thread the update runs synchronously. Otherwise it is queued, and
			// update() may return before painting happens.
			this.doUpdate_AWT(trigger);
		} else {

			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {

					BaseController.this.doUpdate_AWT(trigger);
				}
			});
		}
	}

	/**
	 * The order matters: callbacks are removed, the widgets are painted, then the callbacks are
	 * re-added.
	 */
	private final void doUpdate_AWT(GuiDataEntry trigger) {

		// callbacks are removed while painting so the update does not
		// retrigger them
		this.removeRegisteredCallbacks();
		this.paintUpdate(trigger);
		this.addRegisteredCallbacks();

	}

	// Implementation of the actual update check method for the current
	// Controller
	protected boolean doUpdateCheck(GuiDataEntry trigger) {
		String newValue = null;
		String oldValue = null;

		boolean retValue = true;

		ArrayList<ControllerDefinition> tempList = new ArrayList<ControllerDefinition>(
				dataList);

		int index = tempList.indexOf(new ControllerDefinition(trigger
				.getAttributeName()));

		ControllerDefinition cd = tempList.get(index);
		NameVal backingObj = cd.getElemNameValObj();

		// backing
		newValue = trigger.getAttributeValue();
		oldValue = backingObj.getValue();

		if (newValue != null && newValue.equals(oldValue))
			retValue = false;

		// the backing object always takes the new value
		backingObj.setValue(newValue);

		return retValue;
	}

	// this is the internal controller context: required globals plus indexes
	protected Collection<NameVal> getControllerContext() {

		Collection<NameVal> retList = new ArrayList<NameVal>();

		NameVal globalEntry = null;

		for (NameVal nv : requiredGlobalsList) {

			globalEntry = baseElement.getGlobalContextCollectionEntry(nv
					.getName());

			retList.add(globalEntry);
		}
		for (ControllerDefinition cd : indexList) {

			retList.add(cd.getElemNameValObj());
		}

		return retList;
	}

	public void shutdown() {

		this.removeRegisteredCallbacks();
	}

	private Collection<NameVal> getFullContext() {

		// Controller entries come first. Element globals are added only when no equal entry is
		// already present, so the controller's index values take precedence.
		ArrayList<NameVal> retList = new ArrayList<NameVal>(
				this.getControllerContext());

		// controller and Element contexts are merged
		for (NameVal nv : baseElement.getGlobalContextCollection()) {

			if (retList.contains(nv))
				continue;
			retList.add(nv);
		}

		return retList;

	}

	// allows custom partial context check in the event
	// that value set may be a superset of expecred set
	protected boolean checkIdentical(NameVal expectedEntry,
			NameVal incomingEntry) {

		return expectedEntry.isIdentical(incomingEntry);
	}

	// verifies if Event satisfies minimum requirements for it to be worth
	// trying to process. Checks include:
	// - event's own property name is relevant to the controller
	// - every controller context entry is present and, if set, matches
	private boolean isValidEntry(GuiDataEntry tempEntry) {

		// ensure Element is ready to start processing incoming properly set
		// events
		if (!preReqsGlobalsOK())
			return false;

		boolean retValue = true;
		String value = null;

		// incoming entry MUST match attribute (propertiy) name (as indicated by
		// ControllerDefinition list)
		// in order for processing of any kind to occur
		value = tempEntry.getAttributeName();

		ControllerDefinition cdEntry = new ControllerDefinition(value);

		// if controller doesn't use these data, reject them
		if (!dataList.contains(cdEntry)) {

			return false;
		}

		Collection<NameVal> controllerContext = this.getControllerContext();

		ArrayList<NameVal> tempEntryContextList = new ArrayList<NameVal>(
				tempEntry.getContextCollection());

		for (NameVal expectedEntry : controllerContext) {

			int index = tempEntryContextList.indexOf(expectedEntry);

			// if not found, the tempEntry is not of value
			if (index < 0) {
				retValue = false;
				break;
			}

			NameVal rawEntry = tempEntryContextList.get(index);

			// no value -> can simply move on!
			if (rawEntry.getValue() == null) {
				continue;
			}

			// if index has been set to some value (regardless of that value)
			// it MUST
			// be used and it MUST be the same as the expectedEntry value
			retValue = this.checkIdentical(expectedEntry, rawEntry);

			if (!retValue)
				break;
		}

		return retValue;
	}

	// all globals (Context) values MUST be set !
	protected boolean preReqsGlobalsOK() {

		boolean retValue_Globals = true;
		String name;

		NameVal globalNVEntry;

		for (NameVal nv : requiredGlobalsList) {

			name = nv.getName();

			globalNVEntry = baseElement.getGlobalContextCollectionEntry(name);

			if (globalNVEntry == null || globalNVEntry.getValue() == null) {
				retValue_Globals = false;
				break;
			}
		}

		return retValue_Globals;
	}

	// display hook called before an update is applied
	protected void paintDisplay(GuiDataEntry trigger) {

		// can choose to do nothing

	}

	// required globals must match the incoming context values
	// to be able to proceed
	private boolean preReqValuesGlobalsOK(Collection<NameVal> contextCollection) {

		boolean retValue_Globals = true;
		String name;
		NameVal globalNVEntry;

		ArrayList<NameVal> tempList = new ArrayList<NameVal>(contextCollection);
		int index;

		for (NameVal nv : requiredGlobalsList) {

			name = nv.getName();
			globalNVEntry = baseElement.getGlobalContextCollectionEntry(name);
			index = tempList.indexOf(globalNVEntry);

			if (!globalNVEntry.isIdentical(tempList.get(index))) {
				retValue_Globals = false;
				break;
			}
		}

		return retValue_Globals;
	}

	/**
	 * Compares by reference, not by equals.
	 */
	public final boolean isControllingWidget(Object widgetRef) {

		return this.widgetRef == widgetRef;
	}

	// initialization essentials :

	private void doFetchData() {

		// ensure Element is ready to start processing incoming properly set
		// events
		if (!preReqsGlobalsOK())
			return;

		// Returns silently when the globals are unset or when getData yields null. Nothing is
		// painted in either case.
		Collection<NameVal> context = this.getFullContext();

		// fetch context and obtain backing fields associated
		GuiDataBunch backingObjs = this.getData(this.resId, context);

		if (backingObjs == null) {

			return;
		}

		final GuiDataEntry[] entries = backingObjs.getEntries();

		if (SwingUtilities.isEventDispatchThread()) {

			this.doPaintData_AWT(entries);
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {

					BaseController.this.doPaintData_AWT(entries);
				}
			});
		}

	}

	// this method ensures widget synchronization is ensured for paint jobs
	private final void doPaintData_AWT(GuiDataEntry[] entries) {

		// An empty result paints the defaults. Otherwise every entry gets the display hook, but
		// only valid entries get paintUpdate.
		if (entries.length == 0) {

			this.paintDefaults();

		} else {

			for (GuiDataEntry curEntry : entries) {

				// display gets lifted first
				this.paintDisplay(curEntry);

				if (isValidEntry(curEntry)) {

					// launch actual update process
					this.paintUpdate(curEntry);
				}
			}
		}

	}

	// generic data refresh method - execution will occur in current thread.
	public final void refreshData() {

		// Fetching happens on the calling thread. Painting happens on the Swing event thread.
		this.doFetchData();
	}

	// IMPORTANT !!! must be re-implemented in Leaves controllers where different
	// definitions and
	// behaviour is expected
	// designed as protected as will never be called out of controller anyway
	protected GuiDataBunch getData(Integer resId, Collection<NameVal> context) {

		GenericElementServices_IF elemInterface = baseElement
				.getGenericElementServicesIf();

		GuiDataBunch guiDataObjList = new GuiDataBunch();

		// here will send index object's name (Id/Name)

		for (ControllerDefinition cd : dataList) {

			NameVal curEntry = cd.getElemNameValObj();

			// be ready to process null values and skip them
			if (curEntry == null)
				continue;

			guiDataObjList.addGuiDataEntry(new GuiDataEntry(resId, curEntry
					.getName(), null, context));
		}

		logger.info(guiDataObjList.toString());

		GuiDataBunch newAttributeList = elemInterface
				.retrieveData(guiDataObjList);

		if (dataList.size() == 1 && newAttributeList.size() > 0) {

			ControllerDefinition refUnit = dataList.iterator().next();
			// assume first entry is the one we're interested in
			refUnit.getElemNameValObj().setValue(
					newAttributeList.getEntryAt(0).getAttributeValue());
		}

		return newAttributeList;
	}

	/**
	 * Sends a single entry carrying the full merged context. Always returns true.
	 */
	protected final boolean setDataGeneric(NameVal data) {

		GenericElementServices_IF elemInterface = baseElement
				.getGenericElementServicesIf();

		GuiDataBunch guiDataObjList;

		GuiDataEntry curEntry;

		guiDataObjList = new GuiDataBunch();

		curEntry = new GuiDataEntry(this.resId, data.getName(), data.getValue(),
				this.getFullContext());

		guiDataObjList.addGuiDataEntry(curEntry);
		logger.info(guiDataObjList.toString());

		elemInterface.setData(guiDataObjList);

		return true;
	}

	// IMPORTANT !!! must be re-implemented in Leaves controllers where different
	// definitions and
	// behaviour is expected
	protected boolean setData() {

		boolean retValue = true;

		// ensure Element is ready to start processing incoming properly set
		// events
		if (!preReqsGlobalsOK())
			return false;

		for (ControllerDefinition cd : dataList) {

			retValue = setDataGeneric(cd.getElemNameValObj());

			if (!retValue)
				break;
		}

		return retValue;

	}

	public void setLoadComplete(boolean loadComplete) {
		this.loadComplete = loadComplete;
	}

	protected abstract void paintDefaults();

	// child class performs actual widget update behaviour/operation(s).
	// input is assumed valid
	protected abstract void paintUpdate(GuiDataEntry trigger);

}
