package SytaLor.Actions.ActionProbeDefaults;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.EventTypes.Event;

import WelmeTec.Implem.DataHandlingTools;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This Action will probe the System defaults for the given target resource.
 */

// Implementation notes:
// 1. This Action will retrieve the DataDefaults of a System in a rather trivial way:
// -----------------------------------------------------------------
// A default configuration file is discovered as a temporary system, and the system defaults
// are retrieved directly from its FwDataDefaultsMgr once it has been opened.
// The temporary system is disconnected and removed afterwards.
//

public class ActionProbeDefaults extends BaseAction {

	private boolean successFlag = false;
	private String srcFileName = "ApplicationFiles/Data/newDefConfigFile.tsd";
	private Integer srcResId = null;
	private Integer targetResId;
	private DataBunch dataDependencies;
	private GuiDataBunch finalDefaults;
	private Thread mainExecThread;
	private boolean operationCompleted;

	/**
	 * Requests the defaults.
	 *
	 * @param rcRef The rcRef
	 * @param dataDependencies Any dependent data
	 * @return The defaults
	 */
	static public GuiDataBunch getDefaults(Integer rcRef, DataBunch dataDependencies) {

		// Blocks until the temporary system has been handled. The result is an empty GuiDataBunch,
		// not null, if that handling failed.
		GuiDataBunch dgb = null;
		ActionProbeDefaults apd = new ActionProbeDefaults(rcRef, dataDependencies);

		apd.actionPerformed();
		dgb = apd.getDefaults();
		return dgb;

	} //end method

	public ActionProbeDefaults(Integer rcRef, DataBunch dataDependencies) {

		super(null);

		this.targetResId = rcRef;
		this.dataDependencies = dataDependencies;
		this.finalDefaults = null;
		operationCompleted = false;

	} //end constructor


	/**
	 * Discovery runs on its own thread while this one polls every 100 ms. Only
	 * handleDefaultConfigFileOpened sets operationCompleted, on both its success and failure
	 * paths, so the call returns only once that step has run.
	 */
	public void actionPerformed() {

		// discover the default configuration file in the background
		new Thread() {

			@Override
			public void run() {

				try {
					// An exception here is only logged and does not set operationCompleted.
					EvnoVel_2.getFwImplObj().explicitDiscovery(srcFileName);

				} catch(Exception e) {
					Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, e);
				}
			}
		}.start();

		// wait until the defaults have been retrieved
		while(!operationCompleted) {
			try {
				// An interrupt is logged and the wait continues.
				Thread.sleep(100);
			} catch(InterruptedException e) {
				Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, e);
			}
		}

	} //end method


	private void handleDefaultConfigFileDiscovered() {
		
		// srcResId was stored from the 30001 event just before this call.
		EvnoVel_2.getFwImplObj().connectSystem(srcResId);

	} //end method


	private void handleDefaultConfigFileOpened() {

		try {
			Object dgb = null;
			Integer rootElem = null;
			// Defaults are read from the temporary system (srcResId); targetResId only selects the
			// country-specific overrides.
			DataBunch dbDefaults = EvnoVel_2.getFwImplObj().getFwDataDefaultsMgr_IF().
					dbRetrieveDefaultData(srcResId, dataDependencies);

			// In this early point of time we need to adjust the obtained buffer with any country-
			// specific default setting measures.	
			adjustDefaultsWithCountrySpecificSettings(targetResId, dbDefaults);

			finalDefaults = DataHandlingTools.translateFromDbToGui(rootElem, dbDefaults);
			// disconnect the system

			EvnoVel_2.getFwImplObj().disconnectSystem(srcResId);

			// and remove the source system

			EvnoVel_2.getFwImplObj().removeSystem(srcResId);

			// operationCompleted is set last, so the waiting caller finds finalDefaults already
			// assigned.
			actionDone();
			operationCompleted = true;
		} catch(Exception e) {
			Logger.getLogger(ActionProbeDefaults.class.getName()).
					log(Level.SEVERE, "handleDefaultConfigFileOpened failed");
			// On any failure the temporary system is neither disconnected nor removed.
			finalDefaults = new GuiDataBunch();
			actionDone();
			operationCompleted = true;
		}

	} //end method

	//------------------------------------------------------
	// Post-process the previously retrieved System Defaults
	// with any included country-specific default values.
	//------------------------------------------------------

	private void adjustDefaultsWithCountrySpecificSettings(Integer targetResId, DataBunch theDefaults) {

		// retrieve country-specific system defaults

		DataBunch countrySpecificDefaultsBunch = new DataBunch();
		countrySpecificDefaultsBunch = CountryInfoHelper.getSelectedCountryDefaultBunch(targetResId, theDefaults);

		// With no country entries, theDefaults stays as retrieved.
		if(countrySpecificDefaultsBunch.size() == 0) {
			return;
		}

		// alter the current system defaults bunch:
		// whenever a Entry in the country-specific default bunch exists, replace the
		// corresponding Entry value in the system defaults.

		Iterator it = java.util.Arrays.asList(countrySpecificDefaultsBunch.getAllDataEntries()).iterator();
		// Entries are matched by path. Only the first system entry with an equal path takes the
		// value, and country entries with no matching path are ignored.
		while(it.hasNext()) {
			DataEntry countrySpecificDefEntry = (DataEntry) it.next();

			Iterator it2 = java.util.Arrays.asList(theDefaults.getAllDataEntries()).iterator();
			while(it2.hasNext()) {
				DataEntry dataEntry = (DataEntry) it2.next();
				if(dataEntry.getPath().equals(countrySpecificDefEntry.getPath())) {
					dataEntry.setValue(countrySpecificDefEntry.getValue());
					break;
				}
			} //end while
		} //end while

	} //end method


	public GuiDataBunch getDefaults() {

		return finalDefaults;
	}


	@Override
	public void handleEvent(Event msg) {

		switch(msg.getMessageName()) {
			case 30001:
				// Must be stored before handleDefaultConfigFileDiscovered, which reads srcResId.
				srcResId = msg.getEventData().getResourceID();
				handleDefaultConfigFileDiscovered();
				break;
			case 30004:
				handleDefaultConfigFileOpened();
				break;
			default:
				// message ignored
				break;
		}

	} //end method

	@Override
	public void actionPerformed(ActionEvent evt) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
} //end class
