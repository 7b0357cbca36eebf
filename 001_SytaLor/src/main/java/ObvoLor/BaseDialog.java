/*
 * Swing dialog base that gives each dialog a gradient content pane, an Escape key binding that
 * closes it, and internationalization properties. Both full constructors repeat the same setup, so
 * a change to one should be mirrored in the other. Closing goes through the overridden dispose,
 * which runs the cancel and shutdown hooks that subclasses override before Swing releases the
 * window. The dialog also listens to its own content pane and passes each added container, except
 * BasePanelForDialog instances, to HelpBorder.infectChildPanels.
 */
package ObvoLor;

import ObteTo.UIPanels.GradientRectPanel;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Superclass implementing basic dialog cloathing and functionality.
 */
public class BaseDialog extends JDialog implements ContainerListener {

	// I18n properties reader
	protected PropertiesUtils properties;

	// constructors mirror the JDialog ones
	public BaseDialog() {
		this((Frame) null, null, true);
	}

	public BaseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		// Set content pane
		this.setContentPane(new GradientRectPanel());

		// Enable the escape key to close the dialog
		final KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);
		// The action calls this dialog's overridden dispose, so pressing Escape also runs the
		// cancel and shutdown hooks.
		AbstractAction dispose = new AbstractAction() {

			public void actionPerformed(ActionEvent actionEvent) {
				dispose();
			}
		};
		this.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
						escape, "ESCAPE");
		this.getRootPane().getActionMap().put("ESCAPE", dispose);
		properties = new PropertiesUtils(
				"TextResources.Internationalization." + "Phoenix");

		// The listener is attached to the pane set just above; a content pane set later would not
		// carry it.
		this.getContentPane().addContainerListener(this);

	}

	public BaseDialog(Frame owner) {
		this(owner, null, true);
	}

	public BaseDialog(Frame owner, boolean modal) {
		this(owner, null, modal);
	}

	public BaseDialog(Dialog owner) {
		this(owner, null, true);
	}

	public BaseDialog(Dialog owner, boolean modal) {
		this(owner, null, modal);
	}

	public BaseDialog(Dialog owner, String title) {
		this(owner, title, true);
	}

	public BaseDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		this.setContentPane(new GradientRectPanel());

		// Enable the escape key to close the dialog
		KeyStroke escape = KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		AbstractAction dispose = new AbstractAction() {

			public void actionPerformed(ActionEvent actionEvent) {
				dispose();
			}
		};
		this.getRootPane()
				.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
						escape, "ESCAPE");

		this.getRootPane().getActionMap().put("ESCAPE", dispose);
		properties = new PropertiesUtils(
				"TextResources.Internationalization." + "Phoenix");

		this.getContentPane().addContainerListener(this);
	}

	public void centreDialogPosition() {

		// this centers the dialog with respect to the application frame
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension mainWindowSize = null;

		// if this is the first pop up, the getApplicationFrame will fail
		try {

			mainWindowSize = fw.getApplicationFrame().getSize();

		} catch (Exception e) {
			// main window size will coincide with the entire desktop size
			mainWindowSize = tk.getScreenSize();
		}

		Dimension sd = tk.getScreenSize();
		double fromTop = 0.0;
		double fromLeft = 0.0;

		try {
			// The dialog is centred over the frame, e.g. frame x 100, frame width 800, dialog
			// width 300 gives 100 + 250 = 350; the checks below shift it back so its right or
			// bottom edge ends at the screen edge.
			fromLeft = fw.getApplicationFrame().getLocation().getX()
					+ (mainWindowSize.getWidth() - this.getWidth()) / 2;
			fromTop = fw.getApplicationFrame().getLocation().getY()
					+ (mainWindowSize.getHeight() - this.getHeight()) / 2;

			if (fromLeft + this.getWidth() > (sd.getWidth()))
				fromLeft = sd.getWidth() - this.getWidth();

			if (fromTop + this.getHeight() > (sd.getHeight()))
				fromTop = sd.getHeight() - this.getHeight();

		} catch (Exception e) {
			// Screen-centred fallback, e.g. screen width 1920 and dialog width 400 give 760.
			fromLeft = sd.getWidth() / 2 - (this.getWidth() / 2);
			fromTop = sd.getHeight() / 2 - (this.getHeight() / 2);
		}

		// Negative offsets, such as a dialog larger than the screen, are clamped to 0.
		this.setLocation((int) ((fromLeft > 0) ? fromLeft : 0), (int) ((fromTop > 0) ? fromTop
				: 0));

	}

	@Override
	public void dispose() {

		// Order matters: the cancel hook runs first, then the shutdown hook, then the window
		// resources are released.
		this.doCancelProcessing();

		this.shutdown();

		super.dispose();

	}

	// To be overwritten by children if they need shutdown additional
	// behavior/actions
	public void shutdown() {

	}

	protected void doCancelProcessing() {

	}

	public void setActionProgress(int currentAction, int totalNumberActions) {

		// Only exact equality closes the dialog, e.g. (3, 3) disposes it while (2, 3) leaves it
		// open.
		if (currentAction == totalNumberActions)
			this.dispose();

	}

	public void setActionError(String errorText) {
		// no-op by default
	}

	public void componentRemoved(ContainerEvent e) {

	}

	public void componentAdded(ContainerEvent e) {
		final Component addedComp = e.getChild();

		if (addedComp instanceof BasePanelForDialog)
			return;

		// Every JComponent is a Container, so any Swing child other than a BasePanelForDialog
		// reaches this call.
		if (addedComp instanceof Container) {
			HelpBorder.infectChildPanels((Container) addedComp);
		}

	}
}
