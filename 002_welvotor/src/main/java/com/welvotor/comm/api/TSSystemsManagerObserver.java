package com.welvotor.comm.api;

/**
 * Callback interface implemented by classes that want to be notified when
 * the <code>TSSystemsManager</code> discovers a system.
 * The implementation of this interface should be resonably fast, if it was
 * processor-intensive, it should move its operations out of the executing 
 * thread quickly. 
 */
public interface TSSystemsManagerObserver
{
	 /**
	  * Runs on the discovery thread. Hand slow work to another thread so that later discoveries
	  * are not held up.
	  */
	 public void systemDiscovered(TSSystem sys);
}
