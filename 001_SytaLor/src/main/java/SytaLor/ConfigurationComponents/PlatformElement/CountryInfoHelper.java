/*
 * Builds country-dependent default settings for a system. The stored country code is read through
 * getCountryCode and turned into a TSCountryInformation record. The record's comma-separated DTMF
 * timing lists and default indices then become either GuiDataEntry items keyed by attribute name
 * or DataEntry items keyed by /db paths. getSelectedCountryDefaultBunch first builds the full
 * path-keyed set and then keeps only the entries that fall under the nodes the caller passes in.
 * getCountryCode answers "1" when the read fails, and the bunch builders use country 1 when the
 * code can't be parsed or looked up.
 */
package SytaLor.ConfigurationComponents.PlatformElement;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSCountryInformation;

/**
 * The CountryInfoHelper helper class abstracts the access to the database to retrieve country specific information
 */
public class CountryInfoHelper
{
	/**
	 * Turns a millisecond count into a seconds string and drops the fraction when the value is a
	 * whole number of seconds. For example, 2000 goes through integer division and gives "2",
	 * while 150 is not a multiple of 1000, so it goes through float division and gives "0.15".
	 */
	private static String getSecondsPropertiesValue(int milli_sec)
	{

		String timeInSecondsOrMass_sec = (milli_sec % 1000) == 0 ? String.valueOf(milli_sec / 1000) : String.valueOf(milli_sec / 1000F);

		return timeInSecondsOrMass_sec;

	}

	/**
	 * Builds the six country defaults as attribute-name entries, using the value formats
	 * "SEC_<seconds>" and "INDEX<n>". The systemId is only copied into each entry; the country
	 * comes from country_code_inDb.
	 */
	public static GuiDataBunch getCountryDefualtBunch(Integer systemId, String country_code_inDb)
	{

		GuiDataBunch countrySpecific_gdb = new GuiDataBunch();

		TSCountryInformation countryInfo;
		// Any failure inside the try, such as a null or non-numeric code or an exception from the
		// lookup, swaps in country 1. The fallback call itself sits outside the try, so its own
		// failure reaches the caller.
		try
		{

			countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(country_code_inDb));

		} catch (Exception Ex)
		{

			countryInfo = EvnoVel_2.getCountrySpecificInfo(1);

		}

		// Both DTMF fields hold comma-separated millisecond values, and the matching default index
		// picks one. For example, the list "40,50,60" with index 1 yields "50", which becomes
		// "SEC_0.05". An index past the end of the list throws ArrayIndexOutOfBoundsException.
		String[] dtmf_OFFList = countryInfo.getCountryDTMF_OFF().split(",");
		String dtmf_ON_str = countryInfo.getCountryDTMF_ON().split(",")[countryInfo.getCountryDTMF_ON_default_idx()];

		String dtmf_OFF = dtmf_OFFList[countryInfo.getCountryDTMF_OFF_default_idx()];

		int in_millisec = Integer.parseInt(dtmf_ON_str);
		int out_millisec = Integer.parseInt(dtmf_OFF);

		String ON_timeInSeconds = getSecondsPropertiesValue(in_millisec);
		String OFF_timeInSeconds = getSecondsPropertiesValue(out_millisec);

		GuiDataEntry dtm_on_gdb = new GuiDataEntry(systemId, "SystemDtmfDetectionMinOnTime",
				"SEC_" + ON_timeInSeconds, null);
		countrySpecific_gdb.addGuiDataEntry(dtm_on_gdb);

		GuiDataEntry dtm_off_gdb = new GuiDataEntry(systemId, "SystemDtmfDetectionMinOffTime",
				"SEC_" + OFF_timeInSeconds, null);
		countrySpecific_gdb.addGuiDataEntry(dtm_off_gdb);

		// The remaining entries carry a raw default index appended straight to "INDEX", so index 3
		// becomes "INDEX3".
		GuiDataEntry system_cpc_gdb = new GuiDataEntry(systemId, "SystemCpcDetectionTime",
				"INDEX" + countryInfo.getCountryDisconnect_Clear_default_idx(), null);
		countrySpecific_gdb.addGuiDataEntry(system_cpc_gdb);

		GuiDataEntry system_flash_min_gdb = new GuiDataEntry(systemId, "SystemFlashAcceptedMinLength",
				"INDEX" + countryInfo.getCountryFlash_Min_default_idx(), null);
		countrySpecific_gdb.addGuiDataEntry(system_flash_min_gdb);

		GuiDataEntry system_flash_max_gdb = new GuiDataEntry(systemId, "SystemFlashAcceptedMaxLength",
				"INDEX" + countryInfo.getCountryFlash_Max_default_idx(), null);
		countrySpecific_gdb.addGuiDataEntry(system_flash_max_gdb);

		GuiDataEntry system_flash_trans_gdb = new GuiDataEntry(systemId,
				"SystemFlashTransmittedLength", "INDEX"
						+ countryInfo.getCountryFlash_Trans_default_idx(), null);
		countrySpecific_gdb.addGuiDataEntry(system_flash_trans_gdb);

