package ValmeRa.FrameworkHelperUtilities.Implem;

import Utils.PropertiesUtils;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * <code>TimeZoneLibrary</code> is a class that represents a time zone definition
 * and holds the list of all supported time zones.
 */
public class TimeZoneLibrary
{
    /** A String identifying this time zone. */
    private String index;
    
    /** The resource key of the display name of the time zone. */
    private String name;
    
    /** Month when Daylight Savings Time begins. */
    private int DSTMonth;
    
    /** Day of the week when Daylight Savings Time begins. */
    private int DSTDayofWeek;
    
    /** Week when Daylight Savings Time begins. */
    private int DSTWeek;
    
    /** Integer representing the local time at which Daylight Savings Time begins. */
    private int DSTTime;
    
    /** Integer representing the month in which Standard Time begins. */
    private int STDMonth;
    
    /** Day of the week in which Standard Time begins. */
    private int STDDayofWeek;
    
    /** Week in which Standard Time begins. */
    private int STDWeek;
    
    /** Integer representing the local time at which Standard Time begins. */
    private int STDTime;
    
    /** A String representing the UTC offset in the form: +/-HH:MM */
    private String UTCOffset;
    
    /** A hash representation of the array of all the time zones in this class */
    private static HashMap<String, TimeZoneLibrary> hashZone;
    
    /** The default properties object, which abstracts the resource TextResources.Internationalization.Phoenix */
    private static PropertiesUtils properties;
    
    /** A String representing the name of the time zone used by SiPX. */
    private String sipxName;
    
