package ValmeRa.TSAccessController.Implem;

/**
 * Capabilities of one box (chassis 1..4) of a system: its hardware model,
 * MAC address, trunks and extensions. Filled by the access layer.
 */
public class TSBox
{
	private int boxID;
	private String hardwareType;
	private String mac;
	private int analogExt;
	private int totalExt;
	private int pstnCO;
	private int voipCO;
	private boolean nic;

	public TSBox(int boxID, String hardwareType, String mac, int analogExt, int totalExt, int pstnCO, int voipCO, boolean nic)
	{
		this.boxID = boxID;
		this.hardwareType = hardwareType;
		this.mac = mac;
		this.analogExt = analogExt;
		this.totalExt = totalExt;
		this.pstnCO = pstnCO;
		this.voipCO = voipCO;
		this.nic = nic;
	}

	public int getBoxID()
	{
		return boxID;
	}

	/**
	 * @return the hardware model, e.g. "MP_8"
	 */
	public String getHardwareType()
	{
		return hardwareType;
	}

	public String getMAC()
	{
		return mac;
	}

	public int getAnalogExt()
	{
		return analogExt;
	}

	public int getTotalExt()
	{
		return totalExt;
	}

	public int getPstnCO()
	{
		return pstnCO;
	}

	public int getVoipCO()
	{
		return voipCO;
	}

	public boolean hasNic()
	{
		return nic;
	}

	@Override
	public String toString()
	{
		// Underscores show as spaces, so "MP_8" gives "Box 1 (MP 8)". A null hardware type throws
		// NullPointerException here.
		return "Box " + boxID + " (" + hardwareType.replace('_', ' ') + ")";
	}
}
