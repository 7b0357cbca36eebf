/*
 * Abstract panel for dialog content that lays out its children with GridBagLayout, swaps titled
 * borders for a HelpBorder and, through a container listener on itself, hands each newly added
 * child container to HelpBorder.infectChildPanels. Subclasses supply how initial values are placed
 * and how user changes are applied.
 */
package ObvoLor;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This is the base panel for the content of a dialog.
 */
public abstract class BasePanelForDialog extends JPanel implements ContainerListener
{
	protected PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
	
	public BasePanelForDialog() 
	{
		super(new GridBagLayout());
		
		setOpaque(false);
	
		// Listening to itself makes componentAdded run for every child added later.
		addContainerListener(this);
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
			// Naming the panel "NO_HELP" keeps the plain titled border.
			if (componentName == null || componentName.equals("NO_HELP") == false)
			{
				TitledBorder border = (TitledBorder) newBorder;
				HelpBorder helpBorder = new HelpBorder(this, border.getTitle());
				
				super.setBorder(helpBorder);
				
				// Returning here keeps the help border from being replaced by the titled border
				// below.
				return;
			}
		}

		super.setBorder(newBorder);
	}
	
	public String getName()
	{
		// Falls back to the simple class name, so a subclass FooPanel reports "FooPanel" unless
		// setName was called.
		if (super.getName() == null)
		{
			return this.getClass().getSimpleName();
		}
		else
		{
			return super.getName();
		}
	}
	
	public abstract void placeInitialValues();
	public abstract void applyUserChanges();
	
    public void shutdown()
    {
    }
    
    public void doCancelProcessing()
    {
    	
    }
    
    public void componentAdded(ContainerEvent event)
	{
		Component component = event.getChild();
		// BaseUIPanel children are skipped because BaseUIPanel listens for its own children in the
		// same way.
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
}
