/*
 * Keeps one registry from external ids to access wrappers, each pairing a manager's internal id
 * with either the configuration-file manager or the communication manager. Ids come from
 * externalID, either when a discovery call returns an internal id or when update sees a manager's
 * system-found event; knownExternalID makes both routes yield the same id. Every other call looks
 * up the wrapper and forwards to it. The registry is guarded by locking the map, while fire locks
 * the controller itself.
 */
package ValmeRa.TSAccessController.Implem;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileClosed;
import ObteTo.EventTypes.EventDataFileDiscovered;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataFileLoadError;
import ObteTo.EventTypes.EventDataFileLoadStarted;
import ObteTo.EventTypes.EventDataFilePartialLoadComplete;
import ObteTo.EventTypes.EventDataFileRemoved;
import ObteTo.EventTypes.EventDataSystemConnected;
import ObteTo.EventTypes.EventDataSystemDisconnected;
import ObteTo.EventTypes.EventDataSystemDiscovered;
import ObteTo.EventTypes.EventDataSystemError;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.EventTypes.EventDataSystemRemoved;
import ObteTo.EventTypes.EventID;

import ValmeRa.CommunicationMgr.Implem.CommunicationMgrAsynchronousEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrCommErrorEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileCompleteEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileError;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrFileStartEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrPartialFileComplete;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrSystemFoundEvent;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgrSystemPropertyChangeEvent;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgrSystemFoundEvent;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import SeldeTro.Implem.InvalidIpEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Gives the framework one set of system ids for configuration files (ConfigurationFileMgr) and units
 * (CommunicationMgr), forwards each call to the manager of the system and hands the managers' events
 * on to its observers as framework Events.
 */
public class TSAccessController extends Observable implements TSAccessController_IF, Observer
{
	/** external id -> access to the system */
	private Map<Integer, AccessInterface> systems = new HashMap<Integer, AccessInterface>();
	/**
	 * Only grows, under the map lock in externalID, so an id freed by removeSystem is never handed
	 * out again.
	 */
	private int nextExternalID = 1;

	private static Logger logger = Logger.getLogger(TSAccessController.class.getName());

	public String getSystemConnectionMethod(Integer systemId)
	{
		AccessInterface access = find(systemId);
		return (access == null) ? null : access.getSystemConnectionMethod();
	}

	public String getSystemConnectionType(Integer systemId)
	{
		AccessInterface access = find(systemId);
		return (access == null) ? null : access.getSystemConnectionType();
	}

	public String getSystemFriendlyName(Integer systemId)
	{
		AccessInterface access = find(systemId);
		return (access == null) ? null : access.getSystemFriendlyName();
	}

	public void initialize()
	{
		// Without these registrations, systems found by autodiscovery would never get an external
		// id and no manager event would reach this controller's observers.
		EvnoVel_2.getFwImplObj().getCommunicationMgr_IF().addCommEventObserver(this);
		EvnoVel_2.getFwImplObj().getConfigurationFileMgr_IF().addConfigurationFileEventObserver(this);
	}

	public void activate()
	{
	}

	public void startAutodiscovery() throws Exception
	{
		EvnoVel_2.getFwImplObj().getCommunicationMgr_IF().startAutodiscovery();
	}

	public void startAutodiscovery(String IP) throws Exception
	{
		// Runs the connection on its own thread named after the address and returns at once, so
		// the caller gets no id from this call.
		new Thread(new CommConnectionThread(IP), "Discovery " + IP).start();
	}

	public Integer explicitDiscovery(URL address) throws Exception
	{
		// URL.getPort returns -1 when the URL names no port, and that -1 is passed on as is.
		return explicitDiscovery(address.getHost(), address.getPort());
	}

	public Integer explicitDiscovery(URL address, int port) throws Exception
	{
		return explicitDiscovery(address.getHost(), port);
	}

	/**
	 * An existing file is a configuration file, anything else the address of a unit.
	 */
	public Integer explicitDiscovery(String IP) throws Exception
	{
		// File.isFile is true only for an existing regular file, so a directory, a missing path or
		// an address such as a host name takes the unit branch.
		if (new File(IP).isFile())
		{
			// doConnect yields the manager's internal id; a null one gives a null external id.
			return externalID(true, new FileConnectionThread(IP).doConnect());
		}
		return externalID(false, new CommConnectionThread(IP).doConnect());
	}

	public Integer explicitDiscovery(String IP, int port) throws Exception
	{
		// With a port given, the target is always treated as a unit, never as a file.
		return externalID(false, new CommConnectionThread(IP, port).doConnect());
	}

	public Integer explicitDiscovery(String IP, String expectedProtocol) throws Exception
	{
		// The expected protocol is ignored.
		return explicitDiscovery(IP);
	}

