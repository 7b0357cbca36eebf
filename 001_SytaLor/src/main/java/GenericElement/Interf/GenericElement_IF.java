package GenericElement.Interf;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

/**
 * The side of a GenericElement the Core sees: its lifecycle, the events the
 * Mediation Manager hands to it and the placement of its User Interface.
 */
public interface GenericElement_IF {

    /**
     * Create the Element's inner entities and initialize its BaseElement.
     */
    public void initialize();

    /**
     * Register to the events of interest and start the Element's dedicated thread.
     */
    public void activate();

    /**
     * Stop the Element's dedicated thread and remove its Extension Implementors.
     */
    public void shutdown();

    /**
     * Queue an event notified by the Mediation Manager for processing.
     */
    public void handleEvent(Event notifiedEvent);

    /**
     * Place the Element's User Interface into the given container.
     */
    public boolean placeUIInContainer(UIContainer targetContainer);

    /**
     * Create the Element's Extensions.
     */
    public void createChildrenElements();

    /**
     * Whether the Element and its Extension Points allow the shutdown.
     */
    public boolean isShutdownAllowed();

    /**
     * The data the Element and its children depend on.
     */
    public DataBunch defMgr_retrievePageDataDependencies();
}
