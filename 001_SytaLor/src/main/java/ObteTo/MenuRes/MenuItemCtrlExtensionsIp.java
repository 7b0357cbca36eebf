/*
 * Menu item that follows the same state-list rule as MenuItemCtrl but, in the configured-system
 * state, also stays disabled when the current system's platform element reports no IP
 * connectivity.
 */
package ObteTo.MenuRes;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import javax.swing.JMenu;

public class MenuItemCtrlExtensionsIp extends MenuItemCtrl
{

	public MenuItemCtrlExtensionsIp(String name, int[] states)
	{
		super(name, states);
	}

	public MenuItemCtrlExtensionsIp(String name, int[] states, JMenu parent)
	{
        super(name, states, parent);
	}

	public void setState(int newState)
	{
        boolean isEnabled = false;
		
		for (int state : enabledStates)
		{	
			if(state== newState)
			{
				isEnabled = true;
				break;
			}
		}
		// With no system ID the state list alone decides; this check can only turn enabling off,
		// never on.
		if(newState == MenuStates.MENU_STATE_CONFIG_SYSTEM)
        {
	        Integer sysID = EvnoVel_2.getFwImplObj().getSystemID();
	        if (sysID != null && !PlatformElementHelper.getInstance(sysID).isHasIPConnectivity())
	            isEnabled = false;
        }        
        
		setEnabled(isEnabled);
		if (parentMenu !=null)
			parentMenu.setEnabled( isEnabled );
	}
}
