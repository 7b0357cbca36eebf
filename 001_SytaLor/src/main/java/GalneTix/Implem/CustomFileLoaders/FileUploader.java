package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;
import GalneTix.Interf.UploadStandardInterface;

import java.io.File;
import java.io.IOException;

/**
 * FileUploader provides a base class for loaders that read a local file and upload
 * it to the system via the TSAC.  In its essential form the class is open, read, close,
 * with an indication class for sending status.
 */
public abstract class FileUploader extends FileLoader implements UploadStandardInterface
{

    /**
     * Create a generic File Uploader object.
     * @param systemID system ID of system to use.
     * @param downloadFileName File name for the path
     * @param progresssEntity Progress Indication Interface for status
     */
    protected FileUploader(Integer systemID, String downloadFileName, FileLoaderProgressIndication progresssEntity)
    {
        super(systemID, downloadFileName, progresssEntity);
    }

    /**
     * Create a generic File Uploader object.
     * @param systemID system ID of system to use.
     * @param downloadFileName File Handle for the path
     * @param progresssEntity Progress Indication Interface for status
     */
    protected FileUploader(Integer systemID, File downloadFileName, FileLoaderProgressIndication progresssEntity)
    {
        super(systemID, downloadFileName, progresssEntity);
    }

    /**
     * Open the input of the file.
     * @throws IOException File not found
     */
    protected void open() throws IOException
    {
       // Only the read side is opened; openWrite stays empty for uploads.
       super.openRead();
    }

    /** 
     * Uploads have no output to open.
     */
    protected void openWrite()
    {
    }


    /**
     * Uploads the file.
     * @exception java.lang.Exception
     */
    public void doFile() throws Exception
    {
        // In the loaders shown, loadFile starts the upload and a thread to await the response, so
        // this returns before the upload completes.
        loadFile();
    }


    /**
     * Close the InputStream.
     * @throws IOException Error closing the handle
     */
    protected void close() throws IOException
    {
        // Only the input stream is closed; the streams held by a command are closed by
        // FileLoaderObserver after the response.
        super.closeRead();
    }

    /** 
     * Uploads have no output to close.
     */
    protected void closeWrite() throws IOException
    {
    }


    /**
     * Subclasses append to this label, for example "Uploader Music On Hold ".
     */
    public String toString()
    {
        return "Uploader";
    }
}
