package QuameLor.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import QuameLor.Interf.QuameLor_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QuameLor_2 implements QuameLor_IF
{
	/***********************************************************************/	
	/*                  [MEMBER VARIABLES]                                 */
	/***********************************************************************/	
	private HashMap<Integer, DataStore> dataStores = new HashMap<Integer, DataStore>();
	private HashMap<Integer, DataMgrCache> dataCaches = new HashMap<Integer, DataMgrCache>();
	private int stats_targetGetReq = 0;
	private int stats_cached_targetGetReq = 0;

	private static Logger logger = Logger.getLogger(QuameLor_2.class.getName());  
	
	/***********************************************************************/	
	/*               [EXTERNALLY VISIBLE OPERATIONS]                       */
	/***********************************************************************/	
	/**
	 *   Initializes the Object reference to "completely" use the 
	 *   interface classes.  This is only called during initialization
	 */
	public void initialize()
	{	
		ConsoleHandler conHdlr = new ConsoleHandler();
		logger.addHandler(conHdlr);		
	}
	
	/** 
	 *   Starts up execution of the Manager Object once all external 
	 *   references have been accessed. 
	 */
	public void activate()
	{
	}

	/**
	 *  Performs system unload needed for shutting down application.
	 *  Only called once when the application terminates.
	 */
	public void shutdown()
	{	
	}
	
	/**
	 *    Creates a database instance of the passed resource identifier.
	 *    The data contained in this database can then be modified as 
	 *    needed.
	 * 
	 * @param inputSystemID resource identifier whose database instance is to 
	 *              be created.
	 * @return True if the database instance was successfully created
	 *         or False if an error occurred.
	 */
	public boolean dbAddResource(Integer inputSystemID)
	{
        logger.entering(this.getClass().getSimpleName(), "dbAddResource");
		
		// Register the Database with given system identifier.  If the system
		// ID is not unique, then return false as unable to register new database
		DataStore ds = dataStores.get(inputSystemID);
		if (ds != null)
		{
	        logger.severe("dbAddResource: Resource already registered with Data Manager" + inputSystemID.toString());
			return false;
		}
		ds = new DataStore();
		ds.dsInitialize();
		dataStores.put(inputSystemID,  ds);
		
		// Register the Data Cache for the given system identifier.  If the system
		// ID is not unique, then return false as unable to register new cache			
		DataMgrCache dc = dataCaches.get(inputSystemID);
		if (dc != null)
		{
	        logger.severe("dbAddResource: Resource has already registered cache with Data Manager" + inputSystemID.toString());
			return false;
		}
		dc = new DataMgrCache();
		dc.startCaching();
		dataCaches.put(inputSystemID, dc);
				
        logger.exiting(this.getClass().getSimpleName(), "dbAddResource");		
		return true;
	}
	
	/**
	 *    Destroys the database instance of the given resource identifier.
	 * 
	 * @param inputSystemID resource identifier whose database instance is to 
	 *              be destroyed.
	 * @return True if the database instance was successfully destroyed
	 *         or False if an error occurred.
	 */
	public boolean dbRemoveResource(Integer inputSystemID)
	{
		boolean result = true;
        
		logger.entering(this.getClass().getSimpleName(), "dbRemoveResource");

		// Find the data store for the given system identifier.  If not found, 
		// then return false that the resource had not been registered
		DataStore ds = dataStores.get(inputSystemID);
		if (ds == null)
		{
	        logger.severe("dbRemoveResource: Resource NOT registered with Data Manager - cannot remove" + inputSystemID.toString());
			result = false;
		}
		else
		{
			dataStores.remove(inputSystemID);
		}
		
		// Find the data cache for the given system identifier.  If not found, 
		// then return false that the resource had not registered a data cache
		DataMgrCache dc = dataCaches.get(inputSystemID);
		if (dc == null)
		{
	        logger.severe("dbRemoveResource: Data cache not registered with Data Manager - cannot remove" + inputSystemID.toString());
			result = false;
		}
		else
		{
			dataCaches.remove(inputSystemID);
		}
				
        logger.exiting(this.getClass().getSimpleName(), "dbRemoveResource", result);		
		return result;
	}
	
	/**
	 *    Retrieves configuration data stored in the specified database 
	 *    instance that matches the passed in Data Entry 
	 *    query.  If the data is not in the database, then an external
	 *    entity is queried for this data.  
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being retrieved and identifies the 
	 *              resource name where the data will be recieved.  
	 * @return a DataBunch object containing the retrieved data 
	 */	
	public DataBunch dbRetrieveData(Integer systemID, DataEntry entry)
	{
		DataBunch inBunch = new DataBunch();
		
		inBunch.addDataEntry(entry);
		return dbRetrieveData(systemID, inBunch);
	}
	
	/**
	 *    Retrieves configuration data stored in the specified database 
	 *    instance that matches the passed in Data Bunch 
	 *    query.  If the data is not in the database, then an external
	 *    entity is queried for this data.  
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param incomingBunch DataBunch object containing the paths to 
	 *              the data being retrieved and identifies the 
	 *              resource name where the data will be recieved.  
	 * @return a DataBunch object containing the retrieved data 
	 */	
	public DataBunch dbRetrieveData(Integer systemID, DataBunch incomingBunch)
	{
        logger.entering(this.getClass().getSimpleName(), "dbRetrieveData");
        logger.finest("--------- GET DATA --------------------");		
		
		DataBunch inBunch = incomingBunch;				
		
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("ORIG: " + incomingBunch.toString());
        }
		
		DataStore ds = dataStores.get(systemID);	
		DataMgrCache dc = dataCaches.get(systemID);
		if (ds == null)
		{
	        logger.severe("dbRetrieveData: ERROR - Invalid System ID " + systemID);
	        logger.finest("x--------- GET DATA --------------------");		
	        return new DataBunch();
		}

		// Get the data from the database	
		DataBunch driverDataBunch = ds.dsRetrieveData(inBunch);

		// Issue a command to the target system to retrieve the data
		DataBunch outBunch = getDataFromTarget(systemID, inBunch, dc);
		
		// Place any updated configured data locally into the final output
		DataBunch finalBunch = mergeUpdates(outBunch, driverDataBunch);
		
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("FINAL: " + finalBunch);
        }
		logger.finest("x--------- GET DATA --------------------");		
		
		logger.exiting(this.getClass().getSimpleName(), "dbRetrieveData");		
		
		return finalBunch;
	} 
	
	/**
	 *    Retrieves data directly from the EMS (or targetted) system using the data
	 *    passed in as a DataBunch object.  This can be (and is used) with WildCards 
	 *    allowed in the DataEntries and has no effect on the database contents.   
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param incomingBunch DataBunch object containing the paths to 
	 *              the data being retrieved and identifies the 
	 *              resource name where the data will be recieved.  
	 * @return a DataBunch object containing the retrieved data 
	 */	
	public DataBunch dbRetrieveData_TargetOnly(Integer systemID, DataBunch incomingBunch)
	{
		DataBunch outBunch = null;
		
		DataStore ds = dataStores.get(systemID);	
		if (ds != null)
		{
			outBunch = getDataFromTarget(systemID, incomingBunch, null); 
		}
		else
		{
			outBunch = new DataBunch();
		}

		// Return the retrieved data 
		return outBunch;
	}
	
	/**
	 *    Retrieves data directly from the internal database using the data
	 *    passed in as a DataBunch object.  This can be (and is used) with WildCards 
	 *    allowed in the DataEntries and has no effect on the target system.   
	 *    
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param incomingBunch DataBunch object containing the paths to 
	 *              the data being retrieved and identifies the 
	 *              resource name where the data will be recieved.  
	 * @return a DataBunch object containing the retrieved data 
	 */	
	public DataBunch dbRetrieveData_DatabaseOnly(Integer systemID, DataBunch incomingBunch)
	{
		DataBunch outBunch = null;
		
		DataStore ds = dataStores.get(systemID);	
		if (ds != null)
		{
			outBunch = ds.dsRetrieveData(incomingBunch);
		}
		else
		{
			outBunch = new DataBunch();
		}

		// Return the retrieved data 
		return outBunch;
	}	
	
	/**
	 *    Retrieves change configuration data stored in the specified database 
	 *    instance that matches the passed in Data Entry 
	 *    query.  If the data is not in the database or has not changed, then 
	 *    an empty DataBunch is returned.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being retrieved and identifies the 
	 *              resource name where the data will be recieved.  
	 * @return a DataBunch object containing the retrieved data 
	 */		
	public DataBunch dbRetrieveDataChangeOnly(Integer systemID, DataEntry entry)
	{
		DataStore ds = dataStores.get(systemID);	
		if (ds == null)
		{
			return new DataBunch();
		}
		return ds.dsRetrieveData(entry);
	}
	
	/**
	 *    Retrieves data from the specified database instance that matches 
	 *    the requested DataEntry query, handling the case where the query 
	 *    matches multiple elements (such as a Table Row).  For every 
	 *    matching entry, the named row elements are retrieved as well.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being retrieved and identifies the 
	 *              resource name where the data will be recieved.  
	 * @param rowNamePaths String array containing the names of the
	 *                 row element to retrieve
	 * @return a DataBunch object containing the retrieved data 
	 */		
	public DataBunch dbRetrieveDataByRow(Integer systemID, DataEntry entry, String[] rowNamePaths)
	{
		DataBunch outputBunch = new DataBunch();
		
		logger.entering(this.getClass().getSimpleName(), "dbRetrieveDataByRow");		
		
		// Get all rows matching the requested entry		
		DataBunch changedBunch = dbRetrieveData(systemID, entry);
		DataEntry[] changedDataList = changedBunch.getAllDataEntries();
		
		for (DataEntry dataEntry : changedDataList)
		{
			outputBunch.addDataEntry(dataEntry);
			
			// Go through each needed name row item
			DataBunch inputBunch = new DataBunch();
			for (String rowName : rowNamePaths)
			{
				DataEntry dataItem = dataEntry.clone();
				dataItem.getLastElem().setNodeName(rowName);
				inputBunch.addDataEntry(dataItem);
			}
			DataBunch outBunch = dbRetrieveData(systemID, inputBunch);
			
			if (rowNamePaths.length != outBunch.size())
			{
				logger.warning("dbRetrieveDataByRow error: cannot retrieve all requested extra data" + entry.toString());
			}
			
			outputBunch.addDataBunch(outBunch);
		}
		
		logger.exiting(this.getClass().getSimpleName(), "dbRetrieveDataByRow");
		return outputBunch;
	}
	
	/**
	 *    Sets configuration data in the resource's data store 
	 *    using the passed in DataEntry.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being set and identifies the 
	 *              resource name.  
	 * @return a DataBunch object containing the DB data that
	 *         was changed as a result of this operation.
	 */		
	public DataBunch dbUpdateData(Integer systemID, DataEntry entry)
	{
		DataBunch outBunch = new DataBunch();
	
        logger.entering(this.getClass().getSimpleName(), "dbUpdateData (DataEntry)");
        
        logger.finest("--------- DB SET DATA ENTRY --------------------");
		
		// Update the data in the database	
		DataStore dTemp = dataStores.get(systemID);	
		if (dTemp == null)
		{
            logger.severe("dbUpdateData: data store not available");
			return outBunch;
		}
		
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("Q: " + entry);
        }
		
		outBunch = dTemp.dsUpdateData(entry);

		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("A: " + outBunch);
        }
		logger.finest("x--------- DB SET DATA ENTRY --------------------");		

		// Notify the control manager of the changed data
		if (!outBunch.isEmpty())
		{
			EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, outBunch);
		}
		
        logger.exiting(this.getClass().getSimpleName(), "dbUpdateData (DataEntry)");
		
		return outBunch;
	}	
	
	/**
	 *    Sets configuration data in the resource's data store 
	 *    using the passed in DataBunch.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param changedBunch DataBunch object containing the paths to 
	 *              the data being set and identifies the 
	 *              resource name.  
	 * @return a DataBunch object containing the DB data that
	 *         was changed as a result of this operation.
	 */		
	public DataBunch dbUpdateData(Integer systemID, DataBunch changedBunch)
	{
		DataBunch outBunch = new DataBunch();
		
        logger.entering(this.getClass().getSimpleName(), "dbUpdateData (DataBunch)");
		
		if (changedBunch.isEmpty())
		{
			return outBunch;
		}
			
		// Update the data in the database	
		DataStore dTemp = dataStores.get(systemID);	
		if (dTemp == null)
		{
            logger.severe("dbUpdateData: data store not available");
			return outBunch;
		}
		
		logger.finest("--------- DB SET DATA BUNCH --------------------");
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("Q: " + changedBunch);
        }
		
		outBunch = dTemp.dsUpdateData(changedBunch);
	
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("A: " + outBunch);
        }
		logger.finest("x--------- DB SET DATA BUNCH --------------------");		

		// Notify the control manager of the changed data
		if (!outBunch.isEmpty())
		{
			EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, outBunch);
		}
		
        logger.exiting(this.getClass().getSimpleName(), "dbUpdateData (DataBunch)");
		
		return outBunch;
	}	
	
	/**
	 *    Sets configuration data in the resource's data store to the default
	 *    values using the passed in DataEntry.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being set and identifies the 
	 *              resource name.  
	 * @return True for success; False for error
	 */			
	public boolean dbUpdateDataToDefault(Integer systemID, DataEntry entry)
	{
        logger.entering(this.getClass().getSimpleName(), "dbUpdateDataToDefault (DataEntry)");
        
        DataBunch outBunch = new DataBunch();
		
		logger.finest("--------- DB DEFAULT SET DATA ENTRY --------------------");
		
		// Update the data in the database	
		DataStore dTemp = dataStores.get(systemID);	
		if (dTemp == null)
		{
			return false;
		}
		
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("Q: " + entry);
        }
		
		if (isAllowedToBeDefaulted(entry))
		{
			outBunch = dTemp.dsUpdateData(entry);
			if (logger.isLoggable(Level.FINEST))
			{
		        logger.finest("A: " + outBunch);
	        }
		}
		else
		{
			// Entries that may not be defaulted are left unchanged
			if (logger.isLoggable(Level.FINEST))
			{
		        logger.finest("A: (SKIPPED)"+ outBunch);
	        }
		}
		logger.finest("x--------- DB DEFAULT SET DATA ENTRY --------------------");		
		
        logger.exiting(this.getClass().getSimpleName(), "dbUpdateDataToDefault (DataEntry)");
		
		return true;
	}
	
	private boolean isAllowedToBeDefaulted(DataEntry entry)
	{
		boolean isAllowed = true;
		
		String path = entry.getPath();
		
		if (path.contains("/platform/"))
		{
			logger.info("IGNORING " + path);
			isAllowed = false;
		}
		else if (path.contains("/countryInfo/countryCode"))
		{
			logger.info("IGNORING " + path);
			isAllowed = false;
		}
		else if (path.contains("/ipConfig"))
		{
			if (path.contains("/obtainIpInfo") ||
				path.contains("/ipAddress") ||
				path.contains("/subnetMask") ||
				path.contains("/defaultGateway") ||
				path.contains("/preferredDNS") ||
				path.contains("/alternateDNS") ||
				path.contains("/proxy"))
			{
				logger.info("IGNORING " + path);
				isAllowed = false;
			}
		}
		
		return isAllowed;
	}
	
	/**
	 *    Sets configuration data in the resource's data store to the default
	 *    values using the passed in DataBunch.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param changedBunch DataBunch object containing the paths to 
	 *              the data being set and identifies the 
	 *              resource name.  
	 * @return True for success; False for error
	 */		
	public boolean dbUpdateDataToDefault(Integer systemID, DataBunch changedBunch)
	{
        logger.entering(this.getClass().getSimpleName(), "dbUpdateDataToDefault (DataBunch)");
        
        DataBunch outBunch = new DataBunch();	
	
		logger.finest("--------- DB DEFAULT SET DATA ENTRY --------------------");
		
		// Update the data in the database	
		DataStore dTemp = dataStores.get(systemID);	
		if (dTemp == null)
		{
			return false;
		}
		
		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("Q: " + changedBunch);
        }
		
		outBunch = dTemp.dsUpdateData(changedBunch);

		if (logger.isLoggable(Level.FINEST))
		{
	        logger.finest("A: " + outBunch);
        }
		logger.finest("x--------- DB DEFAULT SET DATA ENTRY --------------------");		
		
        logger.exiting(this.getClass().getSimpleName(), "dbUpdateDataToDefault (DataBunch)");
        
		return true;
	}
	
	/**
	 *    Undos (removes) all of the pending updates to the resource's data
	 *    store (database instance) AND applies back to the control manager.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param inEntry DataEntry object containing the path to the data
	 *                 whose updates are undone.
	 * @return true for success
	 *         or False if an error occurred.
	 */
	public boolean dbUndoAllUpdates(Integer systemID, DataEntry inEntry)
	{
		boolean result = true;
		
		// Find the data store for the resource	
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			result = false;
		}
		else
		{
			DataBunch changedBunch = ds.dsUndoAllUpdates(inEntry);
		
			if (changedBunch.isEmpty())
			{
				result = false;
			}
			else
			{
				EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
			}
		}
		return result;
	}	

	/**
	 *    Undos (removes) all of the pending updates to the resource's data
	 *    store (database instance) AND applies back to the control manager.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param inBunch DataBunch object containing the paths to 
	 *              the data whose updates are undone.  
	 * @return true for success
	 *         or False if an error occurred.
	 */
	public boolean dbUndoAllUpdates(Integer systemID, DataBunch inBunch)
	{
		boolean result = true;
		// Find the data store for the resource	
		DataStore dTemp = dataStores.get(systemID);	
		if (dTemp == null)
		{
			result = false;
		}
		else
		{
			// Undo the pending updates			
			DataBunch changedBunch = dTemp.dsUndoAllUpdates(inBunch);		
			if (changedBunch.isEmpty())
			{
				result = false;
			}
			else
			{
				EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
			}
		}
		
		return result;
	}
	
	/**
	 *    Undos (removes) the pending updates to the resource's data store 
	 *    (database instance) AND applies back to the control manager.
	 *    All pending updates of the given data are currently undone.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param inEntry DataEntry object containing the path to the data
	 *                 whose updates are undone.
	 * @return true for success
	 *         or False if an error occurred.
	 */
	public boolean dbUndoLastUpdate(Integer systemID, DataEntry inEntry)
	{
		boolean result = true;
		
		// Find the data store for the resource	
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			result = false;
		}
		else
		{
			DataBunch changedBunch = ds.dsUndoAllUpdates(inEntry);
		
			if (changedBunch.isEmpty())
			{
				result = false;
			}
			else
			{
				EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
			}
		}
		return result;
	}	

	/**
	 *    Undos (removes) the pending updates to the resource's data store 
	 *    (database instance) AND applies back to the control manager.
	 *    All pending updates of the given data are currently undone.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param inBunch DataBunch object containing the paths to 
	 *              the data whose updates are undone.  
	 * @return true for success
	 *         or False if an error occurred.
	 */
	public boolean dbUndoLastUpdate(Integer systemID, DataBunch inBunch)
	{
		boolean result = true;
		// Find the data store for the resource	
		DataStore dTemp = dataStores.get(systemID);	
		if (dTemp == null)
		{
			result = false;
		}
		else
		{
			// Undo the pending updates			
			DataBunch changedBunch = dTemp.dsUndoAllUpdates(inBunch);		
			if (changedBunch.isEmpty())
			{
				result = false;
			}
			else
			{
				EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
			}
		}
		
		return result;
	}
	
	
	/**
	 *    Retrieves all of the pending updates to the resource's data
	 *    store (database instance) and sends the changes to the 
	 *    target system.  
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @return true for success
	 *         or False if an error occurred.
	 */
	public boolean dbCommitDataUpdates(Integer systemID)
	{
		// Find the data store for the resource	
		DataStore dTemp = dataStores.get(systemID);		
		if (dTemp == null)
		{
			return false;
		}
				
		DataBunch changedBunch = dTemp.dsCommitDataUpdates();
		
		// Re-initialize the data store
		dTemp.dsInitialize();
		
		if (!changedBunch.isEmpty())
		{
			// Send the data to the target system
			setDataToTarget(systemID, changedBunch);
		}
		
		// Restart the data cache
		DataMgrCache dc = dataCaches.get(systemID);	
		if (dc != null)
		{
			dc.startCaching();
		}

		return true;
	}		
	
	/**
	 *    Retrieves all of the pending updates to the resource's data
	 *    store (database instance) and sends the changes to another
	 *    target system.  
	 * 
	 * @param fromSystemID resource identifier whose database instance 
	 *                 contains the data
	 * @param toSystemID resource identifier of the system receiving
	 *                 the changes
	 * @return true for success
	 *         or False if an error occurred.
	 */
	public boolean dbCommitDataUpdatesToOther(Integer fromSystemID, Integer toSystemID)
	{
		// Find the data store for the resource	
		DataStore dTemp = dataStores.get(fromSystemID);		
		if (dTemp == null)
		{
			return false;
		}
				
		// Commit the current updates			
		DataBunch changedBunch = dTemp.dsCommitDataUpdates();
		
		if (changedBunch.isEmpty())
		{
			return false;
		}
		
		// Special filtering for commiting to another system
		changedBunch = filterItemsForCommitDataUpdatesToOther(changedBunch);
		
		// Send the data to the target system
		setDataToTarget(toSystemID, changedBunch);		

		return true;
	}
	
	private DataBunch filterItemsForCommitDataUpdatesToOther(DataBunch inbunch)
	{
		DataBunch outBunch = new DataBunch();
		
		// Remove the password entry
		DataEntry[] dataList = inbunch.getAllDataEntries();
		for (DataEntry dataEntry : dataList)
		{
			String path = dataEntry.getPath();

			if (path.equals("db/System/password/"))
			{
				logger.info("filterItemsForCommitDataUpdatesToOther: IGNORING " + path);
			}
			else
			{
				outBunch.addDataEntry(dataEntry);
			}
		}
		
		return outBunch;
	}
	
	/**
	 *    Retrieves the pending updates matching the passed in DataEntry
	 *    to the resource's data  store (database instance) and sends 
	 *    these changes to the target system.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being set.  
	 * @return true for success
	 *         or False if an error occurred
	 */	
	public boolean dbCommitDataUpdates(Integer systemID, DataEntry entry)
	{
		// Find the data store for the resource	
		DataStore dTemp = dataStores.get(systemID);		
		if (dTemp == null)
		{
			return false;
		}
				
		// Commit the current updates			
		DataBunch changedBunch = dTemp.dsCommitDataUpdates(entry);
		if (changedBunch.isEmpty())
		{
			return false;
		} 
		
		// Send the data to the target system
		setDataToTarget(systemID, changedBunch);		

		return true;
	}

	/**
	 *    Retrieves the pending updates matching the passed in DataBunch
	 *    to the resource's data  store (database instance) and sends 
	 *    these changes to the target system.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param inBunch DataBunch object containing the paths to 
	 *              the data being committed.  
	 * @return true for success
	 *         or False if an error occurred
	 */	
	public boolean dbCommitDataUpdates(Integer systemID, DataBunch inBunch)
	{
		// Find the data store for the resource	
		DataStore dTemp = dataStores.get(systemID);		
		if (dTemp == null)
		{
			return false;
		}
				
		// Commit the current updates			
		DataBunch	changedBunch = dTemp.dsCommitDataUpdates(inBunch);				
		if (changedBunch.isEmpty())
		{
			return false;
		} 
		
		// Send the data to the target system
		setDataToTarget(systemID, changedBunch);		
		
		return true;
	}
	
	/**
	 *    Inserts the passed in DataEntry into resource's data 
	 *    store (database instance).  If this inserted data does not yet 
	 *    exist in the database, then it is also applied to the 
	 *    config control manager.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being set.  
	 * @return true for success
	 *         or False if an error occurred
	 */		
	public boolean dbInsertData(Integer systemID, DataEntry entry)
	{
		// Find the data store for the resource	
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			return false;
		}
		
		DataBunch changedBunch = ds.dsInsertData(entry);
		if (changedBunch.isEmpty())
		{
			return false;
		}
		
		EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
			
		return true;
	}
	
	/**
	 *    Inserts the passed in DataBunch into resource's data 
	 *    store (database instance).  If this inserted data does not yet 
	 *    exist in the database, then it is also applied to the 
	 *    config control manager.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param inBunch DataBunch object containing the paths to 
	 *              the data being inserted.  
	 * @return true for success
	 *         or False if an error occurred
	 */		
	public boolean dbInsertData(Integer systemID, DataBunch inBunch)
	{
		// Find the data store for the resource	
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			return false;
		}
		
		// Insert the data			
		DataBunch changedBunch = ds.dsInsertData(inBunch);			

		if (changedBunch.isEmpty())
		{
			return false;
		}
		
		EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
			
		return true;
	}	
	
	/**
	 *    Deletes the passed in DataEntry from the resource's data 
	 *    store (database instance).  If this deleted data exists in 
	 *    the database, then the deletion is also applied to the 
	 *    config control manager.
	 * 
	 * @param systemID resource identifier whose database instance 
	 *                 contains the data
	 * @param entry DataEntry object containing the path to 
	 *              the data being deleted.  
	 * @return true for success
	 *         or False if an error occurred
	 */	
	public boolean dbDeleteData(Integer systemID, DataEntry entry)
	{
		// Find the data store for the resource	
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			return false;
		}
		
		DataBunch changedBunch = ds.dsDeleteData(entry);
		if (changedBunch.isEmpty())
		{
			return false;
		}
		
		EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);		
		
		return true;
	}
	
	public boolean dbDeleteData(Integer systemID, DataBunch inBunch)
	{
		// Find the data store for the resource	
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			return false;
		}
		
		// Delete the data			
		DataBunch changedBunch = ds.dsDeleteData(inBunch);			
		if (changedBunch.isEmpty())
		{
			return false;
		}
		
		EvnoVel_2.getFwImplObj().getFwCtrlMgr_IF().handleDbDataChange(systemID, changedBunch);
		
		return true;
	}	
	
	/**
	 *    Computes the statistics of the resource's data store and data cache.
	 */
	public DatabaseStats dbRetrieveDatabaseStats(Integer systemID)
	{
		DatabaseStats stats = new DatabaseStats(); 
		
		DataStore ds = dataStores.get(systemID);		
		if (ds == null)
		{
			System.out.println("Resource not registered with Data Manager - cannot return stats");
			return stats;
		}
		
		DataMgrCache dc = dataCaches.get(systemID);		
		if (dc == null)
		{
			System.out.println("Data cache not registered with Data Manager - no data cache");
			return stats;
		}
		
		stats.computeStats(ds, dc);
		
		return stats;
	}
	
	public void systemReload(Integer systemID, NameObjList inList)
	{
		DataMgrCache dc = dataCaches.get(systemID);		
		if (dc == null)
		{
			System.out.println("Data cache not registered with Data Manager - no data cache");
		}
		else
		{
			dc.startCaching();
		}
		
		String result = (String) inList.getObjectByName("SYSTEM_RELOAD_FLUSH_CHANGES");
		if (result != null && result.equals("TRUE"))
		{
			DataStore ds = dataStores.get(systemID);		
			if (ds == null)
			{
				System.out.println("Resource not registered with Data Manager");
			}
			else
			{
				ds.dsInitialize();
			}
		}
	}

	
	private DataBunch mergeUpdates(DataBunch inOutBunch, DataBunch updatedBunch)
	{
		DataEntry[] updatedList = updatedBunch.getAllDataEntries();			
		for (DataEntry dataEntry : updatedList)
		{
			DataEntry matchEntry = inOutBunch.findMatchingDataEntry(dataEntry);
			if (matchEntry == null)
			{
				inOutBunch.addDataEntry(dataEntry);
			}
			else
			{
				matchEntry.setValue(dataEntry.getValue());
			}
		}		
		
		return inOutBunch;
	}		
	
	private DataBunch getDataFromTarget(Integer systemID, DataBunch inBunch, DataMgrCache dc)
	{
		DataBunch outBunch = new DataBunch();
		
		for (DataEntry dataEntry : inBunch.getAllDataEntries())
		{
			// Expand any wildcards into the concrete entries
			DataBunch resolvedBunch = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().resolveWildcarding(dataEntry);
			DataBunch requestBunch = new DataBunch();
			
			for (DataEntry resolvedEntry : resolvedBunch.getAllDataEntries())
			{
				String cachedData;
				if (dc != null)
				{
					cachedData = dc.getCachedData(resolvedEntry);
				}
				else
				{
					cachedData = null;
				}
				
				if (cachedData != null)
				{
					// Use the cached value instead of asking the target
					stats_cached_targetGetReq++;
					resolvedEntry.setValue(cachedData);
					outBunch.addDataEntry(resolvedEntry);
				}
				else
				{
					requestBunch.addDataEntry(resolvedEntry);
				}
			}
			
			if (requestBunch.size() > 0)
			{
				outBunch.addDataBunch(issueGetCommand(systemID, requestBunch, dc));
			}
		}
		
		return outBunch;
	}
	
	private DataBunch issueGetCommand(Integer systemID, DataBunch requestBunch, DataMgrCache dc)
	{
		stats_targetGetReq++;
		
		List inputList = new ArrayList();
		inputList.add(new NameObj("DATA_BUNCH", requestBunch));
		Command command = new Command(systemID, "GET_DATA", inputList);
		try
		{
			EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(systemID, command);
		}
		catch (Exception exception)
		{
		}
		
		NameObj dataOutput;
		try
		{
			dataOutput = command.getOutputByName("DATA_BUNCH");
		}
		catch (Exception exception)
		{
			return new DataBunch();
		}
		
		if (dataOutput != null)
		{
			// Only non-volatile data is cached
			NameObj volatilityOutput = command.getOutputByName("DATA_VOLATILITY");
			boolean isVolatile = volatilityOutput != null && ((String) volatilityOutput.getObject()).equals("1");
			if (!isVolatile && dc != null)
			{
				dc.setCachedData((DataBunch) dataOutput.getObject());
			}
			return (DataBunch) dataOutput.getObject();
		}
		
		return new DataBunch();
	}
	
	private DataBunch setDataToTarget(Integer systemID, DataBunch changedBunch)
	{
		DataBunch outBunch = new DataBunch();
		
		// Send the data in chunks of at most 200 entries
		for (DataBunch partBunch : changedBunch.splitDataBunch(200))
		{
			List inputList = new ArrayList();
			inputList.add(new NameObj("DATA_BUNCH", partBunch));
			Command command = new Command(systemID, "SET_DATA", inputList);
			try
			{
				EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(systemID, command);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		
		return outBunch;
	}
}
