/*
 * Payload carrying a file ID and an optional Command, null when built from the ID alone.
 */
package ObteTo.EventTypes;

import ObteTo.Commands.Command;

public class EventDataFilePartialLoadComplete extends EventData
{
    private Command data;
    public EventDataFilePartialLoadComplete(Integer fileID) {
        this(fileID, null);
    }
    
    public EventDataFilePartialLoadComplete(Integer fileID, Command data) 
    {
        super(fileID);
        this.data = data;
    }

    public void setData(Object value) {
        // Unchecked cast: null clears the Command and any other non-Command throws
        // ClassCastException.
        this.data = (Command)value;
    }

    public Object getData() {
        return data;
    }
}