		return countrySpecific_gdb;

	}

	/**
	 * Reads the countryInfoCountryCode attribute for the system and returns its value as stored.
	 * The response is searched with a fresh template entry built from the same system and
	 * attribute name. Any exception, including a null response or no match, yields "1", the same
	 * country the bunch builders use as their fallback.
	 */
	public static String getCountryCode(Integer systemId)
	{

		try
		{

			GuiDataBunch guiDataBunch = new GuiDataBunch();
			GuiDataEntry gde = new GuiDataEntry(systemId, "countryInfoCountryCode", null, null);
			guiDataBunch.addGuiDataEntry(gde);

			GuiDataBunch gdbResp = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
			GuiDataEntry tempGde = new GuiDataEntry(systemId, "countryInfoCountryCode", null, null);

			return gdbResp.findMatchingGuiDataEntry(tempGde).getAttributeValue();

		} catch (Exception e)
		{

			return "1";

		}
	}

	/**
	 * Here a stored code that isn't numeric makes parseInt throw NumberFormatException rather than
	 * falling back to country 1. The record is also built directly with new instead of through
	 * EvnoVel_2.
	 */
	public static TSCountryInformation getCountryInfo(Integer systemId)
	{

		return new TSCountryInformation(Integer.parseInt(getCountryCode(systemId)));

	}

	public static String getRegion(Integer systemId)
	{

		return getCountryInfo(systemId).getRegionSuffix();

	}

	/**
	 * getAllCountryDefaultBunch - Returns a data-bunch with default values for all the
	 *                             TS3000 nodes/attributes (rather than only those tied into the
	 *                             "Country Defaults Value Pack" context).
	 * 
	 *                                 Note: Should be used, for example, when the system is first defaulted.
	 */
	public static DataBunch getAllCountryDefaultBunch(Integer systemId)
	{

		// The stored code is resolved through getCountryCode first, so a failed read produces
		// country 1's defaults.
		return getAllCountryDefaultBunch(systemId, getCountryCode(systemId));

	}

	/**
	 * getSelectedCountryDefaultBunch - Returns a data-bunch with default values for all the specified
	 * TS3000 nodes/attributes tied into the "Country Defaults Value Pack" context.
	 * 
	 * Note: Should be used, for example, when the system's country value is changed.
	 */
	public static DataBunch getSelectedCountryDefaultBunch(Integer systemId, DataBunch dataBunchIn)
	{

		return getSelectedCountryDefaultBunch(systemId, getCountryCode(systemId), dataBunchIn);

	}

	/**
	 * Builds the path-keyed defaults: six system-wide entries, one time-zone entry for each of 16
	 * local extensions on each of 4 boxes (64 entries), and three entries for each of 8 PSTN lines
	 * on each of 4 boxes (96 entries), for 166 entries in total. Country-code handling and the
	 * DTMF list lookups are the same as in getCountryDefualtBunch.
	 */
	public static DataBunch getAllCountryDefaultBunch(Integer systemId, String country_code_inDb)
	{

		DataBunch countrySpecific_gdb = new DataBunch();

		TSCountryInformation countryInfo;
		try
		{

			countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(country_code_inDb));

		} catch (Exception Ex)
		{

			countryInfo = EvnoVel_2.getCountrySpecificInfo(1);

		}

		String[] dtmf_OFFList = countryInfo.getCountryDTMF_OFF().split(",");
		String dtmf_ON_str = countryInfo.getCountryDTMF_ON().split(",")[countryInfo.getCountryDTMF_ON_default_idx()];

		String dtmf_OFF = dtmf_OFFList[countryInfo.getCountryDTMF_OFF_default_idx()];

		// Seconds here always come from float division, so "100" ms gives "SEC_0.1" and "1000"
		// gives "SEC_1.0".
		float ON_timeInSeconds = Float.parseFloat(dtmf_ON_str) / 1000;
		float OFF_timeInSeconds = Float.parseFloat(dtmf_OFF) / 1000;

		DataEntry dtm_on_gdb = new DataEntry("/db/System/dtmfDetection/minOnTime", "SEC_" + ON_timeInSeconds);
		countrySpecific_gdb.addDataEntry(dtm_on_gdb);

		DataEntry dtm_off_gdb = new DataEntry("/db/System/dtmfDetection/minOffTime", "SEC_" + OFF_timeInSeconds);
		countrySpecific_gdb.addDataEntry(dtm_off_gdb);

		DataEntry system_cpc_gdb = new DataEntry("/db/System/cpcDetectionTime", "INDEX"
				+ countryInfo.getCountryDisconnect_Clear_default_idx());
		countrySpecific_gdb.addDataEntry(system_cpc_gdb);

		DataEntry system_flash_min_gdb = new DataEntry("/db/System/flash/acceptedMinLength", "INDEX"
				+ countryInfo.getCountryFlash_Min_default_idx());
		countrySpecific_gdb.addDataEntry(system_flash_min_gdb);

		DataEntry system_flash_max_gdb = new DataEntry("/db/System/flash/acceptedMaxLength", "INDEX"
				+ countryInfo.getCountryFlash_Max_default_idx());
		countrySpecific_gdb.addDataEntry(system_flash_max_gdb);

		// / Flash Duration		
		DataEntry system_flash_trans_gdb = new DataEntry("/db/System/flash/transmittedLength", "INDEX"
				+ countryInfo.getCountryFlash_Trans_default_idx());
		countrySpecific_gdb.addDataEntry(system_flash_trans_gdb);

		// Setting Timezones for all 16 local extensions on each of the 4 boxes
		for (int b = 1; b <= 4; b++)	
			for (int k = 1; k <= 16; k++)		
			{
				DataEntry localExt_timezone_gdb = new DataEntry("/db/localExt[" + k + "]/box[" + b + "]/timeZone",
						countryInfo.getCountrynDefTimeZoneIndex() + "");			
				countrySpecific_gdb.addDataEntry(localExt_timezone_gdb);
			}

		// / calibrateImpedance
		int c_impidence = countryInfo.getCountryCOImpedence();
		// The impedance value is shifted by one before use, so a stored 0 becomes "INDEX1"; the
		// other INDEX values are used unshifted.
		String country_COImpedence_str = "INDEX" + (c_impidence + 1);

		int cnty_incoming_Line_Rev_Default_Str = countryInfo.getCountryIncoming_Line_Rev_Default();
		int cnty_outgoing_Line_Rev_Default_Str = countryInfo.getCountryOutgoing_Line_Rev_Default();

		// Both reversal settings are translated once, outside the loops, and the same two strings
		// are reused for every line and box.
		String incomingLineReversalDefault = translateCountryLineReversal(cnty_incoming_Line_Rev_Default_Str);
		String outgoingLineReversalDefault = translateCountryLineReversal(cnty_outgoing_Line_Rev_Default_Str);
				
		for (int k = 1; k <= 8; k++)
			for (int box = 1; box <= 4; box++)
			{
				DataEntry calibrateImpedance_gdb = new DataEntry("/db/PSTN[" + k + "]/box[" + box
						+ "]/calibrateImpedance", country_COImpedence_str);

				countrySpecific_gdb.addDataEntry(calibrateImpedance_gdb);

				DataEntry pstn_IncomingLineRev_gdb = new DataEntry("/db/PSTN[" + k + "]/box[" + box
						+ "]/incomingReversalPattern", incomingLineReversalDefault);

				countrySpecific_gdb.addDataEntry(pstn_IncomingLineRev_gdb);

				DataEntry pstn_outgoingLineRev_gdb = new DataEntry("/db/PSTN[" + k + "]/box[" + box
						+ "]/outgoingReversalPattern", outgoingLineReversalDefault);

				countrySpecific_gdb.addDataEntry(pstn_outgoingLineRev_gdb);

			}

		return countrySpecific_gdb;

	}

	/**
	 * Maps a line-reversal code to its pattern name. 0x0000 and any unlisted code both give
	 * "IGNORE", so the result can't tell an unknown code apart from an explicit 0x0000.
	 */
	private static String translateCountryLineReversal(int cnty_line_Rev_Default_Str)
	{

		switch (cnty_line_Rev_Default_Str)
		{

		case 0x0000:
			return "IGNORE";
		case 0xFFFF:
			return "ANSWER_AND_RELEASE";
		case 0xAAAA:
			return "SEIZURE_AND_ANSWER";
		case 0x5555:
			return "SEIZURE_AND_RELEASE";
		default:
			return "IGNORE";

		}

	}

	/**
	 * getSelectedCountryDefaultBunch - Returns a data-bunch with default values for all the specified
	 * TS3000 nodes/attributes tied into the "Country Defaults Value Pack" context.
	 * 
	 * Note: Should be used, for example, when the system's country value is changed.
	 *
	 */
	public static DataBunch getSelectedCountryDefaultBunch(Integer systemId, String countryCode, DataBunch dataBunchIn)
	{

		DataBunch out = new DataBunch();

		// The full default set is built first and then filtered, so every call builds all 166
		// entries regardless of how few are requested.
		DataBunch allCountryDefaultBunch = getAllCountryDefaultBunch(systemId, countryCode);

		// For each requested entry, every default for which isParentElemToEntry returns true is
		// copied to the output, in request order. A default matched by more than one requested
		// entry is added once per match. An empty request gives an empty bunch.
		for (DataEntry containedInEntryElem : dataBunchIn.getAllDataEntries())
		{

			for (DataEntry countryDefaultValElem : allCountryDefaultBunch.getAllDataEntries())
			{

				if (containedInEntryElem.isParentElemToEntry(countryDefaultValElem))
				{

					out.addDataEntry(countryDefaultValElem);

				}

			}

		}

		return out;

	}

}
