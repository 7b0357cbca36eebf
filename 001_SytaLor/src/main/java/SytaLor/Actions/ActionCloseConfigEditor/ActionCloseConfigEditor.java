/*
 * Closes the configuration editor for one system. If the system's database holds data items, a
 * pop-up first asks whether to save. When saving is chosen, a new thread waits for the save and
 * then finishes the close. Finishing the close unlocks and disconnects the system, removes it
 * unless its connection method is "DISCMETH_AUTO", and replaces the content pane with a front page
 * element. Every path except the one that starts the thread ends in actionDone.
 */
package SytaLor.Actions.ActionCloseConfigEditor;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLockCheck;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.BaseAction;
import SytaLor.FrontPageElement.FrontPageElement;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ActionCloseConfigEditor extends BaseAction {
	
	/**
	 * Null stands for the currently connected system; actionPerformed fills it in on first use and
	 * keeps that value for later calls.
	 */
	private Integer systemID = null;
	
	private final static Logger logger = Logger.getLogger(ActionCloseConfigEditor.class.getName());
	
	public ActionCloseConfigEditor(JButton associatedButton, Integer newSystemID) {
		super(associatedButton);
		systemID = newSystemID;
	}
	
	public ActionCloseConfigEditor(JMenuItem associatedMenuItem, Integer newSystemID) {
		super(associatedMenuItem);
		systemID = newSystemID;
	}

	/**
	 * Both this method and processRemainingCloseAction are synchronized on this object, so the
	 * thread started below cannot begin the close until this method returns.
	 */
	public synchronized void actionPerformed(ActionEvent ev) {
		
		ActionSaveConfig saveAct = null;
		MgmtSysContentBar contentBar = null;
		
		if (systemID == null) {
			//No system ID: read the one connected
			systemID = EvnoVel_2.getFwImplObj().getSystemID();
		}

		// With zero data items the editor closes at once without a prompt. A pop-up choice other
		// than save or ACTION_UNKNOWN falls through to the close below with saveAct still null, so
		// nothing is saved.
		if(EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(systemID).getDataItemsCount() != 0) {
			contentBar = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
			Frame parent = JOptionPane.getFrameForComponent(contentBar);
			ActionCloseConfigEditorPopUp popUp = new ActionCloseConfigEditorPopUp(parent);
			final ActionCloseConfigEditorPopUp.ActionState userAction = popUp.getAction();
			
			if(userAction == ActionCloseConfigEditorPopUp.ActionState.ACTION_SAVE) {
				// The save action is built on the component that fired the event; any source that
				// is not a JButton is cast to JMenuItem.
				saveAct = (ev.getSource() instanceof JButton) ? new ActionSaveConfig((JButton)ev.getSource(),null) : new ActionSaveConfig((JMenuItem)ev.getSource(),null);
				final ActionSaveConfig saveActPointer = saveAct;
				saveAct.actionPerformed(ev);
				Runnable closeConfigRunnable = new Runnable() {
					public void run() {
						processRemainingCloseAction(saveActPointer);
					}
				};

				// The close runs on its own thread because it blocks in waitForSave, and this lets
				// actionPerformed return while the save finishes.
				new Thread(closeConfigRunnable).start();
				return;
			}else if(userAction == ActionCloseConfigEditorPopUp.ActionState.ACTION_UNKNOWN){
				actionDone();
				return;
			}
		}
		processRemainingCloseAction(saveAct);
	}
	
	public synchronized void processRemainingCloseAction(ActionSaveConfig actionSaveConfig){
		
		// Null means no save was chosen, so there is nothing to wait for.
		if (actionSaveConfig != null)
			actionSaveConfig.waitForSave();
		
		// Failures from unlocking or disconnecting are swallowed so the screen still switches to
		// the front page.
		try {
			//If not yet disconnected
			ActionCloseConfigEditor.attemptUnlockingWelvotor(systemID);
			EvnoVel_2.getFwImplObj().disconnectSystem(systemID);
		}catch(Exception e) {
			//ignore if it cannot disconnect/doesn't have to disconnect
		}

		//remove the system unless its connection method is automatic
		String connectMethod = EvnoVel_2.getFwImplObj().getSystemConnectionMethod(systemID);
		// A null connection method leaves the system registered.
		if ( connectMethod != null && !connectMethod.equals("DISCMETH_AUTO"))
			EvnoVel_2.getFwImplObj().removeSystem(systemID);

		Collection properties = new ArrayList();
		properties.add(new NameVal("resId","0"));	//always the front page
		BaseElement_2 newElementInstance = new FrontPageElement(properties);
		GenericElement_IF newGenericElementContent = newElementInstance.getGenericElementIf();
		
		// The new front page element is initialized and activated before the old content is shut
		// down and cleared.
		newGenericElementContent.initialize();
		
		newGenericElementContent.activate();
		MgmtSysContentBar contentBar = newElementInstance.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
		// Remove the old content
		contentBar.shutdown();
		contentBar.removeAll();
		contentBar.setContentGenericElement(newGenericElementContent);

		
		// Create a UIContainer
		UIContainer newContent = new UIContainer();
		newGenericElementContent.placeUIInContainer(newContent);
		Component mainUIContent = newContent.getUICInstance();

		// Set-up the layout constraints for filling the main panel
		// Add the new content
		GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = gbc.weighty = 1;
		contentBar.add(mainUIContent, gbc);

		newGenericElementContent.createChildrenElements();
		contentBar.revalidate();
		MenuItemMgr.setState(101);
		//Clear the systemID
		EvnoVel_2.getFwImplObj().setSystemID(null);

		actionDone();
	}

	public static void attemptUnlockingWelvotor(Integer systemID) {
		logger.info("Begin attemptUnlockingWelvotor");
		//Abort when working with files
		if (EvnoVel_2.getFwImplObj().isFile(systemID)) { 
			logger.info("attemptUnlockingWelvotor: resource is a file - abort unlocking");
			return;
		}
		// The lock check for this system is disabled before the unlock command is sent, and it is
		// not re-enabled here.
		ActionLockCheck.disableCheck(systemID);
		try {
			List properties = new ArrayList();
			String verNoSpace = TSProperties.getFWVerion(systemID);

			// For example, a version string "6 10 000" joins its first three parts into 610000,
			// which is not above 610000, so the deprecated path is used. Fewer than three parts
			// leaves verNo at 0 and keeps the current path. A non-numeric part throws
			// NumberFormatException, which is logged as failure (2).
			String[] verSplit = verNoSpace.split(" ");
			int verNo = 0;
			if(verSplit.length>=3){
				verNo = Integer.parseInt(verSplit[0] + verSplit[1] + verSplit[2]);
			}
			String source = "/db/accessManagement/useSystem";
			if(verNo!=0 && verNo <= 610000)
				source = "/db/accessManagement/deprecatedUseSystem";

			DataBunch useSystemBundle = new DataBunch();
			DataEntry useSystem = new DataEntry(source);
			useSystem.setValue("unlock");
			useSystemBundle.addDataEntry(useSystem);
			properties.add(new NameObj("DATA_BUNCH", useSystemBundle));

			Command setCommand = new Command(systemID, "SET_DATA", properties);
			EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(systemID, setCommand);
			// A failed command is only logged; the code still goes on to read its output.
			if(!setCommand.getCommSuccessFlag())
				logger.severe("attemptUnlockingWelvotor FAILED (1)");

			DataBunch tempSystemBundle = (DataBunch) setCommand.getOutputByName("DATA_BUNCH").getObject();
			DataEntry tempSystem = new DataEntry(source);
		}catch(Exception e) {
			logger.severe("attemptUnlockingWelvotor FAILED (2)");
		}
	}

	/**
	 * Events are ignored; this action reacts only through actionPerformed.
	 */
	public void handleEvent(Event event) { }


}
