/*
 * Wraps an input stream so that reads can be capped at a byte budget and halted through a progress
 * callback, which also receives running totals. readSize holds the state: -1 means no cap, -2
 * means reading was stopped, and any other value is the number of bytes still allowed. Both
 * available and read consult it, and read lowers it by each transfer.
 */
package GalneTix.Implem.InputFilters;

import GalneTix.Implem.CustomFileLoaders.FileLoader;
import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends java.io.InputStream {

    private InputStream in;
    private long readSize;
    private long markSize;
    private long total;
    private long current;
    private String name;
    FileLoaderProgressIndication progress;

    public LimitedInputStream(InputStream in) throws IOException {
        this(in, null, null);
    }

    /**
     * @param in   Inputstream
     * @throws IOException if IO errors occur
     */

    public LimitedInputStream(InputStream in, FileLoaderProgressIndication progress, String fileName) throws IOException {
        this.progress = progress;
        this.in = in;
        readSize = -1;
        name =  fileName;
        // total is the denominator given to ProgressUpdate; it is taken from available() here and
        // again in setReadSize.
        total = available();
        current = 0;
    }

    public void close() throws IOException {
        if (progress != null) progress.postLogEvent("Closing File @ " + name);
        super.close();
        in.close();
    }

    public void setReadSize(long size) throws IOException {
        readSize = size;
        total = available();
    }

    public int available() throws IOException {
        if (progress != null) {
            if (readSize == -1) {
                return in.available();
            } else if (readSize == -2) {
                return 0;
            } else if (progress.checkRead()) {
                // With a cap set and reading permitted, the result is the smaller of the cap and
                // the wrapped stream's count.
                if (readSize > in.available()) {
                    return in.available();

                } else {
                    return (int)readSize;
                }
            } else {
                return 0;
            }

        } else {
            if (readSize == -1) {
                return in.available();
            } else if (readSize > in.available()) {
                return in.available();
            } else {
                return (int) readSize;
            }
        }
    }

    public long skip(long i) throws IOException{
        return in.skip(i);
    }

    public int read() throws IOException {
        byte[] b = new byte[ 1 ];
        int ret = read( b );

        if( ret == -1 ) {
            return ret;
        } else {
            return ( int )FileLoader.byte2long( b, 0 );
        }
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int size) throws IOException {

        int r;
        int newSize = size;


        if (progress != null) {
            // A refused check sets readSize to -2, so later reads fail even if the callback
            // permits them again.
            if (!progress.checkRead()){
                readSize = -2;
                throw new IOException("Cannot read, Stopped by Control");
            }
        }
        if (readSize == -2){
            throw new IOException("Cannot read, File closed");
        }
        // An exhausted budget reads as end of stream (-1); a zero-length request returns 0 without
        // touching the wrapped stream.
        if ((newSize == 0) || (readSize == 0)) {
            return (readSize == 0) ? -1 : 0;
        }

        if (readSize == -1) {
            r = in.read(b, off, newSize);

        } else  if (newSize <= readSize) {
            r = in.read(b, off, newSize);
            readSize = readSize-r;
        } else  {
            // With readSize 10 and size 64, only 10 bytes are requested through a budget-sized
            // buffer, and readSize drops by the count actually read.
            byte[] temp = new byte[(int)readSize];
            r = in.read(temp, 0, (int)readSize);
            System.arraycopy(temp, 0, b, off, (int)readSize);
            readSize = readSize-r;
        }

        current = current + r;
        if (progress != null) progress.ProgressUpdate(current, total, name);

        return r;
    }

    public synchronized void mark(int readlimit) {
        // Saving the cap with the wrapped mark lets reset restore both the position and the
        // remaining budget.
        markSize = readSize;
        in.mark(readlimit);
    }

    public synchronized void reset() throws IOException {
        readSize = markSize;
        in.reset();
    }

    public boolean markSupported() {
        return in.markSupported();
    }
}
