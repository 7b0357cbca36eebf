/*
 * Abstract base for the logic that sits between GUI data entries and the database. Get results
 * pass through a per-entry filter hook that subclasses supply, then through a sort, and set
 * results go to a post-processing hook. The default sort uses an inner comparator that orders
 * entries of the same attribute by their numeric context values, in an order subclasses can
 * override. Static caches hold per-resource platform box info (refreshed after 10 s) and system
 * properties (refreshed after 30 s), and every subclass and instance shares them. These caches
 * back the box hardware and capacity lookups used to hide entries. The call-handling helpers turn
 * a disabled voicemail, auto attendant or ring group into search strings, then reset or compact
 * the action entries that refer to it.
 */
package AlveTra;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import WelmeTec.Implem.DataHandlingTools;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.CollectionUtils;
import Utils.VMActivationValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.SortedSet;
import java.util.TreeSet;

/**
* This base (abstract) class should be inherited by all other logic classes.  It is used to perform custom modifications to standard
* get/set logic, which by default simply passes data to/from the database with no changes.
*
*/
public abstract class BaseLogicClass {

    // static fields
    private static Hashtable platformInfoHash = new Hashtable();
    /**
     * One refresh time covers every resource id in the platform cache, so one resource's refresh
     * decides when the others go stale. Example: resource A is fetched at t=0 and B is refreshed
     * at t=11 s; a call for A at t=15 s sees only 4 s elapsed and gets A's 15 s old data.
     */
    private static long platformInfoLastRefreshTime = 0;
    /**
     * Properties per resource id. The map is static, so all instances share it, yet every
     * constructor call replaces it with an empty map.
     */
    private static HashMap<Integer, TSProperties> propMap = null;
    /**
     * Time of the last properties fetch for any resource id; like the platform timestamp, one
     * value serves all resources.
     */
    private static long platformInfoLastRefreshPropertyTime = 0;

    /**
     * Default comparator returned by getEntryComparator. It is created per instance because
     * BaseLogicComparator is an inner class that calls this object's getOrderedContext overrides.
     */
    protected Comparator<GuiDataEntry> idxComparator;

    public BaseLogicClass() {
        super();
        // Reassigning the static map means that constructing any logic object drops the properties
        // cached for all others, so the next getProperties call fetches again.
        propMap = new HashMap<Integer, TSProperties>();

        idxComparator = new BaseLogicComparator();
    }

    // public methods

    /**
     * This method will be called for every group of values retrieved by a get operation.  If overridden, it can
     * be used to filter unwanted results (such as if the data is not wanted for the current platform) or to make
     * other modifications.
     *
     * @param bunch - GuiDataBunch containing one group of values retrieved by a get operation
     * @return - a filtered GuiDataBunch (or a GuiDataBuch with unchanged contents by default)
     */
    public GuiDataBunch filterGetOperationResults(GuiDataBunch bunch) {
        GuiDataBunch retBunch = new GuiDataBunch();
        // Each entry goes through the subclass hook, and a null return drops it, so the result can
        // be smaller than the input or empty.
        for(GuiDataEntry dataEntry: bunch.getEntries()) {
            GuiDataEntry updatedEntry = filterGetOperationResults(dataEntry);
            if (updatedEntry != null)
                retBunch.addGuiDataEntry(updatedEntry);
        }

        // Sorting runs only after every entry has been kept or dropped, so it sees just the
        // survivors.
        return sortFilteredResults(retBunch);
    }

    /**
     * This helper method should be overwritten to provide filtering logic.  Returning null can be used to filter out a
     * particular value.
     */
    public abstract GuiDataEntry filterGetOperationResults(GuiDataEntry dataEntry);

    /**
     * Returns the bunch unchanged when it is null or empty, or when getEntryComparator yields
     * null, which lets a subclass turn sorting off.
     */
    public GuiDataBunch sortFilteredResults(GuiDataBunch retBunch) {
        if (retBunch != null && retBunch.size() > 0) {
            Comparator<GuiDataEntry> comparator = getEntryComparator(retBunch);
            if (comparator != null) {
                GuiDataEntry [] entries = retBunch.getEntries();
                Arrays.sort(entries, comparator);

                // A fresh bunch is filled in sorted array order, so the result reflects the sort
                // whether or not getEntries shares storage with the original bunch.
                retBunch = new GuiDataBunch();
                for(GuiDataEntry entry : entries)
                    retBunch.addGuiDataEntry(entry);
            }
        }
        return retBunch;
    }

