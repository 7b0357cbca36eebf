/*
 * Payload pairing a system ID with a URI, which getData returns; three subclasses reuse it
 * unchanged.
 */
package ObteTo.EventTypes;

import java.net.URI;

public class EventDataSystemDiscovered extends EventData 
{
    private URI systemURI;
    
    public EventDataSystemDiscovered(Integer systemID, URI systemURI) {
        super(systemID);
        this.systemURI = systemURI;
    }

    public void setData(Object data) {
        // Non-URI values, null included, are ignored.
        if (data instanceof URI) {
            this.systemURI = (URI)data;
        }
    }

    public Object getData() {
        return systemURI;
    }
}
