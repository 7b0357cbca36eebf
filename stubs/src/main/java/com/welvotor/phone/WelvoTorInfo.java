/*
 * Stand-in for com.welvotor.phone.WelvoTorInfo of the vendor's IP-phone configuration library: the system-wide IP-phone
 * settings and the list of phones, as IPPhoneConfigController writes them (field names are the XML tags, read back by
 * XStream).
 */
package com.welvotor.phone;

import java.util.List;

public class WelvoTorInfo
{
	private String locationProxyIP, SIPSignallingPort, tftpServer, sysName, sysPassword, DNSServer1, DNSServer2, SNTPServer;
	private String httpPort, timeZone;
	private TimeZoneInfo timeZoneInfo;
	private String country, publicIP, publicFQDN, sipExtsStartingSipPort, sipExtsStartingRtpPort;
	private List<ExtInfo> extInfos;

	public String getLocationProxyIP() { return locationProxyIP; }
	public String getSIPSignallingPort() { return SIPSignallingPort; }
	public String getTftpServer() { return tftpServer; }
	public String getDNSServer1() { return DNSServer1; }
	public String getDNSServer2() { return DNSServer2; }
	public String getSNTPServer() { return SNTPServer; }
	public String getHttpPort() { return httpPort; }
	public String getTimeZone() { return timeZone; }
	public String getCountry() { return country; }
	public String getPublicIP() { return publicIP; }
	public String getPublicFQDN() { return publicFQDN; }
	public String getSipExtsStartingSipPort() { return sipExtsStartingSipPort; }
	public String getSipExtsStartingRtpPort() { return sipExtsStartingRtpPort; }
	public List<ExtInfo> getExtInfos() { return extInfos; }
}
