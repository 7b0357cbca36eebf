/*
 * Forwards system discovery, connection, command and configuration calls to the
 * TSAccessController_IF reached through EvnoVel_2.getFwImplObj(), fetched anew on each call rather
 * than held in a field. Most methods wrap the call in entry and exit log lines, then log and
 * rethrow any exception, so callers receive the controller's failures unchanged. When the
 * controller reports success, connecting or converting a system also registers it with the data
 * manager and sends event 30004 carrying EventDataFileOpened. commitAllConfig adds a chain of IP
 * phone configuration steps for comm systems. As a comm-event observer, the class passes each
 * Event it receives on to the framework.
 */
package SeldeTro.Implem;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileOpened;

import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import SeldeTro.Interf.SeldeTro_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registered in initialize as an observer of the controller's comm events, which arrive through
 * update.
 */
public class SeldeTro_2 implements SeldeTro_IF, java.util.Observer {

	/** Our log handler */
	private static Logger playbacklogger = Logger.getLogger(SeldeTro_2.class.getName());

	public void initialize() {
		// Add the console as a log handler
		java.util.logging.Handler handler = new ConsoleHandler();
		// The logger is static, so a second initialize would add another console handler and every
		// record would be printed once more.
		playbacklogger.addHandler(handler);

		try {
			// Request events from the comm plugin
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().addCommEventObserver(this);
		} catch (Exception e) {
			// If registration fails, the error is logged and initialize returns normally, leaving
			// this object without comm events.
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "initialize", e.getMessage());
		}

	}

	public void activate() {
	}

	public boolean isFile(Integer systemId) {
		// isComm is also what commitAllConfig and rebootIpPhones use to decide whether any IP
		// phone work applies.
		return EvnoVel_2.getFwImplObj().getTSAccessController_IF().isFile(systemId);
	}

	public boolean isComm(Integer systemId) {
		return EvnoVel_2.getFwImplObj().getTSAccessController_IF().isComm(systemId);
	}

	public void startAutodiscovery() throws Exception {
		playbacklogger.info(">--------- startAutodiscovery --------------------");
		try {
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().startAutodiscovery();
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "startAutodiscovery", e.getMessage());
			// The exception is rethrown unchanged, and the closing log line is written only when
			// the call succeeds.
			throw e;
		}

		playbacklogger.info("x--------- startAutodiscovery --------------------");
	}

	/**
	 * Three overloads take an address, an address with a port, or a file name with a comm name;
	 * each returns the controller's Integer unchanged.
	 */
	public Integer explicitDiscovery(String l_sIPAddress) throws Exception {
		Integer result = null;
		playbacklogger.info(">--------- explicitDiscovery.2 --------------------" + l_sIPAddress);
		try {
			result = EvnoVel_2.getFwImplObj().getTSAccessController_IF().explicitDiscovery(l_sIPAddress);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "explicitDiscovery.2", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- explicitDiscovery.2 --------------------");
		return result;
	}

	public Integer explicitDiscovery(String l_sIPAddress, int l_nPort) throws Exception {
		Integer result = null;
		playbacklogger.info(">--------- explicitDiscovery.3 --------------------" + l_sIPAddress + " port: " + l_nPort);
		try {
			result = EvnoVel_2.getFwImplObj().getTSAccessController_IF().explicitDiscovery(l_sIPAddress, l_nPort);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "explicitDiscovery.3", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- explicitDiscovery.3 --------------------");

		return result;
	}

	public Integer explicitDiscovery(String l_sFileName, String l_szCommName) throws Exception {
		Integer result = null;
		playbacklogger.info(">--------- explicitDiscovery.4 of old files --------------------" + l_sFileName + " new: " + l_szCommName);
		try {
			result = EvnoVel_2.getFwImplObj().getTSAccessController_IF().explicitDiscovery(l_sFileName, l_szCommName);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "explicitDiscovery.4", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- explicitDiscovery.4 of old files --------------------");
		return result;
	}

	/**
	 * The method returns nothing, so any result can reach the caller only through the list it
	 * passes in.
	 */
	public void getDiscoveredSystems(List<Integer> l_vIDList) throws Exception {
		playbacklogger.info(">--------- getDiscoveredSystems --------------------");
		try {
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().getDiscoveredSystems(l_vIDList);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "getDiscoveredSystems", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- getDiscoveredSystems --------------------");
	}

	public InvalidIpEntry[] getInvalidSystems() throws Exception {
		InvalidIpEntry[] result = null;
		playbacklogger.info(">--------- getInvalidSystems --------------------");
		try {
			result = EvnoVel_2.getFwImplObj().getTSAccessController_IF().getInvalidSystems();
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "getInvalidSystems", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- getInvalidSystems --------------------");

		return result;
	}

	public TSProperties getSystemProperties(Integer l_nSystemId) throws Exception {
		playbacklogger.info(">--------- getSystemProperties --------------------" + l_nSystemId);
		TSProperties props = null;
		try {
			props = EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemProperties(l_nSystemId);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "getSystemProperties", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- getSystemProperties --------------------");
		return props;
	}

	public void removeSystem(Integer l_nSystemId) throws Exception {
		playbacklogger.info(">--------- removeSystem --------------------" + l_nSystemId);
		try {
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().removeSystem(l_nSystemId);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "removeSystem", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- removeSystem --------------------");
	}

	public boolean convertFile(Integer l_nSystemId) throws Exception {
		playbacklogger.info(">--------- convertFile --------------------" + l_nSystemId);
		int nStorageResID = 0;
		int nTSResID = 0;
		boolean success = false;

		try {
			EvnoVel_2.getFwImplObj();

			playbacklogger.info("convertFile - systemID = " + l_nSystemId);
			// The resource is registered and the event sent only when the controller reports
			// success; a false result is returned with nothing else done here.
			success = EvnoVel_2.getFwImplObj().getTSAccessController_IF().convertFile(l_nSystemId);

			if (success) {
				// Same two steps as connectSystem, in the same order: add the resource, then send
				// event 30004.
				EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbAddResource(l_nSystemId);

				Event event = new Event(30004, new EventDataFileOpened(l_nSystemId), false);
				EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(event);
			}
		} catch (Exception e) {
			// Unlike the other methods, this passes the exception object itself, so the log record
			// carries its stack trace.
			playbacklogger.log(Level.SEVERE, "convertFile", e);
			throw e;
		}

		playbacklogger.info("x--------- convertFile --------------------");
		return success;
	}

	public boolean connectSystem(Integer l_nSystemId) throws Exception {
		playbacklogger.info(">--------- connectSystem --------------------" + l_nSystemId);
		int nStorageResID = 0;
		int nTSResID = 0;

		boolean success = false;

		try {
			EvnoVel_2.getFwImplObj();

			playbacklogger.info("connectSystem - systemID = " + l_nSystemId);
			success = EvnoVel_2.getFwImplObj().getTSAccessController_IF().connectSystem(l_nSystemId);

			if (success) {
				// If dbAddResource or sending the event throws after a successful connect, the
				// exception propagates while the controller has already connected the system.
				EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbAddResource(l_nSystemId);

				Event event = new Event(30004, new EventDataFileOpened(l_nSystemId), false);
				EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(event);
			}
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "connectSystem", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- connectSystem --------------------");
		return success;
	}

	public void systemReload(Integer systemId, NameObjList system) throws Exception {
		try {
			playbacklogger.info(">--------- reloadSystem --------------------" + systemId);
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().systemReload(systemId, system);
			playbacklogger.info("x--------- reloadSystem --------------------");
		} catch (Exception e2) {
			// A failure is only logged; the method then returns normally and skips the exit log
			// line.
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "systemReload", e2.getMessage());

		}
	}

	public void disconnectSystem(Integer systemId) throws Exception {
		playbacklogger.info(">--------- disconnectSystem --------------------" + systemId);
		try {
			// The data manager entry is removed before the controller disconnects, the reverse of
			// connectSystem; if the removal throws, the controller's disconnect is never called.
			EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRemoveResource(systemId);
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().disconnectSystem(systemId);
		} catch (Exception e) {
			playbacklogger.log(Level.SEVERE, "disconnectSystem", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- disconnectSystem --------------------");
	}

	/**
	 * Synchronized on this instance, so commands sent through this method run one at a time; the
	 * asynchronous variants below are not serialized and this one writes no entry or exit lines.
	 */
	public synchronized void executeCommand(Integer systemId, Command cmd) throws Exception {
		try {
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemId, cmd);
		} catch (Exception e) {
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "executeCommand - " + cmd, e.getMessage());
			throw e;
		}
	}

	public boolean executeSystemAsynchCommand(Integer systemId, Command cmd) throws Exception {
		boolean result = false;
		playbacklogger.info(">--------- executeSystemAsynchCommand --------------------" + systemId);
		try {
			result = EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeSystemAsynchCommand(systemId, cmd);
		} catch (Exception e) {
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "executeSystemAsynchCommand", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- executeSystemAsynchCommand --------------------");
		return result;
	}

	public boolean interruptSystemAsynchCommand(Integer systemId, Command cmd) throws Exception {
		boolean result = false;
		playbacklogger.info(">--------- interruptSystemAsynchCommand --------------------" + systemId);
		try {
			result = EvnoVel_2.getFwImplObj().getTSAccessController_IF().interruptSystemAsynchCommand(systemId, cmd);
		} catch (Exception e) {
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "interruptSystemAsynchCommand", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- interruptSystemAsynchCommand --------------------");
		return result;
	}

	public void commitAllConfig(Integer l_nSystemId) throws Exception {
		playbacklogger.info(">--------- commitAllConfig --------------------" + l_nSystemId);

		// Fetched once here and used for both the commit and the comm check.
		TSAccessController_IF m_TSAccessController = EvnoVel_2.getFwImplObj().getTSAccessController_IF();

		String m_szSystem = "";
		// rebootIpPhones builds these three names the same way, so the reboot refers to the files
		// produced here.
		String m_szXmlFile = "IPPhoneConfig" + m_szSystem + ".xml";
		String m_szDirFile = "GeneratedIPPhoneFiles" + m_szSystem;
		String m_szConfigFile = "IPPhoneConfig" + m_szSystem + ".dat";

		try {
			// The commit runs first for every system; if it fails, no phone file work starts.
			m_TSAccessController.commitAllConfig(l_nSystemId);
		} catch (Exception e) {
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "commitAllConfig2", e.getMessage());
			throw e;
		}

		try {
			// Only comm systems get phone configuration. The generated directory is removed first
			// so no earlier output is left behind. Then prepare, create, package and send run in
			// that order, passing the same XML, directory and .dat names from call to call.
			if (m_TSAccessController.isComm(l_nSystemId) == true) {
				FileUtils.getInstance().removeDir(new File(m_szDirFile));
				IPPhoneConfigController_IF m_IPPhoneConfigController = EvnoVel_2.getFwImplObj().getIPPhoneConfigController_IF();
				m_IPPhoneConfigController.prepareXMLConfig(l_nSystemId, m_szXmlFile, null);
				m_IPPhoneConfigController.createIPPhoneConfig(m_szXmlFile, m_szDirFile, null);
				m_IPPhoneConfigController.packageIPPhoneConfig(m_szDirFile, m_szConfigFile, m_szXmlFile, null);
				m_IPPhoneConfigController.sendIPPhoneConfig(l_nSystemId, m_szConfigFile, null);
				playbacklogger.info("After 1 sec sleep from sending the config file");
			}
		} catch (Exception e) {
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "commitAllConfig1", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- commitAllConfig --------------------");
	}

	public void rebootIpPhones(Integer l_nSystemId) throws Exception {
		playbacklogger.info(">--------- rebootIpPhones --------------------" + l_nSystemId);

		TSAccessController_IF m_TSAccessController = EvnoVel_2.getFwImplObj().getTSAccessController_IF();

		String m_szSystem = "";
		String m_szXmlFile = "IPPhoneConfig" + m_szSystem + ".xml";
		String m_szDirFile = "GeneratedIPPhoneFiles" + m_szSystem;
		String m_szConfigFile = "IPPhoneConfig" + m_szSystem + ".dat";

		try {
			if (m_TSAccessController.isComm(l_nSystemId) == true) {
				// The packaged config name is passed both as the config file and as the current
				// file, with a fixed name for the old file.
				String m_szCurrentFile = m_szConfigFile;
				String m_szOldFile = "oldIPSetConfig.dat";
				EvnoVel_2.getFwImplObj().getIPPhoneConfigController_IF().rebootIpPhones(l_nSystemId, m_szConfigFile, m_szOldFile, m_szCurrentFile, m_szXmlFile);
			}
		} catch (Exception e) {
			Logger.getLogger(SeldeTro_2.class.getName()).log(Level.SEVERE, "commitAllConfig3", e.getMessage());
			throw e;
		}

		playbacklogger.info("x--------- rebootIpPhones --------------------");
	}

	public void addCommEventObserver(Observer observer) throws Exception {
	}

	public void removeCommEventObserver(Observer observer) throws Exception {
	}

	public void update(Observable o, Object arg) {
		// Arguments that are not Events are ignored; Events go to the framework unchanged, on
		// whatever thread the observable notifies from.
		if (arg instanceof Event) {
			Event pEvent = (Event) arg;
			EvnoVel_2.getFwImplObj().sendEvent(pEvent);
		}
	}

	public String getSystemConnectionType(Integer systemId) {
		// These three getters forward directly, without logging or exception handling.
		return EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemConnectionType(systemId);
	}

	public String getSystemConnectionMethod(Integer systemId) {
		return EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemConnectionMethod(systemId);
	}

	public String getSystemFriendlyName(Integer systemId) {
		return EvnoVel_2.getFwImplObj().getTSAccessController_IF().getSystemFriendlyName(systemId);
	}

	public void shutdown() {
	}
}
