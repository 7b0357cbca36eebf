/*
 * Data access contract keyed by system id. Every operation takes the system id first, and most
 * come as a pair: one for a single DataEntry and one for a batch in a DataBunch. Reads return a
 * DataBunch, with variants limited to the target, to the database, to changed values, or to rows
 * chosen by an identifier index. Updates can be reset to defaults, undone entirely or one step at
 * a time, and committed all at once, per entry or batch, or to another system.
 */
package QuameLor.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;

import QuameLor.Implem.DatabaseStats;

public interface QuameLor_IF 
{
    public void initialize();

    public void activate();
 
    public boolean dbAddResource(Integer systemId);
    public boolean dbRemoveResource(Integer systemId);

    public DataBunch dbRetrieveData(Integer systemId, DataEntry entry);
    public DataBunch dbRetrieveData(Integer systemId, DataBunch entries);

    public DataBunch dbRetrieveData_TargetOnly(Integer systemId, DataBunch entry);
    public DataBunch dbRetrieveData_DatabaseOnly(Integer systemId, DataBunch entry);

    public DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry entry);
    public DataBunch dbRetrieveDataByRow(Integer systemId, DataEntry entry, String[] identifierIndex);

    public DataBunch dbUpdateData(Integer systemId, DataEntry entry);
    public DataBunch dbUpdateData(Integer systemId, DataBunch entries);

    public boolean dbUpdateDataToDefault(Integer systemId, DataEntry entry);
    public boolean dbUpdateDataToDefault(Integer systemId, DataBunch entries);

    public boolean dbUndoAllUpdates(Integer systemId, DataEntry entry);
    public boolean dbUndoAllUpdates(Integer systemId, DataBunch entries);

    public boolean dbUndoLastUpdate(Integer systemId, DataEntry unchanged_entry);
    public boolean dbUndoLastUpdate(Integer systemId, DataBunch unchanged_entries);

    public boolean dbCommitDataUpdates(Integer systemId);

    /**
     * Takes a second system id as the destination of the commit.
     */
    public boolean dbCommitDataUpdatesToOther(Integer systemId, Integer toSystemId);

    public boolean dbCommitDataUpdates(Integer systemId, DataEntry entry);
    public boolean dbCommitDataUpdates(Integer systemId, DataBunch entries);

    public boolean dbInsertData(Integer systemId, DataEntry entry);
    public boolean dbInsertData(Integer systemId, DataBunch entries);

    public boolean dbDeleteData(Integer systemId, DataEntry entry);
    public boolean dbDeleteData(Integer systemId, DataBunch entries);

    public DatabaseStats dbRetrieveDatabaseStats(Integer systemId);

    public void systemReload(Integer systemId, NameObjList responseMessages);

    public void shutdown();
}
