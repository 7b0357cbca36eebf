/*
 * Reads up to 100 speed dial entries of one resource through the framework's retrieve service and
 * writes the active, valid ones to a CSV file. It reports each phase to a TaskListener and logs
 * through an ILogger. run walks a fixed sequence of states: reading fills ssdMap, file open
 * creates csvWriter, and exporting writes ssdMap through csvWriter and then closes it. Each phase
 * reports that it started, then either success with a progress value or failure, and a failure
 * stops the sequence. Reading runs before the file is opened, so the output file is created only
 * after all entries have been fetched.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

 /**
  * Meant to run on its own thread, since run blocks for at least one second after each successful
  * phase, about three seconds in all.
  */
 class ExportTaskRunner
 implements Runnable {

    /**
     * Moves through IDLE_STATE, READING_STATE, FILE_OPEN_STATE, EXPORTING_STATE and then null;
     * getNextState derives each successor from the current value.
     */
    private String currState = "IDLE_STATE";	// finite state machine state, preset to a generic IDLE state
   
    // specific for the export task
    private CSVWriter csvWriter = null;
    /**
     * The file the export writes to; executeFileOpen opens it with a FileWriter, which replaces
     * any existing content.
     */
    private File inputFile = null;
    /**
     * Sent with every GuiDataEntry request in executeRead.
     */
    private Integer resId; // resource id
    
    /**
     * Active, valid entries keyed by speed dial index 1 to 100; as a TreeMap it yields ascending
     * keys, so the CSV rows follow index order.
     */
    private SortedMap<Integer, SSDEntry> ssdMap   = null;
    private TaskListener listener = null;
    private ILogger iLogger = null; 

    public ExportTaskRunner(TaskListener inListener, ILogger iLogger, Integer inResId, File inputFile) {
        this.iLogger = iLogger;
        this.listener = inListener;
        this.inputFile = inputFile;
        this.resId = inResId;
        this.ssdMap = new TreeMap<Integer, SSDEntry>();
    }   

    /**
     * Returns the successor of currState, or null after EXPORTING_STATE or for any unknown state,
     * which ends the loop in run.
     */
    public String getNextState() {
        if(currState.equals("IDLE_STATE")) { return ("READING_STATE"); }
        if(currState.equals("READING_STATE")) { return ("FILE_OPEN_STATE"); }
        if(currState.equals("FILE_OPEN_STATE")) { return ("EXPORTING_STATE"); }

        return(null);
    }

    /**
     * Accepts the file when its last four characters match ".csv" ignoring case, e.g. "dial.CSV",
     * and then wraps a new FileWriter in csvWriter and returns true. Another extension is logged
     * as unsupported and gives false, and so does an exception while opening, which is logged.
     */
    private boolean executeFileOpen() {
		String parsedExtension = "";
        boolean retVal = false;
        try {
			String inputFileName = inputFile.getName();
			
			if (inputFileName.length() > 4) {
				parsedExtension = inputFileName.substring(inputFileName.length() - 4);

				if (parsedExtension.regionMatches(true, 0, ".csv", 0, 4)) {
					FileWriter fileWriter = new FileWriter(inputFile);
					csvWriter = new CSVWriter(fileWriter);

					retVal = true;            
				} else {
					iLogger.append("UNSUPPORTED_FILE_FMT", new Object[]{inputFileName});
				}
			} else {
				retVal = true;
			}
		} catch (Exception e) {
			iLogger.append("ERROR_ENCOUNTERED", new Object[]{e.getLocalizedMessage() }); 
		}
	
        return(retVal);
    } // executeFileOpen
    
    
    /**
     * Writes a title row, then one row per stored entry with its SSD, first name, last name and
     * phone; the hunt group read by executeRead is not written. When csvWriter is null or ssdMap
     * is empty it writes nothing and returns true. Exceptions go to iLogger.error, so they show in
     * both the log and the error view, and give false.
     */
    private boolean executeExport() {
        boolean retVal = true;
        int elementNumber = 2;

        try {
            if(csvWriter != null) {
                if(!ssdMap.isEmpty()) {
                    String [] columnTitles = {"SSD", "FIRST NAME", "LAST NAME", "PHONE NUMBER"};

                    iLogger.append("EXPORT_WRITE_TITLE");

                    csvWriter.writeNext(columnTitles);
                    
                    Set iSet = ssdMap.keySet();

                    final String [] actColumns = {"SSD", "FIRST NAME", "LAST NAME", "PHONE NUMBER"};

                    for (Integer i: (Set<Integer>)iSet) {
                        SSDEntry ssdEntry = ssdMap.get(i);
                        
                        if (ssdEntry != null) {
                            iLogger.append("EXPORT_WRITE_ENTRY", new Object[]{elementNumber, ssdEntry.toString(actColumns)});

                            String [] actualValues = new String[4];
                            actualValues[0] = ssdEntry.getSsd();
                            actualValues[1] = ssdEntry.getFName();
                            actualValues[2] = ssdEntry.getLName();
                            actualValues[3] = ssdEntry.getPhone();

                            csvWriter.writeNext(actualValues);
                            elementNumber++;
                        }
                    } // for

                    // Closing flushes the rows to the file; clearing the field makes a later call
                    // skip writing instead of using the closed writer.
                    csvWriter.close();
                    csvWriter = null;
                }
            }
        } catch (Exception e) {
            iLogger.error("ERROR_ENCOUNTERED", new Object[]{e.getLocalizedMessage()});
            retVal = false;
        }

        return(retVal);
    }

    /**
     * Sends one retrieve request per index from 1 to 100, each holding six attributes that share
     * the same index parameter. An entry is kept only when its active attribute equals "1" and the
     * filled SSDEntry reports isValid; it is stored under its index. A failure on one index is
     * logged and the loop goes on with the next, so the method always returns true.
     */
    private boolean executeRead() {
		EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
		// read the speed dial entries with index 1 to 100
            for(int currentIndex = 1; currentIndex <= 100; currentIndex++) {
                // create the list of parameters required to send the service request
                ArrayList parameters = new ArrayList();

                // The index is sent as a string, e.g. "7" for the seventh entry; all six entries
                // of this request share this list.
                parameters.add(new NameVal("speedDialEntryId", "" + currentIndex)); // index of the SSD in the list

                GuiDataBunch gdbRequest = new GuiDataBunch();
                //get the "active" parameter of the SSD
                GuiDataEntry activeEntry = new GuiDataEntry(resId, "speedDialEntryActive", null, parameters);
                gdbRequest.addGuiDataEntry(activeEntry);
                // get the name of the SSD
                GuiDataEntry displayNameEntry = new GuiDataEntry(resId, "speedDialEntryDisplayName", null, parameters);
                gdbRequest.addGuiDataEntry(displayNameEntry);
                // get the first name of the SSD
                GuiDataEntry firstNameEntry = new GuiDataEntry(resId, "speedDialEntryFirstName", null, parameters);
                gdbRequest.addGuiDataEntry(firstNameEntry);
                // get the last name of the SSD
                GuiDataEntry lastNameEntry = new GuiDataEntry(resId, "speedDialEntryLastName", null, parameters);
                gdbRequest.addGuiDataEntry(lastNameEntry);
                // get the number of the SSD
                GuiDataEntry numberEntry = new GuiDataEntry(resId, "speedDialEntryNumber", null, parameters);
                gdbRequest.addGuiDataEntry(numberEntry);
                // get the hunt group of the SSD
                GuiDataEntry huntGroupEntry = new GuiDataEntry(resId, "speedDialEntryHuntGroup", null, parameters);
                gdbRequest.addGuiDataEntry(huntGroupEntry);
                // execute retrieve service
                GuiDataBunch gdbAnswer = fwImplObj.retrieveData(gdbRequest);

                try {
                    // Each answer value is found by matching the request entry that asked for it.
                    if(gdbAnswer.findMatchingGuiDataEntry(activeEntry).getAttributeValue().equals("1")) {
                            SSDEntry   anSSDEntry = new SSDEntry();

                            anSSDEntry.setSsd(
                                gdbAnswer.findMatchingGuiDataEntry(displayNameEntry).getAttributeValue());

                            anSSDEntry.setHuntGroup(
                                gdbAnswer.findMatchingGuiDataEntry(huntGroupEntry).getAttributeValue());

                            anSSDEntry.setFName(
                                gdbAnswer.findMatchingGuiDataEntry(firstNameEntry).getAttributeValue());

                            anSSDEntry.setLName(
                                gdbAnswer.findMatchingGuiDataEntry(lastNameEntry).getAttributeValue());

                            anSSDEntry.setPhone(
                                gdbAnswer.findMatchingGuiDataEntry(numberEntry).getAttributeValue());

							if (anSSDEntry.isValid()) {
								  iLogger.append("EXPORT_READ_ENTRY", new Object[]{"" + currentIndex, anSSDEntry.toString()}); 
								
								  ssdMap.put(new Integer(currentIndex), anSSDEntry);
							}
                   }
                } catch(Exception e) {
					   iLogger.append("ERROR_ENCOUNTERED", new Object[]{e.getLocalizedMessage() }); 
                }
            } //for

        return true;
    }


    /**
     * Synchronized because wait needs this object's monitor. It starts at the state after
     * IDLE_STATE and reports progress 50, 60 and 100 after reading, opening and exporting. An
     * interrupt during the wait ends the thread without a failure report.
     */
    public synchronized void run() {
        try {
            currState = getNextState();
            boolean errorEncountered = false;

            while ((currState != null) && ( errorEncountered == false )){
    
                if(currState.equals("FILE_OPEN_STATE")) {
                    listener.taskStarted(currState);

                    if(executeFileOpen() == true) {
                        listener.taskSucceeded(60);
                    } else {
                        errorEncountered = true;

                        listener.taskFailed();
                    }
                } else if(currState.equals("READING_STATE")) {
                    listener.taskStarted(currState);

                    if(executeRead() == true) {
                        listener.taskSucceeded(50);
                    } else {
                        errorEncountered = true;

                        listener.taskFailed();
                    }
                } else if(currState.equals("EXPORTING_STATE")) {
                    listener.taskStarted(currState);

                    if(executeExport() == true) {
                        listener.taskSucceeded(100);
                    } else {
                        errorEncountered = true;

                        listener.taskFailed();
                    }
                }

                // After a failure no wait or state change happens, so currState stays on the phase
                // that failed.
                if(errorEncountered == false) { // only go on if an error was not encountered
                    wait(1000);  // make progress visible to user (even if the individual commands complete almost instantaneously) !!!

                    currState = getNextState();
                }
            } // finite state machine loop
        } catch (InterruptedException stopException) {
            // not to worry, simply get outta here
        }
    } // run
 } // ExportTaskRunner
