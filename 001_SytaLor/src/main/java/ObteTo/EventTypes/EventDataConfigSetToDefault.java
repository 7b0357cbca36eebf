/*
 * Payload that carries only a file ID; setData ignores its argument and getData returns null.
 */
package ObteTo.EventTypes;

public class EventDataConfigSetToDefault extends EventData
{
    public EventDataConfigSetToDefault(Integer fileID)
    {
        super(fileID);
    }

    public void setData(Object value) {
    }

    public Object getData() {
        return null;
    }
}
