/*
 * System payload with the same ID and URI handling as EventDataSystemDiscovered, under a distinct
 * type.
 */
package ObteTo.EventTypes;

import java.net.URI;

public class EventDataSystemRecommendUpgrade extends EventDataSystemDiscovered
{
    public EventDataSystemRecommendUpgrade(Integer systemID, URI systemURI) {
        super(systemID, systemURI);
    }    
}
