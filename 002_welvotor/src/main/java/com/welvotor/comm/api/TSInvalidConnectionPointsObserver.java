package com.welvotor.comm.api;

/**
 * The TSInvalidConnectionPintsObserver provides a callback mechanism, one of the
 * TSSystemsManager APIs used by the GUI on the main main screen to display the
 * collapsable list of invalid discovered mDNS points. It is used to signal the
 * GUI that the list was changed. The GUI will then read again the list using
 * the proper TSSystemsManager call.
 *
 */
public interface TSInvalidConnectionPointsObserver 
{
	/**
	 * Carries no data. The changed list has to be fetched again with getInvalidConnectionPoints,
	 * which may return null.
	 */
	public void invalidConnectionPointsListChanged();
}
