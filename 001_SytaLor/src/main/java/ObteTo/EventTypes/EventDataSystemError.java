/*
 * Payload pairing a system ID with a cause string, which getData returns.
 */
package ObteTo.EventTypes;

public class EventDataSystemError extends EventData 
{
    private String cause;
    
    public EventDataSystemError(Integer systemID, String cause) {
        super(systemID);
        this.cause = cause;
    }

    public void setData(Object data) {
        // Non-String values, null included, keep the old cause.
        if (data instanceof String) {
            this.cause = (String)data;
        }
    }

    public Object getData() {
        return cause;
    }
}
