/*
 * Payload pairing a file ID with a list of NameObj property entries, which getData returns as the
 * stored list.
 */
package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.NameObj;

import java.util.ArrayList;

public class EventDataFilePropertyChange extends EventData {

    private ArrayList<NameObj> properties;    
    public EventDataFilePropertyChange(
            Integer fileID, 
            ArrayList<NameObj> properties) {
        super(fileID);
        this.properties = properties;
    }

    public void setData(Object data) {
        if (data instanceof ArrayList) {
            // Raw cast: any ArrayList is accepted without checking that its elements are NameObj.
            this.properties = (ArrayList)data;
        }
    }

    public Object getData() {
        return properties;
    }
}
