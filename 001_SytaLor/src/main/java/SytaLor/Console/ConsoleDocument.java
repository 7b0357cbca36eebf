/*
 * Turns a plain text document into a console line editor: the last line holds the prompt
 * "WelvoTor> " followed by the user's input, and everything before it is read-only output. The
 * insertString and remove overrides clamp edits to the input, which starts at
 * getStartOffUserDataIndex. Enter hands the input to the listener and records it in history, Tab
 * drives completion, and handleArrow recalls history. Internal edits call the super methods
 * directly to skip the clamping and the completion bookkeeping.
 */
package SytaLor.Console;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class ConsoleDocument extends PlainDocument {

    private ConsoleDocumentListener listener;
    /**
     * Entered commands, newest first; a command already present is not added again.
     */
    private Vector<String> history;
    private static final String STARTSTRING = "WelvoTor> ";
    /**
     * Position in tabs, the candidate list from listener.getTab; while tabs is null, the next Tab
     * fetches a fresh list.
     */
    private int tabIndex;
    /**
     * Index of the next history entry UP will show.
     */
    private int historyIndex;
    /**
     * Set while the editor removes input itself, so remove keeps the current completion cycle.
     */
    private boolean ignoreDeleteUpdate;
    /**
     * Counter passed to notifyTab; it rises on each argument Tab and is reset by typing or
     * deletion.
     */
    private int moduleTabIndex;
    /**
     * Input as last changed by typing or deletion; text inserted through super.insertString
     * doesn't update it.
     */
    private String typedText;
    /**
     * Set while replaceText clears the input, so remove leaves typedText and moduleTabIndex alone.
     */
    private boolean noUpdateText;
    ArrayList<String> tabs;
    
    public ConsoleDocument(ConsoleDocumentListener cdl){
        try{
            listener = cdl;
            history = new Vector<String>();
            
            super.insertString(0, STARTSTRING, null);
            tabIndex = 0;
        }
        catch(BadLocationException e){
            Logger.getLogger(ConsoleDocument.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Inserts at the input start, which is the document end while the text ends in a newline; a
     * missing trailing newline is added so the next output starts on a new line.
     */
    public void post(String result){
        try {
            
            
            if(result.endsWith("\n"))
                super.insertString(getStartOffUserDataIndex(), result,null);
            else super.insertString(getStartOffUserDataIndex(), result +  '\n',null);
        } catch (BadLocationException ex) {
            Logger.getLogger(ConsoleDocument.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Goes through super, so the read-only clamp doesn't apply and the prompt is removed too.
     */
    public void clear(){
        try {
            super.remove(0, getLength());
        } catch (BadLocationException ex) {
            Logger.getLogger(ConsoleDocument.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * The input start is the length if the text ends in a newline. Otherwise it is the lengths of
     * all earlier lines plus their newlines, plus the prompt length when the last line starts with
     * it; for "ok\nWelvoTor> ls" that is 3 + 10 = 13.
     */
    private int getStartOffUserDataIndex()
    {
        try {
            int offset = 0;
            if(this.getText(0, getLength()).endsWith("\n"))
                return getLength();
            String docString[] = this.getText(0,getLength()).split("\n");
            for(int i = 0; i< docString.length-1;i++){
                offset += docString[i].length()+1;
            }
            if(docString[docString.length-1].startsWith(STARTSTRING)){
                offset += STARTSTRING.length();
            }
            return offset;
        } catch (BadLocationException ex) {
            Logger.getLogger(ConsoleDocument.class.getName()).log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * The text after the first "> " of the last line is removed with noUpdateText set, and command
     * goes in through super, so typing state and the completion cycle are left as they were.
     */
    public void replaceText(String command) {
        try {
            
            String cmd = this.getText(0, getLength()); //get all the text in the document
            String cmds[] = cmd.split("\n");
            String tmp[] = cmds[cmds.length-1].split("> ");
            noUpdateText = true;
            remove(getStartOffUserDataIndex(), tmp[1].length());
            noUpdateText = false;
            super.insertString(getStartOffUserDataIndex(), command,null);
        } catch (BadLocationException ex) {
             Logger.getLogger(ConsoleDocument.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    public void handleArrow(String dir) {
        try {
            if(dir.equals("UP")){

                String cmd = this.getText(0, getLength());
                String cmds[] = cmd.split("\n");
                String tmp[] = cmds[cmds.length-1].split("> ");
                if(history.size() > 0){
                    if(tmp.length == 2){
                        ignoreDeleteUpdate = true;
                        remove(getStartOffUserDataIndex(), tmp[1].length());
                        ignoreDeleteUpdate = false;
                    }
                    if(historyIndex < 0)
                        historyIndex = 0;
                    // History is newest first and the index wraps: with [b, a], UP shows b, then
                    // a, then b again.
                    super.insertString(getStartOffUserDataIndex(), history.get(historyIndex%history.size()),null);
                    listener.updateCaret();
                    historyIndex++;
                }
                return;
            }
                
            if(dir.equals("DOWN")){

                String cmd = this.getText(0, getLength());
                String cmds[] = cmd.split("\n");
                String tmp[] = cmds[cmds.length-1].split("> ");
                
                if(history.size() > 0){
                    
                    if(tmp.length == 2){
                        ignoreDeleteUpdate = true;
                        remove(getStartOffUserDataIndex(), tmp[1].length());
                        ignoreDeleteUpdate = false;
                    }
                    // Right after an UP that showed history[0], DOWN shows history[0] again; one
                    // more DOWN goes below zero and leaves the input empty, and UP then restarts
                    // at 0.
                    historyIndex--;
                    if(historyIndex >= 0){
                        super.insertString(getStartOffUserDataIndex(), history.get(historyIndex%history.size()),null);
                        listener.updateCaret();
                        historyIndex = historyIndex % history.size();
                    }
                    else{
                        super.insertString(getStartOffUserDataIndex(), "" ,null);
                        listener.updateCaret();
                    }    
                }
                return;
            }
            if(dir.equals("RIGHT")){
                return;
            }
            // LEFT and CLICK pull the caret back to the input start when it lies in earlier
            // output.
            if(dir.equals("LEFT")){
                int userDataStart = this.getStartOffUserDataIndex();
                if(listener.getCaretPosition() < userDataStart){
                    listener.setCaretPosition(userDataStart);
                }
                    return;
                }
            if(dir.equals("CLICK")){
                int userDataStart = this.getStartOffUserDataIndex();
                if(listener.getCaretPosition() < userDataStart){
                    listener.setCaretPosition(userDataStart);
                }
                return;

            }
            

            
        } catch (BadLocationException ex) {
           Logger.getLogger(ConsoleDocument.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return;


}
    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

        
        try {
            String s = "";
            boolean beep = false;
            String cmd = this.getText(0, getLength()); //get all the text in the document
            String cmds[] = cmd.split("\n");
            String tmp[] = cmds[cmds.length-1].split("> ");
            
            // Any insertion inside earlier output is moved to the input start.
            if(offs < getStartOffUserDataIndex()){
                offs = getStartOffUserDataIndex();
            }
            if(str.equals(">"))
                    beep = true;
            else if(str.equals("\n")){
                    
                    // Enter appends at the end wherever the caret is and reports non-empty input
                    // before the new prompt is added, so output the listener posts during
                    // notifyEnter lands above the prompt.
                    super.insertString(this.getLength(), str,a);
                    if(tmp.length > 1){
                        listener.updateCaret();
                        if(!history.contains(tmp[1])){
                            history.add(0, tmp[1]);
                        }
                        listener.notifyEnter(tmp[1]);
                    }

                    historyIndex = 0;
                    super.insertString(getStartOffUserDataIndex(), STARTSTRING,a);
                    typedText = "";
                    return;
                }
            else if(str.equals("\t")){
                    // Once the input has a space after the command name, Tab goes to the listener
                    // with the typed text and a per-press counter, and listener exceptions are
                    // ignored. split drops trailing blanks, so "cmd " alone is caught by the
                    // endsWith test.
                    if(tmp.length == 2){
                        String tmp1[] = tmp[1].split(" ");
                        if(tmp[1].endsWith(" ")|| (tmp1.length > 1)){
                            try{
                            listener.notifyTab(typedText, moduleTabIndex++);
                            }
                            catch(Exception e){

                            }
                            return;
                        }
                    }
                    // The first Tab on a bare name fetches candidates for it; later Tabs step
                    // through them, and the input is replaced by the current one.
                    if(tabs == null)
                        tabs = listener.getTab(tmp.length == 1 ? "" : tmp[1]);
                    else{
                        tabIndex++;
                        tabIndex = tabIndex % tabs.size();
                    }
                    if(tabs != null){
                        if(tmp.length == 2){
                            ignoreDeleteUpdate = true;
                            remove(getStartOffUserDataIndex(), tmp[1].length());
                            ignoreDeleteUpdate = false;
                        }
                        super.insertString(getStartOffUserDataIndex(), tabs.get(tabIndex),a);
                        
                    }
                    return;

                }
            if(beep){
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Ordinary text ends any history or completion cycle, then typedText is refreshed from the
        // last line.
        moduleTabIndex = 0;
        historyIndex = 0;
        tabIndex = 0;
        tabs = null;
        super.insertString(offs, str,a);
        String cmd = this.getText(0, getLength()); //get all the text in the document
        String cmds[] = cmd.split("\n");
        String tmp[] = cmds[cmds.length-1].split("> ");
        try{
            typedText = tmp[1];
        }
        catch(Exception e){
            typedText = "";
        }

        
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        // Deletions reaching into earlier output are cut to their input part: with input starting
        // at 13, remove(10, 5) deletes 2 characters from 13.
        int userDataStart = this.getStartOffUserDataIndex();
        
        if(userDataStart > offs){
            len -= (userDataStart - offs);
            if(len > 0){
                super.remove(getStartOffUserDataIndex(), len);
            }
        }
        else{
            // A user deletion restarts name completion unless the editor itself is clearing input.
            if(!ignoreDeleteUpdate){
                tabIndex = 0;
                tabs = null;
            }
            super.remove(offs, len);
        }
        if(!noUpdateText){
            String cmd = this.getText(0, getLength()); //get all the text in the document
            String cmds[] = cmd.split("\n");
            String tmp[] = cmds[cmds.length-1].split("> ");
            moduleTabIndex = 0;
            try{
                typedText = tmp[1];
                }
            catch(Exception e){
                typedText = "";
            }

        }
    }

    private boolean isArrowKey(String str)
    {
        return false;
    }

}
