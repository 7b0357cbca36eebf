/*
 * Discovers each box's hardware once per system and answers whether features that need that
 * hardware are available. getInstance caches one helper per system ID. The constructor reads each
 * box's network flag, VoIP trunk count and hardware version through EvnoVel_2, and it keeps a
 * HwModelInfo for every box whose model isn't "HW_NONE". The is-methods scan that list and report
 * true if any box qualifies. The static methods query box state directly on each call and use none
 * of the cached data.
 */
package SytaLor.ConfigurationComponents.PlatformElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * <p>
 * <b>PlatformElementHelper.</b>
 * </p>
 *
 * <p>
 * The helper class offers methods that check/report
 * the satisfiability of features/requirements for which
 * platform elements (blade) are necessary.
 * </p>
 */
public class PlatformElementHelper
{
	/**
	 * Cache of helpers by system ID, guarded by the synchronized getInstance. Entries are only
	 * ever added in this class, so a helper keeps the hardware it found when it was first created.
	 */
	private static final HashMap<Integer, PlatformElementHelper> instances = new HashMap<Integer, PlatformElementHelper>();

	/**
	 * the system model
	 */
	private ArrayList<HwModelInfo> boxModels = new ArrayList<HwModelInfo>();

	private static Logger logger = Logger.getLogger(PlatformElementHelper.class.getName());

	/**
	 * The first call for a system runs the constructor, which queries the framework. Later calls
	 * return that same object even if the boxes have changed since.
	 */
	public static synchronized PlatformElementHelper getInstance(Integer systemId)
	{

		PlatformElementHelper tie;

		if (instances.containsKey(systemId))
		{

			tie = instances.get(systemId);

		} else
		{

			tie = new PlatformElementHelper(systemId);

			instances.put(systemId, tie);

		}

		return tie;

	}

	/**
	 * Constructor.
	 */
	private PlatformElementHelper(Integer systemId)
	{

		TSProperties tss = EvnoVel_2.getFwImplObj().getSystemProperties(systemId);

		// With no system properties the list stays empty, which the is-methods below treat as
		// every feature being available.
		if (tss == null)
		{

			return;

		}

		Iterator<TSBox> boxIter = tss.getBoxes().iterator();

		while (boxIter.hasNext())
		{

			TSBox currentBox = boxIter.next();

			// One context list is shared by all four requests and by the lookups in the response,
			// so each match is made against the same box ID.
			Collection<NameVal> nameValColl = new ArrayList<NameVal>();
			// filter for box ID
			nameValColl.add(new NameVal("platformBoxId", "" + currentBox.getBoxID()));
			// key for box ID
			nameValColl.add(new NameVal("SystemIpConfigBoxId", "" + currentBox.getBoxID()));

			GuiDataBunch readSystemNetworkModeAttr_gdb = new GuiDataBunch();

			GuiDataEntry operStateHoldingState_gde = new GuiDataEntry(systemId,
					"platformBoxNetworkEnabled", null, nameValColl);
			readSystemNetworkModeAttr_gdb.addGuiDataEntry(operStateHoldingState_gde);

			GuiDataEntry voipTrunks_gde = new GuiDataEntry(systemId,
					"platformBoxVoIPTrunks", null, nameValColl);
			readSystemNetworkModeAttr_gdb.addGuiDataEntry(voipTrunks_gde);

			GuiDataEntry hwModel_gde = new GuiDataEntry(systemId,
					"platformBoxHardwareVer", null, nameValColl);
			readSystemNetworkModeAttr_gdb.addGuiDataEntry(hwModel_gde);

			GuiDataEntry operState_gde = new GuiDataEntry(systemId,
					"platformBoxOperState", null, nameValColl);
			readSystemNetworkModeAttr_gdb.addGuiDataEntry(operState_gde);

			// All four attributes are fetched in one retrieveData call, and each value is then
			// found with a new template entry of the same name and context. The operational state
			// is requested but never read back.
			GuiDataBunch gdbToReplayWithRetrieved = EvnoVel_2.getFwImplObj().retrieveData(
					readSystemNetworkModeAttr_gdb);

			GuiDataEntry gdeRetrievedNic = gdbToReplayWithRetrieved
					.findMatchingGuiDataEntry(new GuiDataEntry(systemId, "platformBoxNetworkEnabled", null, nameValColl));
			String sysNicVal = gdeRetrievedNic.getAttributeValue();

			GuiDataEntry gdeRetrievedVoipModule = gdbToReplayWithRetrieved
					.findMatchingGuiDataEntry(new GuiDataEntry(systemId, "platformBoxVoIPTrunks", null, nameValColl));
			String voipModuleVal = gdeRetrievedVoipModule.getAttributeValue();

			GuiDataEntry gdeRetrievedModelText = gdbToReplayWithRetrieved
					.findMatchingGuiDataEntry(new GuiDataEntry(systemId, "platformBoxHardwareVer", null, nameValColl));
			String systemModelVal = gdeRetrievedModelText.getAttributeValue();

			logger.info("Model discovered:\"" + systemModelVal + "\" Nic:" + sysNicVal + " voipTrunk:" + voipModuleVal);

			// A network flag above zero counts as having a NIC. A non-numeric value makes parseInt
			// throw, and the exception leaves getInstance before the cache is filled, so the next
			// call tries again. Boxes reporting "HW_NONE" are left out and never add capabilities.
			boolean hasNic = Integer.parseInt(sysNicVal) > 0;
			int voipTrunkVal = Integer.parseInt(voipModuleVal);
			if (systemModelVal.compareTo("HW_NONE") != 0)
			{
				boxModels.add(new HwModelInfo(systemModelVal,hasNic,voipTrunkVal));
							
			}
	
		}

	}

