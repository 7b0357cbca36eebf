package ObvoLor;

import BaseElement.BaseElement_2;

import ObvoLor.Controllers.CheckboxController;
import ObvoLor.Controllers.ComboBoxController;
import ObvoLor.Controllers.HGListController;
import ObvoLor.Controllers.ListController;
import ObvoLor.Controllers.SpinnerTimeController;
import ObvoLor.Controllers.TableController;
import ObvoLor.Controllers.TableExtensionController;
import ObvoLor.Controllers.TableVoicemailController;
import ObvoLor.Controllers.TextController;
import ObvoLor.Controllers.TextEmailAddressController;
import ObvoLor.Controllers.TextIpController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;

import Utils.PropertiesUtils;

import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This is the base class of the UI that represents an element.
 * The element is shown as a panel with various widgets (buttons, labels,
 * lists, etc.)
 */
public abstract class BaseSelfUI extends JPanel
{
	protected BaseElement_2 baseElement;

	private Collection<BaseController> allTemplates;
	protected BaseUIPanel[] panels; 
	
	protected PropertiesUtils properties;
	private Thread initControllersThread;
	
	protected BaseSelfUI(BaseElement_2 target, BaseUIPanel[] panels)
	{
		super(new GridBagLayout());
		
		this.setOpaque(false);
		
		baseElement = target;
		allTemplates = new ArrayList<BaseController>();
		this.panels = panels;
		properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
		
		// Created here but started only by initControllers. A Thread can start once, so a second
		// initControllers call throws IllegalThreadStateException. Interrupting it before it
		// starts has no effect.
		initControllersThread = new Thread("initControllersThread")
		{
			public void run()
			{
				doInitControllersWork();
			}
		};
		
		// Populate controllers
		populateControllers(panels);		
	}
	
	public boolean isShutdownAllowed()
	{
		for (BaseUIPanel panel : panels)
		{ 
			boolean canShutdown = panel.isShutdownAllowed();
			// Stops at the first panel that refuses. Remaining panels are not asked.
			if (canShutdown == false) return canShutdown;
		}
		
		return true;
	}
	
    public void shutdown()
    {
        // Interrupt the thread if it is still running
        initControllersThread.interrupt();
        
        // Make sure the controllers have been shutdown
        for (BaseController controller : allTemplates)
        {
        	controller.shutdown();
        }
        
        // Make sure the ui panels have been shutdown
        for (BaseUIPanel panel : panels)
        {
        	panel.shutdown();
        }
    }
    
    private void populateControllers(BaseUIPanel[] panels)
    {
		if (panels.length == 0) return;
		
		// Depth first: a panel's own widgets get controllers before its children's, and that order
		// is kept for initialization and refresh.
		for (BaseUIPanel uiPanel : panels)
		{
			// Register the panel object
			populateControllers(uiPanel);
			
			// Register all the children panels
			populateControllers(uiPanel.getChildrenPanels());
		}
    }

	protected void populateControllers(BaseUIPanel panel)
	{
		// Create controllers that are used to link the properties with
  		// the ui widgets
		for (WidgetControllerInfo widgetInfo : panel.getRegistrationList())
		{
			ControllerDefinition[] intializers = widgetInfo.getRequiredGlobalDefs();
			ControllerDefinition[] definitions = widgetInfo.getDataDefinition();
			Object widget = widgetInfo.getWidgetInfo().getWidget();
			Object[] parts = widgetInfo.getWidgetInfo().getWidgetParts();
			BaseComponentFilter filter = widgetInfo.getWidgetFilter();
			Object[] options = widgetInfo.getOptions();
				
			// Type codes 1 to 11 each select one controller kind. An unknown code prints an error
			// and the widget gets no controller. Only tables use options, only text and email use
			// the filter, and only IP uses the parts.
			switch (widgetInfo.getType())
			{
				case 1:
					addRegEntryCheckboxTemplate(intializers, definitions, widget);	
					break;
				
				case 2:
					addRegEntryComboBoxTemplate(intializers, definitions, widget);	
					break;
				
				case 3:
					addRegEntryListTemplate(intializers, definitions, widget);
					break;
					
				case 4:
					addRegEntryHGListTemplate(intializers, definitions, widget);
					break;

				case 5:
					addRegEntryTableTemplate(intializers, definitions, options, widget);
					break;
					
				case 6:
					addRegEntryTableExtensionTemplate(intializers, definitions, options, widget);
					break;
					
				case 7:
					addRegEntryTableVoicemailTemplate(intializers, definitions, widget);
					break;

				case 8:
					addRegEntryTextTemplate(intializers, definitions, widget, filter);
					break;
				
				case 9:
					addRegEntryTextEmailAddressTemplate(intializers, definitions, widget, filter);
					break;
				
				case 10:
					addRegEntryTextIpTemplate(intializers, definitions, widget, parts);
					break;
					
				case 11:
					addRegEntrySpinnerTimeTemplate(intializers, definitions, widget);
					break;
				
				default:
					System.err.println("BaseSelfUI:populateControllers - error");
					break;
			}
		}
	}
	
	public final BaseController[] getAllControllers()
	{
		// A fresh array, so controllers added while iterating do not disturb the loop.
		return allTemplates.toArray(new BaseController[0]);
	}
	
	public BaseUIPanel[] getUIPanels()
	{
		return panels;
	}
	
	public final void initControllers()
	{
		initControllersThread.start();
	}
	
