package SytaLor.Console;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * This command issues multiple at commands to each bus and prints the results.
 */
public class HardwareConsoleCommand implements RegisteredConsoleCommand, ConsoleCommandComplete
{
	/**The name of this command*/
	public static final String name = "hardware";

	/** the singleton console handle */
	private ConsoleModuleIF console;

	/** the System ID */
	private Integer systemID;

	/** the wait boolean so the command can be run in a thread */
	private boolean wait;

	/**
	 * Constructor for the class
	 * @param console ConsoleModuleIF the singleton console handle
	 * @param systemID Integer the system ID
	 */
	public HardwareConsoleCommand(ConsoleModuleIF console, Integer systemID)
	{
		this.console = console;
		this.systemID = systemID;
	}//end HardwareConsoleCommand(ConsoleModuleIF, Integer)


	/**
	 * This method issues the hardware query AT commands to the specified system
	 * ID, waits until they are completed and prints the boards found per box
	 *
	 * @param tokens String[] the list of commands passed through the console
	 */
	public synchronized void notifyCommandEntered(String[] tokens)
	{
		String final_command = "";
		ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

		List<NameObj> commands = new ArrayList<NameObj>();

		for (int i = 1; i < tokens.length; i++)
		{
			final_command += tokens[i];
		}// end for

		Command setCmd = new Command(systemID, "CMD_DATA",
				commands);
		DataBunch setCmdData = new DataBunch();
		commands.add(new NameObj("AT Command", setCmdData));

		// The result loop below assumes answers come back in this order: entry n goes to box
		// n/2+1, filling the low 16 bits for even n and the high 16 for odd n.
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?1100997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?2100997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?1200997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?2200997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?1300997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?2300997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?1400997\r\n"));
		setCmdData.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|!TS?2400997\r\n"));

		new Thread(new ConsoleCommandThread(setCmd, this),
				"AT Command Thread").start();
		// Same handshake as the get command: both methods are synchronized, and interrupts are
		// ignored until completion clears wait.
		wait = true;
		while (wait)
		{
			try
			{
				this.wait();
			}
			catch (InterruptedException ie)
			{
			}
		}// end while (wait)

		setCmdData = (DataBunch) setCmd.getOutputByName(
				"AT Command").getObject();

		// every box answers two entries, each giving one 16 bit half of its map
		int bus = 0;
		long bus_map[] = new long[4];
		for (DataEntry result : setCmdData.getAllDataEntries())
		{
			// Buses 0 and 1 fill box 1, 2 and 3 fill box 2, and so on, so eight entries fill the
			// four boxes.
			int box = bus/2 + 1;
			long temp_map = 0;
			try
			{
				// Parses the second comma-separated field of the value's second line as a decimal
				// int; any failure leaves that half as 0.
				temp_map = Integer.parseInt(result.getValue().split("\r\n")[1].split(",")[1]);
			}
			catch (Exception e)
			{
				
			}
			// For example, halves 0x0013 (bus 0) and 0x8801 (bus 1) combine to 0x88010013.
			bus_map[box - 1] |= temp_map << (16 * (bus & 1));
			bus_map[box - 1] &= 0xffffffffffffffffl;
			bus = bus + 1;
		}// end for

		for (int i = 0; i < 4; i++)
		{
			// A box whose map is 0 prints nothing at all.
			if (bus_map[i] != 0)
			{
				console.postResult(String.format("Box %d : %08x\n", i + 1,
						bus_map[i]));
				// Bits 0-3 hold the main version and 4-7 the main id. For 0x88010013 these give id
				// 1, version 3.
				long main_board_id = (bus_map[i] >> 4) & 0xf;
				long main_board_ver = (bus_map[i] >> 0) & 0xf;
				console.postResult(String.format("\tMain Board: %s v%d",
						getMainBoardVersion(main_board_id), main_board_ver));

				// Bit 31 gates the top board, read from bits 8-11 (version) and 12-15 (id). For
				// 0x88010013 both are 0.
				if ((bus_map[i] >> 31) != 0)
				{
					long top_board_ver = (bus_map[i] >> 8) & 0xf;
					long top_board_id = (bus_map[i] >> 12) & 0xf;
					console.postResult(String.format("\tTop Board: %s v%d",
							getTopBoardVersion(top_board_id, main_board_id),
							top_board_ver));
				}
				else
					console.postResult("\tTop Board: None");

				// Bit 27 gates the VoIP board, read from bits 16-19 (version) and 20-23 (id). For
				// 0x88010013 these are version 1, id 0.
				if (((bus_map[i] >> 27) & 0x1) != 0)
				{
					long voip_board_id = (bus_map[i] >> 20) & 0xf;
					long voip_board_ver = (bus_map[i] >> 16) & 0xf;
					console.postResult(String.format("\tVoIP Board: %s v%d",
							getVoipBoardVersion(voip_board_id), voip_board_ver));
				}
			}

		}

	}// end notifyCommandEntered(String[])

	private String getMainBoardVersion(long id)
	{
		switch ((int) id)
		{
			case 0x1:
				return "CA";
			case 0x2:
				return "CA";
			case 0x3:
				return "VS";
			case 0x6:
				return "AU VS";
			default:
				return "unknown - " + id;
		}
	}

	private String getTopBoardVersion(long id, long main)
	{
		// A main id other than 1, 2, 3 or 6 gives "unknown". Main id 1 always gives the fixed
		// name; 2, 3 and 6 fall through to the lookup by top id.
		switch ((int) main)
		{
			case 0x1:
			case 0x2:
				switch ((int) main)
				{
					case 0x1:
						return "2x4 CV Top";
					default:
						break;
				}
				break;
			case 0x3:
			case 0x6:
				break;
			default:
				return "unknown - " + id;
		}
		switch ((int) id)
		{
			case 0x0:
				return "240 Plus";
			case 0x1:
				return "40 Plus";
			case 0x3:
				return "240 Plus";
			case 0x5:
				return "600 Plus";
			case 0x8:
				return "Aus 240 Plus";
			default:
				return "unknown - " + id;
		}
	}

	private String getVoipBoardVersion(long id)
	{
		switch ((int) id)
		{
			case 0x1:
				return "4 Port 84204";
			case 0x2:
				return "2 Port 48802";
			case 0x3:
				return "2 Port 48802";
			case 0x4:
				return "4 Port 84204";
			case 0x5:
				return "6 Port Chip (84204 and 48802)";
			case 0x6:
				return "2 x 4 Port (84204 and 84204)";
			case 0x7:
				return "4 Port 84304";
			default:
				return "unknown - " + id;
		}
	}

	/**
	 * This method returns the correct usage of the command for help or the help file
	 * @return String The correct usage of this command
	 * @see RegisteredConsoleCommand#commandHelp()
	 */
	public String commandHelp()
	{
		return "hardware";
	}// end commandHelp()


	/**
	 * This method returns the command passed to the console
	 *
	 * @see RegisteredConsoleCommand#getName()
	 * @return String The name of this command as recognized by the console
	 */
	public String getName()
	{
		return name;
	}// end getName()


	/**
	 * This command offers no tab completion
	 *
	 * @param str The current string in the console document
	 * @param caretPos The location of the caret in the document
	 */
	public void tabPressed(String str, int caretPos){}//end tabPressed(String, int)


	/**
	 * This method is called when the command is completed and the system will
	 * set flag and notify the thread
	 *
	 * @param tsc The Command object that contains data
	 *            and information about the command process
	 */
	public synchronized void notifyCommandComplete(Command tsc)
	{
		wait = false;
		this.notifyAll();
	}// end notifyCommandComplete()

}//end HardwareConsoleCommand
