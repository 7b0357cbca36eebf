package WelmeTec.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataAsynchCommandResponse;
import ObteTo.EventTypes.EventGuiDataUpdate;

import WelmeTec.Interf.WelmeTec_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Bridges the GUI layer and DataHandlingTools. Each GUI entry is translated to Db form, executed
 * or stored, and translated back, with extra cascades on time zone, name and location changes.
 */
public class WelmeTec_2 implements WelmeTec_IF
{
    private LogicObjManager theLogicObjMgr = null;




    public WelmeTec_2()
    {
        theLogicObjMgr = new LogicObjManager();
    }

    @Override
    public void initialize() {
        return;
    }

    @Override
    public void activate() {

    }





    /**
     *===================================
     *===================================
     *===================================
     * Function that handles data translation for GUI layer
     *===================================
     *===================================
     *===================================
     */

    /**
     * Wrapper function for clearing all the internal cached properties in the logic object manager. This need to
     * be done when a clear cache request is deteced for a dataBunch coming down from GUI.
     *
     */
    @ Override
    public void clearLogicMgrCache()
    {
        theLogicObjMgr.clearAllCachedProperties();
    }




    /**
     * The following function in the WelmeTec layer is an interface function to the GUI
     * layer. Each entry of the incoming guiDataBunch is translated to Db format, executed as a
     * system command, and the result is translated back for the GUI.
     *
     * @param resourceId
     * @param execBunch
     * @return the collected results of all executed entries
     */
    @Override
    public GuiDataBunch executeSystemCommand(Integer resourceId, GuiDataBunch execBunch)
    {
        GuiDataBunch returnBunch = new GuiDataBunch();
        GuiDataEntry[] guiEntries = execBunch.getEntries();

        // Each entry is translated and executed on its own, and results are concatenated in input
        // order.
        for (GuiDataEntry theEntry: guiEntries)
        {
            GuiDataBunch retBunch = baseExecuteSystemCommand(resourceId, theEntry);
            returnBunch.addGuiDataBunch(retBunch);
        }

        return returnBunch;
    }


    @Override
    public boolean executeSystemAsynchCommand(Integer resourceId, GuiDataEntry inputEntry)
    {
        DataEntry inputDataEntry = null;

        // Translate input argument from Gui to Db
        DataBunch resultBunch = DataHandlingTools.translateFromGuiToDb(resourceId, inputEntry);
        // Exactly one Db entry is required; zero or several translated entries make the call
        // return false without executing anything.
        if (resultBunch.size() != 1)
        {
            return false;
        }
        else
        {
            inputDataEntry = resultBunch.getDataEntry(0);
        }

        // Execute system asynchronous command via DataHandlingTool
        return DataHandlingTools.executeSystemAsynchCommand(resourceId, inputDataEntry);

    }


    @Override
    public boolean interruptSystemAsynchCommand(Integer resourceId, GuiDataEntry inputEntry)
    {
        DataEntry inputDataEntry = null;

        // Translate input argument from Gui to Db
        DataBunch resultBunch = DataHandlingTools.translateFromGuiToDb(resourceId, inputEntry);
        // Follows the same single-entry rule as executeSystemAsynchCommand.
        if (resultBunch.size() != 1)
        {
            return false;
        }
        else
        {
            inputDataEntry = resultBunch.getDataEntry(0);
        }

        // Interrupt system asynchronous command via DataHandlingTool
        return DataHandlingTools.interruptSystemAsynchCommand(resourceId, inputDataEntry);
    }








    /**
     * The execution step sees exactly the Db bunch produced by this entry's translation.
     */
    private GuiDataBunch baseExecuteSystemCommand(Integer resourceId, GuiDataEntry theEntry)
    {
        DataBunch theBunch = null;

        // Step 1:  call translation interface function of DataHandlingTools
        theBunch = DataHandlingTools.translateFromGuiToDb(resourceId, theEntry);

        // Step 2: Call the execute function of DataHandlingTools
        theBunch = DataHandlingTools.executeCommand(resourceId, theBunch);

        // Step 3:  Call the translation interface function of DataHandlingTools
        return DataHandlingTools.translateFromDbToGui(resourceId, theBunch);
    }











