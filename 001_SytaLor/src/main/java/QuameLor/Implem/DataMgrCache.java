package QuameLor.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import java.util.Hashtable;

/**
 * Data Cache Manager
 *
 **/
public class DataMgrCache {

    /**
     * Keys are node paths in the form DataEntry.toString(false) gives, so the String and DataEntry
     * overloads only meet if callers use that same form. Hashtable accepts no null key or value.
     */
    private Hashtable<String, String> cacheObj;

    /**
     * Constructor
     */
    public DataMgrCache() {
        cacheObj = new Hashtable<String, String>();
    }

    /**
     * Start caching of data
     */
    public synchronized void startCaching() {
        // Starting and stopping both drop every cached value by replacing the map.
        cacheObj = new Hashtable<String, String>();
    }

    /**
     * Stop caching of data
     */
    public synchronized void stopCaching() {
        cacheObj = new Hashtable<String, String>();
    }

    /**
     * Get cached data for a given node path
     * @param pathName
     *   the node path to retrieve cached data for
     * @return String
     *   the data for the node path
     */
    public synchronized String getCachedData(String pathName) {
        // Null when the path was never cached or the cache has since been reset.
        return cacheObj.get(pathName);
    }

    /**
     * Get cached data for a given node
     * @param de
     *   the node to retrieve cached data for
     * @return String
     *   the Data for the node path
     */
    public synchronized String getCachedData(DataEntry de) {
        return cacheObj.get(de.toString(false));
    }

    /**
     * Set cached data for a given node path
     * @param pathName
     *   the node path to set cached data for
     * @param value
     *   data value to cache
     */
    public synchronized void setCachedData(String pathName, String value) {
        cacheObj.put(pathName, value);
    }

    /**
     * Set cached data for a given node
     * @param de
     *   the node to set cached data for
     * @param value
     *   data value to cache
     */
    public synchronized void setCachedData(DataEntry de, String value) {
        cacheObj.put(de.toString(false), value);
    }

    /**
     * Set cached data for a given node, using the node's own value
     * @param de
     *   the node to set cached data for
     */
    public synchronized void setCachedData(DataEntry de) {
        // Throws NullPointerException when the entry's value is null, since Hashtable refuses null
        // values.
        cacheObj.put(de.toString(false), de.getValue());
    }

    /**
     * Set cached data for a given DataBunch
     * @param dBunch
     *   the bunch to set cached data for
     */
    public synchronized void setCachedData(DataBunch dBunch) {
        DataEntry[] dEntries = dBunch.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            setCachedData(dEntry);
        }
    }

    /**
     * Get number of items cached
     * @return int
     *   count of items in cache
     */
    public int getCount() {
        return cacheObj.size();
    }
}
