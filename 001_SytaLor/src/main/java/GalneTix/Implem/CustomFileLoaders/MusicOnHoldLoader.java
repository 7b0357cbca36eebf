package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.PreDataInputStream;
import GalneTix.Implem.InputFilters.VoiceFileHeader;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * MusicOnHoldLoader implements a GalneTix.Interf.FileLoader_IF that will load MOH onto the system.
 * The loading is handled via the TSAC.
 */
public class MusicOnHoldLoader extends FileUploader
{

    /**
     * Create a Music On Hold Loader
     * @param systemID system ID of the system to use.
     * @param downloadFileName File name to upload
     * @param progresssEntity Progress Indication Interface for status
     */   
    public MusicOnHoldLoader(Integer systemID, String downloadFileName, FileLoaderProgressIndication progresssEntity)
    {
        super(systemID, downloadFileName, progresssEntity);
    }

    public void loadFile()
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
            if (progress == null)
            {
                pdis = new PreDataInputStream(getInputStream());
            } else
            {
                pdis = new PreDataInputStream(getInputStream(), progress, "MOH 1");
            }

            // The header is read from the same underlying stream that pdis wraps.
            VoiceFileHeader vfh = new VoiceFileHeader(getInputStream());
            if (!vfh.validate())
            {
                // An invalid header aborts before any command is built; the catch below logs it
                // and reports notifyFail.
                throw new IOException("Invalid Music File");
            }
            // The header is attached only after validation succeeds.
            pdis.setPreData(vfh.getWelvoTorHeader());

            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            ArrayList data_al = new ArrayList();
            data_al.add(new NameObj("MOH 1", pdis));
            // Index 1 is fixed, giving "MusicOnHoldLoader[1]" to match the "MOH 1" label.
            Command command = new Command(systemID, "MusicOnHoldLoader[" + 1 + "]", data_al);

            flo = new FileLoaderObserver(systemID, command);

            flo.addObserver(this);
            fw.getTSAccessController_IF().uploadFile(systemID, command);
            new Thread(flo, "Music On Hold Loader").start();
        } catch (Exception ex)
        {
            Logger.getLogger(MusicOnHoldLoader.class.getName()).log(Level.SEVERE, null, ex);
            if (progress != null)
                progress.notifyFail("Error: " + ex);
        }
    }

    /**
     * Reads nothing.
     * 
     * @param n buffer, left untouched
     * @return always 0
     */
    public int read(byte[] n)
    {
        return 0;
    }

    public String toString()
    {
        // Gives "Uploader Music On Hold ".
        return super.toString() + " Music On Hold ";
    }
}
