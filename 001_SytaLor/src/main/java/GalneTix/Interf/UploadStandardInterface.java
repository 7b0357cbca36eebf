/*
 * Upload contract that mirrors the download one: observers plus loadFile, which may throw any
 * Exception.
 */
package GalneTix.Interf;

import java.util.Observer;

public interface UploadStandardInterface {

    void addObserver(Observer obs);
    void deleteObserver(Observer obs);
    void loadFile() throws Exception;

}
