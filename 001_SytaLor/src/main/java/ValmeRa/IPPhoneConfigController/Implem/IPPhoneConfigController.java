/*
 * Builds the phone configuration XML from system data read through the TS access controller,
 * packages and uploads it, and decides which phones to reboot after a change. prepareXMLConfig
 * sends one bulk GET_DATA command and then one command per qualifying extension. It fills lookup
 * tables that turn line-appearance keys into display names, and writes a tree of
 * IPPhoneConfigElement nodes to a file. rebootIpPhones reads the previous and the new XML with a
 * restricted XStream and compares the global fields first, then each extension. It reboots every
 * phone when globals changed, a reboot was forced or the comparison failed, and otherwise only the
 * changed extensions.
 */
package ValmeRa.IPPhoneConfigController.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Interf.FileLoaderProgressIndication;

import ValmeRa.FrameworkHelperUtilities.Implem.LZWCompression;
import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import Utils.PropertiesUtils;

import com.welvotor.phone.ExtInfo;
import com.welvotor.phone.LineAppearance;
import com.welvotor.phone.SipxApp;
import com.welvotor.phone.WelvoTorInfo;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * Instances keep state between calls. The four name tables are rebuilt by each prepareXMLConfig
 * run and read by the key-name lookups. forceReboot is set through setForceReboot and cleared by
 * the next rebootIpPhones.
 */
public class IPPhoneConfigController implements IPPhoneConfigController_IF
{
	/**
	 * Layout limits used by every loop and key format: up to four boxes, each with 16 extensions,
	 * 24 VoIP numbers and 8 PSTN lines, and 32 queue slots per extension. The VoIP index
	 * box*24+voip therefore runs from 0 to 95.
	 */
	private static final int EXT_PER_BOX = 16;
	private static final int VOIP_PER_BOX = 24;
	private static final int PSTN_PER_BOX = 8;
	private static final int QUEUE_PER_EXT = 32;
	private static final int NUM_BOXES = 4;
	private static final int RESERVED_KEY_INDEX_VALUE = 2048;
	/**
	 * Display-name tables keyed by a line-appearance raw value such as "e123", "c23", "v029-07" or
	 * "q123-05". The name tables are read first; the key tables hold resource-bundle keys that are
	 * translated only when no direct name exists.
	 */
	private HashMap<String, String> firstNameHash;
	private HashMap<String, String> lastNameHash;
	private HashMap<String, String> firstKeyHash;
	private HashMap<String, String> lastKeyHash;
	/**
	 * When true, the next rebootIpPhones skips the comparison and reboots every phone, then resets
	 * this flag.
	 */
	private boolean forceReboot = false;


	private static Logger logger = Logger.getLogger(IPPhoneConfigController.class.getName());

	/**
	 * Returns how many programmable keys a phone model occupies before the line-appearance keys.
	 * Two specific model strings give 2, and any other value or null gives 0. The result shifts
	 * every KeyNumber written by prepareXMLConfig and is also written as extAppearanceNum.
	 */
	public static int getNumberOfReservedKeys(String phoneType)
	{
		if (phoneType == null)
		{
			return 0;
		}
		if (phoneType.compareTo("Polycom601") == 0 || phoneType.compareTo("Polycom650") == 0)
		{
			return 2;
		}
		return 0;
	}

	@Override
	public void setForceReboot(boolean force)
	{
		forceReboot = force;
	}

	/**
	 * Runs prepareXMLConfig with no session, so no data is fetched and the written file holds only
	 * the empty top element; any exception is swallowed.
	 */
	public static void main(String[] args)
	{
		try
		{
			new IPPhoneConfigController().prepareXMLConfig(null, "c:\\test.xml", null);
		}
		catch (Exception e) { }
	}

	/**
	 * Applies escapeFilter to this element's value and then, depth-first, to every descendant, so
	 * the whole subtree ends up escaped; a null value becomes an empty string.
	 */
	private void checkEscapeFilter(IPPhoneConfigElement element)
	{
		element.setValue(escapeFilter(element.getValue()));
		for (IPPhoneConfigElement child : element.getChildren())
		{
			checkEscapeFilter(child);
		}
	}

	// Extensions 9..16 of a box are numbered in the range of box + 4
	private String getExtensionNumber(int box, int ext)
	{
		// Builds a three-character number from "1", a box digit and a slot digit. Box 2, ext 3
		// gives "123", and box 2, ext 11 gives "1"+6+3 = "163". Boxes 1 to 4 use box digits 1 to
		// 8, so numbers do not collide across boxes.
		if (ext > 8)
		{
			return "1" + (box + 4) + (ext - 8);
		}
		return "1" + box + ext;
	}

