package ValmeRa.ConfigurationFileMgr.Interf;

import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import ValmeRa.TSAccessController.Implem.TSProperties;

import java.util.List;
import java.util.Observer;

public interface ConfigurationFileMgr_IF
{
    // Initialize Configuration File Manager
    void initialize();
    // Activate Configuration File Manager
    void activate();
    // Discover all projects in the given location
    void startAutodiscovery(String systemPath);
    // Explicitly discover the project in the given location
    Integer explicitDiscovery(String systemPath);
    // Get all discovered projects
    void getDiscoveredSystems(List<Integer> systemID);
    // Get Properties of a particular project
    TSProperties getSystemProperties(Integer systemID);
    // Remove a particular project
    void removeSystem(Integer systemID);
    // Convert the given project to an internal representation
    boolean convertFile(Integer systemID);
    // Connect to the given project
    boolean connectSystem(Integer systemID);
    // Disconnect from the given project
    void disconnectSystem(Integer systemID);
    // Add a observer
    void addConfigurationFileEventObserver(Observer obs);
    // Remove a observer
    void removeConfigurationFileEventObserver(Observer obs);
    // Execute a command on the given project
    public void executeCommand(Integer id, Command cmd);
    // Reload a particular project
    void systemReload(Integer id, NameObjList param);
    // Call the commit command on all projects that support commit
    void commitAllConfig(Integer id) throws Exception;
    // Upload a file to the given project
    void uploadFile(Integer id, Command cmd);
    // Download a file from the given project
    void downloadFile(Integer id, Command cmd);
    // Shutdown all projects before exiting
    void shutdown();
}
