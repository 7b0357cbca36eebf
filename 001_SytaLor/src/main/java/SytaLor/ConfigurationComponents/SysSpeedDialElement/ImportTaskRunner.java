/*
 * Imports speed-dial entries from a CSV file in three stages that run() drives in order. The first
 * stage opens the file. The second parses and validates each row into SSDEntry objects keyed by
 * slot number. The third writes every collected entry as GUI data rows through the framework
 * object. getNextState moves currState from IDLE through FILE_OPEN, PARSING and IMPORTING to null,
 * and run reports each stage to the TaskListener as started, then succeeded (15, 75, 100) or
 * failed. A failed stage ends the sequence. csvReader is shared by the open and parse stages, and
 * ssdMap by the parse and import stages.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.SortedSet;
import java.util.logging.Logger;

class ImportTaskRunner implements Runnable {
	private ILogger iLogger;
	private TaskListener listener;
	private String currState = "IDLE_STATE";
        private CSVReader csvReader = null;
        private File inputFile = null;
        /**
         * Filled by executeParse and read by executeImport. Keys are 1-based slot offsets from the
         * smallest SSD prefix, so a later row for the same slot replaces the earlier entry.
         */
        private HashMap<Integer, SSDEntry> ssdMap;
	/**
	 * Its first (smallest) element supplies the numeric start slot, and its size is the number of
	 * usable slots.
	 */
	private SortedSet<String> ssdPrefix;
	/**
	 * The string at index 1 of each element is read as a hunt group key by
	 * SSDEntry.chooseActiveHuntGroup.
	 */
	private Collection<Object[]> huntGroupKeys;
	private Integer resId;
	/**
	 * Rows without an SSD column are appended starting at the slot after this one.
	 */
	private int lastIndex;

    private static Logger logger =
            Logger.getLogger(ImportTaskRunner.class.getName());

	public ImportTaskRunner(TaskListener listener,
                                ILogger iLogger,
						        Integer resId,
                                File inputFile,
						        SortedSet<String> ssdPrefix,
						        Collection<Object[]> hgKeys,
						        int aLastIndex) {
                    this.iLogger = iLogger;
                    this.listener = listener;
                    this.inputFile = inputFile;
                    this.ssdPrefix = ssdPrefix;
				   this.huntGroupKeys = hgKeys;
				   this.resId = resId;
				   this.lastIndex = aLastIndex;
                    this.ssdMap = new HashMap<Integer, SSDEntry>();
                }

	/**
	 * Returns null after IMPORTING_STATE or for any unknown state, which ends the loop in run.
	 */
	public String getNextState() {
		if (currState.equals("IDLE_STATE")) {
			return "FILE_OPEN_STATE";
		}
		if (currState.equals("FILE_OPEN_STATE")) {
			return "PARSING_STATE";
		}
		if (currState.equals("PARSING_STATE")) {
			return "IMPORTING_STATE";
		}
		return null;
	}
	private boolean executeFileOpen() {
		try {
                    String name = inputFile.getName();
                    // Names longer than 4 characters must end with .csv
                    if (name.length() <= 4) {
                        return true;
                    }
                    // With ignoreCase true, ".CSV" is accepted as well as ".csv".
                    if (!name.regionMatches(true,name.length() - 4,".csv",0,4)) {
                        iLogger.append("UNSUPPORTED_FILE_FMT",new Object[] {name});
                        return false;
                    }
                    FileReader fileReader = new FileReader(inputFile);
                    csvReader = new CSVReader(fileReader);
			return true;
		} catch (Exception exObj) {
			// Any exception, for example FileNotFoundException from FileReader, is logged and
			// fails the stage.
			iLogger.append("ERROR_ENCOUNTERED", new Object[] {exObj.getLocalizedMessage()});
			return false;
		}
	}
	private boolean executeParse() {
		String[] aLine;
		boolean error = false;
		
		try {
			if (csvReader == null) return true;

			// Column indexes: with 4 columns SSD, FIRST NAME, LAST NAME, PHONE NUMBER;
			// otherwise the SSD column is left out
			int lineIndexForSSD = 0;
			int lineIndexForFirstName = 1;
			int lineIndexForLastName = 2;
			int lineIndexForPhoneNo = 3;

			// Example: with lastIndex 2, appended rows start at slot 3.
			int currFill = lastIndex + 1; // Append to start after the last entry
			aLine = csvReader.readNext();
			int lineCount = 1;
			
			int currIndex = 0;
			boolean forTitle =false;
                        int startIndex = -1;
			int indexCount = ssdPrefix.size();
			String currStr;
			SSDEntry entryObj;

			if (indexCount > 0) {         
                            // Parse the first entry and get the starting index it is
                            // assumed that the entries are consecutive and listed
                            // in increasing order
                            try {
                                // A SortedSet's first() is the lexicographically smallest prefix,
                                // and its first character is dropped before parsing: "*300" gives
                                // 300. A one-character prefix leaves startIndex at -1.
                                String firstEntry = ssdPrefix.first().trim();
                                if (firstEntry.length() > 1) {
                                    startIndex = Integer.parseInt(firstEntry.substring(1));
                                }

                            }
                            catch (NumberFormatException nfex) {
                                nfex.printStackTrace();
                                // Deliberately reset it to -1
                                startIndex = -1;
                                error = true;
                            }

				// Each pass handles one CSV row. The loop stops at end of file or at the first
				// error, so no rows after a failure are read.
				while (aLine != null && !error) {
					iLogger.append("PARSE_LINE_TITLE",new Object[]{""+lineCount});
                                    // Rebuilds the row as quoted, comma-separated cells, only for
                                    // the log.
                                    StringBuffer strBuff = new StringBuffer();
					for(int index = 0; index < aLine.length ; index++) {
						if (index != 0) {
							strBuff.append(',');
                                                }
                                            strBuff.append("\""+aLine[index] + "\"");
                                        }
					iLogger.append("LINE_DESC", new Object[] {""+lineCount, strBuff.toString()});
					currIndex = 0;                            
					entryObj = new SSDEntry();
					// Check the entries of a single line
					while (currIndex < aLine.length && !error) {
					currStr = aLine[currIndex];
						// Only the first row can be a header, and it counts as one if any of its
						// cells equals "SSD". The whole row is then skipped.
						if (lineCount == 1) {
							if (currStr.equals(SSDEntry.TITLE_SSD)) {
								forTitle = true;
								currIndex = aLine.length;  // Do a quick break, since only 1 entry for title
								continue;
							}
						}
						// The layout is chosen per row from its cell count. Exactly four cells
						// means the SSD comes first. Any other count puts the names and phone at
						// columns 0 to 2 and ignores cells from index 3 on. A row with fewer than
						// three cells leaves the phone unset, so isValid fails later.
						if (aLine.length ==4) {
						lineIndexForSSD = 0;
						lineIndexForFirstName = 1;
						lineIndexForLastName = 2;
						lineIndexForPhoneNo = 3;
						}
						else{
						lineIndexForSSD = -1;
						lineIndexForFirstName = 0;
						lineIndexForLastName = 1;
						lineIndexForPhoneNo = 2;
						}
						if (currIndex == lineIndexForSSD) {
							// The SSD must be one of the known prefixes
							if (!ssdPrefix.contains(currStr)) {
								iLogger.error("PARSE_ERROR_SSD_PREFIX", new Object[] {""+lineCount,currStr});
								error = true;
							} else {
								entryObj.setSsd(currStr);
							}
							
						} else if (currIndex == lineIndexForFirstName) {
							// The length is checked before the setter, so an over-long name is
							// never stored.
							if (currStr.length() > 24) {
								iLogger.append("PARSE_ERROR_TOO_LONG_FIRSTNAME", new Object[] {""+lineCount,currStr,"24"});
								error = true;
							} else {
								entryObj.setFName(currStr);
								if (!entryObj.isValidFName()) {
									iLogger.error("PARSE_ERROR_INVALID_FIRSTNAME", new Object[] {""+(lineCount),currStr});
									error = true;
								}
							}
						} else if (currIndex == lineIndexForLastName) {
							if (currStr.length() > 24) {
								iLogger.append("PARSE_ERROR_TOO_LONG_LASTNAME", new Object[] {""+lineCount,currStr,"24"});
								error = true;
							} else {
								entryObj.setLName(currStr);
								if (!entryObj.isValidLName()) {
									iLogger.error("PARSE_ERROR_INVALID_LASTNAME", new Object[] {""+lineCount,currStr});
									error = true;
								}
							}
						} else if (currIndex == lineIndexForPhoneNo) {
							// The 19-character limit applies before '+', '(' and ')' are removed:
							// "+1(555)1234567" is checked at 14 characters and stored as
							// "15551234567".
							if (currStr.length() > 19) {
								iLogger.append("PARSE_ERROR_TOO_LONG_PHONENO", new Object[] {""+lineCount,currStr,"19"});
								error = true;
							} else {
								currStr = currStr.replaceAll("\\+","").replaceAll("\\(","").replaceAll("\\)","");
								entryObj.setPhone(currStr);
								if (!entryObj.isValidPhone()) {
									iLogger.error("PARSE_ERROR_INVALID_PHONENO", new Object[] {""+lineCount,currStr});
									error = true;
								}
							}
						}  
						currIndex++;
					}
					// For a header row, read the next row and restart the loop without building an
					// entry.
					if (forTitle) {
						aLine = csvReader.readNext();
						lineCount++;
						forTitle = false;
						continue;
					}
					if (!error) {
						// Append mode, for example: with startIndex 300, 10 prefixes and currFill
						// 3, the SSD becomes "*302" and is stored under key 3. Once currFill
						// passes 10, the parse is aborted.
						if (lineIndexForSSD == -1) {  
							if (currFill > indexCount) {
								// Error has occurred
								iLogger.append("PARSE_APPEND_NOMORE", new Object[] {""+lineCount});
								iLogger.error("PARSE_ABORTED");
								error = true;
								break;
							}
							// Insert into the approp already sorted ssd list
							entryObj.setSsd("*"+(Integer.valueOf(startIndex + currFill - 1)));
							ssdMap.put(new Integer(currFill),entryObj);
							currFill++;
						} else {  // Insert explicitly
                                    // Explicit mode: the numeric part, such as 305 from "*305",
                                    // must lie in [startIndex, startIndex + indexCount). With
                                    // start 300 and 10 prefixes it is stored under key 6. A value
                                    // that can't be parsed stays -1 and fails the range check.
                                    int aSSDIndex = -1;
                                    try {
                                        String ssdEntry = entryObj.getSsd().trim();
                                        if (ssdEntry.length() > 1) {
                                            aSSDIndex = Integer.parseInt(ssdEntry.substring(1));
                                        }
                                    }
                                    catch (NumberFormatException nfex) {
                                        aSSDIndex = -1;
                                    }
						   
							if (aSSDIndex < startIndex ||
								aSSDIndex >= (startIndex + indexCount)) {
								error = true;
								iLogger.error("PARSE_ABORTED");
								break;
								}
							// Insert into the approp already sorted ssd list
							
							entryObj.setSsd("*"+ aSSDIndex);
							ssdMap.put(new Integer(aSSDIndex - startIndex + 1),entryObj);
						}
						 // Hard code it
						entryObj.setHuntGroup("HG_9");
						if (!entryObj.isValid()) {
							error = true;
							iLogger.error("PARSE_ABORTED");
							// The error flag set here ends the loop at its condition check.
							continue;
						}
						aLine = csvReader.readNext();
						lineCount++;
						continue;
					} else {
						// Field errors from the inner loop arrive here, and the set flag then
						// stops the row loop.
						iLogger.error("PARSE_ABORTED");
					}
				}
				csvReader.close();
                            csvReader = null;
			} else {
				// An empty prefix set aborts before any row is read.
				iLogger.error("PARSE_NO_SSD_PREFIX");
				iLogger.error("PARSE_ABORTED");
				error = true;
			}
		} catch (Exception e) {
                    e.printStackTrace();
			iLogger.error("ERROR_ENCOUNTERED", new Object[] {e.getLocalizedMessage()});
			iLogger.error("PARSE_ABORTED");
			return false;
		}
		if (error) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * For each slot in ssdMap, builds six GuiDataEntry rows under resId that share one key list
	 * (speedDialEntryId = slot). HashMap iteration order is unspecified. Always returns true.
	 */
	private boolean executeImport() {
		GuiDataBunch aDataBunch = new GuiDataBunch();
		Set<Integer> theKeys = ssdMap.keySet();
		EvnoVel_2 fwObj = EvnoVel_2.getFwImplObj();
		for (Integer index : theKeys) {
			SSDEntry tmpSSDEntry = ssdMap.get(index);
			
			ArrayList<NameVal> tmpKeyList = new ArrayList<NameVal>();
			tmpKeyList.add(new NameVal("speedDialEntryId",index.toString()));
			String speedDialActive = "0";
			// The entry is only activated when a hunt group could be chosen for it
			String aHGName = tmpSSDEntry.chooseActiveHuntGroup(huntGroupKeys);
			if (!aHGName.equals(SSDEntry.INVALID_HUNT_GROUP)) {
				tmpSSDEntry.setHuntGroup(aHGName);
				speedDialActive = "1";  // Activate
			}

			aDataBunch.addGuiDataEntry(new GuiDataEntry(resId,
							     "speedDialEntryActive",
							     speedDialActive,
							     tmpKeyList));
			aDataBunch.addGuiDataEntry(new GuiDataEntry(resId,
							     "speedDialEntryDisplayName",
							     tmpSSDEntry.getSsd(),
							     tmpKeyList));
			aDataBunch.addGuiDataEntry(new GuiDataEntry(resId,
							     "speedDialEntryFirstName",
							     tmpSSDEntry.getFName(),
							     tmpKeyList));

			aDataBunch.addGuiDataEntry(new GuiDataEntry(resId,
							     "speedDialEntryLastName",
							     tmpSSDEntry.getLName(),
							     tmpKeyList));
			aDataBunch.addGuiDataEntry(new GuiDataEntry(resId,
							     "speedDialEntryNumber",
							     tmpSSDEntry.getPhone(),
							     tmpKeyList));

			aDataBunch.addGuiDataEntry(new GuiDataEntry(resId,
							     "speedDialEntryHuntGroup",
							     tmpSSDEntry.getHuntGroup(),
							     tmpKeyList));
							    
			// aDataBunch is created once before the loop, so each setData call passes every row
			// added so far, not only this entry's rows.
			fwObj.setData(aDataBunch);
		}
		return true;
	}
	/**
	 * synchronized is required for this.wait, which must hold the monitor and releases it during
	 * the one-second pause.
	 */
	public synchronized void run() {
		boolean error = false;
		// An interrupt during a pause ends run without notifying the listener.
		try {
          
		  currState = getNextState();
		  while (currState != null && !error) {
			if (currState.equals("FILE_OPEN_STATE")) {
				listener.taskStarted("FILE_OPEN_STATE");
				if (executeFileOpen()) {
					listener.taskSucceeded(15);
				} else {
					error = true;
					listener.taskFailed();
				}
			} else if (currState.equals("PARSING_STATE")) {
				listener.taskStarted("PARSING_STATE");
				if (executeParse()) {
					listener.taskSucceeded(75);
				} else {
					error = true;
					listener.taskFailed();
				}
			} else if (currState.equals("IMPORTING_STATE")) {
				listener.taskStarted("IMPORTING_STATE");
				if (executeImport()) {
					listener.taskSucceeded(100);
				} else {
					error = true;
					listener.taskFailed();
				}
			}
			// The state advances only after a successful stage.
			if (!error) {
				this.wait(1000);     // Give a 1 second delay before the next operation
                          currState = getNextState();
			}
		  }	
		} catch (InterruptedException e) {
		}
	}
}
