/*
 * Holds one address-book entry as name, host, port and icon file name, with the display string
 * "name ( ip:port )" as the tree node's user object. For example, name "Lab", ip "hostA", port
 * "9393" and icon "pc.png" are shown as "Lab ( hostA:9393 )". getFileString turns the same entry
 * into "Lab,hostA,9393,pc.png".
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

class AddressBookMutableTreeNode extends DefaultMutableTreeNode
{
	private String name, ip, port, iconName;
		
	public AddressBookMutableTreeNode(String name, String ip, String port, String iconName)
	{
		super(name+" ( "+ip+":"+port+" )");
			this.name = name;
			this.ip = ip;
			this.port = port;
			this.iconName = iconName;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getIP()
	{
		return ip;
	}
	
	public String getPort()
	{
		return port;
	}
	
	public String toString()
	{
		return name + " " + ip + " " + port;
	}
	
	public String getFileString()
	{
		return name + "," + ip + "," + port + "," + iconName;
	}
	
	public String getDisplayString()
	{
		return (String) super.getUserObject();
	}
	
	public String getIconName()
	{
		return iconName;
	}
	
	public ImageIcon getIcon()
	{
		ImageIcon ret = null;
		try
		{
			// A missing icon file makes the lookup fail; the failure is caught, so the method
			// returns null and the row shows no icon.
			ret = new ImageIcon(getClass().getResource("/ImageResources/icons/"+iconName));
		}
		catch (Exception e)
		{
		}
		return ret;
	}
}