	/**
	 * returns the current platform hw models
	 */
	public HwModelInfo[] getCurrentHwModels()
	{

		return boxModels.toArray(new HwModelInfo[0]);

	}

	/**
	 * Returns true as soon as one box has at least one VoIP trunk. It also returns true when no
	 * boxes are recorded, and any exception during the scan gives false.
	 */
	public boolean isHasVoipModule()
	{

		try
		{
			boolean res;
			if (boxModels.size() > 0)
			{
				for (int i = 0; i < boxModels.size(); i++)
				{
					res = boxModels.get(i).isHasVoipModule();
					if (res == true)
						return true;
				}				
			}
			else
				return true;
			return false;

		} catch (Exception e)
		{

			return false;

		}

	}

	/**
	 * Same scan as isHasVoipModule but on the NIC flag. The call-reporting, e-mail and
	 * IP-connectivity checks below repeat this exact logic, so all four always give the same
	 * answer.
	 */
	public boolean isHasAttendantConsoleSupport()
	{

		try
		{
			boolean res;
			if (boxModels.size() > 0)
			{
				for (int i = 0; i < boxModels.size(); i++)
				{
					res = boxModels.get(i).isHasNic();
					if (res == true)
						return true;
				}				
			}
			else
				return true;
			return false;
		} catch (Exception e)
		{

			return false;

		}

	}

	public boolean isHasCallReportingSupport()
	{

		try {
			boolean res;
			if (boxModels.size() > 0)
			{
				for (int i = 0; i < boxModels.size(); i++)
				{
					res = boxModels.get(i).isHasNic();
					if (res == true)
						return true;
				}				
			}
			else
				return true;
			return false;

		} catch (Exception e)
		{

			return false;

		}
	}

	public boolean isHasEmailNotifications()
	{

		try {
			boolean res;
			if (boxModels.size() > 0)
			{
				for (int i = 0; i < boxModels.size(); i++)
				{
					res = boxModels.get(i).isHasNic();
					if (res == true)
						return true;
				}				
			}
			else
				return true;
			return false;

		} catch (Exception e)
		{

			return false;

		}

	}

	public boolean isHasIPConnectivity()
	{

		try {
			boolean res;
			if (boxModels.size() > 0)
			{
				for (int i = 0; i < boxModels.size(); i++)
				{
					res = boxModels.get(i).isHasNic();
					if (res == true)
						return true;
				}				
			}
			else
				return true;
			return false;

		} catch (Exception e)
		{

			return false;

		}

	}

	/**
	 * Returns the ID of the first box that is in service, or null if there is none.
	 *
	 * @param systemId
	 */
	public static String getFirstBoxId(Integer systemId)
	{

		// The box-ID context is sent with a null value, and the box ID is then read from each
		// returned entry's platformBoxId context.
		Collection<NameVal> nameValColl = new ArrayList<NameVal>();
		// filter for box ID
		nameValColl.add(new NameVal("platformBoxId", null));

		GuiDataBunch readSystemNetworkModeAttr_gdb = new GuiDataBunch();

		GuiDataEntry operStateHoldingState_gde = new GuiDataEntry(systemId,
				"platformBoxOperState", null, nameValColl);

		readSystemNetworkModeAttr_gdb.addGuiDataEntry(operStateHoldingState_gde);

		GuiDataBunch gdbToReplayWithRetrieved = EvnoVel_2.getFwImplObj().retrieveData(
				readSystemNetworkModeAttr_gdb);

		// Entries are checked in the order the response gives them, and the first whose state
		// equals "IN_SERVICE" wins. A null attribute value throws NullPointerException here.
		for (GuiDataEntry gde : gdbToReplayWithRetrieved.getEntries())
		{

			if (gde.getAttributeValue().equals("IN_SERVICE"))
			{

				return gde.getContextValue("platformBoxId");

			}

		}

		return null;

	}

	/**
	 * Returns the number of lines known for a given tower.
	 *
	 * @param systemId
	 */
	public static int getNumberOfLines(Integer systemId, String platformBoxId)
	{

		// A null box ID, such as the one getFirstBoxId returns when no box is in service, gives 0
		// without any query.
		if (platformBoxId == null)
		{

			return 0;

		}

		Collection<NameVal> nameValColl = new ArrayList<NameVal>();
		// filter for box ID
		nameValColl.add(new NameVal("platformBoxId", platformBoxId));

		GuiDataBunch readSystemNetworkModeAttr_gdb = new GuiDataBunch();

		GuiDataEntry operStateHoldingState_gde = new GuiDataEntry(systemId,
				"platformBoxAnalogTrunks", null, nameValColl);

		readSystemNetworkModeAttr_gdb.addGuiDataEntry(operStateHoldingState_gde);

		GuiDataBunch gdbToReplayWithRetrieved = EvnoVel_2.getFwImplObj().retrieveData(
				readSystemNetworkModeAttr_gdb);

		// Only the first response entry is read and parsed as the analog trunk count; an empty
		// response or a non-numeric value throws.
		return Integer.parseInt(gdbToReplayWithRetrieved.getEntryAt(0).getAttributeValue());

	}

}
