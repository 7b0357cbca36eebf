package SeldeTro.Interf;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.TSAccessController.Implem.TSProperties;

import SeldeTro.Implem.InvalidIpEntry;

import java.util.List;
import java.util.Observer;

/**
* Interface between the Target System Access Layer (TSAL)
* and the Events Handler. In particular, the Events Handler will use
* this interface to request:<br>
* <ul>
*     <li> disconnection procedures
*     <li> configuration changes (this could be done either dinamically, if communication is in place, or at a later time, if application is in "Offline Mode"
*     <li> auto-discovery of Target Systems
*     <li> retrieval of Target Systems specific info (e.g. version)
*     <li> reception of Errors and Warnings
* </ul>
*/
public interface SeldeTro_IF {
    /**
     * Returns the method used to connect to the system with the given systemId: SSH,TELNET,LOCAL
     * @return a String identifying the connection method
     */
    public String getSystemConnectionMethod(Integer systemId);

    /**
     * Return the type of the system file or comm
     *
     * @param systemId
     */
    public String getSystemConnectionType(Integer systemId);

    /**
     * Get a friendly name used for identifying the system. this is a concatenation of systemType, IP address and hostname (if available)
     * @param systemId
     */
    public String getSystemFriendlyName(Integer systemId);

    /**
    * Initialize module's internal structures
    */
    public void initialize();

    /**
    * Activate module's internal structures
    */
    public void activate();

    /**
     * This function is used to start the auto-discovery process of Target
     * Systems. The auto-discovery process will try to connect to all the
     * segment of the network and will return back as soon as the first Target
     * System will be found. The search might take quite some time, so the
     * client should display an "hourglass" to the user. As soon as the
     * identification of some Target Systems occurs, the identities are stored
     * within the TSAL to be retrieved with one of the calls shown below.
     *
     * These Target Systems might be connected at a later time.
     *
     * @throws Exception
     */
    public void startAutodiscovery()throws Exception ;

    /**
     * This function is used to start the explicit discovery process of a Target
     * System. The explicit discovery process will try to connect to the given
     * Target System. If a connection could be established, the Target System
     * identifiers are returned. This is to answer to the issue of adding a
     * Target System explicitly to the Tree application where we need to obtain
     * the identity of the Target System before proceeding with an explicit
     * connection.
     *
     * The explicit discovery provides as well alternate ways of identifying a
     * Target System so that the same Target System cannot be enlisted as two
     * different devices. As an example, it can happen that the same system is
     * added twice to the list of available Target Systems using two different
     * IP addresses, but it is in fact the same box. Thus it is required to
     * establish an alternate way of identifying the Target System so that the
     * double instantiation is avoided. Such a mechanism might rely on the usage
     * of the system ID or the SystemMac.
     *
     * File mgmt : take string path as input
     *
     * @param target
     *            Target System's IP address or file path.
     */
    public Integer explicitDiscovery(String target)throws Exception;

    /**
     * This function is used to start the explicit discovery process of a Target
     * System. The explicit discovery process will try to connect to the given
     * Target System. If a connection could be established, the Target System
     * identifiers are returned. This is to answer to the issue of adding a
     * Target System explicitly to the Tree application where we need to obtain
     * the identity of the Target System before proceeding with an explicit
     * connection.
     *
     * The explicit discovery provides as well alternate ways of identifying a
     * Target System so that the same Target System cannot be enlisted as two
     * different devices. As an example, it can happen that the same system is
     * added twice to the list of available Target Systems using two different
     * IP addresses, but it is in fact the same box. Thus it is required to
     * establish an alternate way of identifying the Target System so that the
     * double instantiation is avoided. Such a mechanism might rely on the usage
     * of the system ID or the SystemMac.
     *
     * @param target
     *            Target System's IP address or file path.
     * @param port
     *            port used to find the Target System name or address.
     */
    public Integer explicitDiscovery(String target, int port)throws Exception;

    /**
     * This function is used to start the explicit discovery process of a Target
     * System. The explicit discovery process will try to connect to the given
     * Target System. If a connection could be established, the Target System
     * identifiers are returned. This is to answer to the issue of adding a
     * Target System explicitly to the Tree application where we need to obtain
     * the identity of the Target System before proceeding with an explicit
     * connection.
     *
     * The explicit discovery provides as well alternate ways of identifying a
     * Target System so that the same Target System cannot be enlisted as two
     * different devices. As an example, it can happen that the same system is
     * added twice to the list of available Target Systems using two different
     * IP addresses, but it is in fact the same box. Thus it is required to
     * establish an alternate way of identifying the Target System so that the
     * double instantiation is avoided. Such a mechanism might rely on the usage
     * of the system ID or the SystemMac.
     *
     * @param target
     *            Target System's IP address or file path.
     * @param filter
     *            a System Name. It is the System Name as it was duplicated from
     *            the Target during the DataToCheckVector retrieval.
     */
    public Integer explicitDiscovery(String target, String filter)throws Exception;


