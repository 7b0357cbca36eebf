package ObteTo.UITypes;

/**
 * Holds either a single widget or an array of parts. Each public constructor leaves the other one
 * null.
 */
public class WidgetInfo
{
    private Object widget;
    private Object[] widgetParts;

    private WidgetInfo(Object widget, Object[] widgetParts)
    {
        this.widget = widget;
        this.widgetParts = widgetParts;
    }

    public WidgetInfo(Object[] widgetParts)
    {
        this(null, widgetParts);
    }

    public WidgetInfo(Object widget)
    {
        this(widget, null);
    }

    /**
     * Gets the widget.
     * 
     * @return the widget, or null if built from widget parts
     */
    public Object getWidget()
    {
        return widget;
    }
    
    public Object[] getWidgetParts()
    {
        return widgetParts;
    }
}
