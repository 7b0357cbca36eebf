/*
 * Keeps a fixed table from two-letter region codes to the add-on feature names available in each
 * region, filled once when the class loads. Fourteen regions are listed. Every region gets
 * FEATURE_ATTENDANT_CONSOLE and FEATURE_CALL_REPORTING, and "US" alone also gets
 * FEATURE_EXTENDED_WARRANTY. The table is only read through getFeatureAddOns.
 */
package SytaLor.ConfigurationComponents.PlatformElement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RegionFeatureAddOn - Provides information regarding the region specific add-on features.
 *
 */
public class RegionFeatureAddOn
{
	/**
	 * a map storing add-on features (values) for each region code (key)
	 */
	private static HashMap<String,ArrayList<String>> regionFeatureMap=new HashMap<String,ArrayList<String>>();
	
	/**
	 * Each list is put into the map before its features are added. This works because the map
	 * stores the list reference, so the later add calls appear in the stored entry.
	 */
	static 
	{
		ArrayList<String> features = null;

		features = new ArrayList<String>();
		regionFeatureMap.put("US", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_EXTENDED_WARRANTY");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("ZA", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("SG", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("AU", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("CE", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("ME", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("SU", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("UK", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("IL", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("EG", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("IN", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("CN", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("BR", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

		features = new ArrayList<String>();
		regionFeatureMap.put("MX", features);
		features.add("FEATURE_ATTENDANT_CONSOLE");
		features.add("FEATURE_CALL_REPORTING");

	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that modifies it changes the
	 * table for every later caller. An unknown or null region code returns null.
	 */
	public static ArrayList<String> getFeatureAddOns(String regionIndex)
	{

		return regionFeatureMap.get(regionIndex);

	}
}
