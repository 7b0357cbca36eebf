package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

/**
 * Reports the resource of a clicked menu item as the selection of the current key.
 */
class LAMouseListener extends MouseAdapter
{
	private Collection<NameVal> context;
	private String prefix;
	private LineAppearanceSelection target;

	/**
	 * All three values are fixed at construction, so every release reports the same prefix and
	 * context.
	 */
	public LAMouseListener(Collection<NameVal> context, String prefix, LineAppearanceSelection target)
	{
		this.context = context;
		this.prefix = prefix;
		this.target = target;
	}

	public void mouseReleased(MouseEvent e)
	{
		target.selectionMade(prefix, context);
	}
}
