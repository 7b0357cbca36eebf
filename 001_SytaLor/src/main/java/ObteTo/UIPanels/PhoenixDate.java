/*
 * Holds a day, month and year plus an optional label, with equality and ordering judged only by
 * the three numbers and never by the label. Ordering puts later dates first, and the factory
 * methods read today's date from a Calendar.
 */
package ObteTo.UIPanels;

import java.util.Calendar;

public class PhoenixDate implements Comparable
{
	int year;
	int month;
	int day;
	String name;

	public PhoenixDate(int y, int m, int d)
	{
		this(y, m, d, null);
	}

	public PhoenixDate(int y, int m, int d, String n)
	{
		this.year = y;
		this.month = m;
		this.day = d;
		this.name = n;
	}

	public int getDay()
	{
		return day;
	}

	public int getMonth()
	{
		return month;
	}

	public int getYear()
	{
		return year;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String n )
	{
		this.name = n;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj instanceof PhoenixDate )
		{
			PhoenixDate other = (PhoenixDate) obj;
			// The label plays no part, so the same day under two different labels counts as equal.
			return other.day == this.day && other.month == this.month && other.year == this.year;
		}
		return false;
	}

	@Override
	public String toString()
	{
		// the name is appended when one is set
		return this.name == null ? String.format( "%02d", this.day ) + "/" + String.format( "%02d", this.month ) + "/"
				+ year : String.format( "%02d", this.day ) + "/" + String.format( "%02d", this.month ) + "/" + year + " - "
				+ this.name;
	}

	/**
	 * Years are compared first, then months, then days; a later date gives -1, so an ascending
	 * sort lists the newest first, e.g. year 2 against year 1 yields -1, while any object that is
	 * not a PhoenixDate also yields -1.
	 */
	@Override
	public int compareTo( Object obj )
	{
		if( obj instanceof PhoenixDate )
		{
			PhoenixDate other = (PhoenixDate) obj;
			// first compare the years
			if( this.year == other.year )
			{
				// next the months
				if( this.month == other.month )
				{
					// the days
					if( this.day == other.day )
					{
						return 0;
					}
					else if( this.day > other.day )
					{
						// this date is after the other
						return -1;
					}
					return 1;
				}
				else
				{
					// this date is after the other
					if( this.month > other.month )
					{
						return -1;
					}
					return 1;
				}
			}
			else
			{
				// this date is after the other
				if( this.year > other.year )
				{
					return -1;
				}
				return 1;
			}
		}
		return -1;
	}

	public static PhoenixDate getCurrent()
	{
		return PhoenixDate.getCurrentByCalendar( Calendar.getInstance() );
	}

	public static PhoenixDate getCurrentByCalendar( Calendar c )
	{
		// Calendar.MONTH counts from zero, so adding one stores months as 1 to 12.
		return new PhoenixDate( c.get( Calendar.YEAR ), c.get( Calendar.MONTH ) + 1, c.get( Calendar.DAY_OF_MONTH ) );
	}

}
