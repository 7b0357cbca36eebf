/*
 * Wraps a native event handle reporting a boolean connection state; the private constructor leaves
 * creation to native code.
 */
package com.welvotor.comm.api;

public class TSSystemConnectionStateEvent implements TSSystemEvent 
{

	private TSSystemConnectionStateEvent() {}

	public native boolean getConnectionState();

	private long system_connection_state_event = 0; 
	
	public void finalize() { 
		release();
	}
	private native void release();
	
	static {
	    System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
}
