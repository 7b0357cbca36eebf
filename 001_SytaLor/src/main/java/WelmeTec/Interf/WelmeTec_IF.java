/*
 * Declares the control manager that GUI clients call for lifecycle steps, synchronous and
 * asynchronous system commands, several data retrieval variants, row lookup, scanning, setting
 * data or defaults, and database change handling.
 */
package WelmeTec.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.Commands.Command;

/**
 * Top Interface to Framework Control Manager
 *
 */
public interface WelmeTec_IF {
    public void initialize();
    public void activate();
    public void clearLogicMgrCache();
    public GuiDataBunch executeSystemCommand(Integer clientId, GuiDataBunch guiDB);
    public boolean executeSystemAsynchCommand(Integer clientId, GuiDataEntry guiDE);
    public boolean interruptSystemAsynchCommand(Integer clientId, GuiDataEntry guiDE);
    public GuiDataBunch retrieveData(GuiDataBunch guiDB);
    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch guiDB);
    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch guiDB);
    public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry guiDE, String[] mainColNames);
    public GuiDataBunch retrieveDefault(GuiDataBunch guiDB);
    /**
     * Takes the same client id that retrieveData_scanNext takes; scanNext returns one DataEntry
     * per call.
     */
    public void retrieveData_scanInit(Integer clientId);
    public DataEntry retrieveData_scanNext(Integer clientId);
    public GuiDataBunch setData(GuiDataBunch guiDB);
    public boolean setToDefault(GuiDataBunch guiDB);
    /**
     * Carries the client id and a DataBunch of updates, and reports the outcome as a boolean.
     */
    public boolean handleDbDataChange(Integer clientId, DataBunch dataUpdates);
    public boolean handleAsynchCommandResponse(Integer clientId, Command asynchResponseCommand);
    public void shutdown();
}
