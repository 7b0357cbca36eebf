package SytaLor.Actions.ActionOpenWelvoTor;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UIPanels.PhoenixLoadingPanel;
import ObteTo.UITypes.UIContainer;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionUpdateFirmwarePopUp;
import SytaLor.Actions.BaseAction;
import SytaLor.Actions.CalibrationInfoPopUp;
import SytaLor.Actions.DetectedFirmwareDowngradeRequiredPopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRecommenededPopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRequiredPopUp;
import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.Actions.SetProxyDialog;
import SytaLor.Actions.TimeNotSyncDialog;
import SytaLor.Actions.WaitingForRebootDialog;
import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Opens one system: locks it, checks the password and firmware, connects, then rebuilds the
 * content pane when the connected event arrives.
 */
public class ActionOpenWelvoTor  extends BaseAction {
	
    BaseElement_2 baseElem = null;
    Integer systemId;
	/**
	 * Allowed clock difference in minutes between the system and this application before the time
	 * warning is shown.
	 */
	private static final int MAX_MIN_DIFF = 10;
	
	private static Logger logger = Logger.getLogger(ActionOpenWelvoTor.class.getName());
	
	boolean waitingReboot;
	private boolean rebootComplete;
	WaitingForRebootDialog waitDialog;
	    
    public ActionOpenWelvoTor(Integer sid)
    {
    	
    	super(null);

        systemId = sid;
        
        // systemId is set first because handleEvent filters on it, and discovery starts from the
        // constructor.
        handleConfigSystemDiscovered(systemId);
    }
    
	public void actionPerformed(ActionEvent e) {
	}


	public static void displayExplicitDetectionDialog()
	{
		// if this happens the user wants to manually connect to
		// a specific system
		
		// Launch the Detection Helper Dialog
        MgmtSysContentBar frameworkContentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
		ActionOpenWelvoTorPopUp openTSConfigPanel = new ActionOpenWelvoTorPopUp(JOptionPane.getFrameForComponent(frameworkContentPane), true);
	}

	private void checkProxy(Integer sysId)
	{
		if (EvnoVel_2.getFwImplObj().isComm(sysId)) {
			GuiDataBunch preFetchBunch = new GuiDataBunch();
			GuiDataEntry guiDataEntry = new GuiDataEntry(sysId, "SystemIpConfigProxy", null, null);
			preFetchBunch.addGuiDataEntry(guiDataEntry);
			
			GuiDataBunch proxyBunch = EvnoVel_2.getFwImplObj().retrieveData(preFetchBunch);
			
			try {
				String ipAddrSysHasProxy = proxyBunch.findMatchingGuiDataEntry(new GuiDataEntry(sysId, "SystemIpConfigProxy", null, null)).getAttributeValue();
				
		        GuiDataEntry guiDataEntry1 = null;

		        GuiDataBunch guiDataBunch = new GuiDataBunch();
		        
				ArrayList<NameVal> nameValParams = new ArrayList<NameVal>();
				// The proxy value must contain an underscore; the part after the first one is the
				// box id. A value without one throws, and the exception is only logged.
				NameVal tmp = new NameVal("platformBoxId", ipAddrSysHasProxy.split("_")[1]);
				nameValParams.add(tmp);
				guiDataEntry1 = new GuiDataEntry(sysId, "platformBoxOperState", null, nameValParams);
				
				guiDataBunch.addGuiDataEntry(guiDataEntry1);
				
				GuiDataBunch response1 = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
				
				
				String platformBoxOperstate = response1.findMatchingGuiDataEntry(new GuiDataEntry(sysId, "platformBoxOperState", null, nameValParams)).getAttributeValue();
				
				// Only the exact state "OUT_OF_SERVICE" prompts for a proxy.
				if (platformBoxOperstate.equals("OUT_OF_SERVICE")) {
					SetProxyDialog proxyDialog = new SetProxyDialog();
					proxyDialog.setVisible(true);
				}
				
			}
			catch (Exception e) {
				logger.severe("checkProxy exception" + e);
				
			}
		}
	}
	
