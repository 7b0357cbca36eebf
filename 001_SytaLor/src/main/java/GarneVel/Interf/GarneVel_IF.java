/*
 * Declares the defaults manager's lifecycle calls and its retrieval of page data dependencies and
 * default data for named entries.
 */
package GarneVel.Interf;

import ObteTo.BasicDataTypes.DataBunch;

/**
 * Framework Data Defaults Manager
 *
 */
public interface GarneVel_IF {
    public void initialize();
    public void activate();
    public DataBunch defMgr_retrievePageDataDependencies();
    public DataBunch dbRetrieveDefaultData(Integer clientId, DataBunch dataNames);
    public void shutdown();
}
