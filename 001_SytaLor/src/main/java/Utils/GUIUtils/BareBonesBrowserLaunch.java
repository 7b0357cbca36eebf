package Utils.GUIUtils;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Opens a URL in the default browser of a Windows system.
 */
public class BareBonesBrowserLaunch {

	private static Logger logger = Logger.getLogger(BareBonesBrowserLaunch.class.getName());

	/**
	 * @param url the URL, quoted for the Windows command line
	 */
	public static void openURL(String url) {
		try {
			// Only starting the process is checked: a process that starts but cannot open the URL
			// is not reported.
			Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
		} catch (IOException e) {
			logger.warning("Could not open the browser: " + e.getMessage());
		}
	}
}
