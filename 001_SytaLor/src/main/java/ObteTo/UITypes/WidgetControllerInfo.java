package ObteTo.UITypes;

import ObvoLor.BaseComponentFilter;

/**
* WidgetControllerInfo defines a widget controller data type for a viewer
* element in a defined workspace.<br>
* <br>
* A widget controller instructs a panel to automatically instantiate a widget,
* retrieve specific user preferences, and perform widget specific actions
* based on (further) user input.<br>
*/

public class WidgetControllerInfo
{
	/**
	 * Holds one of the WIDGET_TYPE constants below; no constructor checks the value.
	 */
	private int type;
	private ControllerDefinition[] requiredGlobals;
	private ControllerDefinition[] definition;
	private WidgetInfo widgetInfo;
	private BaseComponentFilter widgetFilter;
	private Object[] options;
	
    /**
     * The type codes start at 1, so 0 matches no widget type.
     */
    public final static int WIDGET_TYPE_JCHECKBOX = 1; 
    public final static int WIDGET_TYPE_JCOMBOBOX = 2;
    public final static int WIDGET_TYPE_JLIST = 3;
    public final static int WIDGET_TYPE_JHGLIST = 4;
    public final static int WIDGET_TYPE_JTABLE = 5; 
    public final static int WIDGET_TYPE_JTABLEEXTENSION = 6;
    public final static int WIDGET_TYPE_JTABLEVOICEMAIL = 7;
    public final static int WIDGET_TYPE_JTEXTFIELD = 8;
    public final static int WIDGET_TYPE_JTEXTFIELD_EMAILADDRESSLABEL = 9;
    public final static int WIDGET_TYPE_JTEXTFIELD_IP = 10;
    public final static int WIDGET_TYPE_JSPINNNER_TIME = 11;
    
	/**
	 * Base constructor. Options and filter stay null, and the arrays are stored by reference
	 * without being copied.
	 */
	public WidgetControllerInfo(int type, ControllerDefinition[] requiredGlobals, ControllerDefinition[] definition, WidgetInfo widgetInfo)
	{
		this.type = type;
		this.requiredGlobals = requiredGlobals;
		this.definition = definition;
		this.widgetInfo = widgetInfo;
		this.options = null;
	}
	
	/**
	 * Chains to the base constructor and then sets the options; the filter stays null.
	 */
	public WidgetControllerInfo(int type, ControllerDefinition[] requiredGlobals, ControllerDefinition[] definition, Object[] options, WidgetInfo widgetInfo)
	{
		this(type, requiredGlobals, definition, widgetInfo);
		this.options = options;
	}
	
	/**
	 * Chains to the base constructor and then sets the filter; the options stay null. No
	 * constructor sets both options and filter.
	 */
	public WidgetControllerInfo(int type, ControllerDefinition[] requiredGlobals, ControllerDefinition[] definition, WidgetInfo widgetInfo, BaseComponentFilter widgetFilter)
	{
		this(type, requiredGlobals, definition, widgetInfo);
		this.widgetFilter = widgetFilter;
	}
	
	/**
	 * Gets the widget type.
	 * @return int representing the widget type
	 */
	public int getType()
	{
		return this.type;
	}
	
	/**
	 * Gets the required global definitions.
	 * @return the required global definitions
	 */
	public ControllerDefinition[] getRequiredGlobalDefs()
	{
		return this.requiredGlobals;	
	}
	
	/**
	 * Gets the data definitions.
	 * @return the data definitions
	 */
	public ControllerDefinition[] getDataDefinition()
	{
		return this.definition;
	}
	
	/**
	 * Gets the widget.
	 * @return the widget info
	 */
	public WidgetInfo getWidgetInfo()
	{
		return this.widgetInfo;
	}
	
	/**
	 * Gets the widget filter.
	 * @return the widget filter, or null if none was given
	 */
	public BaseComponentFilter getWidgetFilter()
	{
		return this.widgetFilter;
	}
	
	/**
	 * Gets the options.
	 * @return the options, or null if none were given
	 */
	public Object[] getOptions()
	{
		return this.options;
	}
}
