/*
 * Stand-in for the time-zone part of the vendor's IP-phone configuration library com.welvotor.phone: the
 * <timeZoneInfo> element that IPPhoneConfigController writes under WelvoTorInfo and ExtInfo (read back by XStream).
 */
package com.welvotor.phone;

public class TimeZoneInfo
{
	private String bias, standardBias, daylightBias;
	private String dstStartDayOfWeek, dstStartMonth, dstStartTime, dstStartWeek;
	private String dstEndDayOfWeek, dstEndMonth, dstEndTime, dstEndWeek;
}
