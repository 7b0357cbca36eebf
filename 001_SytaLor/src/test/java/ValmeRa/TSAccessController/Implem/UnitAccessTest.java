/*
 * Runs UnitStandIn on a free loopback port in a daemon thread, loaded with the default
 * configuration file, and drives it through one EvnoVel_2 framework. The main test discovers and
 * connects to the unit and reads its name. It locks the unit with ActionOpenWelvoTor and checks
 * that a second TSSystem is refused the lock. It then changes the name through the framework and
 * reads it back over the second connection. The other test expects no system where nothing
 * listens.
 */
package ValmeRa.TSAccessController.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import EvnoVel.Implem.EvnoVel_2;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.stub.UnitStandIn;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

/** A live unit (the unit stand-in on a loopback port) discovered, read, locked and changed through the facade. */
public class UnitAccessTest {

    private static EvnoVel_2 fw;
    private static int port;

    /**
     * Binding port 0 lets the OS choose a free port; the socket closes on return, so the port is
     * free but not reserved.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @BeforeClass
    public static void startUnitAndFramework() throws Exception {
        port = freePort();
        // Port and schema path are handed to the unit through system properties, set before its
        // thread starts.
        System.setProperty("welvotor.unit.port", String.valueOf(port));
        System.setProperty("welvotor.unit.schema", "src/main/resources/TsFiles/Schema/dbxstream.xml");
        Thread unit = new Thread(() -> {
            try {
                UnitStandIn.main(new String[] {"ApplicationFiles/Data/newDefConfigFile.tsd"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A daemon thread does not keep the JVM running after the tests end.
        unit.setDaemon(true);
        unit.start();
        // Fixed one-second pause to let the unit start listening before discovery.
        Thread.sleep(1000);
        fw = new EvnoVel_2();
        fw.initialize();
    }

    private static String systemName(Integer id) {
        GuiDataEntry entry = new GuiDataEntry(id, "SystemName", null, new ArrayList<NameVal>());
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(entry);
        return fw.retrieveData(bunch).findMatchingGuiDataEntry(entry).getAttributeValue();
    }

    @Test
    public void discoverConnectReadLockSetAndSave() throws Exception {
        Integer id = fw.explicitDiscovery("127.0.0.1", port);
        assertNotNull(id);
        assertTrue(fw.connectSystem(id));
        assertEquals("WelvoTor", systemName(id));

        assertEquals("LOCK_OPERATION_SUCCEEDED", ActionOpenWelvoTor.attemptLockingWelvotor(id));
        // A second, separate connection to the same unit, used as another client.
        TSSystem otherClient = TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", port);
        TSRequest lock = TSRequest.createRequest();
        // The lock is an RT_SET of useSystem with value "lock"; the answer's step carries the
        // result under the same path.
        lock.addRequestStep(TSRequest.RT_SET, "/db/accessManagement/useSystem").addParameter("value", "lock");
        // The framework already holds the lock, so the second client is expected to get
        // ALREADY_LOCKED_BY_IP.
        assertEquals("ALREADY_LOCKED_BY_IP", otherClient.sendRequestSynchronous(lock).getStep(0).getParameterValue("/db/accessManagement/useSystem"));

        GuiDataBunch change = new GuiDataBunch();
        change.addGuiDataEntry(new GuiDataEntry(id, "SystemName", "Office", new ArrayList<NameVal>()));
        fw.setData(change);
        assertTrue(fw.dbCommitDataUpdates(id));
        fw.commitAllConfig(id);

        TSRequest get = TSRequest.createRequest();
        get.addRequestStep(TSRequest.RT_GET, "/db/System/name");
        // Reading over the other connection shows that commitAllConfig sent the new name to the
        // unit itself.
        assertEquals("Office", otherClient.sendRequestSynchronous(get).getStep(0).getParameterValue("/db/System/name"));
    }

    @Test
    public void noSystemWhereNothingListens() throws Exception {
        // freePort's socket is already closed, so nothing listens on that port and discovery is
        // expected to return null.
        assertNull(fw.explicitDiscovery("127.0.0.1", freePort()));
    }
}
