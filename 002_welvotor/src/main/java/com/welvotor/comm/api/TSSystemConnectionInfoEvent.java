/*
 * Wraps a native event handle, returns the connection info string stored in it, and releases the
 * native object in finalize.
 */
package com.welvotor.comm.api;

public class TSSystemConnectionInfoEvent implements TSSystemEvent 
{

	private TSSystemConnectionInfoEvent() {}

	public native String getConnectionInfo();

	private long system_connection_info_event = 0; 
	
	public void finalize() {
		release();
	}
	private native void release();
	
	static {
	    System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
}
