/*
 * Holds a time of day as hour, minute and second and converts it to a 12-hour text form.
 */
package ObteTo.UIPanels;

import java.util.Calendar;

public class PhoenixTime
{
	int hour;
	int minute;
	int second;

	// hour of day 0-23
	public PhoenixTime(int h, int m, int s)
	{
		this.hour = h;
		this.minute = m;
		this.second = s;
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	public static PhoenixTime convertCalendar( Calendar c )
	{
		return new PhoenixTime( c.get( Calendar.HOUR_OF_DAY ), c.get( Calendar.MINUTE ), c.get( Calendar.SECOND ) );
	}

	// the unit's time form, "hh:mm:ssAM" / "hh:mm:ssPM" (12 PM is noon, 12 AM midnight)
	@Override
	public String toString()
	{
		// (hour + 11) % 12 + 1 maps 0 to 12, 12 to 12 and 13 to 1; so hour 13, minute 5, second 9
		// prints as 01:05:09PM.
		return String.format( "%02d:%02d:%02d%s", ( hour + 11 ) % 12 + 1, minute, second, hour < 12 ? "AM" : "PM" );
	}

}