	public void getDiscoveredSystems(List<Integer> systemIds) throws Exception
	{
		// Copies the ids under the lock so a concurrent registration cannot change the map during
		// the copy.
		synchronized (systems)
		{
			systemIds.addAll(systems.keySet());
		}
	}

	public InvalidIpEntry[] getInvalidSystems() throws Exception
	{
		return new InvalidIpEntry[0];
	}

	public TSProperties getSystemProperties(Integer systemId) throws Exception
	{
		// get throws for an unknown id, whereas the name and type getters above return null.
		return get(systemId).getSystemProperties();
	}

	public void removeSystem(Integer systemId) throws Exception
	{
		AccessInterface access = get(systemId);
		// The manager drops the system before the mapping goes, and the event kind is taken from
		// the wrapper kept in hand.
		access.removeSystem();
		synchronized (systems)
		{
			systems.remove(systemId);
		}
		fire(isFile(access) ? new Event(EventID.EVENT_FILE_REMOVED, new EventDataFileRemoved(systemId), false) : new Event(EventID.EVENT_SYSTEM_REMOVED, new EventDataSystemRemoved(systemId), false));
	}

	public boolean convertFile(Integer systemId) throws Exception
	{
		return get(systemId).convertFile();
	}

	public boolean connectSystem(Integer systemId) throws Exception
	{
		AccessInterface access = get(systemId);
		boolean connected = access.connectSystem();
		// Only units announce a connection here; a file that loads gets no event from this method.
		if (connected && !isFile(access))
		{
			fire(new Event(EventID.EVENT_SYSTEM_CONNECTED, new EventDataSystemConnected(systemId), false));
		}
		return connected;
	}

	public void executeCommand(Integer systemId, Command command) throws Exception
	{
		get(systemId).executeCommand(command);
	}

	public boolean executeSystemAsynchCommand(Integer systemId, Command command) throws Exception
	{
		return get(systemId).registerAsyncCommand(command);
	}

	public boolean interruptSystemAsynchCommand(Integer systemId, Command command) throws Exception
	{
		return get(systemId).deregisterAsyncCommand(command);
	}

	public void commitAllConfig(Integer sessionId) throws Exception
	{
		get(sessionId).commitAllConfig();
	}

	public void systemReload(Integer sessionId, NameObjList parms) throws Exception
	{
		get(sessionId).systemReload(parms);
	}

	public void disconnectSystem(Integer systemId) throws Exception
	{
		AccessInterface access = get(systemId);
		access.disconnectSystem();
		// The closed or disconnected event is fired after the wrapper's disconnect returns.
		fire(isFile(access) ? new Event(EventID.EVENT_FILE_CLOSED, new EventDataFileClosed(systemId), false) : new Event(EventID.EVENT_SYSTEM_DISCONNECTED, new EventDataSystemDisconnected(systemId), false));
	}

	public void addCommEventObserver(Observer delegate) throws Exception
	{
		addObserver(delegate);
	}

	public void removeCommEventObserver(Observer delegate) throws Exception
	{
		deleteObserver(delegate);
	}

	public void uploadFile(Integer systemId, Command command) throws Exception
	{
		get(systemId).uploadFile(command);
	}

	public void downloadFile(Integer systemId, Command command) throws Exception
	{
		get(systemId).downloadFile(command);
	}

	public boolean isFile(Integer systemId)
	{
		// For an unknown id find returns null, and instanceof on null is false, so both isFile and
		// isComm answer false.
		return isFile(find(systemId));
	}

	public boolean isComm(Integer systemId)
	{
		return find(systemId) instanceof CommAccessInterface;
	}

	public void shutdown()
	{
	}

