/*
 * Payload holding only a file ID; setData does nothing and getData always returns null.
 */
package ObteTo.EventTypes;

public class EventDataFileRemoved extends EventData 
{
    public EventDataFileRemoved(Integer fileID) {
        super(fileID);
    }

    public void setData(Object data) {
    }

    public Object getData() {
        return null;
    }
}
