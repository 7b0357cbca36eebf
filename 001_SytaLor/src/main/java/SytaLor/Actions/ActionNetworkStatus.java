/*
 * Action, started from a button or a menu item, that opens the network status popup for the
 * current system id. Its event handler ignores every event.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public class ActionNetworkStatus
extends BaseAction
{
    private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    
	public ActionNetworkStatus(JButton sourceButton)
	{
		super(sourceButton);
	}

	public ActionNetworkStatus(JMenuItem menuItem)
	{
		super(menuItem);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
        // The popup loads its data in its own constructor, so it is filled in before it becomes
        // visible.
        ActionNetworkStatusPopUp popup = new ActionNetworkStatusPopUp(resId);
        popup.setVisible(true);
	}

	@Override
	public void handleEvent(Event event)
	{
	}

}