    /** An array of all the time zones used by the Phoenix application */
    private static final TimeZoneLibrary[] allTimeZones =
    	{
    		// Index, name key, DST month/day/week/time, STD month/day/week/time, UTC offset, SiPX name
            new TimeZoneLibrary("0","TIMEZONE_Etc/GMT+12",0,0,0,0,0,0,0,0,"-12:00", "Etc/GMT+12"),
            new TimeZoneLibrary("1","TIMEZONE_Pacific/Midway",0,0,0,0,0,0,0,0,"-11:00", "Pacific/Midway"),
            new TimeZoneLibrary("2","TIMEZONE_US/Hawaii",0,0,0,0,0,0,0,0,"-10:00", "US/Hawaii"),
            new TimeZoneLibrary("3","TIMEZONE_US/Alaska",3,0,2,2,11,0,1,2,"-09:00", "US/Alaska"),
            new TimeZoneLibrary("4","TIMEZONE_US/Pacific",3,0,2,2,11,0,1,2,"-08:00", "US/Pacific"),
            new TimeZoneLibrary("306","TIMEZONE_Pacific(Mexico)",4,7,1,2,10,7,5,2,"-08:00", "US/Pacific"), //DST
            new TimeZoneLibrary("10","TIMEZONE_US/Mountain",3,0,2,2,11,0,1,2,"-07:00", "US/Mountain"),
            new TimeZoneLibrary("13","TIMEZONE_America/Chihuahua" ,4,0,1,2,10,0,9,2,"-07:00", "America/Chihuahua"),
            new TimeZoneLibrary("15","TIMEZONE_US/Arizona",0,0,0,0,0,0,0,0,"-07:00", "US/Arizona"),
            new TimeZoneLibrary("305","TIMEZONE_Mountain(Mexico)",4,7,1,2,10,7,5,2,"-07:00", "US/Mountain"), //DST
            new TimeZoneLibrary("20","TIMEZONE_US/Central",3,0,2,2,11,0,1,2,"-06:00", "US/Central"),
            new TimeZoneLibrary("25","TIMEZONE_Canada/Saskatchewan",0,0,0,0,0,0,0,0,"-06:00", "Canada/Saskatchewan"), 
            new TimeZoneLibrary("30","TIMEZONE_America/Mexico_City",4,0,1,2,10,0,9,2,"-06:00", "America/Mexico_City"), //DST      
            new TimeZoneLibrary("33","TIMEZONE_America/Guatemala", 0,0,0,0,0,0,0,0,"-06:00", "America/Guatemala"),
            new TimeZoneLibrary("304","TIMEZONE_Central(Mexico)",4,7,1,2,10,7,5,2,"-06:00", "US/Central"), //DST
            new TimeZoneLibrary("35","TIMEZONE_Canada/Eastern",3,0,2,2,11,0,1,2,"-05:00", "Canada/Eastern"),  
            new TimeZoneLibrary("40","TIMEZONE_US/East-Indiana",0,0,0,0,0,0,0,0,"-05:00", "US/East-Indiana"), 
            new TimeZoneLibrary("45","TIMEZONE_America/Bogota", 0,0,0,0,0,0,0,0,"-05:00", "America/Bogota"),
            new TimeZoneLibrary("312","TIMEZONE_Venezuela", 0,7,0,0,0,7,0,0,"-04:30", "America/Caracas"),
            new TimeZoneLibrary("50","TIMEZONE_Canada/Atlantic",3,0,2,2,11,0,1,2,"-04:00", "Canada/Atlantic"),
            new TimeZoneLibrary("55","TIMEZONE_America/Caracas", 0,0,0,0,0,0,0,0,"-04:00", "America/Caracas"), 
            new TimeZoneLibrary("56","TIMEZONE_America/Santiago", 10,6,2,0,3,6,2,0,"-04:00", "America/Santiago"), //DST
            new TimeZoneLibrary("309","TIMEZONE_Central_Brazil", 10,7,2,0,2,7,3,0,"-04:00", "America/Sao_Paulo"), //DST
            new TimeZoneLibrary("60","TIMEZONE_Canada/Newfoundland",3,0,2,2,11,0,1,2,"-03:30", "Canada/Newfoundland"),
            new TimeZoneLibrary("65","TIMEZONE_America/Buenos_Aires", 11,0,1,2,2,0,2,2,"-03:00", "America/Buenos_Aires"),
            new TimeZoneLibrary("70","TIMEZONE_America/Argentina/Buenos_Aires", 0,0,0,0,0,0,0,0,"-03:00", "America/Argentina/Buenos_Aires"),
            new TimeZoneLibrary("73","TIMEZONE_America/Sao_Paulo",4,0,1,2,10,0,9,2,"-03:00", "America/Sao_Paulo"),
            new TimeZoneLibrary("310","TIMEZONE_America/Montevideo",10,7,1,2,3,7,2,2,"-03:00", "America/Montevideo"), //DST
            new TimeZoneLibrary("75","TIMEZONE_Atlantic/South_Georgia",3,0,5,2,9,0,9,2,"-02:00", "Atlantic/South_Georgia"), //DST
            new TimeZoneLibrary("80","TIMEZONE_Atlantic/Azores",3,0,5,2,10,0,9,3,"-01:00", "Atlantic/Azores"), //DST
            new TimeZoneLibrary("83","TIMEZONE_Atlantic/Cape_Verde",0,0,0,0,0,0,0,0,"-01:00", "Atlantic/Cape_Verde"),
            new TimeZoneLibrary("85","TIMEZONE_Greenwich",3,0,5,1,10,0,9,2,"+00:00", "Greenwich"), //DST
            new TimeZoneLibrary("90","TIMEZONE_Africa/Casablanca", 0,0,0,0,0,0,0,0,"+00:00", "Africa/Casablanca"),
            new TimeZoneLibrary("95","TIMEZONE_Europe/Belgrade",3,0,5,2,10,0,9,3,"+01:00", "Europe/Belgrade"), //DST
            new TimeZoneLibrary("100","TIMEZONE_Europe/Sarajevo",3,0,5,2,10,0,9,3,"+01:00", "Europe/Sarajevo"), //DST
            new TimeZoneLibrary("105","TIMEZONE_Europe/Brussels",3,0,5,2,10,0,9,3,"+01:00", "Europe/Brussels"),
            new TimeZoneLibrary("110","TIMEZONE_Europe/Amsterdam",3,0,5,2,10,0,9,3,"+01:00", "Europe/Amsterdam"), //DST
            new TimeZoneLibrary("113","TIMEZONE_Africa/Algiers", 0,0,0,0,0,0,0,0,"+01:00", "Africa/Algiers"),
            new TimeZoneLibrary("115","TIMEZONE_Europe/Bucharest",3,0,5,0,10,0,9,0,"+02:00", "Europe/Bucharest"), //DST
            new TimeZoneLibrary("120","TIMEZONE_Africa/Cairo",4,5,5,0,9,5,9,0,"+02:00", "Africa/Cairo"), //DST
            new TimeZoneLibrary("125","TIMEZONE_Europe/Helsinki",3,0,5,3,10,0,9,4,"+02:00", "Europe/Helsinki"), //DST
            new TimeZoneLibrary("130","TIMEZONE_Europe/Athens", 3,0,5,3,10,0,9,4,"+02:00", "Europe/Athens"), //DST
            new TimeZoneLibrary("135","TIMEZONE_Asia/Jerusalem",0,0,0,0,0,0,0,0,"+02:00", "Asia/Jerusalem"),
            new TimeZoneLibrary("140","TIMEZONE_Africa/Harare",0,0,0,0,0,0,0,0,"+02:00", "Africa/Harare"),
            new TimeZoneLibrary("302","TIMEZONE_Middle_East",3,7,5,0,10,6,5,23,"+02:00", "Etc/GMT-2"), //DST
            new TimeZoneLibrary("303","TIMEZONE_Jordan",3,4,5,23,10,5,5,1,"+02:00", "Asia/Amman"), //DST
            new TimeZoneLibrary("307","TIMEZONE_Namibia",4,7,1,2,9,7,1,2,"+02:00", "Africa/Windhoek"), //DST
            new TimeZoneLibrary("145","TIMEZONE_Europe/Moscow",3,0,5,2,10,0,9,3,"+03:00", "Europe/Moscow"), //DST
            new TimeZoneLibrary("150","TIMEZONE_Asia/Kuwait",0,0,0,0,0,0,0,0,"+03:00", "Asia/Kuwait"),
            new TimeZoneLibrary("155","TIMEZONE_Africa/Nairobi",0,0,0,0,0,0,0,0,"+03:00", "Africa/Nairobi"),
            new TimeZoneLibrary("158","TIMEZONE_Asia/Baghdad",4,0,1,3,10,0,1,4,"+03:00", "Asia/Baghdad"),
            new TimeZoneLibrary("308","TIMEZONE_Georgian",0,7,0,0,0,7,0,0,"+03:00", "Asia/Tbilisi"),
            new TimeZoneLibrary("160","TIMEZONE_Asia/Tehran",3,0,1,2,9,2,4,2,"+03:30", "Asia/Tehran"), //DST
            new TimeZoneLibrary("165","TIMEZONE_Asia/Muscat",0,0,0,0,0,0,0,0,"+04:00", "Asia/Muscat"), 
            new TimeZoneLibrary("170","TIMEZONE_Asia/Baku",3,0,5,4,11,0,9,5,"+04:00", "Asia/Baku"), //DST
            new TimeZoneLibrary("301","TIMEZONE_Azerbaijan",3,7,5,4,10,7,5,5,"+04:00", "Etc/GMT-4"), //DST
            new TimeZoneLibrary("311","TIMEZONE_Armenian",3,7,5,2,10,7,5,3,"+04:00", "Asia/Yerevan"), //DST
            new TimeZoneLibrary("175","TIMEZONE_Asia/Kabul",0,0,0,0,0,0,0,0,"+04:30", "Asia/Kabul"),
            new TimeZoneLibrary("180","TIMEZONE_Asia/Yekaterinburg",3,0,5,2,10,0,9,3,"+05:00", "Asia/Yekaterinburg"), //DST
            new TimeZoneLibrary("185","TIMEZONE_Asia/Karachi",0,0,0,0,0,0,0,0,"+05:00", "Asia/Karachi"),
            new TimeZoneLibrary("190","TIMEZONE_Asia/Calcutta",0,0,0,0,0,0,0,0,"+05:30", "Asia/Calcutta"),
            new TimeZoneLibrary("193","TIMEZONE_Asia/Katmandu",0,0,0,0,0,0,0,0,"+05:45", "Asia/Katmandu"),
            new TimeZoneLibrary("195","TIMEZONE_Asia/Dhaka",0,0,0,0,0,0,0,0,"+06:00", "Asia/Dhaka"),
            new TimeZoneLibrary("200","TIMEZONE_Asia/Colombo",0,0,0,0,0,0,0,0,"+06:00", "Asia/Colombo"),
            new TimeZoneLibrary("201","TIMEZONE_Asia/Almaty",3,0,5,2,10,0,9,3,"+06:00", "Asia/Almaty"), //DST
            new TimeZoneLibrary("203","TIMEZONE_Asia/Rangoon",0,0,0,0,0,0,0,0,"+06:30", "Asia/Rangoon"),
            new TimeZoneLibrary("205","TIMEZONE_Asia/Bangkok",0,0,0,0,0,0,0,0,"+07:00", "Asia/Bangkok"),
            new TimeZoneLibrary("207","TIMEZONE_Asia/Krasnoyarsk",3,0,5,2,10,0,9,3,"+07:00", "Asia/Krasnoyarsk"), //DST
            new TimeZoneLibrary("210","TIMEZONE_Asia/Singapore",0,0,0,0,0,0,0,0,"+08:00", "Asia/Singapore"),
            new TimeZoneLibrary("215","TIMEZONE_Asia/Kuala_Lumpur",0,0,0,0,0,0,0,0,"+08:00", "Asia/Kuala_Lumpur"),
            new TimeZoneLibrary("220","TIMEZONE_Asia/Taipei",0,7,0,0,0,7,0,0,"+08:00", "Asia/Taipei"),
            new TimeZoneLibrary("225","TIMEZONE_Australia/Perth",10,0,5,2,3,0,5,3,"+08:00", "Australia/Perth"), //DST
            new TimeZoneLibrary("227","TIMEZONE_Asia/Irkutsk",3,0,5,2,10,0,9,3,"+08:00", "Asia/Irkutsk"), //DST
            new TimeZoneLibrary("230","TIMEZONE_Asia/Seoul",0,0,0,0,0,0,0,0,"+09:00", "Asia/Seoul"),
            new TimeZoneLibrary("235","TIMEZONE_Asia/Tokyo",0,0,0,0,0,0,0,0,"+09:00", "Asia/Tokyo"),
            new TimeZoneLibrary("240","TIMEZONE_Asia/Yakutsk",3,0,5,2,10,0,9,3,"+09:00", "Asia/Yakutsk"), //DST
            new TimeZoneLibrary("245","TIMEZONE_Australia/Darwin",0,0,0,0,0,0,0,0,"+09:30", "Australia/Darwin"),
            new TimeZoneLibrary("250","TIMEZONE_Australia/Adelaide",10,0,1,2,4,0,1,3,"+09:30", "Australia/Adelaide"), //DST
            new TimeZoneLibrary("255","TIMEZONE_Australia/Canberra",10,0,1,2,4,0,1,3,"+10:00", "Australia/Canberra"), //DST
            new TimeZoneLibrary("260","TIMEZONE_Australia/Brisbane",0,0,0,0,0,0,0,0,"+10:00", "Australia/Brisbane"),
            new TimeZoneLibrary("265","TIMEZONE_Australia/Hobart",10,0,1,2,4,0,1,3,"+10:00", "Australia/Hobart"), //DST
            new TimeZoneLibrary("270","TIMEZONE_Asia/Vladivostok",3,0,5,2,10,0,9,3,"+10:00", "Asia/Vladivostok"), //DST
            new TimeZoneLibrary("275","TIMEZONE_Pacific/Guam",0,0,0,0,0,0,0,0,"+10:00", "Pacific/Guam"),
            new TimeZoneLibrary("280","TIMEZONE_Asia/Magadan",0,0,0,0,0,0,0,0,"+11:00", "Asia/Magadan"),         
            new TimeZoneLibrary("285","TIMEZONE_Pacific/Fiji",3,0,5,2,10,0,9,3,"+12:00", "Pacific/Fiji"), //DST
            new TimeZoneLibrary("290","TIMEZONE_Pacific/Auckland",10,0,1,2,3,0,3,3,"+12:00", "Pacific/Auckland"), //DST
            new TimeZoneLibrary("300","TIMEZONE_Pacific/Tongatapu",0,0,0,0,0,0,0,0,"+13:00", "Pacific/Tongatapu")
    	};
    
