/*
 * Holds one snapshot of two counts, the data store's and the cache's, refreshed by computeStats;
 * the getters return that snapshot, zero before any call.
 */
package QuameLor.Implem;

/**
 * Information about the Database Used by the Data Manager
 *
 **/
public final class DatabaseStats {
    
    private int dataItemsCount, cachedItemsCount;

    public DatabaseStats() {
        dataItemsCount = 0;
        cachedItemsCount = 0;
    }

    public synchronized void computeStats(DataStore dStore, DataMgrCache dataCache) {
        // For a DataStore this is 0 when its tree is empty and 100 otherwise.
        dataItemsCount = dStore.getCount();
        cachedItemsCount = dataCache.getCount();
    }

    public synchronized int getDataItemsCount() {
        return dataItemsCount;
    }

    public synchronized int getCachedItemsCount() {
        return cachedItemsCount;
    }


}
