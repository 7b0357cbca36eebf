/*
 * Keeps one lazily created shared instance that reads os.name and os.version once, recording
 * whether the platform is Windows and whether its version number is above 5.0.
 * isWinIEDefaultBrowser reads the registry on every call, checking whether the default http open
 * command mentions iexplore.exe.
 */
package Utils.GUIUtils;

import at.jta.NotSupportedOSException;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import java.util.Locale;
import java.util.logging.Logger;

public class OSUtils {

	private static OSUtils singleton = null;
	private boolean winXpOrHigher;
    private boolean isWindows;
	private static final String WIN_DEF_BRWS_SUBKEY = ("http\\shell\\open\\command");
	private static  Logger logger = Logger.getLogger(HelpBorder.class.getName());

	private static String FAMILY_WINDOWS = "windows";
	private OSUtils() {
		
		// Sometimes the JDK returns the os.name with different cases
		String osName = System.getProperty("os.name").toLowerCase(Locale.US);
		// Here the name must begin with "windows", while isWindows accepts it anywhere. For
		// example, version "6.1" parses to 6.1 > 5.0, giving true, and "5.0" gives false.
		winXpOrHigher = osName.startsWith(FAMILY_WINDOWS) && Float.parseFloat( System.getProperty("os.version") ) > 5.0f;
        isWindows = osName.indexOf(FAMILY_WINDOWS) > -1;	
    }
	
	public static OSUtils getInstance(){
		if (singleton == null){
			singleton = new OSUtils();
		}
		return singleton;
	}
	
	public boolean isWindows() {
	    return isWindows;
	}
	
	public boolean isWinXPorHigher() {
		return winXpOrHigher;
	}
	
	public boolean isWinIEDefaultBrowser() {
		boolean isIE = false;
		
		// -1 marks that no key was opened, so closeKey runs only for a handle that openKey
		// actually returned.
		int hHttpKey = -1;
		try {
			Regor regor = new Regor();
			hHttpKey = regor.openKey(Regor.HKEY_CLASSES_ROOT, WIN_DEF_BRWS_SUBKEY);
			if (hHttpKey != -1) {
				byte[] httpValRawbuf = regor.readValue(hHttpKey, null);/* null to get (Default) value */
				if (httpValRawbuf != null) {
					// Lowercasing makes the iexplore.exe match ignore case in the registry value.
					String httpVal = Regor.parseValue(httpValRawbuf).toLowerCase();
					logger.info("HKEY_CLASSES_ROOT\\" + WIN_DEF_BRWS_SUBKEY
							+ "=" + httpVal);
					if (httpVal.indexOf("iexplore.exe") != -1) {
						isIE = true;
					}
				}
				regor.closeKey(hHttpKey);
			} else {
				logger.info("Couldn't find key handle for HKEY_CLASSES_ROOT\\" + WIN_DEF_BRWS_SUBKEY);
			}
		} catch (RegistryErrorException e) {
			e.printStackTrace();
		} catch (NotSupportedOSException e) {
			logger.info("Not Windows Platform --- so not accessing registry");
		}

		return (isIE);
	}
	
}
