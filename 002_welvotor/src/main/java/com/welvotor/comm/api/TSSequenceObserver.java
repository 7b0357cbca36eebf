package com.welvotor.comm.api;

/**
 * Observer of an asynchronous request sequence started with
 * <code>TSRequest.RT_START_ASYNC_SEQUENCE</code>.
 * Register it on a request with <code>TSRequest.setSequenceObserver()</code>.
 */
public interface TSSequenceObserver
{
}
