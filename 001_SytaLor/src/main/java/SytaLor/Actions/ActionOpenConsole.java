/*
 * Menu action that opens the console window for the current system, but only when a system id is
 * available. It then marks the action as done either way.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Console.ConsoleUI;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ActionOpenConsole
extends BaseAction
{
    private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
    
	public ActionOpenConsole(JMenuItem menuItem)
	{
		super(menuItem);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
		// With no system id, no console is opened, but actionDone is still called.
		if(resId != null){
			// The console window is parented to the frame that contains the framework content
			// pane.
			new ConsoleUI(JOptionPane.getFrameForComponent(mainComponent), resId);
		}

		this.actionDone();
	}

	@Override
	public void handleEvent(Event event)
	{
	}
}
