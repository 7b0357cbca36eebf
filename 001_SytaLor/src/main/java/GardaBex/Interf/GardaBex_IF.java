package GardaBex.Interf;

import ObteTo.EventTypes.Event;

import GenericElement.Interf.GenericElement_IF;

/**
 * Event hub: elements register per event id, and a synchronous sender blocks until every receiver
 * calls mediationMgr_hasBeenProcessed with the event's message id.
 */
public interface GardaBex_IF {

	/**
	 * Must run before the other methods; GardaBex_2 creates its tables here.
	 */
	public void initialize();

	public void activate();

	/**
	 * Sends an event to all receivers. The
	 * "mediationMgr_hasBeenProcessed" method is used to remove from the
	 * responseTable. The behavior of this method depends on whether
	 * isSynchronousEvent() is set, where false implies that the sender and receiver
	 * can execute independently, otherwise execution waits until reply.
	 */
	public void mediationMgr_sendEvent(Event msg);

	/**
	 * This is to acknowledge that "caller" element has finished processing
	 * the event with id "msgId".
	 */
    public void mediationMgr_hasBeenProcessed(GenericElement_IF caller, long msgId);

	/**
	 * This will add a listener "listener" that will be notified for every
	 * event with id "eventName".
	 */
  public void mediationMgr_addMediationMgrListener(
			GenericElement_IF listener, int eventName);

	/**
	 * This will remove any listener "listener" that was for message with id
	 * "id".
	 */
	public void mediationMgr_removeMediationMgrListener(GenericElement_IF listener, int id);

	/**
	 * This is invoked when a shutdown occurs.
	 */
	public void shutdown();
}
