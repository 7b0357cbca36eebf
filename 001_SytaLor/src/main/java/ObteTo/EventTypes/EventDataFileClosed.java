/*
 * Payload holding only a file ID; setData does nothing and getData always returns null.
 */
package ObteTo.EventTypes;

public class EventDataFileClosed extends EventData
{
    public EventDataFileClosed(Integer fileID) 
    {
        super(fileID);
    }

    public void setData(Object value) {
    }

    public Object getData() {
        return null;
    }
}
