/*
 * Closes the configuration editor straight away, without asking to save and without unlocking,
 * removing the system or clearing the framework's system ID. It disconnects the system, ignoring
 * errors, then replaces the content bar with a freshly built front page element in the same order
 * that ActionCloseConfigEditor uses.
 */
package SytaLor.Actions.ActionCloseConfigEditor;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.FrontPageElement.FrontPageElement;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public class ActionCloseConfigEditorForced extends BaseAction {
	
	private Integer systemID = null;
	
	public ActionCloseConfigEditorForced(JButton associatedButton, Integer newSystemID) {
		super(associatedButton);
		systemID = newSystemID;
	}
	
	public ActionCloseConfigEditorForced(JMenuItem associatedMenuItem, Integer newSystemID) {
		super(associatedMenuItem);
		systemID = newSystemID;
	}

	public void actionPerformed(ActionEvent ev) {
		
		System.out.println("CLOSE CONFIG");
		
		// The connected system's ID is copied into the field, so later runs of this action use it
		// as well.
		if (systemID == null) {
			//No system ID: read the one connected
			systemID = EvnoVel_2.getFwImplObj().getSystemID();
		}
		// Any failure is swallowed, so the front page is shown even when the disconnect is not
		// possible.
		try {
			//If not yet disconnected
			EvnoVel_2.getFwImplObj().disconnectSystem(systemID);
		}catch(Exception e) {
			//ignore if it cannot disconnect/doesn't have to disconnect
		}
		
		Collection properties = new ArrayList();
		properties.add(new NameVal("resId","0"));	//always the front page
		BaseElement_2 newElementInstance = new FrontPageElement(properties);
		GenericElement_IF newGenericElementContent = newElementInstance.getGenericElementIf();
		
		// The front page is initialized and activated before the old content is shut down and
		// removed, so the content bar always gets a ready element.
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
		// BOTH fill with weights of 1 stretches the front page over the whole content bar.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = gbc.weighty = 1;
		contentBar.add(mainUIContent, gbc);

		// Children are built after the UI is placed in the container; revalidate then lays out the
		// new components.
		newGenericElementContent.createChildrenElements();
		contentBar.revalidate();
		MenuItemMgr.setState(101);

		actionDone();
	}

	public void handleEvent(Event event) { }

   
}
