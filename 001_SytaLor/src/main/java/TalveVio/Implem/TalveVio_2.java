package TalveVio.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import TalveVio.Interf.TalveVio_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

/**
 *  Helper class to upgrade target systems
 */
public class TalveVio_2 implements TalveVio_IF{

    private static Logger logger=Logger.getLogger(TalveVio_2.class.getName());

    /**
    * Initialize module's internal structures.
    */
    public void initialize() {
        ConsoleHandler handler=new ConsoleHandler();
        logger.addHandler(handler);
    }

    /**
    * Activate module's internal structures
    */
    public void activate() {
    }


    public boolean upgradeMgr_upgradeConfigFile(Integer sourceFile, Integer targetFile){
        EvnoVel_2.getFwImplObj().retrieveData_scanInit(sourceFile);

        int noOfVisitedDataEntries=0;


        while (true) {
            DataEntry entry=EvnoVel_2.getFwImplObj().retrieveData_scanNext(sourceFile);
            if (entry==null){
                //Commit new file
                try{
                    EvnoVel_2.getFwImplObj().commitAllConfig(targetFile);
                    }
                catch(Exception e){
                    logger.severe("upgradeMgr_upgradeConfigFile: cannot commit changes to the destination file");
                }

                break;
            }
            //Set data, skipping the file version entry
            if (!entry.getLastElem().getNodeName().equals("FileVersion")){
                DataBunch sourceBunch=new DataBunch();
                sourceBunch.addDataEntry(entry);

                DataBunch targetBunch=setDataToTarget(targetFile,sourceBunch);
                if (sourceBunch.size()!=targetBunch.size()){
                    logger.severe("Cannot set to file: " + entry);
                }
            }

            noOfVisitedDataEntries++;

        }

        return true;

    }

    private DataBunch setDataToTarget(Integer targetId,DataBunch sourceBunch){
        DataBunch targetBunch=new DataBunch();
        List coList=new ArrayList();
        coList.add(new NameObj("DATA_BUNCH",sourceBunch));
        Command outCommand=new Command(targetId,"SET_DATA",coList);

        try {
            EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(targetId,outCommand);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        for (NameObj tmpNo:outCommand.getOutput()){
            if (tmpNo.getName().equals("DATA_BUNCH")){
                targetBunch.addDataBunch((DataBunch)tmpNo.getObject());
            }
        }

        return targetBunch;
    }

    /**
    * Shutdown module's internal structures.
    */
    public void shutdown() {
    }

}