	static {
		// Indexes must be unique: a later entry with the same index would replace the earlier one
		// here, and GetTimeZone(String) could no longer reach it. The array is built before this
		// block runs because it is declared above it.
		hashZone = new HashMap<String, TimeZoneLibrary>();
		for (int i = 0; i < allTimeZones.length; i++) {
			hashZone.put(allTimeZones[i].getIndex(), allTimeZones[i]);
		}
		// No constructor uses properties, so loading it after the table is fine; only getName
		// depends on it.
		properties = new PropertiesUtils("TextResources.Internationalization.Phoenix");
	}
	
    /**
     * Constructs a <code>TimeZoneLibrary</code> object with the supplied
     * index and name.
     */
    public TimeZoneLibrary (String index, String name)
    {
        // All rule fields are left at 0 and the offset and SiPX name are empty, so getBias returns
        // "0", getRawUTCOffset throws and GetTimeZone(TimeZone) never matches this object.
        this(index, name, 0, 0, 0, 0, 0, 0, 0, 0, "", "");
    }
    
    /**
     * Constructs a <code>TimeZoneLibrary</code> object with the supplied
     * fields.
     */
    public TimeZoneLibrary (String index, String name, int DSTMonth,
            int DSTDayofWeek, int DSTWeek, int DSTTime, int STDMonth,
            int STDDayofWeek, int STDWeek, int STDTime, String UTCOffset,
            String sipxName)
    {
        // No check is made here. The offset must be "+HH:MM" or "-HH:MM" with two-digit parts for
        // the parsers and the offset lookup to work; "+5:30" would never match.
        this.index = index;
        this.name = name;
        this.DSTMonth = DSTMonth;
        this.DSTDayofWeek = DSTDayofWeek;
        this.DSTWeek = DSTWeek;
        this.DSTTime = DSTTime;
        this.STDMonth = STDMonth;
        this.STDDayofWeek = STDDayofWeek;
        this.STDWeek = STDWeek;
        this.STDTime = STDTime;
        this.UTCOffset = UTCOffset;
        this.sipxName = sipxName;
    }
    
