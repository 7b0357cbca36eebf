package com.welvotor.comm.api;

/**
 * Provides a callback mechanism that notifies the caller that a request is
 * being processed or was completed. Request that complete successfully have
 * one and only one completion result (success or error), but the 
 * <code>requestIsPending()</code> method may or may not be called, and it may 
 * be also called multiple times, if the TSSystem implementation considers there
 * is value in contacting the caller to signal that the request is being
 * processed (the system is busy is one of the main reasons to trigger a
 * pending notification). The application status display should reflect this
 * busy state.
 * <BR>
 * An example of the expected behavior should be
 * <pre>
 * TSRequest req = TSRequest.createRequest();
 * req.addRequestStep(TSRequest.RT_START_ASYNC_SEQUENCE, "A cool name");
 * TSRequestCompletionObserver obs = new TSRequestCompletionObserverStub();
 * system.sendRequest(req, obs);
 * </pre>
 * <pre>
 * public class TSRequestCompletionObserverStub implements TSRequestCompletionObserver
 * {
 *     public void requestIsPending()
 *     {
 *         // show a throbber
 *     }
 *     public void requestWasCompleted( TSResponse resp )
 *     {
 *         // hide the throbber, process resp and give the user its completion info
 *     }
 * }
 * </pre>
 *
 */
public interface TSRequestCompletionObserver 
{
    /**
     * May run zero, one or several times before completion. Keep it light and safe to repeat.
     */
    public void requestIsPending();
    /**
     * Called once per completed request with the final response. Check its status against the RS_
     * constants.
     */
    public void requestWasCompleted(TSResponse resp);
}
