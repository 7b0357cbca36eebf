/*
 * Wraps one country code and answers that country's telephony settings by handing the code to
 * static native lookups in the TSCommAPI library. Most getters pass the stored code to a private
 * static native method of the same name and return its result unchanged, so an instance holds no
 * state besides the code and caches nothing. getAllowedCountries is the only getter that chains
 * calls: it fetches the country's region list, then the list for each region, and joins them. Both
 * native libraries load when the class initialises, before any getter can run.
 */
package com.welvotor.comm.api;

/**
 * Simple class that returns information about TS System Builder Countries.
 * The javadoc does not fully explain the bahavior of each method becasue it
 * relies heavily on C-code and assumes TSSystemBuilder.h is available.
 */
public class TSCountryInformation{
	
	static {
		// JNI loading
		System.loadLibrary("dnssd");
		// Both libraries load once, when the class is first initialised, which binds every native
		// declaration below before a getter can call it; if either library cannot be found, class
		// initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("TSCommAPI");
	}
	
	/**
	 * This constructor must be called with a valid country code as defined in the 
	 * TSSystemBuilder.h
	 * @param countryCode A country index defined within TSSystemBuilder.h
	 */
	public TSCountryInformation(int countryCode){
		// The code is stored without any check, so an out-of-range value reaches the native
		// lookups unchanged. The field has no setter, so an instance's code is fixed for its
		// lifetime.
		this.countryCode = countryCode;
	}
	
	//look in TSSystemBuilder.h ###############################################
	public int getCountryDTMF_OFF_default_idx(){
		// Each wrapper from here to the closing marker passes countryCode straight to its static
		// native counterpart and adds no conversion or error handling of its own.
		return getCountryDTMF_OFF_default_idx(countryCode);
	}
	public int getCountryDTMF_OFF_total(){
		return getCountryDTMF_OFF_total(countryCode);
	}
	public int getCountryDTMF_ON_default_idx(){
		return getCountryDTMF_ON_default_idx(countryCode);
	}
	public int getCountryDTMF_ON_total(){
		return getCountryDTMF_ON_total(countryCode);
	}
	public int getCountryFlash_Min_default_idx(){
		return getCountryFlash_Min_default_idx(countryCode);
	}
	public int getCountryFlash_Min_total(){
		return getCountryFlash_Min_total(countryCode);
	}
	public int getCountryFlash_Max_default_idx(){
		return getCountryFlash_Max_default_idx(countryCode);
	}
	public int getCountryFlash_Max_total(){
		return getCountryFlash_Max_total(countryCode);
	}
	public int getCountryFlash_Trans_default_idx(){
		return getCountryFlash_Trans_default_idx(countryCode);
	}
	public int getCountryFlash_Trans_total(){
		return getCountryFlash_Trans_total(countryCode);
	}
	public int getCountryDisconnect_Clear_default_idx(){
		return getCountryDisconnect_Clear_default_idx(countryCode);
	}
	public int getCountryDisconnect_Clear_total(){
		return getCountryDisconnect_Clear_total(countryCode);
	}
	public int getCountryCOImpedence(){
		return getCountryCOImpedence(countryCode);
	}
	public int getCountryHuntGroup9(){
		return getCountryHuntGroup9(countryCode);
	}
	public int getCountrynEmergenceNum(){
		return getCountrynEmergenceNum(countryCode);
	}
	public int getCountrynDefTimeZoneIndex(){
		return getCountrynDefTimeZoneIndex(countryCode); 
	}
	public int getCountryIncoming_Line_Rev_Default(){
		return getCountryIncoming_Line_Rev_Default(countryCode);
	}
	public int getCountryOutgoing_Line_Rev_Default(){
		return getCountryOutgoing_Line_Rev_Default(countryCode);
	}
	public boolean getCountryIsLineReversalActive(){
		return getCountryIsLineReversalActive(countryCode);
	}
	
	public boolean getCountryCountryAllowed(){
		return getCountryCountryAllowed(countryCode);
	}

	public String getCountryName(){
		return getCountryName(countryCode);
	}
	public String getCountryDTMF_OFF(){
		return getCountryDTMF_OFF(countryCode);
	}
	public String getCountryDTMF_ON(){
		return getCountryDTMF_ON(countryCode);
	}
	public String getCountryFlash_Min(){
		return getCountryFlash_Min(countryCode);
	}
	public String getCountryFlash_Max(){
		return getCountryFlash_Max(countryCode);
	}
	public String getCountryFlash_Trans(){
		return getCountryFlash_Trans(countryCode);
	}
	public String getCountryDisconnect_Clear(){
		return getCountryDisconnect_Clear(countryCode);
	}
	public String getCountryCoeffTable(){
		return getCountryCoeffTable(countryCode);
	}
	public String getCountryEmergenceNum(){
		return getCountryEmergenceNum(countryCode);
	}
	public String getCountryShortname(){
		return getCountryShortname(countryCode);
	}
	//end of look in TSSystemBuilder.h ######################################################
	
