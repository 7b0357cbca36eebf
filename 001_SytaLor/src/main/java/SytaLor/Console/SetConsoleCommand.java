/*
 * Implements the console command that writes a value into the system's database and browses the
 * database schema. At construction, a schema tree of ElemInfo nodes is read from an XStream XML
 * resource; that tree serves the help output (printTree, handleDBLookup) and tab completion. A set
 * request becomes a SET_DATA Command run on a ConsoleCommandThread. notifyCommandEntered waits on
 * the object's monitor until notifyCommandComplete clears the wait flag, then reports the value
 * the command returned.
 */
package SytaLor.Console;

import ObteTo.BasicDataTypes.AttrInfo;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * 
 *
 * This is the console plugin command for setting parameters on the TeleSpectrum.
 */
public class SetConsoleCommand
    implements RegisteredConsoleCommand, ConsoleCommandComplete
{
    private ConsoleModuleIF console;
    private Integer systemID;
    /**
     * True while a SET_DATA command is running; cleared by notifyCommandComplete.
     */
    private boolean wait;
    public static final String name = "set";

    // Database stuff
    private ElemInfo rootElemInfoObj;
    
    /**
     * Prints the schema subtree at a slash-separated path. The leading slash is dropped, and the
     * first segment is taken as the root without being compared. Each later segment is matched, by
     * the name before any '[', against the current element's children. For example, "/db/a[2]/b"
     * walks from the root to child a, then to its child b; the [2] is ignored. A bare "/" leaves
     * one empty token and prints the whole tree.
     */
    private void handleDBLookup(String command) {
        if (command.startsWith("/")) {
            command = command.substring(1, command.length());
        }
        String[] commandTokens = command.split("/");
        if (commandTokens.length == 1) {
            //special case for root /
            resursivePrintTree(rootElemInfoObj, "");
        } else {
            ElemInfo currentElement = rootElemInfoObj;
            for (int i = 1; i < commandTokens.length; i++) {
                String currToken = commandTokens[i];
                boolean foundit = false;
                String[] tokenSplit = currToken.split("\\[");
                for (ElemInfo eleminfo : currentElement.getElChildren()) {
                    if (eleminfo.getDbName().equals(tokenSplit[0])) {
                        currentElement = eleminfo;
                        foundit = true;
                        break;
                    }
                }
                // An unknown segment stops the walk with an error message, and no subtree is
                // printed.
                if (!foundit) {
                    console.postResult("Invalid Schema Path\n");
                    return;
                }
            }
            resursivePrintTree(currentElement, "");
            return;
        }//else
    }//handleDBLookup

    /**
     * The schema tree replaces the placeholder root; tabPressed and the print methods all read
     * rootElemInfoObj.
     */
    private void initParser() {
        rootElemInfoObj = new ElemInfo("root");
        XStream xstream = new XStream(new DomDriver());
        InputStreamReader myReader = new InputStreamReader(getClass()
                .getResourceAsStream("/TsFiles/Schema/dbxstream.xml"));
        rootElemInfoObj = (ElemInfo) xstream.fromXML(myReader);
    }//initParser

    public SetConsoleCommand(ConsoleModuleIF console, Integer systemID){
        this.console = console;
        this.systemID = systemID;
        initParser();
    }

    public synchronized void notifyCommandEntered(String[] args) {      
        ResourceBundle messages = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        // Three forms are handled before any write: fewer than two words is an error, "set ?"
        // prints usage and the full schema, and "set path ?" prints that path's subtree.
        if (args.length < 2) {
            console.postResult(messages.getString("ERROR"));
            return;
        } else if (args[1].equals("?")) {
            console.postResult("Set Data In the Database\nUsage: " + commandHelp());
            printTree();
            return;
        } else if (args.length >=3){
            if(args[2].equals("?")){
                handleDBLookup(args[1]);
                return;
            }
        }
        
        List nameObjArray = new ArrayList();
        
        //create a command
        Command command = new Command(systemID, "SET_DATA", nameObjArray);
        
        //add data bunch and data entry
        DataBunch db = new DataBunch();
        // The name given to the NameObj is also the key used to read the result back from the
        // command's output once it finishes.
        nameObjArray.add(new NameObj("Set Console Command", db));

        String value = "";
        // With no value words, an empty value is sent; otherwise the words after the path are
        // rejoined with single spaces, so "set /db/x a b" sends "a b".
        if(args.length == 2){
            db.addDataEntry(new DataEntry(args[1], value));
        }
        else { // combine all the values from set
            for (int i = 2; i < args.length; i++) {
                if (value.length() > 0) {
                    value = value + " ";
                }
                value = value + args[i];
            }
            db.addDataEntry(new DataEntry(args[1], value));
        }
        // The command runs on its own thread, with this object as its completion listener.
        Thread DataExtractThread = new Thread(new ConsoleCommandThread(command, this), "Set Console Command");
        DataExtractThread.start();
        
        // Setting the flag after start is still in time: notifyCommandComplete is synchronized and
        // cannot run until wait() releases the monitor this method holds.
        wait = true;

        while(wait){
            try{
                wait();
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }
        // The result entry is looked up by the path. The posted line shows its returned value
        // beside the value that was sent, or the error text if no value came back.
        DataEntry de = new DataEntry(args[1]);
        db = (DataBunch)command.getOutputByName("Set Console Command").getObject();
        de = db.findMatchingDataEntry(de);
        if(de.getValue() != null)
            console.postResult(de.toString() + " = " + value + " : "+ de.getValue());
        else 
            console.postResult(de.toString() + " " +messages.getString("ERROR"));  
    }

    public String commandHelp(){
        return "set [System URL] [Value]";
    }
    public synchronized void notifyCommandComplete(Command c){
        wait = false;
        notifyAll();
    }
    public String getName(){return name;}
    /**
     * Completes the input line on Tab. count chooses which candidate to show, taken modulo the
     * number of matches, so repeated presses cycle through them. A lone "set" gets the root name
     * appended, and "set /" and "set /d" become "set /db". Otherwise the path is walked segment by
     * segment from the root. Example: root db with children abc and abd, input "set /db/ab", count
     * 1. db matches the root, and the next segment ab matches both children. It is the last
     * segment and the input does not end in "/", so abd (index 1 % 2) is chosen, giving "set
     * /db/abd".
     */
    public void tabPressed(String Current,int count)
    {
        String CmdParts[] = Current.split(" ");
        String Completed = "";
        //Simple, CurrentCommand to search for starts with
        if(CmdParts.length == 1)
            console.modifyParameter(CmdParts[0] + " /" + rootElemInfoObj.getDbName());
        else if(CmdParts.length == 2)
        {
            if(CmdParts[1].startsWith("/db"))
            {
                CmdParts[1] = CmdParts[1].substring(1, CmdParts[1].length());
            }
            else if(CmdParts[1].equals("/d"))
            {
                console.modifyParameter("set /db");
                return;
            }
            else if(CmdParts[1].equals("/"))
            {
                console.modifyParameter("set /db");
                return;
            }
            String command = CmdParts[1];
            String[] commandTokens = command.split("/");
            //The current element we're working on
            ElemInfo currentElement = rootElemInfoObj;
            int i = 0;
            Completed = CmdParts[0] + " ";
            //Loop through the command
            for(String currToken : commandTokens)
            {
                String[] tokenSplit = currToken.split("\\[");

                if(tokenSplit[0].equals(currentElement.getDbName()))
                {
                    //Add the name.
                    Completed += ("/" + currToken);
                    //Check for last element
                    if(i == (commandTokens.length-1))
                    {
                        //Print any matching elements if subtree is larger than 0
                        if(currentElement.getElChildren().size() > 0)
                            Completed += "/" + currentElement.getElChildren().get(count%(currentElement.getElChildren().size())).getDbName();
                        //Nothing more to do. all done
                        break;
                    }
                    if(currentElement.getDbName().equals(tokenSplit[0]))
                    {
                        //All matching elements, if equal to current then switch to that
                        String nextElem[] = commandTokens[i+1].split("\\[");
                        ArrayList<ElemInfo> foundList = new ArrayList<ElemInfo>();
                        for (ElemInfo eleminfo : currentElement.getElChildren()) 
                        {
                            if(eleminfo.getDbName().startsWith(nextElem[0]))
                                foundList.add(eleminfo);
                        }
                        // If the next segment is the last one and the input has no trailing slash,
                        // the chosen match completes the line; otherwise the walk descends into
                        // it.
                        if((i+1) == (commandTokens.length-1))
                        {
                            if(!Current.endsWith("/"))
                            {
                                Completed += "/" + foundList.get(count%(foundList.size())).getDbName();
                                break;
                            }
                            else
                                currentElement = foundList.get(count%(foundList.size()));
                        }
                        else
                            currentElement = foundList.get(count%(foundList.size()));
                    }
                    else
                    {
                        ArrayList<ElemInfo> foundList = new ArrayList<ElemInfo>();
                        for (ElemInfo eleminfo : currentElement.getElChildren()) 
                        {
                            if(eleminfo.getDbName().equals(tokenSplit[0]))
                                foundList.add(eleminfo);
                        }
                        currentElement = foundList.get(count%(foundList.size()));
                    }
                }
                //A partial once again
                else
                {
                    // A segment that is not a full element name is completed only when it is last,
                    // from the current element's children whose names start with it.
                    if(i==(commandTokens.length-1))
                    {
                        //Partial, gather up all the matched elements
                        ArrayList<String> commands = new ArrayList<String>();

                        for (ElemInfo eleminfo : currentElement.getElChildren()) 
                        {
                            if(eleminfo.getDbName().startsWith(currToken))
                            {
                                commands.add(eleminfo.getDbName());
                            }
                        }
                        Completed += ("/" + commands.get(count%commands.size()));
                    }
                }
                i++;
            }
            // The rebuilt line, starting with the command word, replaces the console input.
            console.modifyParameter(Completed);
        }
    }
    
    private void printTree(){
        ElemInfo currEntry = rootElemInfoObj;
        console.postResult("<" + currEntry.getDbName()+ ">\n");
        resursivePrintTree(currEntry, " ");
        console.postResult("<\\" + currEntry.getDbName() + ">\n");
    }
    
    /**
     * Writes one line per element, indenting by one more space per level. Leaves are printed as an
     * opening and closing tag on one line. Elements with children get their attributes listed,
     * then their children, then a closing line.
     */
    private void resursivePrintTree(ElemInfo parent, String backupValue){
        for(ElemInfo child : parent.getElChildren()){
            if(child.getElChildren().size() == 0){
                console.postResult(backupValue + "<" + child.getDbName() + ">" + "<\\" + child.getDbName() + ">\n");
            }else{
                console.postResult(backupValue + "<" + child.getDbName() + ">\n");
                for(AttrInfo att : child.getAttrInfo()){
                    console.postResult(backupValue + " " + att);
                }
                resursivePrintTree(child, backupValue + " ");
                console.postResult(backupValue + "<\\" + child.getDbName() + ">\n");
            }
        }//for
    }//resursivePrintTree
}//SetConsoleCommand
