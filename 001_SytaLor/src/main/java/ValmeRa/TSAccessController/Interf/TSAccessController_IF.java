package ValmeRa.TSAccessController.Interf;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.TSAccessController.Implem.TSProperties;

import SeldeTro.Implem.InvalidIpEntry;

import java.net.URL;
import java.util.List;
import java.util.Observer;

/**
 *
 * This element gives access to the communication 
 *   library. It is the only way to send commands to systems and for systems 
 *   to send data (events) to the framework. The TSAccessController gives 
 *   flexible discovery (of systems) options and communication event registration.
 */

public interface TSAccessController_IF {
  
  /**
   * Returns the type of connection as defined by the CAS and Config DB for a particular system
   * Standard values are: "st", "dipx500", "sockets", "file", "notes", "sybase"
   *
   */
  public String getSystemConnectionMethod(Integer systemId);

  
  /**
   * Returns the type of particular system.
   * Standard values are: "stwin", "stos2", "vpfx", "dpnss", "ocmp", "etsi", "h323"
   */
  public String getSystemConnectionType(Integer systemId);

  /**
   * Returns the friendly name of particular system
   * Value is set as "name" in the Config DB.
   */
  public String getSystemFriendlyName(Integer systemId);

  /**
   * Called by the framework.
   **/
  public void initialize();

  /**
   * Called by the framework. Not used.
   */
  public void activate();

  /**
   * Starts the autodiscovery of all systems that are listed in the config db.
   *      It is possible that some systems will be discovered but there is a problem
   *      with their files. 
   */
  public void startAutodiscovery () throws Exception;


 /**
  *  Starts the autodiscovery of a specific system (on a particular IP address).
  */
  public void startAutodiscovery (String IP) throws Exception;

 /**
  * Discovers just one system and returns its id.
  * 
  */
  public Integer explicitDiscovery(URL address) throws Exception;
  /**
   * Port variant of explicitDiscovery(URL); it also returns the id of the discovered system.
   */
  public Integer explicitDiscovery(URL address, int port) throws Exception;
  
  /**
  * convenient version of the previous API
  */
  public Integer explicitDiscovery (String IP) throws Exception;
 
  /**
   * Port variant of explicitDiscovery(String IP), returning the discovered system's id.
   */
  public Integer explicitDiscovery (String IP, int port) throws Exception;
  /**
   * Takes an expected protocol name instead of a port; the other explicitDiscovery forms take no
   * protocol.
   */
  public Integer explicitDiscovery (String IP, String expectedProtocol) throws Exception;

  /**
   * call this method to obtain the list of valid systems that have
   *      been discovered. Adds system ids to the list obtained.
   */ 
  public void getDiscoveredSystems(List<Integer> systemIds) throws Exception;

  /**
   * call this method to obtain the list of invalid systems after discovery.
   **/
  public InvalidIpEntry[] getInvalidSystems() throws Exception;


  /**
   * Returns a TSProperties object for the specified system.
   *      The system must have been discovered previously.
   */
   public TSProperties getSystemProperties(Integer systemId) throws Exception;


   /**
    *  removes the system from the discovered systems.
    */

   public void removeSystem (Integer systemId) throws Exception ; 

  /**
   * Converts the file of the specified system.
   */
   public boolean convertFile (Integer systemId) throws Exception ;

   
 /**
  * Connects to the communication port of the system.
  */
  public boolean connectSystem(Integer systemId) throws Exception;


  /**
   * Executes a command on the specified system.
   *      Systemid numbers are opaque to the other frameworks.
   */
  public void executeCommand(Integer systemId,Command command) throws Exception;

 /**
  *  Sends an asynchronous command to the system.
  */
   public boolean executeSystemAsynchCommand(Integer systemId,Command command) throws Exception;

   /**
    * Counterpart to executeSystemAsynchCommand, taking the same system id and command; the boolean
    * reports the outcome.
    */
   public boolean interruptSystemAsynchCommand(Integer systemId,Command command) throws Exception;


  /**
   * Tells the switch to write the configuration to FLASH.
   */
   public void commitAllConfig(Integer sessionId) throws Exception;
  

  /**
   * Takes a session id, as commitAllConfig does, rather than a system id like most methods here;
   * it returns no result, so failure is reported only by the exception.
   */
  public void systemReload(Integer sessionId, NameObjList parms) throws Exception;
  
  /**
   * Disconnects from the underlying system.
   **/
  public void disconnectSystem(Integer systemId) throws Exception;

  /**
  * receives communication event.
  * Implementations of java.util.Observer implement the update() method.
  */
  public void addCommEventObserver(Observer delegate ) throws Exception;

  /**
   * remove from receive communication event.
  */
  public void removeCommEventObserver(Observer delegate) throws Exception;

  /**
  * The command must be an operation of a file system class.
  */
  public void uploadFile(Integer systemId, Command command) throws Exception;

  /**
   * the command must be an operation of a file system class.
  */
  public void downloadFile(Integer systemId, Command command) throws Exception;

  /**
   * Helper methods to distinguish between comm. systems and file systems.
   * true if the system with the provided ID is a file T/S.
   **/
  public boolean isFile (Integer systemId);
  /**
   * Counterpart to isFile; together they tell communication systems apart from file systems for a
   * given id, and neither declares a checked exception.
   */
  public boolean isComm (Integer systemId);
  
  
  /**
   * This will terminate the T/S access controller                           
   **/
  public void shutdown() ;
}
