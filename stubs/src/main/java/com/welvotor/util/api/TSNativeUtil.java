/*
 * Stand-in for the vendor's Windows-only native helper com.welvotor.util.api.TSNativeUtil (Outlook mail and registry
 * look-ups), which no package registry serves. This machine is not Windows: as the real library does there, no mail
 * is sent (false) and no registry value is found (null).
 */
package com.welvotor.util.api;

public class TSNativeUtil
{
	public static boolean sendOutlookMail(String to, String cc, String bcc, String subject, String attachmentPath, String body)
	{
		return false;
	}

	public static String getRegValue(String regPath)
	{
		return null;
	}
}
