package ObteTo.Commands;

/**
 * Support for ValNames naming conventions in terms of Commands
 */
public class ValNames {

   /** Collection of GuiDataEntry records
    * Used in collection for commands GET_DATA, SET_DATA command
    * COMM_DATA, associated commands: GET_DATA, SET_DATA */
   public static final String VAL_NAME_DATA_ENTRY = "DATA_ENTRY";
   /**
    * Collection of GuiDataEntry records.<br>
    * Used in commands GET_DATA, COMM_DATA, associated commands:
    * GET_DATA, COMM_DATA, SET_DATA, RELOAD_SYSTEM */
   public static final String VAL_NAME_DATA_BUNCH = "DATA_BUNCH";

   /**
    * Data ID used in collection COMM_DATA, associated
    * commands: SET_DATA */
   public static final String VAL_NAME_DATA_VOLATILITY = "DATA_VOLATILITY";

   /**
    * Command ID used in special command COMM_DATA, associated
    * commands: COMM_DATA */
   public static final String VAL_NAME_COMM_ID = "COMM_ID";

   /**
    * Private Constructor prevents from instantiation
    */
   private ValNames() {}
}
