/*
 * Payload pairing a file ID with a system name string, which getData returns.
 */
package ObteTo.EventTypes;

public class EventDataFileDiscovered extends EventData 
{
    private String systemName;
    
    public EventDataFileDiscovered(Integer fileID, String systemName) {
        super(fileID);
        this.systemName = systemName;
    }

    public Object getData() {
        return systemName;
    }

    public void setData(Object data) {
        // Non-String values, null included, leave the current name unchanged.
        if (data instanceof String) {
            this.systemName = (String)data;
        }
    }
}
