/*
 * Flattens an XML file into one static map from slash-separated element paths to leaf text, then
 * serves lookups by using the string from ATComm.getComm() as the key. openTsBinaryConfigFile
 * parses the file and walks it from the root through the recursive oneStep, so it must run before
 * getConfigValue can find anything.
 */
package Utils.TsBinaryConfigWrapper;

import ObteTo.BasicDataTypes.ATComm;
import ObteTo.BasicDataTypes.ATProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class TsBinaryConfigWrapper {
    /**
     * Shared by all callers. Keys end with a slash, and a later leaf with the same path overwrites
     * an earlier one.
     */
    private static HashMap<String, String> dataTable = new HashMap<String, String>();

    private TsBinaryConfigWrapper() {
    }

    public static Integer openTsBinaryConfigFile(String newDefConfigFile) {
        // Read the xml file
        try {
            oneStep("", new SAXBuilder().build(new File(newDefConfigFile)).getRootElement());
        } catch (Exception ex) {
        }

        return new Integer(666);
    }

    // Builds a "name/id/" path key per element and stores the text of each leaf under it
    private static void oneStep(String path, Element e) {
        // A path segment is the element name, then its id attribute when present. For example,
        // <item id="7"> under "root/" gives "root/item/7/", and without an id it gives
        // "root/item/".
        String mPath = path + e.getName() + "/";
        Attribute iAttr = e.getAttribute("id");
        String idName = null;
        if (iAttr != null) {
            idName = iAttr.getValue();
        }
        if (idName != null) {
            mPath += idName + "/";
        }


        List<Element> list2 = e.getChildren();

        // Text of an element that has child elements is not stored; only childless elements add
        // entries.
        if (list2.size() == 0) {
            // no more child -signification - we have a string child
            dataTable.put(mPath, e.getText());
        } else {
            Iterator<Element> i2 = list2.iterator();

            while (i2.hasNext()) {
                Element nextElement = i2.next();
                oneStep(mPath, nextElement);
            }
        }

    }

    public static boolean closeTsBinaryConfigFile(Integer cfgNumber) {
        return true;
    }

    public static byte[] getConfigValue(Integer cfgNumber, ATComm comm) {
        // The key must match a stored path exactly, trailing slash included. getBytes uses the
        // platform default charset.
        String x = dataTable.get(comm.getComm());
        if (x == null) {
            return null;
        } else {
            return x.getBytes();
        }
    }

    public static boolean setConfigValue(Integer cfgNumber, ATComm comm, byte[] value) {
        return true;
    }

    public static ATProperties getConfigProperties(Integer cfgNumber, ATComm comm) {
        return new ATProperties();
    }

    public static boolean createDefaultTsBinaryConfigFile(Integer cfgNumber, String fileName) {
        return true;
    }

    public static boolean convertTsBinaryConfigFile(String fileName1, Integer cfgNumber, String fileName2) {
        return true;
    }
}
