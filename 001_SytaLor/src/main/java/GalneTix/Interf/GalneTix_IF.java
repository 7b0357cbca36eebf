/*
 * Top-level contract offering initialize, activate and shutdown, plus upload and download calls
 * for each kind of file, each keyed by an Integer and a path. Every upload call and
 * downloadConfigFile take a FileLoaderProgressIndication, while downloadIPConfigFiles takes none.
 * Only downloadConfigFile declares a checked exception, and observers can be registered for
 * further updates.
 */
package GalneTix.Interf;

import java.util.Observer;

public interface GalneTix_IF {
    void initialize();

    void activate();

    void uploadTFL( Integer tfl, String filePath, FileLoaderProgressIndication progress);
    void recoverUploadTFL( Integer tfl, String filePath, FileLoaderProgressIndication progress);
    void uploadConfigFile( Integer cfg, String localFilePath, FileLoaderProgressIndication progress);
    void downloadConfigFile( Integer tfl, String filePath, FileLoaderProgressIndication progress)throws Exception;
    void uploadAutoAttendant( Integer aa, String file, int Class, FileLoaderProgressIndication progress);
    void uploadMusicOnHold( Integer moh, String file, FileLoaderProgressIndication progress);
    void uploadPersonalGreeting( Integer pg, String file, Object[] info, FileLoaderProgressIndication progress);
    void uploadPromptFile( Integer pg, String file, int tone, FileLoaderProgressIndication progress);
    void uploadIPConfigFiles( Integer key, String filePath, FileLoaderProgressIndication progress);
    void downloadIPConfigFiles(Integer key,  String filePath );
    void addObserver(Observer obs);
    void deleteObserver(Observer obs);
    void shutdown();
}
