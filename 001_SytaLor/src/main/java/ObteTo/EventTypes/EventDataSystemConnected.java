/*
 * Payload that carries only a system ID; setData does nothing and getData returns null.
 */
package ObteTo.EventTypes;

public class EventDataSystemConnected extends EventData {

    public EventDataSystemConnected(Integer systemID) {
        super(systemID);
    }

    public void setData(Object data) {
    }

    public Object getData() {
        return null;
    }
}
