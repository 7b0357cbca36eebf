/*
 * Event payload pairing a file id, handed to EventData, with an optional Command that starts as
 * null.
 */
package ObteTo.EventTypes;

import ObteTo.Commands.Command;

public class EventDataTypeCommandResponse extends EventData
{
    private Command data;
    public EventDataTypeCommandResponse(Integer fileID) {
        this(fileID, null);
    }
    
    public EventDataTypeCommandResponse(Integer fileID, Command data) 
    {
        super(fileID);
        this.data = data;
    }

    public void setData(Object value) {
        // Only a Command replaces the stored one, so passing null cannot clear it.
        if (value instanceof Command) {
            this.data = (Command)value;
        }
    }

    public Object getData() {
        return data;
    }
}
