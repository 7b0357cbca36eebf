package com.welvotor.comm.api;

/**
 * Encapsulation of a WelvoTor Communication protocol request step.
 */
public class TSRequestStep 
{

	// Prevent instantiation without call to create method
	private TSRequestStep() {}
	
	/**
	 * Adds a parameter to this step.
	 * @param sName The name of the parameter to be addeed
	 * @param sValue The value of the parameter to be added
	 * @return An instance of a TSRequestStep class
	 */
    public TSRequestStep addParameter( String sName, String sValue)
    {
    	return this.addParameter(sName, sValue, false);
    }

    /**
     * Adds a parameter to this step.
     * @param sName The name of the parameter to be added
     * @param sValue The value of the parameter to be added
     * @param bEncryptText True if the parameter should be encrypted
     * @return An instance of a TSRequestStep class
     */
    public native TSRequestStep addParameter( String sName, String sValue, boolean bEncryptText);

	/**
	 * There is no loadLibrary block here. These natives resolve only after another class, such as
	 * TSRequest, has loaded TSCommAPI, and that happens before addRequestStep can produce a step.
	 */
	private long reqstepobj = 0;
}
