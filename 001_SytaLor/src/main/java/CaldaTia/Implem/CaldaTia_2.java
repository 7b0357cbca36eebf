package CaldaTia.Implem;

import CaldaTia.Interf.CaldaTia_IF;

/**
 * 
 *    This framework handles the installation of all components (core and
 *    pre-existing), such that they are able to interact according to a
 *    predefined set of rules.
 */
public class CaldaTia_2 implements CaldaTia_IF {

	/**
	 * Purely an initialization step, prior to the "start" operation.
	 */
	public void initialize() {
	}

	/**
	 * Called after the elements have been initialized.
	 */
	public void activate() {
	}

	/**
	 * This is invoked when a shutdown occurs.
	 */
	public void shutdown() {
	}
}
