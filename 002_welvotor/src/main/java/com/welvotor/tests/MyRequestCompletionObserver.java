/*
 * Observer that prints each completed response with every step's status and parameters, then hands
 * the response to a thread blocked in waitForDone. The response lives in one field guarded by the
 * object's monitor, so one observer serves one outstanding request at a time; reset clears it.
 */
package com.welvotor.tests;

import com.welvotor.comm.api.TSRequestCompletionObserver;
import com.welvotor.comm.api.TSResponse;

public class MyRequestCompletionObserver implements TSRequestCompletionObserver {

private TSResponse m_response;
	
	public void reset() {
		m_response = null;
	}
	
	@Override
	public void requestIsPending() {
		System.out.println("Got request is pending");
	}

	@Override
	public void requestWasCompleted(TSResponse response) {
		System.out.println("Got request is complete: "+response);
		System.out.println("Response status = "+response.getStatus()+", message: "+response.getStatusMessage());
		
		int count = response.getStepCount();
		for (int i = 0 ;i < count; i++) {
			System.out.println("Response step: status = "+response.getStep(i).getStatus()+", message: "+response.getStep(i).getStatusMessage());
			int params = response.getStep(i).getParameterCount();
			for (int p=0; p < params; p++) {
				String sName = response.getStep(i).getParameterName(p);
				System.out.println("Response step param: "+sName+" = "+response.getStep(i).getParameterValue(sName));
			}
		}
		// Notify and assignment share one lock, so a woken waiter cannot read m_response until it
		// has been set.
		synchronized(this) {
			this.notify();
			m_response = response;
		}
	}
	
	public TSResponse waitForDone() {
		synchronized(this) {
			// A response that arrived earlier is returned without waiting; clearing it afterwards
			// readies the observer for its next request.
			if (m_response == null) {
				try {
					this.wait();
				} catch (InterruptedException e) { }
			}
			TSResponse ret = m_response;
			m_response = null;
			return ret;
		}
	}
}