    /**
     * Returns the index String of this time zone.
     */
    public String getIndex ()
    {
        return index;
    }
    
    /**
     * Returns the localized name String of this time zone.
     */
    public String getName ()
    {
        // The stored name is a resource key, and the display text is resolved from the Phoenix
        // resource on each call.
        return properties.getValueFromKey(name);
    }
    
    /**
     * Returns the SiPX name of this time zone.
     */
    public String getSipXName()
    {
    	return sipxName;
    }
    
    /**
     * Returns the integer representing the month that this time zone's DST begins.
     */
    public int getDSTMonth ()
    {
        return DSTMonth;
    }
    
    /**
     * Returns the integer representing the day of the week that this time
     * zone's DST begins.
     */
    public int getDSTDayofWeek ()
    {
        return DSTDayofWeek;
    }
    
    /**
     * Returns the integer representing the week of this time zone's DST beginning.
     */
    public int getDSTWeek ()
    {
        return DSTWeek;
    }
    
    /**
     * Returns the integer representing the local time that this time zone's DST begins.
     */
    public int getDSTTime ()
    {
        return DSTTime;
    }
    
    /**
     * Returns the integer representing the month that this time zone's STD begins.
     */
    public int getSTDMonth ()
    {
        return STDMonth;
    }
    
    /**
     * Returns the integer representing the day of the week that this time
     * zone's STD begins.
     */
    public int getSTDDayofWeek ()
    {
        return STDDayofWeek;
    }
    
