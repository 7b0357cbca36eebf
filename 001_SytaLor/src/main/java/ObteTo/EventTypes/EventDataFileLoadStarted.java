/*
 * Event payload holding a file id, passed to EventData, and an optional Command that is null by
 * default.
 */
package ObteTo.EventTypes;

import ObteTo.Commands.Command;

public class EventDataFileLoadStarted extends EventData
{
    private Command data;
    public EventDataFileLoadStarted(Integer fileID) {
        this(fileID, null);
    }
    
    public EventDataFileLoadStarted(Integer fileID, Command data) 
    {
        super(fileID);
        this.data = data;
    }

    public void setData(Object value) {
        // A non-Command value, null included, is ignored and the stored Command is kept.
        if (value instanceof Command) {
            this.data = (Command)value;
        }
    }

    public Object getData() {
        return data;
    }
}
