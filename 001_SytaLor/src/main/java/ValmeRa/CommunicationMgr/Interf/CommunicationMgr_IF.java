package ValmeRa.CommunicationMgr.Interf;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.TSAccessController.Implem.TSProperties;

import java.net.URL;
import java.util.List;
import java.util.Observer;

/**
 * <tt>CommunicationMgr_IF</tt> is the interface of a communication manager that serves all communications
 * w/ WelvoTor systems based on TS API.
 */
public interface CommunicationMgr_IF {
	
	/**
	 * These per-system lookups take the same IDs that explicitDiscovery returns and
	 * getDiscoveredSystems fills in.
	 */
	public String getSystemConnectionMethod(Integer systemID);
	public String getSystemConnectionType(Integer systemID);
	public String getSystemFriendlyName(Integer systemID);

	/**
	 * standard initialization method for object
	 */
	public void initialize();

	/**
	 * called from main framework to enable communication manager
	 */
	public void activate();

	/**
	 * start automatic discovery of WelvoTor systems
	 */
	public void startAutodiscovery();

	/**
	 * explicit discovery method for discovering systems on internet
	 * @param url system URL
	 * @return ID of discovered system
	 */
	public Integer explicitDiscovery(URL url);
	/**
	 * This is the URL overload with an extra int time argument. The interface does not fix its
	 * unit or meaning, so check the implementation before choosing a value.
	 */
	public Integer explicitDiscovery(URL url, int time);
	
	/**
	 * explicit discovery method for discovering systems on internet
	 * @param name system name
	 * @return ID of discovered system
	 */
	public Integer explicitDiscovery(String name);
	/**
	 * This is the name-based counterpart of the timed URL overload, with the same extra time
	 * argument.
	 */
	public Integer explicitDiscovery(String name, int time);
	
	/**
	 * Get list of IDs of all discovered systems
	 * @param systemIDs the returned list of discovered sys IDs.  The caller is responsible for allocating the list.
	 */
	public void getDiscoveredSystems(List<Integer> systemIDs);
	
	/**
	 * Returns TSProperty representation of requested System
	 * @param systemID the system in question
	 * @return TSProperties object representing the system
	 */	
	public TSProperties getSystemProperties(Integer systemID) throws Exception;
	
	/**
	 * Remove, or "forget" the given system
	 * @param systemID the id of the system
	 */
	public void removeSystem(Integer systemID);
	
	/**
	 * Convert the file of the given system
	 * @param systemID the id of the system
	 * @return <code>true</code> if the conversion succeeded
	 */
	public boolean convertFile(Integer systemID);
	
	/**
	 * Connect to system passed as parameter
	 * @param systemID system id
	 * @return <code>true</code> if connection was done successfully
	 */
	public boolean connectSystem(Integer systemID);
	
	/**
	 * This is the counterpart of connectSystem. Unlike it, it returns no result, so a caller
	 * cannot learn from this call whether a disconnect took place.
	 */
	public void disconnectSystem(Integer systemID);
	
	/**
	 * execute command on system
	 * @param theCommand given command
	 */
	public void executeCommand(Integer systemID, Command theCommand) throws Exception;
	
	/**
	 * data was changed in ArtCSP, reload request is sent to WelvoTor system and to other ArtCSP observers 
	 * @param systemID ID of system that changed
	 * @param changedNodeNames list of names of changed nodes
	 */
	public void systemReload(Integer systemID, NameObjList changedNodeNames);
	/**
	 * In this case, "commit all config" refers to a "write to memory" command that "commits" all
	 * properties of the given system to its configuration
	 * @param systemID
	 */
	public void commitAllConfig(Integer systemID) throws Exception;

	/**
	 * method for adding an observer for communication events
	 * @param observer to be attached
	 */
	public void addCommEventObserver(Observer observer);

	/**
	 * method for removing an observer for communication events
	 * @param observer to be removed
	 */
	public void removeCommEventObserver(Observer observer);

	/**
	 * add file-upload task to queue
	 * @param systemID the system to connect to
	 * @param command the file command to use
	 */
	public void uploadFile(Integer systemID, Command command);

	/**
	 * add file-download task to queue
	 * @param systemID the system to connect to
	 * @param command the file command to use
	 */
	public void downloadFile(Integer systemID, Command command);
	
	/**
	 * Registers node to receive asynchronous events when their values change in the system
	 * @param systemID
	 * @param command
	 */
	public boolean registerAsyncCommand(Integer systemID, Command command) throws Exception;

	/**
	 * Removes command from receiving asynchronous events
	 * @param systemID
	 * @param command
	 */
	public boolean deregisterAsyncCommand(Integer systemID, Command command) throws Exception;
	
	/**
	 * shutdown of communication manager
	 */
	public void shutdown();

}
