/*
 * Static helpers that move data between the GUI-side types (GuiDataEntry, GuiDataBunch) and the
 * database-side types (DataEntry, DataBunch). They also pass DataBunches to the framework's data
 * manager to read or update them, and wrap data in named Command objects for the SeldeTro_IF
 * executor. The class keeps no state of its own: each call reaches the metadata manager, data
 * manager or executor through EvnoVel_2.getFwImplObj(). The single-entry overloads of get and set
 * wrap the entry in a one-entry bunch and delegate. The bunch overloads of translate loop over the
 * entries and merge the single-entry results.
 */
package WelmeTec.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataHandlingTools {
    /**
     * Resolves the attribute name to its path format through the metadata manager. It pairs that
     * path with all of the entry's collected values to form one DataEntry.
     */
    public static DataBunch translateFromGuiToDb(Integer requestId, GuiDataEntry guiDataEntry){
        // Translating data
        String attributeName = guiDataEntry.getAttributeName();
        DataBunch dataBunch = new DataBunch();
        ElemInfo[] attributeInfoArr = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(attributeName);
        // An unknown attribute name yields an empty bunch rather than null, so a failure looks
        // like a result with no data.
        if (attributeInfoArr == null){
            System.err.println("FATAL: Could not find DataEntry path for \""+attributeName+"\"");
            return dataBunch; // Unexpected, abort
        }
        dataBunch.addDataEntry(new DataEntry(attributeInfoArr, guiDataEntry.getAllCollection()));
        return dataBunch;
    }
    /**
     * Merges the per-entry results into one bunch. An entry whose path cannot be found contributes
     * an empty bunch, so it simply drops out of the result.
     */
    public static DataBunch translateFromGuiToDb(Integer requestId, GuiDataBunch guiDataBunch){
        DataBunch retBunch = new DataBunch();
        GuiDataEntry[] guiDataEntrys = guiDataBunch.getEntries();
        for (GuiDataEntry guiDataEntry : guiDataEntrys){
            retBunch.addDataBunch(translateFromGuiToDb(requestId, guiDataEntry));
        }
        return retBunch;
    }

    /**
     * Wraps the entry in a new one-entry bunch so that the bunch overload is the only path to the
     * data manager.
     */
    public static DataBunch getDataFromDb(Integer callerId, DataEntry dataEntry){
        DataBunch dataBunch = new DataBunch();
        dataBunch.addDataEntry(dataEntry);
        return getDataFromDb(callerId, dataBunch);
    }
    public static DataBunch getDataFromDb(Integer callerId, DataBunch retrieveBunch){ //TODO: Err, should I hide this? (Of course I should not have...)
        return EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRetrieveData(callerId, retrieveBunch);
    }
    /**
     * The three retrieval helpers differ only in which dbRetrieveData variant of the data manager
     * they call.
     */
    public static DataBunch getDataFromDb_TargetOnly(Integer callerId, DataBunch retrieveBunch){ //TODO: Err, should I hide this? (Of course I should not have...)
        return EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRetrieveData_TargetOnly(callerId, retrieveBunch);
    }
    public static DataBunch getDataFromDb_DatabaseOnly(Integer callerId, DataBunch retrieveBunch){ //TODO: Err, should I hide this? (Of course I should not have...)
        return EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRetrieveData_DatabaseOnly(callerId, retrieveBunch);
    }

    public static DataBunch setDataToDb(Integer callerId, DataEntry dataEntry){
        DataBunch dataBunch = new DataBunch();
        dataBunch.addDataEntry(dataEntry);
        return setDataToDb(callerId, dataBunch);
    }
    public static DataBunch setDataToDb(Integer callerId, DataBunch dataBunch){ //TODO: Err, should I hide this? (Of course I should not have...)
        return EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateData(callerId, dataBunch);
    }

    /**
     * Sends the bunch as the "DATA_BUNCH" input of a "CMD_DATA" command and reads the result back
     * from the same command's output after execution. It returns null when execution throws, an
     * empty bunch when there is no output list, and otherwise a merge of the outputs.
     */
    public static DataBunch executeCommand(Integer callerId, DataBunch dataBunch){
        DataBunch retBunch = new DataBunch();
        List<NameObj> inputList = new ArrayList();
        inputList.add(new NameObj("DATA_BUNCH", dataBunch));
        Command command = new Command(callerId, "CMD_DATA", inputList);
        // Executing
        try {
            EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(callerId, command);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Getting result
        List<NameObj> outputList = command.getOutput();
        if (outputList == null){
            return retBunch;
        }
        for (NameObj outputObj : outputList) {
            String name = outputObj.getName();
            // Only outputs named "DATA_BUNCH" are merged, and each one is cast to DataBunch. Any
            // other output is ignored.
            if (name.equals("DATA_BUNCH")) {
                DataBunch resultBunch = (DataBunch) outputObj.getObject();
                retBunch.addDataBunch(resultBunch);
            }
        }
        return retBunch;
    }
    /**
     * Registers the entry under a "CMD_REG" command and returns the executor's own answer. If
     * execution throws, it returns false.
     */
    public static boolean executeSystemAsynchCommand(Integer callerId, DataEntry dataEntry){
        List<NameObj> inputList = new ArrayList();
        inputList.add(new NameObj("DATA_ENTRY", dataEntry));
        Command command = new Command(callerId, "CMD_REG", inputList);
        // Executing
        try {
            return EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeSystemAsynchCommand(callerId, command);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * The interrupt call returns nothing, so true here only means that the "CMD_DEREG" command ran
     * without throwing.
     */
    public static boolean interruptSystemAsynchCommand(Integer callerId, DataEntry dataEntry){
        List<NameObj> inputList = new ArrayList();
        inputList.add(new NameObj("DATA_ENTRY", dataEntry));
        Command command = new Command(callerId, "CMD_DEREG", inputList);
        // Executing
        try {
            EvnoVel_2.getFwImplObj().getSeldeTro_IF().interruptSystemAsynchCommand(callerId, command);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reverses the translation for one entry. The element name comes from the entry, the path
     * format comes from that name, and the value and context are copied into a GuiDataEntry tagged
     * with the given id.
     */
    public static GuiDataBunch translateFromDbToGui(Integer requestId, DataEntry dbDataEntry){
        GuiDataBunch retBunch = new GuiDataBunch();
        // Translating the elementName
        String elementName = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrieveElemName(dbDataEntry);
        // Translating the dataInfo
        ElemInfo[] dataInfo = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(elementName);
        // Getting the proper elemValue
        String elementValue = dbDataEntry.getValue();
        // Getting context
        Collection context = dbDataEntry.getDataEntryContext();
        // Generating GuiDataEntry
        GuiDataEntry guiDataEntry = new GuiDataEntry(requestId, elementName, elementValue, dataInfo, context);
        // Done! (For a single data entry)
        retBunch.addGuiDataEntry(guiDataEntry);
        return retBunch;
    }
    public static GuiDataBunch translateFromDbToGui(Integer callerId, DataBunch dbDataBunch){
        GuiDataBunch retBunch = new GuiDataBunch();
        DataEntry[] dataEntries = dbDataBunch.getAllDataEntries();
        for (DataEntry dbDataEntry : dataEntries) {
            retBunch.addGuiDataBunch(translateFromDbToGui(callerId, dbDataEntry));
        }
        return retBunch;
    }
}
