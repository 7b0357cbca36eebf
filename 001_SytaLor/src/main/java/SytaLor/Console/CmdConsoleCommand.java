/*
 * Reads and sets system database values from the console and browses their schema. At construction
 * the schema tree is loaded from a classpath XML file with XStream and kept in rootElemInfoObj,
 * which the help output, "?" lookups and Tab completion all walk. Reading or setting a value
 * builds a Command holding one DataEntry and runs it on a ConsoleCommandThread. It then blocks on
 * this object's monitor until notifyCommandComplete clears the wait flag, and posts the entry
 * returned under the same URL.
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

public class CmdConsoleCommand implements RegisteredConsoleCommand, ConsoleCommandComplete {
    private ConsoleModuleIF console;
    private Integer systemID;
    private boolean wait;
    public static final String name = "cmd";
    private ElemInfo rootElemInfoObj;

    /**
     * Prints the schema subtree at a URL. The leading slash is dropped and the first segment is
     * not checked; each later segment picks the child with that name, ignoring any "[...]" suffix,
     * so "/db/System[2]/x" descends to System then x. A single segment prints everything under the
     * root.
     */
    private void handleDBLookup(String url){
        
        if(url.startsWith("/")){
            url = url.substring(1, url.length());
        }
        String urlArray[] = url.split("/");
        if(urlArray.length == 1){
            this.resursivePrintTree(rootElemInfoObj, "");
            return;
        }
        ElemInfo tmp = rootElemInfoObj;
        for(int i=1; i < urlArray.length; i++){
            boolean found = false;
            String temp[] = urlArray[i].split("\\[");
            for(ElemInfo ei : tmp.getElChildren()){
                if(ei.getDbName().equals(temp[0])){
                    found = true;
                    tmp = ei;
                    break;
                }
            }
            if(!found){
                console.postResult("Invalid Schema Path\n");
                return;
            }
        }
        this.resursivePrintTree(tmp, "");
    }

    /**
     * Deserializes the schema tree from /TsFiles/Schema/dbxstream.xml with the DOM driver; the
     * result replaces the placeholder root.
     */
    private void initParser(){
        rootElemInfoObj = new ElemInfo("root");
        XStream xstream = new XStream(new DomDriver());
        InputStreamReader isr = new InputStreamReader(this.getClass().getResourceAsStream("/TsFiles/Schema/dbxstream.xml"));
        rootElemInfoObj = (ElemInfo) xstream.fromXML(isr);
    }
    
    public CmdConsoleCommand(ConsoleModuleIF cm, Integer systemID){
        this.console = cm;
        this.systemID = systemID;
        initParser();
    }

    public synchronized void notifyCommandEntered(String[] args) {
        ResourceBundle genFwrkTypesData = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        if(args.length < (2)){
            console.postResult(genFwrkTypesData.getString("ERROR"));
            return;
        }
        // "cmd ?" prints usage and the whole schema; "cmd <url> ?" prints only the subtree at that
        // URL and sends nothing.
        if(args[1].equals("?")){
            console.postResult("Cmd Data In the Database\nUsage: " + commandHelp());
            printTree();
            return;
        }
        else if((args.length >= 3) && (args[2].equals("?"))){
            handleDBLookup(args[1]);
            return;
        }
        
        List<NameObj> entries = new ArrayList<NameObj>();
        Command cmd = new Command(systemID, "CMD_DATA", entries);
        DataBunch db = new DataBunch();

        entries.add(new NameObj("Set Console Command",db));
        // Words after the URL are rejoined with single spaces, so "cmd /db/a/b on 1" sets /db/a/b
        // to "on 1"; with only a URL the entry is sent with no value and the returned value is
        // shown.
        if(args.length > 2){
            String url = "";
            for(int i=2; i < args.length; i++){
                if(url.length() == 0)
                    url+=(args[i]);
                else{
                    url+=(" " + args[i]);
                }
            }
            db.addDataEntry(new DataEntry(args[1], url));
        }
        else if(args.length == 2){
            db.addDataEntry(new DataEntry(args[1]));
        }
        else return;
    
        (new Thread(new ConsoleCommandThread(cmd, this), "Console Command")).start();
        
        // The worker cannot enter the synchronized notifyCommandComplete until wait() releases the
        // monitor, so setting the flag after start() loses no notification.
        wait = true;
        while(wait){
            try {
                wait();
            } catch (InterruptedException ex) {
            	ex.printStackTrace();
            }
        }
        
        DataBunch ret = (DataBunch)cmd.getOutputByName("Set Console Command").getObject();
        // The reply entry is matched by the requested URL; a missing entry or value posts ERROR.
        DataEntry de = ret.findMatchingDataEntry(new DataEntry(args[1]));
        if(de != null && de.getValue() != null){
            console.postResult(de.toString() + " = " + de.getValue());
        }
        else 
            console.postResult(genFwrkTypesData.getString("ERROR"));
    }
    
    public String commandHelp() {
        return "cmd [System URL] [Value]";
    }



    /**
     * This notifies the cmd console command that the command completed, and that we can proceed.
     * @param cmd
     */
    public synchronized void notifyCommandComplete(Command cmd) {
        wait = false;
        notifyAll();
        
    }
      public String getName() {
        return name;
    }
   
    /**
     * Completes a schema path in the input line doc and hands the rewritten line to
     * modifyParameter. index comes from the document's Tab counter, so taking it modulo the number
     * of candidates cycles through the matches on repeated presses.
     */
    public void tabPressed(String doc, int index) {

        String[] args = doc.split(" ");
        // With only "cmd" typed, proposes the root path.
        if(args.length  == 1){
            console.modifyParameter(args[0]+ " /"+rootElemInfoObj.getDbName());
        }
        else if((args.length == 2)){
            String url = args[1];
            // The leading slash is removed before splitting; "/" and "/d" are completed straight
            // to "cmd /db".
            if(args[1].startsWith("/db")){
                url = args[1].substring(1,args[1].length());
            }
            else if(args[1].equals("/d")){
                console.modifyParameter("cmd /db");
                return;
            }
            else if(args[1].equals("/")){
                console.modifyParameter("cmd /db");
                return;
            }

            String[] tmpArr = url.split("/");

            ElemInfo tmp = rootElemInfoObj;
            int j = 0;
            String retUrl = args[0] + " ";
           // Walks segments from the root. For example, with the root named db and index 0, "cmd
           // /db/Sy" splits to [db, Sy]. db matches the root, and since Sy is last and the line
           // doesn't end in "/", the first child starting with Sy is appended, giving "cmd
           // /db/System" if such a child exists.
           for(String s : tmpArr){

                String temp[] = s.split("\\[");
                if(temp[0].equals(tmp.getDbName())){
                    retUrl+="/" +s;
                    // The last segment names the current node exactly, so one of its children is
                    // appended.
                    if(j == tmpArr.length-1){
                        if(tmp.getElChildren().size() > 0){
                            retUrl+= "/" + tmp.getElChildren().get(index % tmp.getElChildren().size()).getDbName();
                            break;
                        }
                    }
                    else if(tmp.getDbName().equals(temp[0])){

                        String temp1[] = tmpArr[j+1].split("\\[");
                        ArrayList<ElemInfo> ei = new ArrayList<ElemInfo>();
                        for(ElemInfo el : tmp.getElChildren()){
                            if(el.getDbName().startsWith(temp1[0])){
                                ei.add(el);
                            }
                        }
                        
                        // A trailing "/" skips this early stop: for "cmd /db/System/", this pass
                        // descends into System and the next one appends one of its children.
                        if(j + 1 == tmpArr.length-1){
                            if(!doc.endsWith("/")){
                                retUrl += "/" + ei.get(index % ei.size()).getDbName();
                                break;
                            }
                        }
                        tmp = ei.get(index % ei.size());

                    }
                    else{

                        ArrayList<ElemInfo> ei = new ArrayList<ElemInfo>();
                        for(ElemInfo el : tmp.getElChildren()){
                            if(el.getDbName().equals(temp[0])){
                                ei.add(el);
                            }
                        }
                        tmp = ei.get(index % ei.size());
                    }                    
                }
                else{
                    // A last segment that doesn't name the current node is taken as a prefix of
                    // one of its children.
                    if(j == tmpArr.length-1){
                        ArrayList<String> ei = new ArrayList<String>();
                        for(ElemInfo el : tmp.getElChildren()){
                            if(el.getDbName().startsWith(s)){
                                ei.add(el.getDbName());
                            }
                        }
                        retUrl += "/" + ei.get(index % ei.size());
                    }
                }
                j++;
            }
            console.modifyParameter(retUrl);
            return;
        }
    }
   
    private void printTree(){
        ElemInfo tmp = rootElemInfoObj;
        console.postResult("<"+tmp.getDbName()+">\n");
        resursivePrintTree(tmp, " ");
        console.postResult("<\\"+tmp.getDbName()+">\n");
    }

    /**
     * Leaves print as an open/close pair on one line; inner nodes print an open tag, their
     * attributes, their children one space deeper, then a close tag.
     */
    private void resursivePrintTree(ElemInfo ei, String s){
        
        for(ElemInfo el : ei.getElChildren()){
            if(el.getElChildren().size() == 0)
                console.postResult(s+ "<" +el.getDbName()+">" + "<\\" + el.getDbName() + ">\n");

            else{
                console.postResult(s +"<"+el.getDbName()+">\n");
                for(AttrInfo ai : el.getAttrInfo()){
                    console.postResult(s + " " +ai);
                }
                resursivePrintTree(el, s + " ");
                console.postResult(s +"<\\"+el.getDbName()+">\n");
            }
        }
        

    }
}
