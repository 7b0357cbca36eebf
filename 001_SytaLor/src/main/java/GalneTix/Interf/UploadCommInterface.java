/*
 * Minimal contract with a single array read that may throw IOException.
 */
package GalneTix.Interf;

import java.io.IOException;

public interface UploadCommInterface {

    int read(byte[] b) throws IOException;




}
