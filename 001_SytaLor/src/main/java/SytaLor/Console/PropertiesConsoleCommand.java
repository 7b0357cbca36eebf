package SytaLor.Console;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

/** This class is the implementing class to the properties command in the console*/
class PropertiesConsoleCommand implements RegisteredConsoleCommand
{
	/** the singleton console handle*/
	ConsoleModuleIF console;

	/** the system ID*/
	Integer systemID;

	/** command name*/
	public static final String name = "properties";


	/**
	 * Properties Console Command Constructor
	 * @param console ConsoleModuleIF the singleton console handle
	 * @param systemID Integer the system ID
	 */
	public PropertiesConsoleCommand(ConsoleModuleIF console, Integer systemID)
	{
		this.console = console;
		this.systemID = systemID;
	}// end PropertiesConsoleCommand()


	/**
	 * This method issues a request for properties on the specific system ID and
	 * displays the result on the screen
	 *
	 * @see RegisteredConsoleCommand#notifyCommandEntered(String[])
	 */
	public void notifyCommandEntered(String[] tokens)
	{
		try
		{
			// The system ID is passed through even when null. Any failure is only printed as a
			// stack trace, so the console shows no output for it.
			TSProperties tsProp = EvnoVel_2.getFwImplObj()
					.getSeldeTro_IF().getSystemProperties(
							systemID);
			// Concatenating with "" turns a null result into the text "null" instead of passing
			// null on.
			console.postResult(tsProp + "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}// end notifyCommandEntered(String[])


	/**
	 * This method returns the correct usage of the command for help or the help file
	 *
	 * @return String The correct usage of this command
	 */
	public String commandHelp()
	{
		return "properties";
	}// end commandHelp()


	/**This method returns the command passed to the console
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
	 * @see RegisteredConsoleCommand#tabPressed(String, int)
	 * @param str The current string in the console document
	 * @param caretPos The location of the caret in the document
	 */
	public void tabPressed(String str, int caretPos){}//end tabPressed(String, int)
}// end class PropertiesConsoleCommand
