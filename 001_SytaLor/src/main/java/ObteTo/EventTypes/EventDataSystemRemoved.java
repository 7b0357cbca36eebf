/*
 * Payload that carries only a system ID; setData does nothing and getData returns null.
 */
package ObteTo.EventTypes;

public class EventDataSystemRemoved extends EventData
{
    
    public EventDataSystemRemoved(Integer systemID) 
    {
        super(systemID);
    }

    public void setData(Object value) {
    }

    public Object getData() {
        return null;
    }
}
