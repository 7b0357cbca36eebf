/*
 * Payload pairing a resource ID with one GuiDataEntry, returned by getData; setData swaps it only
 * for another GuiDataEntry, ignoring null.
 */
package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.GuiDataEntry;

public class EventGuiDataUpdate extends EventData 
{
    private GuiDataEntry data;
    public EventGuiDataUpdate(Integer resourceID, GuiDataEntry data) {
        super(resourceID);
        this.data = data;
    }
    
    public void setData(Object value) {
        if (value instanceof GuiDataEntry) {
            this.data = (GuiDataEntry)value;
        }
    }

    public Object getData() {
        return data;
    }
    
}
