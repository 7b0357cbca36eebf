/*
 * Stand-in for com.welvotor.phone.LineAppearance of the vendor's IP-phone configuration library: one line-appearance
 * key of a phone, as IPPhoneConfigController writes it (field names are the XML tags, read back by XStream).
 */
package com.welvotor.phone;

public class LineAppearance
{
	private String KeyNumber, KeyType, EntityId, FirstName, LastName;

	public String getKeyNumber() { return KeyNumber; }
	public String getKeyType() { return KeyType; }
	public String getEntityId() { return EntityId; }
	public String getFirstName() { return FirstName; }
	public String getLastName() { return LastName; }
}
