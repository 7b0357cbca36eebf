/*
 * Serves a block of pre-supplied bytes ahead of a wrapped stream, so callers read the prepended
 * bytes first and then continue into the stream as if both were one. remainingPreData counts the
 * unread prepended bytes and is shared by available, skip and the array reads; the next unread
 * byte sits at preData.length - remainingPreData. Progress is reported against a total taken from
 * available() at construction and again whenever setPreData replaces the block.
 */
package GalneTix.Implem.InputFilters;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.IOException;
import java.io.InputStream;

public class PreDataInputStream extends java.io.InputStream {

    private InputStream in;
    private byte[] preData;
    private int remainingPreData;
    private long total;
    private long current;
    private String name;
    FileLoaderProgressIndication progress;

    public PreDataInputStream(InputStream in) throws IOException {
        this(in, null, null, null);
    }

    /**
     * @param in   Inputstream
     * @throws IOException if IO errors occur
     */

    public PreDataInputStream(InputStream in, FileLoaderProgressIndication progress, String fileName) throws IOException {
        this(in, null, progress, fileName);
    }

    public void close() throws IOException {
        if (progress != null) progress.postLogEvent("Closing File @ " + name);
        super.close();
        in.close();
    }

    public PreDataInputStream(InputStream in, byte[] preData, FileLoaderProgressIndication progress, String fileName) throws IOException {
        this.preData = preData;
        if (preData != null) remainingPreData = preData.length;
        this.in = in;
        this.progress = progress;
        name =  fileName;
        total = available();
        current = 0;
    }

    public void setPreData(byte[] predata) throws IOException {
        this.preData = predata;
        remainingPreData = predata.length;
        total = available();
    }

    public int available() throws IOException {
        return in.available() + remainingPreData;
    }

    public long skip(long i) throws IOException{
        // Skipped bytes come from the prepended bytes first, and a negative count skips nothing;
        // with 5 bytes left and i of 8, 5 come from preData and 3 are passed to the wrapped
        // stream.
        long fromPreData = Math.min(Math.max(i, 0), remainingPreData);
        remainingPreData = remainingPreData - (int) fromPreData;
        if (fromPreData < i) return fromPreData + in.skip(i - fromPreData);
        return fromPreData;
    }

    public int read() {
        return 0;
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int off, int size) throws IOException {
        int fromStream = size;
        int fromPreData = 0;
        int ret;
        int result;


        // A request smaller than the remaining prepended bytes is served from them alone: with 8
        // left and size 5, five bytes are copied and 3 remain. Otherwise every remaining prepended
        // byte is copied, and the rest of the request is read from the stream into b just after
        // them.
        if (remainingPreData > 0) {
            if (size < remainingPreData) {
                System.arraycopy(preData, preData.length - remainingPreData, b , off, size);
                remainingPreData = remainingPreData - size;
                current = current + size;
                if (progress != null) progress.ProgressUpdate(current, total, name);
                return size;
            }

            System.arraycopy(preData, preData.length - remainingPreData, b , off, remainingPreData);
            fromPreData = fromPreData + remainingPreData;
            fromStream = fromStream - remainingPreData;
            remainingPreData = 0;

        }

        ret = in.read(b, fromPreData+off, fromStream);
        // end of stream after pre-data: report only the pre-data bytes
        if (ret == -1 && fromPreData > 0) ret = 0;
        result = ret + fromPreData;

        current = current + result;
        if (progress != null) progress.ProgressUpdate(current, total, name);

        return result;

    }

    public synchronized void mark(int readlimit) {
        in.mark(readlimit);
    }

    public synchronized void reset() throws IOException {
        in.reset();
    }

    public boolean markSupported() {
        return in.markSupported();
    }
}
