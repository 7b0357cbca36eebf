/*
 * Shows a VMNotificationOptionsPanel with OK and Cancel buttons in a dialog built on the
 * application frame. Everything happens in the constructor: the panel is created and loaded from
 * stored data, then wrapped with its buttons, titled, packed and centred. OK writes the panel's
 * values through applyUserChanges and then closes. Cancel or the window's close button only
 * disposes the dialog.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * OK/Cancel dialog around VMNotificationOptionsPanel (hunt group, rings, retries, interval and
 * modes of the dialed notifications of a voicemail box).
 */
public class VMNotifOptionsDialog extends BaseDialog
{
	/**
	 * Only placeInitialValues and applyUserChanges are called on it, so the base type is enough.
	 */
	private BasePanelForDialog vmNotificationOptionsPanel;

	public VMNotifOptionsDialog(Integer resId, GenericElementServices_IF serviceIF
								,Collection<NameVal> context, Collection<Object[]> huntGroupResources
								,String staticPathPrefix)
	{
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		vmNotificationOptionsPanel = new VMNotificationOptionsPanel(resId, serviceIF, context
																, huntGroupResources, staticPathPrefix);
		// Loaded once, before layout; the dialog never reloads while open.
		vmNotificationOptionsPanel.placeInitialValues();

		ResourceBundle textsBundle = 
							ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		buttonPanel.setOpaque(false);
		JButton okButton = new JButton(textsBundle.getString("Button_OK"));
		JButton cancelButton = new JButton(textsBundle.getString("Button_Cancel"));
		okButton.setOpaque(false);
		cancelButton.setOpaque(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Writes first, then disposes.
				vmNotificationOptionsPanel.applyUserChanges();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		GridBagConstraints buttonGBC = LayoutUtils.getDefaultConstraints(0, 0);
		buttonGBC.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(okButton, buttonGBC);
		buttonGBC = LayoutUtils.getDefaultConstraints(1, 0);
		buttonGBC.insets = new Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, buttonGBC);

		JPanel contentPanel = new JPanel(new GridBagLayout());
		contentPanel.setOpaque(false);
		GridBagConstraints panelGBC = LayoutUtils.getDefaultConstraints(0, 0);
		panelGBC.fill = GridBagConstraints.HORIZONTAL;
		contentPanel.add(vmNotificationOptionsPanel, panelGBC);
		GridBagConstraints buttonPanelGBC = LayoutUtils.getDefaultConstraints(0, 1);
		buttonPanelGBC.anchor = GridBagConstraints.NORTHEAST;
		// The button row sits inside the content panel, right-aligned under the options panel.
		contentPanel.add(buttonPanel, buttonPanelGBC);

		// Closing the window behaves like Cancel and writes nothing.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(textsBundle.getString("DialedNotificaiton_NotifOptions_title"));
		setResizable(false);
		GridBagConstraints contentGBC = LayoutUtils.getDefaultConstraints(0, 0);
		contentGBC.anchor = GridBagConstraints.NORTHWEST;
		getContentPane().add(contentPanel, contentGBC);
		// Packs after every component is added, so the size covers them all; centring uses that
		// size.
		pack();
		centreDialogPosition();
	}
}
