package ObteTo.UITypes;

import ObteTo.BasicDataTypes.NameVal;
import Utils.Comparators.LexicalColumnComparator;

/**
* ControllerDefinition binds a widget to one data element.<br>
* <br>
* It holds the element name and value (a NameVal the controller writes into),
* whether the element is an index (context key) of the data shown, whether a
* selected index is exported to the element's global context, and, for table
* columns, the column title, width and sort comparator.<br>
* Two definitions are equal when their element names are equal, ignoring case.
*/

public class ControllerDefinition
{
	private NameVal elemNameVal;
	private boolean index;
	private boolean exported;
	private boolean minWidth;
	private LexicalColumnComparator customComparator;
	private String tableTitle;

	public ControllerDefinition(String name, String value, boolean index, boolean exported, boolean minWidth, LexicalColumnComparator customComparator, String tableTitle)
	{
		this.elemNameVal = new NameVal(name, value);
		this.index = index;
		this.exported = exported;
		this.minWidth = minWidth;
		this.customComparator = customComparator;
		this.tableTitle = tableTitle;
	}

	public ControllerDefinition(String name, boolean index, boolean exported, boolean minWidth, LexicalColumnComparator customComparator, String tableTitle)
	{
		// Without a value, the NameVal is created with a null value.
		this(name, null, index, exported, minWidth, customComparator, tableTitle);
	}

	public ControllerDefinition(String name, String value, boolean index, boolean exported, String tableTitle)
	{
		// The short forms default minWidth to false and the comparator to null, which means the
		// default one.
		this(name, value, index, exported, false, null, tableTitle);
	}

	public ControllerDefinition(String name, boolean index, boolean exported, String tableTitle)
	{
		this(name, null, index, exported, tableTitle);
	}

	public ControllerDefinition(String name)
	{
		// A plain element: not an index, not exported, and with no table title, so it is not a
		// table column.
		this(name, false, false, null);
	}

	/**
	 * Gets the element name/value the widget is bound to (the same object on each call).
	 * @return NameVal of the element
	 */
	public NameVal getElemNameValObj()
	{
		return elemNameVal;
	}

	public boolean isIndex()
	{
		return index;
	}

	public boolean isExported()
	{
		return exported;
	}

	public boolean useMinWidth()
	{
		return minWidth;
	}

	/**
	 * Gets the comparator of a table column.
	 * @return the comparator, or null for the default one
	 */
	public LexicalColumnComparator getCustomComparator()
	{
		return customComparator;
	}

	/**
	 * Gets the title of a table column.
	 * @return the title, or null when the element is not a table column
	 */
	public String getTableTitle()
	{
		return tableTitle;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Names are compared ignoring case, so "Port" and "PORT" are the same definition.
		return (obj instanceof ControllerDefinition) &&
			elemNameVal.getName().equalsIgnoreCase(((ControllerDefinition)obj).elemNameVal.getName());
	}

	@Override
	public int hashCode()
	{
		// This must agree with equals. Names that differ only in case lowercase to the same hash,
		// so equal definitions fall into the same hash bucket.
		return elemNameVal.getName().toLowerCase().hashCode();
	}

	@Override
	public String toString()
	{
		return elemNameVal.toString();
	}
}
