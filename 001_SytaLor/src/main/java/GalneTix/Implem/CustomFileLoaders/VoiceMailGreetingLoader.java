/*
 * Uploads a voice greeting file to a mailbox on a phone system. loadFile first validates the
 * file's header, then reopens it and sends the remaining audio through an ADPCM filter, with the
 * header's system form placed in front of it. The upload goes to a path built from the mailbox
 * type and the ids held in MBParms. A FileLoaderObserver thread follows the upload. MBParms holds
 * the mailbox type string at index 0 and a collection of NameVal entries at index 1.
 */
package GalneTix.Implem.CustomFileLoaders;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;

import GalneTix.Implem.InputFilters.ADPCMFilter;
import GalneTix.Implem.InputFilters.GeneralFilteredInputStream;
import GalneTix.Implem.InputFilters.PreDataInputStream;
import GalneTix.Implem.InputFilters.VoiceFileHeader;
import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VoiceMailGreetingLoader extends FileUploader
{
    public static final String LOCAL_EXT_MB="localVM";
    public static final String REMOTE_EXT_MB="remoteVM";
    public static final String GENERAL_MB="generalVM";
    public static final String personalGreetingPath="PersonalGreeting";
    public static final int LOCAL_EXT_MB_INDEX=0;
    /**
     * Base index per mailbox type: 0 for local, 10000 for remote and 20000 for general.
     */
    public static final int REMOTE_EXT_MB_INDEX=LOCAL_EXT_MB_INDEX+10000;
    public static final int GENEAL_MB_INDEX=REMOTE_EXT_MB_INDEX+10000;

     /**
      * Index 0 is the mailbox type name and index 1 a collection of NameVal id entries. Both
      * getVmPath and the display-name lookup read them.
      */
     private Object[] MBParms;

    public VoiceMailGreetingLoader (Integer phoneSysID, String fileName, Object[] params, FileLoaderProgressIndication pli)
    {
        super(phoneSysID, fileName, pli);
        MBParms = params;
    }

    @Override
    public void loadFile()
    {
        try
        {
            super.open();
            if (progress != null)
                progress.postLogEvent("Open File");
            VoiceFileHeader header = new VoiceFileHeader(super.getInputStream());

            if (header.validate() == false)
            {
                super.close();
                throw new IOException("Invalid Music File");
            }
        
            // The header read consumed the stream, so the file is reopened to read the audio from
            // the start again.
            super.close();
            super.open();
            if (progress != null)
                progress.postLogEvent("Open File");
            getInputStream().skip(58L);
            String name ="";
            String[] uiPath=new String[2];
            uiPath[0]=(String)MBParms[0]+"DisplayName";
            Collection guiDataEntries = (Collection) MBParms[1];
            GuiDataBunch DP=new GuiDataBunch();

            DP.addGuiDataEntry(new GuiDataEntry(systemID,uiPath[0],null,guiDataEntries));
            // Looks up the mailbox display name, which is used only to name the upload thread.
            String displayName=EvnoVel_2.getFwImplObj().retrieveData(DP)
                    .findMatchingGuiDataEntry(new GuiDataEntry(systemID,uiPath[0],null,guiDataEntries)).getAttributeValue();
            PreDataInputStream in;
            if (progress == null)
                in=new PreDataInputStream(new GeneralFilteredInputStream(super.getInputStream(), new ADPCMFilter()));
            else
                in=new PreDataInputStream(new GeneralFilteredInputStream(super.getInputStream(), new ADPCMFilter()),
                                          this.progress, "Greeting " + name);
            
            // The system header is delivered before the filtered audio bytes.
            in.setPreData(header.getWelvoTorHeader());
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            ArrayList params = new ArrayList();
            String path=this.getVmPath();
            params.add(new NameObj(personalGreetingPath+"["+path+"]", in));
            Command cmd = new Command(systemID, personalGreetingPath+"["+path+"]", params);
            flo=new FileLoaderObserver(systemID,cmd);
            flo.addObserver(this);
            fw.getTSAccessController_IF().uploadFile(systemID, cmd);
            Thread thread = new Thread(flo,"Personal Greeting Loader - " + displayName);
            thread.start();
        }
        catch (Exception ex)
        {
            Logger.getLogger(VoiceMailGreetingLoader.class.getName()).log(Level.SEVERE, null, ex);
            if (progress != null)
                progress.notifyFail("Error: " + ex);
        }

    }
		/**
		 * Always returns 0 and leaves the buffer unchanged.
		 */
		public int read(byte[] buff)
		{
			return 0;
		}


    /**
     * Computes type base + box id × 1000 + id. For remoteVM with box 2 and id 5 this gives 12005.
     * An unknown type, a missing entry or a non-numeric id gives -1.
     */
    private int getMbIndex()
    {
        try
        {
            String mbType=(String)MBParms[0];
            Collection MBIndex=(Collection) MBParms[1];
            ArrayList AMBIndex=new ArrayList(MBIndex);
            int retVal;
            if (mbType.equals(LOCAL_EXT_MB))
                retVal=LOCAL_EXT_MB_INDEX;
            else if (mbType.equals(REMOTE_EXT_MB))
                retVal=REMOTE_EXT_MB_INDEX;
            else if (mbType.equals(GENERAL_MB))
                retVal=GENEAL_MB_INDEX;
            else
                return -1;

            String MBoxId=((NameVal)AMBIndex.get(AMBIndex.indexOf(new NameVal(mbType+"BoxId")))).getValue();
            String MId=((NameVal)AMBIndex.get(AMBIndex.indexOf(new NameVal(mbType+"Id")))).getValue();
            retVal+=(Integer.parseInt(MBoxId)*1000);
            retVal+=Integer.parseInt(MId);
            return retVal;
        }
        catch(Exception ex)
        {
            return -1;
        }
    }

    /**
     * Builds a path such as "/db/localVM[3]/box[1]/greetingFile" for id 3 and box 1. It depends on
     * indexOf finding an entry equal to a NameVal built from the name alone. If none is found,
     * get(-1) throws.
     */
    private String getVmPath()
    {
        String mbType=(String)MBParms[0];
        Collection MBIndex=(Collection) MBParms[1];
        ArrayList AMBIndex=new ArrayList(MBIndex);

        String MBoxId=((NameVal)AMBIndex.get(AMBIndex.indexOf(new NameVal(mbType+"BoxId")))).getValue();
        String MId=((NameVal)AMBIndex.get(AMBIndex.indexOf(new NameVal(mbType+"Id")))).getValue();

        return "/db/"+mbType+"["+MId+"]/box["+ MBoxId+"]/greetingFile";
    }

}
