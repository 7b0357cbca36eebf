/*
 * Covers opening, reading, changing and saving .tsd configuration files through one EvnoVel_2 that
 * is started once for the class. A file is opened by passing its path to explicitDiscovery and
 * then connecting the returned id. Values are read by sending a one-entry GuiDataBunch with a null
 * value and taking the matching entry from the reply. Writes go through setData,
 * dbCommitDataUpdates and commitAllConfig. Each test builds its files in its own temporary folder.
 */
package ValmeRa.TSAccessController.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import EvnoVel.Implem.EvnoVel_2;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A configuration file (.tsd) opened, read, changed and saved through the facade. */
public class ConfigurationFileAccessTest {

    /**
     * Shared by every test and set up only once, in startFramework.
     */
    private static EvnoVel_2 fw;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startFramework() {
        fw = new EvnoVel_2();
        fw.initialize();
    }

    private static Integer open(File file) {
        Integer id = fw.explicitDiscovery(file.getPath());
        // Gives null when the system cannot be connected, so a later read with that id fails in
        // the test.
        return fw.connectSystem(id) ? id : null;
    }

    private static String read(Integer id, String name, Collection<NameVal> context) {
        // The null value marks the entry as a query, and the context selects which record the name
        // refers to.
        GuiDataEntry entry = new GuiDataEntry(id, name, null, context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(entry);
        // The answer is found by matching it to the query entry in the bunch that retrieveData
        // returns.
        return fw.retrieveData(bunch).findMatchingGuiDataEntry(entry).getAttributeValue();
    }

    @Test
    public void valueSetInAFileStandsAfterSaveAndReopen() throws Exception {
        File file = tmp.newFile("office.tsd");
        // A minimal file with one box, a system named Office and extension 3 on box 1 whose first
        // name is Ann.
        Files.writeString(file.toPath(), "<db><FileVersion>3</FileVersion>"
                + "<platform><box Id=\"1\"><operState>IN_SERVICE</operState><hardwareVer>48_CA</hardwareVer><extensions>8</extensions></box></platform>"
                + "<System><name>Office</name></System>"
                + "<localExt Id=\"3\"><box Id=\"1\"><firstName>Ann</firstName></box></localExt></db>");
        Collection<NameVal> ext3 = new ArrayList<NameVal>();
        ext3.add(new NameVal("localExtId", "3"));
        ext3.add(new NameVal("localExtBoxId", "1"));

        Integer id = open(file);
        assertEquals("Office", read(id, "SystemName", new ArrayList<NameVal>()));
        assertEquals("Ann", read(id, "localExtFirstName", ext3));

        GuiDataBunch change = new GuiDataBunch();
        change.addGuiDataEntry(new GuiDataEntry(id, "localExtFirstName", "Bob", ext3));
        fw.setData(change);
        // The change has to be accepted by dbCommitDataUpdates before commitAllConfig writes the
        // configuration to the file.
        assertTrue(fw.dbCommitDataUpdates(id));
        fw.commitAllConfig(id);
        // The system is disconnected and removed so that the reopen below reads the file from disk
        // again and not the system already held.
        fw.disconnectSystem(id);
        fw.removeSystem(id);

        Integer reopened = open(file);
        assertEquals("Bob", read(reopened, "localExtFirstName", ext3));
        // The system name is checked again to show that the save kept values it did not change.
        assertEquals("Office", read(reopened, "SystemName", new ArrayList<NameVal>()));
    }

    @Test
    public void saveThatCannotWriteTheFileFails() throws Exception {
        File file = tmp.newFile("office.tsd");
        Files.writeString(file.toPath(), "<db><FileVersion>3</FileVersion><System><name>Office</name></System></db>");
        Integer id = open(file);
        // With a folder in the file's place, writing the configuration cannot open the path for
        // output.
        assertTrue(file.delete() && file.mkdir()); // the file's place is taken by a folder

        try {
            fw.commitAllConfig(id);
            fail("saved to a folder");
        } catch (FileNotFoundException e) {
        }
    }

    @Test
    public void fileThatIsNoConfigurationDoesNotOpen() throws Exception {
        File file = tmp.newFile("notes.tsd");
        Files.writeString(file.toPath(), "<notes><note>call Ann</note></notes>");

        // A file whose root element is not db does not connect.
        assertFalse(fw.connectSystem(fw.explicitDiscovery(file.getPath())));
    }
}
