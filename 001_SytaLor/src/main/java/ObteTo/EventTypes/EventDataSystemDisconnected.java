/*
 * Payload that carries only a system ID; setData does nothing and getData returns null.
 */
package ObteTo.EventTypes;

public class EventDataSystemDisconnected extends EventData {

    public EventDataSystemDisconnected(Integer systemID) {
        super(systemID);
    }

    public void setData(Object data) {
    }

    public Object getData() {
        return null;
    }
}
