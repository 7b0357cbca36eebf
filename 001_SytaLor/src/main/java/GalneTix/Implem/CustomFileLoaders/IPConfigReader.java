/*
 * Requests the SIPX bundle from a system into a local file. It opens the local target, then passes
 * the access controller a "sipxBundle" download command that carries the local load path under the
 * "SIPX" label.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import EvnoVel.Implem.EvnoVel_2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class IPConfigReader extends FileDownloader
{

    public IPConfigReader(Integer systemID, String downloadFileName)
    {
        super(systemID, new File(downloadFileName), null);
    }

    /**
     * An IOException from opening the file or from the download request is printed and swallowed.
     * Any other exception reaches the caller.
     */
    public void getFile() throws Exception
    {
        try
        {
            open();

            if (progress != null)
            {
                progress.postLogEvent("Open File");
            }
            
            // setup streams            
            BufferedOutputStream bos = new BufferedOutputStream(getOutputStream());

            // create the command
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            ArrayList data_al = new ArrayList();
            data_al.add(new NameObj("SIPX", getLoadPath()));
            /**
             * DownLoad IP Config file (SIPXBundle)
             */
            Command command = new Command(systemID, "sipxBundle", data_al);            
            fw.getTSAccessController_IF().downloadFile(systemID, command);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
