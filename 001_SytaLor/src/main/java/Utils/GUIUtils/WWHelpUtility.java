package Utils.GUIUtils;

import java.util.logging.Logger;

/**
 * Holds at most one native help session, tied to the base URL it was started with.
 */
public class WWHelpUtility {

	private static WWHelpUtility instance = null;
	private static String paramBaseURL = null;
	private static Logger logger = Logger.getLogger(HelpBorder.class.getName());

	/* Do not create objects of this class directly. Call getWWHelpUtility() instead. */
	private WWHelpUtility() {
		// This constructor has intentionally been left empty.
	}
	
	/** Accepts a Base URL parameter. If the WWHelp object has not been created, 
	 * or if the baseUrl parameter does not match, then create/update an existing WWHelp instance.
	 * <p>
	 * If the native WWHelp startup is unsuccessful, this method will return null.
	 *  
	 * @param paramBaseURL the help base URL
	 * @return {@link #instance}
	 */
	public static WWHelpUtility getWWHelpUtility(String paramBaseURL) {
		
		// Set baseURL to the string passed into the method.
		String baseURL = paramBaseURL.trim();
		
		// If the helpHelper is already created, simply compare the baseURL group
		// and return the existing helpHelper, otherwise create a new instance 
		// using the parameters.
		if(instance != null){
			// A different base URL shuts the current session down and starts a new one.
			if(baseURL.equals(WWHelpUtility.paramBaseURL)) {
				// No need to make changes to parameters
				return instance;
			} else {
				// Release WWHelp before setting instance to null
				instance.WWHelpShutdown();
				
				// Any helper that was in the variable before has now been 
				// forgotten, it will be created again in the following block.
				instance = null;
				WWHelpUtility.paramBaseURL = null;
			}
		}

		// If helpHelper is not yet created, set it to a new instance.
		if (instance == null) {
			instance = new WWHelpUtility();
			// If startup fails, no instance is kept and paramBaseURL stays null.
			if (!instance.WWHelpStartup(baseURL)) {
				logger.severe("Couldn't initialize WWHelp\n");
				instance = null;
				return(null);
			} else {
				WWHelpUtility.paramBaseURL = baseURL;
			}
		}
		return instance;
	}

	/** Followed by the last call to the WWHelpUtility. */
	public void releaseWWHelpUtility() { 
		if (instance != null) {
			if (!instance.WWHelpShutdown()) {
				logger.warning("Problem in shutting down WWHelp");
			}
			instance = null;
		}
		// The native release runs even when there is no instance to shut down.
		WWHelpRelease();
	}
	
	public static String getParamBaseURL() {
		return paramBaseURL;
	}
	
	/**
	 * @return true for success
	 */
	public boolean displayHelpPage (String context, String topic) {
		// A request is rejected only when both context and topic are empty.
		if (context.isEmpty() && topic.isEmpty()) {
			logger.warning("Can't open: context=\"" + context +"\" topic=\"" + topic + "\"");
			return false;
		}
		return WWHelpDisplay(context, topic);
	}
	
	private static native boolean WWHelpInitalize();
	private native boolean WWHelpStartup(String paramCwd); 
	private native boolean WWHelpShutdown();
	private static native boolean WWHelpRelease();
	private native boolean WWHelpDisplay(String context, String topic);
	
	static {
		// The libraries load in this order, and native initialisation runs once per class load. A
		// missing library makes the first use of this class fail.
		System.loadLibrary("wwh4api");
		System.loadLibrary("WWHelp");
		WWHelpInitalize();
	}
}
