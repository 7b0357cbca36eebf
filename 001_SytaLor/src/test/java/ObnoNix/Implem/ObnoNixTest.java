package ObnoNix.Implem;

import ObteTo.BasicDataTypes.DataEntry;

import ObnoNix.Interf.ObnoNix_IF;

import junit.framework.TestCase;

/**
 * Unit test for <code>ObnoNix</code>.  Several of these tests have hardcoded data
 * values, so the configuration in the configuration database should be loaded before executing
 * them.
 */
public class ObnoNixTest extends TestCase {

    /**
     * JUnit 3 builds a new TestCase instance for each test method, so getInstance runs once per
     * test and testObnoNix needs no separate check.
     */
    ObnoNix_IF metadataMgr = ObnoNix_2.getInstance();


    /**
     * Runs before every test, so initialize is called once per test and twice in testInitialize.
     */
    protected void setUp() throws Exception {
	metadataMgr.initialize();
    }

    /*
	 * Test method for 'ObnoNix.ObnoNix()'
	 */
    public final void testObnoNix() {
  
        // Call to getInstance takes place in declaration so no further
        // testing is required
    }

    /*
	 * Test method for 'ObnoNix.initialize()'
	 */
    public final void testInitialize() {

	// Calling it again after setUp exercises repeated initialization of the same manager.
	metadataMgr.initialize();	
    }

    /*
	 * Test method for 'ObnoNix.activate()'
	 */
    public final void testActivate() {
    }

    /*
	 * Test method for 'ObnoNix.retrieveElemValType(String elemName)'
     */

    public final void testRetrieveElemValType() {

	// check valType for a valid element name
	String valType = metadataMgr.retrieveElemValType("localExtLastName");
	// These literals must match the loaded configuration data; changing that data changes the
	// expected values.
	assertEquals("localExtLastName valType : ", "String", valType);

	// check a second valType
	valType = metadataMgr.retrieveElemValType("localExtFirstName");
	assertEquals("localExtFirstName valType : ", "String", valType);

	// check for element name that is not in the array
	valType = metadataMgr.retrieveElemValType("localExtBox");   // should be null 
	// localExtBox owns attributes in the attribute tests below, yet element lookups for it return
	// null.
	assertNull(valType);

	// check again for element name that is not in the array
	valType = metadataMgr.retrieveElemValType("joe");   // should be null 
	assertNull(valType);

// check for element name that is an empty string
	valType = metadataMgr.retrieveElemValType("");   // should be null 
	// An empty name returns null rather than throwing.
	assertNull(valType);

	// check for element name that is in the array, but correct valType not the first one
	valType = metadataMgr.retrieveElemValType("PSTNImpedence");
	assertEquals("PSTNImpedence valType : ", "char", valType);

    }

    /*
	 * Test method for 
	 *'ObnoNix.retrieveElemValDefault(String elemName)'
	 */
    public final void testRetrieveElemValDefault() {

	// test element name in metadataElmArray
	String valDefault = metadataMgr.retrieveElemValDefault("localExtLastName");
	// NULL_STRING is compared as literal text, not as a null reference.
	assertEquals("localExtLastName valDefault : ", "NULL_STRING", valDefault);

	// test second element name in metadataElmArray
	valDefault = metadataMgr.retrieveElemValDefault("localExtFirstName");
	assertEquals("localExtlocalExtFirstName valDefault : ", "NULL_STRING", valDefault);

	// test for element name that is not in the array
	valDefault = metadataMgr.retrieveElemValDefault("localExtBox");   // should be null 
	assertNull(valDefault);

	// test for another element name that is not in the array
	valDefault = metadataMgr.retrieveElemValDefault("joe");   // should be null 
	assertNull(valDefault);

	// Check an empty string
	valDefault = metadataMgr.retrieveElemValDefault("");   // should be null 
	assertNull(valDefault);
    }

    /*
	 * Test method for 
	 *'ObnoNix.retrieveElemValMin(String elemName)'
     */
    public final void testRetrieveElemValMin() {

	// test element name in metadataElmArray
	String valMin = metadataMgr.retrieveElemValMin("localExtLastName");
	// Bounds come back as strings: both name elements have minimum "0" and maximum "28".
	assertEquals("localExtlocalExtLastName valMin : ", "0", valMin);

	// test second element name in metadataElmArray
	valMin = metadataMgr.retrieveElemValMin("localExtFirstName");
	assertEquals("localExtlocalExtFirstName valMin : ", "0", valMin);

	// test for element name that is not in the array
	valMin = metadataMgr.retrieveElemValMin("localExtBox");   // should be null 
	assertNull(valMin);

	// test for another element name that is not in the array
	valMin = metadataMgr.retrieveElemValMin("joe");   // should be null 
	assertNull(valMin);

	// Check an empty string
	valMin = metadataMgr.retrieveElemValMin("");   // should be null 
	assertNull(valMin);
    }

    /*
	 * Test method for 
	 *'ObnoNix.retrieveElemValMax(String elemName)'
     */
    public final void testRetrieveElemValMax() {

	// test element name in metadataElmArray
	String valMax = metadataMgr.retrieveElemValMax("localExtLastName");
	// Compared as text, so "28" and "028" would not match.
	assertEquals("localExtlocalExtLastName valMax : ", "28", valMax);

	// test second element name in metadataElmArray
	valMax = metadataMgr.retrieveElemValMax("localExtFirstName");
	assertEquals("localExtlocalExtFirstName valMax : ", "28", valMax);

	// test for element name that is not in the array
	valMax = metadataMgr.retrieveElemValMax("localExtBox");   // should be null 
	assertNull(valMax);

	// test for another element name that is not in the array
	valMax = metadataMgr.retrieveElemValMax("joe");   // should be null 
	assertNull(valMax);

	// Check an empty string
	valMax = metadataMgr.retrieveElemValMax("");   // should be null 
	assertNull(valMax);
    }

