/*
 * Stand-in for the country table of the native TSCommAPI library (TSSystemBuilder.h) behind the native lookups of
 * com.welvotor.comm.api.TSCountryInformation (see CommApi). Countries are keyed by dialling code; a field is named as
 * its getter without "getCountry"; lists are comma-separated times in ms, whose "_total" is their length.
 * Regions are "id|suffix|name"; a region's countries are those whose Regions field lists it.
 */
package com.welvotor.stub;

import com.welvotor.comm.api.TSCountryInformation;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

final class Countries
{
	private static final String[] REGIONS = { "1|US|US", "2|AU|AUSTRALIA" };

	private static final String[] TABLE = {
		"code=1;Name=USA;Shortname=US;Regions=1;CountryAllowed=true;CoeffTable=FCC;EmergenceNum=911;HuntGroup9=9;"
			+ "COImpedence=0;nDefTimeZoneIndex=35;IsLineReversalActive=false;Incoming_Line_Rev_Default=0;"
			+ "Outgoing_Line_Rev_Default=0;DTMF_ON=30,40,50,60,70;DTMF_ON_default_idx=2;DTMF_OFF=30,40,50,60,70;"
			+ "DTMF_OFF_default_idx=2;Flash_Min=50,100,150,200;Flash_Min_default_idx=1;Flash_Max=600,800,1000,1200;"
			+ "Flash_Max_default_idx=2;Flash_Trans=100,300,500,600,700,900;Flash_Trans_default_idx=3;"
			+ "Disconnect_Clear=100,200,300,400,500,600,800;Disconnect_Clear_default_idx=5;Carriers=",
		"code=61;Name=AUSTRALIA;Shortname=AU;Regions=2;CountryAllowed=true;CoeffTable=TS002;EmergenceNum=000,112;"
			+ "HuntGroup9=0;COImpedence=1;nDefTimeZoneIndex=255;IsLineReversalActive=true;Incoming_Line_Rev_Default=0xAAAA;"
			+ "Outgoing_Line_Rev_Default=0x5555;DTMF_ON=40,50,60,70,80;DTMF_ON_default_idx=1;DTMF_OFF=40,50,60,70,80;"
			+ "DTMF_OFF_default_idx=1;Flash_Min=50,80,100;Flash_Min_default_idx=1;Flash_Max=130,300,500;"
			+ "Flash_Max_default_idx=0;Flash_Trans=100,300;Flash_Trans_default_idx=0;"
			+ "Disconnect_Clear=100,200,300,400,500,600,800;Disconnect_Clear_default_idx=3;Carriers=",
		"code=64;Name=NEW_ZEALAND;Shortname=NZ;Regions=2;CountryAllowed=true;CoeffTable=PTC200;EmergenceNum=111;"
			+ "HuntGroup9=1;COImpedence=1;nDefTimeZoneIndex=290;IsLineReversalActive=false;Incoming_Line_Rev_Default=0;"
			+ "Outgoing_Line_Rev_Default=0;DTMF_ON=40,50,60,70,80;DTMF_ON_default_idx=1;DTMF_OFF=40,50,60,70,80;"
			+ "DTMF_OFF_default_idx=1;Flash_Min=50,80,100;Flash_Min_default_idx=1;Flash_Max=130,300,500;"
			+ "Flash_Max_default_idx=0;Flash_Trans=100,300;Flash_Trans_default_idx=0;"
			+ "Disconnect_Clear=100,200,300,400,500,600,800;Disconnect_Clear_default_idx=3;Carriers=" };

	private static final Map<Integer, Map<String, String>> countries = new LinkedHashMap<>();

	static
	{
		for (String row : TABLE)
		{
			Map<String, String> fields = new HashMap<>();
			for (String field : row.split(";"))
				fields.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
			countries.put(Integer.valueOf(fields.get("code")), fields);
		}
	}

	/** The answer of TSCountryInformation's native method of that name for arg (a dialling code, region id or region name). */
	static Object lookup(String method, Object arg) throws NoSuchMethodException
	{
		if (method.equals("getDefaultCountryCodeForRegion"))
		{
			for (String region : REGIONS)
				for (String name : region.substring(region.indexOf('|') + 1).split("\\|"))
					if (name.equalsIgnoreCase((String) arg))
						return countriesOf(region.split("\\|")[0]).split(",")[0];
			return null;
		}
		if (method.equals("getCountiesForRegion"))
			return countriesOf(arg.toString());
		Map<String, String> c = countries.get(arg);
		if (c == null)
			return null;
		String key = method.replaceFirst("^get(Country)?", ""), value;
		if (method.equals("getRegionSuffixFromCountry"))
			value = REGIONS[Integer.parseInt(c.get("Regions").split(",")[0]) - 1].split("\\|")[1];
		else if (method.equals("getRegionsForCountry"))
			value = c.get("Regions");
		else if (key.equals("nEmergenceNum") || key.endsWith("_total"))
			value = String.valueOf(c.get(key.equals("nEmergenceNum") ? "EmergenceNum" : key.replace("_total", "")).split(",").length);
		else
			value = c.get(key);
		Class<?> type = TSCountryInformation.class.getDeclaredMethod(method, int.class).getReturnType();
		return type == int.class ? Integer.decode(value) : type == boolean.class ? Boolean.valueOf(value) : value;
	}

	private static String countriesOf(String region)
	{
		StringJoiner codes = new StringJoiner(",");
		countries.forEach((code, c) -> {
			if (("," + c.get("Regions") + ",").contains("," + region + ","))
				codes.add(code.toString());
		});
		return codes.toString();
	}
}
