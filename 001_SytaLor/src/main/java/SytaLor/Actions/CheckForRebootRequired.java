/*
 * Reports which reboot-sensitive settings have changed for a system by querying six database paths
 * through the data manager's change-only retrieval.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import QuameLor.Interf.QuameLor_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;

/**
 * Lists the changed settings that need a reboot to take effect.
 */
public class CheckForRebootRequired {

    /**
     * Each non-empty change-only result adds one key, in a fixed order. The list therefore holds
     * at most six keys, has no duplicates, and is empty when nothing changed. For example, if only
     * the HTTP port and the extension SIP port changed, it returns [Reboot_Param_EXT_SIP_PORT,
     * Reboot_Param_HTTP].
     */
    public static ArrayList<String> checkReboot(Integer systemID) {
        QuameLor_IF fwDataMgr_IF = EvnoVel_2.getFwImplObj().getFwDataMgr_IF();
        DataBunch dataBunch;
        ArrayList<String> somethingChanged = new ArrayList<String>();
        
        // trunk SIP port
        dataBunch = fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/trunkSipPort"));
        // Any entry in the result counts as a change; the changed value itself is not examined.
        if (dataBunch.size() > 0) {
            somethingChanged.add("Reboot_Param_VOIP_SIP_PORT");
        }
        
        // trunk RTP port
        dataBunch = fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/trunkRtpPort"));
        if (dataBunch.size() > 0) {
            somethingChanged.add("Reboot_Param_VOIP_RTP_PORT");
        }
        
        // ext SIP port
        dataBunch = fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/extSipPort"));
        if (dataBunch.size() > 0) {
            somethingChanged.add("Reboot_Param_EXT_SIP_PORT");
        }
        
        // ext RTP port
        dataBunch = fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/VoIP/sys/extRtpPort"));
        if (dataBunch.size() > 0) {
            somethingChanged.add("Reboot_Param_EXT_RTP_PORT");
        }
        
        //  HTTP - port
        dataBunch = fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/System/httpPort"));
        if (dataBunch.size() > 0) {
            somethingChanged.add("Reboot_Param_HTTP");
        }
        
        // IPCONFIG proxy
        dataBunch = fwDataMgr_IF.dbRetrieveDataChangeOnly(systemID, new DataEntry("/db/System/ipConfig/proxy"));
        if (dataBunch.size() > 0) {
            somethingChanged.add("Reboot_Param_IPCONFIG_PROXY");
        }
        
        
        // A new list is built on every call, so callers may modify it freely.
        return somethingChanged;
    }
}
