package GalneTix.Implem.InputFilters;

import GalneTix.Interf.InputStreamFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Filter of the voice files sent to the system. VoiceFileHeader only accepts
 * 8 kHz mono u-law files and sends the u-law header, so the samples pass
 * through unchanged.
 */
public class ADPCMFilter implements InputStreamFilter {

    /**
     * Both read forms pass the bytes through unchanged, so the counts and the -1 at end of stream
     * come from the wrapped stream.
     */
    public int read(byte[] b, InputStream is) throws IOException {
        return is.read(b);
    }

    public int read(byte[] b, int off, int len, InputStream is) throws IOException {
        return is.read(b, off, len);
    }

    public int available(InputStream is) throws IOException {
        return is.available();
    }
}