    /**
     * The following is interface function for other Gurkulas during retrieve operation.
     *
     * @param theBunch
     * @return
     */
    @Override
    public GuiDataBunch retrieveData(GuiDataBunch theBunch)
    {
        GuiDataBunch resultBunch = new GuiDataBunch();
        GuiDataBunch retBunch = null;
        GuiDataEntry[] entryArray = theBunch.getEntries();

        for (GuiDataEntry theEntry: entryArray)
        {
            // Step 3:  baseRetrieveData
            retBunch = baseRetrieveData(theEntry);
            resultBunch.addGuiDataBunch(retBunch);
        }


        // Step 4:  Call post processor to see if there is any post processing needed
        resultBunch = theLogicObjMgr.filterGetOperationResults(resultBunch);




        // Step 5:  return the result
        return resultBunch;
    }



    @Override
    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch theBunch) {
        GuiDataBunch resultBunch = new GuiDataBunch();
        GuiDataBunch retBunch = null;
        GuiDataEntry[] entryArray = theBunch.getEntries();

        for (GuiDataEntry theEntry: entryArray)
        {
            // Step 3:  baseRetrieveDataTargetOnly
            retBunch = baseRetrieveData_TargetOnly(theEntry);
            resultBunch.addGuiDataBunch(retBunch);
        }


        // Step 4:  Call post processor to see if there is any post processing needed
        resultBunch = theLogicObjMgr.filterGetOperationResults(resultBunch);




        // Step 5:  return the result
        return resultBunch;
    }






    @Override
    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch theBunch) {
        GuiDataBunch resultBunch = new GuiDataBunch();
        GuiDataBunch retBunch = null;
        GuiDataEntry[] entryArray = theBunch.getEntries();

        for (GuiDataEntry theEntry: entryArray)
        {
            // Step 3:  baseRetrieveDataDatabaseOnly
            retBunch = baseRetrieveData_DatabaseOnly(theEntry);
            resultBunch.addGuiDataBunch(retBunch);
        }


        // Step 4:  Call post processor to see if there is any post processing needed
        resultBunch = theLogicObjMgr.filterGetOperationResults(resultBunch);




        // Step 5:  return the result
        return resultBunch;
    }








    // Base retrieve function
    private GuiDataBunch baseRetrieveData(GuiDataEntry theEntry)
    {
        DataBunch dbBunch = null;
        GuiDataBunch guiBunch = null;

        // Step 1:  perform the GUI to Db translation
        Integer resourceId = theEntry.getResourceId();
        dbBunch = DataHandlingTools.translateFromGuiToDb(resourceId, theEntry);

        // Step 2:   retrieve the data from the Db
        dbBunch = DataHandlingTools.getDataFromDb(resourceId, dbBunch);

        // Step 3:  perform Db to GUI translation
        guiBunch = DataHandlingTools.translateFromDbToGui(resourceId, dbBunch);

        return guiBunch;


    }


    // Base retrieve function
    private GuiDataBunch baseRetrieveData_TargetOnly(GuiDataEntry theEntry)
    {
        DataBunch dbBunch = null;
        GuiDataBunch guiBunch = null;

        // Step 1:  perform the GUI to Db translation
        Integer resourceId = theEntry.getResourceId();
        dbBunch = DataHandlingTools.translateFromGuiToDb(resourceId, theEntry);

        // Step 2:   retrieve the data from the target only
        dbBunch = DataHandlingTools.getDataFromDb_TargetOnly(resourceId, dbBunch);

        // Step 3:  perform Db to GUI translation
        guiBunch = DataHandlingTools.translateFromDbToGui(resourceId, dbBunch);

        return guiBunch;


    }



    // Base retrieve function
    private GuiDataBunch baseRetrieveData_DatabaseOnly(GuiDataEntry theEntry)
    {
        DataBunch dbBunch = null;
        GuiDataBunch guiBunch = null;

        // Step 1:  perform the GUI to Db translation
        Integer resourceId = theEntry.getResourceId();
        dbBunch = DataHandlingTools.translateFromGuiToDb(resourceId, theEntry);

        // Step 2:   retrieve the data from the database only
        dbBunch = DataHandlingTools.getDataFromDb_DatabaseOnly(resourceId, dbBunch);

        // Step 3:  perform Db to GUI translation
        guiBunch = DataHandlingTools.translateFromDbToGui(resourceId, dbBunch);

        return guiBunch;


    }







    @Override
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry theEntry, final String[] columns)
    {
        Integer resourceId = theEntry.getResourceId();
        GuiDataBunch guiBunch = new GuiDataBunch();



        DataBunch dbBunch = DataHandlingTools.translateFromGuiToDb(resourceId, theEntry);
        // If nothing translates, an empty bunch is returned; otherwise only the first Db entry is
        // used for the row query.
        if (dbBunch == null || dbBunch.size() == 0)
        {
            return guiBunch;
        }


        dbBunch = EvnoVel_2.getFwImplObj().getFwDataMgr_IF()
                .dbRetrieveDataByRow(theEntry.getResourceId(), dbBunch.getDataEntry(0), columns);




        Integer tempResourceId = theEntry.getResourceId();
        guiBunch = DataHandlingTools.translateFromDbToGui(tempResourceId, dbBunch);


        return guiBunch;
    }









    @Override
    public GuiDataBunch retrieveDefault(GuiDataBunch theBunch)
    {
        return null;
    }




    @Override
    public void retrieveData_scanInit(Integer resourceId)
    {

        // Construct the scan data init command
        ArrayList<NameObj> inList = new ArrayList<NameObj>();
        Command theCommand = new Command(resourceId, "SCAN_DATA_INIT", inList);

        // Submit the command to topology service
        try
        {
            EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(resourceId, theCommand);
            return;
        }
        catch(Exception e)
        {
            // Failures are printed and swallowed, so callers cannot tell whether the scan was
            // initialised.
            e.printStackTrace();
            return;
        }

    }




    @Override
    public DataEntry retrieveData_scanNext(Integer resourceId)
    {

        // Construct the scan next command
        ArrayList<NameObj> inList = new ArrayList<NameObj>();
        Command theCommand = new Command(resourceId, "SCAN_DATA_NEXT", inList);

        // Submit the command to topology service
        DataEntry outputDataEntry = null;
        try
        {
            EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(resourceId, theCommand);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Retrieve returned data from output list
        NameObj tempNameObj = theCommand.getOutputByName("DATA_ENTRY");
        if (tempNameObj != null)
        {
            outputDataEntry = (DataEntry) tempNameObj.getObject();
        }


        return outputDataEntry;
    }




























    /**
     * The following function is interface function for setting data into the system. It does the following:
     *
     * 1.  Pre-processes each entry and stores it into the database via DataHandlingTools.
     * 2.  Runs the post-database pre-processor on each entry of the input bunch.
     *
     * @param theBunch
     * @return
     */
    @Override
    public GuiDataBunch setData(GuiDataBunch theBunch)
    {
        GuiDataBunch resultBunch = null;


        // Step 1:  Call the base set data function
        resultBunch = baseSetData(theBunch);


        // Step 6:   Call the post processor
        GuiDataEntry[] theEntries = theBunch.getEntries();
        // Iterates the caller's entries, not the results. The returned bunch comes from
        // baseSetData, which adds no entries to it.
        for (GuiDataEntry theEntry: theEntries)
        {
            baseSetDataPreProcessorPostDb(theEntry);
        }




        // Step 7:  return the resultBunch
        return resultBunch;
    }















    /**
     * The following function is base setData operation.  In does some pre-processing with all
     * the data before sending them into lower layer.
     *
     * @param theBunch
     * @return
     */
    private GuiDataBunch baseSetData(GuiDataBunch theBunch)
    {
        GuiDataBunch resultBunch = new GuiDataBunch();
        DataBunch theDbBunch = null;



        GuiDataEntry[] guiEntries = theBunch.getEntries();
        for (GuiDataEntry theEntry: guiEntries)
        {
            // Step 1: preprocessing
            baseSetDataPreProcessor(theEntry);

            // Step 2:  translation between gui data entry and db data entry.
            Integer resourceId = theEntry.getResourceId();
            theDbBunch = DataHandlingTools.translateFromGuiToDb(resourceId, theEntry);

           // Step 6:  call into installation specific set data operation
            DataHandlingTools.setDataToDb(resourceId, theDbBunch);
        }

        return resultBunch;
    }





    private void baseSetDataPreProcessor(GuiDataEntry theEntry)
    {
        String attrName = theEntry.getAttributeName();
        String attrValue = theEntry.getAttributeValue();

        // The attribute name is matched without regard to case.
        if (attrName.equalsIgnoreCase("SystemTimeTimeZone"))
        {
            preProcessorSystemTimeTimeZone(theEntry.getResourceId(), attrValue);
        }

        // Matches any attribute whose lower-cased name contains "firstname" or "lastname".
        if (isFirstNameChange(theEntry) || isLastNameChange(theEntry)) {
            String oldFirstLastName = getFirstLastName(theEntry);
            String oldVMLabel = getVMLabel(theEntry);

            // The VM label follows the name only if it still equals the old full name, or is empty
            // while a name exists; a custom label is kept. Example: names "Ann" and "Lee" with
            // label "Ann Lee"; setting the first name to "Jo" gives label "Jo Lee", while a label
            // of "Front desk" stays.
            if ((oldFirstLastName.compareTo(oldVMLabel) == 0) || // same name
                    (oldVMLabel.isEmpty() && !oldFirstLastName.isEmpty())) {
                setVMLabel(theEntry);
            }
        }

    }





    private void baseSetDataPreProcessorPostDb(GuiDataEntry theEntry)  {
        String theAttributeName = theEntry.getAttributeName();

        // Runs after the store, because it spreads the value just written to extensions that share
        // the MAC address.
        if (theAttributeName.equalsIgnoreCase("localExtLocation") || // International Tab
                theAttributeName.equalsIgnoreCase("localExtTimeZone")) {

            preProcessorForMatchingMacAddress(theEntry.getResourceId(), theEntry);
        }
    }




    /**
     * Moves every extension whose time zone still equals the old system time zone to the new one,
     * and leaves extensions on other zones alone. Example: with old "A" and new "B", an extension
     * on "A" becomes "B" and one on "C" stays "C".
     */
    private void preProcessorSystemTimeTimeZone(Integer resourceId, String newTimeZone)
    {
        GuiDataBunch newGuiDataBunch = new GuiDataBunch();
        String oldSysTimeZone;

        // system time time zone updating
        {
            GuiDataBunch getBunch = new GuiDataBunch();
            getBunch.addGuiDataEntry(new GuiDataEntry(resourceId, "SystemTimeTimeZone", null, null));

            GuiDataBunch result = retrieveData(getBunch);
            oldSysTimeZone = result.getEntryAt(0).getAttributeValue();

            // An unchanged time zone skips the whole cascade.
            if (oldSysTimeZone.equals(newTimeZone))
            {
                return;
            }
        }


        {
            GuiDataBunch theLocalVMBunch = new GuiDataBunch();
            theLocalVMBunch.addGuiDataEntry(new GuiDataEntry(resourceId, "localExtTimeZone", null, null));
            GuiDataBunch returnBunch = retrieveData(theLocalVMBunch);
            GuiDataEntry[] theBunchEntries = returnBunch.getEntries();
            for (GuiDataEntry theEntry : theBunchEntries)
            {
                if (theEntry.getAttributeValue().equals(oldSysTimeZone)) {
                    theEntry.setAttributeValue(newTimeZone);
                    newGuiDataBunch.addGuiDataEntry(theEntry);
                }
            }

        }
        if (newGuiDataBunch.size() > 0)
        {
            // This recursive setData sends the localExtTimeZone entries through the post-Db MAC
            // matching. They never reach the SystemTimeTimeZone branch again, so the recursion
            // ends.
            setData(newGuiDataBunch);
        }

        return;
    }





















    /**
     * Copies the new location or time zone to every other extension whose MAC address equals that
     * of the changed extension.
     */
    private void preProcessorForMatchingMacAddress(Integer resourceId, GuiDataEntry theEntry)
    {
        String theAttributeName = theEntry.getAttributeName();
        String theAttributeValue = theEntry.getAttributeValue();

        GuiDataBunch newGuiDataBunch = new GuiDataBunch();

        {
            GuiDataBunch newGetDataBunch = new GuiDataBunch();
            newGetDataBunch.addGuiDataEntry(new GuiDataEntry(resourceId, "localExtMacAddress",
                    null, theEntry.getContextCollection())); // Lets make it as local

            GuiDataBunch returnBunch = retrieveData(newGetDataBunch);

            String localMacAddress = returnBunch.getEntryAt(0).getAttributeValue();
            // Only a 12-character MAC address is matched; any other length, including empty, turns
            // propagation off.
            if (localMacAddress.length() != 12)
            {
                return;
            }

            newGetDataBunch = new GuiDataBunch();
            newGetDataBunch.addGuiDataEntry(new GuiDataEntry(resourceId, theAttributeName, null, null));
            returnBunch = retrieveData(newGetDataBunch);
            GuiDataEntry[] getDataBunchEntries = returnBunch.getEntries();
            for (GuiDataEntry getDataEntry : getDataBunchEntries)
            {
                // Entries that already hold the new value are skipped, including the one just
                // stored. This is what stops the nested setData from recursing further.
                if (getDataEntry.getAttributeValue().equals(theAttributeValue)) continue;
                GuiDataBunch newGetDataBunch1 = new GuiDataBunch();

                newGetDataBunch1.addGuiDataEntry(new GuiDataEntry(resourceId, "localExtMacAddress",
                        null, getDataEntry.getContextCollection())); // Lets make it as local

                GuiDataBunch macBunch = retrieveData(newGetDataBunch1);
                String macRetAttValue = macBunch.getEntryAt(0).getAttributeValue();
                if (macRetAttValue.equals(localMacAddress))
                {
                    getDataEntry.setAttributeValue(theAttributeValue);
                    newGuiDataBunch.addGuiDataEntry(getDataEntry);
                }
            }

            if (newGuiDataBunch.size() > 0)
            {
                // The nested setData runs this post-Db step again for each updated entry, but all
                // matching extensions already hold the value, so nothing more is set.
                setData(newGuiDataBunch);
            }


        }
    }











    @Override
    public boolean setToDefault(GuiDataBunch theBunch) {


        return false;
    }














    /**
     * This function is an interface function to the TS service. This interface function does the
     * following:
     * 1. Translate each data entry of the input data bunch into gui data entries.
     * 2. Perform data updates post processing on each gui data entry by calling the post processor.
     * 3. Send a gui data update event for each gui data entry via the mediation manager.
     *
     * @param theResourceId
     * @param theBunch
     * @return
     */
    @Override
    public boolean handleDbDataChange(Integer theResourceId, DataBunch theBunch)
    {
        Integer resourceId = theResourceId;


        // Step 1:  We need to loop through all the data entries in the bunch and translate each
        //          data entry accordingly.
        DataEntry[] theDataEntries = theBunch.getAllDataEntries();
        for (int i = 0; i < theDataEntries.length; i++)
        {
            DataEntry theDataEntry = theDataEntries[i];


            // Step 2:   Call the data updates post processing
            GuiDataBunch newBunch = DataHandlingTools.translateFromDbToGui(resourceId, theDataEntry);
            GuiDataEntry[] guiBunchEntries = newBunch.getEntries();
            for (GuiDataEntry actualEntry: guiBunchEntries)
            {
                // Logic objects see each update before the GUI event is sent.
                theLogicObjMgr.dataUpdatesPostProcessing(actualEntry);

                Event theEvent = new Event(20001, new EventGuiDataUpdate(resourceId, actualEntry), false);
                EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(theEvent);
            }




        }





        // Always reports success; no step here reports a failure.
        return true;
    }























    /**
     * This function is an interface function to the TS access layer in the asynchronous command
     * response scenario.
     *
     * @param resourceId
     * @param theCommand
     * @return
     */
    @SuppressWarnings("unused")
    @Override
    public boolean handleAsynchCommandResponse(Integer resourceId, Command theCommand)
    {
        ArrayList<NameObj> inputList=null;
        ArrayList<NameObj> outputList=null;

        DataEntry theInputDataEntry = null;
        DataBunch theOutputDataBunch = null;


        // Retrieve the input information from the command
        GuiDataBunch guiInputBunch = new GuiDataBunch();
        // A missing DATA_ENTRY input or DATA_BUNCH output leaves the matching bunch empty, and the
        // response event is sent regardless.
        NameObj tempNameObj = theCommand.getInputByName("DATA_ENTRY");
        if (tempNameObj != null)
        {
            theInputDataEntry = (DataEntry) tempNameObj.getObject();
            guiInputBunch = DataHandlingTools.translateFromDbToGui(resourceId, theInputDataEntry);
        }


        // Retrieve the output information from the command
        GuiDataBunch guiOutputBunch = new GuiDataBunch();
        tempNameObj = theCommand.getOutputByName("DATA_BUNCH");
        if (tempNameObj != null)
        {
            theOutputDataBunch = (DataBunch) tempNameObj.getObject();
            guiOutputBunch = DataHandlingTools.translateFromDbToGui(resourceId, theOutputDataBunch);
        }


        // Send out asynchronous command response to MediationMgr
        Event theEvent = new Event(80001, new EventDataAsynchCommandResponse(resourceId, guiInputBunch, guiOutputBunch), false);
        EvnoVel_2.getFwImplObj().getFwMediationMgr_IF().mediationMgr_sendEvent(theEvent);
        return true;
    }




























    @Override
    public void shutdown() {

    }


    // Looks up the element name and value type of the dataEntry; every entry is currently accepted.
    private boolean matchesSchema(DataEntry theEntry)
    {
        boolean retValue = false;
        String elemName = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrieveElemName(theEntry);
        EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrieveElemValType(elemName);


        retValue = true;


        return retValue;
    }


    private GuiDataBunch doDefaultTranslationtoGUI(Integer resourceId, DataEntry theDbEntry)
    {
        GuiDataBunch theDataBunch = new GuiDataBunch();

        String objectName = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrieveElemName(theDbEntry);

        ElemInfo[] path =  EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(objectName);
        String attributeValue = theDbEntry.getValue();
        Collection context = theDbEntry.getDataEntryContext();



        GuiDataEntry theGuiDataEntry = new GuiDataEntry(resourceId, objectName, attributeValue, path, context);

        theDataBunch.addGuiDataEntry(theGuiDataEntry);

        return theDataBunch;
    }







    /**
     * Derives "local" or "remote" from the attribute name, case-insensitively, checking "local"
     * first; "localExtFirstName" gives "local". Any other name gives "", and then the name and VM
     * label helpers do nothing.
     */
    private String getContext(GuiDataEntry theEntry) {

        if (theEntry == null)
        {
            return "";
        }



        String context = "";
        if (theEntry == null)
        {
            return context;
        }

        String attributeName = theEntry.getAttributeName();
        if (attributeName != null)
        {
            attributeName = attributeName.toLowerCase();
            if (attributeName.contains("local"))
            {
                context = "local";
            }
            else if (attributeName.contains("remote"))
            {
                context = "remote";
            }
        }


        return context;
    }






    /**
     * Reads the stored first and last names for the entry's context, and returns "" if either is
     * not found.
     */
    private String getFirstLastName(GuiDataEntry theEntry) {

        if (theEntry == null)
        {
            return "";
        }



        StringBuffer firstLastName = new StringBuffer();

        String context = getContext(theEntry);
        if (context.isEmpty())
        {
            return "";
        }

        GuiDataBunch getBunch = new GuiDataBunch();
        // The entry's context is copied so that both queries address the same extension.
        ArrayList<NameVal> context24 = new ArrayList<NameVal>(theEntry.getContextCollection());

        GuiDataEntry getFirstName = new GuiDataEntry(theEntry.getResourceId(), context + "ExtFirstName", null, context24);
        GuiDataEntry getLastName = new GuiDataEntry(theEntry.getResourceId(), context + "ExtLastName", null, context24);

        getBunch.addGuiDataEntry(getFirstName);
        getBunch.addGuiDataEntry(getLastName);

        GuiDataBunch result = retrieveData(getBunch);
        if (result == null)
        {
            return firstLastName.toString();
        }

        GuiDataEntry theFirstName = result.findMatchingGuiDataEntry(getFirstName);
        GuiDataEntry theLastName = result.findMatchingGuiDataEntry(getLastName);
        if (theFirstName == null || theLastName == null)
        {
            return "";
        }

        return combineName(theFirstName.getAttributeValue(), theLastName.getAttributeValue());
    }





    /**
     * Returns the stored VM label, or "" when it is absent or null.
     */
    private String getVMLabel(GuiDataEntry theEntry) {

        if (theEntry == null)
        {
            return "";
        }


        StringBuffer vmLabel = new StringBuffer();

        String context = getContext(theEntry);
        if (context.isEmpty())
        {
            return "";
        }

        GuiDataBunch getBunch = new GuiDataBunch();
        ArrayList<NameVal> context24 = new ArrayList<NameVal>(theEntry.getContextCollection());

        GuiDataEntry getVMLabel = new GuiDataEntry(theEntry.getResourceId(), context + "VMLabel", null, context24);

        getBunch.addGuiDataEntry(getVMLabel);
        
        GuiDataBunch result = retrieveData(getBunch);
        if (result == null)
        {
            return vmLabel.toString();
        }

        GuiDataEntry theVMLabel = result.findMatchingGuiDataEntry(getVMLabel);
        if (theVMLabel == null)
        {
        	return vmLabel.toString();
        }

        String strVMLabel = theVMLabel.getAttributeValue();
        if (strVMLabel != null)
        {
        	vmLabel.append(strVMLabel);
        }

        return vmLabel.toString();
    }


    /**
     * Writes a VM label built from the incoming name part and the stored other part. The nested
     * setData does not come back here, since "VMLabel" contains neither "firstname" nor
     * "lastname".
     */
    private void setVMLabel(GuiDataEntry theEntry)
    {

        if (theEntry == null)
        {
            return;
        }


        String context = getContext(theEntry);
        if (context.isEmpty())
        {
            return;
        }

        GuiDataBunch setBunch = new GuiDataBunch();
        ArrayList<NameVal> context24 = new ArrayList<NameVal>(theEntry.getContextCollection());


        // A name entry that is not a first-name change is treated as a last-name change.
        String newFirstLastName = getNewFirstLastName(isFirstNameChange(theEntry), theEntry);
        if (newFirstLastName == null)
        {
        	return;
        }

        String elemName = context + "VMLabel";
        GuiDataEntry setVMLabel = new GuiDataEntry(theEntry.getResourceId(), elemName, newFirstLastName, context24);
        setBunch.addGuiDataEntry(setVMLabel);
        setData(setBunch);

        return;
    }

    private boolean isFirstNameChange(GuiDataEntry theEntry) {
        return isNameChange(true, theEntry);
    }

    private boolean isLastNameChange(GuiDataEntry theEntry) {
        return isNameChange(false, theEntry);
    }

    /**
     * Case-insensitive substring test; "remoteExtLastName" matches when isFirst is false.
     */
    private boolean isNameChange(boolean isFirst, GuiDataEntry theEntry)
    {
        if (theEntry == null)
        {
            return false;
        }


        String splitPoint = "";
        if (isFirst) // first name
        {
            splitPoint = "firstname";
        }
        else
        {
            splitPoint = "lastname";
        }



        boolean result = false;
        if (theEntry == null)
        {
            return result;
        }

        String attributeName = theEntry.getAttributeName();
        if (attributeName != null)
        {
            attributeName = attributeName.toLowerCase();

            result = attributeName.contains(splitPoint);
        }


        return result;
    }







    /**
     * Combines the incoming value of the changed name part with the stored value of the other
     * part. If the stored part is not found, only the incoming part is used.
     */
    private String getNewFirstLastName(boolean isFirst, GuiDataEntry theEntry)
    {
        if (theEntry == null)
        {
            return "";
        }


        String newFirstLastName = "";



        String firstName = null;
        String lastName = null;



        String context = getContext(theEntry);
        if (context.isEmpty())
        {
            return "";
        }

        GuiDataBunch getBunch = new GuiDataBunch();
        ArrayList<NameVal> context24 = new ArrayList<NameVal>(theEntry.getContextCollection());

        if (isFirst)
        {

            GuiDataEntry first = null;
            GuiDataEntry last = new GuiDataEntry(theEntry.getResourceId(), context + "ExtLastName", null, context24);

            getBunch.addGuiDataEntry(last);


            GuiDataBunch result = retrieveData(getBunch);
            if (result == null)
            {
                return "";
            }

            // the stored last name is combined with the new first name
            first = last;
            last = result.findMatchingGuiDataEntry(first);


            if (last != null)
            {
                lastName = last.getAttributeValue();
            }

            firstName = theEntry.getAttributeValue();
        }
        else
        {

            GuiDataEntry first = new GuiDataEntry(theEntry.getResourceId(), context + "ExtFirstName", null, context24);
            GuiDataEntry last = null;

            getBunch.addGuiDataEntry(first);


            GuiDataBunch result = retrieveData(getBunch);
            if (result == null)
            {
                return "";
            }

            // the stored first name is combined with the new last name
            last = first;
            first = result.findMatchingGuiDataEntry(last);


            if (first != null)
            {
                firstName = first.getAttributeValue();
            }

            lastName = theEntry.getAttributeValue();
        }





        newFirstLastName = combineName(firstName, lastName);

        return newFirstLastName;
    }






    /**
     * Joins with a single space only when both parts are non-empty. Examples: ("Ann", "Lee") gives
     * "Ann Lee"; (null, "Lee") or ("", "Lee") gives "Lee"; ("Ann", "") gives "Ann"; (null, null)
     * gives "".
     */
    private String combineName(String firstName, String lastName) {


        StringBuffer firstLastName = new StringBuffer();
        if (firstName != null)
        {
            firstLastName.append(firstName);
        }


        if (lastName != null)
        {
            if (firstLastName.length() == 0)
            {
                firstLastName.append(lastName);
            }
            else if (firstLastName.length() != 0 && !lastName.isEmpty())
            {
                firstLastName.append(" " + lastName);
            }
        }



        return firstLastName.toString();
    }




}
