/*
 * Contract for a queued job that runs, accepts observers and describes itself.
 */
package ValmeRa.FrameworkHelperUtilities.Interf;

import java.util.Observer;

public interface JobQueueEntry
{
	void doJob() throws Exception;
	
	void addOberver(Observer o);
	
	void removeObsever(Observer o);
	
	String toString();
}