	private void checkTime(Integer sysId)
	{
		if (EvnoVel_2.getFwImplObj().isComm(sysId)) {
		
			GuiDataBunch preFetchBunch = new GuiDataBunch();
			GuiDataEntry guiDataEntry = new GuiDataEntry(sysId, "SystemTimeTimeZone", null, null);
			preFetchBunch.addGuiDataEntry(guiDataEntry);
			
			GuiDataBunch timeBunch = EvnoVel_2.getFwImplObj().retrieveData(preFetchBunch);
			// Unlike checkProxy, nothing here catches, so a failed lookup propagates to
			// handleSystemConnected.
			String timeZoneStr = timeBunch.findMatchingGuiDataEntry(new GuiDataEntry(sysId, "SystemTimeTimeZone", null, null)).getAttributeValue();
			
			// Now get the current time of the TSS
			Calendar cal = DateTimeHelper.getDateTime(sysId);
	
			// now compare the two times
			if (cal != null && !timeZoneStr.isEmpty()) {
				
				Calendar cal1 = Calendar.getInstance();

				long curMillis = cal1.getTimeInMillis();
				
				/* This obtains the applications default timezone. */
				TimeZone timeZone = TimeZone.getDefault();
				
				int appOffset = timeZone.getRawOffset();
				
				TimeZoneLibrary timeZoneLibrary = TimeZoneLibrary.GetTimeZone(timeZoneStr);
				
				// An unknown time zone name skips the comparison.
				if (timeZoneLibrary != null) {
					int tsOffset = timeZoneLibrary.getRawUTCOffset();
					
					long tsMillis = cal.getTimeInMillis();
		
		            // Both clocks are shifted by their raw UTC offsets, without daylight saving,
		            // before comparing. Example: equal millis, system zone +3,600,000 ms and
		            // application zone 0 give a diff of 3,600,000 ms, which exceeds the 600,000 ms
		            // limit.
		            long diff = (tsMillis + (long) tsOffset) - (curMillis + (long) appOffset);
		            
			        // The limit is MAX_MIN_DIFF minutes in either direction (10 * 60 * 1000 =
			        // 600,000 ms); a difference of exactly 600,000 ms does not raise the dialog.
			        if ((diff > (long) MAX_MIN_DIFF * 60L * 1000L) || diff < -((long) MAX_MIN_DIFF * 60L * 1000L))
			        {
						TimeNotSyncDialog timeDialog = new TimeNotSyncDialog();
						timeDialog.setVisible(true);
			        }
				}
			}
		}
				
	}

	public static String attemptLockingWelvotor(Integer sysId)
	{
		// "ERROR" is returned on any exception or when the reply has no entry for the lock path.
		String s = "ERROR";	// return string from method - assume error unless otherwise determined
		logger.info("Begin attemptLockingWelvotor");
		
		if (EvnoVel_2.getFwImplObj().isFile(sysId))
		{
			logger.info("attemptLockingWelvotor: resource is a file - abort locking");
			// File resources are never locked, but success is reported so the caller continues
			// opening.
			return "LOCK_OPERATION_SUCCEEDED";
		}
		
		try
		{
			
			List<NameObj> inputs = new ArrayList<NameObj>();	// new structure - SET_DATA takes dataBunch as input

			int softwareRelease = 0;

			// A missing version or non-numeric parts throw, are caught below, and make the method
			// return "ERROR".
			String[] fwarr = TSProperties.getFWVerion(sysId).split(" ");
			if (fwarr.length >= 3) // expected format
			{
				// The first three parts are joined as strings, not weighted by position.
				softwareRelease = Integer.parseInt(fwarr[0] + fwarr[1] + fwarr[2]);	// e.g. "5 14 2" -> 5142
			}
			

			// newer firmware uses the new path name

			String lockFieldPath = "/db/accessManagement/useSystem";
			// A release of 0 means the version had fewer than three parts; the current path is
			// used then.
			if ((softwareRelease != 0) && (softwareRelease < 610007))
			{
				lockFieldPath = "/db/accessManagement/deprecatedUseSystem";		// use old lock field on older systems
			}
			
			DataBunch dbIn = new DataBunch();	// new structure to pass multiple datapoints on
			DataEntry deIn = new DataEntry(lockFieldPath);
			deIn.setValue("lock");
			dbIn.addDataEntry(deIn);

			inputs.add(new NameObj("DATA_BUNCH", dbIn)); // one datapoint

			Command command = new Command(sysId, "SET_DATA", inputs);

			EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(sysId, command);
			// A failed command is only logged; the reply is still read, and a missing output ends
			// in the catch with "ERROR".
			if (!command.getCommSuccessFlag()) {
				// failed
				logger.severe("attemptLockingWelvotor FAILED (1)");
			}
			NameObj outputStatus = command.getOutputByName("DATA_BUNCH");
			DataBunch dbOut = (DataBunch) outputStatus.getObject();	// returned dataBunch
			DataEntry deOut = new DataEntry(lockFieldPath);
			
			// The returned value is the lock status, e.g. "LOCK_OPERATION_SUCCEEDED" or
			// "ALREADY_LOCKED_BY_IP".
			if (dbOut.findMatchingDataEntry(deOut) != null) {				
				s = dbOut.findMatchingDataEntry(deOut).getValue();
			}
		}
		catch (Exception e)
		{
			logger.severe("attemptLockingWelvotor FAILED (2)");
		}
		
		return(s);
	}
	

