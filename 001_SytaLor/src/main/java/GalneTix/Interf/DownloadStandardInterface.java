/*
 * Download contract: observers can be added or removed, and getFile may throw any Exception.
 */
package GalneTix.Interf;

import java.util.Observer;

public interface DownloadStandardInterface {

    void addObserver(Observer obs);
    void deleteObserver(Observer obs);
    void getFile() throws Exception;


}
