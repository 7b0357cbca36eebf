package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Helper class for the HuntGroups element.
 * Hunt group id 0 is hunt group 9 (key HG_9), ids 1 to 8 are hunt groups 81 to 88 (keys HG_81 to HG_88).
 */
public class HuntGroupHelper {
    /**
     * Return the unique data key of a hunt group.
     *
     * @param id the huntGroupId ("0" to "8").
     * @return the key: HG_9 or HG_81 to HG_88.
     */
    public static String getHuntGroupKeyFromId(String id) {
        // Any id but "0" is appended to "HG_8", for example "3" gives "HG_83". The range is not
        // checked, so "12" gives "HG_812", and a null id throws.
        return id.equals("0") ? "HG_9" : "HG_8" + id;
    }

    /**
     * @return the huntGroupId of a hunt group key, null if the key is no hunt group key.
     */
    private static String getHuntGroupIdFromKey(String key) {
        if (key.equals("HG_9")) {
            return "0";
        }
        // substring(4) drops "HG_8", so "HG_85" gives "5". "HG_80" and "HG_89" match neither form
        // and give null.
        return key.matches("HG_8[1-8]") ? key.substring(4) : null;
    }

    /**
     * Get the active hunt groups from the agent.
     * Like the hunt group filtering of the logic classes, a hunt group counts only when it is active and has a type.
     *
     * @param resId the resource id.
     * @return collection of active hunt groups: huntGroupId, key
     */
    public static Collection<Object[]> getHuntGroupKeys(Integer resId) {
        Collection<Object[]> result = new ArrayList<Object[]>(); // one row per active hunt group
        EvnoVel_IF fwObj = EvnoVel_2.getFwImplObj();

        Collection<NameVal> findContext = new ArrayList<NameVal>();
        // A null huntGroupId asks for the value of every hunt group.
        findContext.add(new NameVal("huntGroupId", null));
        GuiDataBunch dataBunch = new GuiDataBunch();
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupActive", null, findContext));

        for (GuiDataEntry retEntry : fwObj.retrieveData(dataBunch).getEntries()) {
            // Only the value "1" counts as active.
            if (!retEntry.getAttributeValue().equals("1")) { // not active
                continue;
            }
            GuiDataBunch typeBunch = new GuiDataBunch();
            GuiDataEntry typePointer = new GuiDataEntry(resId, "huntGroupType", null, retEntry.getContextCollection());
            typeBunch.addGuiDataEntry(typePointer);
            // One extra read per active group. An empty type means no members, so the group is
            // left out.
            if (fwObj.retrieveData(typeBunch).findMatchingGuiDataEntry(typePointer).getAttributeValue().length() == 0) {
                continue;
            }
            // The id comes from the returned entry's context, not from the query.
            String id = retEntry.getContextValue("huntGroupId");
            result.add(new Object[] {id, getHuntGroupKeyFromId(id)});
        }

        return result;
    }

    /**
     * Return the UI display name of a hunt group.
     *
     * @param resId the resource id.
     * @param es the service interface of this configlet.
     * @param key the hunt group key (HG_9, HG_81 to HG_88).
     * @return the display name; empty if unknown (callers then use the properties).
     */
    public static String getUIDisplayName(Integer resId, GenericElementServices_IF es, String key) {
        String id = getHuntGroupIdFromKey(key);
        if (id == null) {
            return "";
        }
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("huntGroupId", id));

        GuiDataEntry displayNamePointer = new GuiDataEntry(resId, "huntGroupDisplayName", null, context);
        GuiDataBunch dataBunch = new GuiDataBunch();
        dataBunch.addGuiDataEntry(displayNamePointer);
        GuiDataEntry displayName = es.retrieveData(dataBunch).findMatchingGuiDataEntry(displayNamePointer);
        // A missing entry reads as an empty name.
        return (displayName == null) ? "" : displayName.getAttributeValue();
    }
}
