package ObteTo.UITypes;

/**
* GlobalContextDefinition names a data value of a table row that is exposed to
* the global context under another name when the row is fetched.
*/

public class GlobalContextDefinition
{
	private String dataValueName;
	private String dataValueTranslation;

	/**
	 * Neither name is checked, and null values are kept as given.
	 */
	public GlobalContextDefinition(String dataValueName, String dataValueTranslation)
	{
		this.dataValueName = dataValueName;
		this.dataValueTranslation = dataValueTranslation;
	}

	public String getDataValueName()
	{
		return dataValueName;
	}

	public String getDataValueTranslation()
	{
		return dataValueTranslation;
	}
}
