/*
 * Payload holding an array of InvalidIpEntry under a null resource ID; getData returns null rather
 * than the array, and setData does nothing.
 */
package ObteTo.EventTypes;

import SeldeTro.Implem.InvalidIpEntry;

public class EventDataInvalidIpChange extends EventData
{
    private InvalidIpEntry[] invalidIpList;

    public EventDataInvalidIpChange(InvalidIpEntry[] invalidIpList) {
        super(null);
        this.invalidIpList = invalidIpList;
    }

    public void setData(Object data) {
    }

    public Object getData() {
        return null;
    }
}