	/**
	 * Sends its own GET_DATA command for just this extension's phoneType and maps the value
	 * through getNumberOfReservedKeys; box and ext are 1-based. A missing entry yields 0, and a
	 * failing command propagates to prepareXMLConfig.
	 */
	private int getReservedKeys(Integer sessionId, int box, int ext) throws Exception
	{
		TSAccessController_IF tsAccess = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
		ArrayList nameObjArray = new ArrayList();
		DataBunch dataBunch = new DataBunch();
		dataBunch.addDataEntry(new DataEntry("/db/localExt[" + ext + "]/box[" + box + "]/phoneType"));
		NameObj nameObj = new NameObj("Get Phone Type", dataBunch);
		nameObjArray.add(nameObj);
		Command getCommand = new Command(sessionId, "GET_DATA", nameObjArray);
		tsAccess.executeCommand(sessionId, getCommand);

		// The output is found by the same NameObj name used when the command was built.
		dataBunch = (DataBunch) (getCommand.getOutputByName("Get Phone Type").getObject());
		DataEntry phoneTypeDataEntry = dataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + ext + "]/box[" + box + "]/phoneType"));
		if (phoneTypeDataEntry == null || getNumberOfReservedKeys(phoneTypeDataEntry.getValue()) == 0)
		{
			return 0;
		}
		else
		{
			return getNumberOfReservedKeys(phoneTypeDataEntry.getValue());
		}
	}

	@Override
	public void prepareXMLConfig(Integer sessionId, String configFilename, FileLoaderProgressIndication fileLoaderProgressIndication) throws Exception
	{
		// Stays null when sessionId is null. Every data-driven section below is then skipped and
		// only the empty top element is written.
		Command getSipxCommand = null;
		// Decides which boxes contribute extInfos entries; a box without an operState entry stays
		// false.
		boolean inService[] = new boolean[NUM_BOXES];
		TSAccessController_IF tsAccess = EvnoVel_2.getFwImplObj().getTSAccessController_IF();

		logger.fine("prepareXMLConfig(" + sessionId + "," + configFilename + ")");
		// The tables are replaced on every run, so names from an earlier configuration cannot
		// carry into this one.
		firstNameHash = new HashMap<String, String>();
		lastNameHash = new HashMap<String, String>();
		firstKeyHash = new HashMap<String, String>();
		lastKeyHash = new HashMap<String, String>();
		// Counts the extensions seen so far for each MAC address; the running count becomes each
		// extension's ExtOrder.
		HashMap<String, Integer> macHash = new HashMap<String, Integer>();

		ResourceBundle enResourceBundle, frResourceBundle, esResourceBundle, currentResourceBundle = null;

		// Bundles for the three prompt languages are loaded once per run. Each extension picks one
		// by its promptLang and uses it to translate key-table entries.
		enResourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix", new Locale("en", "US"));
		frResourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix", new Locale("fr"));
		esResourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix", new Locale("es"));

		// Pre-registers every queue key for all 64 extensions, even without a session. For box 1,
		// ext 2, queue 5 the key is String.format("q%s-%02d", "112", 5) = "q112-05". Its
		// first-name key is "QUEUE", translated later, and its last name is "112".
		for (int box = 0; box < NUM_BOXES; ++box)
		{
			for (int localExt = 0; localExt < EXT_PER_BOX; ++localExt)
			{
				for (int qNum = 0; qNum < QUEUE_PER_EXT; ++qNum)
				{
					String key = String.format("q%s-%02d", getExtensionNumber(box + 1, localExt + 1), qNum);
					firstKeyHash.put(key, "QUEUE");
					lastNameHash.put(key, getExtensionNumber(box + 1, localExt + 1));
				}
			}
		}

		// Holds, per box, the number of analog trunks on earlier boxes, so PSTN line labels keep
		// counting across boxes.
		int trunkCount[] = new int[NUM_BOXES];

		if (sessionId != null)
		{
			// A single GET_DATA command collects the system-wide values plus the per-box, per-line
			// and per-extension entries. Every read below looks entries up by path in its one
			// output bunch.
			ArrayList nameObjArray = new ArrayList();
			DataBunch dataBunch = new DataBunch();
			dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/proxy"));
			for (int box = 0; box < NUM_BOXES; ++box)
			{
				dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/box[" + (box + 1) + "]/ipAddress"));
				dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (box + 1) + "]/analogTrunks"));
				dataBunch.addDataEntry(new DataEntry("/db/platform/box[" + (box + 1) + "]/operState"));
			}
			dataBunch.addDataEntry(new DataEntry("/db/System/httpPort"));
			dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/preferredDNS"));
			dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/alternateDNS"));
			dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/wanIPAddress"));
			dataBunch.addDataEntry(new DataEntry("/db/System/ipConfig/wanIpFQDN"));
			dataBunch.addDataEntry(new DataEntry("/db/System/time/timeZone"));
			dataBunch.addDataEntry(new DataEntry("/db/System/time/ntpServer"));
			dataBunch.addDataEntry(new DataEntry("/db/System/name"));
			dataBunch.addDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
			dataBunch.addDataEntry(new DataEntry("/db/VoIP/sys/trunkRtpPort"));
			dataBunch.addDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));
			dataBunch.addDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));
			for (int box = 0; box < NUM_BOXES; ++box)
			{
				for (int pstnNum = 0; pstnNum < PSTN_PER_BOX; ++pstnNum)
				{
					dataBunch.addDataEntry(new DataEntry("/db/PSTN[" + (pstnNum + 1) + "]/box[" + (box + 1) + "]/dist[1]/number"));
				}
				for (int voipNum = 0; voipNum < VOIP_PER_BOX; ++voipNum)
				{
					dataBunch.addDataEntry(new DataEntry("/db/VoIP/number[" + (voipNum + 1) + "]/box[" + (box + 1) + "]/digits"));
				}
			}
			for (int box = 0; box < NUM_BOXES; ++box)
			{
				for (int ext = 0; ext < EXT_PER_BOX; ++ext)
				{
					dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/lastName"));
					dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/firstName"));
					dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/extType"));
					dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/phoneType"));
					dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/handsetID"));
					dataBunch.addDataEntry(new DataEntry("/db/localVM[" + (ext + 1) + "]/box[" + (box + 1) + "]/activationType"));
				}
			}
			NameObj nameObjSipx = new NameObj("Get SipX Data", dataBunch);
			nameObjArray.add(nameObjSipx);

			getSipxCommand = new Command(sessionId, "GET_DATA", nameObjArray);
			tsAccess.executeCommand(sessionId, getSipxCommand);
		}

		IPPhoneConfigElement topElement = new IPPhoneConfigElement("com.welvotor.phone.WelvoTorInfo");
		String proxy = null;
		DataEntry proxyDE;
		int parsedProxy = 0;
		int totalTrunks = 0;

		if (getSipxCommand != null)
		{
			DataEntry dataEntry;

			DataBunch getProxyDataBunch = (DataBunch) (getSipxCommand.getOutputByName("Get SipX Data").getObject());

			for (int box = 0; box < NUM_BOXES; ++box)
			{
				// A box counts as in service only when its operState is exactly IN_SERVICE.
				dataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/platform/box[" + (box + 1) + "]/operState"));
				if (dataEntry != null)
				{
					inService[box] = dataEntry.getValue().equals("IN_SERVICE");
				}
			}
			for (int box = 0; box < NUM_BOXES; ++box)
			{
				dataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/platform/box[" + (box + 1) + "]/analogTrunks"));
				if (dataEntry != null)
				{
					try
					{
						// The offset is recorded before this box's count is added: with boxes
						// reporting 4 and 4 trunks, trunkCount becomes 0 and 4. A non-numeric
						// value resets this box's offset to 0 and adds nothing, and a missing
						// entry leaves the offset at 0.
						trunkCount[box] = totalTrunks;
						totalTrunks += Integer.parseInt(dataEntry.getValue());
					}
					catch (Exception e)
					{
						trunkCount[box] = 0;
					}
				}

				for (int pstnNum = 0; pstnNum < PSTN_PER_BOX; ++pstnNum)
				{
					DataEntry pstnDataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/PSTN[" + (pstnNum + 1) + "]/box[" + (box + 1) + "]/dist[1]/number"));

					if (pstnDataEntry != null && pstnDataEntry.getValue() != null && pstnDataEntry.getValue().length() > 0)
					{
						firstNameHash.put("c" + (box + 1) + (pstnNum + 1), pstnDataEntry.getValue());
						lastNameHash.put("c" + (box + 1) + (pstnNum + 1), "");
					}
					else
					{
						firstKeyHash.put("c" + (box + 1) + (pstnNum + 1), "LINE" + (trunkCount[box] + pstnNum + 1));
						lastNameHash.put("c" + (box + 1) + (pstnNum + 1), "");
					}
				}
				for (int voipNum = 0; voipNum < VOIP_PER_BOX; ++voipNum)
				{
					DataEntry voipDataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/VoIP/number[" + (voipNum + 1) + "]/box[" + (box + 1) + "]/digits"));

					// Each number is registered under both the three-digit and two-digit index
					// forms, so raw values in either form resolve. Box 2, number 6 gives index
					// 1*24+5 = 29 and keys "v029-07" and "v29-07". A number with digits fills 96
					// queue suffixes with those digits and an empty last name. An empty one fills
					// 32 suffixes with "xxx" and "VoIP".
					if (voipDataEntry != null && voipDataEntry.getValue() != null && voipDataEntry.getValue().length() > 0)
					{
						for (int queueNum = 0; queueNum < (VOIP_PER_BOX * NUM_BOXES); ++queueNum)
						{
							String key = String.format("v%03d-%02d", (box * VOIP_PER_BOX) + voipNum, queueNum);
							firstNameHash.put(key, voipDataEntry.getValue());
							lastNameHash.put(key, "");

							key = String.format("v%02d-%02d", (box * VOIP_PER_BOX) + voipNum, queueNum);
							firstNameHash.put(key, voipDataEntry.getValue());
							lastNameHash.put(key, "");
						}
					}
					else
					{
						for (int queueNum = 0; queueNum < QUEUE_PER_EXT; ++queueNum)
						{
							String key = String.format("v%03d-%02d", (box * VOIP_PER_BOX) + voipNum, queueNum);
							firstNameHash.put(key, "xxx");
							lastNameHash.put(key, "VoIP");

							key = String.format("v%02d-%02d", (box * VOIP_PER_BOX) + voipNum, queueNum);
							firstNameHash.put(key, "xxx");
							lastNameHash.put(key, "VoIP");
						}
					}
				}
			}

			proxyDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/proxy"));
			if (proxyDE != null)
			{
				proxy = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/proxy")).getValue();
			}

			// The proxy setting names one box as UNIT_1 to UNIT_4, and that index selects which
			// box IP address is published as both locationProxyIP and tftpServer. Any other value
			// leaves parsedProxy at 0, and both elements are omitted.
			if (proxy != null)
			{
				if (proxy.compareTo("UNIT_1") == 0)
				{
					parsedProxy = 1;
				}
				else if (proxy.compareTo("UNIT_2") == 0)
				{
					parsedProxy = 2;
				}
				else if (proxy.compareTo("UNIT_3") == 0)
				{
					parsedProxy = 3;
				}
				else if (proxy.compareTo("UNIT_4") == 0)
				{
					parsedProxy = 4;
				}
			}

			{
				if (parsedProxy > 0 && parsedProxy <= 4)
				{
					DataEntry ipEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/box[" + parsedProxy + "]/ipAddress"));

					if (ipEntry != null)
					{
						topElement.addChild(new IPPhoneConfigElement("locationProxyIP", ipEntry.getValue()));
					}
				}
			}

			// The trunk SIP port is published as SIPSignallingPort; areGlobalParamsChanged
			// compares it, so a change here reboots all phones.
			DataEntry trunkSipXDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
			if (trunkSipXDE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("SIPSignallingPort", trunkSipXDE.getValue()));
			}

			if (parsedProxy > 0 && parsedProxy <= 4)
			{
				DataEntry ipEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/box[" + parsedProxy + "]/ipAddress"));

				if (ipEntry != null)
				{
					topElement.addChild(new IPPhoneConfigElement("tftpServer", ipEntry.getValue()));
				}
			}

			DataEntry nameDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/name"));
			if (nameDE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("sysName", nameDE.getValue()));
			}

			topElement.addChild(new IPPhoneConfigElement("sysPassword", "SYS_PASSWORD_PLACEHOLDER"));

			DataEntry dns1DE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/preferredDNS"));
			if (dns1DE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("DNSServer1", dns1DE.getValue()));
			}

			DataEntry dns2DE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/alternateDNS"));
			if (dns2DE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("DNSServer2", dns2DE.getValue()));
			}

			DataEntry ntpDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/time/ntpServer"));
			if (ntpDE != null)
			{
				// An empty NTP setting is replaced by a fixed default host; a missing entry omits
				// SNTPServer altogether.
				topElement.addChild(new IPPhoneConfigElement("SNTPServer", ntpDE.getValue().length() == 0 ? "pool.ntp.org" : ntpDE.getValue()));
			}

			DataEntry httpDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/httpPort"));
			// httpPort is always present and falls back to 80 when the entry is missing.
			if (httpDE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("httpPort", httpDE.getValue()));
			}
			else
			{
				topElement.addChild(new IPPhoneConfigElement("httpPort", "80"));
			}

			// A zone name that TimeZoneLibrary does not resolve omits both timeZone and
			// timeZoneInfo. The dstStart fields come from the DST getters and the dstEnd fields
			// from the STD getters.
			DataEntry timeZoneDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/time/timeZone"));
			if (timeZoneDE != null)
			{
				String timeZoneName = timeZoneDE.getValue();

				if (timeZoneName != null)
				{
					TimeZoneLibrary timeZone = TimeZoneLibrary.GetTimeZone(timeZoneName);

					if (timeZone != null)
					{
						topElement.addChild(new IPPhoneConfigElement("timeZone", timeZone.getSipXName()));

						IPPhoneConfigElement tzInfo = new IPPhoneConfigElement("timeZoneInfo");
						topElement.addChild(tzInfo);

						tzInfo.addChild(new IPPhoneConfigElement("bias", timeZone.getBias()));
						tzInfo.addChild(new IPPhoneConfigElement("standardBias", "" + timeZone.getStandardBias()));
						tzInfo.addChild(new IPPhoneConfigElement("daylightBias", "" + timeZone.getDaylightBias()));

						tzInfo.addChild(new IPPhoneConfigElement("dstStartDayOfWeek", "" + timeZone.getDSTDayofWeek()));
						tzInfo.addChild(new IPPhoneConfigElement("dstStartMonth", "" + timeZone.getDSTMonth()));
						tzInfo.addChild(new IPPhoneConfigElement("dstStartTime", "" + timeZone.getDSTTime()));
						tzInfo.addChild(new IPPhoneConfigElement("dstStartWeek", "" + timeZone.getDSTWeek()));

						tzInfo.addChild(new IPPhoneConfigElement("dstEndDayOfWeek", "" + timeZone.getSTDDayofWeek()));
						tzInfo.addChild(new IPPhoneConfigElement("dstEndMonth", "" + timeZone.getSTDMonth()));
						tzInfo.addChild(new IPPhoneConfigElement("dstEndTime", "" + timeZone.getSTDTime()));
						tzInfo.addChild(new IPPhoneConfigElement("dstEndWeek", "" + timeZone.getSTDWeek()));
					}
				}
			}

			topElement.addChild(new IPPhoneConfigElement("country", "US"));

			DataEntry publicIPDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/wanIPAddress"));
			if (publicIPDE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("publicIP", publicIPDE.getValue()));
			}

			DataEntry publicFQDNDE = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/System/ipConfig/wanIpFQDN"));
			if (publicFQDNDE != null)
			{
				topElement.addChild(new IPPhoneConfigElement("publicFQDN", publicFQDNDE.getValue()));
			}

			DataEntry extSipPort = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));
			if (extSipPort != null)
			{
				topElement.addChild(new IPPhoneConfigElement("sipExtsStartingSipPort", extSipPort.getValue()));
			}

			DataEntry extRtpPort = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));
			if (extRtpPort != null)
			{
				topElement.addChild(new IPPhoneConfigElement("sipExtsStartingRtpPort", extRtpPort.getValue()));
			}

			// Registers "e"+number names for every extension, whether or not its box is in
			// service. A blank first name falls back to the extension number and a blank last name
			// to "", so "e123" with no names shows "123" and "".
			for (int box = 0; box < NUM_BOXES; ++box)
			{
				for (int ext = 0; ext < EXT_PER_BOX; ++ext)
				{
					DataEntry dataEntry1 = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/firstName"));
					if (dataEntry1 != null && dataEntry1.getValue() != null && dataEntry1.getValue().length() > 0)
					{
						firstNameHash.put("e" + getExtensionNumber(box + 1, ext + 1), dataEntry1.getValue());
					}
					else
					{
						firstNameHash.put("e" + getExtensionNumber(box + 1, ext + 1), getExtensionNumber(box + 1, ext + 1));
					}

					DataEntry dataEntry2 = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/lastName"));
					if (dataEntry2 != null && dataEntry2.getValue() != null && dataEntry2.getValue().length() > 0)
					{
						lastNameHash.put("e" + getExtensionNumber(box + 1, ext + 1), dataEntry2.getValue());
					}
					else
					{
						lastNameHash.put("e" + getExtensionNumber(box + 1, ext + 1), "");
					}
				}
			}

			IPPhoneConfigElement extInfos = new IPPhoneConfigElement("extInfos");
			topElement.addChild(extInfos);

			for (int box = 0; box < NUM_BOXES; ++box)
			{
				// Only extensions on in-service boxes whose voicemail activation is not
				// LEXT_DISABLED_VMTYPE_DISABLED are considered; a missing activation entry counts
				// as enabled.
				if (inService[box])
				{
					for (int ext = 0; ext < EXT_PER_BOX; ++ext)
					{
						DataEntry vmEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localVM[" + (ext + 1) + "]/box[" + (box + 1) + "]/activationType"));
						if (vmEntry == null || !vmEntry.getValue().equals("LEXT_DISABLED_VMTYPE_DISABLED"))
						{
							IPPhoneConfigElement extInfo = null;
							IPPhoneConfigElement tzInfo;
							IPPhoneConfigElement lineAppearances;
							int keyNumber;
							String[] fields;
							String entityIdContainer;
							int appearKeysNum;
							// poe is this extension's position among those sharing its MAC.
							// useType becomes 1 only for external extensions and gates the
							// per-extension time zone.
							int poe = 0;
							int useType = 0;

							{
								DataBunch getRemoteExtDataBunch = null;
								DataEntry tzDataEntry;

								dataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/phoneType"));
								String phoneType = null;
								if (dataEntry != null)
								{
									phoneType = dataEntry.getValue();
								}

								dataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/handsetID"));
								String handSetID = null;
								if (dataEntry != null)
								{
									handSetID = dataEntry.getValue();
								}

								dataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/extType"));
								String extType = null;
								if (dataEntry != null)
								{
									extType = dataEntry.getValue();
								}

								// Only IP extensions whose phone type is neither of the two
								// excluded types get an ExtInfo. Each one costs an extra GET_DATA
								// command for credentials, MAC, time zone, location, prompt
								// language and 64 line-appearance raw values.
								if (extType != null && phoneType != null && extType.compareTo("IPEXT") == 0 && phoneType.compareTo("IPOTHER") != 0 && phoneType.compareTo("CPATH-EYEBEAM") != 0)
								{
									DataBunch dataBunch = new DataBunch();
									ArrayList nameObjArray = new ArrayList();
									dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/sipUsername"));
									dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/sipPassword"));
									dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/macAddress"));
									dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/timeZone"));
									dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/location"));
									dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/promptLang"));
									for (int key = 0; key < 64; ++key)
									{
										dataBunch.addDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/lineAppearanceKey[" + (key + 1) + "]/rawValue"));
									}
									NameObj nameObj = new NameObj("Get Extension SipX Data", dataBunch);
									nameObjArray.add(nameObj);

									Command getCommand = new Command(sessionId, "GET_DATA", nameObjArray);
									tsAccess.executeCommand(sessionId, getCommand);
									getRemoteExtDataBunch = (DataBunch) (getCommand.getOutputByName("Get Extension SipX Data").getObject());
									extInfo = new IPPhoneConfigElement("com.welvotor.phone.ExtInfo");
									extInfos.addChild(extInfo);

									// areSipExtsChanged matches old and new configurations by this
									// extension number.
									extInfo.addChild(new IPPhoneConfigElement("extNumber", getExtensionNumber(box + 1, ext + 1)));

									DataEntry dataEntry1 = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/sipUsername"));
									if (dataEntry1 != null)
									{
										extInfo.addChild(new IPPhoneConfigElement("userId", dataEntry1.getValue()));
									}

									DataEntry dataEntry2 = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/sipPassword"));
									if (dataEntry2 != null)
									{
										extInfo.addChild(new IPPhoneConfigElement("password", dataEntry2.getValue()));
									}

									// Names are taken from the bulk bunch, not the per-extension
									// one, and are written as stored, even when empty, unlike the
									// e-key fallback above.
									DataEntry firstNameDataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/firstName"));
									if (firstNameDataEntry != null)
									{
										extInfo.addChild(new IPPhoneConfigElement("firstName", firstNameDataEntry.getValue()));
									}

									DataEntry lastNameDataEntry = getProxyDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/lastName"));
									if (lastNameDataEntry != null)
									{
										extInfo.addChild(new IPPhoneConfigElement("lastName", lastNameDataEntry.getValue()));
									}

									DataEntry macDataEntry = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/macAddress"));
									if (macDataEntry != null)
									{
										extInfo.addChild(new IPPhoneConfigElement("macAddress", macDataEntry.getValue()));

										// The first extension with a given MAC gets 1, the next
										// with the same MAC 2, and so on in box-then-extension
										// order. An extension without a MAC entry keeps poe 0.
										Integer value = macHash.get(macDataEntry.getValue());
										if (value == null)
										{
											macHash.put(macDataEntry.getValue(), new Integer(1));
											poe = 1;
										}
										else
										{
											macHash.put(macDataEntry.getValue(), new Integer(value + 1));
											poe = value + 1;
										}
									}

									// The phone type code is translated to display text through
									// the Phoenix properties resource.
									String phoneTypeInfo = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(phoneType);
									extInfo.addChild(new IPPhoneConfigElement("phoneType", phoneTypeInfo));

									if (!handSetID.equals("HANDSET_ID_NOT_CONFIGURED"))
									{
										extInfo.addChild(new IPPhoneConfigElement("handsetId", handSetID));
									}

									dataEntry1 = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/location"));
									if (dataEntry1 != null && dataEntry1.getValue() != null)
									{
										// LOC_EXTERNAL maps to Remote and sets useType.
										// LOC_INTERNAL and any other value map to Local, and a
										// missing location omits extType.
										if (dataEntry1.getValue().compareTo("LOC_INTERNAL") == 0)
										{
											extInfo.addChild(new IPPhoneConfigElement("extType", "Local"));
										}
										else if (dataEntry1.getValue().compareTo("LOC_EXTERNAL") == 0)
										{
											extInfo.addChild(new IPPhoneConfigElement("extType", "Remote"));
											useType = 1;
										}
										else
										{
											extInfo.addChild(new IPPhoneConfigElement("extType", "Local"));
										}
									}

									dataEntry1 = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/promptLang"));

									if (dataEntry1 != null && dataEntry1.getValue() != null)
									{
										// Selects the bundle used to translate this extension's
										// key names; any code other than the French or Spanish one
										// means English. The choice stays in
										// currentResourceBundle, so an extension without a
										// promptLang entry reuses the previous extension's bundle.
										if (dataEntry1.getValue().compareTo("PROMPT_NE_FR") == 0)
										{
											currentResourceBundle = frResourceBundle;
											extInfo.addChild(new IPPhoneConfigElement("language", "French"));
										}
										else if (dataEntry1.getValue().compareTo("PROMPT_MX_ES") == 0)
										{
											currentResourceBundle = esResourceBundle;
											extInfo.addChild(new IPPhoneConfigElement("language", "Spanish"));
										}
										else
										{
											currentResourceBundle = enResourceBundle;
											extInfo.addChild(new IPPhoneConfigElement("language", "English"));
										}
									}

									// Only remote extensions carry their own time zone, using the
									// same field layout as the system-wide timeZoneInfo.
									if (useType == 1)
									{
										tzDataEntry = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/timeZone"));
										if (tzDataEntry != null)
										{
											String timeZoneName = tzDataEntry.getValue();

											if (timeZoneName != null)
											{
												TimeZoneLibrary timeZone = TimeZoneLibrary.GetTimeZone(timeZoneName);

												if (timeZone != null)
												{
													extInfo.addChild(new IPPhoneConfigElement("timeZone", timeZone.getSipXName()));

													tzInfo = new IPPhoneConfigElement("timeZoneInfo");
													extInfo.addChild(tzInfo);

													tzInfo.addChild(new IPPhoneConfigElement("bias", timeZone.getBias()));
													tzInfo.addChild(new IPPhoneConfigElement("standardBias", "" + timeZone.getStandardBias()));
													tzInfo.addChild(new IPPhoneConfigElement("daylightBias", "" + timeZone.getDaylightBias()));

													tzInfo.addChild(new IPPhoneConfigElement("dstStartDayOfWeek", "" + timeZone.getDSTDayofWeek()));
													tzInfo.addChild(new IPPhoneConfigElement("dstStartMonth", "" + timeZone.getDSTMonth()));
													tzInfo.addChild(new IPPhoneConfigElement("dstStartTime", "" + timeZone.getDSTTime()));
													tzInfo.addChild(new IPPhoneConfigElement("dstStartWeek", "" + timeZone.getDSTWeek()));

													tzInfo.addChild(new IPPhoneConfigElement("dstEndDayOfWeek", "" + timeZone.getSTDDayofWeek()));
													tzInfo.addChild(new IPPhoneConfigElement("dstEndMonth", "" + timeZone.getSTDMonth()));
													tzInfo.addChild(new IPPhoneConfigElement("dstEndTime", "" + timeZone.getSTDTime()));
													tzInfo.addChild(new IPPhoneConfigElement("dstEndWeek", "" + timeZone.getSTDWeek()));
												}
											}
										}
									}

									IPPhoneConfigElement phoneDescription = new IPPhoneConfigElement("phoneDescription");
									extInfo.addChild(phoneDescription);
									// Created lazily, so an extension with no usable key gets no
									// lineAppearances element at all.
									lineAppearances = null;
									// key numbers are shifted by the keys the phone model reserves
									appearKeysNum = getReservedKeys(sessionId, box + 1, ext + 1);
									for (keyNumber = 0; keyNumber < 64; ++keyNumber)
									{
										dataEntry1 = getRemoteExtDataBunch.findMatchingDataEntry(new DataEntry("/db/localExt[" + (ext + 1) + "]/box[" + (box + 1) + "]/lineAppearanceKey[" + (keyNumber + 1) + "]/rawValue"));
										// skip missing or empty keys and keys starting with 'R'
										if (dataEntry1 != null && dataEntry1.getValue() != null && dataEntry1.getValue().length() != 0 && dataEntry1.getValue().charAt(0) != 'R' && dataEntry1.getValue().charAt(0) != 'r')
										{
											if (lineAppearances == null)
											{
												lineAppearances = new IPPhoneConfigElement("lineAppearances");
											}

											IPPhoneConfigElement lineAppearance = new IPPhoneConfigElement("com.welvotor.phone.LineAppearance");
											lineAppearances.addChild(lineAppearance);
											// With two reserved keys, raw key index 0 becomes
											// KeyNumber 0+1+2 = 3.
											lineAppearance.addChild(new IPPhoneConfigElement("KeyNumber", "" + (keyNumber + 1 + appearKeysNum)));

											// Values whose first underscore-separated field is LA
											// are function keys, and their third field picks the
											// KeyType. For example, "LA_x_PARK" gives Park. A
											// third field not listed here leaves the entry with
											// only its KeyNumber. Every other value is an
											// appearance of the entity it names.
											fields = dataEntry1.getValue().split("_");
											if (fields[0].equals("LA"))
											{
												if (fields[2].equals("DND"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "DND"));
												}
												else if (fields[2].equals("HOTLINE"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "HotLine"));
												}
												else if (fields[2].equals("VOICEMAIL"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "VoiceMail"));
												}
												else if (fields[2].equals("INTERCOM"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Intercom"));
												}
												else if (fields[2].equals("PARK"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Park"));
												}
												else if (fields[2].equals("UNPARK"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Unpark"));
												}
												else if (fields[2].equals("PICKUPANY"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "PickupAny"));
												}
												else if (fields[2].equals("PICKUPEXT"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "PickupExt"));
												}
												else if (fields[2].equals("QUEUESHOWLIST"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Queue"));
												}
												else if (fields[2].equals("OVERHEADPAGE"))
												{
													lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "OverheadPage"));
												}
											}
											else
											{
												lineAppearance.addChild(new IPPhoneConfigElement("KeyType", "Appearance"));
												lineAppearance.addChild(new IPPhoneConfigElement("EntityId", dataEntry1.getValue()));

												entityIdContainer = getExtensionNumber(box + 1, ext + 1);
												// A queue key whose three characters after the q
												// equal this extension's own number gets the
												// translated MYQUEUE label. For extension 123,
												// "q123-05" shows MYQUEUE. "q124-05" resolves
												// through the tables to the translated QUEUE label
												// with last name "124".
												if (dataEntry1.getValue().charAt(0) == 'q' || dataEntry1.getValue().charAt(0) == 'Q')
												{
													if (dataEntry1.getValue().substring(1, 4).compareTo(entityIdContainer) == 0)
													{
														lineAppearance.addChild(new IPPhoneConfigElement("FirstName", currentResourceBundle.getString("MYQUEUE")));
														lineAppearance.addChild(new IPPhoneConfigElement("LastName", ""));
													}
													else
													{
														lineAppearance.addChild(new IPPhoneConfigElement("FirstName", getFirstNameFromKey(dataEntry1.getValue(), currentResourceBundle)));
														lineAppearance.addChild(new IPPhoneConfigElement("LastName", getLastNameFromKey(dataEntry1.getValue(), currentResourceBundle)));
													}
												}
												else
												{
													// Keys such as "e123", "c23" or "v029-07" resolve
													// through the tables filled above; a key found in
													// none of them yields null names.
													lineAppearance.addChild(new IPPhoneConfigElement("FirstName", getFirstNameFromKey(dataEntry1.getValue(), currentResourceBundle)));
													lineAppearance.addChild(new IPPhoneConfigElement("LastName", getLastNameFromKey(dataEntry1.getValue(), currentResourceBundle)));
												}
											}
										}
									}

									// extAppearanceNum and ExtOrder are written only for models
									// with reserved keys, so poe has no effect for other models.
									if (appearKeysNum > 0)
									{
										extInfo.addChild(new IPPhoneConfigElement("extAppearanceNum", "" + appearKeysNum));
										extInfo.addChild(new IPPhoneConfigElement("ExtOrder", "" + poe));
									}

									if (lineAppearances != null)
									{
										extInfo.addChild(lineAppearances);
									}
								}
							}
						}
					}
				}
			}
		}

		try
		{
			// Write errors are printed and rethrown to the caller; the file is written even when
			// no data was fetched.
			OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(configFilename));
			topElement.writeTree(outputStream);
			outputStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Delegates to SipxApp.createSipxCfg with the target and template names. Any exception is
	 * printed and not passed on, so the caller sees no failure.
	 */
	@Override
	public void createIPPhoneConfig(String configTargetFilename, String templateFilename, FileLoaderProgressIndication fileLoaderProgressIndication)
	{
		logger.info("createIPPhoneConfig(" + configTargetFilename + "," + templateFilename + ")");
		try
		{
			SipxApp.createSipxCfg(configTargetFilename, templateFilename);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Copies the XML file to tempDir + "/" + xmlFilename, then compresses tempDir into
	 * archiveFilename through LZWCompression. A fresh random integer, in text form, is passed as
	 * the second argument. Errors from either step propagate.
	 */
	@Override
	public void packageIPPhoneConfig(String tempDir, String archiveFilename, String xmlFilename, FileLoaderProgressIndication fileLoaderProgressIndication) throws Exception
	{
		logger.fine("packageIPPhoneConfig(" + tempDir + "," + archiveFilename + ")");

		FileUtils.copyFile(new File(xmlFilename), new File(tempDir + "/" + xmlFilename));
		LZWCompression.compressFiles(archiveFilename, new String("" + new Random().nextInt()), tempDir);
	}

	/**
	 * Hands the archive name, session and progress callback to the GalneTix_IF upload call; errors
	 * propagate to the caller.
	 */
	@Override
	public void sendIPPhoneConfig(Integer sessionId, String archiveFN, FileLoaderProgressIndication fileLoaderProgressIndication) throws Exception
	{
		logger.fine("sendIPPhoneConfig(" + sessionId + "," + archiveFN + ")");
		EvnoVel_2.getFwImplObj().getGalneTix_IF().uploadIPConfigFiles(sessionId, archiveFN, fileLoaderProgressIndication);
	}

	@Override
	public void rebootIpPhones(Integer sessionId, String newXMLPathPlusRevisionID, String currentXMLPathPlusRevisionId, String currentXMLPathPlusNewRevisionId, String phoneConfigRevisionID)
	{
		// Scratch directory for the extracted previous configuration. It is deleted first, so no
		// file from an earlier run is read.
		String localSCPath = "oldXML";
		File currentXmlFile = new File(localSCPath + "/" + phoneConfigRevisionID);
		File newXmlFile = new File(phoneConfigRevisionID);
		LZWCompression.DeCompress.recursiveFileDelete(new File(localSCPath));
		XStream oldXStream = createConfigXStream();
		XStream newXStream = createConfigXStream();
		WelvoTorInfo oldXMLFileData;
		WelvoTorInfo newXMLFileData;
		// Default result: any path that does not narrow the list, including an exception while
		// extracting or parsing, reboots all phones.
		String phonesToReboot = "REBOOT_ALL";

		if (!forceReboot)
		{
			logger.info("rebootIpPhones: Not forced reboot, find out which phones must be rebooted..");

			try
			{
				// Extracts the entry named phoneConfigRevisionID from the current archive into
				// oldXML. The new XML is read from a file of that same name relative to the
				// working directory.
				LZWCompression.decompressSpecificFile(currentXMLPathPlusRevisionId, localSCPath, phoneConfigRevisionID);
				FileInputStream inputStream;
				inputStream = new FileInputStream(currentXmlFile);
				oldXMLFileData = (WelvoTorInfo) oldXStream.fromXML(new InputStreamReader(inputStream));

				inputStream = new FileInputStream(newXmlFile);
				newXMLFileData = (WelvoTorInfo) newXStream.fromXML(new InputStreamReader(inputStream));
				if (areGlobalParamsChanged(oldXMLFileData, newXMLFileData))
				{
					logger.info("rebootIpPhones: Global params changed, reboot all the phones");
				}
				else
				{
					logger.info("rebootIpPhones: Global params NOT changed, compare Extensions");
					// Yields a comma-separated list of changed extensions, or "" when none
					// changed, which skips the reboot command below.
					phonesToReboot = areSipExtsChanged(sessionId, oldXMLFileData, newXMLFileData);
				}
			}
			catch (Exception e)
			{
				logger.info("rebootIpPhones: EXCEPTION, reboot all the phones");
				e.printStackTrace();
			}
		}
		else
		{
			logger.info("rebootIpPhones: FORCED REBOOT, reboot all the phones");
		}
		// The force flag covers exactly one call, whichever branch ran.
		forceReboot = false;
		try
		{
			if (!phonesToReboot.equals(""))
			{
				logger.info("rebootIpPhones: SIP Extensions configuration changed:" + phonesToReboot);
				sendRebootPhoneCommand(sessionId, phonesToReboot);
			}
			else
			{
				logger.info("rebootIpPhones: No Extension config change, no reboot attempted");
			}
		}
		catch (Exception e)
		{
			logger.severe("rebootIpPhones: Reboot command failed");
		}
		try
		{
			// The new archive then replaces the current one, so the next call compares against
			// this configuration. This runs even when the reboot command failed.
			File oldConfig = new File(currentXMLPathPlusRevisionId);
			oldConfig.delete();
			FileUtils.copyFile(new File(newXMLPathPlusRevisionID), oldConfig);
		}
		catch (IOException ex)
		{
			Logger.getLogger(IPPhoneConfigController.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Sets XStream type permissions to reject every type except null, primitives and the five
	 * listed classes. Only configuration objects, strings and lists can therefore be built from
	 * the XML.
	 */
	private static XStream createConfigXStream()
	{
		XStream xStream = new XStream(new DomDriver());
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypes(new Class[] { WelvoTorInfo.class, ExtInfo.class, LineAppearance.class, String.class, ArrayList.class });
		return xStream;
	}

	/**
	 * Returns true when any of the 13 listed top-level values differs, each compared null-safe
	 * with stringComp; values not listed, such as sysName, do not count.
	 */
	private static boolean areGlobalParamsChanged(WelvoTorInfo oldInfo, WelvoTorInfo newInfo)
	{
		if (!(stringComp(oldInfo.getLocationProxyIP(), newInfo.getLocationProxyIP()) && stringComp(oldInfo.getPublicIP(), newInfo.getPublicIP()) && stringComp(oldInfo.getPublicFQDN(), newInfo.getPublicFQDN())
				&& stringComp(oldInfo.getSIPSignallingPort(), newInfo.getSIPSignallingPort()) && stringComp(oldInfo.getTftpServer(), newInfo.getTftpServer()) && stringComp(oldInfo.getSNTPServer(), newInfo.getSNTPServer())
				&& stringComp(oldInfo.getDNSServer1(), newInfo.getDNSServer1()) && stringComp(oldInfo.getDNSServer2(), newInfo.getDNSServer2())
				&& stringComp(oldInfo.getSipExtsStartingSipPort(), newInfo.getSipExtsStartingSipPort()) && stringComp(oldInfo.getSipExtsStartingRtpPort(), newInfo.getSipExtsStartingRtpPort())
				&& stringComp(oldInfo.getTimeZone(), newInfo.getTimeZone()) && stringComp(oldInfo.getHttpPort(), newInfo.getHttpPort()) && stringComp(oldInfo.getCountry(), newInfo.getCountry())))
		{
			return true;
		}
		return false;
	}

	/**
	 * Indexes the old extensions by number, in a map named newMap that holds old entries. It then
	 * reports each new extension that is absent from the old list or differs per
	 * compareExtInfoElements. Each report is "EXT_BOX"+index[0]+"_POS"+index[1] from
	 * LocalExtensionHelper.getIndexValues, joined with commas. Extensions present only in the old
	 * list are not reported, and one whose index lookup returns null is logged and left out.
	 */
	private static String areSipExtsChanged(Integer sessionId, WelvoTorInfo oldInfo, WelvoTorInfo newInfo)
	{
		String ret = "";
		List<ExtInfo> oldList;
		List<ExtInfo> newList;
		Map<String, ExtInfo> newMap;
		ExtInfo oldEI;

		oldList = oldInfo.getExtInfos();
		newList = newInfo.getExtInfos();

		newMap = new HashMap<String, ExtInfo>();
		for (ExtInfo oldExt : oldList)
		{
			newMap.put(oldExt.getExtNumber(), oldExt);
		}
		for (ExtInfo newNewExt : newList)
		{
			oldEI = newMap.get(newNewExt.getExtNumber());
			if (oldEI == null)
			{
				Object[] getIndexResult = null;
				getIndexResult = LocalExtensionHelper.getIndexValues(sessionId, newNewExt.getExtNumber());
				if (getIndexResult != null)
				{
					if (ret.equals(""))
					{
						ret = "EXT_BOX" + getIndexResult[0] + "_POS" + getIndexResult[1];
					}
					else
					{
						ret += ",EXT_BOX" + getIndexResult[0] + "_POS" + getIndexResult[1];
					}
				}
				else
				{
					logger.severe("areSipExtsChanged: getIndexValues() returns null, ext:" + newNewExt.getExtNumber());
				}
			}
			else if (!compareExtInfoElements(oldEI, newNewExt))
			{
				Object[] getIndexResult = null;
				getIndexResult = LocalExtensionHelper.getIndexValues(sessionId, newNewExt.getExtNumber());
				if (getIndexResult != null)
				{
					if (ret.equals(""))
					{
						ret = "EXT_BOX" + getIndexResult[0] + "_POS" + getIndexResult[1];
					}
					else
					{
						ret += ",EXT_BOX" + getIndexResult[0] + "_POS" + getIndexResult[1];
					}
				}
				else
				{
					logger.severe("areSipExtsChanged: getIndexValues() returns null, ext:" + newNewExt.getExtNumber());
				}
			}
		}

		return ret;
	}

	/**
	 * Two lists match when both are null, or when both have the same size and every new entry has
	 * an old entry with the same key number whose type, entity ID and names match. Old entries are
	 * indexed by key number, so if two share one, the later entry is used.
	 */
	private static boolean compLineAppearnace(ExtInfo oldInfo, ExtInfo newInfo)
	{
		List<LineAppearance> oldappList, newappList;

		oldappList = oldInfo.getLineAppearances();
		newappList = newInfo.getLineAppearances();
		if (oldappList == null && newappList == null)
		{
			return true;
		}
		if (oldappList == null || newappList == null)
		{
			return false;
		}
		if (oldappList.size() != newappList.size())
		{
			return false;
		}
		Map<Object, LineAppearance> oldMap;
		LineAppearance oldLA;

		oldMap = new HashMap<Object, LineAppearance>();
		for (LineAppearance old : oldappList)
		{
			oldMap.put(old.getKeyNumber(), old);
		}
		for (LineAppearance newLa : newappList)
		{
			oldLA = oldMap.get(newLa.getKeyNumber());
			if (oldLA == null)
			{
				return false;
			}
			if (!(stringComp(oldLA.getKeyType(), newLa.getKeyType()) && stringComp(oldLA.getEntityId(), newLa.getEntityId()) && stringComp(oldLA.getFirstName(), newLa.getFirstName())
					&& stringComp(oldLA.getLastName(), newLa.getLastName())))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Equal only when all 12 per-extension fields and the line appearances match. ExtOrder goes
	 * through intComp and the rest through stringComp.
	 */
	private static boolean compareExtInfoElements(ExtInfo oldInfo, ExtInfo newInfo)
	{
		if (!(stringComp(oldInfo.getUserId(), newInfo.getUserId()) && stringComp(oldInfo.getPassword(), newInfo.getPassword()) && stringComp(oldInfo.getFirstName(), newInfo.getFirstName())
				&& stringComp(oldInfo.getLastName(), newInfo.getLastName()) && stringComp(oldInfo.getMacAddress(), newInfo.getMacAddress()) && stringComp(oldInfo.getPhoneType(), newInfo.getPhoneType())
				&& stringComp(oldInfo.getExtType(), newInfo.getExtType()) && stringComp(oldInfo.getHandsetId(), newInfo.getHandsetId()) && stringComp(oldInfo.getLanguage(), newInfo.getLanguage())
				&& stringComp(oldInfo.getTimeZone(), newInfo.getTimeZone()) && stringComp(oldInfo.getextAppearanceNum(), newInfo.getextAppearanceNum()) && intComp(oldInfo.getExtOrder(), newInfo.getExtOrder())))
		{
			return false;
		}
		if (!compLineAppearnace(oldInfo, newInfo))
		{
			return false;
		}
		return true;
	}

	/**
	 * Null-safe equality: two nulls are equal, and one null is unequal to any string.
	 */
	private static boolean stringComp(String str1, String str2)
	{
		if (str1 == null && str2 == null)
		{
			return true;
		}
		if (str1 == null || str2 == null)
		{
			return false;
		}
		return str1.equals(str2);
	}

	/**
	 * Compares by value with equals, so boxed numbers outside the small Integer cache still match;
	 * two nulls are equal.
	 */
	private static boolean intComp(Integer i1, Integer i2)
	{
		if (i1 == null && i2 == null)
		{
			return true;
		}
		if (i1 == null || i2 == null)
		{
			return false;
		}
		return i1.equals(i2);
	}

	/**
	 * Sends a CMD_DATA command whose single entry, at path db/System/reboot/rebootPhoneCommand,
	 * carries either REBOOT_ALL or the comma-separated extension list. The NameObj is named after
	 * the same path. Exceptions propagate to rebootIpPhones, which logs them.
	 */
	private static void sendRebootPhoneCommand(Integer sessionId, String value) throws Exception
	{
		ArrayList nameObjArray = new ArrayList();
		DataBunch rebootCmdDataBunch = new DataBunch();
		String rebootCmdDE = "db/System/reboot/rebootPhoneCommand";

		rebootCmdDataBunch.addDataEntry(new DataEntry(rebootCmdDE, value));
		NameObj rebootNameObj = new NameObj(rebootCmdDE, rebootCmdDataBunch);
		nameObjArray.add(rebootNameObj);
		Command getPhoneCommand = new Command(sessionId, "CMD_DATA", nameObjArray);
		TSAccessController_IF tsAccess = EvnoVel_2.getFwImplObj().getTSAccessController_IF();
		tsAccess.executeCommand(sessionId, getPhoneCommand);
	}

	/**
	 * A direct name wins. Only when the key has none is lastKeyHash consulted and its value
	 * translated with rb. With rb null the untranslated bundle key is returned, and a key found in
	 * neither table gives null.
	 */
	private String getLastNameFromKey(String key, ResourceBundle rb)
	{
		String ret = lastNameHash.get(key);

		if (ret == null)
		{
			ret = lastKeyHash.get(key);
			if (ret != null && rb != null)
			{
				return rb.getString(ret);
			}
		}
		return ret;
	}

	/**
	 * Same lookup order for first names. For "q124-05" there is no direct name, so firstKeyHash
	 * yields "QUEUE", returned as rb.getString("QUEUE"). ResourceBundle.getString throws
	 * MissingResourceException if the bundle lacks that key.
	 */
	private String getFirstNameFromKey(String key, ResourceBundle rb)
	{
		String ret = firstNameHash.get(key);

		if (ret == null)
		{
			ret = firstKeyHash.get(key);
			if (ret != null && rb != null)
			{
				return rb.getString(ret);
			}
		}
		return ret;
	}

	/**
	 * Escapes the five XML special characters. & is replaced first, so entities added afterwards
	 * are not escaped again. The final step collapses doubled escapes: "&amp;" first becomes
	 * "&amp;amp;" and then "&amp;" again, so an already escaped ampersand stays single.
	 */
	private String escapeFilter(String str)
	{
		if (str == null)
		{
			return "";
		}

		String ret = str.replaceAll("&", "&amp;");
		ret = ret.replaceAll("<", "&lt;");
		ret = ret.replaceAll(">", "&gt;");
		ret = ret.replaceAll("\"", "&quot;");
		ret = ret.replaceAll("'", "&apos;");
		if (ret.contains("amp;amp;"))
		{
			ret = ret.replaceAll("amp;amp;", "amp;");
		}
		return ret;
	}
}
