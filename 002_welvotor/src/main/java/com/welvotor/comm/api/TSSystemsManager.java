package com.welvotor.comm.api;

import java.io.InputStream;

/**
 * This class offers methods both to an user interface and application to 
 * search for and use the available systems, in autodiscovery state and in 
 * other forms. For this purpose, the class also offers asynchronous methods 
 * aimed at a GUI or to other reactive systems.
 *
 *<BR>
 * To receive notification using the Observer design pattern, register a
 * <code>TSSystemsManagerObserver</code> through <code>setObserver</code>.
 * The observer is called for each new system discovery. This is an
 * asynchronous process, started with <code>autoDetectStart()</code>.
 *
 */
public class TSSystemsManager
{	

	static {
		System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}    
	
	// Prevent instantiation
	private TSSystemsManager()
	{};

	/**
	 * This is the only way to obtain a manager, since the constructor is private.
	 */
	public static native TSSystemsManager getSystemsManager();
 	
	/**
	 * Get the version number of this TSCommAPI instance.
	 * @return
	 * The version number onf this instance as a string. The string contains
	 * both letters and digits, since it is composed of the phase of 
	 * development, the major version number and the minor version number.
	 * As an example, a Major/Minor revision 1.2 of the SDK in the prototype
	 * development phase would return [proto 1.2]
	 */
	public native String getVersionString();
	
	/**
	 * Convert a given file to TSTextB string format and save the conversion 
	 * results into the given file. 
	 * Note that the parent directory of outfile must be a valid directory, 
	 * where the application has write permissions.
	 * The extension of the input and output file names does not matter. 
	 * @param origfile The file containing the file to be converter
	 * @param outfile The name of the file to write the conversion result
	 */
	public native void convertFile(InputStream origfile, String outfile);

	/**
	 * Start the autodiscovery process. The process is asynchronous and will
	 * not be able to detect all the systems among the total available ones.
	 * <BR>
	 * The related listener will be notified several times while the callback 
	 * method is running after an autodiscovery_start call. 
	 */
	public native void autoDetectStart();

	/**
	 * Stop a running autodiscovery search.
	 * <BR>
	 * When this call returns, the callback method has already been notified 
	 * and there will not be any new notifications. The call is synchronous. 
	 * It can possibly be slow, because the autodiscovery process can be 
	 * blocked waiting only for the worst-case amount of time possible.
	 */
	public native void autoDetectStop();

	// Prints the current list of items for debugging
	public native void Debug_PrintCurrentItemList();

	/**
	 * Initiates explicit detection over a socket connection, among WelvoTor
	 * systems available.
	 * The method returns an instance, null if the socket cannot be created or
	 * the connect call was blocking. Here a null result always means that the 
	 * system was not detected.
	 * This call is by design in a blocking state.
	 * @param netID The indicated address - may be an IPv4 address, an IPv6, a
	 * dot notation IPv4 address or any valid URL
	 * @param port The port number of the socket_explicit_detect method
	 * @return Based on the given parameters, an instance of a TSSystem class
	 */
    public TSSystem explicitDetect(String netID, int port)
    {
    	// Passes -1 as the bar code. Its two low bits are set (-1 & 3 == 3), so it never counts as
    	// valid and no bar-code match is made. By contrast, 8 would be valid and 6 would not.
    	return explicitDetect(netID, port, -1);
    }
    
    /**
     * Initiates default explicit detection over a socket connection, among 
     * WelvoTor systems available, on port 9393.
     * See TSSystemsManager function above.
     * @param netID  A valid address encoded in a string
     * @return Based on the given parameters, an instance of a TSSystem class
     */
	public TSSystem explicitDetect(String netID)
	{
	    // Uses the default port 9393 together with the -1 bar code. Like the other forms it
	    // blocks, and it returns null when no system is detected.
	    return explicitDetect(netID, 9393, -1);
	}
	
    /**
     * Initiates explicit detection over a socket connection, among WelvoTor
     * systems available.
     * See TSSystemsManager function above.
     * @param netID  The indicated address - may be an IPv4 address, an IPv6, a
     * dot notation IPv4 address or any valid URL
     * @param port The port number of the socket_explicit_detect method
     * @param bar_code A bar_code, as a valid integer.
     * The selected bar_code, if valid (a valid bar code has to have two low 
     * bits set to zero) will be compared with the available, and in case there
     * is match, then this system will be chosen. 
     * @return An instance of a TSSystem class
     */
	public native TSSystem explicitDetect(String netID, int port, int bar_code);
    
    /**
     * Discoveries are reported here once autoDetectStart runs, so setting the observer first
     * covers every notification.
     */
    public native void setObserver(TSSystemsManagerObserver obs);

    // Currently does nothing
    public static void shutdown()
    {}

	/**
	 * Native manager handle, set only by native code. JNI finds it by name and type.
	 */
	private long sys_manager_obj = 0; 

    /**
     * @return
     * The list of invalid connection points detected during the initial 
     * handshaking. Return null if no invalid connection points the 
     * TSSystemsManager knows about it. 
     */
    public native InvalidConnectionPoint[] getInvalidConnectionPoints();
	
    /**
	 * Sets an observer on the invalid connection points list.
     * The observer is notified when the list changes.
	 * @param obs An instance of TSInvalidConnectionPointsObserver 
     */
    public native void setInvalidConnectionPointsListObserver(TSInvalidConnectionPointsObserver obs);

    
}
