package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

public class LogicClass_countryInfo extends BaseLogicClass {

   public GuiDataEntry filterGetOperationResults(GuiDataEntry dataEntry) {
      return dataEntry;
   }
   public void dataUpdatesPostProcessing(GuiDataEntry dataEntry) {
      // Only a country code change is acted on. The code is read back from the store under the
      // system ID instead of being taken from dataEntry, and the default data for that country is
      // then written.
      if (dataEntry.getAttributeName().equals("countryInfoCountryCode")) {
		GuiDataBunch retreiveCountryCode = new GuiDataBunch();
		retreiveCountryCode.addGuiDataEntry(new GuiDataEntry(
			EvnoVel_2.getFwImplObj().getSystemID(),"countryInfoCountryCode",null,null));

		// Call or retrieve to get the current value of the change country code.
		String CountryCode = EvnoVel_2.getFwImplObj().retrieveData(retreiveCountryCode).findMatchingGuiDataEntry(
			new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"countryInfoCountryCode",
			null,null)).getAttributeValue();
		// When there is a change we want to set the default data to EvnoVel
		GuiDataBunch setDefualtApiAndNativeUiData = CountryInfoHelper.getCountryDefualtBunch(EvnoVel_2.getFwImplObj().getSystemID(), CountryCode);
		EvnoVel_2.getFwImplObj().setData(setDefualtApiAndNativeUiData);
    	  }
   }
}
