package SytaLor.Console;

import java.util.HashMap;
import java.util.Iterator;

/** This class is the implementing class to the ? command in the console*/
class HelpConsoleCommand implements RegisteredConsoleCommand
{
	/** the singleton console handle*/
	ConsoleModuleIF console;

	/** The command registry*/
	HashMap<String, RegisteredConsoleCommand> regCommands;

	/** The command name*/
	public static final String name = "?";

	/**
	 * Constructor for HelpConsoleCommand
	 * @param console ConsoleModuleIF the singleton console handle
	 * @param regCommands HashMap<String, RegisteredConsoleCommand> the command registry
	 */
	public HelpConsoleCommand(ConsoleModuleIF console,
			HashMap<String, RegisteredConsoleCommand> regCommands)
	{
		// The live registry is kept, not a copy made here, so later registrations are listed too.
		this.console = console;
		this.regCommands = regCommands;
	}// end HelpConsoleCommand(ConsoleModuleIF, HashMap<String, RegisteredConsoleCommand>)


	/**
	 * This method prints the appropriate help text to the console
	 *
	 * @see RegisteredConsoleCommand#notifyCommandEntered(String[])
	 */
	public void notifyCommandEntered(String[] tokens)
	{
		// Arguments are ignored. Order follows HashMap iteration, and this command skips its own
		// line.
		Iterator<RegisteredConsoleCommand> itr = regCommands.values().iterator();

		while (itr.hasNext())
		{
			RegisteredConsoleCommand cmd = itr.next();
			if (cmd != this)
				console.postResult(cmd.commandHelp() + "\n");
		}// end while (itr.hasNext())
	}// end notifyCommandEntered(String[])


	/**
	 * This method returns the help for this command
	 *
	 * @see RegisteredConsoleCommand#commandHelp()
	 * @return String usage pattern of the command
	 */
	public String commandHelp()
	{
		return "?";
	}// end commandHelp()


	/**
	 * This method returns the name of this command
	 *
	 * @see RegisteredConsoleCommand#getName()
	 * @return String The name of this command
	 */
	public String getName()
	{
		return name;
	}// end getName()


	/**
	 * This method is called if the tab key is pressed and a tab completion
	 * should be performed
	 *
	 * @see RegisteredConsoleCommand#tabPressed(String, int)
	 * @param str Current string inside the console
	 * @param caretPos Current caret location in the console
	 */
	public void tabPressed(String str, int caretPos){}// end tabPressed(String, int)

}// end class HelpConsoleCommand
