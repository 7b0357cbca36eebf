package SytaLor.Actions;

import Utils.PropertiesUtils;

/**
 * A data structure to hold Auto Attendant information corresponding to each row in the Auto Attendant table
 */

class AutoAttendantInfo 
{
    String index;
    String time;
    String label;
    boolean enabled;
    PropertiesUtils properties;
    
    public AutoAttendantInfo(String index, String time,String label,boolean enabled)
    {
        this.index=index;
        this.time=time;
        this.label=label;
        this.enabled=enabled;
        properties= new PropertiesUtils("TextResources/Internationalization/Phoenix");
    }
    public String getIndex()
    {
        return index;
    }
    public String getTime()
    {
        // The raw time is stored, and it is converted on every call rather than at construction.
        return MemoryUsage.getTimeConversion(time);
    }
    public String getLabel()
    {
        return label;
    }
    public boolean isEnabled()
    {
        return enabled;
    }
}
