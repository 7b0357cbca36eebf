/*
 * Payload holding only a file ID; setData does nothing and getData always returns null.
 */
package ObteTo.EventTypes;

public class EventDataFileOpened extends EventData
{
    public EventDataFileOpened(Integer fileID) {
        super(fileID);
    }

    public void setData(Object value) {
    }

    public Object getData() {
        return null;
    }
}
