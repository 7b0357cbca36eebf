/*
 * Swing menu item that is enabled only in listed menu states: setting its action command enrolls
 * it in MenuItemMgr, which later calls setState, and the result is also copied to the parent menu
 * if one was given.
 */
package ObteTo.MenuRes;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuItemCtrl extends JMenuItem
{

	int[] enabledStates;
	JMenu parentMenu;

	public MenuItemCtrl(String name, int[] states)
	{
		super(name);	
		enabledStates = states;
		parentMenu = null;

	}

	public MenuItemCtrl(String name, int[] states, JMenu parent)
	{
		super(name);	
		enabledStates = states;
		parentMenu = parent;

	}

	
	public void setActionCommand(String command)
	{
		super.setActionCommand(command);
		MenuItemMgr.registerMenuItem(this);
	}
	

	
	/**
	 * An empty states array leaves the item disabled in every state.
	 */
	public void setState(int newState)
	{
		boolean isEnabled = false;
		
		for (int state : enabledStates)
		{	
			if(state == newState)
			{
				isEnabled = true;
				break;
			}
		}
		
		setEnabled(isEnabled);
		if (parentMenu !=null)
		{
			parentMenu.setEnabled(isEnabled);
		}
	}
}
