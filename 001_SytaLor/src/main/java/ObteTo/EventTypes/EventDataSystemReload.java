/*
 * Payload pairing a system ID with a NameObjList of operation details; setData accepts only a
 * NameObjList, ignoring anything else.
 */
package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.NameObjList;

public class EventDataSystemReload extends EventData
{
    private NameObjList opDetails;

    public EventDataSystemReload(Integer systemID, NameObjList opDetails)
    {
        super(systemID);
        this.opDetails = opDetails;
    }

    public void setData(Object data) {
        if (data instanceof NameObjList) {
            this.opDetails = (NameObjList)data;
        }
    }

    public Object getData() {
        return opDetails;
    }    
}
