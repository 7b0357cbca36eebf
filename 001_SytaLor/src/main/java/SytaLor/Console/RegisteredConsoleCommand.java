/*
 * Contract each console command implements: input handling, help text, name and tab completion.
 */
package SytaLor.Console;

public interface RegisteredConsoleCommand 
{
    public void notifyCommandEntered(String args[]);
    public String commandHelp();
    public String getName();
    public void tabPressed(String Current,int count);
}
