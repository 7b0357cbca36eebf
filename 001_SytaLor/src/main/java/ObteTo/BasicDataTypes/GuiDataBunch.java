package ObteTo.BasicDataTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * This class represents a data bunch of the Gui Data Representation Layer. 
 *
 */
public class GuiDataBunch
{
    private ArrayList<GuiDataEntry> entries;
    /**
     * Keyed by attribute name. A repeated name replaces the map value, but both entries stay in
     * the list.
     */
    private HashMap<String, GuiDataEntry> hashEntries;
    
    public GuiDataBunch(){
        entries = new ArrayList<GuiDataEntry>();
        hashEntries = new HashMap<String, GuiDataEntry>();
    } 
    
    /**
     * @param gdEntry
     * @return true if the insertion was successful otherwise false
     */
    public boolean addGuiDataEntry(GuiDataEntry gdEntry)
    {
        hashEntries.put(gdEntry.getAttributeName(), gdEntry);
        return (entries.add(gdEntry));
    }
    
    /**
     * This method adds all the entries of the GuiDataBunch passed into the existing entries.
     * @param anotherDataBunch 
     * @return true if the insertion was successful otherwise false
     */
    public boolean addGuiDataBunch(GuiDataBunch anotherDataBunch)
    {
        GuiDataEntry[] arrDataEntry =anotherDataBunch.getEntries();       
        
        for(GuiDataEntry aDataEntry:arrDataEntry)
        {
            // Entries are shared with the other bunch, not copied.
            this.addGuiDataEntry(aDataEntry);
        }
        return true;
    }   
     
    /**
     * 
     * @return a copy of the entry at the given index, or null
     * 
     */
    public GuiDataEntry getEntryAt(int index)
    {
        // Only the upper bound is checked, so a negative index throws. The result is built with
        // the GuiDataEntry(GuiDataEntry) constructor, unlike getEntries, which returns the stored
        // objects.
        if (index >= entries.size())
        {
            return null;      
        }
        return new GuiDataEntry(entries.get(index));
    }
    
    /**
     * 
     * @return GuiDataEntries array
     * 
     */
    public GuiDataEntry[] getEntries()
    {
        // The array is new on each call, but the entries in it are the stored objects.
        Collection<GuiDataEntry> guiDataEntries = new ArrayList<GuiDataEntry>(); 
         
        for (GuiDataEntry aGuiDataEntry:entries)
           guiDataEntries.add(aGuiDataEntry);
        return guiDataEntries.toArray(new GuiDataEntry[]{} ); 
    }
    
    /**
     * 
     * @return the size
     */
    public int size()
    {
        return entries.size();
    }
    
    /**
     * 
     * @param aGuiDataEntry
     * @return true if comparison is successful otherwise false
     */
    @Override
    public boolean equals(Object aGuiDataEntry)
    {
        if (!( aGuiDataEntry instanceof GuiDataEntry))
        {
            return false;
        }
        return true;
    }
    
    /**
     * 
     * @return the string representation of the GuiDataEntries
     */
    @Override
    public String toString()
    {
        String retVal = "";        
        for (GuiDataEntry dataEntry: entries)
        {
            String sDataEntry = dataEntry.toString();
            retVal += sDataEntry;
            // Entries are separated by newlines here, while DataBunch.toString uses two spaces.
            retVal += "\n";
        }
        return retVal;
    }
    
     /**
     * This method searches matching entry with the 
     * given input entry.
     *
     * If a match is detected, the matching GuiDataEntry
     * will be returned.
     *
     * @param searchEntry
     * @return <code>GuiDataEntry</code>If a search is not successful,
     *         null will be returned. 
     */
    public GuiDataEntry findMatchingGuiDataEntry(GuiDataEntry searchEntry)
    {
        // The match is by attribute name only, and the entry added last under that name is
        // returned.
        return  hashEntries.get(searchEntry.getAttributeName());
    }
    /**
     * 
     * @return the resource id
     */
    public Integer getResourceId()
    {
        // The resource id is taken from the first entry only. An empty bunch returns 0.
        GuiDataEntry entry = entries.isEmpty() ? null : entries.get(0);
        return (entry == null? 0: entry.getResourceId().intValue());
    }
}
