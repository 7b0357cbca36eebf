/*
 * Sends an AT string to the system given at construction and shows the reply on the console.
 * notifyCommandEntered packs the text into a Command under the output name "AT Command" and starts
 * a ConsoleCommandThread to run it. It then waits on this object's monitor until that thread calls
 * notifyCommandComplete, which the thread does after executeCommand returns or throws.
 */
package SytaLor.Console;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class ATConsoleCommand implements RegisteredConsoleCommand, ConsoleCommandComplete {
    private ConsoleModuleIF console;
    private Integer systemID;
    private boolean wait;
    public static final String name = "at";

    public ATConsoleCommand(ConsoleModuleIF cm, Integer systemID){
        this.console = cm;
        this.systemID = systemID;
    }

    
    public synchronized void notifyCommandEntered(String[] args) {
        ResourceBundle genFwrkTypesData = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        
        if(args.length < (2)){
            console.postResult(genFwrkTypesData.getString("ERROR"));
            return;
        }
        List<NameObj> entries = new ArrayList<NameObj>();
        
        String at_str = "";
        // Arguments after the command name are joined with no separator, so "at !TS? 00001" sends
        // "AT|!TS?00001\r\n".
        for(int i=1; i < args.length; i++){
             at_str+=(args[i]);
        }

        Command cmd = new Command(systemID, "CMD_DATA", entries);
        DataBunch db = new DataBunch();

        entries.add(new NameObj("AT Command",db));
        db.addDataEntry(new DataEntry("/db/System/at_cmd", "AT|"+at_str+"\r\n"));
        
        (new Thread(new ConsoleCommandThread(cmd, this), "AT Command Thread")).start();
        // Setting the flag after start() loses nothing: the worker's synchronized
        // notifyCommandComplete cannot run until wait() releases the monitor, and the loop guards
        // against spurious wakeups.
        wait = true;
        while(wait){
            try {
                wait();
            } catch (InterruptedException ex) {
            	ex.printStackTrace();
            }
        }
        // The reply is read back from the same DataBunch entry the request wrote, now holding the
        // returned value.
        DataBunch ret = (DataBunch)cmd.getOutputByName("AT Command").getObject();
        DataEntry de = ret.findMatchingDataEntry(new DataEntry("/db/System/at_cmd"));
        if(de.getValue() != null){
            console.postResult("AT|"+at_str + " = " + de.getValue());
        }
        else
            console.postResult("AT|"+at_str + " " + genFwrkTypesData.getString("ERROR"));

    }

    
    public String commandHelp() {
        return "at [at String eg. !TS?00001]";
    }



     /**
     * This notifies the AT command that its request has completed.
     * @param cmd
     */
    public synchronized void notifyCommandComplete(Command cmd) {
        wait = false;
        notifyAll();
    }

     public String getName() {
        return name;
    }

     
    public void tabPressed(String doc, int index) {
       
    }



}
