package ObnoNix.Implem;

import ObteTo.BasicDataTypes.Attr;
import ObteTo.BasicDataTypes.AttrInfo;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.Elem;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.ValInfo;

import ObnoNix.Interf.ObnoNix_IF;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

/**
 * Singleton metadata manager backed by an ElemInfo tree loaded from an XStream schema resource.
 * Element lookups match names case-insensitively, while attribute names and db names match
 * case-sensitively.
 */
public class ObnoNix_2 implements ObnoNix_IF {

    private ElemInfo rootElemInfoObj;
    private ValInfo val;

    private static Logger logger = Logger
	    .getLogger(ObnoNix_2.class.getName());

    /* Singleton Reference & Private Default Constructor */
    private static ObnoNix_IF obnoNix = new ObnoNix_2();

    /**
     * Runs once, from the static field initializer, so the shared static logger gets exactly one
     * ConsoleHandler.
     */
    private ObnoNix_2() {
	ConsoleHandler h = new ConsoleHandler();
	logger.addHandler(h);
	rootElemInfoObj = null;
	val = null;

    }

    public static ObnoNix_IF getInstance() {
	return obnoNix;
    }

    /**
     * Must be called before any lookup, because every lookup starts at rootElemInfoObj, which
     * stays null until this runs.
     */
    public void initialize() {
	rootElemInfoObj = new ElemInfo("root");
	// Replaces the placeholder root with the deserialized tree. A missing resource or malformed
	// XML fails here.
	rootElemInfoObj = (ElemInfo) new XStream(new DomDriver())
		.fromXML(new InputStreamReader(this.getClass()
			.getResourceAsStream("/TsFiles/Schema/dbxstream.xml")));
    }

    public void activate() {

    }

    /**
         * This method returns the element value type
         * 
         * @param elemName
         *                The element name
         * @return String The type of the element value
         */
    public String retrieveElemValType(String elemName) {
	// val is one shared field that every element and attribute lookup overwrites, so it is read
	// straight after the call that set it.
	val = retrieveVal(elemName);
	if (val == null)
	    return null;
	return val.getValType();
    }

    private ValInfo retrieveVal(String elemName) {
	ElemInfo elem = searchElName(rootElemInfoObj, elemName);
	if (elem == null)
	    return null;
	return elem.getElVal();
    }

    /**
         * This method returns the default value of the element
         * 
         * @param elemName
         *                The element name
         * @return String The default value of the element
         */
    public String retrieveElemValDefault(String elemName) {
	val = retrieveVal(elemName);
	if (val == null)
	    return null;
	return val.getValDefault();
    }

    public String retrieveElemValMin(String elemName) {
	val = retrieveVal(elemName);
	if (val == null)
	    return null;
	return val.getValMin();
    }

    public String retrieveElemValMax(String elemName) {
	val = retrieveVal(elemName);
	if (val == null)
	    return null;
	return val.getValMax();
    }

    /**
         * This method returns type of the attribute whose name is attrName of
         * the element elemName
         * 
         * @param elemName
         *                The element name @param attrName The attribute name @return
         *                String The type of the attribute
         */
    public String retrieveAttrValType(String elemName, String attrName) {
	// getAttr has no return value: its result is left in val, which is set to null when nothing
	// matches.
	getAttr(elemName, attrName);
	if (val != null)
	    return val.getValType();
	return null;
    }

    /**
         * This method returns the default value of the attribute whose name is
         * attrName that belongs to the element elemName
         * 
         * @param elemName
         *                The element name @param attrName The attribute name @return
         *                String The default value of the attribute
         */
    public String retrieveAttrValDefault(String elemName, String attrName) {
	getAttr(elemName, attrName);
	if (val != null)
	    return val.getValDefault();
	return null;
    }

    /**
     * Depth-first, pre-order search that can match elem itself. The first match wins, so a name
     * repeated in the tree always resolves to its earliest occurrence.
     */
    private ElemInfo searchElName(ElemInfo elem, String elemName) {
	ElemInfo result = null;
	if (elem.getElName().equalsIgnoreCase(elemName)) {
	    return elem;
	}
	ArrayList<ElemInfo> children = elem.getElChildren();
	for (Iterator<ElemInfo> iterElem = children.iterator(); iterElem
		.hasNext();) {
	    ElemInfo e = searchElName(iterElem.next(), elemName);
	    if (e != null) {
		result = e;
		break;
	    }

	}
	return result;

    }

    public String retrieveAttrValMin(String elemName, String attrName) {
	getAttr(elemName, attrName);
	if (val != null)
	    return val.getValMin();
	return null;
    }

