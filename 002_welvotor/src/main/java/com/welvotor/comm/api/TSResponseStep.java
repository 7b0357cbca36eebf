package com.welvotor.comm.api;

/**
 * Encapsulation of a WelvoTor Communication protocol response step.
 */
public class TSResponseStep 
{

	// Prevent instantiation without call to create method
	private TSResponseStep() {}
	
	/**
	 * Gets the status of the step.
	 * @return An integer representing the current status of the step
	 */
	public native int getStatus();

	/**
	 * Gets the status message associated with the step.
	 * @return A string representing a message reflecting the current status of
	 * the step
	 */
	public native String getStatusMessage();

	/**
	 * Get the number of parameters to the response step.
	 * @return An integer representing the total number of parameters that is
	 * associated with the current response step
	 */
	public native int getParameterCount();

	/**
	 * Gets the name of the parameter in the response step for a given parameter
	 * number.
	 * @param nParam The parameters number
	 * @return A string representing a parameter name
	 */
	public native String getParameterName(int nParam);

	/**
	 * Gets the value of the parameter with par1Name name.
	 * @param par1Name The name of a parameter that is associated with the
	 * response step
	 * @return A string representing the value of the named parameter
	 */
	public native String getParameterValue(String par1Name);

	/**
	 * Native step handle, set only by native code. Unlike TSResponse, this class has no finalize
	 * or release of its own.
	 */
	private long respstepobj = 0;
	
	static {
	    // Loads the libraries here too, so the natives resolve even if this class initialises
	    // first.
	    System.loadLibrary("dnssd");
		System.loadLibrary("TSCommAPI");
	}
}
