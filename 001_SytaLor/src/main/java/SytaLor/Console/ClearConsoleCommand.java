/*
 * Handles the "clear" command by wiping the whole console text area, prompt included, through
 * ConsoleDocument.clear; it ignores arguments and Tab.
 */
package SytaLor.Console;

import javax.swing.JTextArea;

class ClearConsoleCommand implements RegisteredConsoleCommand {
    ConsoleModuleIF console;
    private JTextArea consoleText;
    public static final String name = "clear";

    public ClearConsoleCommand(ConsoleModuleIF cm, JTextArea ta){
        this.console = cm;
        this.consoleText = ta;
    }

    /**
     * Notify the clear console command that this command has been entered.
     * @param args
     */
    public void notifyCommandEntered(String[] args) {
            // The cast needs the text area to hold a ConsoleDocument.
            ConsoleDocument doc = (ConsoleDocument) consoleText.getDocument();
            doc.clear();
            return;
    }

    public String commandHelp() {
        return("clear");
    }

    public String getName() {
        return name;
    }

    public void tabPressed(String doc, int index) {
    }

}
