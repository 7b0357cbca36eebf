package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helper class for the RingGroup element.
 *
 */
public class RingGroupHelper {
    /**
     * Return the UI display name for a specified ringGroup ID.
     *
     * @param r the resource id.
     * @param s the service interface of this configlet.
     * @param context the context to use.
     * @return the UI display name for the parameter.
     */
    public static String getUIDisplayName(final Integer r, final GenericElementServices_IF s, final Collection<NameVal> context) {
        // Stays null when no active ringGroup has the requested ID.
        String result = null;
        List<NameVal> contextList = new ArrayList(context);
        // If the context has no entry equal to the "ringGroupId" NameVal, indexOf returns -1 and
        // get throws IndexOutOfBoundsException.
        final NameVal ringGroupIdNameVal = contextList.get(contextList.indexOf(new NameVal("ringGroupId"))); // NO_UCD
        // The key must match the form built in getActiveRingGroupCollection, e.g. value 3 gives
        // "RingGroup3".
        final String ringGroupIDStr = "RingGroup" + ringGroupIdNameVal.getValue();
        // Fetches every active ringGroup from the service on each call, only to look up one name.
        Collection<Object[]> activeRingGroupsCol = getActiveRingGroupCollection(r, s);
        for (Object[] targetRow : activeRingGroupsCol) {
            String rowRingGroup = (String) targetRow[0];
            if (rowRingGroup.equals(ringGroupIDStr)) {
                result = (String) targetRow[1];
                break;
            }
        }
        return result;
    }

    /**
     * Get the active ringGroups from the agent.
     *
     * @param r the resource id.
     * @param s the service interface of this configlet.
     * @return collection of active ringGroups: ID, display name
     */
    public static Collection<Object[]> getActiveRingGroupCollection(final Integer r, final GenericElementServices_IF s) {
        Collection<Object[]> result = new ArrayList<Object[]>(); // one row per active ringGroup

        Collection<NameVal> findContext = new ArrayList<NameVal>();
        final NameVal ringGroupIdNV = new NameVal("ringGroupId", null); //NO_UCD
        findContext.add(ringGroupIdNV);

        GuiDataBunch dataBunch = new GuiDataBunch();
        final GuiDataEntry ringGroupActiveEntry = new GuiDataEntry(r, "ringGroupActive", null, findContext); // NO_UCD

        dataBunch.addGuiDataEntry(ringGroupActiveEntry);

        GuiDataBunch dataBunchResult = s.retrieveData(dataBunch);
        for (GuiDataEntry retEntry : dataBunchResult.getEntries()) {
            // Only "0" counts as inactive; any other value keeps the row.
            if (retEntry.getAttributeValue().equals("0")) { // not active

                continue;
            }
            Collection<Object> singleRow = new ArrayList<Object>(); // 2 items

            // Get the extra data: label and displayName.
            Collection<NameVal> contextNVColl = retEntry.getContextCollection();
            GuiDataBunch ringGroupLblDNDataBunch = new GuiDataBunch();
            ringGroupLblDNDataBunch.addGuiDataEntry(new GuiDataEntry(
                r, "ringGroupDisplayName", null, contextNVColl));
            ringGroupLblDNDataBunch.addGuiDataEntry(new GuiDataEntry(
                r, "ringGroupLabel", null, contextNVColl));

            // One extra retrieveData round trip per active ringGroup.
            GuiDataBunch ringGroupLblDNDataBunchResult = s.retrieveData(ringGroupLblDNDataBunch);

            List<NameVal> contextList = new ArrayList(contextNVColl);
            final NameVal ringGroupIDNV = contextList.get(contextList.indexOf(new NameVal("ringGroupId"))); // NO_UCD

            // Display name with label. We cannot be sure that the datafetch will return the same order as
            // the order specified in the DataBunch, so a match is executed here.
            final GuiDataEntry labelPointer = new GuiDataEntry(r, "ringGroupLabel", null, contextNVColl); // NO_UCD
            final String label = ringGroupLblDNDataBunchResult.findMatchingGuiDataEntry(labelPointer).getAttributeValue();
            final GuiDataEntry displayNamePointer
                = new GuiDataEntry(r, "ringGroupDisplayName", null, contextNVColl); // NO_UCD // NO_I18N
            final String displayName
                = ringGroupLblDNDataBunchResult.findMatchingGuiDataEntry(displayNamePointer).getAttributeValue();
            singleRow.add("RingGroup" + ringGroupIDNV.getValue());
            // For display name "Sales" and label "East" this gives "Sales - East"; an empty label
            // gives just "Sales".
            singleRow.add(label.length() == 0 ? displayName : displayName + " - " + label); // NO_I18N

            // Index 0 holds the ID key and index 1 the display text; getUIDisplayName reads them
            // in that order.
            result.add(singleRow.toArray());
        }

        return result;
    }
}
