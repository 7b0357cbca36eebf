/*
 * Opens the configuration file, posts a log message and closes it again; loadFile sends nothing to
 * the system, and an IOException from open or close is dropped without a report.
 */
package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.IOException;

public class ConfigUploader extends FileUploader
{

    public ConfigUploader(Integer _systemId, String _filename, FileLoaderProgressIndication _fper)
    {
        
        super(_systemId, _filename, _fper);

    }

    @Override
    public void loadFile()
    {

        try
        {
            open();
            if (progress!=null)
            {

              progress.postLogEvent("Open File");

            }
       
            close();

        }
        catch (IOException ex)
        {

        }
        
    }
    
}
