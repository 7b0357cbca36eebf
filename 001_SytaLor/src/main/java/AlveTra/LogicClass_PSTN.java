/*
 * Logic for PSTN line entries. Get results keep only lines whose box has hardware and is in
 * service, and whose line id is within the box's PSTN line count; the survivors are sorted by box
 * id, then line id. After a set, turning off distribution 1 of a line also turns off distributions
 * 2 and 3. An update that disables a voicemail, auto attendant or ring group resets the PSTN
 * call-handling actions that pointed at it to NOTHING.
 */
package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.util.ArrayList;
import java.util.Collection;

/**
* This logic class is designed for use with PSTN to filter unwanted PSTN lines and implement post-processing
* for related PSTN values.
*
*/
public class LogicClass_PSTN extends BaseLogicClass{

    @Override
    public GuiDataEntry filterGetOperationResults(GuiDataEntry dataEntry) {
        // Uses the PSTNBoxId context, so an entry on a box with no hardware or out of service is
        // dropped before the line check.
        GuiDataEntry checkedBox = LogicClass_PSTN.filterBox(dataEntry, "PSTN");
        if (checkedBox == null)
            return null;

        GuiDataEntry checkedPSTNLines = filterPSTNLines(dataEntry);
        if (checkedPSTNLines == null)
            return null;

        return dataEntry;
    }

    @Override
    public void dataUpdatesPostProcessing(GuiDataEntry dataEntry) {
        EvnoVel_2 genericFw = EvnoVel_2.getFwImplObj();

        // The two checks are independent and either can fire for an update; the disable cascade
        // runs first.
        if (isDisablingPSTN(dataEntry)) {
            processDisablePSTN(genericFw, dataEntry);
        }

        if (anyCallHandlingProblems(dataEntry)) {
            // Take corrective action on Action.  Switch to 'Nothing' if not valid choice
            fixCallHandling(dataEntry, genericFw);
        }
    }

    private GuiDataEntry filterPSTNLines(GuiDataEntry dataEntry) {
        int boxId = Integer.parseInt(dataEntry.getContextValue("PSTNBoxId"));
        int maxPSTN = getMaxPSTNLines(dataEntry.getResourceId(), boxId);

        int lineId = Integer.parseInt(dataEntry.getContextValue("PSTNId"));

        if (lineId > maxPSTN)
            return null;

        return dataEntry;
    }

    /**
     * Runs the in-place reset on both call-handling action attributes, with the four context names
     * given without values.
     */
    private void fixCallHandling(GuiDataEntry dataEntry, EvnoVel_IF genericFw) {
        // Set all of these collections to the base values.
        Collection attrContext = new ArrayList();
        attrContext.add(new NameVal("PSTNId", null));
        attrContext.add(new NameVal("PSTNBoxId", null));
        attrContext.add(new NameVal("PSTNBoxDistId", null));
        attrContext.add(new NameVal("PSTNBoxDistCallHandlingModeId", null));

        String attrName = "PSTNBoxDistCallHandlingModeAction";

        postProcessCallHandlingIndependent(dataEntry, genericFw, attrContext, attrName, "NOTHING");

        Collection attrContext2 = new ArrayList();
        attrContext2.add(new NameVal("PSTNId", null));
        attrContext2.add(new NameVal("PSTNBoxId", null));
        attrContext2.add(new NameVal("PSTNBoxDistId", null));
        attrContext2.add(new NameVal("PSTNBoxDistCallHandlingModeId", null));

        attrName = "PSTNBoxDistCallHandlingMode3Action";

        postProcessCallHandlingIndependent(dataEntry, genericFw, attrContext2, attrName, "NOTHING");
    }

    private boolean isDisablingPSTN(GuiDataEntry updatedEntry) {
        if (updatedEntry.getAttributeName().compareTo("PSTNBoxDistActive") == 0)
            if (updatedEntry.getAttributeValue().compareTo("0") == 0)
                return true;

        return false;
    }

    /**
     * The context must carry PSTNBoxId, PSTNId and PSTNBoxDistId, or the indexOf lookups fail.
     */
    private void processDisablePSTN(EvnoVel_IF genericFw, GuiDataEntry updatedEntry) {
        ArrayList dataContext = new ArrayList(updatedEntry.getContextCollection());

        String boxId = ((NameVal)dataContext.get(dataContext.indexOf(new NameVal("PSTNBoxId")))).getValue();
        String lineId = ((NameVal)dataContext.get(dataContext.indexOf(new NameVal("PSTNId")))).getValue();
        String distId = ((NameVal)dataContext.get(dataContext.indexOf(new NameVal("PSTNBoxDistId")))).getValue();

        if (!distId.equals("1"))
            // If this is not the first dist, do nothing.
            return;

        Collection distFilter = new ArrayList();
        distFilter.add(new NameVal("PSTNBoxId", boxId));
        distFilter.add(new NameVal("PSTNId", lineId));

        Collection distFilter2 = new ArrayList(distFilter);
        distFilter2.add(new NameVal("PSTNBoxDistId", "2"));
        Collection distFilter3 = new ArrayList(distFilter);
        distFilter3.add(new NameVal("PSTNBoxDistId", "3"));

        GuiDataBunch setBunch = new GuiDataBunch();
        setBunch.addGuiDataEntry(new GuiDataEntry(updatedEntry.getResourceId(), "PSTNBoxDistActive", "0", distFilter2));
        setBunch.addGuiDataEntry(new GuiDataEntry(updatedEntry.getResourceId(), "PSTNBoxDistActive", "0", distFilter3));

        genericFw.setData(setBunch);
    }

    @Override
    protected String[] getOrderedContext(String[] ctxtVals) {
        String [] orderedContext = new String [] {
                "PSTNBoxId",
                "PSTNId"
            };

        return orderedContext;
    }
}
