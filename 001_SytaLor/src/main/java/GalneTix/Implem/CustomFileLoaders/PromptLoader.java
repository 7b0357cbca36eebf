package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.LimitedInputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * PromptLoader is a class that handles the actual loading of PROMPT files onto
 * the unit.  The data is parsed as an InputStream and the InputStream is passed
 * to a GalneTix.Implem.InputFilters.LimitedInputStream to limit the
 * the input of data to a specific EOF or size of the file.
 */
public class PromptLoader extends FileUploader
{

    /** Tells us which slot we are loading */
    private int slot;

    /**
     * slot is zero-based, 0 to 3. Other values are accepted here and only rejected in loadFile.
     */
    public PromptLoader(Integer systemID, String downloadFileName, int slot, FileLoaderProgressIndication progresssEntity)
    {
        this(systemID, new File(downloadFileName), slot, progresssEntity);
    }

    public PromptLoader(Integer systemID, File downloadFileName, int slot, FileLoaderProgressIndication progresssEntity)
    {
        super(systemID, downloadFileName, progresssEntity);
        this.slot = slot;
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
	        // send command out for TSAC to do the work.
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            ArrayList data_al = new ArrayList();
            String label = null;

            // based on the slot id, add the upload label
            switch (slot)
            {
                case 0:
                    label = "PROMPTS 1";
                    break;
                case 1:
                    label = "PROMPTS 2";
                    break;
                case 2:
                    label = "PROMPTS 3";
                    break;
                case 3:
                    label = "PROMPTS 4";
                    break;
                default:
                    // A slot outside 0 to 3 fails before any command is built. The catch below
                    // logs it and notifies progress.
                    throw new IOException("Invalid slot " + slot);
            }

            // setup streams
            LimitedInputStream pdis;
            if (progress == null)
            {
                pdis = new LimitedInputStream(getInputStream());
            } else
            {
                pdis = new LimitedInputStream(getInputStream(), progress, "Prompts");
            }
            data_al.add(new NameObj(label, pdis));
            // The command name is one-based, for example slot 2 gives "prompts3" with label
            // "PROMPTS 3".
            Command command = new Command(systemID, "prompts" + (slot + 1), data_al);

            // create an observer
            flo = new FileLoaderObserver(systemID, command);

            // The observer is set up before uploadFile, so the response cannot be missed.
            flo.addObserver(this);

            // upload the file
            fw.getTSAccessController_IF().uploadFile(systemID, command);

            // start the observer waiting for the response
            new Thread(flo, "New Prompt Loader").start();
        } catch (Exception ex)
        {
            Logger.getLogger(PromptLoader.class.getName()).log(Level.SEVERE, null, ex);
            if (progress != null)
                progress.notifyFail("Error: " + ex);
        }
    }

    /**
     * Builds a Prompts element from a local file: the size comes from available() before reading,
     * and the version from the header. Any exception makes it return null.
     */
    public static Prompts parsePromptFile(String dir)
    {
        InputStream is = null;

        try
        {
            is = new FileInputStream(dir);
            long fileSize = is.available();
            byte buff[] = new byte[50];
            // Only one read of up to 50 bytes is made. The version is taken from buff at
            // getVersionOffset(), which is 8.
            is.read(buff);
            // Offset 0, empty CRC and null version serve until setVersion fills the version in.
            Prompts f = new Prompts(fileSize, 0, "", null, "PROMPTS");
            f.setVersion(byte2long(buff, (int)f.getVersionOffset()));
            is.close();
            return f;
        } catch (Exception e)
        {
        }
        // unreadable file: no prompt information
        return null;
    }
}
