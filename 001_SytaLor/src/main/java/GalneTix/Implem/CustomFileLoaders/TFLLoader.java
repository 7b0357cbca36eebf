/*
 * Reads a multi-file image that starts with a header table and checks it, then uploads to a phone
 * system only the entries whose stored checksums differ. parseTFL runs three passes over the file
 * in order: parseTFLHeader reads and CRC-checks the file header and entry headers,
 * updateFileVersions reads a version from each persistent entry, and checkCRC computes each
 * persistent entry's CRC32. loadFile uses the parsed list in the files field. It fetches the
 * checksums stored on the system with a GET_DATA command, marks entries that differ, and sends one
 * upload command with a size-limited stream per marked entry. A FileLoaderObserver thread watches
 * that upload.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileNotLoaded;

import GalneTix.Implem.InputFilters.LimitedInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;
import GalneTix.Interf.UploadRecoveryInterface;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.zip.CRC32;

/**
 * Each parse pass reopens the file through the superclass open/close pair. numFiles must be set by
 * parseTFLHeader before the later passes use getOffset2TFLData.
 */
public class TFLLoader extends FileUploader implements UploadRecoveryInterface
{
    /**
     * File layout: an 8-byte file header, then numFiles entry headers of 28 bytes each, then a
     * 4-byte CRC, then the entry data back to back.
     */
    private static final int    TFLHeaderSize       = 8;
    private static final int    TFLEntryHeaderSize  = 28;
    private static final int    TFL_CRC_SIZE        = 4;

    /**
     * Field offsets inside one 28-byte entry header. The name field runs from byte 12 for 16
     * bytes, so it ends at byte 28.
     */
    private static final int HEADER_SIZE_OFFSET         = 0;
    private static final int HEADER_CRC_OFFSET          = 4;
    private static final int HEADER_TIME_STAMP_OFFSET   = 8;
    private static final int HEADER_NAME_OFFSET         = 12;
    private static final int HEADER_MAX_NAME_LENGTH     = 16;
    /**
     * CRC strings are compared as 8 uppercase hex digits, the width of a 32-bit value.
     */
    private static final int BYTES_IN_STRING_CRC        = 8;
    /**
     * The entry count sits in bytes 6 and 7 of the file header, low byte first.
     */
    private static final int HEADER_NUM_FILES_OFFSET    = 6;
    /**
     * Chunk size for reads in the CRC and skip loops. It is also the size of the window read to
     * find a persistent entry's version.
     */
    private static final int ENTRY_HEADER_CHUNK_READ    = 100;

    /**
     * Holds TFLFileElement objects in file order. It is set by loadFile or recoveryLoadFile and
     * searched by the get* lookups.
     */
    private LinkedList      files;
    private int             numFiles;
    /**
     * When true, loadFile only parses and stores the list and uploads nothing.
     */
    private boolean         recovery;

    /**
     * Splits a version code into 1, 2 and 3 characters, so "123456" gives "1.23.456". Input
     * shorter than 6 characters throws StringIndexOutOfBoundsException.
     */
    public static String parseVersion(String versionNumber)
    {
      String value = new String (versionNumber.substring(0,1) + "." + versionNumber.substring(1,3) + "."
              + versionNumber.substring(3,6));
      return value;
    }

    /**
     * Parses the file at path with no system id and no progress sink, and returns the version of
     * the first element that reports isFirmware. Returns null when there is none or when any
     * exception is thrown.
     */
    public static String getFirmwareVersion(String path)
    {
        try
         {
        TFLLoader test = new TFLLoader(null, path, null, false);
        LinkedList tmp = test.parseTFL();
        Iterator it = tmp.iterator();

        while (it.hasNext() == true)
        {
            TFLFileElement ele = (TFLFileElement) it.next();
            if (ele.isFirmware() == true)
            {
                return ele.getVersion();
            }
        }
        return null;
       }
     catch (Exception e)
      {
          return null;
      }
    }

