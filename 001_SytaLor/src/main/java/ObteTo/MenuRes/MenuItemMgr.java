/*
 * Static registry that applies one shared menu state to each registered item.
 */
package ObteTo.MenuRes;

import java.util.ArrayList;

public class MenuItemMgr
{
	static ArrayList<MenuItemCtrl> allMenuItems;
	static int curentState;

	static
	{
		allMenuItems = new ArrayList<MenuItemCtrl>();
		curentState = MenuStates.MENU_STATE_UNKNOWN;
	}
	
	public static void registerMenuItem(MenuItemCtrl menuItem)
	{
		allMenuItems.add(menuItem);
	}
	
	public static void setState(int newState)
	{
		// Repeating the current state is skipped, so newly registered items wait for a different
		// state.
		if (curentState == newState )
			return;
		
		for (Object item : allMenuItems.toArray())
		{

			((MenuItemCtrl)item).setState( newState );
					
		}
		curentState = newState;
	}

	public static int getState()
	{
		return(curentState);
	}

}