	private void handleConfigSystemDiscovered(Integer systemID)
	{
        // The framework system id is set before MainElement is built from the "resId" parameter.
        EvnoVel_2.getFwImplObj().setSystemID( systemID);
        
        // NOW Launch the system by mimicking a command
        Collection<NameVal> params = new ArrayList<NameVal>();
        params.add(new NameVal ("resId", String.valueOf(systemID.intValue())));
        baseElem = new MainElement(params);
        
        // Initialize the Generic Element
        GenericElement_IF rootGenelem = baseElem.getGenericElementIf();
        rootGenelem.initialize();
        rootGenelem.activate();
        
        MgmtSysContentBar frameworkContentPane = baseElem.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
        
		// No data panel is passed; getDataPanel always returns null.
		ConnectProgressLoading connectProgressLoading = new ConnectProgressLoading(frameworkContentPane, null, systemID);
		PhoenixLoadablePanelController connectProgressLoadingController = new PhoenixLoadablePanelController(connectProgressLoading);
		connectProgressLoadingController.loadPanel();
	
	}
	

	private void handleSystemConnected(Integer systemID)
	{
		// Proxy and time dialogs are raised before the old panel content is shut down.
		preConfigEditDataCheck(systemID);

        GenericElement_IF rootGenelem = baseElem.getGenericElementIf();

        // Swap the panel to the newly constructed panel

        MgmtSysContentBar frameworkContentPane = baseElem.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
        
                
        
        // shutdown and remove all panel components
        frameworkContentPane.shutdown();
        // Old components are shut down and removed before the new generic element is registered
        // and placed.
        frameworkContentPane.removeAll();


        frameworkContentPane.setContentGenericElement(rootGenelem);

        
        // replace with generic element panel

        UIContainer uic = new UIContainer();
        rootGenelem.placeUIInContainer(uic);
        Component mainContentChild = uic.getUICInstance();
        
        
        // Set a loading content bar as a placeholder until the element's internal data has been constructed
        PhoenixLoadingPanel loadingPanel = new PhoenixLoadingPanel();
        GridBagConstraints loadingPanelConstraints = LayoutUtils.getDefaultConstraints(0,0);
        loadingPanelConstraints.fill = GridBagConstraints.BOTH;
        loadingPanelConstraints.weightx = 1.0;
        loadingPanelConstraints.weighty = 1.0;
        // The loading panel fills the pane while createChildrenElements runs; revalidate makes the
        // layout change take effect.
        frameworkContentPane.add(loadingPanel, loadingPanelConstraints);
        frameworkContentPane.revalidate();

        // Construct the element contained data
        rootGenelem.createChildrenElements();
        
        
        // Remove the loading panel
        frameworkContentPane.remove(loadingPanel);
        GridBagConstraints defaultConstraints = LayoutUtils.getDefaultConstraints(0,0);
        defaultConstraints.fill = GridBagConstraints.BOTH;
        defaultConstraints.weightx = 1.0;
        defaultConstraints.weighty = 1.0;
        // The element's UI replaces the loading panel with the same fill and weights.
        frameworkContentPane.add(mainContentChild, defaultConstraints);
        frameworkContentPane.revalidate();

        

        // Enable Connected Menu Items
        MenuItemMgr.setState(103);	
	}
        