	/**
	 * Runs on initControllersThread, not on the event thread. Every controller is initialized
	 * before any callback is registered, so loading values fires no change callbacks. An exception
	 * in one controller is printed and the others still proceed.
	 */
	public void doInitControllersWork()
	{
		BaseController[] controllers = getAllControllers();
		if (controllers == null) return;
	
		// Init each of the controllers
		for (BaseController controller : controllers) 
		{
			try 
			{
				controller.initialize();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
      
		// Once the load has completed, register all of the callbacks
		for (BaseController controller : controllers) 
		{
			try 
			{
				controller.addRegisteredCallbacks();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		        
		// Once everything is done loading, mark each controller as loaded on the event thread
        for (final BaseController oneController : controllers)
        {
        	// Posted to the event thread. The flags may be set after the panels below have already
        	// been notified on this thread.
        	SwingUtilities.invokeLater(new Runnable() { public void run() { oneController.setLoadComplete(true); } });
        }
        
        // Inform the ui panels that the context has been loaded
        for (BaseUIPanel panel : panels)
        {
        	panel.contextLoadedNotification();
        }
	}
	
	/**
	 * This method is used to inform the ui widgets that
	 * the value has changed and that they need to
	 * update the representation of the value
	 * 
	 * @param data The new value that has been added/updated 
	 */ 
	public void processDataChangeEvent(GuiDataEntry data)
	{
		BaseController[] controllers = getAllControllers();
		if (controllers == null) return;
			
		// Once the load has completed, the widgets should be updated to the new value
		for (BaseController controller : controllers) 
		{
			// No catch here. An exception from one controller propagates and later controllers are
			// not updated.
			controller.update(data);
		}
	}
	
	/**
	 * This method is used to inform the ui panels
	 * that the context has changed.
	 */ 
	public void informPeerPanels()
	{
		if (panels == null) return;
		
		for (BaseUIPanel panel : panels)
		{
			panel.contextChangeNotification();
		}
	}
	
	/**
	 * This method updates the UI based on changes
	 * done by the other work area elements.
	 * 
	 * @param uiComponent The widget that originated the change; its controller is not refreshed
	 */
	public void informPeers(Object uiComponent)
	{

		informPeerControllers(uiComponent);
		
	}
	

	
	/**
	 * Runs on the caller's thread. Every controller is disabled first, so no setPropertyValue
	 * happens while any peer refreshes. It is re-enabled only after all have refreshed.
	 */
	public void informPeerControllers(Object uiComponent)
	{
		BaseController[] controllers = getAllControllers();
		if (controllers == null) return;
			
		// Set load complete to false to temporarily disable setPropertyValue functionality
		for (final BaseController controller : controllers) 
		{
			controller.setLoadComplete(false);
		}
		
		// Once the load has completed, the widgets should be updated to the new value
		
		for (BaseController controller : controllers) 
		{	
			// The originating widget's controller is not refreshed, so the value just entered is
			// not overwritten. Its flag is still toggled off and on.
			if (controller.isControllingWidget(uiComponent) == false)
			{
				// Callbacks are removed during refreshData so that writing the new value into the
				// widget does not report a change back.
				controller.removeRegisteredCallbacks();
				
				try
				{
					controller.refreshData();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}					
				
				controller.addRegisteredCallbacks();
			}
		}
		
		// Once everything is finished updating, set load complete to true to enable setPropertyValue functionality
		for (final BaseController controller : controllers) 
		{
			controller.setLoadComplete(true);
		}
	}
	
	/**
	 * This method updates the UI based on events generated
	 * by ui widgets.
	 * 
	 * @param event The event to pass on to the ui panels
	 */
	public void processEvent(Event event)
	{
		// Only top-level panels receive the event. Children get it only if a panel forwards it.
		for (BaseUIPanel panel : panels)
		{
			panel.processEvent(event);
		}
	}
	
	/**
	 * Each addRegEntry method appends, so controllers keep registration order.
	 */
	protected void addRegEntryCheckboxTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget)
	{
		CheckboxController template = new CheckboxController(baseElement, widget, initializers, definitions);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntryComboBoxTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget)
	{
		ComboBoxController template = new ComboBoxController(baseElement, widget, initializers, definitions);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntryHGListTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget)			
	{
		HGListController template = new HGListController(baseElement, widget, initializers, definitions);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntryListTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget)			
	{
		ListController template = new ListController(baseElement, widget, initializers, definitions);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntrySpinnerTimeTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget)
	{
		SpinnerTimeController template = new SpinnerTimeController(baseElement, widget, initializers, definitions);
		
		allTemplates.add(template);
	}

	protected void addRegEntryTableTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object[] options, Object widget)
	{
		TableController template = new TableController(baseElement, widget, initializers, definitions, options);
		
		allTemplates.add(template);
	}

	protected void addRegEntryTableExtensionTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object[] options, Object widget)
	{
		TableExtensionController template = new TableExtensionController(baseElement, widget, initializers, definitions, options);
		
		allTemplates.add(template);
	}

	protected void addRegEntryTableVoicemailTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget)
	{
		TableVoicemailController template = new TableVoicemailController(baseElement, widget, initializers, definitions);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntryTextTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget, BaseComponentFilter filter)
	{
		TextController template = new TextController(baseElement, widget, initializers, definitions, filter);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntryTextEmailAddressTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget, BaseComponentFilter filter)
	{
		TextEmailAddressController template = new TextEmailAddressController(baseElement, widget, initializers, definitions, filter);
		
		allTemplates.add(template);
	}
	
	protected void addRegEntryTextIpTemplate(ControllerDefinition[] initializers, ControllerDefinition[] definitions,
			Object widget, Object[] widgetParts)
	{
		TextIpController template = new TextIpController(baseElement, widget, initializers, definitions, widgetParts);
		
		allTemplates.add(template);
	}
}
