/*
 * Single-method contract whose recoveryLoadFile may throw IOException.
 */
package GalneTix.Interf;

import java.io.IOException;

public interface UploadRecoveryInterface {

    void recoveryLoadFile() throws IOException;


}
