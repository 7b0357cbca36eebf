package ObteTo.BasicDataTypes;

/**
 * Names of Configuration Settings (name/value pairs)
 */
public class NameValNames {

    /**
     * Private Constructor prevents from instantiation
     */
    private NameValNames() {}

    /**
     * Information about connected tune station unit
     */
    public static final String PROPERTY_NAME_TS_UNIT_INFO = "TS_UNIT_INFO";
    /**
     * Only these string values are compared at run time, so a field can be renamed without effect,
     * while changing a string changes which stored names it matches.
     */
    public static final String PROPERTY_NAME_BOX_CONNECTED = "BOX_CONNECTED";

    public static final String PROPERTY_NAME_SYSTEM_NAME = "SYSTEM_NAME";
    public static final String PROPERTY_NAME_LANGUAGE = "LANGUAGE";
    public static final String PROPERTY_NAME_REGION = "REGION";
    /**
     * Like every setting here, this is only a name key; its value travels as a plain string in a
     * name/value pair.
     */
    public static final String PROPERTY_NAME_PASSWORD = "PASSWORD";
    public static final String PROPERTY_NAME_FIRMWARE_VERSION = "FIRMWARE_VERSION";
    public static final String PROPERTY_NAME_FIRMWARE_UPGRADE = "FIRMWARE_UPGRADE";


    /**
     * Unique id of particular system
     */
    public static final String PROPERTY_NAME_SYSTEM_ID = "SYSTEM_ID";

    /**
     * Defines system type
     */
    public static final String PROPERTY_NAME_TYPE = "TYPE";

    /**
     * Defines connection type - serial, tcp-ip etc.
     */
    public static final String PROPERTY_NAME_CONNECTION_TYPE = "CONNECTION_TYPE";

    /**
     * Defines connection discovery method - autodiscovered or manually defined
     */
    public static final String PROPERTY_NAME_DISCOVERY_METHOD = "DISCOVERY_METHOD";

    /**
     * Connection specific information like IP address/port, serial line, baud rate etc
     */
    public static final String PROPERTY_NAME_CONNECTION_INFO = "CONNECTION_INFO";

    /**
     * Connection state in terms of enabled/disabled
     */
    public static final String PROPERTY_NAME_CONNECTION_STATE = "CONNECTION_STATE";

    /**
     * System Reload information.<br>
     * Whether the reload function should flush all changes made and apply current mixer settings<br>
     * Can be 'True' or 'False'
     */
    public static final String PROPERTY_NAME_SYSTEM_RELOAD_FLUSH_CHANGES = "SYSTEM_RELOAD_FLUSH_CHANGES";

    /**
     * System Reload information.<br>
     * Whether the reload happen after specified time or immediately as possible<br>
     * Can be 'True' or 'False'
     */
    public static final String PROPERTY_NAME_SYSTEM_RELOAD_FORCED = "SYSTEM_RELOAD_FORCED";
}
