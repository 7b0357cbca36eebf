package ObvoLor;

import javax.swing.JComponent;

/** Abstract base class implementing user filters for input fields.
 * A filter is bound to the component whose input it checks.
 *
 */
public abstract class BaseComponentFilter {

	protected JComponent component;
	
	/**
	 * Binds the filter to the single component whose input it checks.
	 */
	protected BaseComponentFilter(JComponent component) {
		
		this.component = component;
	}
}
