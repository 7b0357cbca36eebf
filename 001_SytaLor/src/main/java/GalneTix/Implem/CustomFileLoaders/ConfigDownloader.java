/*
 * Asks a system's access controller to download its configuration to a local path. getFile opens
 * the local file for writing and logs "Open File". It then sends a download command whose single
 * argument, named by the CONFIG handle, holds the local path string instead of a stream.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigDownloader extends FileDownloader
{

    public ConfigDownloader(Integer _systemId, String _filename, FileLoaderProgressIndication _fper) throws Exception
    {
        
        super(_systemId, _filename, _fper);

    }

    @Override
    public void getFile()
    {

        // Exceptions from building or sending the command are only logged and never rethrown, so
        // doFile returns normally and FileLoader.run raises no failure event for them.
        try
        {
            try
            {
                open();
            }
            catch (IOException ex)
            {
                // the transfer below opens the file too: it fails there and reports it (EVENT_FILE_LOAD_ERROR)
                Logger.getLogger(ConfigDownloader.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (progress!=null)
            {

              progress.postLogEvent("Open File");

            }
            
            ArrayList<NameObj> cmdArgs = new ArrayList<NameObj>();
            cmdArgs.add(new NameObj(config, getLoadPath()));
        
            Command cmd = new Command(systemID, "TFL File ", cmdArgs);
            
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            fw.getTSAccessController_IF().downloadFile(systemID, cmd);

        }
        catch (Exception ex)
        {
            Logger.getLogger(ConfigDownloader.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
}
