/*
 * Runs a two-phase timer on its own thread, with times given in seconds. It first waits startWait
 * seconds and calls searchStart, then waits until timeout seconds have passed in total and calls
 * searchTimeout. stopASAP ends it early.
 */
package SytaLor.FrontPageElement;

import java.util.logging.Logger;

class SearchTimeout extends Thread
{
	SearchTimeoutCallback callback;
	int timeout;
	int startWait;
	boolean mustStopAsap;

	public SearchTimeout(SearchTimeoutCallback callback, int startWaitTime, int timeoutTime)
	{
		super("Search timeout Thread");
		this.callback = callback;
		this.timeout = timeoutTime;
		this.startWait = startWaitTime;
		// Clamped so the second phase is never negative. For example, start 40 with timeout 30
		// gives a 30 s wait, then searchStart, then searchTimeout at once with no second sleep.
		if (startWait > timeout)
		{
			startWait = timeout;
		}
		this.mustStopAsap = false;
	}

	public void run()
	{
		try
		{
			// Initial non-searching period
			if (startWait > 0)
			{
				sleep(1000 * startWait);          // Convert from sec to mSec
			}
			// The flag catches a stop that arrived while no sleep was in progress.
			if (mustStopAsap)
			{
				return;
			}

			// Calling the search start
			callback.searchStart();
			if (mustStopAsap)
			{
				return;
			}

			// searching/waiting period
			if (timeout > startWait)
			{
				sleep(1000 * (timeout - startWait));      // Convert from sec to mSec
			}

			// Timeout occurred
			callback.searchTimeout();
		}
		catch (InterruptedException e)
		{
			Logger.getLogger(FrontPageElement.class.getName()).info("Search for connected autodiscovered systems INTERRUPTED");
		}
	}

	public void stopASAP()
	{
		// The flag is set before interrupt. A sleeping thread wakes with InterruptedException, and
		// a thread between sleeps sees the flag, or its next sleep throws at once because the
		// interrupt status is set.
		mustStopAsap = true;
		interrupt();
	}
}