	// Sub Classes
	public class ConnectProgressLoading implements PhoenixLoadableDataPanel {
		JPanel mainContentPane;
		JPanel dataPanel;
		Integer newSystemID;
		Component[] children;		// child component list

		public ConnectProgressLoading(JPanel mContentPane, JPanel dPanel, Integer sysid) {
			mainContentPane = mContentPane;
			dataPanel = dPanel;
			newSystemID = sysid;
			children = null;
		}

		@Override
		public void loadPanelData() {
			try
			{
				EvnoVel_2 fimpl = EvnoVel_2.getFwImplObj();
				
				boolean passGood = true;
								

		        String lockReason = attemptLockingWelvotor(newSystemID);

		        // Any status other than success blocks opening. Unknown statuses keep the default
		        // message.
		        if (!lockReason.equals("LOCK_OPERATION_SUCCEEDED"))	// show error
		        {
		    		logger.severe("loadPanelData: locking failed with status " + lockReason);

		    		String mesg = "Welvotor in use";
					
					PropertiesUtils props = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		            
		    		if (lockReason.equals("ERROR"))
		    		{
		    			mesg = props.getValueFromKey("WELVOTOR_LOCKED_WARNING");
		    		}
		    		else if (lockReason.equals("ALREADY_LOCKED_BY_IP"))
		    		{
		    			mesg = props.getValueFromKey("WELVOTOR_LOCKED_WARNING_IP");
		    		}
		    		else if (lockReason.equals("ALREADY_LOCKED_BY_USB"))
		    		{
		    			mesg = props.getValueFromKey("WELVOTOR_LOCKED_WARNING_USB");
		    		}
		    		else if (lockReason.equals("ALREADY_LOCKED_BY_HANDSET"))
		    		{
		    			mesg = props.getValueFromKey("WELVOTOR_LOCKED_WARNING_HANDSET");
		    		}

					ActionOpenWelvotorSystemLockedPopUp lockedDialog = new ActionOpenWelvotorSystemLockedPopUp(mesg);
					lockedDialog.setVisible(true);

					// No unlock here because this client did not get the lock.
					reloadFrongPage(false);
					return;		// do not want to proceed with accessing this system
		        }		

		        // check password now that locking is done
		        try
		        {
		        	
				    // Systems without a password keep passGood true.
				    if (TSProperties.isPassword(newSystemID))
				    {
				        boolean askPass = true;
				        int retryAttempt = 0;
				        int ret;
	
				        PasswordPromptPopUp passwordPromptPopUp;
				        passGood = false;
				        // At most three wrong entries. The loop also ends on a correct password,
				        // cancel, or declining retry; passGood is true only after a correct one.
				        while (askPass && (retryAttempt < 3))
				        {
				
				            // Prompt for the password
				            passwordPromptPopUp = new PasswordPromptPopUp(retryAttempt);
				            passwordPromptPopUp.setVisible(true);
				
				            // Read the entered data
				            ret = passwordPromptPopUp.getButtonPressed();
				
				            // If the OK button is pressed get the entered password
				            if (ret == JOptionPane.OK_OPTION)
				            {
				                // parse the password and check
				            	// it against the systems stored password
				            	String passwordEntered = passwordPromptPopUp.getPasswordEntered();
				            	
				                if (!TSProperties.checkPassword(newSystemID,passwordEntered))
				                {
				                    // password was entered incorrectly
	
				                    passGood = false;
	
				                    retryAttempt++;
				
				                    // Display Password was not correct panel
				                    PasswordPromptErrorPopUp passwordErrorPanel = new PasswordPromptErrorPopUp();
				                    passwordErrorPanel.setVisible(true);
				
				                    // check the status of the retry button
				                    askPass = passwordErrorPanel.retryClicked();	// ok if pressed is retry option
				                }
				                else
				                {
				                    // the password was entered properly
				                    passGood = true;
				                    break;
				                }
				            }
				            else
				            {
				                // user clicked cancel to password prompt
				                askPass = false;
				                passGood = false;
				            }
				
				        }

				    }
		        }
		        catch (Exception e)
		        {
		        	logger.severe("loadPanelData: Failed to get Password");
		        	reloadFrongPage(true);
					return;		// do not want to proceed with accessing this system
		        	
		        }
		        
		        try
		        {
			        // Now verify that the firmware version is supported by this
			        // software implementation

			        boolean fwVerionGood = false;
			        
			        try
			        {

						// A failed password leaves fwVerionGood false, so the check below unlocks
						// and returns.
						if (passGood)
						{
					        if (TSProperties.isFirmwareUpdateRequiredCheck(newSystemID))
					        {
					
					        	DetectedFirmwareUpdateRequiredPopUp updReqDialog = new DetectedFirmwareUpdateRequiredPopUp(TSProperties.getFirmwareVersion(newSystemID));
					        	updReqDialog.setVisible(true);
					        	int inputValue = updReqDialog.getButtonPressed();

					        	// If the OK button is pressed
					        	if (inputValue == JOptionPane.OK_OPTION)
					        	{
					        		// OK Start FW Update
					        		ActionUpdateFirmwarePopUp updateNotification = new ActionUpdateFirmwarePopUp(fimpl.getApplicationFrame(), newSystemID, fimpl);
					        		fwVerionGood = updateNotification.rebootStarted();
					        		if (fwVerionGood)
					        		{
						        		int useroption = updateNotification.getRebootOption();
						        		
						        		// Reboot options 1 and 2 wait for completion directly; any
						        		// other option first shows the waiting dialog.
						        		if (useroption == 1 || useroption == 2)
						        		{
						        			waitForReboot();
						        		}
						        		else
						        		if (waitForRebootStart())
						        		{
						        			waitForReboot();
						        		}
						        		else
						        		{
						        			// user aborted reboot
						        			fwVerionGood = false;
						        		}
						        		
						        		// then refetch sysParams
						        		
						        		fwVerionGood = !TSProperties.isFirmwareUpdateRequiredCheck(newSystemID) && !TSProperties.isFirmwareDowngradeRequired(newSystemID);
						        		logger.info("After Upgrade version: " + TSProperties.getFWVerion(systemId));
						        	    logger.info("Upgrade Required = " + TSProperties.isFirmwareDowngradeRequired(systemId));
					        		}
					        	}
					        	else
					        	{
					        		// They clicked cancel
					        		fwVerionGood = false;
					        	}
			
					        }
					        else 
					        if (TSProperties.isFirmwareUpdateRecommendedCheck(newSystemID))
					        {
					
					
								// get user input on whether to proceed
					        	
					        	DetectedFirmwareUpdateRecommenededPopUp updRecDialog = new DetectedFirmwareUpdateRecommenededPopUp(TSProperties.getFirmwareVersion(newSystemID));
					        	updRecDialog.setVisible(true);
					        	
					        	fwVerionGood = true;		// a recommended update does not block opening the system
					        	
					        	int inputValue = updRecDialog.getButtonPressed();
					        	// If the OK button is pressed
					        	if (inputValue == JOptionPane.OK_OPTION)
					        	{
					                // OK Start FW Download
					        		ActionUpdateFirmwarePopUp updateNotification = new ActionUpdateFirmwarePopUp(fimpl.getApplicationFrame(), newSystemID, fimpl);
					        		
					        		// Only a download that was not cancelled waits for the reboot;
					        		// a recommended update never blocks opening.
					        		if (!updateNotification.cancelPressed())
					        		{
						        		// then wait for the reboot to complete
						        		waitForReboot();
					        		}
					        	}				        	
					        }
					        else
					        if (TSProperties.isFirmwareDowngradeRequired(newSystemID))
					        {
					        	
					        	// popup a message with information regarding requiring downgrade with a warning
								// is the risk acceptible with continuing
					        	DetectedFirmwareDowngradeRequiredPopUp downgradeReqDialog = new DetectedFirmwareDowngradeRequiredPopUp(TSProperties.getFirmwareVersion(newSystemID));
					        	downgradeReqDialog.setVisible(true);
					        	// Declining a required downgrade refuses the connection.
					        	int inputValue = downgradeReqDialog.getButtonPressed();		// set to 0 if the OK (continue) button pressed
					        
					        	// If the Continue button is pressed DOWNGRADE
					        	if (inputValue == JOptionPane.OK_OPTION)
					        	{
					        		// OK Start FW Downgrade
					        		ActionUpdateFirmwarePopUp updateNotification = new ActionUpdateFirmwarePopUp(fimpl.getApplicationFrame(), newSystemID, fimpl);
					        		fwVerionGood = updateNotification.rebootStarted();
					        		if (fwVerionGood)
					        		{
						        		int useroption = updateNotification.getRebootOption();
						        		
						        		if (useroption == 1 || useroption == 2)
						        		{
						        			waitForReboot();
						        		}
						        		else
						        		if (waitForRebootStart())
						        		{
						        			waitForReboot();
						        		}
						        		else
						        		{
						        			// user aborted reboot
						        			fwVerionGood = false;
						        		}
						        		
						        		// then refetch sysParams
						        		
						        		fwVerionGood = !TSProperties.isFirmwareUpdateRequiredCheck(newSystemID) && !TSProperties.isFirmwareDowngradeRequired(newSystemID);
						        		
					        		}
					        	}
					        	else
					        	{
					        		// They clicked Cancel
					        		fwVerionGood = false;
					        	}
						        	
					        }
					        else 
					        {
					            // Current firmware version is supported
					            fwVerionGood = true;
					        }

						}

			        }
			        catch (Exception e)
			        {
			        	logger.severe("loadPanelData: Failed to get FW Versions");
			        	reloadFrongPage(true);
						return;		// do not want to proceed with accessing this system		        	
			        }

			        // Every path that did not confirm a supported firmware ends here, releasing
			        // the lock.
			        if (!fwVerionGood) {
			        	// version failed
			        	logger.severe("loadPanelData: Failed to connect");
			        	reloadFrongPage(true);
						return;		// do not want to proceed with accessing this system
			        }
			

			        try
			        {
						//step 1
						fimpl.getGalneTix_IF().downloadIPConfigFiles(newSystemID, "oldIPSetConfig.dat");

						//step 2
						boolean overallSuccess = fimpl.connectSystem(newSystemID);
						if (!overallSuccess)
						{
							reloadFrongPage(true);		// remove lock setting on this unit
						}
						
						if (CalibrationInfoPopUp.getCalibrationNotification()) {
							CalibrationInfoPopUp calibrationStatusDialog = new CalibrationInfoPopUp();
							calibrationStatusDialog.setVisible(true);
						}

			        }
			        catch (Exception e)
			        {
			        	logger.severe("loadPanelData: Failed to connect - exception: " + e);
			        	reloadFrongPage(true);
						return;		// do not want to proceed with accessing this system
			        	
			        }
		        }
		        catch (Exception e)
		        {
		        	logger.severe("loadPanelData: password handling exception: " + e);
		        	reloadFrongPage(true);
					return;		// do not want to proceed with accessing this system
		        }
		        
			}
			catch (Exception e)
			{
				logger.severe("loadPanelData: generic exception " + e);
				
				reloadFrongPage(true);
				return;		// do not want to proceed with accessing this system
			}
		}
		