	/**
	 * Hands a manager's event on as a framework Event of the system's external id.
	 */
	public void update(Observable o, Object arg)
	{
		// The sender decides which manager an internal id belongs to; both managers number their
		// systems on their own, and ConfigurationFileMgr starts at 1, so the same number can name
		// a file and a unit.
		boolean file = (o instanceof ConfigurationFileMgr_IF);
		if (arg instanceof ConfigurationFileMgrSystemFoundEvent)
		{
			ConfigurationFileMgrSystemFoundEvent found = (ConfigurationFileMgrSystemFoundEvent) arg;
			// externalID registers the file on first sight, so a later explicit discovery of the
			// same internal id returns this same external id.
			fire(new Event(EventID.EVENT_FILE_DISCOVERED, new EventDataFileDiscovered(externalID(true, found.getSystemID()), found.getPath()), false));
			return;
		}
		if (arg instanceof CommunicationMgrSystemFoundEvent)
		{
			CommunicationMgrSystemFoundEvent found = (CommunicationMgrSystemFoundEvent) arg;
			URI name = null;
			try
			{
				// The three-argument URI constructor quotes illegal characters; if it still fails,
				// the event is fired with a null name.
				name = new URI("welvotor", found.getSystemName(), null);
			}
			catch (Exception e)
			{
				logger.log(Level.WARNING, "system name " + found.getSystemName(), e);
			}
			fire(new Event(EventID.EVENT_SYSTEM_DISCOVERED, new EventDataSystemDiscovered(externalID(false, found.getSystemID()), name), false));
			return;
		}
		// ConfigurationFileMgr also fires CommunicationMgrFileCompleteEvent and
		// CommunicationMgrFileError, so a file's download results come through the branches below.
		CommunicationMgrEvent event = (CommunicationMgrEvent) arg;
		// Only looks up, never registers: an event for a system that has no external id, or was
		// removed, is dropped.
		Integer id = knownExternalID(file, event.getSystemID());
		if (id == null)
		{
			return;
		}
		if (event instanceof CommunicationMgrSystemPropertyChangeEvent)
		{
			fire(new Event(EventID.EVENT_SYSTEM_PROPERTY_CHANGE, new EventDataSystemPropertyChange(id, event.getData()), false));
		}
		else if (event instanceof CommunicationMgrCommErrorEvent)
		{
			fire(new Event(EventID.EVENT_SYSTEM_ERROR, new EventDataSystemError(id, (String) event.getData()), false));
		}
		else if (event instanceof CommunicationMgrFileStartEvent)
		{
			fire(new Event(EventID.EVENT_FILE_LOAD_START, new EventDataFileLoadStarted(id, (Command) event.getData()), false));
		}
		else if (event instanceof CommunicationMgrFileCompleteEvent)
		{
			fire(new Event(EventID.EVENT_FILE_LOAD_COMPLETE, new EventDataFileLoadComplete(id, (Command) event.getData()), false));
		}
		else if (event instanceof CommunicationMgrPartialFileComplete)
		{
			fire(new Event(EventID.EVENT_FILE_PARTIAL_LOAD_COMPLETE, new EventDataFilePartialLoadComplete(id, (Command) event.getData()), false));
		}
		else if (event instanceof CommunicationMgrFileError)
		{
			fire(new Event(EventID.EVENT_FILE_LOAD_ERROR, new EventDataFileLoadError(id, (Command) event.getData()), false));
		}
		else if (event instanceof CommunicationMgrAsynchronousEvent)
		{
			// Asynchronous responses go straight to the framework's control manager and are not
			// passed to this controller's observers.
			EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleAsynchCommandResponse(id, ((CommunicationMgrAsynchronousEvent) event).getCommand());
		}
	}

	private synchronized void fire(Event event)
	{
		// Observable.notifyObservers does nothing unless the changed flag is set, and it clears
		// the flag again, so each event needs this call.
		setChanged();
		notifyObservers(event);
	}

	private AccessInterface find(Integer systemId)
	{
		synchronized (systems)
		{
			return systems.get(systemId);
		}
	}

	private AccessInterface get(Integer systemId) throws Exception
	{
		AccessInterface access = find(systemId);
		if (access == null)
		{
			// Unknown ids fail loudly here so that forwarded calls never reach a missing wrapper.
			throw new Exception("Unknown system " + systemId);
		}
		return access;
	}

	private static boolean isFile(AccessInterface access)
	{
		return access instanceof FileAccessInterface;
	}

	/**
	 * The external id of a manager's system, given one on first sight; null for no system.
	 */
	private Integer externalID(boolean file, Integer internalID)
	{
		if (internalID == null)
		{
			// A discovery that yielded no system gives no id and leaves the registry unchanged.
			return null;
		}
		// Lookup and insert run under one lock, so two threads finding the same internal id cannot
		// create two external ids; the nested lock in knownExternalID is reentrant.
		synchronized (systems)
		{
			Integer id = knownExternalID(file, internalID);
			if (id == null)
			{
				// Example: a file with internal id 1 found first gets external id 1, and a unit
				// that also has internal id 1 found next gets 2.
				id = nextExternalID++;
				EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
				systems.put(id, file ? new FileAccessInterface(internalID, id, fw.getConfigurationFileMgr_IF())
						: new CommAccessInterface(internalID, id, fw.getCommunicationMgr_IF()));
			}
			return id;
		}
	}

	private Integer knownExternalID(boolean file, Integer internalID)
	{
		synchronized (systems)
		{
			// A linear scan over all wrappers; a match needs both the same kind and the same
			// internal id.
			for (AccessInterface access : systems.values())
			{
				if ((isFile(access) == file) && access.getInternalID().equals(internalID))
				{
					return access.getExternalID();
				}
			}
		}
		return null;
	}
}
