package com.welvotor.comm.api;

/**
 * Encapsulation of a connection into the WelvoTor. 
 * <BR>
 * Java classes wrapping native C++ source code, like this one, store in their 
 * private fields native objects that make sense only to the JNI interface. 
 * These JNI object do not appear in any data processing nor are accessible 
 * from programming languages different (by design) from the C++ Java binds to.
 */
public class TSSystem 
{

	static {
		// Same load order as elsewhere: dnssd, then TSCommAPI.
		System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
	
	/**
	 * Native system handle, set only by native code. JNI finds it by name and type, so keep it a
	 * long with this name.
	 */
	private long sysobj = 0;
	
    // Prevent instantiation
	private TSSystem() {}

    /**
     * \brief Disconnect the WelvoTor system from the connection.
     * 
     * IMPORTANT: The disconnection and the parameter validity is asynchronous and might
     * not finish before the call returns. 
     */
    public native void disconnectSystem();

	/**
	 * Sends a request to the system, and registers a callback.
	 * The observer is invoked when the request is being processed, and when the
	 * request has been processed.
	 * The observer handles all the errors and status the system signals the
	 * application about.
	 * @param request A TSRequest instance to be sent to the system
	 * @param obs An TSRequestCompletionObserver instance
	 */
    public native void sendRequest(TSRequest request, TSRequestCompletionObserver obs);

	/**
	 * Sends a synchronous request to the system, and returns the operation
	 * results.
	 * No callback (observer) is needed.
	 * @param request A TSRequest instance to be sent to the system
	 * @return An instance of a TSResponse class
	 */
    public native TSResponse sendRequestSynchronous(TSRequest request);

    //----------------------

    
   
    public boolean equals(Object o) {
    	// Two wrappers are equal when their native system IDs match, even if they are distinct
    	// Java objects. Anything that is not a TSSystem, null included, is unequal.
    	boolean areEqual = false;
    	if (o instanceof TSSystem) {
    		areEqual = ((TSSystem)o).getSystemID() == this.getSystemID();
    	}
    	return areEqual;
    }
    
    public int hashCode() {
    	// Keeps only the low 32 bits of the ID, so 4294967301 (0x100000005) hashes to 5. Equal IDs
    	// still give equal hashes, which keeps this consistent with equals.
    	return (int)this.getSystemID();
    }

    /**
     * Returns the firmware major version as seen during handshaking with the 
     * WelvoTor. 
     * @return The firmware major version of the system
     */
    public native int getFWMajorVersion();

    /**
     * Returns the firmware minor version as seen during handshaking with the
     * WelvoTor. 
     * @return The firmware minor version of the system
     */
    public native int getFWMinorVersion();

    /**
     * Returns the firmware build number as seen during handshaking with the
     * WelvoTor. 
     * @return The firmware build number of the system
     */
    public native int getFWBuild();

    /**
     * Returns the WelvoTor region firmware was shipped in, for example US,
     * AUSTRALIA etc.
     * @return A <code>String</code> representing a WelvoTor region 
     */
    public native String getFWRegion();

    /**
     * Returns the WelvoTor language written on the firmware, for example
     * english, french, arabic...
     * @return A string representing a WelvoTor language
     */
    public native String getFWLanguage();

    /**
     * Returns a comma separated list of MAC addresses.
     * @return A <code>String</code> representing a list of the MAC addresses
     */
    public native String getMacAddresses();

    /**
     * Checks if the connection is valid.
     * @return <code>true</code> if and only if the connection is valid.
     * <code>false</code> if it is not valid, or was shut down. 
     */
    public native boolean isConnected();

    /**
     * Textual description of what the connection using,
     * look in WelvoTorComm.h for a list of authorised strings.
     * @return A string representing the connection type of WelvoTor.
     */
    public native String getConnectionType();
    
    /**
     * Textual description of what mDNS service the system was discovered as or selected to display
     * during the discovery process.
     * Only mDNS-discovered devices can (and will) have something other than an empty string here.
     * For MP-8 and MP-24 devices, this will be _tsc._tcp.local. In other words, it will be the
     * literal as received by the mDNS listener at discover time.
     * For PBX-50 devices, this will be the actual enumeration of the autodiscovery options.
     * Look at TSSystemsManager.h for a list of valid values.
     * @return A string representing the type of mDNS service for mDNS-discovered devices,
     * or an empty string for all other devices.
     */
    public native String getDiscoveryMethod();

    /**
     * Human-readable string securely obtained from the device, containing a
     * list of fields separated by commas with the following semantics.
     * system.api_version: WelvoTor API version. Ex: 1
     * system.model: WelvoTor model. Ex: MP_8
     * system.system_name: WelvoTor system name. Ex: user_named_thing
     * system.mac: WelvoTor MAC address. Ex: 00 10 40 FF 42
     * firmware.maj_version: WelvoTor firmware major version. Ex: 2000
     * firmware.min_version: WelvoTor firmware minor version. Ex: 0
     * firmware.build: WelvoTor firmware build number. Ex: 500
     * firmware.region: firmware localisation region. Ex: US
     * firmware.language: information display language. Ex: english
     *  @return A textual string representing the WelvoTor connection type
     * to the system. 
     */
    public native String getConnectionInfo();

    /**
     * Unique identifier assigned to a WelvoTor connection.
     * @return the identifier for this system.
     */
    public native long getSystemID();
    
	/**
	 * Sets an observer on this instance of the TSSystem.
	 * The observer is notified when the system is changed.
	 * @param obs An instance of a TSSystemObserver class
	 */
    public native void setSystemObserver(TSSystemObserver obs);

    // Called by the garbage collector before the object is reclaimed;
    // frees the native object
    public void finalize() { 
		// Because it is public, a direct call also releases the native system. Afterwards the
		// wrapper must not be used, and that includes equals and hashCode, which call getSystemID.
		release();
    }
    private native void release();
}
