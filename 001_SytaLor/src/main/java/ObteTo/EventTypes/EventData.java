package ObteTo.EventTypes;

/**
 * This is the base payload type. Each subclass decides what getData returns and which values
 * setData accepts.
 */
abstract public class EventData 
{
    // ID of the resource which generated the event
    private Integer resourceID;
    
    /**
     * The id may be null. EventDataInvalidIpChange passes null.
     */
    public EventData(Integer resourceID) {
        this.resourceID = resourceID;
    }
    
    // getResourceID returns the ID which generated the event type
    public Integer getResourceID() {
        return(resourceID);
    }
    
    // setData and getData are provided to allow each eventdata
    // implementation to support an arbitrary object as data
    abstract public void setData(Object value);
    abstract public Object getData();
}