    public TFLLoader (Integer phoneSysID, String fileName, FileLoaderProgressIndication pli, boolean recoveryMode)
    {
        this(phoneSysID, new File(fileName), pli, recoveryMode);
    }

    public TFLLoader (Integer phoneSysID, File file, FileLoaderProgressIndication pli, boolean recoveryMode)
    {
        super(phoneSysID, file, pli);
        recovery = recoveryMode;
    }

    private void handleBadFile()
    {
    }

    /**
     * Returns one element per entry header, each with its absolute data offset. It throws
     * TFLException on a short file, an I/O error or a header CRC mismatch.
     */
    private LinkedList parseTFLHeader()
            throws TFLException
    {
        InputStream tflStream = null;
        try
         {
         super.open(); //super upload object open
         if (progress != null)
          progress.postLogEvent("Open File - Parse TFL Header");
         }
    catch (IOException ioe)
    {
        throw new TFLException("Cannot open File");
    }


//parse the tfl header
        byte [] header = null, entryHeader = null, tflCRC = null;
        LinkedList rtn = null;

            try
            {
                header = new byte[TFLHeaderSize];
                tflStream = super.getInputStream();
                if (tflStream.read(header) == -1)
                {
                    super.close();
                    throw new TFLException("Reached End of File Early");
                }

                // Sets the numFiles field, which getOffset2TFLData below and the later passes
                // depend on.
                numFiles = header[HEADER_NUM_FILES_OFFSET] |
                                   (header[HEADER_NUM_FILES_OFFSET+1] << 8);
                
                // Data starts right after the header table. The first entry's offset is that
                // value, and each later offset adds the previous entry's size.
                int offset2NextTFLData = getOffset2TFLData();
                rtn = new LinkedList();

                for (int i = 0;i < numFiles;  i++)
                {
                 entryHeader = new byte[TFLEntryHeaderSize];
                 if (tflStream.read(entryHeader) == -1)
                {
                    super.close();
                    throw new TFLException("Reached End of File Early");
                }

//append the entry header to the bytes covered by the header CRC
                 byte[] tempHeader = header;
                 // Grows the header buffer so the CRC covers the 8-byte file header plus every
                 // entry header read so far, in file order.
                 header = new byte[tempHeader.length + entryHeader.length];
                 System.arraycopy(tempHeader, 0, header, 0, tempHeader.length);
                 System.arraycopy(entryHeader, 0, header, tempHeader.length, entryHeader.length);

                 TFLFileElement temp = parseHeader(entryHeader);
                 temp.setOffset(offset2NextTFLData);
                 rtn.add(temp);
                 // With three files the data starts at 96. Entries of sizes 500 and 200 then get
                 // offsets 96, 596 and 796.
                 offset2NextTFLData += temp.getSize();
                }
                tflCRC = new byte[TFL_CRC_SIZE];
                if (tflStream.read(tflCRC) == -1)
                {
                    super.close();
                    throw new TFLException("Reached End of File Early");
                }

                super.close();

            }
            catch (IOException ioe)
            {
                throw new TFLException("File Error");
            }

            // Compared only after the stream is closed. A mismatch discards the parsed list.
            boolean match = TFLLoader.validateHeader(header, tflCRC);
            if (match == true)
             return rtn;
            else
            throw new TFLException("CRC Failure");
    }

