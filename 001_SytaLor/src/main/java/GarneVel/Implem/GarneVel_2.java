package GarneVel.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GarneVel.Interf.GarneVel_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Framework Data Defaults Manager
 *
 */
public class GarneVel_2 implements GarneVel_IF {
    
    /**
     * Constructor
     * 
     */
    public GarneVel_2() {
    }

    /** 
     * Initialize this Defaults Manager
     *
     */
    public void initialize() {
    }
    
    /** 
     * Activate this Defaults Manager
     *
     */
    public void activate() {
    }
    
    /**
     * Get a list of DataEntry objects which are needed to support the
     * active framework content pane.
     *
     * @return an array containing only Data Entry objects (which may
     * have null values)
     */
    public DataBunch defMgr_retrievePageDataDependencies() {
        // Reads the content pane at call time, so the result follows whichever pane is active when
        // this is called.
        return EvnoVel_2.getFwImplObj().getFrameworkContentPane().defMgr_retrievePageDataDependencies();
    }

    /**
     * Retrieve the default values for all of the dataNames in
     * the DataBunch
     * 
     * @param clientId
     *   the Client which is requesting this service
     *
     * @param dataNames
     *   the data for which you want defaults (i.e. values for new
     *   instances)
     *
     * @return the DataBunch containing all retrieved default
     * DataEntry objects
     */
    public DataBunch dbRetrieveDefaultData(Integer clientId, DataBunch dataNames) {
        DataBunch dBunch = new DataBunch();
        
        DataEntry[] dEntries = dataNames.getAllDataEntries();
        for (DataEntry dEntry : dEntries) {
            // Each requested entry may stand for several concrete entries; the metadata manager
            // expands it, and each concrete entry is then fetched on its own.
            DataEntry[] dEntries_All = EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().resolveWildcardedSubtree(dEntry).getAllDataEntries();
            for (DataEntry targetEntry : dEntries_All) {
                // One entry per GET_DATA command, so a failing target leaves the other targets'
                // results in place.
                DataBunch dataBunch = new DataBunch();
                dataBunch.addDataEntry(targetEntry);
                
                List<NameObj> inputList = new ArrayList<>();
                inputList.add(new NameObj("DATA_BUNCH", dataBunch));
                Command getTargetData = new Command(clientId, "GET_DATA", inputList);

                // An exception here ends only this entry's fetch; the loop goes on, and the output
                // is still looked up below.
                try {
                    EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(clientId, getTargetData);
                } catch (Exception se) {
                }

                NameObj dataObj;
                try {
                    dataObj = getTargetData.getOutputByName("DATA_BUNCH");
                } catch (Exception e) {
                    dataObj = null;
                }

                // An entry with no DATA_BUNCH output adds nothing, so the result can hold fewer
                // entries than were asked for, and is empty for an empty request.
                if (dataObj != null) {
                    dBunch.addDataBunch( (DataBunch) dataObj.getObject() );
                }
            }
        }
       
        return dBunch;
    }

    public void shutdown() {
    }
}
