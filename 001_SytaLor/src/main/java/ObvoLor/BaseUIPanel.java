package ObvoLor;

import ObteTo.EventTypes.Event;
import ObteTo.UITypes.WidgetControllerInfo;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This is the base class that represents a UI component
 * that contains various Widgets (e.g. Buttons, Labels, ExtensionTable, etc.)
 * 
 * The concrete class is responsible for registering the elements in this class.
 * 
 * The concept of registering all the widgets is to allow a template like scheme
 * to be devised that will represent the various types of widgets
 * (e.g. CheckboxController, TextController, etc.)
 * 
 * During the initialization process, the widget will not allow modify/changes callbacks to happen.
 * Once the information has been populated, the "setLoadComplete" function will enable the modify/changes callback.
 *
 */

public abstract class BaseUIPanel extends JPanel implements ContainerListener
{
    public static final String HELP_FILE = "HELP_FILE";
    
	/**
	 * Filled by subclasses through addRegistrationEntry. getRegistrationList returns this live
	 * collection, not a copy.
	 */
	private Collection<WidgetControllerInfo> registrationList;
	protected PropertiesUtils properties;
	
	//
	//	The prefix and the children of the panel
	//
	protected String prefixString;
	protected BaseUIPanel[] childrenPanels;
	
	public BaseUIPanel()
	{
		super(new GridBagLayout());
		
		registrationList = new ArrayList<WidgetControllerInfo>();
		
		prefixString = null;
		
		// Starts empty so the child loops below need no null check. Subclasses replace it to add
		// children.
		childrenPanels = new BaseUIPanel[0];
				
		properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		
		//
		//	Add ourself to the list of listeners
		//
	    addContainerListener(this);
	}

	public BaseUIPanel(String prefixString)
	{
		// Runs first so the defaults are set before the prefix overrides them.
		this();
		
		this.prefixString = prefixString;
	}
	
	protected abstract void fillRegistrationTable();
	
	public Collection<WidgetControllerInfo> getRegistrationList()
	{
		return registrationList;
	}
	
	protected void addRegistrationEntry(WidgetControllerInfo entry)
	{
		registrationList.add(entry);
	}
	
	public BaseUIPanel[] getChildrenPanels()
	{
		return childrenPanels;
	}
	
	public void setBorder(Border newBorder)
	{
		//
		//	If we are a titled border, then add the help component.
		//
		if (newBorder instanceof TitledBorder)
		{
			//
			//	Check to see if there is a NO_HELP
			//	and do not add help ...
			//
			String componentName = this.getName();
			// Same rule as the dialog panel: any name other than "NO_HELP", including the
			// class-name default, gets a help border.
			if (componentName == null || componentName.equals("NO_HELP") == false)
			{
				TitledBorder border = (TitledBorder) newBorder;
				HelpBorder helpBorder = new HelpBorder(this, border.getTitle());
				
				super.setBorder(helpBorder);
				
				return;
			}
		}

		super.setBorder(newBorder);
	}
	
	public String getName()
	{
		if (super.getName() == null)
		{
			return this.getClass().getSimpleName();
		}
		else
		{
			return super.getName();
		}
	}
	
	public void componentAdded(ContainerEvent event)
	{
		Component component = event.getChild();
		// Nested BaseUIPanels are skipped because they register this same listener for their own
		// contents.
		if (component instanceof BaseUIPanel)
		{
			return;
		}
		
		if (component instanceof Container)
		{
			HelpBorder.infectChildPanels((Container) component);
		}
	}
	
	public void componentRemoved(ContainerEvent event)
	{
		
	}

	public boolean isShutdownAllowed()
	{
		return true;
	}
	
    /**
     * Recurses through childrenPanels. Overrides should call super or the children are not shut
     * down.
     */
    public void shutdown()
    {
    	// Remove ourselves from the list of listeners
    	removeContainerListener(this);
    	
        // Shutdown the child panels ..
        for (BaseUIPanel panel : childrenPanels)
        {
        	panel.shutdown();
        }
    }

    /**
     * The default forwards to children. An override that skips super stops the notification there.
     */
    public void contextLoadedNotification()
    {
		//
		//	Inform all the children of the context loaded
		//	
    	for (BaseUIPanel panel : childrenPanels)
    	{
    		panel.contextLoadedNotification();
    	}
    }
    
    public void contextChangeNotification()
    {
		//
		//	Inform all the children of the context change
		//	
    	for (BaseUIPanel panel : childrenPanels)
    	{
    		panel.contextChangeNotification();
    	}
    }
    
    /**
     * The default ignores the event and does not pass it to children.
     */
    public void processEvent(Event newEvent)
    {
    	
    }
}
