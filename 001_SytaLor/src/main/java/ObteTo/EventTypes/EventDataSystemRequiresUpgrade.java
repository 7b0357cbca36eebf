/*
 * System payload with the same ID and URI handling as EventDataSystemDiscovered, under a distinct
 * type.
 */
package ObteTo.EventTypes;

import java.net.URI;

public class EventDataSystemRequiresUpgrade extends EventDataSystemDiscovered
{
    public EventDataSystemRequiresUpgrade(Integer systemID, URI systemURI) {
        super(systemID, systemURI);
    }    
}
