/*
 * Wraps one ResourceBundle, loaded by base name and optionally by locale. setLocale reloads the
 * bundle under the stored name. A lookup by key returns null instead of throwing. The reverse
 * lookup scans every key for a matching value.
 */
package Utils;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

public class PropertiesUtils {

	public PropertiesUtils(String bundlePackageName) {
		propPckg = bundlePackageName;
		// The stored name is kept so that setLocale can reload the same bundle.
		resBundle = ResourceBundle.getBundle(bundlePackageName);
	}

	public PropertiesUtils(String bundlePackageName, Locale locale) {
		propPckg = bundlePackageName;
		resBundle = ResourceBundle.getBundle(bundlePackageName, locale);
	}

	public void setLocale(Locale locale) {
		resBundle = ResourceBundle.getBundle(propPckg, locale);
	}

	public String getValueFromKey(String key) {
		String value = null;
		try {
			// A missing key, or any other lookup exception, is swallowed, so callers see null.
			value = resBundle.getString(key);
		} catch (Exception e) {
		}

		return value;
	}

	/**
	 * Returns the first key, in the bundle's enumeration order, whose value equals the argument.
	 * If several keys share that value, which one wins depends on that order. A null argument
	 * never matches, so it returns null.
	 */
	public String getKeyFromValue(String value) {
		Enumeration<String> keys = resBundle.getKeys();
		String key = null, tmpValue = null;

		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			tmpValue = resBundle.getString(key);
			if (tmpValue.equals(value)) {
				break;
			}
			// Clearing the key ensures that a full scan with no match returns null instead of the
			// last key visited.
			key = null;
		}

		return key;
	}

	private ResourceBundle resBundle;

	private String propPckg;
}
