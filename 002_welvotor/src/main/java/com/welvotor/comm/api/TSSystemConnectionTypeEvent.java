/*
 * Wraps a native event handle that returns the connection type string, and frees the native object
 * when finalized.
 */
package com.welvotor.comm.api;

public class TSSystemConnectionTypeEvent implements TSSystemEvent 
{

	private TSSystemConnectionTypeEvent() {}

	public native String getConnectionType();

	private long system_connection_type_event = 0; 
	
	public void finalize() { 
		release();
	}
	private native void release();
	
	static {
	    System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
}
