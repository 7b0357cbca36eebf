package ObnoNix.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;

/**
 * Metadata manager contract. initialize() loads the schema that every retrieve and resolve call
 * reads.
 */
public interface ObnoNix_IF {

    /*
     * The initialize method shall load the metadata schema and initialize
     * all internal data structures as needed.
     */
    public abstract void initialize();

    /*
     * The activate method shall activate the Framework Metadata Manager
     * services
     * 
     * 
     */
    public abstract void activate();

    /*
     * The framework metadata manager can expose a number of methods that
     * provide access to metadata of the distributed system or that expose
     * certain services.
     * 
     */

    public abstract String retrieveElemValType(String elemName);

    public abstract String retrieveElemValDefault(String elemName);

    public abstract String retrieveElemValMin(String elemName);

    public abstract String retrieveElemValMax(String elemName);

    /**
     * attrName is the element name concatenated with the attribute name, the form that
     * retrieveElemContext returns.
     */
    public abstract String retrieveAttrValType(String elemName, String attrName);

    public abstract String retrieveAttrValDefault(String elemName,
	    String attrName);

    public abstract String retrieveAttrValMin(String elemName, String attrName);

    public abstract String retrieveAttrValMax(String elemName, String attrName);
    /**
     * Expects the entry's path to be given root-first, using db names.
     */
    public abstract String retrieveElemName(DataEntry entry);
    /**
     * This method retrieves a DataEntry object that includes data of the
     * mapped ElemInfo objects to the elements in the path between the leaf
     * element (the element being specified) and the root
     * 
     * @param elemName
     * @return DataEntry The DataEntry object that includes the path
     */
    public abstract DataEntry retrievePathDataEntryFormat(String elemName);

    public abstract boolean validateData(DataEntry entry);

    /**
     * Returns the path ordered root-first, ending at the named element.
     */
    public abstract ElemInfo[] retrievePathFormat(String elemName);

    public abstract ElemInfo retrieveElemInfo(String elemName);

    /**
     * The result holds one entry per combination of ids for the wildcarded Elems in entry.
     */
    public abstract DataBunch resolveWildcarding(DataEntry entry);

    public abstract DataBunch resolveWildcardedSubtree(DataEntry entry);

    /*
     * The shutdown method shall shutdown the Framework Metadata Manager and
     * release all associate resources
     * 
     * 
     */
    public abstract void shutdown();
    
    /** Retrieves the context of an element
     * 
     * @param elemName The element name
     * @return String[] For each element on the path from the root, its name
     *         joined with each of its attribute names
     */
    public String[] retrieveElemContext(String elemName);

}
