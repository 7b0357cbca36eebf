/*
 * Logs localized messages by key, with optional format arguments, as plain output or as error
 * output.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

interface ILogger {
    public void append(String key, Object[] args);
    public void append(String key);
    public void error(String key, Object[] args); 
    public void error(String key);
}
