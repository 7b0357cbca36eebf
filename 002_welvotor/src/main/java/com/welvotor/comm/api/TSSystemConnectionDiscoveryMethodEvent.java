/*
 * Holds a handle to a native event object, reads its discovery method string through JNI, and
 * frees the native object in finalize.
 */
package com.welvotor.comm.api;

public class TSSystemConnectionDiscoveryMethodEvent implements TSSystemEvent 
{

	private TSSystemConnectionDiscoveryMethodEvent() {}

	public native String getDiscoveryMethod();

	private long system_connection_discovery_method_event = 0; 
	
	public void finalize() { 
		release();
	}
	private native void release();
	
	static {
	    System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
}