    public String retrieveAttrValMax(String elemName, String attrName) {
	getAttr(elemName, attrName);
	if (val != null)
	    return val.getValMax();
	return null;
    }

    /**
         * This method retrieves an ElemInfo array so that each ElemInfo maps to
         * an Elem (element in a path)
         * 
         * @param elemName
         *                The element name
         * @return ElemInfo An array of all ElemInfo objects
         */
    public ElemInfo[] retrievePathFormat(String elemName) {
	ElemInfo elem = searchElName(rootElemInfoObj, elemName);
	ArrayList<ElemInfo> infoOfAllElemsInPath = new ArrayList<ElemInfo>();
	if (elem == null)
	    return null;
	// Collects the path leaf-first through parent links, then reverses it so that index 0 is the
	// root.
	buildElemInfoPath(elem, infoOfAllElemsInPath);
	return reverseInfoPath(infoOfAllElemsInPath
		.toArray(new ElemInfo[] {}));

    }

    /**
         * This method retrieves the ElemInfo object that is assigned to the
         * element elemName
         * 
         * @param elemName
         *                The element name @return ElemInfo The ElemInfo object
         */
    public ElemInfo retrieveElemInfo(String elemName) {
	ElemInfo elem = searchElName(rootElemInfoObj, elemName);
	if (elem == null)
	    return null;
	return elem;
    }

    /**
         * This method retrieves a DataEntry object that includes data of the
         * mapped ElemInfo objects to the elements in the path between the leaf
         * element (the element being specified) and the root element
         * 
         * @param elemName
         *                The element name
         * @return DataEntry The DataEntry object that includes the path
         */
    public DataEntry retrievePathDataEntryFormat(String elemName) {
	ElemInfo elem = searchElName(rootElemInfoObj, elemName);
	if (elem == null)
	    return null;
	DataEntry entry = new DataEntry();
	buildPathEntry(elem, entry);
	return reversePath(entry);
    }

    /**
         * This method retrieves an element name retrieving a path specified in
         * etry
         * 
         * @param entry
         *                The DataEntry object that includes some path @return
         *                String The element name that matches the path in entry
         */
    public String retrieveElemName(DataEntry entry) {
	String elemName = null;
	Elem[] path = entry.getAllElems();
	// Matching starts at the root's children, so the root itself is never part of the path being
	// matched.
	List<ElemInfo> children = rootElemInfoObj.getElChildren();
	for (Elem elem : path) {
	    for (ElemInfo currentElem : children) {
		// Compares the entry's node name with the schema db name, not the element name, ignoring
		// case.
		if (elem.getNodeName().equalsIgnoreCase(currentElem.getDbName())) {
		    elemName = currentElem.getElName();
		    children = currentElem.getElChildren();
		}
	    }
	}
	return (elemName);
    }

    /**
         * This method retrieves a DataEntry object that includes wild carded
         * elements reported in entry
         * 
         * @param entry
         *                The DataEntry object that possibly has wild carded
         *                Elements
         * @return DataBunch The DataBunch object that includes all DataEntry
         *         objects that their Elems match the path including wild carded
         *         Elems in entry
         */
    public DataBunch resolveWildcarding(DataEntry entry) {
	// Expands every wildcarded Elem into all ids in its schema range, giving the cross product.
	// For example, ranges 1..3 and 0..1 yield 6 entries.
	DataBunch dataBunch = new DataBunch();
	ElemInfo currentElemInfo = null;
	DataBunch tempDataBunchs = dataBunch, tempDataBunchs2;
	// Seeds one empty entry so the first Elem has something to append to.
	dataBunch.addDataEntry(new DataEntry());
	for (Elem elem : entry.getAllElems()) {

	    // An Elem is wildcarded when its first attribute value is null or empty.
	    if ((elem.getAttributeCount() > 0)
		    && ((elem.getAllElemAttributes()[0].getAttrVal() == null) || (elem
			    .getAllElemAttributes()[0].getAttrVal()
			    .equals("")))) {
		// Resolved along the entry's own path from the root. An entry that does not start at the
		// root db name fails here.
		currentElemInfo = searchElemInfoByDbName(elem.getNodeName(),
			entry);
		if ((currentElemInfo == null)
			|| (currentElemInfo.getAttrInfo().isEmpty())) {
		    System.out.println("Resolving wildcarding failed");
		    return new DataBunch();
		}

		// The range comes from the first schema attribute, both bounds inclusive. Non-numeric
		// bounds throw NumberFormatException, and min > max empties the result.
		int i = Integer.parseInt(currentElemInfo.getAttrInfo().get(0)
			.getAttrVal().getValMin());
		int max = Integer.parseInt(currentElemInfo.getAttrInfo().get(0)
			.getAttrVal().getValMax());
		tempDataBunchs2 = new DataBunch();
		DataEntry dataEntryCopy;
		for (; i <= max; i++) {
		    DataEntry[] dataEntries = tempDataBunchs.getAllDataEntries();
		    for (DataEntry temp : dataEntries) {
			dataEntryCopy = temp.clone();
			Elem elemNew = elem.clone();
			elemNew.getAllElemAttributes()[0].setAttrVal(String
				.valueOf(i));
			dataEntryCopy.addElem(elemNew);
			tempDataBunchs2.addDataEntry(dataEntryCopy);
		    }
		}
		tempDataBunchs = tempDataBunchs2;
	    } else {
		// A concrete Elem is appended as a copy to every entry built so far.
		DataEntry[] dataEntries = tempDataBunchs.getAllDataEntries();
		for (DataEntry temp : dataEntries) {
		    temp.addElem(elem.clone());
		}
	    }
	}
	return tempDataBunchs;

    }

