package SytaLor.Actions.ActionFileUpgrade;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.apache.commons.io.FileUtils;

/**
 * This class implements the config file upgrade. Given the .tsd file the code gets the version of file and decides if the file needs to be upgraded. The folder
 * "ApplicationFiles/Data/" contains a newly generated file (newDefConfigFile.tsd) that is used for the upgrade for all the files that need to be upgraded.
 * 
 * When upgrading a file the code will first copy original file inside its folder and change its suffix to "_old.tsd". This backup will be used for comparison for
 * migration rules. Next, the code will copy the newDefConfigFile.tsd into original file name.
 * 
 * In the end of the upgradeAction the code will call "upgradeConfigFile(backupFileName, fileName)" for the file upgrade to happen.
 * if the file is already in the current version, the method will do nothing
 */

public class ActionFileUpgrade extends BaseAction {

    /**
    * file versioning
    */
    public static final int FILE_VERSION_BINARY = 0;

    public static final int FILE_VERSION_6_00 = 1;

    public static final int FILE_VERSION_6_10 = 2;

    public static final int FILE_VERSION_CURRENT = 3;

    public static final int FILE_VERSION_UNKNOWN = 1000;

    private String fileName;

    private String backupFileName;

    private boolean fileUpgradeSuccessFlag;

    public ActionFileUpgrade(JMenuItem i, String fileName) { /* constructor for File Menubar */
        super(i);
        this.fileName = fileName;
        // Assumes the name ends in a four-character suffix such as ".tsd", so "cfg/a.tsd" gives
        // "cfg/a_old.tsd". A name shorter than four characters throws
        // StringIndexOutOfBoundsException.
        this.backupFileName = this.fileName.substring(0, this.fileName.length() - 4) + "_old.tsd";
        this.fileUpgradeSuccessFlag = false;
    }

    public ActionFileUpgrade(JButton i, String fileName) { /* constructor for a button */
        super(i);
        this.fileName = fileName;
        // Same backup-name rule as the menu constructor: the last four characters are replaced, so
        // "cfg/a.tsd" becomes "cfg/a_old.tsd".
        this.backupFileName = this.fileName.substring(0, this.fileName.length() - 4) + "_old.tsd";
        this.fileUpgradeSuccessFlag = false;
    }

    public boolean fileUpgradeSuccessful() {
        return this.fileUpgradeSuccessFlag;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        // UNKNOWN (1000) is tested first. The version constants are ordered numbers, so the
        // "greater than CURRENT" test below catches any other out-of-range value.
        int fileVersion = getFileVersion();
        if (fileVersion == FILE_VERSION_UNKNOWN) { /* error ! */
            this.fileUpgradeSuccessFlag = false;
            return;
        }
        else if (fileVersion > FILE_VERSION_CURRENT) {
            /**
             * this should never occur !
             */
            this.fileUpgradeSuccessFlag = false;
            return;
        }
        else if (fileVersion == FILE_VERSION_CURRENT) { /* no need to convert */
            this.fileUpgradeSuccessFlag = true;
            return;
        }
        
        // The backup must be written before the original is overwritten by the template, because
        // the upgrade reads the old content from the backup. If preparation fails, the upgrade
        // step is never reached.
        this.fileUpgradeSuccessFlag = prepareFileForUpgrade(); /* create backup file and copy new empty file inside */
        if(!this.fileUpgradeSuccessFlag)
            return;
            
        this.fileUpgradeSuccessFlag =  upgradeConfigFile (this.backupFileName, this.fileName); /* do the upgrade here*/
    }

    @Override
    public void handleEvent(Event event) {
    }