    /**
     * Returns the integer representing the week of this time zone's STD beginning.
     */
    public int getSTDWeek ()
    {
        return STDWeek;
    }
    
    /**
     * Returns the integer representing the local time that this time zone's STD begins.
     */
    public int getSTDTime ()
    {
        return STDTime;
    }
    
    /**
     * Returns the UTC offset for this time zone.
     */
    public String getUTCOffset ()
    {
        return UTCOffset;
    }
    
    /**
     * Returns the UTC offset in milliseconds to the local time zone
     * @return the raw offset value in milliseconds
     */
    public int getRawUTCOffset()
    {
    	// Drops the sign character and splits hours from minutes. An empty offset, as the
    	// two-argument constructor leaves it, makes substring throw here, and the exception is not
    	// caught.
    	String [] offset = UTCOffset.substring(1, UTCOffset.length()).split(":");
    	int result = 0;
    	
    	// The sign applies to the minutes as well. For example, "-04:30" gives -(4*3600000 +
    	// 30*60000) = -16200000. Any first character other than '-' counts as positive.
    	if(UTCOffset.charAt(0) == '-')
    	{
    		result -= ((Integer.parseInt(offset[0])*60*60*1000) + (Integer.parseInt(offset[1])*60*1000));
    	}
    	else
    	{
    		result += ((Integer.parseInt(offset[0])*60*60*1000) + (Integer.parseInt(offset[1])*60*1000));
    	}
    	
    	return result;
    }
    