    /**
     * Resolves wildcards, then extends each entry down to every schema leaf below its last Elem.
     * Entries unknown to the schema are logged and dropped.
     */
    public DataBunch resolveWildcardedSubtree(DataEntry entry) {
	DataBunch dataBunch = resolveWildcarding(entry);
	DataBunch stump = new DataBunch();
	for (DataEntry dataEntry : dataBunch.getAllDataEntries()) {
	    ElemInfo exactElemInfo = searchElemInfoByDbName(dataEntry
		    .getLastElem().getNodeName(), dataEntry);
	    if (exactElemInfo == null) {
		logger.severe("Cannot find in matadata" + dataEntry.toString());
		continue;
	    }
	    if (exactElemInfo.getElChildren().size() == 0) {
		stump.addDataEntry(dataEntry);
	    } else {
		stump.addDataBunch(expandStump(dataEntry, exactElemInfo));
	    }
	}
	return stump;
    }

    /**
     * Only complete root-to-leaf entries are returned. Intermediate entries are never added to
     * rst.
     */
    private DataBunch expandStump(DataEntry dataEntry, ElemInfo elemInfo) {
	DataBunch rst = new DataBunch();
	if (elemInfo.getElChildren().size() == 0) {
	    rst.addDataEntry(dataEntry);
	    return rst;
	}

	DataBunch dataBunch;
	DataEntry[] dataEntries = null;
	for (ElemInfo elemInf : elemInfo.getElChildren()) {
	    dataBunch = expandAttributes(dataEntry, elemInf);
	    dataEntries = dataBunch.getAllDataEntries();
	    for (DataEntry dent : dataEntries) {
		rst.addDataBunch(expandStump(dent, elemInf));
	    }
	}
	return rst;
    }

    /**
     * Produces one entry per id in the first attribute's min..max range, or a single bare Elem
     * when the element has no attributes. A range of 1..3 gives Id=1, Id=2 and Id=3.
     */
    private DataBunch expandAttributes(DataEntry dataEntry, ElemInfo elemInfo) {
	DataBunch rst = new DataBunch();
	if (elemInfo.getAttrInfo() == null
		|| elemInfo.getAttrInfo().size() == 0) {
	    DataEntry dent = dataEntry.clone();
	    dent.addElem(new Elem(elemInfo.getDbName(), null));
	    rst.addDataEntry(dent);
	} else {
	    int i = Integer.parseInt(elemInfo.getAttrInfo().get(0).getAttrVal()
		    .getValMin());
	    int max = Integer.parseInt(elemInfo.getAttrInfo().get(0)
		    .getAttrVal().getValMax());
	    for (; i <= max; i++) {
		DataEntry dent = dataEntry.clone();
		Elem elem = new Elem(elemInfo.getDbName(), null);
		// The attribute is always named "Id", whatever the schema attribute is called.
		elem.addElemAttribute(new Attr("Id", Integer.toString(i)));
		dent.addElem(elem);
		rst.addDataEntry(dent);
	    }
	}

	return rst;
    }

    /**
         * This method returns the reverse of a path specified in entry
         * 
         * @param entry
         *                The DataEntry object that specifies some path @return
         *                DataEntry The DataEntry object that specifies the read of
         *                the path in entry
         */
    private DataEntry reversePath(DataEntry entry) {

	Elem[] path = entry.getAllElems();
	DataEntry result = new DataEntry();
	for (int i = 0; i < path.length; i++) {
	    result.addElem(path[path.length - (i + 1)]);
	}
	return result;
    }