    public int getFileVersion() {
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(this.fileName));
            // The mark lets each keyword search reset() back to the start of the file. Each search
            // reads only 1000 characters, well inside this read-ahead limit.
            in.mark(1000000);
        }
        catch (IOException ex) {
            Logger.getLogger(ActionFileUpgrade.class.getName()).log(Level.SEVERE, null, ex);
            return (FILE_VERSION_UNKNOWN);
        }
        int fileVersion;
        // A file with no "<db>" in its first 1000 characters is treated as already current and is
        // left unconverted.
        if (keywordSearchInFile(in, "<db>") == false) {
            fileVersion = FILE_VERSION_CURRENT;
        }
        else { /* files without a <FileVersion>x</FileVersion> tag are version 6.00 */
            if (keywordSearchInFile(in, "<FileVersion>") == false) {
                fileVersion = FILE_VERSION_6_00;
            }
            else if (keywordSearchInFile(in, "<FileVersion>2</FileVersion>")) {
                fileVersion = FILE_VERSION_6_10;
            }
            else if (keywordSearchInFile(in, "<FileVersion>3</FileVersion>")) {
                fileVersion = FILE_VERSION_CURRENT;
            }
            else
                fileVersion = FILE_VERSION_UNKNOWN;
        }
        // `in` cannot be null here, because a failed open returns above. A close failure is
        // rethrown unchecked rather than turned into UNKNOWN.
        if (in != null) {
            try {
                in.close();
            }
            catch (IOException e) {

                throw new RuntimeException("Could not close file" + this.fileName, e);
            }
        }
        return (fileVersion);
    }

    /**
     * Matches only within the first 1000 characters after reset(). A keyword beyond them, or one
     * split past character 1000, is reported as absent. A short read leaves the rest of the buffer
     * as '\0', which never matches a tag. Read errors are logged and treated as "not found".
     */
    private boolean keywordSearchInFile(BufferedReader in, String keyword) {
        char[] cbuf = new char[1000];
        try {
            in.reset();
            in.read(cbuf, 0, 1000);
            String strLine = String.valueOf(cbuf);
            if (strLine.indexOf(keyword) != -1) {
                return true;
            }
        }
        catch (IOException ex) {
            Logger.getLogger(ActionFileUpgrade.class.getName()).log(Level.SEVERE, null, ex);
        }

        return false;
    }

    public boolean prepareFileForUpgrade() {
        String newConfigFileName;
        
        try {

            // The backup is copied first. If this fails, the original file is still untouched.
            FileUtils.copyFile(new File(this.fileName), new File(this.backupFileName));
            newConfigFileName = "ApplicationFiles/Data/" + "newDefConfigFile.tsd";
        }
        catch (IOException ex) {
            Logger.getLogger(ActionFileUpgrade.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        try {

            // A relative path, so it resolves against the process working directory. If this copy
            // fails after the backup succeeded, both files exist, and the original may be partly
            // overwritten.
            FileUtils.copyFile(new File(newConfigFileName), new File(this.fileName));            
        }
        catch (IOException ex) {
            Logger.getLogger(ActionFileUpgrade.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    public boolean upgradeConfigFile(String oldFileName, String newFileName) {
        
        Integer oldConfigFileDiscoveredSystemID = 0;
        Integer newConfigFileDiscoveredSystemID = 0;
        try{
            // Both files must be discovered before anything is connected. A failure on either file
            // returns false before any connect call is made.
            oldConfigFileDiscoveredSystemID = EvnoVel_2.getFwImplObj().explicitDiscovery(oldFileName);
        }
        catch(Exception e){
            logger.severe("upgradeMgr_upgradeConfigFile: cannot discover the source file");
            return false;
        }
        try{
            newConfigFileDiscoveredSystemID = EvnoVel_2.getFwImplObj().explicitDiscovery(newFileName);
        }
        catch(Exception e){
            logger.severe("upgradeMgr_upgradeConfigFile: cannot discover the destination file");
            return false;
        }

        // simulate opened systems
        EvnoVel_2.getFwImplObj().connectSystem(oldConfigFileDiscoveredSystemID);
        EvnoVel_2.getFwImplObj().connectSystem(newConfigFileDiscoveredSystemID);

        // The old system is the source and the new one, filled with the default template, is the
        // destination. This method returns true once both discoveries succeed, whatever this call
        // does.
        EvnoVel_2.getFwImplObj().getFwUpgradeMgr_IF().upgradeMgr_upgradeConfigFile(oldConfigFileDiscoveredSystemID, newConfigFileDiscoveredSystemID);

        // remove config files from system id
        EvnoVel_2.getFwImplObj().disconnectSystem(oldConfigFileDiscoveredSystemID);
        // Each system is disconnected before it is removed.
        EvnoVel_2.getFwImplObj().removeSystem(oldConfigFileDiscoveredSystemID);
        EvnoVel_2.getFwImplObj().disconnectSystem(newConfigFileDiscoveredSystemID);
        EvnoVel_2.getFwImplObj().removeSystem(newConfigFileDiscoveredSystemID);
        
        return true;
    }

}
