package GardaBex.Implem;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventID;

import GardaBex.Interf.GardaBex_IF;

import GenericElement.Interf.GenericElement_IF;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

/**
 * 
 * This is the core and central object in all of the framework. It is the
 * conduit by which all related elements communicate.
 */
public class GardaBex_2 implements GardaBex_IF {

	/**
	 * register table
	 */
	private Hashtable registrationTable = null;

	/**
	 * table of GenericElement that are currently processing a synchronous
	 * event.
	 */
	private Hashtable responseTable = null;
	
	/**
	 * Static, so all instances share one logger; each initialize call adds another ConsoleHandler,
	 * and repeated calls print every record more than once.
	 */
	private static Logger logger = Logger.getLogger(GardaBex_2.class.getName());

	/**
	 * Called by the framework.
	 */
	public void initialize() {
		ConsoleHandler c = new ConsoleHandler();
		logger.addHandler(c);
		// Both tables must exist before any send or registration, because synchronizing on a null
		// table throws NullPointerException.
		registrationTable = new Hashtable<Integer, ArrayList<GenericElement_IF>>();
		responseTable = new Hashtable<Long, ArrayList<GenericElement_IF>>();
	}

	/***
	 * Called by the framework.
	 */
	public void activate() {
	}

	/**
	 * This adds elements in the response table
	 */
	private void addPendingProcess(GenericElement_IF element, long messageId) {
		ArrayList<GenericElement_IF> list;

		// One lock covers lookup, creation and add, so two calls for the same message id never
		// create separate lists.
		synchronized (responseTable) {
			list = (ArrayList<GenericElement_IF>) responseTable.get(messageId);

			if (list == null) {
				list = new ArrayList<GenericElement_IF>();
				responseTable.put(messageId, list);
			}
			list.add(element);
		}
	}

	/**
	 * Sends an event to all receivers. The
	 * "mediationMgr_hasBeenProcessed" method is used to remove from the
	 * responseTable. The behavior of this method depends on whether
	 * isSynchronousEvent() is set, where true implies that the sender must wait
	 * until all receivers have processed the event, otherwise execution
	 * continues.
 	 */
	public void mediationMgr_sendEvent(Event event) {
		int eventName = event.getMessageName();
		// events with id 0 are not logged
		if (eventName != 0) {
			String resourceID = "N/A";
			if (event.getEventData() != null) {
				if(event.getEventData().getResourceID() != null) {
					resourceID = event.getEventData().getResourceID().toString();
				}
			}

			logger.info(">SENDING EVENT: ID = " + eventName + " - " + EventID.getEventName(eventName) + " ResID: " + resourceID);
		}
		ArrayList<GenericElement_IF> list;
		synchronized (registrationTable) {
			list = (ArrayList<GenericElement_IF>) registrationTable.get(eventName);
			if (list != null) {
				// The copy is taken under the lock, so handlers may add or remove listeners during
				// delivery without a ConcurrentModificationException; changes apply from the next
				// event.
				list = new ArrayList<GenericElement_IF>(list);
			}
		}
		
		if (list == null) {
			return;
		}
		
		for (GenericElement_IF element: list) {
			// The element is recorded as pending before handleEvent, so an acknowledgement made
			// inside the handler finds it and clears it.
			if (event.isSynchronousEvent()) {
				addPendingProcess(element, event.getMessageId());
			}
			
			element.handleEvent(event);
		}
		
		/*
		 * At this point, if it's synchronous, look at response table and see 
		 * if all elements have processed this event.
		 */
		if (event.isSynchronousEvent()) {
			// An interrupt ends the wait and the method returns while receivers may still be
			// pending.
			try {
				// Waits on this, the monitor that notifyAll uses in mediationMgr_hasBeenProcessed;
				// the loop rechecks because completion of other messages also wakes it.
				synchronized (this) {
					while (responseTable.get(event.getMessageId()) != null) {
						wait();             // wait until notified.
					}
				}
			} catch (InterruptedException e) {
				
			}
		}
	}

	/**
	 * This is to acknowledge that "element" has finished processing
	 * the event with id "messageId".
	 */
	public synchronized void mediationMgr_hasBeenProcessed(GenericElement_IF element, long messageId) {
		ArrayList<GenericElement_IF> list;
		
		synchronized (responseTable) {
			list = (ArrayList<GenericElement_IF>) responseTable.get(messageId);
			// Unknown or already completed message ids are ignored, so a duplicate acknowledgement
			// does nothing.
			if (list == null) {
				return;
			}
		
			// Removes one occurrence; an element registered twice is pending twice and must
			// acknowledge twice.
			list.remove(element);
			if (list.size() == 0) {
				responseTable.remove(messageId);
				notifyAll();             // wake up the waiting senders
			}
		}
	}

	/**
	 * This will add a listener "element" that will be notified for every
	 * event with id "eventName".
	 */
	public void mediationMgr_addMediationMgrListener(GenericElement_IF element, int eventName) {
		ArrayList<GenericElement_IF> list;
		
		synchronized (registrationTable) {
			list = (ArrayList<GenericElement_IF>) registrationTable.get(eventName);
			if (list == null) {           // not in the list yet
				list = new ArrayList<GenericElement_IF>();
				registrationTable.put(eventName, list);
			}
			
			// Duplicates are not checked; an element added twice receives each event twice.
			list.add(element);
		}
	}

	/**
	 * This will remove any listener "element" that was for message with id
	 * "eventName".
	 */
	public void mediationMgr_removeMediationMgrListener(GenericElement_IF element, int eventName) {
		ArrayList<GenericElement_IF> list;

		synchronized (registrationTable) {
			list = (ArrayList<GenericElement_IF>) registrationTable.get(eventName);
			if (list == null) {
				return;
			}
			
			Iterator<GenericElement_IF> iterator = list.iterator();
			while (iterator.hasNext()) {
				// Compares by identity and removes every occurrence of the element.
				if (iterator.next() == element) {
					iterator.remove();
				}
			}
		
			// Empty lists are dropped so sendEvent finds null and returns early.
			if (list.size() == 0) {
				registrationTable.remove(eventName);
			}
		}

	}

	/**
	 * This is invoked when a shutdown occurs.
	 */
	public void shutdown() {
	}

}
