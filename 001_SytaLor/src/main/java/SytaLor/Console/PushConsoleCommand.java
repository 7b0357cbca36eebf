/*
 * Uploads a file to the system identified by systemID from a console command, and holds the
 * console until the upload reports back. notifyCommandEntered uses the second argument to pick an
 * upload method on the GalneTix interface and passes itself as the progress listener. It then
 * waits on its own monitor. notifyComplete or notifyFail, called through that listener, set
 * doneJob and wake it. On failure, the upload's error text is posted to the console.
 */
package SytaLor.Console;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 *
 * This class is used to transfer files using the console
 * 
*/
public class PushConsoleCommand
    implements RegisteredConsoleCommand, FileLoaderProgressIndication
{
    private ConsoleModuleIF console;
    private Integer systemID;
    private boolean firstPost;
    /**
     * Set by notifyComplete or notifyFail; the wait loop in notifyCommandEntered runs while it is
     * false.
     */
    private boolean doneJob;
    public static final String name = "push";

    public PushConsoleCommand(ConsoleModuleIF console, Integer systemID){
        this.console = console;
        this.systemID = systemID;
        firstPost = false;
        doneJob = false;

    }

    public synchronized void notifyCommandEntered(String[] args) {
        ResourceBundle messages = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // At least three words are needed: args[1] selects the upload kind and args[2] is the path
        // handed to the upload; args[0] is not read here.
        if (args.length < 3){
            console.postResult(messages.getString("ERROR"));
            return;
        }
        if (args[1].compareToIgnoreCase("TFL") == 0){
            EvnoVel_2.getFwImplObj().getGalneTix_IF()
                    .uploadTFL(systemID, args[2], this);
        } else if(args[1].compareToIgnoreCase("MOH") == 0){
            EvnoVel_2.getFwImplObj().getGalneTix_IF()
                    .uploadMusicOnHold(systemID, args[2], this);
        } else if (args[1].length() > 2 && args[1].substring(0, 2).compareToIgnoreCase("AA") == 0){
            int loc;
            String sub = args[1].substring(2, args[1].length());
            loc = sub.charAt(0) - '0';
            EvnoVel_2.getFwImplObj().getGalneTix_IF()
                    .uploadAutoAttendant(systemID, args[2], loc, this);
        }else{
            console.postResult(messages.getString("ERROR"));
            return;
        }
        // wait() releases the monitor, which lets the synchronized notifyComplete or notifyFail
        // run on the upload's thread; the loop re-checks doneJob after every wake-up.
        while (!doneJob){
            try {
                wait();
            } catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Provides a callback for progress on the uploaded
     */
    public void ProgressUpdate(long numerator, long denominator, String Message){
    }

    public synchronized void notifyComplete(){
        doneJob = true;
        notifyAll();
    }

    public synchronized void notifyFail(String Error){
        console.postResult(Error);
        doneJob = true;
        notifyAll();
    }

    public String commandHelp(){
        return "push [ts path] [local path]";
    }
    /**
     * Posts Done when a file finishes, separately from notifyComplete, which ends the wait.
     */
    public void notifyFileComplete(){
        console.postResult("Done");
        firstPost = false;
    }
    public void notifyWorkQueue(ArrayList<String> workqueue){};
    public void notifyWorkItem(String workitem){};
    public void postLogEvent(String Event){};
    public String getName(){return name;}
    public boolean checkRead(){return true;}
    public void tabPressed(String Current,int count){}

}
