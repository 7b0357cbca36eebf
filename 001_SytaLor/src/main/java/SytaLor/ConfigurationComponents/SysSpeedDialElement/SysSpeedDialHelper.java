package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.ArrayList;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Helper class for the system speed dial element.
 */
public class SysSpeedDialHelper {
    /**
     * @param resId the resource id.
     * @param s the service interface of this configlet.
     * @return the speed dial numbers of the system (display names such as *300), sorted
     */
    public static SortedSet getSSDPrefixes(Integer resId, GenericElementServices_IF s) {
        // TreeSet sorts as strings, not as numbers, so "*1000" comes before "*300". Duplicates are
        // kept once, and null or empty names are skipped.
        SortedSet<String> result = new TreeSet<String>();
        for (GuiDataEntry entry : retrieve(resId, s, "speedDialEntryDisplayName")) {
            if (entry.getAttributeValue() != null && entry.getAttributeValue().length() > 0) {
                result.add(entry.getAttributeValue());
            }
        }
        return result;
    }

    /**
     * @param resId the resource id.
     * @param s the service interface of this configlet.
     * @return the highest speedDialEntryId of an active speed dial, 0 if none is active
     */
    public static int getLastIndex(Integer resId, GenericElementServices_IF s) {
        int last = 0;
        for (GuiDataEntry entry : retrieve(resId, s, "speedDialEntryActive")) {
            // Only an entry whose value is exactly "1" counts as active.
            if ("1".equals(entry.getAttributeValue())) {
                // speedDialEntryId must parse as an int, or parseInt throws NumberFormatException.
                last = Math.max(last, Integer.parseInt(entry.getContextValue("speedDialEntryId")));
            }
        }
        return last;
    }

    private static GuiDataEntry[] retrieve(Integer resId, GenericElementServices_IF s, String attribute) {
        ArrayList<NameVal> findContext = new ArrayList<NameVal>();
        // The id is left null in the query. Each returned entry carries its own speedDialEntryId
        // in its context, and getLastIndex reads that value.
        findContext.add(new NameVal("speedDialEntryId", null));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, attribute, null, findContext));
        return s.retrieveData(bunch).getEntries();
    }
}
