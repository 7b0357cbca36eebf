package SytaLor.Console;

/** This class is the implementing class to the info command in the console*/
class InfoConsoleCommand implements RegisteredConsoleCommand
{
	/** The singleton console handle*/
	ConsoleModuleIF console;

	/** The command name*/
	public static final String name = "info";

	/**
	 * Constructor to InfoConsoleCommand
	 * @param console ConsoleModuleIF the singleton console handle
	 */
	public InfoConsoleCommand(ConsoleModuleIF console)
	{
		this.console = console;
	}// end InfoConsoleCommand(ConsoleModuleIF)


	/**
	 * This method displays the Java system properties
	 *
	 * @see RegisteredConsoleCommand#notifyCommandEntered(String[])
	 */
	public void notifyCommandEntered(String[] tokens)
	{
		// Arguments are ignored; every JVM system property is printed as the single string form of
		// the Properties object.
		console.postResult(System.getProperties() + "\n");
	}// end notifyCommandEntered(String[])


	/**
	 * This method returns the correct usage of the command
	 *
	 * @see RegisteredConsoleCommand#commandHelp()
	 * @return String The usage of the command
	 */
	public String commandHelp()
	{
		return "info";
	}// end commandHelp()


	/**
	 * This method returns the command being used
	 *
	 * @see RegisteredConsoleCommand#getName()
	 * @return String name of the command
	 */
	public String getName()
	{
		return name;
	}// end getName()


	/**
	 * This method is called if the tab key is pressed and a tab completion
	 * should be performed
	 *
	 * @param str Current string inside the console
	 * @param caretPos Current caret location in the console
	 */
	public void tabPressed(String str, int caretPos){}//end tabPressed(String, int)

}// end class InfoConsoleCommand
