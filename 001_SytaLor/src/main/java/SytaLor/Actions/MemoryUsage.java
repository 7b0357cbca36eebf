/*
 * Converts a time token whose last underscore-separated part is a second count into localized
 * hours, minutes and seconds text.
 */
package SytaLor.Actions;

import Utils.PropertiesUtils;

/**
 * Turns the memory statistics' time values (SEC_n, SECS_n: n seconds) into readable text.
 */
public class MemoryUsage {

    public static String getTimeConversion(String time) {
        // Example: "SECS_3725" gives 3725, so 1 hour, "02" minutes and "05" seconds; null, an
        // empty token or a non-numeric last part is caught and returns "".
        String[] parts = time == null ? new String[0] : time.split("_");
        int seconds;
        try {
            seconds = Integer.parseInt(parts[parts.length - 1]);
        } catch (Exception e) {
            return "";
        }
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        return properties.getValueFromKey("MemoryUsage_Time")
                .replace("%hours%", String.valueOf(seconds / 3600))
                .replace("%minutes%", String.format("%02d", seconds / 60 % 60))
                .replace("%seconds%", String.format("%02d", seconds % 60));
    }
}
