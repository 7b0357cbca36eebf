package SytaLor.Actions.ActionReloadSystemConfig;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This Action force a Reload of the corresponding System.
 */

public class ActionReloadSystemConfig extends BaseAction {

	private Integer systemID;
	private ActionReloadSystemConfigProgressPopUp progressDialog;

	public ActionReloadSystemConfig(JMenuItem menuItem) {

		super(menuItem);

		// The ID is read once, so this action always reloads the system that was current when it
		// was built.
		systemID = EvnoVel_2.getFwImplObj().getSystemID();
		progressDialog = null;

	} //end method


	@Override
	public void actionPerformed(ActionEvent evt) {

		// show progress dialog

		MgmtSysContentBar contentBar = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
		progressDialog = new ActionReloadSystemConfigProgressPopUp(
				JOptionPane.getFrameForComponent(contentBar));

		Runnable runnable1 = new Runnable() {

			@Override
			public void run() {

				progressDialog.setVisible(true);
			}
		};
		// The dialog and the reload run on separate threads, and neither waits for the other.
		new Thread(runnable1).start();

		// launch Reload of actual System

		Runnable runnable2 = new Runnable() {

			@Override
			public void run() {

				try {
					NameObjList parms = new NameObjList();
					parms.addNameObj(new NameObj("SYSTEM_RELOAD_FLUSH_CHANGES", "TRUE"));
					parms.addNameObj(new NameObj("SYSTEM_RELOAD_FORCED", "TRUE"));
					EvnoVel_2.getFwImplObj().systemReload(systemID, parms);
				} catch(Exception e) {
					// Failures are swallowed so that the dialog is still completed and actionDone
					// still runs.
					;
				}

				// end progress dialog (will auto-close about 4s after)

				progressDialog.setActionProgress(100, 100);

				actionDone();

			} //end method
		};

		new Thread(runnable2).start();

	} //end method


	@Override
	public void handleEvent(Event _msg) {

		// no messaging to wait for: do nothing.
	}
} //end class