    /**
     * Returns the array of all time zones represented by this class.
     */
    public static final TimeZoneLibrary[] getTimeZones ()
    {
        // This returns the shared table itself, not a copy. Changing an element changes what
        // GetTimeZone(TimeZone) sees, but the index map still holds the old objects.
        return allTimeZones;
    }
    
    /**
     * The bias in minutes between UTC and local time, as a String.
     */
    public String getBias ()
    {
        int bias;
        
        try
        {
        	String [] offset = UTCOffset.substring(1, UTCOffset.length()).split(":");
            // Hours and minutes are both treated as positive values, and the sign is applied
            // afterwards.
            bias = Integer.parseInt(offset[0])*60 + Integer.parseInt(offset[1]);
            // The bias has the opposite sign to the offset. "+05:30" gives "-330" and "-08:00"
            // gives "480". Any first character other than '+' leaves the bias positive.
            if (UTCOffset.charAt(0) == '+')
            {
                bias *= -1;
            }
        }
        catch (Exception e)
        {
            // Any parse failure, including an empty offset, reports a bias of "0" instead of
            // throwing.
            bias = 0;
        }
        
        return bias + "";
    }
    
    /**
     * Returns the time zone referenced by the index String.
     */
    public static TimeZoneLibrary GetTimeZone (String index)
    {
        // Returns null for an index that is not in the table, including a null index.
        return hashZone.get(index);
    }
    
    /**
     * Returns Phoenix's time zone definition based on the provided TimeZone. 
     * @param zone A <code>TimeZone</code> to translate into a Phoenix time zone.
     */
    public static TimeZoneLibrary GetTimeZone(TimeZone zone)
    {
    	String offset;
    	int hours = zone.getRawOffset();
    	boolean negative = false;
    	
    	// A negative raw offset is made positive so the division below yields positive hours and
    	// minutes, and the sign is written back by the format call.
    	if(hours < -1)
    	{
    		negative = true;
    		hours *= -1;
    	}
    	
    	// Example: -16200000 ms becomes 16200000, giving 30 minutes and 4 hours, and then
    	// "-04:30". A zero offset formats as "+00:00".
    	int minutes = (hours%(1000*60*60))/(1000*60);
    	hours /= (1000*60*60);
    	
    	if(negative)
    	{
    		// %02d gives the zero-padded "HH:MM" form that the table uses, which is needed for
    		// equals() to match.
    		offset = String.format("-%02d:%02d", hours, minutes);
    	}
    	else
    	{
    		offset = String.format("+%02d:%02d", hours, minutes);
    	}
    	
    	// The first entry whose offset string matches wins, so table order decides the result. For
    	// example, "+00:00" returns Greenwich ("85"), never Casablanca, and "-08:00" returns
    	// US/Pacific ("4") rather than "306". Only the raw offset is compared, so DST rules play
    	// no part in the choice.
    	for(TimeZoneLibrary t : allTimeZones)
    	{
    		if(t.getUTCOffset().equals(offset))
    		{
    			return t;
    		}
    	}
    	
    	// Offsets with no entry in the table, such as "+14:00", give null, so callers must check
    	// for it.
    	return null;
    }
    
    /**
     * This is the same constant for every zone and does not depend on this object's fields.
     */
    public int getStandardBias()
    {
    	// Returns bias to UTC in minutes.
    	return 0;
    }
    
    /**
     * Every zone, including those whose DST fields are all 0, reports -60 minutes.
     */
    public int getDaylightBias()
    {
    	//Returns Daylight bias to UTC in minutes
    	return -60;
    }
    
    @Override
    public String toString()
    {
    	// For example, this gives "(-08:00) " followed by the localized name, so a missing
    	// resource key shows up in the text.
    	return "(" + getUTCOffset() + ") " + getName();
    }
}
