/*
 * Receives framework notifications about files and systems and turns each into a call on the
 * element's front page panel. The numeric codes it subscribes to are the same codes that
 * processEvent switches on. processChildUIContainer swaps a child element's UI into the framework
 * content pane so it fills the whole pane. processEvent looks up the first UI panel on every call
 * and hands it the decoded event data. System errors open an error action owned by the application
 * frame rather than going through the panel.
 */
package SytaLor.FrontPageElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import BootUp.MgmtSysContentBar;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataFileDiscovered;
import ObteTo.EventTypes.EventDataFilePropertyChange;
import ObteTo.EventTypes.EventDataFileRemoved;
import ObteTo.EventTypes.EventDataSystemDiscovered;
import ObteTo.EventTypes.EventDataSystemError;
import ObteTo.EventTypes.EventDataSystemPropertyChange;
import ObteTo.EventTypes.EventDataSystemRemoved;
import ObteTo.UITypes.UIContainer;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTorError;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class FrontPageElement extends BaseElement_2
{
	/**
	 * The single extension point this element offers to child elements.
	 */
	private final String[] extensionPoints = {"FrontPageElementExtPt"};
	// Framework initialized, file discovered/removed/property change,
	// system discovered/removed/property change, system error
	private final int[] eventsList = { 10001,
						30001,
						30002,
						30003,

						40001,
						40002,
						40003,
						40006,
					};

	public FrontPageElement(Collection pars)
	{
		super(pars);
	}

	@Override
	public int[] getSpecificEventsList()
	{
		// Returns the field array itself, so a caller that changes an entry changes this element's
		// subscription list.
		return eventsList;
	}

	@Override
	public String[] getSupportedExtensionPoints()
	{
		return extensionPoints;
	}

	@Override
	public boolean validateChildExtensionCreation(String extensionPoint,
				String childElementName, String childElementInstanceID)
	{
		// Refuses every request, whatever the extension point or child, so this element approves
		// no child extension through this hook.
		return false;
	}

	@Override
	public void processChildUIContainer(String extensionPoint,
				String childElementName, UIContainer uiContainer)
	{
		// With a null container or extension point the pane is left untouched.
		if ( (uiContainer != null) && (extensionPoint != null) )
		{
			JComponent pane = this.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
			// Clears any earlier content so the new child is the only component in the pane.
			pane.removeAll();

			Component comp = uiContainer.getUICInstance();

			GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0,0);
			// Fill BOTH with weights of 1 makes the child take all spare width and height of cell
			// 0,0.
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1;
			gbc.weighty = 1;
			pane.add(comp, gbc);

			// Asks Swing to lay the pane out again after its children changed.
			pane.revalidate();


		}
	}

	@Override
	public void processEvent(Event msg)
	{
		// The base class handles the event first, and the panel dispatch below follows it.
		super.processEvent(msg);

		FrontPageElementUIPanel panel = null;

		BaseUIPanel[] panelArray = getUIPanels();

		// The panel is expected at index 0 of the UI panels; any other type is logged as critical
		// and the panel stays null.
		if( (panelArray[0] != null) && (panelArray[0] instanceof FrontPageElementUIPanel) )
		{
			panel = (FrontPageElementUIPanel)panelArray[0];
		}
		else
		{
			EvnoVel_2.getFwImplObj().getFwLoggingMgr_IF().critical("FrontPageElement not created properly");
		}

		// Each case casts the event data to the type for its code, then casts the payload to what
		// the panel expects: a String for a discovered file, an ArrayList for property changes and
		// a URI for a discovered system.
		switch(msg.getMessageName())
		{
			case 10001:
				{
					panel.FrameworkInitialized_EventHandling();
				}
				break;

			case 30001:
				{
					EventDataFileDiscovered fileDiscovered = (EventDataFileDiscovered)msg.getEventData();
					panel.FileDiscovered_EventHandling(fileDiscovered.getResourceID(), (String)fileDiscovered.getData());
				}
				break;

			case 30002:
				{
					EventDataFileRemoved fileRemoved = (EventDataFileRemoved)msg.getEventData();
					panel.FileRemoved_EventHandling(fileRemoved.getResourceID());
				}
				break;

			case 30003:
				{
					EventDataFilePropertyChange fileChange = (EventDataFilePropertyChange)msg.getEventData();
					panel.FilePropertyChange_EventHandling(fileChange.getResourceID(), (ArrayList)fileChange.getData());
				}
				break;

			case 40001:
				{
					EventDataSystemDiscovered systemDiscovered = (EventDataSystemDiscovered)msg.getEventData();
					panel.SystemDiscovered_EventHandling(systemDiscovered.getResourceID(), (URI)systemDiscovered.getData());
				}
				break;

			case 40002:
				{
					EventDataSystemRemoved systemRemoved = (EventDataSystemRemoved)msg.getEventData();
					panel.SystemRemoved_EventHandling(systemRemoved.getResourceID());
				}
				break;

			case 40003:
				{
					EventDataSystemPropertyChange systemChange = (EventDataSystemPropertyChange)msg.getEventData();
					panel.SystemPropertyChange_EventHandling(systemChange.getResourceID(), (ArrayList)systemChange.getData());
				}
				break;

			case 40006:
				{
					EventDataSystemError systemError = (EventDataSystemError)msg.getEventData();
					// The content pane only serves to find the owning frame; the error text is the
					// event payload.
					MgmtSysContentBar mb = EvnoVel_2.getFwImplObj().getFrameworkContentPane();

					new ActionOpenWelvoTorError(JOptionPane.getFrameForComponent(mb), (String)systemError.getData());
				}
				break;

			default:
				{
					// Any code with no case is logged at major level and otherwise ignored.
					EvnoVel_2.getFwImplObj().getFwLoggingMgr_IF().major("Event not handled in FrontPageElement");
				}
				break;
		}
	}

}
