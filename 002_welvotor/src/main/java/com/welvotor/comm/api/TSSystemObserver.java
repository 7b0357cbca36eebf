package com.welvotor.comm.api;

/**
 * The system class notifies observers (registered through the <code> 
 * setSystemObserver</code> system method) when there is a change in the 
 * status or connection parameters.
 *
 */
// TSSystemObserver and its callback parameters are not thread-safe.
// Only a single thread should use each instance.
public interface TSSystemObserver 
{
    /**
     * There is one overload per event class, and the event type decides which one runs. Every
     * implementation must therefore handle all four.
     */
    public void systemChanged(TSSystem sys, TSSystemConnectionTypeEvent evt);
    public void systemChanged(TSSystem sys, TSSystemConnectionInfoEvent evt);
    public void systemChanged(TSSystem sys, TSSystemConnectionStateEvent evt);
    public void systemChanged(TSSystem sys, TSSystemConnectionDiscoveryMethodEvent evt);
}
