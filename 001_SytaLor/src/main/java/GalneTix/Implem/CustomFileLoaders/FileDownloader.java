/*
 * Base for loaders that pull a file from a system into a local file. open and close map onto
 * FileLoader's write side, and the read-side hooks are overridden to do nothing. doFile, which
 * FileLoader.run calls on the loader thread, hands off to the subclass's getFile.
 */
package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.DownloadStandardInterface;
import GalneTix.Interf.FileLoaderProgressIndication;

import java.io.File;
import java.io.IOException;

public abstract class FileDownloader extends FileLoader implements DownloadStandardInterface
{

    protected FileDownloader(Integer systemID, String _filename, FileLoaderProgressIndication _fper)
    {

        super(systemID, _filename, _fper);

    }
    
    protected FileDownloader(Integer systemID, File _fileObj, FileLoaderProgressIndication _fper)
    {
        
        super(systemID, _fileObj, _fper);
        
    }
    
    protected void open() throws IOException
    {

        super.openWrite();

    }

    @Override
    protected void openRead() throws IOException
    {

    }

    @Override
    public void doFile() throws Exception
    {

        getFile();
        
    }
    
    protected void close() throws IOException
    {
        
        super.closeWrite();
        
    }

    /**
     * Empty, like openRead, so the base closeRead, which calls input.close(), is never reached for
     * a downloader.
     */
    @Override
    protected void closeRead() throws IOException
    {

    }
}
