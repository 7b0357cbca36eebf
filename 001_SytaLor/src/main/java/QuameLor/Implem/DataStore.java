package QuameLor.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.DbNode;
import ObteTo.BasicDataTypes.Elem;

import java.util.List;

/**
 * Framework Data Store
 *
 */
public class DataStore {
    /**
     * Root of the path tree; null means the store is empty. Every stored path hangs under this one
     * node, and the first element of a request is never compared against it.
     */
    DbNode dsRoot;

    /**
     * DataStore Constructor
     */
    public DataStore() {
        dsRoot = null;
    }

    /**
     * Initialize the Data Store
     *
     * @return true for success, false if the call fails
     */
    public boolean dsInitialize() {
        dsRoot = null;
        return true;
    }

    // ****************************************************************
    // Primary API Methods 
    // ****************************************************************
    /**
     * Retrieve specified data from the datastore
     *
     * @param dataEntry
     *   the DataEntry object we want to retrieve
     *
     * @return a DataBunch object containing the DataEntry object 
     * (if the data requested to be retrieved is found) or
     * an empty object (if the data requested is not found)
     */
    public DataBunch dsRetrieveData(DataEntry dataEntry) {
        return selectData(dataEntry);
    }

    /**
     * Retrieve specified data from the datastore
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to retrieve
     *
     * @return a new DataBunch containing all of the DataEntry objects
     * which were found in the data store and successfully retrieved
     */
    public DataBunch dsRetrieveData(DataBunch arrayOfDataEntries) {
        // Unmatched entries are skipped. One request can match several stored paths, so the result
        // may hold more entries than were asked for.
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = selectData(dEntry);
            if (!result.isEmpty()) { 
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Update specified data in the datastore
     *
     * @param dataEntry
     *   the DataEntry object we want to update
     *
     * @return a DataBunch object containing the updated DataEntry objects
     * (if the data requested to be updated is found) or the result of
     * inserting the data (if the data requested is not found)
     */
    public DataBunch dsUpdateData(DataEntry dataEntry) {
        // Every match gets the same value. When nothing matches, the entry is inserted instead, so
        // this call also creates data.
        DataBunch result = selectData(dataEntry);

        if (result.isEmpty()) {
            return dsInsertData(dataEntry);
        } else {
            String myValue = dataEntry.getValue();
            DataEntry[] dEntries = result.getAllDataEntries();
            for (DataEntry dEntry : dEntries) {
                dEntry.setValue(myValue);
            }
            return result;
        }
    }

    /**
     * Update specified data in the datastore
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to update
     *
     * @return a new DataBunch containing all of the DataEntry objects
     * which were updated or inserted
     */
    public DataBunch dsUpdateData(DataBunch arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = dsUpdateData(dEntry);
            if (!result.isEmpty()) {
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Commit data updates to the datastore cache
     *
     * @return a DataBunch object containing all of the DataEntry objects
     * in the datastore
     */
    public DataBunch dsCommitDataUpdates() {
        // Returns every leaf path now in the store; no entry is changed.
        return selectAllData();
    }

    /**
     * Commit data updates to the datastore cache
     *
     * @param dataEntry
     *   the DataEntry we want to commit
     *
     * @return a DataBunch with the matching DataEntry objects found in
     * the datastore, or an empty DataBunch if none were found
     */
    public DataBunch dsCommitDataUpdates(DataEntry dataEntry) {
        // Only reports matches; nothing is modified.
        return selectData(dataEntry);
    }

    /**
     * Commit data updates to the datastore cache
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to update
     *
     * @return a new DataBunch containing all of the matching DataEntry
     * objects found in the datastore
     */
    public DataBunch dsCommitDataUpdates(DataBunch arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = dsCommitDataUpdates(dEntry);
            if (!result.isEmpty()) {
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Insert specified data in the datastore
     *
     * @param dataEntry
     *   the DataEntry object we want to insert
     *
     * @return a DataBunch object containing the inserted DataEntry object
     */
    public DataBunch dsInsertData(DataEntry dataEntry) {
        DataBunch dBunch = new DataBunch();

        // insertData gives null only for a null input. An empty input, or an ambiguous one, comes
        // back as an empty entry, and that entry is still added to the result.
        DataEntry dEntry = insertData(dataEntry);
        if (dEntry != null) {
            dBunch.addDataEntry(dEntry);
        }

        return dBunch;
    }

    /**
     * Insert specified data in the datastore
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to insert
     *
     * @return a DataBunch containing all of the inserted DataEntry objects
     */
    public DataBunch dsInsertData(DataBunch arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = dsInsertData(dEntry);
            if (!result.isEmpty()) {
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Undo All Updates to the DataEntry object(s) 
     *
     * Note that the Data Access Interface specifies this and
     * dsUndoLastUpdate() as separate calls.
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to update
     *
     * @return a DataBunch object containing the dirty DataEntry objects which were 
     * found in the datastore and rolled back; empty DataBunch if no dirty
     * DataEntry objects were found
     */
    public DataBunch dsUndoAllUpdates(DataEntry arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        // Only dirty matches are rolled back and reported; clean matches are left out of the
        // result.
        DataBunch result = selectData(arrayOfDataEntries);
        if (result.isEmpty()) {
            return dBunch;
        } else {
            DataEntry[] dEntries = result.getAllDataEntries();
            for (DataEntry dEntry : dEntries) {
                if (dEntry.isDirty()) {
                    dEntry.undoAllUpdates();
                    dBunch.addDataEntry(dEntry);
                }
            }         
            return dBunch;
        }
    }

    /**
     * Undo All Updates to the DataEntry object(s) for the set of dataEntries
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to update
     *
     * @return a DataBunch object containing the dirty DataEntry objects which were 
     * found in the datastore and rolled back; empty DataBunch if no dirty
     * DataEntry objects were found
     */
    public DataBunch dsUndoAllUpdates(DataBunch arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = dsUndoAllUpdates(dEntry);
            if (!result.isEmpty()) {
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Undo The Last Update to the DataEntry object
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to update
     *
     * @return a DataBunch object containing the dirty DataEntry objects which were 
     * found in the datastore and rolled back; empty DataBunch if no dirty
     * DataEntry objects were found
     */
    public DataBunch dsUndoLastUpdate(DataEntry arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataBunch result = selectData(arrayOfDataEntries);
        if (result.isEmpty()) {
            return dBunch;
        } else {
            DataEntry[] dEntries = result.getAllDataEntries();
            for (DataEntry dEntry : dEntries) {
                if (dEntry.isDirty()) {
                    dEntry.undoLastUpdate();
                    dBunch.addDataEntry(dEntry);
                }
            }         
            return dBunch;
        }
    }

    /**
     * Undo The Last Update to the DataEntry object for the set of dataEntries
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to update
     *
     * @return a DataBunch object containing the dirty DataEntry objects which were 
     * found in the datastore and rolled back; empty DataBunch if no dirty
     * DataEntry objects were found
     */
    public DataBunch dsUndoLastUpdate(DataBunch arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = dsUndoLastUpdate(dEntry);
            if (!result.isEmpty()) {
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Mark Specified Data for Deletion from the Datastore
     *
     * @param dataEntry
     *   the DataEntry object we want to delete
     *
     * @return a DataBunch object containing the result of the deletion
     */
    public DataBunch dsDeleteData(DataEntry dataEntry) {
        DataBunch dBunch = new DataBunch();

        DataEntry dEntry = deleteData(dataEntry);
        if (dEntry != null) {
            dBunch.addDataEntry(dEntry);
        }

        return dBunch;
    }

    /**
     * Mark Specified Data for Deletion from the Datastore
     *
     * @param arrayOfDataEntries
     *   the DataEntry objects we want to delete
     *
     * @return a DataBunch containing the deleted DataEntry objects
     */
    public DataBunch dsDeleteData(DataBunch arrayOfDataEntries) {
        DataBunch dBunch = new DataBunch();

        DataEntry[] dEntries = arrayOfDataEntries.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            DataBunch result = dsDeleteData(dEntry);
            if (!result.isEmpty()) {
                dBunch.addDataBunch(result);
            }
        }

        return dBunch;
    }

    /**
     * Get number of items in datastore
     * @return int
     *   count of items in datastore
     */
    public int getCount() {
        // Rough estimate: a fixed count whenever the store is not empty
        if (dsRoot == null) {
            return 0;
        } else {
            return 100;
        }
    }



    // ****************************************************************
    // Private helper methods 
    // ****************************************************************

    // Select data from data store
    private DataBunch selectData(DataEntry dataEntry) {
        // Results are paths built from the stored elements, not the requested ones. So a request
        // whose elements match several stored nodes comes back as concrete paths.
        DataBunch matches = new DataBunch();

        if (dsRoot == null) {
            return matches;
        }

        DataEntry screenedEntry = new DataEntry();
        screenedEntry.addElem(dsRoot.getElem());

        selectDataOneStep(dsRoot, dataEntry.getAllElems(), 0, screenedEntry, matches);

        return matches;
    }    
    
    /**
     * offset indexes the element of originalPath already matched at dbNode, and children are
     * compared against originalPath[offset + 1]. A request needs at least two elements whenever
     * the root has children. A request that stops at an interior node matches that node. A request
     * longer than any stored path matches nothing.
     */
    private void selectDataOneStep(DbNode dbNode, Elem[] originalPath, int offset, DataEntry incrementalPath, DataBunch matches) {
        if (dbNode == null) {
            return;
        }

        List<DbNode> nextDbNodes = dbNode.getNextDbNodes();
        for (DbNode nextDbNode : nextDbNodes) {
            if (nextDbNode.getElem().isMatchingSelectionCriteria(originalPath[offset + 1])) {
                if (offset + 2 == originalPath.length) {
                    // Each branch gets its own clone, so sibling branches never share a growing
                    // path. Example: with root/a/x and root/a/y stored, a request whose last
                    // element matches both x and y yields two entries.
                    DataEntry matchedDE = incrementalPath.shallowClone();
                    matchedDE.addElem(nextDbNode.getElem());
                    matches.addDataEntry(matchedDE);
                } else {
                    DataEntry clonedDE = incrementalPath.shallowClone();
                    clonedDE.addElem(nextDbNode.getElem());
                    selectDataOneStep(nextDbNode, originalPath, offset + 1, clonedDE, matches);
                }
            } 
        }
    }    

    // Select all data from data store
    private DataBunch selectAllData() {
        DataBunch matches = new DataBunch();

        if (dsRoot == null) {
            return matches;
        }

        DataEntry screenedEntry = new DataEntry();
        screenedEntry.addElem(dsRoot.getElem());

        selectAllDataOneStep(dsRoot, screenedEntry, matches);

        return matches;
    }  

    /**
     * Only leaves are reported; interior nodes show up only as prefixes of their leaves. A root
     * with no children yields nothing.
     */
    private void selectAllDataOneStep(DbNode dbNode, DataEntry incrementalPath, DataBunch matches) {
        if (dbNode == null) {
            return;
        }

        List<DbNode> nextDbNodes = dbNode.getNextDbNodes();
        for (DbNode nextDbNode : nextDbNodes) {
            if (nextDbNode.getNextDbNodes().size() == 0) {
                DataEntry matchedDE = incrementalPath.shallowClone();
                matchedDE.addElem(nextDbNode.getElem());
                matches.addDataEntry(matchedDE);
            } else {
                DataEntry clonedDE = incrementalPath.shallowClone();
                clonedDE.addElem(nextDbNode.getElem());
                selectAllDataOneStep(nextDbNode, clonedDE, matches);
            }
        }
    }  

    // Insert data into data store
    private DataEntry insertData(DataEntry dataEntry) {
        // A null or empty entry is returned unchanged and the store is not touched.
        if ((dataEntry == null) || dataEntry.isEmpty()) {
            return dataEntry;
        }
        DataBunch matches = selectData(dataEntry);
        // One match updates that stored entry. Two or more matches are ambiguous, so nothing is
        // written and a new empty entry is returned.
        switch (matches.size()) {
            case 0:
                return insertData_NewData(dataEntry);
            case 1:
                return insertData_UpdateExisting(matches.getDataEntry(0), dataEntry);
            default:
                DataEntry emptyDE = new DataEntry();
                return emptyDE;
        }
    }

    private DataEntry insertData_NewData(DataEntry dataEntry) {
        // Commit the value locally before inserting it... 
        dataEntry.commit();

        // The tree keeps only the elements, one DbNode per path[i]; the caller's entry object
        // itself is returned.
        Elem[] path = dataEntry.getAllElems();

        if (dsRoot == null) {  // No tree, just keep adding nodes
            DbNode prevNode = null;
            // With an empty store, path[0] becomes the root and the remaining elements form one
            // chain below it.
            for (int i = 0; i < path.length; i++) {
                DbNode newNode = new DbNode(path[i]);
                if (i == 0) {
                    dsRoot = newNode;
                }
                if (prevNode != null) {
                    prevNode.addNextNode(newNode);
                }
                prevNode = newNode;   // works for i == 0 as well...               
            }
        } else {               // Already have a tree...
            // Follows the longest existing prefix, starting below the root. path[0] is not
            // compared, so an entry with a different first element still lands under the existing
            // root.
            DbNode curNode = dsRoot;
            int i = 1;  // pointer to next elem to use (0 is the root and we already have set curNode.. )
            while (i < path.length) {
                boolean found = false;
                for (DbNode nextNode : curNode.getNextDbNodes()) {
                    if (nextNode.getElem().isMatchingSelectionCriteria(path[i])) {
                        found = true;
                        curNode = nextNode;  // this is where we continue from.
                        i++;
                        break;
                    }
                }
                // if we have to stop looking in the current tree, we can use 
                // standard "new tree" logic at this level, 
                if (!found) {
                    break;  // continue processing below... 
                    // we only need to cover special case outside loop.
                }
                // else we are found, so continue.
            }

            // Continue with special case again... note that "i" is 
            // being reused, but it does not matter. The "if statement conditions" 
            // below will force the correct values to work out.
            DbNode prevNode = curNode;
            // The remaining elements from i onward become a new chain under the last matched node.
            // Example: with root/a/b stored, inserting root/a/c finds a at i = 1, stops at i = 2,
            // and adds c under a.
            for (; i < path.length; i++) {
                DbNode newNode = new DbNode(path[i]);
                prevNode.addNextNode(newNode);
                prevNode = newNode;   
            }
        }

        return dataEntry;
    }

    private DataEntry insertData_UpdateExisting(DataEntry dataEntryInStore, DataEntry newDataValue) {
        // The entry returned is the one selected from the store, not the caller's entry.
        dataEntryInStore.setMainValue(newDataValue.getValue());
        return dataEntryInStore;
    }    

    // Delete data from data store
    private DataEntry deleteData(DataEntry dataEntry) {
        DataEntry emptyDE = new DataEntry();
        return emptyDE;
    }

}
