/*
 * Callbacks the console document uses: Enter and Tab events, completion candidates for a bare
 * command name, and caret position queries and moves.
 */
package SytaLor.Console;

import java.util.ArrayList;

public interface  ConsoleDocumentListener {
    public void notifyEnter(String command);
    public void notifyTab(String command, int index);
    public ArrayList<String> getTab(String command);
    public void appendText(String text);
    public void updateCaret();
    public int getSavedCaretPosition();
    public int getCaretPosition();
    public void setCaretPosition(int position);
}
