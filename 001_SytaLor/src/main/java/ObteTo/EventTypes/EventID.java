/*
 * Defines the integer event codes, one ten-thousands block per category, and turns a code back
 * into its constant name as a string. getEventName is a plain switch over the constants, so it
 * holds no state and can be called at any time. Codes outside the table come back as a fixed
 * placeholder. Each constant and its text are paired by hand, so a new code needs both a
 * declaration and a case.
 */
package ObteTo.EventTypes;

public class EventID
{
// 10XXX Window Events --- GUIFramework and GuiApplication Window
// 20XXX GUI Events    
// 30XXX File Events   
// 40XXX System Events --- monitored system events
// 50XXX File Load Events
// 60XXX Configuration Events    
// 70XXX System Operation Events    
// 80XXX Asynchronous Command Response Event
// 90XXX System Maintenance Events    
    
// Window Events
    public static final int EVENT_GUI_FRAMEWORK_INITIALIZED = 10001;
    public static final int EVENT_GUI_APPLICATION_INITIALIZED = 10002;
    
// GUI Events    
    public static final int EVENT_GUI_DATA_UPDATE = 20001;

// file events    
    public static final int EVENT_FILE_DISCOVERED = 30001;
    /**
     * Codes in each block count up from XX001; a new file event would take 30006 and needs its own
     * case in getEventName.
     */
    public static final int EVENT_FILE_REMOVED = 30002;
    public static final int EVENT_FILE_PROPERTY_CHANGE = 30003;
    public static final int EVENT_FILE_OPENED = 30004;
    public static final int EVENT_FILE_CLOSED = 30005;
    
 // system events   
    public static final int EVENT_SYSTEM_DISCOVERED = 40001;
    public static final int EVENT_SYSTEM_REMOVED = 40002;
    public static final int EVENT_SYSTEM_PROPERTY_CHANGE = 40003;
    public static final int EVENT_SYSTEM_CONNECTED = 40004;
    public static final int EVENT_SYSTEM_DISCONNECTED = 40005;
    public static final int EVENT_SYSTEM_ERROR = 40006;
    /**
     * Session timeout and reconnect sit in the system block after the six base system events, at
     * 40007 and 40008.
     */
    public static final int EVENT_SYSTEM_SESSION_TIMEOUT = 40007;
    public static final int EVENT_SYSTEM_SESSION_RECONNECT = 40008;
    
 // file LoadEvents
    public static final int EVENT_FILE_LOAD_START = 50001;
    /**
     * File load codes run from 50001 to 50004, with partial completion placed between complete and
     * error.
     */
    public static final int EVENT_FILE_LOAD_COMPLETE = 50002;
    public static final int EVENT_FILE_PARTIAL_LOAD_COMPLETE = 50003;    
    public static final int EVENT_FILE_LOAD_ERROR = 50004;
    
 // configuration events
    public static final int EVENT_CONFIG_SET_TO_DEFAULT = 60001;

 // reload events
    public static final int EVENT_SYSTEM_RELOAD = 70001;

 // Async Command Response Event
    public static final int EVENT_ASYNCH_COMMAND_RESPONSE = 80001;

 // System Maintenance Events   
    public static final int EVENT_INVALID_IP_CHANGE = 90001;
    
    /**
     * Example: getEventName(40006) returns "EVENT_SYSTEM_ERROR", while 40009 or 0 returns "UNKNOWN
     * EVENT".
     */
    public static String getEventName(int eventID) {
        // This default is kept when no case matches, so an undeclared code never yields null.
        String eventName = "UNKNOWN EVENT";
        // All 24 declared constants have a case here; because case labels must be distinct
        // constants, two codes sharing a value would stop this from compiling.
        switch (eventID) {
            case EVENT_GUI_FRAMEWORK_INITIALIZED:
                eventName = "EVENT_GUI_FRAMEWORK_INITIALIZED";
                break;
            case EVENT_GUI_APPLICATION_INITIALIZED:
                eventName = "EVENT_GUI_APPLICATION_INITIALIZED";
                break;
            case EVENT_GUI_DATA_UPDATE:
                eventName = "EVENT_GUI_DATA_UPDATE";
                break;
            case EVENT_FILE_DISCOVERED:
                eventName = "EVENT_FILE_DISCOVERED";
                break;
            case EVENT_FILE_REMOVED:
                eventName = "EVENT_FILE_REMOVED";
                break;
            case EVENT_FILE_PROPERTY_CHANGE:
                eventName = "EVENT_FILE_PROPERTY_CHANGE";
                break;
            case EVENT_FILE_OPENED:
                eventName = "EVENT_FILE_OPENED";
                break;
            case EVENT_FILE_CLOSED:
                eventName = "EVENT_FILE_CLOSED";
                break;
            case EVENT_FILE_LOAD_START:
                eventName = "EVENT_FILE_LOAD_START";
                break;
            case EVENT_FILE_LOAD_COMPLETE: 
                eventName = "EVENT_FILE_LOAD_COMPLETE";
                break;
            case EVENT_FILE_PARTIAL_LOAD_COMPLETE:
                eventName = "EVENT_FILE_PARTIAL_LOAD_COMPLETE";
                break;
            case EVENT_FILE_LOAD_ERROR:    
                eventName = "EVENT_FILE_LOAD_ERROR";
                break;
            // The cases are not in numeric order; a switch matches by value, so placing the system
            // error case among the file-load ones does not change any result.
            case EVENT_SYSTEM_ERROR:    
                eventName = "EVENT_SYSTEM_ERROR";
                break;
            case EVENT_CONFIG_SET_TO_DEFAULT:
                eventName = "EVENT_CONFIG_SET_TO_DEFAULT";
                break;
            case EVENT_SYSTEM_RELOAD: 
                eventName = "EVENT_SYSTEM_RELOAD";
                break;
            case EVENT_SYSTEM_DISCOVERED:  
                eventName = "EVENT_SYSTEM_DISCOVERED";
                break;
            case EVENT_SYSTEM_REMOVED:  
                eventName = "EVENT_SYSTEM_REMOVED";
                break;
            case EVENT_SYSTEM_PROPERTY_CHANGE:
                eventName = "EVENT_SYSTEM_PROPERTY_CHANGE";
                break;
            case EVENT_SYSTEM_CONNECTED:
                eventName = "EVENT_SYSTEM_CONNECTED";
                break;
            case EVENT_SYSTEM_DISCONNECTED:
                eventName = "EVENT_SYSTEM_DISCONNECTED";
                break;
            case EVENT_ASYNCH_COMMAND_RESPONSE:    
                eventName = "EVENT_ASYNCH_COMMAND_RESPONSE";
                break;    
            case EVENT_INVALID_IP_CHANGE:
                eventName = "EVENT_INVALID_IP_CHANGE";
                break;
            case EVENT_SYSTEM_SESSION_TIMEOUT:
                eventName = "EVENT_SYSTEM_SESSION_TIMEOUT";
                break;
            case EVENT_SYSTEM_SESSION_RECONNECT:
                eventName = "EVENT_SYSTEM_SESSION_RECONNECT";
                break;
                    
        }
        
        
        // This is the only exit, returning either the matched name or the placeholder.
        return eventName;
    }
}
