package com.welvotor.comm.api;

/**
 * Invalid mDNS-discovered points obtained during the on-going discover process.
 * These are devices the TSSystemsManager has discovered via mDNS, but for 
 * various reasons were not able to establish a 'trusted' communication channel
 * with. These are normally devices that are powered off or cannot be reached
 * over the network. It is absolutely possible that devices in this list will
 * at a later time show up in the TSSystemList.
 * <BR>
 * These standard JNI rules apply. Null references will be returned if and only
 * if the java VM is about to trigger an exception (i.e. out of memory). 
 * Getters in this class don't throw exceptions.
 *
 */

public class InvalidConnectionPoint {
	static {
		// Every class here that calls native code loads dnssd before TSCommAPI. Loading a library
		// that is already loaded has no further effect, so whichever class is used first brings
		// both in.
		System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}

	/**
	 * Returned by the getPort() call if an invalid port number is stored.
	 * If this value is returned, it means a port number was not obtainable
	 * at discovery time.
	 */
	public static final int VALUE_NOT_SET = -1;

	/**
	 * Native handle, written only by native code. JNI finds it by name and type, so renaming it or
	 * changing it from long breaks the binding.
	 */
	private long invalidConnectionPoint = 0;
	
	//the constructor is private to prevent instatiations other than JNI ones 
	private InvalidConnectionPoint() {}

	/**
	 * Get the IP used while attempting the connection.
	 * @return
	 * A valid IP encoded in a string, or null if no IPs are stored in this
	 * Object.
	 */
	public native String getIP();
	
	/**
	 * Get the port number used while attempting the connection.
	 * @return
	 * A valid port number, or VALUE_NOT_SET if an invalid port is stored in
	 * this Object.
	 */
	public native int getPort();
	
	/**
	 * Get the error returned. This is for informational purposes.
	 * It is strongly advised to use the getDescriptor() API instead, as the 
	 * error numbers are not stable under all platforms.
	 * @return
	 * The error number stored in this Object.
	 */
	public native int getError();

	/**
	 * Get the info type. It is recommended to use getDescriptor() instead.
	 * @return 
	 * Whatever the protocol used to connect was.
	 * If return null, this means the type string could not be obtained.
	 */
	public native String getType();

	/**
	 * Get the name/human readable description of this discovered device.
	 * If the TSSystemsManager discovered this point via mDNS, and the description
	 * was published with it, this is where you will find it. This is the 'most
	 * human understandable' call to get the most human-understandable text describing
	 * this discovered point.
	 * @return
	 * A human-readable text containing the description of this point.
	 */
	public native String getDescriptor();
}
