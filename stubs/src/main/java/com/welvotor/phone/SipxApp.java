/*
 * Stand-in for com.welvotor.phone.SipxApp of the vendor's IP-phone configuration library (its phone templates can't be
 * had here): createSipxCfg reads the WelvoTorInfo XML that IPPhoneConfigController writes and writes one provisioning
 * file per phone ("key: value" lines) into the output folder, named by the phone's MAC address (else its extension).
 */
package com.welvotor.phone;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class SipxApp
{
	public static void createSipxCfg(String configXmlFile, String outputDir) throws IOException
	{
		XStream xStream = new XStream(new DomDriver());
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { WelvoTorInfo.class, ExtInfo.class, LineAppearance.class, String.class, ArrayList.class });
		WelvoTorInfo system = (WelvoTorInfo) xStream.fromXML(new File(configXmlFile));
		new File(outputDir).mkdirs();
		if (system.getExtInfos() == null)
			return;
		for (ExtInfo ext : system.getExtInfos())
		{
			String name = ext.getMacAddress() != null && !ext.getMacAddress().isEmpty() ? ext.getMacAddress().replace(":", "") : "ext" + ext.getExtNumber();
			String proxy = "Remote".equals(ext.getExtType()) && system.getPublicIP() != null ? system.getPublicIP() : system.getLocationProxyIP();
			try (PrintWriter out = new PrintWriter(new File(outputDir, name + ".cfg"), StandardCharsets.UTF_8))
			{
				out.println("# WelvoTor IP phone " + ext.getExtNumber() + " (" + ext.getPhoneType() + ")");
				out.println("sip line1 user name: " + ext.getUserId());
				out.println("sip line1 password: " + ext.getPassword());
				out.println("sip line1 display name: " + ext.getFirstName() + " " + ext.getLastName());
				out.println("sip line1 proxy ip: " + proxy);
				out.println("sip line1 proxy port: " + system.getSIPSignallingPort());
				out.println("sip rtp port: " + system.getSipExtsStartingRtpPort());
				out.println("tftp server: " + system.getTftpServer());
				out.println("dns server1: " + system.getDNSServer1());
				out.println("dns server2: " + system.getDNSServer2());
				out.println("time server1: " + system.getSNTPServer());
				out.println("time zone name: " + (ext.getTimeZone() != null ? ext.getTimeZone() : system.getTimeZone()));
				out.println("language: " + ext.getLanguage());
				if (ext.getLineAppearances() != null)
					for (LineAppearance key : ext.getLineAppearances())
						out.println("prgkey" + key.getKeyNumber() + ": " + key.getKeyType() + " " + key.getEntityId() + " "
							+ key.getFirstName() + " " + key.getLastName());
			}
		}
	}
}
