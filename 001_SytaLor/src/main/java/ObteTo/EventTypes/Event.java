/*
 * Bundles an integer event code, an optional EventData payload and a synchronous flag, and numbers
 * each instance from a class-wide counter. Both shorter constructors pass a null payload to the
 * full one; the one-argument form also makes the event asynchronous.
 */
package ObteTo.EventTypes;

public class Event
{
    private int eventName;
    // object which contains the event data
    private EventData eventData;

    private boolean isSynchronous;

    private long messageId;

    public int getMessageName() {
        return eventName;
    }

    public EventData getEventData() {
        return eventData;
    }

    public long getMessageId() {
        return messageId;
    }

    public boolean isSynchronousEvent()
    {
        return isSynchronous;
    }

    static private long messageIdGenerator = 1;
    
    public Event(
            int eventName,
            EventData eventData,
            boolean isSynchronous)
    {
        this.eventName = eventName;
        this.eventData = eventData;
        this.isSynchronous = isSynchronous;
        // The first Event built gets id 1 and the next gets 2; all instances share one counter
        // that is never reset.
        this.messageId = messageIdGenerator;
        messageIdGenerator++;
    }

    // Event constructor without event data
    public Event(int eventName, boolean isSynchronous)
    {
        this(eventName,null,isSynchronous);
    }

    // Simplified Event constructor for Asynch Events
    public Event(int eventName)
    {
        this(eventName,null,false);
    }

}
