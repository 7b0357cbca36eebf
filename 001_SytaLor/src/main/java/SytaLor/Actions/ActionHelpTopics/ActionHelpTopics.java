/*
 * Menu action that opens the help page through HelpBorder for its associated menu item. It does
 * nothing with framework events.
 */
package SytaLor.Actions.ActionHelpTopics;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;

import Utils.GUIUtils.HelpBorder;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionHelpTopics extends BaseAction {


	public ActionHelpTopics(JMenuItem assocComp) {
		super(assocComp);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) { 
		HelpBorder.showHelpPage(this.assocComp);
	}

	@Override
	public void handleEvent(Event event) {

	}

}
