package com.welvotor.comm.api;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encapsulation of a WelvoTor Communication Request. Do not directly create 
 * <code>TSRequest</code> instances, use the <code>createRequest()</code> factory 
 * method instead.
 * <BR><BR>
 * The main classes in the <code>TSCommAPI</code> are <code>TSRequest</code>
 * and <code>TSRequestStep</code>.<BR><BR>
 * Use this class and its smaller components to write your data to the system.
 *
 */
public class TSRequest 
{
	static {
		System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}

	/** RT_GET represents a Request Type GET = data read from device */
	public static final int RT_GET = 0;
	/** RT_SET represents a Request Type SET = data write to device */
	public static final int RT_SET = 1;
	/** RT_SUB represents a Request Type SUB = data subscription to device */
	public static final int RT_SUB = 2;
	/** RT_CMD represents a Request Type CMD = data exec on device */
	public static final int RT_CMD = 3;
	/** RT_START_ASYNC_SEQUENCE represents a Async Request sequencer start */
	public static final int RT_START_ASYNC_SEQUENCE = 4;
	/** RT_STOP_ASYNC_SEQUENCE represents a Async Request sequencer stop */
	public static final int RT_STOP_ASYNC_SEQUENCE = 5;
	/** RT_UPLOAD_FILE represents a Upload File request */
	public static final int RT_UPLOAD_FILE = 6;
	/** RT_DOWNLOAD_FILE represents a Download File request */
	public static final int RT_DOWNLOAD_FILE = 7;
	/** RT_CANCEL_UPLOAD represents a Cancel Upload File request */
	public static final int RT_CANCEL_UPLOAD = 8;
	/** RT_CANCEL_DOWNLOAD represents a Cancel Download File request */
	public static final int RT_CANCEL_DOWNLOAD = 9;
	/** RT_HTTP_DOWNLOAD_FILE represents a HTTP Download File request */
	public static final int RT_HTTP_DOWNLOAD_FILE = 10;
	/** RT_HTTP_UPLOAD_FILE represents a HTTP Upload File request */
	public static final int RT_HTTP_UPLOAD_FILE = 11;

	// Prevent instantiation without call to createRequest method
	private TSRequest() {}

	/**
	 * <code>createRequest</code> is the factory method.
	 * To add computation steps to a <code>TSRequest</code>, use the RequestStep 
	 * class. Use one or more RequestSteps, according to how much your task 
	 * requires to be split in subtasks. The better execution synchronization 
	 * between multiple devices and/or the more condition checking and modifying 
	 * you want to have inside the ximple request, the more steps you need.
	 * @return An instance of a TSRequest class
	 */
    public static native TSRequest createRequest();
    
    /**
     * Adds a step to this request.
     * @param stepType The type of step to add to the request
     * @param stepName The name of the step to add to the request
     * @return An instance of a TSRequestStep class
     */
    public native TSRequestStep addRequestStep( int stepType, String stepName );
    
    /**
     * Streams, observer and credentials are handed straight to the native request. The Java side
     * keeps no reference of its own, so anything needed later must be held by the caller.
     */
    public native void setUploadInputStream( InputStream is );
    public native void setDownloadOutputStream( OutputStream os);
    public native void setSequenceObserver( TSSequenceObserver seqobs );
    public native void setUser( String user );
    public native void setPassword( String password );

    /**
     * Runs when the collector reclaims the request. Because it is public, a direct call frees the
     * native request early, and the object must not be used after that.
     */
    public void finalize() { 
		release();
    }
    private native void release();

	/**
	 * Native request handle, written only by native code. JNI finds it by name and type, so do not
	 * rename or retype it.
	 */
	private long reqobj = 0;
}
