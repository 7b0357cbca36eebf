/*
 * Declares the three lifecycle calls a component implements: initialize, activate, shutdown.
 */
package CaldaTia.Interf;

public interface CaldaTia_IF {

	public void initialize();

	public void activate();

	public void shutdown();

}
