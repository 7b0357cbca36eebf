package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import SytaLor.ActionsMgrElement.ActionsMgrElement;

import Utils.PropertiesUtils;

import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * BaseAction is the base class for actions in the PHOENIX application.
 */
public abstract class BaseAction implements java.awt.event.ActionListener {

    /**
     * The logger object for printing debug statements.
     */
    protected static Logger logger = Logger.getLogger(BaseAction.class.getName());
    /**
     * Reference to the PropertiesUtils object for internationalization of all
     * the button calls in the application
     */
    protected PropertiesUtils properties;
    /**
     * The reference variable to the JComponent with which this action is
     * related.
     */
    protected JComponent assocComp;

    /**
     * Constructs the BaseAction using the supplied JComponent and the tool tip
     * text.
     *
     * @param comp JComponent - the component with which the action is related.
     * @param toolTipText String - the tool tip text.
     */
    public BaseAction(JComponent comp, String toolTipText) {
        // Chaining to the one-argument constructor registers the action with ActionsMgrElement
        // before the tool tip is set.
        this(comp);
        comp.setToolTipText(toolTipText);
    }

    /**
     * Constructs the BaseAction using the supplied JComponent.
     *
     * @param comp JComponent - the Component with which the action is related.
     */
    public BaseAction(JComponent comp) {

        // Every constructed action is registered and stays registered until actionDone is called.
        assocComp = comp;
        // Load properties file.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        ActionsMgrElement.registerAction(this);
    }

    /**
     * Handles the given event.
     *
     * @param evt Event - the event to be handled.
     */
    public abstract void handleEvent(Event evt);

    /**
     * To be invoked when all the tasks relating to the current action is done.
     */
    public void actionDone() {
        // Call exactly once when the action is finished. Otherwise it remains registered with
        // ActionsMgrElement.
        ActionsMgrElement.deregisterAction(this);
    }
}
