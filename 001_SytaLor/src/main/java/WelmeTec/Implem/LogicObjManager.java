/*
 * Sorts GUI data entries among per-feature logic objects by attribute-name prefix, and passes
 * cache clears and update post-processing to all of them. The constructor builds a fixed, ordered
 * list of name/object pairs. The filter walks that list and gives each object the entries whose
 * names start with its prefix. Entries that no prefix claims go at the end of the output. Since a
 * claimed entry leaves the pool, an earlier matching prefix wins over a later one.
 */
package WelmeTec.Implem;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import AlveTra.BaseLogicClass;
import AlveTra.LogicClass_PSTN;
import AlveTra.LogicClass_System;
import AlveTra.LogicClass_VoIP;
import AlveTra.LogicClass_ars;
import AlveTra.LogicClass_autoAttendant;
import AlveTra.LogicClass_callBridge;
import AlveTra.LogicClass_callback;
import AlveTra.LogicClass_countryInfo;
import AlveTra.LogicClass_features;
import AlveTra.LogicClass_generalVM;
import AlveTra.LogicClass_huntGroup;
import AlveTra.LogicClass_localExt;
import AlveTra.LogicClass_localVM;
import AlveTra.LogicClass_memoryStats;
import AlveTra.LogicClass_mode;
import AlveTra.LogicClass_remoteExt;
import AlveTra.LogicClass_remoteVM;
import AlveTra.LogicClass_ringGroup;
import AlveTra.LogicClass_voiceMailDistributionList;

import java.util.ArrayList;

public class LogicObjManager
{
    /**
     * Each element has two slots: index 0 holds the prefix String and index 1 holds the
     * BaseLogicClass; the other methods cast by these positions.
     */
    private ArrayList<Object[]> logicObjList = new ArrayList<Object[]>();



    public LogicObjManager()
    {

        // The add order sets which prefix is tried first during filtering, and also the order of
        // the filtered output.
        logicObjList.add(new Object[]{"PSTN", new LogicClass_PSTN()});
        logicObjList.add(new Object[]{"System", new LogicClass_System()});
        logicObjList.add(new Object[]{"VoIP", new LogicClass_VoIP()});

        logicObjList.add(new Object[]{"ars", new LogicClass_ars()});
        logicObjList.add(new Object[]{"autoAttendant", new LogicClass_autoAttendant()});

        logicObjList.add(new Object[]{"callBridge", new LogicClass_callBridge()});
        logicObjList.add(new Object[]{"callback", new LogicClass_callback()});

        logicObjList.add(new Object[]{"countryInfo", new LogicClass_countryInfo()});
        logicObjList.add(new Object[]{"features", new LogicClass_features()});


        logicObjList.add(new Object[]{"generalVM", new LogicClass_generalVM()});
        logicObjList.add(new Object[]{"huntGroup", new LogicClass_huntGroup()});

        logicObjList.add(new Object[]{"localExt", new LogicClass_localExt()});
        logicObjList.add(new Object[]{"localVM", new LogicClass_localVM()});

        logicObjList.add(new Object[]{"memoryStats", new LogicClass_memoryStats()});

        logicObjList.add(new Object[]{"mode", new LogicClass_mode()});
        logicObjList.add(new Object[]{"remoteExt", new LogicClass_remoteExt()});
        logicObjList.add(new Object[]{"remoteVM", new LogicClass_remoteVM()});

        logicObjList.add(new Object[]{"ringGroup", new LogicClass_ringGroup()});

        logicObjList.add(new Object[]{"voiceMailDistributionList", new LogicClass_voiceMailDistributionList()});

    }


    public void clearAllCachedProperties()
    {
        for (Object[] objPair : logicObjList)
        {
            BaseLogicClass theLogicObj = (BaseLogicClass) objPair[1];
            theLogicObj.clearPropertiesCache();
        }
    }


    public GuiDataBunch filterGetOperationResults(GuiDataBunch origBunch)
    {
        GuiDataBunch theFilteredBunch = new GuiDataBunch();
        GuiDataEntry[] origEntryArray = origBunch.getEntries();
        ArrayList<GuiDataEntry> interimList = new ArrayList<GuiDataEntry>();
        for (GuiDataEntry theEntry: origEntryArray)
        {
            interimList.add(theEntry);
        }



        for (Object[] objPair : logicObjList)
        {
            String logicObjectName = (String) objPair[0];
            BaseLogicClass theLogicObj = (BaseLogicClass) objPair[1];

            GuiDataBunch logicMgrBunch = new GuiDataBunch();
            // The loop iterates a copy, so claimed entries can be removed from interimList without
            // a ConcurrentModificationException.
            ArrayList<GuiDataEntry> newinterimList = new ArrayList<GuiDataEntry>(interimList);

            for (GuiDataEntry theEntry: newinterimList)
            {
                String entryName = theEntry.getAttributeName();
                // The prefix test is case-sensitive. For example, "localExtTimeZone" goes to
                // localExt, while "LocalExtTimeZone" matches nothing and passes through unchanged.
                if (entryName.startsWith(logicObjectName))
                {
                    interimList.remove(theEntry);
                    logicMgrBunch.addGuiDataEntry(theEntry);
                }
            }


            // A logic object with no matching entries is not called at all.
            if (logicMgrBunch.size() > 0)
            {
                GuiDataBunch retBunch = theLogicObj.filterGetOperationResults(logicMgrBunch);
                theFilteredBunch.addGuiDataBunch(retBunch);
            }



        }

        // Unclaimed entries follow all processed groups, so the output is grouped in list order
        // rather than in input order.
        for (GuiDataEntry theEntry: interimList)
        {
            theFilteredBunch.addGuiDataEntry(theEntry);
        }


        return theFilteredBunch;
    }




    /**
     * Every logic object receives every entry, whatever its prefix; each one decides for itself
     * whether to react.
     */
    public void dataUpdatesPostProcessing(GuiDataEntry theEntry)
    {
        for (Object[] objPair : logicObjList)
        {
            BaseLogicClass theLogicObj = (BaseLogicClass) objPair[1];
            theLogicObj.dataUpdatesPostProcessing(theEntry);
        }

    }






}