    /**
     * Hook for subclasses: return a different comparator per bunch, or null to keep the filtered
     * order.
     */
    public Comparator<GuiDataEntry> getEntryComparator(GuiDataBunch retBunch) {
        return idxComparator;
    }

    /**
     * This method will be called for every GuiDataEntry that is part of a set operation.  It can be used to perform
     * custom logic after a setting a value (such as for related values).
     * @param updatedEntry - an updated GuiDataEntry containing the result of a setData operation
     */
    public abstract void dataUpdatesPostProcessing(GuiDataEntry updatedEntry);

    // Returns { boxId, infoValues } pairs per platform box; cached and refreshed after 10 seconds.
    static protected Object[][] getPlatformInfoHash(Integer resourceId) {
        long currentTime = System.currentTimeMillis();
        Object[][] curHash =  (Object[][])platformInfoHash.get(resourceId);
        // Elapsed time is measured against the single shared timestamp, not against when this
        // resource was fetched.
        if ((currentTime - platformInfoLastRefreshTime) > 10000) {
            curHash = null;
            // The timestamp is reset before the queries below. If they throw, calls within the
            // next 10 s return whatever older array is still stored for this resource.
            platformInfoLastRefreshTime = System.currentTimeMillis();
        }
        if (curHash != null)
            return curHash;

        Collection retEntry = new ArrayList();
        retEntry.add(new NameVal("platformBoxId", null));

        GuiDataBunch platformBunch = new GuiDataBunch();
        platformBunch.addGuiDataEntry(new GuiDataEntry(resourceId, "platformBoxOperState", null, retEntry));

        // Asks for platformBoxOperState with the platformBoxId context left null. The bunch is
        // converted to database form, read, and converted back to GUI entries.
        GuiDataBunch tmpBunch = DataHandlingTools.translateFromDbToGui(resourceId,
                DataHandlingTools.getDataFromDb(resourceId,
                        DataHandlingTools.translateFromGuiToDb(resourceId, platformBunch)));

        ArrayList platformRetList = new ArrayList();
        for(GuiDataEntry platformEntry: tmpBunch.getEntries()) {
            // An out-of-service box gets a null info array, which getHWVer reports as HW_NONE.
            // filterBox then hides its entries without a second query.
            if (platformEntry.getAttributeValue().equals("OUT_OF_SERVICE"))
                platformRetList.add(new Object[] { platformEntry.getContextValue("platformBoxId"),
                                                   null });
            else {
                GuiDataBunch platformInfoBunch = new GuiDataBunch();
                Collection context = platformEntry.getContextCollection();
                // getHWVer reads index 0 of the info array as the hardware version, so this
                // request order must be kept.
                for(String itemName: new String [] { "platformBoxHardwareVer", "platformBoxVoIPTrunks" }) {
                    platformInfoBunch.addGuiDataEntry(new GuiDataEntry(resourceId,
                            itemName, null, context));
                }

                DataBunch retBunch = DataHandlingTools.getDataFromDb(resourceId,
                        DataHandlingTools.translateFromGuiToDb(resourceId, platformInfoBunch));

                // One String per returned data entry; the array length follows the database
                // result, not the two names requested.
                int bunchSize = retBunch.size();
                String infoValues[] = new String[bunchSize];
                for(int idx = 0; idx < bunchSize; idx++) {
                    infoValues[idx] = retBunch.getDataEntry(idx).getValue();
                }

                platformRetList.add(new Object[] { platformEntry.getContextValue("platformBoxId"),
                                                   infoValues });
            }
        }
        // Each row is {platformBoxId context value, info array or null}. The rows are stored under
        // resourceId and reused until the shared timestamp expires.
        curHash =  (Object[][])platformRetList.toArray(new Object[0][0]);

        platformInfoHash.put(resourceId, curHash);

        return curHash;
    }

    /**
     * Returns the entry untouched when the resource has the 3WAY PSTN option. Otherwise it returns
     * a disabled copy, so the value is still shown but greyed, and the original entry is not
     * modified.
     */
    protected GuiDataEntry filterHg80EnforceRules(GuiDataEntry dataEntry) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();