		/*****
		 * Nothing to cancel
		 */
		@Override
		public void cancelLoading() {
		}

		/*****
		 *
		 * @return JPanel which will be used to display all elements while waiting
		 */
		@Override
		public JPanel getMainPanel() {
			return mainContentPane;
		}

		/*****
		 * No separate data panel is provided
		 * @return null
		 */
		@Override
		public JPanel getDataPanel() {
			return null;
		}

		/*****
		 * Validates the main panel
		 */
		@Override
		public void validate() {
			mainContentPane.validate();
		}

		/*****
		 * not used
		 */
		@Override
		public void clearTable() {
		}

		/***
		 * show previous hidden content
		 */
		private void reloadFrongPage(boolean inError) {
			// The lock is released only on error paths, where this client holds it.
			if (inError)
			{
				// unlock the system before trying again
				ActionCloseConfigEditor.attemptUnlockingWelvotor(EvnoVel_2.getFwImplObj().getSystemID());
			}
			Component[] componentArray = mainContentPane.getComponents();

			
			// Components hidden while loading are shown again.
			for (int i = 0; i < mainContentPane.getComponentCount(); i++) {

				componentArray[i].setVisible(true);

			}
			
			
			
			// clear the system id
			
			EvnoVel_2.getFwImplObj().setSystemID(null);
	        
	        // Called after the system id is cleared, on both success and error exits.
	        actionDone();
			
			
		}
	}
	
