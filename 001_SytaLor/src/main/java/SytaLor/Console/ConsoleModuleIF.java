/*
 * What commands call: postResult shows output, modifyParameter rewrites the input line.
 */
package SytaLor.Console;

public interface  ConsoleModuleIF {

    public void lockConsole();
    public void releaseConsole();
    public void postResult(String s);
    public void modifyParameter(String s);
}
