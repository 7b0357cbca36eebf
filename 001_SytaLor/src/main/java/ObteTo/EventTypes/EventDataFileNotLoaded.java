/*
 * Payload pairing a file ID with a string; setData replaces it only with another String, ignoring
 * null.
 */
package ObteTo.EventTypes;

public class EventDataFileNotLoaded extends EventData
{
    private String data;

    public EventDataFileNotLoaded(Integer fileId, String data) 
    {
        super(fileId);
        this.data = data;
    }

    public void setData(Object value) 
    {
        if (value instanceof String)
            data = (String)value;
    }

    public Object getData() 
    {
        return data;
    }
}
