/*
 * Keeps a registry of action objects and passes each event this element receives to every
 * registered action. The constructor stores the instance in a static field, so the static
 * registerAction and deregisterAction calls work only after an element has been built; they
 * forward to addAction and removeAction on that instance. processEvent first lets the base element
 * handle the event, then offers it to each action in the table through handleEvent.
 */
package SytaLor.ActionsMgrElement;

import BaseElement.BaseElement_2;

import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import SytaLor.Actions.BaseAction;

import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

public class ActionsMgrElement extends BaseElement_2
{
	/**
	 * Set by the constructor to the most recently built instance and null before that, so calling
	 * the static register methods earlier throws a NullPointerException.
	 */
	public static ActionsMgrElement 
					actionsMgrElementbj	= null;
	/**
	 * Maps each action to itself, so registering the same action twice keeps a single entry; as a
	 * Hashtable it also rejects null keys.
	 */
	private Hashtable
					registeredActions;
	
	/* ====================================================================== */
	/*	Internal archetectural element configuration/definitions.	 	      */
	/* ====================================================================== */
	private final String[] extensionPoints = { "ActionsMgrElementExtPt" };
	// IDs of the events this element wants to receive
	private final int[] eventsList	= new int[] {	30001, 30002, 30003, 30004, 30005,
													40001, 40002, 40003, 40004, 40005, 40006,
													50001, 50002, 50003, 50004,
													70001, 80001,
													40007, 40008
												 };
	
	private static Logger logger = Logger.getLogger(
			ActionsMgrElement.class.getName());

	
	/* ====================================================================== */
	/*	Constructor	 									  						  */
	/* ====================================================================== */
	public ActionsMgrElement(Collection originationContext)
	{
		// call parent constructor to initialize & start the generic "boot" process
		super(originationContext, "GenericNoChildrenFullUI");

		// log to console
		ConsoleHandler handler = new ConsoleHandler();
		logger.addHandler(handler);
	
		actionsMgrElementbj = this;
		
		this.registeredActions = new Hashtable();
	}
	
	
	@Override
	public int[] getSpecificEventsList()
	{
		return eventsList;
	}
	
	@Override
	public String[] getSupportedExtensionPoints(){
		return extensionPoints;
	}


	@Override
	public boolean validateChildExtensionCreation(String extensionPoint, String childSpecificID, String instanceDescription){
		// Accepts a child only if its extension point equals one from getSupportedExtensionPoints,
		// here just ActionsMgrElementExtPt; a null extensionPoint throws a NullPointerException.
		boolean result = false;
		String[] supportedExtensionPoints = getSupportedExtensionPoints();
		for(int i=0;i<supportedExtensionPoints.length;i++){
			if(extensionPoint.equals(supportedExtensionPoints[i])){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Child UI containers are ignored.
	 */
	@Override
	public void processChildUIContainer(String extensionPoint, String childID,
			UIContainer container){
	}
	
	
	
	
	public static void registerAction(BaseAction action)
	{
		logger.info(">ActionsMgrElement.registerAction: " + action.getClass().getSimpleName());
		
		ActionsMgrElement.actionsMgrElementbj.addAction(action);
	}


	public static void deregisterAction(BaseAction action)
	{
		logger.info(">ActionsMgrElement.DEregisterAction: " + action.getClass().getSimpleName());
		
		ActionsMgrElement.actionsMgrElementbj.removeAction(action);
	}
	
	
	/**
	 * Whenever the table already holds any action, logs their class names at severe level before
	 * storing the new one; an empty table just takes the action.
	 */
	public void addAction(BaseAction action)
	{
		// if the registered actions table is NOT empty...
		if (!this.registeredActions.isEmpty())
		{
			StringBuffer sb = new StringBuffer();
		
			for (Iterator it = Arrays.asList(this.registeredActions.values().toArray()).iterator(); it.hasNext();)
				sb.append(it.next().getClass().getSimpleName() + ", ");
			
			logger.severe(">ActionsMgrElement.addAction: DETECTED UNREGISTERED ACTIONS: " + sb);
		}
		
		this.registeredActions.put(action, action);
	}


	public void removeAction(BaseAction action)
	{
		// Removing an action that was never added leaves the table unchanged.
		this.registeredActions.remove(action);
	}
	

	/**
	 * Walks a copied array of the actions, so an action that registers or removes actions inside
	 * handleEvent doesn't change the current pass.
	 */
	@Override
	public void processEvent(Event event)
	{												 
		// call super
		super.processEvent(event);
	
		// for all of the actions...
		for (Object tmp0 : this.registeredActions.values().toArray())
		{
			BaseAction action = (BaseAction)tmp0;
		
			// tell the action to handle the event, if it is interested...
			action.handleEvent(event);
		}
	}
}
