package ValmeRa.CommunicationAPI.Interf;

/**
 * Abstract interface for communication API, which is a connection between communication manager and welvotor communication
 * API library 
 */
public interface CommunicationAPI_IF {

	/**
	 * standard initialization method for object
	 */
	public void initialize();
		
	/**
	 * called from main framework to enable communication API
	 */
	public void activate();
		
	/**
	 * called from main framework to disable communication API
	 */
	public void shutdown();
	
}
