/*
 * Stand-in for com.welvotor.phone.ExtInfo of the vendor's IP-phone configuration library: one IP phone (extension),
 * as IPPhoneConfigController writes it (field names are the XML tags, read back by XStream).
 */
package com.welvotor.phone;

import java.util.List;

public class ExtInfo
{
	private String extNumber, userId, password, firstName, lastName, macAddress, phoneType, handsetId, extType, language, timeZone;
	private TimeZoneInfo timeZoneInfo;
	private String phoneDescription, extAppearanceNum;
	private Integer ExtOrder;
	private List<LineAppearance> lineAppearances;

	public String getExtNumber() { return extNumber; }
	public String getUserId() { return userId; }
	public String getPassword() { return password; }
	public String getFirstName() { return firstName; }
	public String getLastName() { return lastName; }
	public String getMacAddress() { return macAddress; }
	public String getPhoneType() { return phoneType; }
	public String getHandsetId() { return handsetId; }
	public String getExtType() { return extType; }
	public String getLanguage() { return language; }
	public String getTimeZone() { return timeZone; }
	public String getextAppearanceNum() { return extAppearanceNum; }
	public Integer getExtOrder() { return ExtOrder; }
	public List<LineAppearance> getLineAppearances() { return lineAppearances; }
}
