/*
 * System payload with the same ID and URI handling as EventDataSystemDiscovered, under a distinct
 * type.
 */
package ObteTo.EventTypes;

import java.net.URI;

public class EventDataSystemRequiresPassword extends EventDataSystemDiscovered
{
    public EventDataSystemRequiresPassword(Integer systemID, URI systemURI) {
        super(systemID, systemURI);
    }    
}
