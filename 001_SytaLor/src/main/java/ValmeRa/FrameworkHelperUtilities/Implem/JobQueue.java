/*
 * Blocking first-in-first-out job queue shared between threads: addJob appends and wakes every
 * waiter, while getJob waits until an entry exists and then removes the oldest.
 */
package ValmeRa.FrameworkHelperUtilities.Implem;

import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;

import java.util.Vector;

public class JobQueue
{
    private Vector jobList = new Vector();

    public synchronized JobQueueEntry getJob()
    {
        while (jobList.size() == 0)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                // Interruption ends the wait with null, so callers must handle null.
                return null;
            }
        }

        JobQueueEntry entry = (JobQueueEntry) jobList.firstElement();
        jobList.remove(entry);
        return entry;
    }

    public synchronized void addJob(JobQueueEntry entry)
    {
        jobList.add(entry);
        notifyAll();
    }
}
