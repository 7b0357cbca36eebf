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

}