        boolean displaySupportFrom3WAY = TelephoneLinesHelper.validationHasPSTNOption(dataEntry.getResourceId(), fw, "3WAY");

        // Now test 3WAY
        if (displaySupportFrom3WAY)
            return dataEntry;

        // 3WAY failed, so we need to grey out.
        GuiDataEntry retEntry = new GuiDataEntry(dataEntry);
        // displaySupportFrom3WAY is always false at this point.
        retEntry.setEnabled(displaySupportFrom3WAY);

        return retEntry;
    }



    /**
     * Zeroing both timestamps makes the next getProperties and getPlatformInfoHash calls treat
     * their caches as expired. The maps are kept and overwritten when the data is fetched again.
     */
    public void clearPropertiesCache() {
        platformInfoLastRefreshPropertyTime = 0;
        platformInfoLastRefreshTime = 0;
    }

    /**
     * Fetches from the framework when nothing is cached for this resource, or when more than 30 s
     * passed since the last fetch for any resource. A fetch for one resource restarts the 30 s
     * window for all of them.
     */
    private TSProperties getProperties(Integer resourceId) {
        TSProperties props = propMap.get(resourceId);

        long theTime = System.currentTimeMillis();
        if (props == null || (theTime - platformInfoLastRefreshPropertyTime) > 30000) {
            EvnoVel_2 genericFw = EvnoVel_2.getFwImplObj();

            props = genericFw.getSystemProperties(resourceId);

            propMap.put(resourceId, props);
            platformInfoLastRefreshPropertyTime = theTime;
        }

        return props;
    }

    /**
     * Reads the PSTN line count of a box from the system properties. It returns 0 when the box is
     * absent or any exception occurs, for example null properties, so callers treat failure as no
     * capacity.
     */
    public int getMaxPSTNLines(Integer resourceId, int boxNum) {
        try {
            TSProperties props = getProperties(resourceId);

            TSBox curBox = props.getBox(boxNum);
            if (curBox == null)
                return 0;

            return curBox.getPstnCO();
        } catch(Exception ex) {
            return 0;
        }
    }

    /**
     * Same lookup pattern as getMaxPSTNLines, returning the box's VoIP trunk count, with 0 on a
     * missing box or any exception.
     */
    private int getMaxVoIPTrunks(Integer resourceId, int boxNum) {
        try {
            TSProperties props = getProperties(resourceId);

            TSBox curBox = props.getBox(boxNum);
            if (curBox == null)
                return 0;

            return curBox.getVoipCO();
        } catch(Exception ex) {
            return 0;
        }
    }

    /**
     * Same lookup pattern, returning the box's total extension count, with 0 on a missing box or
     * any exception.
     */
    public int getMaxExtensions(Integer resourceId, int boxNum) {
        try {
            TSProperties props = getProperties(resourceId);

            TSBox curBox = props.getBox(boxNum);
            if (curBox == null)
                return 0;

            return curBox.getTotalExt();
        } catch(Exception ex) {
            return 0;
        }
    }

    /**
     * Finds the box named by the context value attributeBase + "BoxId" (PSTNBoxId when
     * attributeBase is PSTN). It returns null, dropping the entry, when that box has no cached row
     * or is out of service. A missing or non-numeric box id makes parseInt throw.
     */
    static protected GuiDataEntry filterBox(GuiDataEntry dataEntry, String attributeBase) {
        String phoneLineBoxHWVer = getHWVer(dataEntry.getResourceId(),
                Integer.parseInt(dataEntry.getContextValue(attributeBase + "BoxId")));
        if (phoneLineBoxHWVer.equals("HW_NONE"))
            return null;

        return dataEntry;
    }

    /**
     * Rewrites a comma-separated ring group extension list so that it keeps only extensions whose
     * voicemail owner is enabled. The result is a modified copy; dataEntry itself is not changed.
     */
    static protected GuiDataEntry filterRingGroupExtensions(GuiDataEntry dataEntry, EvnoVel_IF genericFw,
                                                            GuiDataBunch vmOwnerEnableValues) {
        String ringGroupExts = dataEntry.getAttributeValue();

        GuiDataEntry tmpEntry = new GuiDataEntry(dataEntry);

        String extArray[];
        // A value without commas becomes a one-element array, so an empty value yields a single
        // empty string.
        if (ringGroupExts.contains(","))
            extArray = ringGroupExts.split(",");
        else
            extArray = new String [] { ringGroupExts };

        // Converting to a sorted set removes duplicates, and the rebuilt value follows the set's
        // order rather than the original order.
        SortedSet ringGroupExtsSet = CollectionUtils.toSortedSet(extArray);
        SortedSet enabledExtsSet = new TreeSet();

        // With null enable values the enabled set stays empty, and retainAll below removes every
        // extension.
        if (vmOwnerEnableValues != null) {
            for(GuiDataEntry enableEntry : vmOwnerEnableValues.getEntries()) {
                String extBox = enableEntry.getValueForAttribute("localExtBoxId");
                String extPos = enableEntry.getValueForAttribute("localExtId");

                GuiDataBunch vmEnableVals = new GuiDataBunch();
                Collection enableKey = new ArrayList();
                enableKey.add(new NameVal("localVMBoxId", extBox));
                enableKey.add(new NameVal("localVMId", extPos));
                vmEnableVals.addGuiDataEntry(new GuiDataEntry(dataEntry.getResourceId(), "localVMActivationType", null, enableKey));
                // Each owner row triggers its own retrieveData call for localVMActivationType at
                // the same box and position. Only entry 0 of the result is read, so each retrieval
                // must return at least one entry.
                GuiDataBunch vmRetBunch = genericFw.retrieveData(vmEnableVals);

                VMActivationValue vmActVal = new VMActivationValue(vmRetBunch.getEntryAt(0).getAttributeValue());
                // Enabled extensions are recorded in the LEXT_BOX<box>_POS<pos> form, so that the
                // string intersection below can match them against the ring group values.
                if (vmActVal.isVmOwnerEnabled())
                    enabledExtsSet.add("LEXT_BOX" + extBox + "_POS" + extPos);
            }
        }
        // Example: the value LEXT_BOX1_POS2,LEXT_BOX1_POS3, with only box 1 position 2
        // owner-enabled, leaves LEXT_BOX1_POS2.
        ringGroupExtsSet.retainAll(enabledExtsSet);

        tmpEntry.setAttributeValue(CollectionUtils.collectionToString(ringGroupExtsSet, ","));

        return tmpEntry;
    }



    /**
     * Box ids are compared as strings, so the cached context value must equal
     * String.valueOf(boxNum) exactly: "3" matches, "03" does not. A missing box or an
     * out-of-service row gives HW_NONE.
     */
    public static String getHWVer(Integer resourceId, int boxNum) {
        Object [][] platInfHash = getPlatformInfoHash(resourceId);

        String infTbl[] = null;
        // The scan does not stop at a match, so if a box id appears twice the last row wins.
        for(Object [] rawEntry : platInfHash) {
            if (rawEntry[0].equals(String.valueOf(boxNum))) {
                infTbl = (String [])rawEntry[1];
            }
        }
        if (infTbl == null)
            return "HW_NONE";

        return infTbl[0];
    }

    /**
     * Builds the action values that refer to the target described by the entry. Ring group and
     * auto attendant strings are always produced, while voicemail strings appear only for the
     * parts the activation value disables.
     */
    protected Collection<String> getCallHandlingSearchStrings(GuiDataEntry dataEntry) {
        Collection retList = new ArrayList();
        String fullAttrName = dataEntry.getAttributeName();
        ArrayList dataContext = new ArrayList(dataEntry.getContextCollection());

        // The activation type is the entry from which we will start our search.
        String attrPrefix = null;
        // The prefix is the attribute name before ActivationType or, failing that, before Active.
        // For example, localVMActivationType gives localVM and ringGroupActive gives ringGroup,
        // and a name with neither returns an empty list.
        if (fullAttrName.contains("ActivationType"))
            // Activation type.
            attrPrefix = fullAttrName.substring(0, fullAttrName.indexOf("ActivationType"));
        else {
            // Active.
            int idxLoc = fullAttrName.indexOf("Active");
            if (idxLoc < 0)
                return retList;

            attrPrefix = fullAttrName.substring(0, idxLoc);
        }

        StringBuffer searchString = new StringBuffer();
        if (attrPrefix.equals("ringGroup")) {
            NameVal findVal = new NameVal("ringGroupId");
            // The context must contain ringGroupId; otherwise indexOf returns -1 and get throws.
            // The auto attendant branch below needs autoAttendantId in the same way.
            NameVal rgIdEntry = (NameVal)dataContext.get(dataContext.indexOf(findVal));
            searchString = new StringBuffer();
            searchString.append("RG_POS").append(rgIdEntry.getValue());
            retList.add(searchString.toString());
            searchString = new StringBuffer();
            searchString.append("QUEUE-RG_POS").append(rgIdEntry.getValue());
            retList.add(searchString.toString());
        } else if (attrPrefix.equals("autoAttendant")) {
            NameVal findVal = new NameVal("autoAttendantId");
            NameVal rgIdEntry = (NameVal)dataContext.get(dataContext.indexOf(findVal));
            searchString = new StringBuffer();
            searchString.append("AA_POS").append(rgIdEntry.getValue());
            retList.add(searchString.toString());
        } else {
            VMActivationValue vmActVal = new VMActivationValue(dataEntry.getAttributeValue());

            NameVal findVal = new NameVal(attrPrefix + "BoxId");
            NameVal boxIdVal = (NameVal)dataContext.get(dataContext.indexOf(findVal));
            // Other prefixes read prefix + "BoxId" and prefix + "Id" from the context to build
            // BOX<box>_POS<pos>, so both names must be present.
            searchString.append("BOX").append(boxIdVal.getValue());

            findVal = new NameVal(attrPrefix + "Id");
            NameVal posIdVal = (NameVal)dataContext.get(dataContext.indexOf(findVal));
            searchString.append("_POS").append(posIdVal.getValue());

            // Example: localVMActivationType at box 1, position 4, with both owner and voicemail
            // disabled, yields LEXT_BOX1_POS4, QUEUE-EXT_BOX1_POS4 and LVM_BOX1_POS4. A prefix not
            // matched by these branches gives an empty list.
            if (attrPrefix.equals("localVM")) {
                if (!vmActVal.isVmOwnerEnabled()) {
                    retList.add("LEXT_" + searchString.toString());
                    retList.add("QUEUE-EXT_" + searchString.toString());
                }
                if (!vmActVal.isVmEnabled()) {
                    retList.add("LVM_" + searchString.toString());
                }
            } else if (attrPrefix.equals("remoteVM")) {
                if (!vmActVal.isVmOwnerEnabled())
                    retList.add("REXT_" + searchString.toString());
                if (!vmActVal.isVmEnabled())
                    retList.add("RVM_" + searchString.toString());
            } else if (attrPrefix.equals("generalVM")) {
                // For a general voicemail only the voicemail flag matters; the owner flag is not
                // checked.
                if (!vmActVal.isVmEnabled())
                    retList.add("GVM_" + searchString.toString());
            }
        }

        return retList;
    }

    /**
     * An inner, not static, class, so compare sees the enclosing object's getOrderedContext
     * overrides.
     */
    private class BaseLogicComparator implements Comparator<GuiDataEntry> {


        /**
         * Context element names for the attribute, as the framework metadata defines them.
         */
        private String [] getLeafContext(String attrName) {
            String retVal[] = null;

            EvnoVel_2 genFw = EvnoVel_2.getFwImplObj();

            retVal = genFw.getFwMetadataMgr_IF().retrieveElemContext(attrName);

            return retVal;
        }

        @Override
        public int compare(GuiDataEntry e1, GuiDataEntry e2) {
            int retVal = 0;

            String attrName = e1.getAttributeName();
            // Entries with different attribute names (ignoring case) compare as equal, so only
            // entries of the same attribute are ordered against each other.
            if (!attrName.equalsIgnoreCase(e2.getAttributeName())) {
                retVal = 0;
            } else {
                String ctxtVals[] = getLeafContext(attrName);

                // The schema order can be replaced by the subclass; LogicClass_PSTN, for example,
                // compares box id before line id.
                ctxtVals = getOrderedContext(e1, ctxtVals);

                int left = 0;
                int right = 0;

                for (String curCtx : ctxtVals) {
                    String e1Val = e1.getContextValue(curCtx);
                    // A missing context value on either side makes the pair compare as equal.
                    if (e1Val == null) {
                        // Skip this.  No point in sorting these.
                        return 0;
                    }

                    String e2Val = e2.getContextValue(curCtx);
                    if (e2Val == null) {
                        // Skip this.  No point in sorting these.
                        return 0;
                    }

                    if (!e1Val.equalsIgnoreCase(e2Val)) {
                        left = Integer.parseInt(e1Val);
                        right = Integer.parseInt(e2Val);
                        break;
                        }
                    }

                // left and right stay 0 when every context value matched, giving 0.
                retVal = left - right;
            }

            return retVal;
        }
    }

    /**
     * Defaults to return context as defined by schema. Override this
     * to specify a different order specific to your criteria.
     */
    protected String [] getOrderedContext(String[] ctxtVals) {
        // Defaults to the starting context
        return ctxtVals;
    }

    /**
     * Per-entry ordering hook. By default it ignores the entry and defers to the one-argument
     * version.
     */
    protected String [] getOrderedContext(GuiDataEntry dataEntry, String[] ctxtVals) {
        // Defaults to the starting context
        return getOrderedContext(ctxtVals);
    }



    /**
     * Same as the six-argument form with an empty attribute suffix.
     */
    protected void postProcessCallHandlingGroup(EvnoVel_IF genericFw, GuiDataEntry dataEntry,
                                                String attrPrefix, Collection<NameVal> parentNames, String newValue) {
        postProcessCallHandlingGroup(genericFw, dataEntry, attrPrefix, "", parentNames, newValue);
    }

    /**
     * Removes action entries that refer to the disabled target from an ordered action list and
     * moves later entries up. The freed slots at the end are filled with newValue.
     */
    protected void postProcessCallHandlingGroup(EvnoVel_IF genericFw, GuiDataEntry dataEntry,
                                                String attrPrefix, String attrSuffix, Collection<NameVal> parentNames,
                                                String newValue) {
        // Get the search strings based on the data.
        Collection searchStrings = getCallHandlingSearchStrings(dataEntry);

        GuiDataBunch getCallAttrs = new GuiDataBunch();
        getCallAttrs.addGuiDataEntry(new GuiDataEntry(dataEntry.getResourceId(), attrPrefix + attrSuffix + "Action", null, parentNames));
        // Reads every attrPrefix + attrSuffix + "Action" entry under parentNames. An empty result
        // ends the method without any writes.
        GuiDataBunch retBunch = genericFw.retrieveData(getCallAttrs);
        if (retBunch.size() == 0)
            // Nothing to do here.  No list retrieved.
            return;

        GuiDataEntry []chOptionList = retBunch.getEntries();
        ArrayList setCallList = new ArrayList();
        boolean foundMark = false;
        // Matching options are left out of setCallList, and every option after the first match is
        // flagged true, so setCallList is the list with the matches removed.
        for(int idx = 0; idx < chOptionList.length; idx++) {
            GuiDataEntry curOption = chOptionList[idx];

            if (searchStrings.contains(curOption.getAttributeValue())) {
                foundMark = true;
                continue;
            }

            setCallList.add(new Object [] {curOption, (foundMark) ? "true" : "false" });
        }

        GuiDataBunch setBunch = new GuiDataBunch();
        int actSize = setCallList.size();
        // Slot idx takes the value of setCallList entry idx when that entry is flagged, and slots
        // past the compacted length get newValue. Example: options A, X, B, C with X matching give
        // A(false), B(true), C(true); slot 0 is untouched, slot 1 gets B, slot 2 gets C and slot 3
        // gets newValue. With no match, nothing is written.
        for(int idx = 0; idx < chOptionList.length; idx++) {
            GuiDataEntry tmpEntry = new GuiDataEntry(chOptionList[idx]);
            if (idx < actSize) {
                Object valObj = setCallList.get(idx);
                GuiDataEntry valEntry = (GuiDataEntry)((Object[])valObj)[0];
                if (Boolean.parseBoolean((String)((Object[])valObj)[1])) {
                    tmpEntry.setAttributeValue(null);
                    if (!valEntry.equals(tmpEntry)) {
                        tmpEntry.setAttributeValue(valEntry.getAttributeValue());
                    }

                    setBunch.addGuiDataEntry(tmpEntry);
                }
            } else {
                tmpEntry.setAttributeValue(newValue);

                setBunch.addGuiDataEntry(tmpEntry);
            }
        }

        // All changes go out in one setData call, and none when nothing changed.
        if (setBunch.size() > 0) {
            genericFw.setData(setBunch);
        }
    }

    /**
     * Unlike the group form, nothing shifts: every entry under attrNames whose value is one of the
     * search strings is set to newValue in place.
     */
    protected void postProcessCallHandlingIndependent(GuiDataEntry dataEntry, EvnoVel_IF genericFw,
                                                      Collection<NameVal> attrNames, String attrDesc, String newValue) {
        // Get the search strings based on the data.
        Collection searchStrings = getCallHandlingSearchStrings(dataEntry);

        GuiDataBunch setCallBunch = new GuiDataBunch();
        setCallBunch.addGuiDataEntry(new GuiDataEntry(dataEntry.getResourceId(), attrDesc, null, attrNames));
        GuiDataBunch ctBunch = genericFw.retrieveData(setCallBunch);
        GuiDataBunch setBunch = new GuiDataBunch();
        GuiDataEntry [] ctEntries = ctBunch.getEntries();
        for(GuiDataEntry ctEntry: ctEntries) {
            if (searchStrings.contains(ctEntry.getAttributeValue())) {
                GuiDataEntry setEntry = new GuiDataEntry(ctEntry);
                setEntry.setAttributeValue(newValue);
                setBunch.addGuiDataEntry(setEntry);
            }
        }

        if (setBunch.size() > 0) {
            genericFw.setData(setBunch);
        }
    }

    /**
     * Sets press-zero actions 1 and 2 of the given voicemail base to NOTHING when they point at
     * the target this entry disables.
     */
    protected void fixVoicemailCallHandling(GuiDataEntry dataEntry, EvnoVel_IF genericFw, String attributeBase) {

        // Switch to 'Nothing' if not valid choice


        // Set all of these collections to the base values.
        Collection attrContext = new ArrayList();
        attrContext.add(new NameVal(attributeBase + "Id", null));
        attrContext.add(new NameVal(attributeBase + "BoxId", null));

        String attrName = attributeBase + "PressZeroAction";

        for(int idx = 1; idx <= 2; idx++) {
            // Each pass copies the base context, so the PressZeroId it adds applies only to that
            // pass.
            Collection tmpContext = new ArrayList(attrContext);
            tmpContext.add(new NameVal(attributeBase + "PressZeroId", String.valueOf(idx)));
            postProcessCallHandlingIndependent(dataEntry, genericFw, tmpContext, attrName, "NOTHING");
        }
    }

    /**
     * True when the update disables something that call-handling actions can point at: a local or
     * remote voicemail or its owner, a general voicemail, or an auto attendant or ring group set
     * to "0". These are the cases for which getCallHandlingSearchStrings yields values.
     */
    protected boolean anyCallHandlingProblems(GuiDataEntry updatedEntry) {
        String attrName = updatedEntry.getAttributeName();
        String attrVal = updatedEntry.getAttributeValue();

        boolean localVMOwnerDisabled =
                     attrName.equals("localVMActivationType") &&
                     !(new VMActivationValue(attrVal)).isVmOwnerEnabled();
        boolean remoteVMOwnerDisabled =
                     attrName.equals("remoteVMActivationType") &&
                     !(new VMActivationValue(attrVal)).isVmOwnerEnabled();
        boolean localVMDisabled =
                     attrName.equals("localVMActivationType") &&
                        !(new VMActivationValue(attrVal)).isVmEnabled();
        boolean remoteVMDisabled =
                     attrName.equals("remoteVMActivationType") &&
                        !(new VMActivationValue(attrVal)).isVmEnabled();
        boolean generalVMDisabled =
                     attrName.equals("generalVMActivationType") &&
                        !(new VMActivationValue(attrVal)).isVmEnabled();
        boolean autoAttendantDisabled =
                     attrName.equals("autoAttendantActive") &&
                        attrVal.equals("0");
        boolean ringGroupDisabled =
                     attrName.equals("ringGroupActive") &&
                        attrVal.equals("0");

        boolean problemsFound =
                localVMOwnerDisabled  || remoteVMOwnerDisabled || localVMDisabled ||
                remoteVMDisabled  || generalVMDisabled || autoAttendantDisabled ||
                ringGroupDisabled;

        return problemsFound;
    }

}