    /**
     * For each persistent entry, computes the CRC32 of its data from the version offset to the end
     * and stores it on the element as 8 hex digits. An IOException skips only that entry.
     */
    private void checkCRC(LinkedList input)
    {
       long offset = 0;
       Iterator it = input.iterator();
       InputStream ins = null;
       CRC32 crc = null;

        while (it.hasNext() == true)
        {
            try
            {
            TFLFileElement file = (TFLFileElement) it.next();
            if (file.isPersistantFile() == false)
                continue;

            offset = file.getVersionOffset();
            super.open(); //super upload object open
            if (progress != null)
            {
                progress.postLogEvent("Open File @ " + file.getSysPath());
                progress.postLogEvent(file.getInfo());
            }

            ins = super.getInputStream();
            // Skips to the entry's data start plus its version offset, so the bytes before the
            // version are left out of the CRC.
            ins.skip(file.getOffset() + offset);
            crc = new CRC32();

            long readAmount = 0;
            long size = file.getSize() - offset;
            long sizeRemaining;
            byte[] buffer = null;
            // Reads in 100-byte chunks with a shorter last chunk. For 250 bytes the chunks are
            // 100, 100 and 50.
            while (size > readAmount)
            {
                if (readAmount + ENTRY_HEADER_CHUNK_READ <= size)
                    sizeRemaining = ENTRY_HEADER_CHUNK_READ;
                else
                    sizeRemaining = size - readAmount;

                buffer = new byte[(int) sizeRemaining];
                ins.read(buffer);
                crc.update(buffer);
                readAmount += sizeRemaining;
            }

            String newCRC = Long.toHexString(crc.getValue());
            newCRC = newCRC.toUpperCase();
            // Left-pads with zeros to 8 digits, so a value of 0x1A2B becomes "00001A2B".
            while (newCRC.length() < BYTES_IN_STRING_CRC)
                newCRC = new String("0" + newCRC);

            file.setCRC(newCRC);
            super.close();
            }
         catch (IOException ioe)
          {
          }
        }//end while
    }

    /**
     * Walks the entry data once, in order, and reads a version for each persistent entry. A failed
     * open or any read error or end of file ends the pass early, and the remaining entries keep
     * their parsed defaults.
     */
    private void updateFileVersions(LinkedList input)
            throws FileNotFoundException, IOException
    {
        try
         {
         super.open(); //super upload object open
         if (progress != null)
          progress.postLogEvent("Open File - Update Versions");
         }
        catch (FileNotFoundException fnfe)
        {
             return;
        }

        Iterator it = input.iterator();
        TFLFileElement file = null;
        // The first skip covers the whole header table so the stream reaches the first entry's
        // data.
        int offset2NextTFLData = getOffset2TFLData();
        byte[] buffer = null;
        long version = -1L;
        byte[] pbyteVersion = null;

        while (it.hasNext() == true)
        {
            file = (TFLFileElement) it.next();
            InputStream ins = super.getInputStream();

            // Skips by reading in chunks of at most 100 bytes. offset2NextTFLData counts the bytes
            // still to pass before the current entry starts.
            while (offset2NextTFLData > 0)
            {
                int bytes2Read;
                if (offset2NextTFLData > ENTRY_HEADER_CHUNK_READ)
                 bytes2Read = ENTRY_HEADER_CHUNK_READ;
                else
                 bytes2Read = offset2NextTFLData;

                buffer = new byte[bytes2Read];

                //stop if the data cannot be skipped
                try
                {
                    if (ins.read(buffer) == -1)
                        return;
                    offset2NextTFLData -= bytes2Read;
                }
                catch (IOException ioe)
                {
                    return;
                }
            }

            if (file.isPersistantFile() == true)
            {
                // Reads the first 100 bytes of the entry. The version is decoded at the entry's
                // version offset inside that window.
                pbyteVersion = new byte[ENTRY_HEADER_CHUNK_READ];
                try
                {
                    if (ins.read(pbyteVersion) == -1)
                        return;
                }
                catch (IOException ioe)
                {
                    return;
                 }

                //now try to read the version #
                int offset = (int) file.getVersionOffset();
                version = byte2long(pbyteVersion, offset);
                file.setVersion(version);
                // 100 bytes of this entry are already consumed, so only its size minus 100 is left
                // to skip before the next entry.
                offset2NextTFLData = (int) (file.getSize() - pbyteVersion.length);
            }
            else
            {
                // Non-persistent entries are skipped whole.
                offset2NextTFLData = (int) file.getSize();
            }
        }//end of main while loop

        try
        {
        super.close();
        }
        catch (IOException ioe)
        {
        }
    }

