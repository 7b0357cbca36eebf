package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class represents the data transfer object to be used
 * between two layers of the data. There will be vertical and
 * longitudinal DataBunches objects.
 *
 */
public class DataBunch
{
    private ArrayList<DataEntry> entries;
    /**
     * Keyed by getPath() as it was when the entry was added. Adding a second entry with the same
     * path replaces the map value, but both stay in the list.
     */
    private HashMap<String, DataEntry> hashEntries; 
    
    /**
     * Creates a new DataBunch object.
     *
     */
    public DataBunch()
    {
        entries = new ArrayList<DataEntry>();
        hashEntries = new HashMap<String, DataEntry>(); 
    }

    /**
     * Returns all the DataEntries.
     *
     * @return the list of 'DataEntry's
     */
    public DataEntry[] getAllDataEntries()
    {
        return entries.toArray(new DataEntry[] {});
    }

    /**
     * Returns the DataEntry at index i.
     *
     * @param i
     * @return
     */
    public DataEntry getDataEntry(int i)
    {
        // Only the upper bound is checked. A negative index reaches ArrayList.get and throws
        // IndexOutOfBoundsException.
        if (i >= entries.size())
        {
            return null;
        }

        return entries.get(i);
    }
    
    /**
     * This method adds a data entry to the list
     * 
     * @return 'true' if the insertion was successful
     */
    public boolean addDataEntry(DataEntry anEntry)
    {
        // The map is updated before the list. After duplicate paths, findMatchingDataEntry returns
        // the entry added last.
        hashEntries.put( anEntry.getPath(), anEntry);
        return (entries.add(anEntry));
    }
    
    /**
     * This method searches matching entry with the 
     * given input entry. The entries are matched
     * by their path.
     *
     * If a match is detected, the matching DataEntry
     * will be returned.
     *
     * @param searchEntry
     * @return <code>DataEntry</code>If a search is not successful,
     *                               null will be returned. 
     */
    public DataEntry findMatchingDataEntry(DataEntry searchEntry)
    {
        // The path is computed again from the search entry. An entry whose attributes changed
        // after it was added is still stored under its old path.
        return hashEntries.get(searchEntry.getPath()) ;
    }
    
    /**
     * This method adds all the entries of the DataBunch
     * passed into the existing entries
     * @param anotherDataBunch 
     * @return 'true' if the insertion was successful
     */
    public boolean addDataBunch(DataBunch anotherDataBunch)
    {
        DataEntry[] arrDataEntry = anotherDataBunch.getAllDataEntries();
        
        for(DataEntry aDataEntry:arrDataEntry)
        {
            // Entries are shared with the other bunch, not copied.
            this.addDataEntry(aDataEntry);
        }
        
        return true;
    }
    
    /**
     * A data bunch will be divided into multiple data
     * bunches. Each bunch has maximum of numMembers
     * of DataEntry's. This method is used when the original
     * DataBunch can not be written back into the disk in
     * a single request.
     *
     * @param numMembers
     *        Max. number of DataEntrys in each DataBunch after the split
     * @return
     */
    public DataBunch[] splitDataBunch(int numMembers)
    {
        ArrayList<DataBunch> alDataBunches = new ArrayList<DataBunch>();
        
        DataBunch workingDataBunch = new DataBunch();
        DataEntry[] arrDataEntries = this.getAllDataEntries();        
        
        for(DataEntry anEntry: arrDataEntries)
        {
            workingDataBunch.addDataEntry(anEntry);
            // The test uses ==, so a numMembers of zero or less never matches and all entries end
            // up in one bunch.
            if(workingDataBunch.size() == numMembers)
            {
                alDataBunches.add(workingDataBunch);
                workingDataBunch = new DataBunch(); // Create a new container
            }
        }
        
        // Add the left over into the list
        alDataBunches.add(workingDataBunch);
        // The remainder is always appended. So 7 entries with numMembers 3 give sizes [3, 3, 1], 6
        // entries give [3, 3, 0], and an empty bunch gives one empty bunch.
        return (alDataBunches.toArray(new DataBunch[]{}));
    }
        
    /**
     * Compares two DataBunches objects
     * @param aDataBunch
     * @return
     */
    @Override
    public boolean equals(Object aDataBunch)
    {
        if (!( aDataBunch instanceof DataBunch))
        {
            return false;
        }
        
        return true;
    }
    
    public boolean isEmpty()
    {
        return entries.isEmpty();
    }
    
    public int size()
    {
        return entries.size();
    }
    
    public String toString()
    {
        String retVal = "";        
        for (DataEntry dataEntry: entries)
        {
            String sDataEntry = dataEntry.toString();
            retVal += sDataEntry;
            // Every entry is followed by two spaces, including the last.
            retVal += "  ";
        }
        return retVal;
    }
}
