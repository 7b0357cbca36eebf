package ObvoLor;

import BaseElement.BaseElement_2;

import ObteTo.EventTypes.Event;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Main Element(panel) class for UI display - holds leaf-level Swing objects.
 * Any method operating on these widgets requires being in the proper Swing
 * Thread.
 * 
 */
public abstract class BaseFullUI extends JPanel {

	// parent-Element reference,
	// also serves as backing for UI -> data sync
	protected BaseElement_2 baseElement;

	// every Element will have to correspond to a 'graphical node', visually
	// as well as functionally
	// this corresponds to a mandatory panel
	protected BaseSelfUI selfUIPanel;

	/**
	 * Transparent so the parent's background shows through. The self panel stays null until
	 * createSelfUI() sets it.
	 */
	public BaseFullUI(BaseElement_2 baseElement) {

		super(new GridBagLayout());
		this.setOpaque(false);
		this.baseElement = baseElement;
		this.selfUIPanel = null;

	}

	// will be called at construction time (initialize()) to instantiate
	// all proper panels, link them to their controllers, and bind various
	// properties
	public abstract void createSelfUI();

	// adds the self UI (if any) and then lets child elements display
	public void drawComponent() {

		// Without a self UI, the child elements are still drawn.
		if (selfUIPanel != null) {

			addSelfUI();

		}

		// need to get child leaf Elements and have them display
		setChildrenElementUI();

	}

	// adds this element's own self UI
	protected abstract void addSelfUI();

	// this will make sure all children elements get activated
	protected abstract void setChildrenElementUI();

	public BaseSelfUI getSelfUIObj() {

		return this.selfUIPanel;
	}

	// shutdown is allowed when there is no self UI, otherwise the self UI
	// decides
	public boolean isShutdownAllowed() {
		return selfUIPanel == null ? true : selfUIPanel.isShutdownAllowed();
	}

	public void shutdown() {

		selfUIPanel.shutdown();
	}

	// Recursively searches for the component whose 'extensionPoint' client
	// property equals the given designator
	// @param parentObj - container, used to indicate search starting point
	// @param xPt - String extension point designator, caller responsible for
	// supplying meaningful
	// value
	// @return reference to extension point panel, or null
	private JComponent getExtPointPanel(JComponent parentObj, String xPt) {
		// Depth-first search that checks the parent before its children and returns the first
		// match. Non-JComponent children are skipped.
		JComponent locRef = null;

		Object compEntry = parentObj.getClientProperty("extensionPoint");

		if (compEntry != null && compEntry.equals(xPt)) {
			return parentObj;
		} else {
			for (Component child : parentObj.getComponents()) {

				if (child instanceof JComponent) {
					locRef = getExtPointPanel((JComponent) child, xPt);
					if (locRef != null)
						return locRef;
				}
			}
		}

		return locRef;
	}

	public JComponent getExtPointPanel(String xPt) {

		JComponent locRef = null;

		Component[] elemUIPanels = this.getComponents();

		// A single top-level child is searched directly. Otherwise children are searched in order.
		// Every top-level child is cast to JComponent. With no children the result is null.
		if (elemUIPanels.length == 1) {
			locRef = getExtPointPanel((JComponent) elemUIPanels[0], xPt);
		} else {
			// returns the first extension point found among top-level
			// components
			for (Component child : elemUIPanels) {

				locRef = getExtPointPanel((JComponent) child, xPt);
				if (locRef != null)
					return locRef;
			}
		}

		return locRef;
	}

	// direct implementation, to be called in the Swing thread
	public void processEvent(Event newEvent) {

		selfUIPanel.processEvent(newEvent);
	}

	// extension points offered by the parent element
	protected String[] getExtensionPoints() {

		return baseElement.getSupportedExtensionPoints();
	}

}
