package ValmeRa.CommunicationAPI.Implem;

import ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF;
import ValmeRa.FrameworkHelperUtilities.Implem.JobQueue;
import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;

import com.welvotor.comm.api.TSSystem;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * A <tt>CommunicationAPI</tt> is a particular implementation of a communication API based on the TS API.
 * 
 * It has an empty <tt>initialize</tt> method; <tt>activate</tt> starts a thread that runs queued jobs.
 */
public class CommunicationAPI implements CommunicationAPI_IF, Runnable, Observer{

	/**
	 * Systems are kept in insertion order, so an index from getSystemIndex stays valid only until
	 * this list changes.
	 */
	private Vector knownComm = new Vector();
	private JobQueue jobs = new JobQueue();
	
	public void initialize() {
	}

	private void addSystem(TSSystem system) {
		knownComm.add(system);
	}

	/**
	 * Equality follows TSSystem's equals; a system not in the list yields -1.
	 */
	private Integer getSystemIndex(TSSystem system) {
		return new Integer(knownComm.indexOf(system,0));
	}

	public void activate() {
		new Thread(this,"Communication API").start();
	}

	/**
	 * Jobs run one at a time on this thread, in the order getJob hands them out. An exception from
	 * one job is printed and the loop goes on, so later jobs still run. The loop never exits.
	 */
	public void run() {
		while(true) {
			JobQueueEntry job = jobs.getJob();
			try {
				job.doJob();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void shutdown() {
	}
	public void update(Observable o, Object arg) {
	}
}
