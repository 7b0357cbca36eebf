/*
 * Integer codes for the menu states passed to MenuItemMgr and item setState methods.
 */
package ObteTo.MenuRes;

public class MenuStates
{
	public static final int MENU_STATE_UNKNOWN = 100;	
	public static final int MENU_STATE_INITIAL = 101;	
	public static final int MENU_STATE_CONFIG_FILE =102;
	public static final int MENU_STATE_CONFIG_SYSTEM =103;	
}
