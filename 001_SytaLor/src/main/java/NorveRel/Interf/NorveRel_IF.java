package NorveRel.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

/**
 * This is the Strategy interface of the Strategy pattern
 * The class "NorveRel" is the Context in the Strategy pattern
 * Concrete strategy classes implementing this interface:
 * 	NorveRel_2
 */

public interface NorveRel_IF {
	
	/**
	 * Called before any other method; the settings implementation builds its XML parser and opens
	 * the user and install settings files here, so get and set calls depend on it having run.
	 */
	public void initialize();
	
	/**
	 * Called after initialize; the settings implementation does nothing here.
	 */
	public void activate();
	
	/************************* user settings ******************************/
	
	/**
	 * Attempts to open user settings file.
	 * 
	 * @return A boolean value indicating true if successful
	 */
	public boolean openUserSettings();
	
	/**
	 * Get user settings data.
	 * 
	 * @return DataBunch
	 */
	public DataBunch getUserSettings(DataEntry userSettingsRequest);
		
	/**
	 * Set user setting data.
	 * 
	 * @param userSetting
	 * 
	 * @return boolean
	 */
	public boolean setUserSetting(DataEntry userSetting);
	
	/**
	 * Save user settings data without closing.
	 */
	public boolean saveUserSettings();
	
	/**
	 * Closes current user settings without saving.
	 */
	public boolean closeUserSettings();
	
	/************************* installation settings ***********************/
	
	/**
	 * Attempts to open installation settings file.
	 * 
	 * @return A boolean value indicating true if successful
	 */
	public boolean openInstallSettings();
	
	/**
	 * Get installation settings data.
	 * 
	 * @return DataBunch
	 */
	public DataBunch getInstallSettings(DataEntry installSettingsRequest);
		
	/**
	 * Set installation setting data.
	 * 
	 * @param installSetting
	 * 
	 * @return boolean
	 */
	public boolean setInstallSetting(DataEntry installSetting);

	
	/**
	 * Closes current installation settings without saving.
	 */
	public boolean closeInstallSettings();

	/***********************************************************************/
	
	public void shutdown();

}
/* End of interface NorveRel_IF */