    /**
     * Equals 8 + 28 × numFiles + 4, for example 96 bytes when there are three files.
     */
    private int getOffset2TFLData()
    {
        return (numFiles*TFLEntryHeaderSize) + TFLHeaderSize + TFL_CRC_SIZE;
    }

    public void setList(LinkedList list)
    {
     files = list;
     return;
    }

    /**
     * Parses and stores the list without any upload. A parse failure goes to handleBadFile instead
     * of being thrown.
     */
    @Override
    public void recoveryLoadFile ()
    {
            try
            {
                files = parseTFL();
                if (files == null)
                    handleBadFile();
                else
                    setList(files);
              }
            catch (IOException ioe)
            {
                handleBadFile();
            }
            catch (TFLException tfle)
            {
                handleBadFile();
            }
    }

    /**
     * Outside recovery mode this parses, compares checksums with the system, and starts an upload
     * of the changed entries, or reports that nothing needs loading.
     */
    @Override
    public void loadFile () throws Exception
    {
        if (recovery == true)
        {
            recoveryLoadFile();
            return;
        }

        try
        {
            files = parseTFL();
        }
        catch (TFLException tfle)
        {
            // Parse errors reach the caller as IOException.
            throw new IOException("Could not parse " + tfle);
        }

        if (files == null)
            throw new IOException("No Files in TFL");

        setList(files);

        // Compare the files to the ones already in welvotor in Db
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        progress.notifyWorkItem(rb.getString("UpdateFW_CompareFiles"));
        // Asks the system for the stored checksum of each entry kind that has a known checksum
        // path.
        Command checksumComp = getCRCCommand();
                if (checksumComp != null)
                {
                    fw.getTSAccessController_IF().executeCommand(systemID, checksumComp);

                    //update file elements with crc stored on TS
                    Iterator it = checksumComp.getOutput().iterator();
                    while (it.hasNext() == true)
                    {
                        NameObj result = (NameObj) it.next();
                        if (result.getObject() == null)
                            continue;
                        // Results with no data or named DATA_VOLATILITY are not entry checksums
                        // and are skipped.
                        if (result.getName().compareTo("DATA_VOLATILITY") == 0)
                            continue;

                        DataEntry entry = ((DataBunch) result.getObject()).getDataEntry(0);
                        String value = entry.getValue();
                        // Maps the checksum path back to its element. The path strings must match
                        // those built in getCRCCommand.
                        TFLFileElement fileElement = getHeaderFromName(result.getName());
                        boolean match = fileElement.doesCRCMatch(entry.getValue(), progress);

                        if (match == false)
                        {
                            //file will be updated
                            fileElement.setUpdateRequired();
                        }


                    }
                }


        // build commands for file loads
        int upLoadCount = 0;
        // Collects one upload parameter per entry marked for update.
        Iterator it = files.iterator();
        TFLFileElement tfe;
        InputStream tfl;
        ArrayList params = new ArrayList();
        ArrayList dataBunchNames = new ArrayList();
        while (it.hasNext() == true)
        {
            tfe = (TFLFileElement) it.next();

            // if this file has already been loaded onto phone, we don't want it
            // uploaded again
            if (tfe.isUpdateRequired() == false)
                continue;

            // Each entry gets its own freshly opened stream, so every stream keeps its own
            // position.
            open();
            if (progress != null)
                progress.postLogEvent("Open File @ " + tfe.getSysPath());
            if (progress == null)
                tfl = new LimitedInputStream(super.getInputStream());
            else
                tfl = new LimitedInputStream(super.getInputStream(),progress, tfe.toString());
            // Positions the stream at the entry's data and limits it to the entry's size, so only
            // that entry's bytes are sent.
            tfl.skip(tfe.getOffset());
            ((LimitedInputStream) tfl).setReadSize(tfe.getSize());
            params.add(new NameObj(tfe.getSysPath(), tfl)); // now the software command upload
            dataBunchNames.add(tfe.toString());
            upLoadCount++;
        }

        // All changed entries go out in one command. The observer thread started here follows the
        // upload and notifies this loader.
        if (upLoadCount > 0)
        {
            Command cmd = new Command(systemID, "TFL File ", params);
            progress.notifyWorkQueue(dataBunchNames);
            progress.notifyFileComplete();
            flo = new FileLoaderObserver(systemID, cmd);
            flo.addObserver(this);
            fw.getTSAccessController_IF().uploadFile(systemID, cmd);
            Thread flThread = new Thread(flo,"TFL Loader");
            flThread.start();
            progress.notifyWorkItem(rb.getString("UpdateFW_CloneFiles"));
        }
        else
        {
            // No entry needs loading, so observers get a not-loaded event instead of an upload.
            setChanged();
            EventDataFileNotLoaded event = new EventDataFileNotLoaded(systemID, "WelvoTor already has this TFL loaded");
            progress.notifyFail(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_AlreadyLoaded"));
            notifyObservers(new Event(0,event,false));
            progress.notifyFileComplete();
        }
    }

    /**
     * Returns the first listed element of that subclass, or null. The four lookups below work the
     * same way for their own types.
     */
    private TFLFileElement getBootBlock()
    {
        Iterator it = files.iterator();
        while (it.hasNext() == true)
        {
            TFLFileElement temp = (TFLFileElement) it.next();
            if (temp instanceof TFLFileElement.BootBlock)
                return temp;
        }
        return null;
    }

    private TFLFileElement getFirmware()
    {
        Iterator it = files.iterator();
        while (it.hasNext() == true)
        {
            TFLFileElement temp = (TFLFileElement) it.next();
            if (temp instanceof TFLFileElement.Firmware)
                return temp;
        }
        return null;
    }

    private TFLFileElement getPrompts()
    {
        Iterator it = files.iterator();
        while (it.hasNext() == true)
        {
            TFLFileElement temp = (TFLFileElement) it.next();
            if (temp instanceof Prompts)
                return temp;
        }
        return null;
    }

    private TFLFileElement getADSI()
    {
        Iterator it = files.iterator();
        while (it.hasNext() == true)
        {
            TFLFileElement temp = (TFLFileElement) it.next();
            if (temp instanceof TFLFileElement.ADSI)
                return temp;
        }
        return null;
    }

    private TFLFileElement getTalkset()
    {
        Iterator it = files.iterator();
        while (it.hasNext() == true)
        {
            TFLFileElement temp = (TFLFileElement) it.next();
            if (temp instanceof TFLFileElement.Talkset)
                return temp;
        }
        return null;
    }

    /**
     * Turns a checksum path from the GET_DATA reply into the matching element. Returns null for
     * any other path.
     */
    private TFLFileElement getHeaderFromName(String path)
    {
        //just run-thru compare
        if (path.compareTo("/db/System/checksum/bootblock") == 0)
        {
            return getBootBlock();
        }
        if (path.compareTo("/db/System/checksum/firmware") == 0)
        {
            return getFirmware();
        }
        if (path.compareTo("/db/System/checksum/prompts") == 0)
        {
            return getPrompts();
        }
        if (path.compareTo("/db/System/checksum/adsi") == 0)
        {
            return getADSI();
        }
        if (path.compareTo("/db/System/checksum/talkset") == 0)
        {
            return getTalkset();
        }
        return null;
     }

    /**
     * Builds one GET_DATA parameter per entry of a known kind, keyed by its checksum path. Other
     * kinds are left out.
     */
    private Command getCRCCommand()
    {
        Iterator it = files.iterator();
        TFLFileElement tfle = null;
        String cmdName = new String("GET_DATA");
        ArrayList params = new ArrayList();
        while (it.hasNext() == true)
        {
            DataBunch entry = new DataBunch();
            tfle = (TFLFileElement) it.next();
            String path = null;
            if (tfle instanceof TFLFileElement.BootBlock)
            {
                path = "/db/System/checksum/bootblock";
            }
            else if (tfle instanceof TFLFileElement.Firmware)
            {
                path = "/db/System/checksum/firmware";
            }
            else if (tfle instanceof Prompts)
            {
                path = "/db/System/checksum/prompts";
            }
            else if (tfle instanceof TFLFileElement.ADSI)
            {
                path = "/db/System/checksum/adsi";
            }
            else if (tfle instanceof TFLFileElement.Talkset)
            {
                path = "/db/System/checksum/talkset";
            }
            else
                continue;

            entry.addDataEntry(new DataEntry(path));
            params.add(new NameObj(path, entry));
        }

         return new Command(systemID, cmdName,params);
    }

    /**
     * The order matters: the header pass sets numFiles and the offsets, the version pass sets
     * version offsets, and checkCRC needs both.
     */
    public LinkedList parseTFL()
            throws TFLException, IOException
    {
                LinkedList retVal = parseTFLHeader();
                updateFileVersions(retVal);
                checkCRC(retVal);
                return retVal;
    }

    /**
     * Compares the CRC32 of the header bytes with the stored value, both as uppercase hex
     * truncated to their last 8 digits.
     */
    private static boolean validateHeader(byte[] header, byte[] tflCRC)
    {
        long crcVal = byte2long(tflCRC);
        CRC32 crc = new CRC32();
        crc.reset();
        crc.update(header);

        String newCRC = Long.toHexString(crc.getValue());
        newCRC = newCRC.toUpperCase();

        String testCRC = Long.toHexString(crcVal);
        testCRC = testCRC.toUpperCase();

        if (newCRC.length() > BYTES_IN_STRING_CRC)
            newCRC = newCRC.substring(newCRC.length() - BYTES_IN_STRING_CRC, newCRC.length());

        if (testCRC.length() > BYTES_IN_STRING_CRC)
            testCRC = testCRC.substring(testCRC.length() - BYTES_IN_STRING_CRC, testCRC.length());

        if (newCRC.compareTo(testCRC) == 0)
            return true;
        return false;
    }

    private static long byte2long(byte[] stuff)
    {
        return byte2long(stuff, 0);
    }

    /**
     * Decodes one 28-byte entry header. The version starts as a placeholder and the data CRC is
     * normalised to at most 8 hex digits.
     */
    private static TFLFileElement parseHeader (byte[] header)
    {
        int size = (int) byte2long(header, HEADER_SIZE_OFFSET);
        long crc = byte2long(header, HEADER_CRC_OFFSET);
        long timeStamp = byte2long(header, HEADER_TIME_STAMP_OFFSET);
        int strLen = 0;

        // The name ends at the first zero byte or after 16 bytes. A name filling all 16 bytes has
        // no terminator.
        for (strLen = 0; strLen < HEADER_MAX_NAME_LENGTH; strLen++)
        if (header[strLen + HEADER_NAME_OFFSET] == 0)
        break;

        String crcString = Long.toHexString(crc);
        crcString = crcString.toUpperCase();
        String version = "UNSPECIFIED VERSION";

        if (crcString.length() > BYTES_IN_STRING_CRC)
            crcString = crcString.substring(crcString.length() - BYTES_IN_STRING_CRC, crcString.length());

        // The name bytes are decoded with the platform default charset.
        return TFLFileElement.createFile(new String(header,HEADER_NAME_OFFSET, strLen),
                                    size, 0L, crcString, version);
    }

    @Override
    public String toString()
    { return super.toString() + " TFL "; }

}
