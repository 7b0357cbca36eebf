package ValmeRa.TSAccessController.Implem;

import EvnoVel.Implem.EvnoVel_2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Properties of a system (unit or configuration file): connection, firmware,
 * password and boxes. Filled by the access layer; the static lookups read the
 * properties of the given system id through the framework.
 */
public class TSProperties
{
	public static final String SYSTEM_NAME = "SYSTEM_NAME";
	/** firmware version "major minor build", e.g. "6 10 007" */
	public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";
	public static final String SYSTEM_PASSWORD = "SYSTEM_PASSWORD";
	public static final String BOX_CONNECTED = "BOX_CONNECTED";
	public static final String DISCOVERY_METHOD = "DISCOVERY_METHOD";
	public static final String CONNECTION_STATE = "CONNECTION_STATE";
	public static final String CONNECTION_TYPE = "CONNECTION_TYPE";
	public static final String CONNECTION_INFO = "CONNECTION_INFO";

	/** oldest firmware this program configures (as RebootOptionsPanel's MIN_FW_SUPPORT) */
	private static final int FW_REQUIRED = 400000;
	/** firmware of the access lock field /db/accessManagement/useSystem */
	private static final int FW_RECOMMENDED = 610007;
	/** newest firmware this program knows */
	private static final int FW_NEWEST = 699999;

	private Map<String, Object> properties = new HashMap<String, Object>();
	/**
	 * A TreeMap keeps the boxes in box id order, so getBoxes and toString list box 1 before box 2.
	 */
	private Map<Integer, TSBox> boxes = new TreeMap<Integer, TSBox>();

	public Object getProperty(String key)
	{
		return properties.get(key);
	}

	public void setProperty(String key, Object value)
	{
		properties.put(key, value);
	}

	public String getSystemName()
	{
		return (String)properties.get(SYSTEM_NAME);
	}

	/**
	 * @return the firmware version as shown to the user, e.g. "6.10.007"
	 */
	public String getFirmwareVersion()
	{
		String version = (String)properties.get(FIRMWARE_VERSION);
		return (version == null) ? "" : version.replace(' ', '.');
	}

	public int getBoxConnected()
	{
		Object box = properties.get(BOX_CONNECTED);
		// With no BOX_CONNECTED the system counts as connected through box 1. A value that is not
		// a whole number throws NumberFormatException.
		return (box == null) ? 1 : Integer.parseInt(box.toString());
	}

	public void addBox(TSBox box)
	{
		// A box with an id already held replaces the earlier one.
		boxes.put(box.getBoxID(), box);
	}

	/**
	 * @param boxNumber 1..4
	 * @return the box, or null if the system has no such box
	 */
	public TSBox getBox(int boxNumber)
	{
		return boxes.get(boxNumber);
	}

	public Collection<TSBox> getBoxes()
	{
		// This is the map's live view, so it follows later addBox calls.
		return boxes.values();
	}

	/**
	 * @return the properties and boxes, as the console's "properties" command shows them
	 */
	@Override
	public String toString()
	{
		return properties + " " + boxes.values();
	}

	private static TSProperties of(Integer systemId)
	{
		TSProperties props = EvnoVel_2.getFwImplObj().getSystemProperties(systemId);
		// A system with no properties reads as an empty one. The static checks below then see no
		// firmware and no password instead of failing.
		return (props == null) ? new TSProperties() : props;
	}

	/**
	 * @return the firmware version "major minor build" of the system, "" when unknown
	 */
	public static String getFWVerion(Integer systemId)
	{
		String version = (String)of(systemId).getProperty(FIRMWARE_VERSION);
		return (version == null) ? "" : version;
	}

	public static String getFirmwareVersion(Integer systemId)
	{
		return of(systemId).getFirmwareVersion();
	}

	public static boolean isPassword(Integer systemId)
	{
		String password = (String)of(systemId).getProperty(SYSTEM_PASSWORD);
		return (password != null) && (password.length() > 0);
	}

	public static boolean checkPassword(Integer systemId, String password)
	{
		// With no password set, any password passes, null included.
		return !isPassword(systemId) || of(systemId).getProperty(SYSTEM_PASSWORD).equals(password);
	}

	private static int firmwareNumber(Integer systemId)
	{
		String[] version = getFWVerion(systemId).split(" ");
		// The three parts are joined as digits, so "6 10 007" gives 610007. Fewer than three parts
		// gives 0, which the checks below treat as unknown. A part that is not a number throws
		// NumberFormatException.
		return (version.length >= 3) ? Integer.parseInt(version[0] + version[1] + version[2]) : 0;
	}

	public static boolean isFirmwareUpdateRequiredCheck(Integer systemId)
	{
		int version = firmwareNumber(systemId);
		// An unknown version (0) never asks for an update.
		return (version != 0) && (version < FW_REQUIRED);
	}

	public static boolean isFirmwareUpdateRecommendedCheck(Integer systemId)
	{
		int version = firmwareNumber(systemId);
		// An unknown version (0) is below FW_REQUIRED, so it gets no recommendation either.
		return (version >= FW_REQUIRED) && (version < FW_RECOMMENDED);
	}

	public static boolean isFirmwareDowngradeRequired(Integer systemId)
	{
		// An unknown version (0) never counts as too new.
		return firmwareNumber(systemId) > FW_NEWEST;
	}
}
