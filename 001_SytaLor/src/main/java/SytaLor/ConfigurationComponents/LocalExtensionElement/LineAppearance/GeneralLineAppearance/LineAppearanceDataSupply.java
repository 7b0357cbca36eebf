package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import java.util.Collection;

/**
 * Supplies the names of the resources (extensions, PSTN lines, VoIP numbers)
 * a line appearance key can show.
 */
interface LineAppearanceDataSupply
{
	/**
	 * Every lookup takes the context that identifies the resource. The ...Display methods are
	 * separate calls from the plain name methods.
	 */
	public String getExtensionSchemaName(Collection<NameVal> context);

	public String getExtensionName(Collection<NameVal> context);

	public String getExtensionNameDisplay(Collection<NameVal> context);

	public String getPSTNName(Collection<NameVal> context);

	public String getPSTNNameDisplay(Collection<NameVal> context);

	public String getVoipName(Collection<NameVal> context);

	public String getVoipNameDisplay(Collection<NameVal> context);
}
