/*
 * Copies the configuration of the framework's current system to a destination system the user
 * picks, with the work driven by events. actionPerformed opens a chooser, starts connecting to the
 * chosen system on a new thread and shows a progress dialog. handleEvent then reacts to framework
 * event codes. Code 30004 for the destination runs the platform, password and firmware checks,
 * then sends the data in SET_DATA batches and commits. An event carrying EventDataFileLoadComplete
 * data reboots phones, disconnects and ends the action. Failed checks and error events put a
 * message on the progress dialog and call actionDone.
 */
package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileLoadComplete;
import ObteTo.EventTypes.EventDataSystemError;

import WelmeTec.Implem.DataHandlingTools;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionImportSettingsFromFile.ActionImportSettingsFromFile;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import AlveTra.PreSaveLogic;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ActionSaveConfigToWelvoTor extends BaseAction {

    private boolean successFlag = false;
    /**
     * Chosen destination id, set in actionPerformed; handleEvent compares event resource ids
     * against it.
     */
    private Integer destTSId = null;
    /**
     * Id of the system whose data is sent, taken from the framework when the action object is
     * built, not when it runs.
     */
    private Integer sourceFileId = null;
    /**
     * Null until the user confirms a destination, which is why the error-event branch checks it
     * before use.
     */
    private ActionSaveConfigToWelvoTorProgressPopUp progressDialog = null;
    private ActionSaveConfigToWelvoTorPopUp dialog = null;

    /**
     * Constructor.
     * @param parentButton Button which pressing generates the action.
     */
    public ActionSaveConfigToWelvoTor(JButton parentButton) {
        super(parentButton);
        sourceFileId = EvnoVel_2.getFwImplObj().getSystemID();
    }

    /**
     * Constructor.
     * @param parentMenuItem MenuItem which selection generates the action.
     */
    public ActionSaveConfigToWelvoTor(JMenuItem parentMenuItem) {
        super(parentMenuItem);
        sourceFileId = EvnoVel_2.getFwImplObj().getSystemID();
    }

    /**
     * The hook for the specific action described in this class.
     * @param e the java.awt.event.ActionEvent that triggered the service.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        //can only act if shutdown allowed
        if (EvnoVel_2.getFwImplObj().getFrameworkContentPane().isShutdownAllowed()) {
            MgmtSysContentBar fcp = EvnoVel_2.getFwImplObj().
                    getFrameworkContentPane();
            dialog = new ActionSaveConfigToWelvoTorPopUp(
                    JOptionPane.getFrameForComponent(fcp));
            dialog.setVisible(true);
            // Read after setVisible returns; a null id, or OK not pressed, ends the action without
            // connecting.
            destTSId = dialog.getSystemId();
            if (destTSId != null && dialog.okPressed()) {
                progressDialog = new ActionSaveConfigToWelvoTorProgressPopUp(
                        JOptionPane.getFrameForComponent(fcp));
                // connectSystem runs on its own thread, so this thread reaches the progress dialog
                // without waiting; the save continues from handleEvent when code 30004 arrives for
                // the destination.
                Thread savetoWelvotorThread = new Thread() {
                    public void run() {
                        EvnoVel_2.getFwImplObj().connectSystem(destTSId);
                    }
                };
                savetoWelvotorThread.start();
                progressDialog.setVisible(true);

            } else {
                this.actionDone();
            }
        } else {
        	// Shutdown not allowed: the action ends without opening any dialog.
        	this.actionDone();
        }
    }

    
    // EVENT HANDLING/////////////////////////////////////////////////////////////////////////////
    private void handleConfigSystemDiscovered(Integer systemId) {
        // Forwards each system id reported by code 40001 to the chooser dialog.
        dialog.addLateSystem(systemId);
    }
    
    /**
     * Returns true only when the destination has no password, or one of up to three entries
     * matches, and no firmware update is required. Any exception along the way, including one from
     * the IP config download, yields false.
     */
    private boolean checkPasswordAndVersion(Integer systemId){
        try {
            boolean accessGranted = true;
        	// Download the IP configuration files of the destination system first.
			EvnoVel_2.getFwImplObj().getGalneTix_IF().downloadIPConfigFiles(systemId, "oldIPSetConfig.dat");
			
			try {
				if (TSProperties.isPassword(systemId)) {
					boolean retry = true;
					int countTries = 0;
					// The loop stops on a match, on cancel, when retry is declined in the error
					// popup, or after three wrong entries; for example, three mismatches with
					// retry each time leave countTries at 3 and accessGranted false.
					while(retry && countTries<3){
						//open password prompt
						PasswordPromptPopUp passwordPromptPopUp = new PasswordPromptPopUp(systemId);
						passwordPromptPopUp.setVisible(true);
						// Only button index 0 submits the password; any other value is treated as
						// cancel.
						if (passwordPromptPopUp.getButtonPressed() == 0) {
							//check password
							if(TSProperties.checkPassword(systemId, passwordPromptPopUp.getPasswordEntered())){
								accessGranted = true;
								break;
							}else{
								accessGranted = false;
								countTries++;
								//open password error prompt
								PasswordPromptErrorPopUp passwordErrorPromptPopUp = new PasswordPromptErrorPopUp();
								passwordErrorPromptPopUp.setVisible(true);
								retry = passwordErrorPromptPopUp.retryClicked();
							}
						} else {
							//cancelled
							accessGranted = false;
							retry = false;
						}
					}
				}
			} catch (Exception e1) {
				return false;
			}
			try{
				if (accessGranted){
					// A required firmware update blocks the save even after a correct password,
					// and the user sees the version error dialog.
					if (TSProperties.isFirmwareUpdateRequiredCheck(systemId)){
						GenericErrorDialog cantConnectError = new GenericErrorDialog("Save_to_TS_Version_Error");
						cantConnectError.setVisible(true);
						return false;
					}
					return true;
				}else{
					return false;
				}
	
			}catch (Exception e1) {
				return false;
			}
            
        } catch (Exception e) {
        	return false;
        }
    }


    private void handleDestTSConnected() {
    	// Checked before any password prompt, so an incompatible platform fails without asking;
    	// the connection opened in actionPerformed is closed again.
    	if(!ActionImportSettingsFromFile.testHwPlatformCompatibility(sourceFileId, destTSId)){
    		//NOT COMPATIBLE
    		progressDialog.setActionError(properties.getValueFromKey("SAVE_TO_TS_ErrorWrongPlatform"));
    		EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
    		this.actionDone();
    		return;
    	}
    	if (this.checkPasswordAndVersion(destTSId)){

            // scanInit starts an iteration over the source's entries, which scanNext continues
            // until it returns null.
            EvnoVel_2.getFwImplObj().retrieveData_scanInit(sourceFileId);
            DataEntry de;
            DataBunch db = new DataBunch();
            int i = 0;
            while ((de = EvnoVel_2.getFwImplObj().retrieveData_scanNext(
                    sourceFileId)) != null) {
                DataBunch toCommit=EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbRetrieveDataChangeOnly(
                        sourceFileId, de);
                // If the lookup returns any entries, the first one replaces the scanned entry; an
                // empty result keeps the scanned entry.
                if(toCommit.size()>0){
                    de=toCommit.getDataEntry(0);
                }
                // an empty password entry is not sent
                if (de.getPath().equals("db/System/password/") 
                        && de.getValue().equals("")) {
                    logger.info("Config Save To Welvotor: SKIPPING "+de.toString());
                } else {
                    db.addDataEntry(de);
                    // Entries go out in batches of 200 per SET_DATA command; for example, 450
                    // sendable entries give two full batches here and leave 50 for after the loop.
                    if (db.size() == 200) {
                        backupStep(db);
                        db = new DataBunch();
                    }
                }
                i++;
            }
            // Sends the entries left after the last full batch.
            backupStep(db);
            if (db.size() > 0) {
                backupStep(db);
                db = null;
            }
            EvnoVel_2.getFwImplObj().dbCommitDataUpdatesToOther(sourceFileId, destTSId);
            // After the commit toward the destination, the pre-save logic may produce further
            // values; they are translated from GUI to database form and sent as one more batch.
            GuiDataBunch preSaveGDB = PreSaveLogic.performPreSaveLogic(sourceFileId, destTSId);
            if (preSaveGDB != null) {
                DataBunch preSaveDB = DataHandlingTools.translateFromGuiToDb(destTSId, preSaveGDB);
                if (preSaveDB != null) {
                    backupStep(preSaveDB);
                }
            }
            // A commit failure is logged and not reported on the progress dialog.
            try {
                EvnoVel_2.getFwImplObj().commitAllConfig(destTSId);
            } catch (Exception e) {
                Logger.getLogger(ActionSaveConfigToWelvoTor.class.getName()).log(
                        Level.SEVERE,"handleConfigFileOpened: commitAllConfig failed ");
            }
    	}else{
    		//ERROR
    		progressDialog.setActionError(properties.getValueFromKey("Save_to_TS_Error"));
    		EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
    		this.actionDone();
    	}
    }
    
    /**
     * Wraps one bunch as the DATA_BUNCH parameter of a SET_DATA command for the destination. An
     * exception is printed and swallowed, so a failed batch does not stop the batches after it.
     */
    private void backupStep(DataBunch db){
        List paramList = new ArrayList();
        paramList.add(new NameObj("DATA_BUNCH", db));
        Command command = new Command(destTSId, "SET_DATA", paramList);
        try {
        	EvnoVel_2.getFwImplObj().getSeldeTro_IF().executeCommand(destTSId, command);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    	
    }

    private void handleConfigFileCommitComplete() {
    	try {
    		// Waits one second before rebooting; an interrupt only shortens the wait.
    		Thread.sleep(1000);
        } catch (InterruptedException ex) {
            //ignore
        }
        EvnoVel_2.getFwImplObj().rebootIpPhones(destTSId);
		EvnoVel_2.getFwImplObj().disconnectSystem(destTSId);
		// Setting progress to 100 of 100 marks completion on the dialog before actionDone.
		progressDialog.setActionProgress(100, 100);
		this.actionDone();
    }
    
    @Override
    public void handleEvent (Event e) {
		switch(e.getMessageName()) {
			case 30004:
	 			// Integer.equals compares by value, so the match also works for ids outside the
	 			// small Integer cache; events for other systems are ignored.
	 			if (e.getEventData().getResourceID().equals(destTSId)){
	 				handleDestTSConnected();
	 			}
				break;
			case 40001:
				handleConfigSystemDiscovered(e.getEventData().getResourceID());
				break;
	    	case 40006:
	    		EventDataSystemError edsc1 = (EventDataSystemError) e.getEventData();
	    		 // progressDialog is null until a destination has been confirmed, so error events
	    		 // before that are ignored here.
	    		 if (progressDialog!=null) {
	    			 progressDialog.setActionError((String)edsc1.getData());
	    			 actionDone();
	    		 }
				break;
            case 50002:
            	// Only events carrying EventDataFileLoadComplete data finish the save.
            	if(e.getEventData() instanceof EventDataFileLoadComplete){
                    Command c = (Command)((EventDataFileLoadComplete)e.getEventData()).getData();
            		if (c.getName().equals("sipxBundle")){
            		}
                    handleConfigFileCommitComplete();
            	}
                break;
            case 50004:
                Logger.getLogger(ActionSaveConfigToWelvoTor.class.getName()).log(
                        Level.SEVERE,"EVENT_FILE_LOAD_ERROR event in Save File To Welvotor:"+e.
                        getMessageName());
                progressDialog.setActionError("Save configuration failed");
                actionDone();
                break;
            default:
            	// Any other event code is only logged.
            	EvnoVel_2.getFwImplObj().getFwLoggingMgr_IF().
            			info("Unhandled event in Save Config To Welvotor");
		}
    }    
}
