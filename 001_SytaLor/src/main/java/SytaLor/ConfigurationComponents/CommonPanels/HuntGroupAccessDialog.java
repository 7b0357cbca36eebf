/*
 * Shows a HuntGroupAccessCommonPanel with OK and Cancel buttons in a dialog built on the
 * application frame. The constructor creates the panel, loads its stored values, lays out the
 * dialog, then packs and centres it. OK writes the panel's values through applyUserChanges and
 * then disposes the dialog. Cancel and the window's close button only dispose it, so any edits are
 * discarded.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * OK/Cancel dialog editing the hunt groups a resource may use (HuntGroupAccessCommonPanel).
 */
public class HuntGroupAccessDialog extends BaseDialog
{
	private BasePanelForDialog huntGroupAccessPanel;

	public HuntGroupAccessDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context,
			String titleKey, String prefix, String labelKey, String sameLineKey, Collection<Object[]> huntGroupKeys)
	{
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		huntGroupAccessPanel = new HuntGroupAccessCommonPanel(resId, serviceIF, context, prefix, labelKey,
				sameLineKey, huntGroupKeys);
		// Values are loaded once, here; nothing reloads them while the dialog is open.
		huntGroupAccessPanel.placeInitialValues();

		initComponents(titleKey);
		// pack must follow initComponents so the size covers every added panel, and centring uses
		// that size.
		pack();
		centreDialogPosition();
	}

	private void initComponents(String titleKey)
	{
		// The button and content fields declared at the end of the class are first assigned here.
		buttonPanel = new JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		contentPanel = new JPanel();

		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new java.awt.GridBagLayout());

		ResourceBundle textsBundle =
							ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

		okButton.setText(textsBundle.getString("Button_OK"));
		okButton.setOpaque(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints okButtonGridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
		okButtonGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		okButtonGridBagConstraints.weightx = 1.0;
		buttonPanel.add(okButton, okButtonGridBagConstraints);

		cancelButton.setText(textsBundle.getString("Button_Cancel"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		buttonPanel.add(cancelButton, LayoutUtils.getDefaultConstraints(1, 0));

		// Closing from the title bar behaves like Cancel: the dialog is disposed and nothing is
		// written.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(textsBundle.getString(titleKey));
		setResizable(false);
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new java.awt.GridBagLayout());
		// The same title key labels both the window and the border around the panel.
		contentPanel.setBorder(BorderFactory.createTitledBorder(textsBundle.getString(titleKey)));

		java.awt.GridBagConstraints huntGroupPanel_GBC = LayoutUtils.getDefaultConstraints(0, 0);
		huntGroupPanel_GBC.fill = GridBagConstraints.HORIZONTAL;
		contentPanel.add(huntGroupAccessPanel, huntGroupPanel_GBC);

		java.awt.GridBagConstraints contentPanel_GBC = LayoutUtils.getDefaultConstraints(0, 0);
		contentPanel_GBC.fill = GridBagConstraints.BOTH;
		contentPanel_GBC.weightx = 1.0;
		contentPanel_GBC.weighty = 1.0;
		getContentPane().add(contentPanel, contentPanel_GBC);

		java.awt.GridBagConstraints buttonPanel_GBC = LayoutUtils.getDefaultConstraints(0, 1);
		buttonPanel_GBC.anchor = GridBagConstraints.NORTHEAST;
		getContentPane().add(buttonPanel, buttonPanel_GBC);
	}

	private void okButtonActionPerformed(ActionEvent evt)
	{
		// The panel's values are written before the dialog is disposed.
		huntGroupAccessPanel.applyUserChanges();
		this.dispose();
	}

	private JPanel buttonPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JButton cancelButton;
	private JPanel contentPanel;

}
