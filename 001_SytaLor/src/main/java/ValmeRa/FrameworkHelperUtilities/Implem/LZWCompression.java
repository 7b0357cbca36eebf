package ValmeRa.FrameworkHelperUtilities.Implem;

import GalneTix.Implem.CustomFileLoaders.FileLoader;
import GalneTix.Implem.InputFilters.LimitedInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.zip.CRC32;

/**
 * This is a custom implementation of LZW Compression.
 */
public class LZWCompression {

    private static Logger logger = Logger.getLogger(LZWCompression.class.getName());

    public static void compressFiles(String outputPath, String prefix, String folderPath) throws IOException {
        logger.fine("compressFiles(" + outputPath + "," + prefix + "," + folderPath + ")");
        Compress compress = new Compress(prefix);
        File output = new File(outputPath);
        try {
            compress.compressFolder(new File(folderPath), output);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }

    public static void decompressFile(String inputPath, String outputPath) throws IOException {
        logger.fine("decompressFile(" + inputPath + ", " + outputPath + ")");
        DeCompress decompress = new DeCompress();
        try {
            decompress.decompressFile("test_", new File(inputPath), new File(outputPath));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }

    public static void decompressSpecificFile(String inputPath, String outputPath, String name) throws IOException {
        logger.fine("decompressFile(" + inputPath + ", " + outputPath + ")");
        DeCompress decompress = new DeCompress();
        try {
            decompress.decompressSpecificFile("test_", new File(inputPath), new File(outputPath), name);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }

    public static void main(String[] args) {
        try {
            decompressFile("IPPhoneConfig.dat", "temp");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static class LZWLookupEntry {
        private long symbol;
        private long last;
        private long current;

        public LZWLookupEntry(long sym){
            this(0, 0, sym);
        }

        public LZWLookupEntry(long l, long c, long s){
            symbol = s;
            current = c;
            last = l;
        }

        public long getSymbol(){ return symbol; }
        public long getLast(){ return last; }
        public long getCurrent(){ return current; }

        public int hashCode(){
                return (int) symbol;
        }

        public boolean equals(Object o){
            if (o instanceof LZWLookupEntry){
                LZWLookupEntry e = (LZWLookupEntry)o;
                return (e.symbol == symbol);
            }
            return false;
        }

    }

    public static class LZWEntry {
            private short symbol;
            private short last;
            private byte current;

            public LZWEntry(short l, byte c, short s){
                symbol = s;
                current = c;
                last = l;
            }

            public short getSymbol(){ return symbol; }

            public int hashCode(){
                    return current | (last << 8);
            }

            public boolean equals(Object o){
                if (o instanceof LZWEntry){
                    LZWEntry e = (LZWEntry)o;
                    return ((e.last == last) && (e.current == current));
                }
                return false;
            }
    }

    


   public static class CompressData {
       private String fileName;
       private long unCompressSize;
       private long compressSize;
       private long offset;
       private boolean isCompressed;

       public CompressData(String name, long usize, long csize, long offset, boolean isCompressed) {
           fileName = name;
           unCompressSize = usize;
           compressSize = csize;
           this.offset = offset;
           this.isCompressed = isCompressed;
       }

       public boolean isCompressed() {
           return isCompressed;
       }

       public void setName(String name) {
           fileName = name;
       }

       public String getName() {
           return fileName;
       }

       public long getUnCompressSize() {
           return unCompressSize;
       }

       public long getCompressSize() {
           return compressSize;
       }

       public long getOffset() {
           return offset;
       }

       public void setOffset(long offset) {
           this.offset = offset;
       }
   }

   public static class Compress{

        /** Max code number in LZW algo is 4095 */
       private static final int MAX_CODES = 0x1000;
       /** This vlaue sets how many prime codes we have */
       private static final int ALPHA = 0x100;
       private static final int MASK1 = 0xFF;
       private static final int MASK2 = 0x0F;
       
       private static final int COMPRESSION_NONE = 0;
       /** LZW version 1 definition */
       private static final int COMPRESSION_LZW_V1 = 0x01;

       private static final String TempDataPath = "_COMPRESS_DATA_TEMP.TSDAT";
       private static final String TempHeaderPath = "_HEADER_DATA.TSDAT";
       private static final String NamesPath = "_NAMES_DATA.TSDAT";
       private static final String TempSinglePath = "_TEMP_COMPRESS.TSDAT";
       private static final String CompressDataPath = "_COMPRESS_DATA.TSDAT";
       

        private LinkedList<CompressData> headerFiles;

        private static final int headerEntrySize = 16;
        private static final int bufferSize = 8192;
        private static final int ioBufferSize = 1024*1024;

        private long offset;
        private String prefix;

       private long writecode(long value, OutputStream output){
           int state = (int) value;  // The current state
           try {
               if (Cflag) {
                   output.write((state >> 8) | Code);
                   output.write(state & 0xff);
               Cflag = false;
               return 2;
               }else{
               output.write(state >> 4);
               Code = (state & 0x0F) << 4;
               Cflag = true;
               return 1;
               }
           }catch(Exception e){
            return 0;
           }

       }


       private boolean Cflag;
       private int Code; // Code that was placed in last state

       private byte readByte(InputStream stream) throws IOException {        
           return (byte)(stream.read()&0xFF);
       }

       private long compressNew(InputStream inputStream,OutputStream outputStream) throws IOException {

           long bytesWritten = 0;
           short current; // Current state number
           byte Ch; // Next Character read
           int tableSize = ALPHA;  // Next Avaliable State space
           LZWEntry entry; // Entry used in dictionary
           Cflag = false; // No 'half saved' bytes

           // Initialise dictionary lookup
           HashMap dictionary = new HashMap();

           // Initialise!
           try {
           current = (short)(readByte(inputStream)&0xFF);
           //while there is data avaliable
           while (inputStream.available() > 0){
               Ch = readByte(inputStream);

               // Do we have a match in the 'dictionary'?
               entry = (LZWEntry)dictionary.get(new LZWEntry(current,Ch,(short)(0)));

               // found a match, continue!
               if (entry != null){
                   current = entry.getSymbol();
               }else{
                   // Not found, so create new entry
                   // Print code
                   bytesWritten += writecode(current,outputStream);
                   // Is there space for this new string,
                   // Release up to 4095 strings only.
                   if (tableSize >= MAX_CODES){
                       // No, so reset table
                       tableSize = ALPHA;
                       current = (short)(Ch&0xFF);
                       // Create new Lookup
                       dictionary = new HashMap();

                   }else{
                       // Save this code extension
                       // and relink dictionary.
                       entry = new LZWEntry(current,Ch,(short)tableSize++);
                       dictionary.put(entry,entry);
                       // Initialise the next story search
                       current = (short)(Ch&0xFF);
                   }

               }

           }
           // Output last code
           bytesWritten += writecode(current,outputStream);

           // Any weird bytes left?
           if (Cflag){
               outputStream.write(Code);
               bytesWritten += 1;
           }

           }catch (Exception e){
            e.printStackTrace();
           }
           // return the size used
           return bytesWritten;
       }

       private long compress(InputStream inputStream,OutputStream outputStream) throws IOException {
           return compressNew(inputStream, outputStream);
       }

        public Compress(String prefix) {
            this.prefix = prefix;
        }

       private void compressFolderRecursive(File folder, OutputStream output) throws Exception {

           File[] files = folder.listFiles();

           for(int i = 0; i < files.length; i++){


                if (files[i].isFile()) {
                    long tempSize = files[i].length();
                    InputStream input = new BufferedInputStream(new FileInputStream(files[i]), ioBufferSize);
                    OutputStream tempOutput = new BufferedOutputStream(new FileOutputStream(prefix+TempSinglePath),ioBufferSize);

                    // Attempt a Compress
                    long tempC = compress(input,tempOutput);
                    tempOutput.close();
                    input.close();
                    
                    double percentLess = 1.0 - ((double)tempC/(double)tempSize);
                    percentLess *= 100;

                    // Only use the compressed data if the compress rate is > 0%
                    if (tempC < tempSize) {
                        logger.fine("Compressing " + files[i]+"\t "+(int)percentLess+"%");
                        headerFiles.add(new CompressData(files[i].getName(), tempSize, tempC, offset, true));
                        offset += tempC;
                        input = new BufferedInputStream(new FileInputStream(prefix+TempSinglePath),ioBufferSize);
                    }else{
                        logger.fine("Not Compressing " + files[i]);
                        headerFiles.add(new CompressData(files[i].getName(), tempSize, tempSize, offset, false));
                        offset += tempSize;
                        input = new BufferedInputStream(new FileInputStream(files[i]),ioBufferSize);
                    }

                    while(input.available() > 0){
                        byte[] bfr = new byte[(input.available() > bufferSize)? bufferSize : input.available()];
                        input.read(bfr);
                        output.write(bfr);
                    }

                    input.close();
                }else if (folder.isDirectory()){
                    compressFolderRecursive(files[i],output);
                }
           }
       }

       public void compressFolder(File file,File output) throws Exception {
           if (file.isDirectory()){
               offset = 0;
               // 12 byte wrapper, 4 byte version/count and the names entry
               long headerSize = 32;
               CRC32 crc = new CRC32();
               Object value = null;
               headerFiles = new LinkedList<CompressData>();

               // Compress all of the files into the temp data file
               File tempDataPath = new File(prefix+TempDataPath);
               OutputStream tempDataOutput =  new BufferedOutputStream(new FileOutputStream(tempDataPath),ioBufferSize);
               compressFolderRecursive(file, tempDataOutput);
               tempDataOutput.close();

               // Write Out Names (has to happen before header is complete)
               OutputStream nameOutput = new BufferedOutputStream(new FileOutputStream(new File(prefix+NamesPath)),ioBufferSize);
               Iterator<CompressData> iter = headerFiles.iterator();
               while(iter.hasNext()){
                   CompressData data = iter.next();
                   nameOutput.write(data.getName().getBytes());
                   nameOutput.write(0x00);
               }
               nameOutput.close();

               // Compress names directory
               File tempNamesFile = new File(prefix+NamesPath);
               long sizeBlank = tempNamesFile.length();
               InputStream nameInput = new FileInputStream(tempNamesFile);
               OutputStream tempOutput = new BufferedOutputStream(new FileOutputStream(prefix+TempSinglePath),ioBufferSize);
               compress(nameInput,tempOutput);
               tempOutput.close();
               nameInput.close();



               // How big is the compressed part of the Header?
               headerSize += headerFiles.size() * headerEntrySize;

               // how big is header?
               File tempCompressFile = new File(prefix+TempSinglePath);
               long tempCompressFileSize = tempCompressFile.length();
               long tempDataSize = sizeBlank;

               // Create header info
               iter = headerFiles.iterator();
               while(iter.hasNext()) {
                   CompressData data = iter.next();
                   data.setOffset(data.getOffset() + tempCompressFileSize+headerSize);
               }

               headerFiles.add(0, new CompressData(prefix+NamesPath, tempDataSize, tempCompressFileSize, headerSize, true));

              // Delete temp Name info
               File tnf = new File(prefix+NamesPath);
               tnf.delete();
              
              // Write Out header info
               OutputStream headerOutput = new BufferedOutputStream(new FileOutputStream(prefix+TempHeaderPath),ioBufferSize);

               iter = headerFiles.iterator();
               while(iter.hasNext()) {
                   CompressData data = iter.next();
                   headerOutput.write(FileLoader.long2byte(data.getOffset()));
                   if (data.isCompressed())
                        headerOutput.write(FileLoader.long2byte(COMPRESSION_LZW_V1));
                   else
                        headerOutput.write(FileLoader.long2byte(COMPRESSION_NONE));
                   headerOutput.write(FileLoader.long2byte(data.getCompressSize()));
                   headerOutput.write(FileLoader.long2byte(data.getUnCompressSize()));
               }
               headerOutput.close();

            // Put it all together
              
              OutputStream compressorRewriteOutput = new BufferedOutputStream(new FileOutputStream(new File(prefix+CompressDataPath)),ioBufferSize);
              // Version in the low byte, number of files (without the names entry) above it
              byte[] headerInfo = FileLoader.long2byte(COMPRESSION_LZW_V1 | ((long)(headerFiles.size() - 1) << 8));

              compressorRewriteOutput.write(headerInfo);
              crc.update(headerInfo);

              ////// Put Header into Output Stream
              InputStream compressorInput = new BufferedInputStream(new FileInputStream(prefix+TempHeaderPath),ioBufferSize);
              while(compressorInput.available()>0){
                byte[] bfr = new byte[(compressorInput.available() > bufferSize)? bufferSize : compressorInput.available()];
                compressorInput.read(bfr);
                compressorRewriteOutput.write(bfr);
                crc.update(bfr);
               }
              compressorInput.close();
              //////

              // Delete Temp Header Info
              new File(prefix+TempHeaderPath).delete();

              ////// Put Compressed Data into Output Stream
              compressorInput = new BufferedInputStream(new FileInputStream(prefix+TempSinglePath), ioBufferSize);
              while(compressorInput.available()>0){
                byte[] bfr = new byte[(compressorInput.available() > bufferSize)? bufferSize : compressorInput.available()];
                compressorInput.read(bfr);
                compressorRewriteOutput.write(bfr);
                crc.update(bfr);
               }
              compressorInput.close();
              //////

              // Delete Temp Compressed Info
              new File(prefix+TempSinglePath).delete();

              ////// Put Data into Output Stream
              compressorInput = new BufferedInputStream(new FileInputStream(prefix+TempDataPath), ioBufferSize);
              while(compressorInput.available()>0){
                byte[] bfr = new byte[(compressorInput.available() > bufferSize)? bufferSize : compressorInput.available()];
                compressorInput.read(bfr);
                compressorRewriteOutput.write(bfr);
                crc.update(bfr);
               }
              compressorInput.close();
              //////

              // Delete Temp Data Info
              new File(prefix+TempDataPath).delete();

             // Put CRC into Compressor File2
              compressorRewriteOutput.write(FileLoader.long2byte(crc.getValue()));

              compressorRewriteOutput.close();


              

              // The data in the compressors is now the total data block (excluding wrapper info)
              // create TS 2k header and finish!
              File compressorFile2 = new File(prefix+CompressDataPath);
              long compressorFile2Size = compressorFile2.length();
              long tsDataID = 0L;
              long tsDataType = 0L;
              crc = new CRC32();
              crc.update(FileLoader.long2byte(compressorFile2Size+12L));
              crc.update(FileLoader.long2byte(tsDataID));
              long tempCRCVal = crc.getValue();


              // Create final output
              OutputStream finalOuput = new BufferedOutputStream(new FileOutputStream(output),ioBufferSize);

              finalOuput.write(FileLoader.long2byte(compressorFile2Size+12L));
              finalOuput.write(FileLoader.long2byte(tsDataID));
              finalOuput.write(FileLoader.long2byte(tempCRCVal));


              InputStream tempFile2Input = new BufferedInputStream(new FileInputStream(compressorFile2),ioBufferSize);
              while(tempFile2Input.available() > 0){
                  // write 8KB
                  byte[] bfr = new byte[(tempFile2Input.available() > bufferSize)? bufferSize : tempFile2Input.available()];
                  tempFile2Input.read(bfr);
                  finalOuput.write(bfr);
              }
              tempFile2Input.close();
              finalOuput.close();

              // Delete the temp compressor file
              compressorFile2.delete();

           }
       }
   }

    public static class DeCompress{

        

        /** Max code number in LZW algo is 4095 */
       private static final int MAX_CODES = 0x1000;
       /** This vlaue sets how many prime codes we have */
       private static final int ALPHA = 0x100;
       private static final int MASK1 = 0xFF;
       private static final int MASK2 = 0x0F;

       private static final int COMPRESSION_NONE = 0;
       /** LZW version 1 definition */
       private static final int COMPRESSION_LZW_V1 = 0x01;

       private static final int TS_HEADER_SIZE = 12;
       private static final int headerEntrySize = 16;
       private static final String namesFile = "names.txt";

       public void decompressFile(String prefix,File file,File output) throws Exception{
            Vector<CompressData> clusterData = new Vector<CompressData>();

            // Check 2k Header
            InputStream input = new BufferedInputStream(new FileInputStream(file));
            byte[] fileInfo = new byte[TS_HEADER_SIZE];
            input.read(fileInfo);

            long tcs = FileLoader.byte2long(fileInfo, 0);
            long tfid = FileLoader.byte2long(fileInfo, 4);
            long tcrc = FileLoader.byte2long(fileInfo, 8);
            CRC32 crc = new CRC32();
            crc.update(FileLoader.long2byte(tcs));
            crc.update(FileLoader.long2byte(tfid));

            // Good TS2k header?
            long chk = crc.getValue();
            if (tcrc == chk) {

                // Check crc of data
                CRC32 crcData = new CRC32();
                byte[] data = new byte[(int)tcs - TS_HEADER_SIZE - 4];
                input.read(data);
                crcData.update(data);
                // Get CRC at end
                byte[] tData = new byte[4];
                input.read(tData);
                // Compare values
                if (FileLoader.byte2long(tData, 0) == crcData.getValue()){
                        input.close();

                        // Reopen Input
                        input = new BufferedInputStream(new FileInputStream(file));

                        // Skip TS2k Header
                        input.skip(TS_HEADER_SIZE);

                        // Read Compressor Header Values
                        byte[] cvb = new byte[1];
                        byte[] vcb = new byte[3];
                        input.read(cvb);
                        input.read(vcb);

                        // Read in version and count to memory
                        long Version = FileLoader.byte2long(cvb, 0);
                        long Count = FileLoader.byte2long(vcb, 0);

                        // The data must be v1 to be loaded
                        if (Version == COMPRESSION_LZW_V1) {
                            // From count, parse header data
                            for (int i = 0; i < Count + 1; i++ ){
                                byte[] bEntry = new byte[headerEntrySize];
                                input.read(bEntry);
                                long offset = FileLoader.byte2long(bEntry, 0);
                                long flags = FileLoader.byte2long(bEntry, 4);
                                long ccs = FileLoader.byte2long(bEntry, 8);
                                long ucs = FileLoader.byte2long(bEntry, 12);
                                clusterData.add(new CompressData("", ucs, ccs, offset, (flags == 1L)));
                            }
                            input.close();

                            // Names info has to load as well
                            CompressData tempIndexCompressData = clusterData.firstElement();
                            File namesTemp = new File(prefix+namesFile);

                            // Decompress Index Data
                            decompressFile(namesTemp, file, tempIndexCompressData);

                            // Load Names info
                            InputStream indexInput = new BufferedInputStream(new FileInputStream(namesTemp));
                            byte[] names = new byte[indexInput.available()];
                            indexInput.read(names);
                            indexInput.close();
                            namesTemp.delete();

                            String rawNames = new String(names);

                            // split on NULL character
                            String[] tempNames = rawNames.split("\u0000");
                            // associate names with file data
                            int count = 1;
                            for (String temp : tempNames){
                                CompressData tempCluster = clusterData.get(count++);                            
                                tempCluster.setName(temp);
                            }
                            // from these values the output directory can be cleared
                            recursiveFileDelete(output);

                            // Recreate directory and recurse subdirs
                            // make sure it is made
                            if (output.mkdir()){

                                // write out a file for each element in cluster data
                                for (int i = 0; i < tempNames.length; i++ ){
                                    // Recursivly make folders and files
                                    decompressFile(new File(output, clusterData.get(i+1).getName()),file,clusterData.get(i+1));
                                }
                            }else{
                                throw new Exception("COuld not make Directory "+output.getAbsolutePath());
                            }

                    }else{
                        throw new Exception("Unsupported LZW Compress Version");
                    }
                }else{
                    throw new Exception("CRC Error on Data");
                }
            }else{
                throw new Exception("CRC Error on Header");
            }
       }

       public void decompressSpecificFile(String prefix,File file,File output, String name) throws Exception{
            Vector<CompressData> clusterData = new Vector<CompressData>();

            // Check 2k Header
            InputStream input = new BufferedInputStream(new FileInputStream(file));
            byte[] fileInfo = new byte[TS_HEADER_SIZE];
            input.read(fileInfo);

            long tcs = FileLoader.byte2long(fileInfo, 0);
            long tfid = FileLoader.byte2long(fileInfo, 4);
            long tcrc = FileLoader.byte2long(fileInfo, 8);
            CRC32 crc = new CRC32();
            crc.update(FileLoader.long2byte(tcs));
            crc.update(FileLoader.long2byte(tfid));

            // Good TS2k header?
            long chk = crc.getValue();
            if (tcrc == chk) {

                // Check crc of data
                CRC32 crcData = new CRC32();
                byte[] data = new byte[(int)tcs - TS_HEADER_SIZE - 4];
                input.read(data);
                crcData.update(data);
                // Get CRC at end
                byte[] tData = new byte[4];
                input.read(tData);
                // Compare values
                if (FileLoader.byte2long(tData, 0) == crcData.getValue()){
                        input.close();

                        // Reopen Input
                        input = new BufferedInputStream(new FileInputStream(file));

                        // Skip TS2k Header
                        input.skip(TS_HEADER_SIZE);

                        // Read Compressor Header Values
                        byte[] cvb = new byte[1];
                        byte[] vcb = new byte[3];
                        input.read(cvb);
                        input.read(vcb);

                        // Read in version and count to memory
                        long Version = FileLoader.byte2long(cvb, 0);
                        long Count = FileLoader.byte2long(vcb, 0);

                        // The data must be v1 to be loaded
                        if (Version == COMPRESSION_LZW_V1) {
                            // From count, parse header data
                            for (int i = 0; i < Count + 1; i++ ){
                                byte[] bEntry = new byte[headerEntrySize];
                                input.read(bEntry);
                                long offset = FileLoader.byte2long(bEntry, 0);
                                long flags = FileLoader.byte2long(bEntry, 4);
                                long ccs = FileLoader.byte2long(bEntry, 8);
                                long ucs = FileLoader.byte2long(bEntry, 12);
                                clusterData.add(new CompressData("", ucs, ccs, offset, (flags == 1L)));
                            }
                            input.close();

                            // Names info has to load as well
                            CompressData tempIndexCompressData = clusterData.firstElement();
                            File namesTemp = new File(prefix+namesFile);

                            // Decompress Index Data
                            decompressFile(namesTemp, file, tempIndexCompressData);

                            // Load Names info
                            InputStream indexInput = new BufferedInputStream(new FileInputStream(namesTemp));
                            byte[] names = new byte[indexInput.available()];
                            indexInput.read(names);
                            indexInput.close();
                            namesTemp.delete();

                            String rawNames = new String(names);

                            // split on NULL character
                            String[] tempNames = rawNames.split("\u0000");
                            // associate names with file data
                            int count = 1;
                            for (String temp : tempNames){
                                CompressData tempCluster = clusterData.get(count++);
                                tempCluster.setName(temp);
                            }
                            // from these values the output directory can be cleared
                            if (output.getName().length() > 9)
                                recursiveFileDelete(output);

                            // Recreate directory and recurse subdirs
                            // make sure it is made
                            if ((output.getName().length()==0 )||  output.mkdir()){

                                // write out a file for each element in cluster data
                                for (int i = 0; i < tempNames.length; i++ ){
                                    // Recursivly make folders and files
                                    if (name.equals(clusterData.get(i+1).getName())){
                                        File outputFile;
                                        if (output.getName().length()==0)
                                            outputFile = new File(clusterData.get(i+1).getName());
                                        else
                                            outputFile = new File(output.getPath()+"/"+clusterData.get(i+1).getName());
                                            decompressFile(outputFile,file,clusterData.get(i+1));
                                    }
                                }
                            }else{
                                throw new Exception("COuld not make Directory "+output.getAbsolutePath());
                            }

                    }else{
                        throw new Exception("Unsupported LZW Compress Version");
                    }
                }else{
                    throw new Exception("CRC Error on Data");
                }
            }else{
                throw new Exception("CRC Error on Header");
            }
       }

       public static void recursiveFileDelete(File dir){
            try{
                File[] files = dir.listFiles();
                for(File file : files){
                    if (dir.isDirectory())
                        recursiveFileDelete(file);
                }
            }catch(Exception e){
                
            }
            dir.delete();
       }


       private void copyFile(LimitedInputStream stream,OutputStream output) throws IOException {
           if (stream.available() > 0){
               byte[] out = new byte[stream.available()];
               stream.read(out);
               output.write(out);
           }
       }

       private boolean Cflag;
       private int Code; // Code that was placed in last state

       private long readcode(InputStream stream)
				   throws IOException{
           if (Cflag) {
           Cflag = false;
               long b = (long) (readByte(stream) & 0xFF);
               return (((Code << 8) | b)) & 0xFFF;
           }else{
               long a = (long)(readByte(stream)&0xFF);
               Cflag = true;
               Code = readByte(stream)&0xFF;
               return ( (a << 4 | (Code>>4))) & 0xFFF;
           }
       }

       private byte readByte(InputStream stream) throws IOException {
           return (byte)(stream.read()&0xFF);
       }

       private void writeByte(OutputStream output, long value) throws IOException {
           output.write((int)value&0xFF);
           char ch = (char)(value);
       }

       private void decompressFile(File output,File file,CompressData clusterData) throws IOException {

           // Decompress data into the output stream
           OutputStream dataIStream = new BufferedOutputStream(new FileOutputStream(output));
           LimitedInputStream dataOStream = new LimitedInputStream(new BufferedInputStream(new FileInputStream(file)));
           // skip to start of data
           dataOStream.skip(clusterData.getOffset());
           dataOStream.setReadSize(clusterData.getCompressSize());
           if (clusterData.isCompressed())
               decompress(dataOStream, dataIStream);
           else
               copyFile(dataOStream,dataIStream);
           dataOStream.close();
           dataIStream.close();
       }

       private void decompress( InputStream inputStream,
				   OutputStream outputStream)
				   throws IOException{
           long Code; // Current state number
           long Workcode; // Workcode to be saved
           long Lastcode; // Last state number
           long Ch; // First character of the last decoded string
           int tableSize = ALPHA;  // Next Avaliable State space
           LZWLookupEntry entry; // Entry used in dictionary
           int Cha = 0;
           int Chb = 0;
           int spos = 0;

           // This stack used to save workcodes that are no
           // longer dictionary references but has been decoded
           byte[] stack = new byte[MAX_CODES];

           // Initialise dictionary lookup
           HashMap dictionary = new HashMap();

           // No 'half saved' bytes
           Cflag = false;

           // Initialise!
           Code = readcode(inputStream);
           Lastcode = Code;
           Ch = Code;

           // Save first decoded byte
           writeByte(outputStream, Lastcode);

           //while there is data avaliable
           while (inputStream.available() > 0){

               // Get next code
               Code = Workcode = readcode(inputStream);

               // Handle special case
               if (Code >= tableSize){
                   stack[spos++] = (byte)(Ch & 0xFF);
                   Code = Lastcode;
               }

               // Need to backtrack the dictionary
               // for all + codes.
               while(Code >= ALPHA){
                   // Find it!
                   if ((entry = (LZWLookupEntry) dictionary.get(new Long(Code))) == null){
                       System.out.println("Error!");
                       return;
                   }
                   // store character & next entry
                   stack[spos++] = (byte)(entry.getCurrent());
                   Code = entry.getLast();
               }

               // No longer a dictionary entry
               stack[spos++] = (byte)(Code & 0xFF);
               Ch = Code & 0xFF;
               // Ch contains first character.

               // Output details.
               while(spos > 0){
                   spos--;
                   writeByte(outputStream, stack[spos]);
               }
               

               // Handle new entry
               if (tableSize >= MAX_CODES){
                   // Restart table!
                   tableSize = ALPHA;
                   Lastcode = Code&0xFFF;
                   // And clear dictionary
                   dictionary = new HashMap();
               }

               else{
                   // Add to dictionary
                   // Only add last and current
                   entry = new LZWLookupEntry(Lastcode, Code&0xFF, tableSize);
                   dictionary.put(new Long(tableSize), entry);
                   tableSize++;
                   Lastcode = Workcode&0xFFF;
               }
           }
       }
   }
}
