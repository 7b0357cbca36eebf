/*
 * Payload pairing the input and output GuiDataBunch of a command under a resource ID; getData
 * hands back only the output.
 */
package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.GuiDataBunch;

public class EventDataAsynchCommandResponse extends EventData 
{
    GuiDataBunch commInput = null;
    GuiDataBunch commOutput = null;
    
    public EventDataAsynchCommandResponse(
            Integer resourceID,
            GuiDataBunch inputCommData,
            GuiDataBunch outputCommData) 
    {
        super(resourceID);
        commInput = inputCommData;
        commOutput = outputCommData;
    }
    
    public void setData(Object value) {
        // Any call throws UnsupportedOperationException, so both bunches stay as set at
        // construction.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Object getData() {
        return commOutput;
    }
}
