package com.welvotor.comm.api;

/**
 * Encapsulation of a WelvoTor Communication Response.
 * 
 * <BR>
 * Get an instance of this class through the <code>sendRequest</code> or the 
 * <code>sendRequestSynchronous</code> methods of <code>TSSystem</code> family.
 * <BR>
 * You cannot construct this class directly. No public constructor is available.
 */
public class TSResponse 
{
	// Get a response through sendRequest call of an instance of TSSystem class
	private TSResponse() {}

	/** Correct completion of the request (value: 0) */
	public final static int RS_OK = 0;
	/** Pending processing (value: 1) */
	public final static int RS_PENDING = 1;
	/** System is busy (value: 2) */
	public final static int RS_BUSY = 2;
	/** Error condition (value: 3) */
	public final static int RS_ERROR = 3;
	/** Request timed out (value: 4) */
	public final static int RS_TIMEOUT = 4;
	/** Request is canceled (value: 5) */
	public final static int RS_CANCELED = 5;

	/**
	 * Gets the status of this response.
	 * @return An integer representing the status of this response
	 */
	public native int getStatus();

	/**
	 * Gets the status message associated with this response.
	 * @return A string representing the current status of this response
	 */
	public native String getStatusMessage();

	/* Array-emulation */
	/**
	 * Gets the total number of steps in a request.
	 * @return An integer representing the total number of steps in request
	 */
	public native int getStepCount();
	/**
	 * Gets the step in a response for a specific step number.
	 * @param nStep The step number
	 * @return An instance of a TSResponseStep class
	 */
	public native TSResponseStep getStep(int nStep);
	
	/**
	 * Frees the native response on collection. Since it is public, a direct call also releases it,
	 * and the response must not be read afterwards.
	 */
	public void finalize() { 
		release();
	}
	
	private native void release();
		
	/**
	 * Native response handle, set only by native code. JNI finds it by name and type.
	 */
	private long respobj = 0;
	
	static {
	    // The load block runs at class initialisation, before any native method here can be
	    // called, wherever it sits in the class.
	    System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
}
