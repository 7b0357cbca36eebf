package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.PreDataInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The IP Config Loader class uploads the SIPXBundle to the system via the TSAC.
 */
public class IPConfigLoader extends FileUploader
{

    /**
     * Create an IP Config from a system ID and a download filename.
     * @param systemID system ID of system to use.
     * @param downloadFileName File name for the path
     * @param progresssEntity Progress Indication Interface for status
     */
    public IPConfigLoader(Integer systemID, String downloadFileName, FileLoaderProgressIndication progresssEntity)
    {
        // Wraps the name in a File, so the File constructor of FileUploader is used.
        super(systemID, new File(downloadFileName), progresssEntity);
    }

    public void loadFile() throws IOException
    {
        try
        {
            open();


            if (progress != null)
            {
                progress.postLogEvent("Open File");
            }

            // setup streams
            PreDataInputStream pdis;
            // Without a progress entity the stream is plain; with one, it reports under the "SIPX"
            // tag.
            if (progress == null)
            {
                pdis = new PreDataInputStream(getInputStream());
            } else
            {
                pdis = new PreDataInputStream(getInputStream(), progress, "SIPX");
            }

            // create the command
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            ArrayList data_al = new ArrayList();
            // The SIPX entry is an InputStream, so FileLoaderObserver closes it after the
            // response.
            data_al.add(new NameObj("SIPX", pdis));
            /**
             * Upload IP Config file (SIPXBundle)
             */
            Command command = new Command(systemID, "sipxBundle", data_al);

            // create an observer
            flo = new FileLoaderObserver(systemID, command);

            // The observer exists and this is registered before uploadFile, so no response event
            // can arrive unobserved.
            flo.addObserver(this);

            // upload the file
            fw.getTSAccessController_IF().uploadFile(systemID, command);

            // start the observer waiting for the response
            new Thread(flo, "IP Config Loader").start();
        } catch (Exception ex)
        {
            // Errors are only logged here; progress is not notified.
            Logger.getLogger(IPConfigLoader.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
