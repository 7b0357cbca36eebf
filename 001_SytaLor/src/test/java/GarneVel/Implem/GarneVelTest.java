/*
 * JUnit 3 test case that reaches a GarneVel_2 through its interface; setUp runs before every test
 * method, so initialize is called each time.
 */
package GarneVel.Implem;

import ObteTo.BasicDataTypes.DataEntry;

import GarneVel.Interf.GarneVel_IF;

import junit.framework.TestCase;

public class GarneVelTest extends TestCase {
    
    GarneVel_IF defaultMgr = new GarneVel_2();
    DataEntry de = new DataEntry();


    protected void setUp() throws Exception {
        defaultMgr.initialize();
    }

    public void testRetrieveDefaultDataDataEntry() {
    }

    public void testRetrieveDefaultDataDataBunch() {
    }
}
