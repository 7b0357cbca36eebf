/*
 * Static helpers that query PSTN line data through a framework services object and build display
 * text from it. Each query is a GuiDataBunch holding one GuiDataEntry made of the resource id, an
 * attribute name and a context collection; it is passed to retrieveData and the returned entries
 * are read. Some methods take the services object as a parameter, while the others use the
 * EvnoVel_2 object from getFwImplObj. No state is kept between calls.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;

/** Helper class containing static useful methods for the TelephoneLines element. 
 * 
 */
public class TelephoneLinesHelper {

    /**
     * Returns the localized name of the line, followed by " - " and its number when a number is
     * set; the context must hold PSTNBoxId, PSTNId and PSTNBoxDistId entries.
     */
    public static String getUIDisplayName(Integer resourceId, Collection<NameVal> gcc) {
        ArrayList<NameVal> rgcc = new ArrayList<NameVal>(gcc);

        // Each entry is found with indexOf using a NameVal built from the name alone; if nothing
        // matches, indexOf gives -1 and get throws IndexOutOfBoundsException.
        String pstnBoxId = rgcc.get(rgcc.indexOf(new NameVal("PSTNBoxId"))).getValue();
        String positionId = rgcc.get(rgcc.indexOf(new NameVal("PSTNId"))).getValue();
        String distRingId = rgcc.get(rgcc.indexOf(new NameVal("PSTNBoxDistId"))).getValue();

        // Example: box 2, position 1 gives "CO_BOX2_POS1" for distinctive ring id 1, and
        // "CO_BOX2_POS1_DR3" for id 3.
        String propsKey = "CO_BOX" + pstnBoxId + "_POS" + positionId;
        if (distRingId.equals("1") == false) {
            propsKey = "CO_BOX" + pstnBoxId + "_POS" + positionId + "_DR" + distRingId;
        }

        GuiDataBunch q = new GuiDataBunch();
        q.addGuiDataEntry(new GuiDataEntry(resourceId, "PSTNBoxDistNumber", null, rgcc));
        GuiDataBunch result = EvnoVel_2.getFwImplObj().retrieveData(q);

        // The entry is picked out of the result by an entry with the same resource id, attribute
        // and context as the query.
        String lineNumberValue = result.findMatchingGuiDataEntry(new GuiDataEntry(resourceId, "PSTNBoxDistNumber", null, rgcc))
                .getAttributeValue();

        // without a line number only the localized name is shown
        if (lineNumberValue.length() == 0) {
            PropertiesUtils properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            return properties.getValueFromKey(propsKey);
        } else {
            PropertiesUtils properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            return properties.getValueFromKey(propsKey) + " - " + lineNumberValue;
        }
    }

    /**
     * Returns one {context, number} pair per number entry of each line whose PSTNBoxDistActive
     * value is not "0". For example, two active lines with one number each yield two pairs. The
     * context is the one taken from the active entry.
     */
    public static Collection<Object[]> getActiveOutgoingLines(Integer resourceId, GenericElementServices_IF fwIf) {
        Collection<Object[]> toReturn = new ArrayList<Object[]>();

        // retrieve PSTNBoxDistActive
        Collection<NameVal> gcc = new ArrayList<NameVal>();
        // PSTNId and PSTNBoxId carry no value and only PSTNBoxDistId is fixed, to "1"; the loop
        // below handles any number of returned entries.
        gcc.add(new NameVal("PSTNId", null));
        gcc.add(new NameVal("PSTNBoxId", null));
        gcc.add(new NameVal("PSTNBoxDistId", "1"));
        GuiDataBunch q = new GuiDataBunch();
        q.addGuiDataEntry(new GuiDataEntry(resourceId, "PSTNBoxDistActive", null, gcc));
        GuiDataBunch result = fwIf.retrieveData(q);

        for (GuiDataEntry e : result.getEntries()) {
            // if line is active
            if (e.getAttributeValue().equals("0") == false) {
                Collection<NameVal> gcc1 = e.getContextCollection();

                // retrieve the number
                GuiDataBunch q1 = new GuiDataBunch();
                q1.addGuiDataEntry(new GuiDataEntry(resourceId, "PSTNBoxDistNumber", null, gcc1));
                GuiDataBunch result1 = fwIf.retrieveData(q1);

                for (GuiDataEntry e1 : result1.getEntries()) {
                    toReturn.add(new Object[] { gcc1, e1.getAttributeValue() });
                }
            }
        }

        return toReturn;
    }

    /** Check if any PSTN box has the given option.
     * 
     * @param resourceID
     *            The resourceId of the element the data is retrieved from
     * @param option
     *            The option we search for
     * @return true if any PSTNBox has the given option
     */
    public static boolean hasPSTNOption(Integer resourceID, String option) {
        // Runs the same check as validationHasPSTNOption, using the object from getFwImplObj.
        return validationHasPSTNOption(resourceID, EvnoVel_2.getFwImplObj(), option);
    }

    /**
     * Uses a substring test, so option "AB" matches a value "XABY". The loop stops at the first
     * box whose PSTNBoxOptions value contains the option, and an empty result gives false.
     */
    public static boolean validationHasPSTNOption(Integer resourceID, EvnoVel_IF fwImpl, String option) {
        boolean toReturn = false;
        Collection<NameVal> gcc = new ArrayList<NameVal>();
        gcc.add(new NameVal("PSTNId", null));
        gcc.add(new NameVal("PSTNBoxId", null));

        GuiDataBunch q = new GuiDataBunch();
        q.addGuiDataEntry(new GuiDataEntry(resourceID, "PSTNBoxOptions", null, gcc));

        GuiDataBunch result = fwImpl.retrieveData(q);
        for (GuiDataEntry e : result.getEntries()) {
            if (e.getAttributeValue().contains(option)) {
                toReturn = true;
                break;
            }
        }

        return toReturn;
    }

    /**
     * 
     * @param resourceID
     *            The resourceId of the element the data is retrieved from
     * @param distId
     *            The PSTNBoxDistId to query
     * @return The PSTNBoxDistActive data of all PSTN boxes for the given PSTNBoxDistId
     */
    public static GuiDataBunch getTeleLines(Integer resourceID, int distId) {
        GuiDataBunch result = new GuiDataBunch();

        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();

        Collection<NameVal> gcc = new ArrayList<NameVal>();
        gcc.add(new NameVal("PSTNId", null));
        gcc.add(new NameVal("PSTNBoxId", null));
        // distId becomes its decimal text, e.g. 2 becomes "2", the same string form of
        // PSTNBoxDistId used by the other queries here.
        gcc.add(new NameVal("PSTNBoxDistId", "" + distId));

        GuiDataBunch q = new GuiDataBunch();
        q.addGuiDataEntry(new GuiDataEntry(resourceID, "PSTNBoxDistActive", null, gcc));
        result = fwImpl.retrieveData(q);

        return result;
    }
}
