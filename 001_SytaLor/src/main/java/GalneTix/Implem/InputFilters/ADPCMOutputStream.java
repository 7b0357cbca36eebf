/*
 * Copies whole byte arrays into a caller-supplied buffer, starting at a fixed offset and advancing
 * a write position after each array.
 */
package GalneTix.Implem.InputFilters;

import java.io.IOException;
import java.io.OutputStream;

class ADPCMOutputStream extends OutputStream {
    private byte[] data;
    private int offset;
    private int index = 0;

    public ADPCMOutputStream(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

  public void write(int b) throws IOException {

  }
    public void write(byte[] b) throws IOException {
        // An array that would run past the end of data is dropped whole, and index stays
        // unchanged.
        if (data.length >= offset+index+b.length) {
            System.arraycopy(b, 0, data, offset+index, b.length);
            index = index + b.length;
        }
    }
}