	public String getAllowedCountries(){
		// The native call returns a comma-separated list of region numbers, which this method
		// parses and expands region by region into one comma-joined string.
		String temp = getRegionsForCountry(countryCode);
		String ret = "";
		String[] parse;
		int j;
		// An empty region string splits into a single empty token, and Integer.parseInt then
		// throws NumberFormatException; so does any token that carries spaces, such as " 3". A
		// null result from the native call fails here with NullPointerException.
		parse = temp.split(",");
		for(String str:parse){
			j = Integer.parseInt(str);
			temp = getCountiesForRegion(j);
			// The first region's string becomes ret as it is, and each later one is appended after
			// a comma. For example, regions "1,3" whose lists are "A,B" and "C" give "A,B,C". An
			// empty list from the first region is replaced by the next region's list, but an empty
			// list from a later region leaves a trailing comma.
			if(ret.length()==0)
				ret = temp;
			else
				ret = ret+","+temp;
		}
		return ret;
		
	}
	
	public String getRegionSuffix(){
		return getRegionSuffixFromCountry(countryCode);
	}
	
	public int getCountryCode(){
		return countryCode;
	}
	
	/**
	 * Uses the native country name, so lists and string concatenation show the name instead of the
	 * code.
	 */
	public String toString(){
		return getCountryName();
	}
	
	public String getSupportedCarriers(){
		return getCarriers(countryCode);
	}
	
	//look in TSSystemBuilder.h ##############################################################
	private static native int getCountryDTMF_OFF_default_idx(int countryCode);
	private static native int getCountryDTMF_OFF_total(int countryCode);
	private static native int getCountryDTMF_ON_default_idx(int countryCode);
	private static native int getCountryDTMF_ON_total(int countryCode);
	private static native int getCountryFlash_Min_default_idx(int countryCode);
	private static native int getCountryFlash_Min_total(int countryCode);
	private static native int getCountryFlash_Max_default_idx(int countryCode);
	private static native int getCountryFlash_Max_total(int countryCode);
	private static native int getCountryFlash_Trans_default_idx(int countryCode);
	private static native int getCountryFlash_Trans_total(int countryCode);
	private static native int getCountryDisconnect_Clear_default_idx(int countryCode);
	private static native int getCountryDisconnect_Clear_total(int countryCode);
	private static native int getCountryCOImpedence(int countryCode);
	private static native int getCountryHuntGroup9(int countryCode);
	private static native int getCountrynEmergenceNum(int countryCode);
	private static native int getCountrynDefTimeZoneIndex(int countryCode); 
	private static native int getCountryIncoming_Line_Rev_Default(int countryCode);
	private static native int getCountryOutgoing_Line_Rev_Default(int countryCode);
	private static native boolean getCountryIsLineReversalActive(int countryCode);
	private static native boolean getCountryCountryAllowed(int countryCode);
	private static native String getCountryName(int countryCode);
	/**
	 * This lookup is public and static, so callers can reach it without creating an instance; it
	 * takes a region string, not a country code.
	 */
	public static native String getDefaultCountryCodeForRegion(String region);
	private static native String getCountryDTMF_OFF(int countryCode);
	private static native String getCountryDTMF_ON(int countryCode);
	private static native String getCountryFlash_Min(int countryCode);
	private static native String getCountryFlash_Max(int countryCode);
	private static native String getCountryFlash_Trans(int countryCode);
	private static native String getCountryDisconnect_Clear(int countryCode);
	private static native String getCountryCoeffTable(int countryCode);
	private static native String getCountryEmergenceNum(int countryCode);
	private static native String getCountryShortname(int countryCode);
	//end of look at TSSystemBuilder.h ##########################################################
	
	private static native String getRegionsForCountry(int countryCode);
	private static native String getCountiesForRegion(int region);
	private static native String getRegionSuffixFromCountry(int countryCode);
	private static native String getCarriers(int countryCode);
	
	/**
	 * The one piece of instance state; every native lookup above reads it.
	 */
	private int countryCode;

}
