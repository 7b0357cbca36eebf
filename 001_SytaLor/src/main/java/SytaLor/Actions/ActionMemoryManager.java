/*
 * Menu action that opens the memory usage popup each time it is triggered. Its event handler
 * ignores every event.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class ActionMemoryManager
extends BaseAction
{
    private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    
	public ActionMemoryManager(JMenuItem menuItem)
	{
		super(menuItem);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		EvnoVel_2.getFwImplObj().getSystemID();
		ActionMemoryManagerPopUp popup = new ActionMemoryManagerPopUp();
		popup.setVisible(true);
	}

	@Override
	public void handleEvent(Event event)
	{
	}
}
