/*
 * Pairs an integer system ID with a path string; both are set once in the constructor and only
 * read back.
 */
package ValmeRa.ConfigurationFileMgr.Implem;

public class ConfigurationFileMgrSystemFoundEvent
{
    private Integer systemID;
    private String path;

    /**
     * Null arguments are stored unchecked.
     */
    public ConfigurationFileMgrSystemFoundEvent(Integer systemID, String path)
    {
        this.systemID = systemID;
        this.path = path;
    }

    public Integer getSystemID()
    {
        return systemID;
    }

    public String getPath()
    {
        return path;
    }
}
