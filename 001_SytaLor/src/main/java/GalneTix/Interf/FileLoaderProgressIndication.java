/*
 * Callbacks for file loading that cover progress, completion, failure and log events, plus
 * checkRead, which LimitedInputStream consults and treats a false result as a stop.
 */
package GalneTix.Interf;

import java.util.ArrayList;

public interface FileLoaderProgressIndication {

    void ProgressUpdate(long i, long j, String name);
    void notifyFileComplete();
    void notifyWorkQueue(ArrayList<String> workQ);
    void notifyWorkItem(String partitionType);
    void notifyFail(String msg);
    void notifyComplete();
    void postLogEvent(String event);
    boolean checkRead();
}