    private ElemInfo[] reverseInfoPath(ElemInfo[] infos) {
	ElemInfo[] result = new ElemInfo[infos.length];
	for (int i = 0; i < infos.length; i++) {
	    result[i] = infos[infos.length - (i + 1)];
	}
	return result;
    }

    /**
         * Data validation is not implemented; this method always returns false.
         * 
         * @param entry
         *                The DataEntry object to validate
         * @return boolean always false
         */
    public boolean validateData(DataEntry entry) {
	return false;
    }

    public void shutdown() {

    }

    /**
         * This method builds the path between elem and the root
         * 
         * @param elem
         *                The ElemInfo object representing an element in the path
         * @param infoOfAllElemsInPath
         *                The rest of ElemInfo objects of all elements in the path
         */
    private void buildElemInfoPath(ElemInfo elem,
	    ArrayList<ElemInfo> infoOfAllElemsInPath) {
	// Relies on parent links in the loaded tree. The root is the node whose parent is null and is
	// added last.
	ElemInfo parentElem = null, rootParent = null;
	infoOfAllElemsInPath.add(elem);
	if ((parentElem = elem.getElParent()) == null)
	    return;
	buildElemInfoPath(parentElem, infoOfAllElemsInPath);
    }

    /**
         * This method builds the path between elem and the root
         * 
         * @param elem
         *                The ElemInfo object representing an element in the path
         * @param entry
         *                The DataEntry object that will include the path
         */
    private void buildPathEntry(ElemInfo elem, DataEntry entry) {
	ElemInfo parentElem = null, rootParent = null;
	// Attributes carry names only, no values, so the returned entry acts as a template for the
	// path.
	Elem elemToPath = new Elem(elem.getDbName());

	for (AttrInfo attrInfo : elem.getAttrInfo()) {
	    elemToPath.addElemAttribute(new Attr(attrInfo.getAttrName()));
	}
	entry.addElem(elemToPath);
	if ((parentElem = elem.getElParent()) == null)
	    return;
	buildPathEntry(parentElem, entry);
    }

    private void searchChildrenDbName(ArrayList<ElemInfo> elems,
	    String elemDbName) {
	for (ElemInfo elem : elems) {
	    if (elem.getDbName().equals(elemDbName)) {
		return;
	    }
	    searchChildrenDbName(elem.getElChildren(), elemDbName);

	}

    }

    private void getAttr(String elemName, String attrName) {
	ElemInfo elem = searchElName(rootElemInfoObj, elemName);
	if (elem == null) {
	    val = null;
	    return;
	}
	ArrayList<AttrInfo> attrs = elem.getAttrInfo();
	for (AttrInfo attrInfo : attrs) {
	    // attrName is the element name followed by the attribute name, e.g. element "Node" with
	    // attribute "Id" is asked for as "NodeId".
	    if ((elem.getElName() + attrInfo.getAttrName()).equals(attrName)) {
		val = attrInfo.getAttrVal();
		return;
	    }
	}
	val = null;
    }

    /**
     * Follows the entry's Elems level by level from the root, with exact db-name matches. Returns
     * the first Elem named elemName, or null if the path diverges from the schema first.
     */
    private ElemInfo searchElemInfoByDbName(String elemName,
	    DataEntry dataEntry) {

	Elem[] elems = dataEntry.getAllElems();
	ElemInfo result;

	ElemInfo[] elemInfos = new ElemInfo[] { rootElemInfoObj };

	for (Elem elem : elems) {
	    result = null;
	    for (ElemInfo elemInfo : elemInfos) {
		if (elemInfo.getDbName().equals(elem.getNodeName())) {
		    result = elemInfo;
		    break;
		}
	    }
	    if (result == null)
		return null;
	    // Matching stops at the first occurrence of elemName in the entry, even when later Elems
	    // share the name.
	    if (elemName.equals(elem.getNodeName())) {
		return result;
	    }

	    elemInfos = result.getElChildren().toArray(new ElemInfo[0]);
	}
	return null;
    }

    @Override
    public String[] retrieveElemContext(String elemName) {
	ElemInfo[] elemInfoPath = retrievePathFormat(elemName);
	Collection<String> elemcontext = new ArrayList<String>();
	// Root-first, producing keys in the same element-plus-attribute form that getAttr expects.
	for(ElemInfo elemInfo : elemInfoPath){
		String elemNameCurrent = elemInfo.getElName();
		for(AttrInfo attrInfo : elemInfo.getAttrInfo()){
			elemcontext.add(elemNameCurrent + attrInfo.getAttrName());
		}
	}
	return elemcontext.toArray(new String[0]);
    }

}
