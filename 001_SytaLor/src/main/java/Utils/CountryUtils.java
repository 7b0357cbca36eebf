/*
 * Static lookups of locale information. The country code is read from framework data for a given
 * resource. The region comes from the install settings, uppercased and defaulting to "US". The
 * language is the uppercased language of the default Swing component locale.
 */
package Utils;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.Locale;

import javax.swing.JComponent;

public class CountryUtils {
	
    static public String getCountryCode (Integer resourceId) {
    	GuiDataBunch request = new GuiDataBunch();
    	GuiDataEntry gEntry = new GuiDataEntry(resourceId, "countryInfoCountryCode", null, null);
    	request.addGuiDataEntry(gEntry);
    	
    	GuiDataBunch response = EvnoVel_2.getFwImplObj().retrieveData(request);
    	// The response is searched for an entry matching this resource and attribute, and its
    	// value is returned as stored.
    	GuiDataEntry returnedEntry = response.findMatchingGuiDataEntry(
    			new GuiDataEntry(resourceId, "countryInfoCountryCode", null, null));
    	
    	return returnedEntry.getAttributeValue();
    }
    
    static public String getCurrentRegion() {
    	String result = null;
    	DataEntry installEntry = new DataEntry("installSettings/region");
    	
    	installEntry = EvnoVel_2.getFwImplObj().getInstallSettings(installEntry)
    			.findMatchingDataEntry(installEntry); 
    	
    	result = installEntry.getValue();
    	
    	// A missing region falls back to "US". Otherwise it is uppercased, for example "eu"
    	// becomes "EU".
    	if(result == null) {
    		result = "US";
    	} else {
    		result = result.toUpperCase();
    	}
    	
    	return result;
    }
    
    static public String getCurrentLanguage() {
    	Locale clientLocale = JComponent.getDefaultLocale();
    	// Example: the locale language "en" is returned as "EN".
    	return clientLocale.getLanguage().toUpperCase();
    }
}