    /**
     * Gets the list of COMM systems and the list of FILE systems
     * @param targets
     * @throws Exception
     */
    public void getDiscoveredSystems(List<Integer> targets)throws Exception;

    /**
     * Get a data structure with all file Objects that have been added already to the file system, but were rejected because the file was invalid
     */
    public InvalidIpEntry[] getInvalidSystems() throws Exception;

	/**
	 * Returns a set of properties for the system with the provided systemId
     * @param systemId
	 */
     public TSProperties getSystemProperties(Integer systemId)throws Exception;

    /**
     * Remove system with the supplied systemId from the list of managed systems
     * @param systemId
     * @throws Exception
     */
    public void removeSystem(Integer systemId)throws Exception;


    /**
     * Takes only the system identifier and, like the other system methods, may throw. Callers get
     * a boolean result.
     */
    public boolean convertFile(Integer systemId)throws Exception;

    /**
    * This function is called to establish a connection with the Target System with the given systemId.
     *
     * @param systemId
     */
    public boolean connectSystem(Integer systemId)throws Exception;

    /**
     * Executes a command on the target system.
     *
     * @param systemId
     * @param command
     */
    public void executeCommand(Integer systemId,Command command) throws Exception;

    /**
     * Execute an asynchronous command on the Target System
     *
     * @param systemId
     *            Identifier of the Target System.
     * @param command
     *            The command which is requested to be executed.
     */
    public boolean executeSystemAsynchCommand(Integer systemId,Command command) throws Exception;

    /**
     * Interrupts an asynchronous command on the given Target System
     * @param systemId
     * @param command
     * @throws Exception
     */
    public boolean interruptSystemAsynchCommand(Integer systemId,Command command)throws Exception;


    /**
     * Commit all configuration changes on the Target System, if the Target
     * System requires it. This call should be made by the client application
     * after having made a series of configuration changes and before the
     * disconnection procedure is initiated. If the Target System does not
     * support the concept of "commit", then the call will just return
     * successfully, with no additional logic to be implemented.
     *
     * @param systemId
     *            Identifier of the Target System.
     */
    public void commitAllConfig(Integer systemId) throws Exception;

    /**
     * Restarts any IP Phone connected to the Target System. This is a crude way
     * of solving the issue of a back-end not reporting immediately to the phone
     * modified directories.
     *
     * @param systemId
     *            Identifier of the Target System.
     */
    public void rebootIpPhones(Integer systemId) throws Exception;

    /**
     * Execute a system reload on the Target System factoring in the supplied
     * parameters which might contain e.g. the time at which it
     * should be run etc. If no parameter are needed, the list will be
     * left empty. As a limitation, no event feedback will be provided to the
     * client should the system reload action fail.
     *
     * @param systemId
     *            Identifier of the Target System.
     */
    public void systemReload(Integer systemId,NameObjList parameters) throws Exception;

    /**
    * Issue the deactivation of the Target System passed as a target parameter. This implies tha any existing connection is closed, together with all the other services already established for the just deactivated Target System.
    *
     * @param systemId
     */
    public void disconnectSystem(Integer systemId) throws Exception;

    /**
     * Adds the passed Observer as a listener for all the events generated by
     * all the Target Systems (file or comm) controlled by the TSAL. It is
     * responsibility of the client application to correlate the garnered events
     * with the affected Target Systems. This object will not have to be
     * detached, as it will be automatically removed when the application
     * requires shutdown. The call with addCommEventObserver may be issued
     * only once.
     *
     */
    public void addCommEventObserver(Observer observer) throws Exception;

    /**
     * Removes the passed Observer as a listener for all the events generated by all the Target
     * Systems (file or comm) controlled by the TSAL. Needs to be removed only when the interface is shutdown.
     *
     */
    public void removeCommEventObserver(Observer observer)throws Exception;


    /**
     * Reports whether systemId refers to a file system. The interface elsewhere separates file and
     * comm systems. Unlike most methods here, it declares no checked exception.
     */
    public boolean isFile(Integer systemId);
    /**
     * The comm counterpart of isFile(), also declared without a checked exception.
     */
    public boolean isComm(Integer systemId);


    /**
     * Shutdown module's internal structures.
     */
    public void shutdown();

}