    /*
	 * Test method for 
	 *'ObnoNix.retrieveAttrValType(String elemName, String attrName)'
     */

    public final void testRetrieveAttrValType() {

	String valType;
	// Get attribute valType for arbitrary valid key in array
	valType = metadataMgr.retrieveAttrValType("localExtBox", "localExtBoxId");
	assertEquals("localExtBox attrValType  : ", "int", valType);

	// Get attribute valType for another arbitrary valid key in array
	valType = metadataMgr.retrieveAttrValType("localExt", "localExtId");
	assertEquals("ext attrValType : ", "int", valType);


	// Get attribute valType for a valid element name, but an owner has no attributes
	valType = metadataMgr.retrieveAttrValType("localExtFirstName", "");
	// An empty attribute name on an element without attributes yields null, not an exception.
	assertNull(valType);   // owner with no attributes

    }

    /*
	 * Test method for 'ObnoNix.retrieveAttrValDefault(String elemName...
     */
    public final void testRetrieveAttrValDefault() {

	String valDefault;
	// Get attribute valDefault for arbitrary valid key in array
	valDefault = metadataMgr.retrieveAttrValDefault("localExtBox", "localExtBoxId");
	// Attribute defaults are text too: "1" for both owners.
	assertEquals("localExtBox attrValDefault  : ", "1", valDefault);

	// Get attribute valDefault for another arbitrary valid key in array
	valDefault = metadataMgr.retrieveAttrValDefault("localExt", "localExtId");
	assertEquals("ext attrValDefault : ", "1", valDefault);

	// Get attribute valDefault for a valid element name, but an owner has no attributes
	valDefault = metadataMgr.retrieveAttrValDefault("localExtFirstName", "");
	assertNull(valDefault);   // owner with no attributes

    }

    /*
	 * Test method for 'ObnoNix.retrieveAttrValMin(String elemName...
     */
    public final void testRetrieveAttrValMin() {

	String valMin;
	// Get attribute valMin for arbitrary valid key in array
	valMin = metadataMgr.retrieveAttrValMin("localExtBox", "localExtBoxId");
	assertEquals("localExtBox attrValMin  : ", "1", valMin);

	// Get attribute valMin for another arbitrary valid key in array
	valMin = metadataMgr.retrieveAttrValMin("localExt", "localExtId");
	assertEquals("ext attrValMin: ", "1", valMin);

	// Get attribute valMin for a valid element name, but an owner has no attributes
	valMin = metadataMgr.retrieveAttrValMin("localExtFirstName", "");
	assertNull(valMin);   // owner with no attributes

    }

    /*
	 * Test method for 'ObnoNix.retrieveAttrValMax(String elemName...
     */
    public final void testRetrieveAttrValMax() {

	String valMax;
	// Get attribute valMax for arbitrary valid key in array
	valMax = metadataMgr.retrieveAttrValMax("localExtBox", "localExtBoxId");
	// Maxima differ per owner, 4 for localExtBox and 16 for localExt, while both minima are 1.
	assertEquals("localExtBox attrValMax  : ", "4", valMax);

	// Get attribute valMax for another arbitrary valid key in array
	valMax = metadataMgr.retrieveAttrValMax("localExt", "localExtId");
	assertEquals("ext attrValMax : ", "16", valMax);

	// Get attribute valMax for a valid element name, but an owner has no attributes
	valMax = metadataMgr.retrieveAttrValMax("localExtFirstName", "");
	assertNull(valMax);   // owner with no attributes

    }

    /*
	 * Test method for 'ObnoNix.dbRetrieveDefaultDataEntry(int)'
     */
    public final void testDbRetrieveDefaultDataEntry() {
    }

    /*
	 * Test method for 'ObnoNix.dbRetrieveDefaultDataBunch(DataEntry)'
     */
    public final void testDbRetrieveDefaultDataBunch() {
    }

    /*
	 * Test method for 'ObnoNix.retrievePathFormat(String namePath)'
     */
    public final void testRetrievePathFormat() {
	 // No assertions here: the test passes as long as no call throws, including for the unknown
	 // name xxx.
	 metadataMgr.retrievePathDataEntryFormat("xxx");
    	
	metadataMgr.retrievePathFormat("dndRings");
	metadataMgr.retrievePathFormat("xxx");
	metadataMgr.retrievePathFormat("localExt");
	metadataMgr.retrievePathFormat("localExtLastName");
	metadataMgr.retrievePathDataEntryFormat("localExtLastName");
    }

    public final void testRetreiveElemName() {

	// A DataEntry built from a path must map back to the same element name.
	DataEntry de = metadataMgr.retrievePathDataEntryFormat("localExtRejectMode");

	    //retrieve the elemName
            String elemName = metadataMgr.retrieveElemName(de);
            assertEquals("alias for mode : ", "localExtRejectMode", elemName);
   }

    public final void testRetrieveElemInfo() {

	assertEquals("localExtLastName alias last name  : ", "localExtLastName",
		     metadataMgr.retrieveElemInfo("localExtLastName").getElName());


	// The unknown name "name" returns null rather than an empty record, so callers must check
	// before getElName.
	assertNull(metadataMgr.retrieveElemInfo("name"));
    }

    /*
	 * Test method for 'ObnoNix.ValidateData(DataBunch)'
     */
    public final void testValidateData() {
    }

}