	private void preConfigEditDataCheck(Integer systemID)
	{
		// Proxy is checked before time; each may show its own dialog before the UI is replaced.
		checkProxy(systemID);
		checkTime(systemID);
	}
	
    private synchronized void notifyRebootComplete()
    {
        // boot complete
        rebootComplete = true;
        this.notifyAll();
    }
    
    private synchronized void notifyRebootStarted()
    {
        // reboot started - close the waiting dialog
        rebootComplete = false;
        // The waiting dialog is disposed only while waitForRebootStart is showing it.
        if (waitingReboot)
        {
        	waitDialog.dispose();
        }
    }

    
    private synchronized void waitForReboot()
    {
        // wait until the reboot completes

        try
        {
            while (!rebootComplete)
            {
                // wait() releases this object's monitor, so the synchronized handleEvent can still
                // run notifyRebootComplete while this thread is blocked.
                this.wait();
            }
            // Reset so a later waitForReboot blocks until a new completion event instead of
            // returning at once.
            rebootComplete = false;
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(ActionOpenWelvoTor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
	
    private boolean waitForRebootStart()
    {
        // show warning and prompting to unplug / continue
    	waitingReboot = true;
    	
    	EvnoVel_2.getFwImplObj().setImplictReboot();

    	waitDialog = new WaitingForRebootDialog();
    	waitDialog.setVisible(true);

    	// The flag is true only until setVisible returns, so later state events no longer dispose
    	// the dialog.
    	waitingReboot = false;
        // Returns true unless the user aborted the waiting dialog.
        return(!waitDialog.isAborted());
        
    }

    
	@Override
	public synchronized void handleEvent(Event e)
	{
		// A null systemId accepts events for every resource; otherwise only events for this system
		// are handled.
		if ((systemId != null) && (systemId.intValue() != e.getEventData().getResourceID().intValue()))
		{
			// this system is not of interest
			return;
		}
		switch (e.getMessageName())
		{
			// The UI is built before actionDone so the content pane is in place first.
			case 30004:	// configured system connected
				handleSystemConnected(e.getEventData().getResourceID());
				actionDone();
				break;
			case 40003:	// system property change
			{
				EventDataSystemPropertyChange evtData = (EventDataSystemPropertyChange) e.getEventData();
				String resIdString = (String) (evtData.getPropertyByName("CONNECTION_STATE"));
				// Events without CONNECTION_STATE are ignored. "1" wakes the reboot waiter, and
				// any other value is treated as a reboot having started.
				if (resIdString != null)	// only inspect events with valid connection states
				{
					if (resIdString.equals("1"))
					{
						notifyRebootComplete();	// wake up the thread waiting for the reboot
					}
					else	// notify of action started   this means the "Please un/plug" dialog will be removed if it is there...
					{
						notifyRebootStarted();
					}
				}
				
			}
			break;
			default:
				break;
		}
	}
	


}
