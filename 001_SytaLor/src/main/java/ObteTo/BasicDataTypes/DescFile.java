package ObteTo.BasicDataTypes;

import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This class is used by the Symbolic DataBase for holding the XML
 * representation of a single DESC file.
 * 
 */

public class DescFile
{

   private String fileName;

   private Document doc;

   private ArrayList<Element> dataScanInfo;
   
   
   /**
   * Creates a new DescFile object.
   * 
   * @param fileName   the location of the DESC file on the SYM server
   * 
   */
   public DescFile(String fileName) {
      this.fileName = fileName;
      // The document and scan info stay null until their setters are called. Callers must handle
      // null from the getters.
      this.doc = null;
      this.dataScanInfo = null;
   }

   /**
   * Returns the internal name of the DESC file
   * 
   * @return the internal name of the DESC file
   */
   public String getFileName() {
      return fileName;
   }
   
   /**
   * Gets the underlying JDOM document
   * @return the JDOM document representing the contents of this DESC file
   */
   public Document getDocument() {
      return doc;
   }
   
   /**
   * Sets the underlying JDOM document
   * @param doc the JDOM document representing the contents of this DESC file
   */
   public void setDocument(Document doc) {
      this.doc = doc;
   }
   
   /**
   * Gets an ArrayList of Scan nodes which provide cache configuration for 
   * the SCL labels defined in this DESC file.
   * @return an ArrayList of Scan nodes
   */
   public ArrayList<Element> getDataScanInfo() {
      // Returns the stored list itself, so changes by the caller affect this object.
      return dataScanInfo;
   }
   
   /**
   * Sets the ArrayList of Scan nodes which provide cache configuration for 
   * the SCL labels defined in this DESC file.
   * @param dataScanInfo the ArrayList of Scan nodes
   */
   public void setDataScanInfo(ArrayList<Element> dataScanInfo) {
      // The list reference is stored, not copied.
      this.dataScanInfo = dataScanInfo;
   }
   
}
