package ObteTo.Commands;

/**
 * Commands: set of predefined, well known actions used for communication with Supervisor
 * Each name entry represents command name intended for internal communication.
 * Appropriate value entry name collection is associated with each command name and stored under WellKnownValues class.
 */
public class CommandNames {

    /** Commande GET_DATA: get information associated with GuiDataEntry-List collection.<br>
     * Command is associated with VAL_NAME_DATA_BUNCH entry
     */
    public static final String COMM_NAME_GET_DATA = "GET_DATA";

    /** Command SET_DATA: set particular data to specified system to value associated with VAL_NAME_DATA_ENTRY entry.
     *  Command is associated with VAL_NAME_DATA_ENTRY, VAL_NAME_DATA_VOLATILITY entries
     */
    public static final String COMM_NAME_SET_DATA = "SET_DATA";

    /** Command CMD_DATA: internal/special command with rigid structure of command elements<br>
     * Command is associated with VAL_NAME_COMM_ID, VAL_NAME_SYS_ID, VAL_NAME_COMM_NAME entries,
     * and all values required for command execution (value id and input)
     */
    public static final String COMM_NAME_CMD_DATA = "CMD_DATA";


    /** Command CMD_REG: register new system<br>
     * Command is associated with all entries of Info node
     */
    public static final String COMM_NAME_REG = "CMD_REG";

    /** Command CMD_DEREG: de-register system<br>
     * Command is associated with all entries of Info node
     */
    public static final String COMM_NAME_DEREG = "CMD_DEREG";

    /** Command SCAN_DATA_INIT: get first record from source<br>
     * Return: GuiDataEntry object
     */
    public static final String COMM_NAME_SCAN_DATA_INIT = "SCAN_DATA_INIT";

    /** Command SCAN_DATA_NEXT: get next record from source (based on previous initialization)<br>
     * Return: GuiDataEntry object
     */
    public static final String COMM_NAME_SCAN_DATA_NEXT = "SCAN_DATA_NEXT";

    /**
     * Reload system including initialization.<br>
     * If given system template name is changed, then the change is automatically applied to
     * connected system.<br>
     * Command is associated with VAL_NAME_SYS_ID value.
     */
    public static final String COMM_NAME_RELOAD_SYSTEM = "RELOAD_SYSTEM";

    /**
     * Private Constructor prevents from instantiation
     */
    private CommandNames() {}


}
