package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

/**
 * Shows the number of line appearance keys configured on the phone.
 */
public interface LineAppearanceDisplay
{
	/**
	 * keysUsed is the number of keys configured on the phone.
	 */
	public void updateConfiguredKeys(int keysUsed);
}
