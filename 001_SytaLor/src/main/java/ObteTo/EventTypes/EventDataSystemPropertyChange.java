/*
 * Payload pairing a system ID with a list of changed NameObj properties, which can also be
 * searched by name.
 */
package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.NameObj;

import java.util.ArrayList;

public class EventDataSystemPropertyChange extends EventData 
{
    private ArrayList<NameObj> changedProperties;
    
    public EventDataSystemPropertyChange(
            Integer systemID, 
            Object changedProperties) {
        super(systemID);
        // Anything but an ArrayList, null included, leaves the list null, and getPropertyByName on
        // it then throws NullPointerException.
        if (changedProperties instanceof ArrayList<?>)
            this.changedProperties = (ArrayList<NameObj>)changedProperties;
    }

    public void setData(Object data) {
        if (data instanceof ArrayList) {
            this.changedProperties = (ArrayList)data;
        }
    }

    public Object getData() {
        return changedProperties;
    }
        
    public Object getPropertyByName(String propertyName) {
        // Returns the first matching entry's object, or null when no name matches.
        for (NameObj propPair : changedProperties) {
            if (propertyName.equals(propPair.getName())) {
                return propPair.getObject();
            }
        }
        return null;
    }        
}
