package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.Calendar;

public class DateTimeHelper {

    /**
     * Returns null when the device reports an empty value for this attribute.
     */
    public static Calendar getDateTime(Integer fwElementId)  {
        // get the current device time and set in the calendar
        GuiDataBunch dataBunch = new GuiDataBunch();
        final String attributeName = "SystemTimeDateAndTime";
        dataBunch.addGuiDataEntry(new GuiDataEntry(fwElementId, attributeName, null, null));
        GuiDataBunch reply = EvnoVel_2.getFwImplObj().retrieveData(dataBunch);
        // Get complete time and date value in string format
        String localDate = reply.findMatchingGuiDataEntry(new GuiDataEntry(fwElementId, attributeName, null, null)).getAttributeValue();
        Calendar calendar = parseDateTime(localDate);
        return calendar; 
    }
    
    /* The time and date value consists of four '_'-separated fields:
     * day, month, two-digit year and a hh:mm:ssAM/PM time, each behind a
     * fixed-length prefix of 3, 5, 4 and 4 characters respectively.
     * The following function will extract the date and time value from the string
     * and will set it in the calendar value
     */
    public static Calendar parseDateTime(String timedate) {
        
        // Stays null for an empty string. A null input throws NullPointerException, and a value
        // with fewer than four fields or three time parts throws.
        Calendar calendar = null;
        if(!timedate.equals("")) {
            String[] datearray = timedate.split("_");
            String dateDay = datearray[0].substring(3, datearray[0].length());
            String dateMonth = datearray[1].substring(5, datearray[1].length());
            String dateYear = "20" + datearray[2].substring(4, datearray[2].length());
            String[] timearray = datearray[3].split(":");
            String hour = timearray[0].substring(4, timearray[0].length());
            String min = timearray[1];
            String sec = timearray[2].substring(0, 2);
            String hour_suffix = timearray[2].substring(2, timearray[2].length());

            // set the calendar field appropriately; HOUR takes 0-11, so 12 maps to 0
            calendar = Calendar.getInstance();
            // Fields ending in "05", "03", "24" and "12:07:09PM" give 5 March 2024, 12:07:09 PM:
            // month 3 becomes index 2, and hour 12 becomes HOUR 0 with AM_PM 1.
            calendar.set(Calendar.HOUR, Integer.parseInt(hour) % 12);
            calendar.set(Calendar.MINUTE, Integer.parseInt(min));
            calendar.set(Calendar.SECOND, Integer.parseInt(sec));
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateDay));
            calendar.set(Calendar.MONTH, Integer.parseInt(dateMonth) - 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(dateYear));
            // Any suffix not starting with 'P' counts as AM. Milliseconds are never set, so they
            // keep the current time's value.
            calendar.set(Calendar.AM_PM, hour_suffix.charAt(0) == 'P' ? 1 : 0);
        }
        return calendar;
    }
}
