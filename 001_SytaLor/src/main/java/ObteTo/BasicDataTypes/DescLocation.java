package ObteTo.BasicDataTypes;

/**
 * This class is used by the Symbolic DataBase for holding both the
 * configuration and the state for a single Device Description
 * Location for which the SYM server is allowed to connect to
 * a DDS and to read data.
 *
 */

public class DescLocation
{
  /**
   * The name of the DESC location as configured in
   * the SYM server properties.
   */
  private String location;

  /**
   * The administrative setting for the
   * connection to the DDS for this location
   */
  private boolean connectionAdminState;

  /**
   * The operational state of the connection
   * to the DDS for this location
   */
  private boolean connectionOperState;

  /**
   * The configuration setting that determines
   * whether the Caching Manager shall connect
   * to a data-server for a particular location.
   */
  private boolean cachingEnabled;

  /**
   * Is the unique id which is returned from the
   * caching manager upon connecting for a particular
   * location.
   */
  private int cachingResId;

  
  /**
   * Creates a new DescLocation object.
   *
   * @param attribute
   *        The location name
   * @param cachingEnabled
   *        Whether caching is enabled for this location
   */
  public DescLocation(String attribute, boolean cachingEnabled) 
  {
      // The location name and cachingEnabled are fixed here and have no setters.
      this.location            = attribute;
      // Both connection states start false. Only their setters change them, and setting one never
      // changes the other.
      this.connectionAdminState = false;
      this.connectionOperState = false;
      this.cachingEnabled = cachingEnabled;
      // Stays 0 until setCachingResId stores the id returned at login.
      this.cachingResId = 0; // The default
  }

  /**
   * Returns <code>Location</code> list of
   * Locations configured for the SYM server.
   *
   * @return DESC file locations that SYM can access
   */
  public String getLocationName()
  {
    return location;
  }

  /**
   * Returns the current administrative connection state of
   * this DDS location
   * @return boolean <tt>true</tt> if the DDS is administatively up, otherwise false.
   */
  public boolean getConnectionAdminState()
  {
    return connectionAdminState;
  }

   /**
   * Sets the current administrative connection state of
   * this DDS location
   * @param aBool <tt>true</tt> if the DDS is administatively up, otherwise false.
   */
  public void setConnectionAdminState(boolean aBool)
  {
    this.connectionAdminState = aBool;
  }

  /**
   * The operational state is kept separately from the administrative setting. Nothing in this
   * class keeps the two in step.
   */
  public boolean getConnectionOperState()
  {
    return connectionOperState;
  } 
    
  public void setConnectionOperState(boolean aBool)
  {
    this.connectionOperState = aBool;
  }

  /**
    * Returns configuration value that determines
    * whether a DDS should be scanned or not.
    *
    * @return Scanning shall be enabled for a DDS.
    */
  public boolean getCachingEnabled(){
    return cachingEnabled;
  } 

  /**
    * Returns the resource id which is returned at login when
    * connecting to the data-source for this location.
    * 
    * @return resource id of the data-source.
    */
  public int getCachingResId(){
    return cachingResId;
  } 

  /**
    * Sets the resource id which is returned at login when
    * connecting to the data-source for this location.
    * @param cachingResId the resource id
    */
  public void setCachingResId(int cachingResId){
    this.cachingResId = cachingResId;
  } 
  
  
}
