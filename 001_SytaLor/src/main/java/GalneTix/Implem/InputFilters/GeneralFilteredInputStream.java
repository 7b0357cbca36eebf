/*
 * Adapts an InputStreamFilter into a plain InputStream: every read and available call is passed to
 * the filter along with the wrapped stream, so the filter decides which bytes reach the caller.
 */
package GalneTix.Implem.InputFilters;

import GalneTix.Interf.InputStreamFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream that reads through an InputStreamFilter.
 */
public class GeneralFilteredInputStream extends java.io.InputStream {

    private InputStream in;
    private InputStreamFilter filter;

    public GeneralFilteredInputStream(InputStream in, InputStreamFilter filter) {
        this.in = in;
        this.filter = filter;
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        // Any count other than 1 ends the stream as -1; the mask turns a signed byte such as -1
        // into 255, so data is never read as end of stream.
        return (filter.read(b, 0, 1, in) == 1) ? (b[0] & 0xff) : -1;
    }

    public int read(byte[] b) throws IOException {
        return filter.read(b, in);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return filter.read(b, off, len, in);
    }

    public int available() throws IOException {
        return filter.available(in);
    }

    public void close() throws IOException {
        in.close();
    }
}
