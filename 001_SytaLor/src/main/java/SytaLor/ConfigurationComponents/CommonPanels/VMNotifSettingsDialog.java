/*
 * Wraps a remote notification settings panel in a dialog with OK and Cancel buttons, owned by the
 * framework's application frame. The constructor builds the panel and loads its stored values,
 * then creates the button and content panels, stacks the settings panel above the buttons, and
 * sizes the dialog. OK asks the panel to apply the user's changes and then disposes the dialog.
 * Cancel and the window's close control dispose it without applying anything.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class VMNotifSettingsDialog extends BaseDialog
{
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	private Collection <NameVal> context;
	private BasePanelForDialog vmNotifRemoteSettingPanel;
	
	public VMNotifSettingsDialog(Integer resId, GenericElementServices_IF serviceIF
								,Collection<NameVal> context, String staticPathPrefix)
	{
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;
		vmNotifRemoteSettingPanel = new VMNotifRemoteSettingPanel(resId, serviceIF, context
																, staticPathPrefix);
		// Values are loaded into the panel before it is added to the dialog, so its controls
		// already show the stored settings at the first layout.
		vmNotifRemoteSettingPanel.placeInitialValues();
		
		// initComponents must run first because it creates buttonPanel and contentPanel.
		// initializeDialog adds to those panels and the size calculation below reads them, so in
		// the reverse order both fields would still be null.
		initComponents();	
		initializeDialog();			
		setSize(new Dimension(
				vmNotifRemoteSettingPanel.getWidth()
				,vmNotifRemoteSettingPanel.getHeight() + buttonPanel.getHeight()));
		// pack then sizes the window to the preferred size of its laid-out contents.
		pack();
		centreDialogPosition();				
	}
	
	
	private void initComponents() 
	{
		buttonPanel = new JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		contentPanel = new JPanel();
		

		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new java.awt.GridBagLayout());
		
		// getBundle and getString throw MissingResourceException when the bundle or a key is
		// absent, so every text key used below must exist in that bundle.
		ResourceBundle textsBundle = 
							ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

		okButton.setText(textsBundle.getString("Button_OK"));
		okButton.setOpaque(false);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints okButtonGridBagConstraints = 
									new java.awt.GridBagConstraints();
		okButtonGridBagConstraints.gridx = 0;
		okButtonGridBagConstraints.gridy = 0;
		// Only the OK column has a horizontal weight, so spare width goes to column 0, and the
		// NORTHEAST anchor pushes OK against Cancel at the right edge.
		okButtonGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		okButtonGridBagConstraints.weightx = 1.0;
		okButtonGridBagConstraints.weighty = 1.0;
		okButtonGridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(okButton, okButtonGridBagConstraints);

		cancelButton.setText(textsBundle.getString("Button_Cancel"));
		cancelButton.setOpaque(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints cancelButtonGridBagConstraints = 
									new java.awt.GridBagConstraints();
		cancelButtonGridBagConstraints.gridx = 1;
		cancelButtonGridBagConstraints.gridy = 0;
		cancelButtonGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		cancelButtonGridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		buttonPanel.add(cancelButton, cancelButtonGridBagConstraints);


		// Closing the window from its frame control disposes it just as Cancel does, so the
		// panel's changes are not applied.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(textsBundle.getString("DialedNotificaiton_NotifSettings_title"));
		setResizable(false);
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints contentPanelGridBagConstraints = 
														new java.awt.GridBagConstraints();
		contentPanelGridBagConstraints.gridx = 0;
		contentPanelGridBagConstraints.gridy = 0;
		contentPanelGridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		contentPanelGridBagConstraints.weightx = 1.0;
		contentPanelGridBagConstraints.weighty = 1.0;
		getContentPane().add(contentPanel, contentPanelGridBagConstraints);
		pack();

	}
	
	private void initializeDialog()
	{			
		java.awt.GridBagConstraints vmNoitifPanel_GBC = 
											LayoutUtils.getDefaultConstraints(0, 0);
		vmNoitifPanel_GBC.fill = java.awt.GridBagConstraints.HORIZONTAL;
		// The settings panel fills row 0 horizontally; the button panel sits below it in row 1,
		// anchored to the right.
		contentPanel.add(vmNotifRemoteSettingPanel, vmNoitifPanel_GBC);
		
		java.awt.GridBagConstraints buttonPanel_GBC = 
											LayoutUtils.getDefaultConstraints(0, 1);
		buttonPanel_GBC.anchor = GridBagConstraints.NORTHEAST;		
		contentPanel.add(buttonPanel, buttonPanel_GBC);		
	}	

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		// applyUserChanges runs while the dialog is still open; if it throws, dispose is never
		// reached and the dialog stays open.
		vmNotifRemoteSettingPanel.applyUserChanges();
		this.dispose();
	}
	
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) 
	{
		this.dispose();
	}
	
	private JPanel buttonPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JButton cancelButton;
	private JPanel contentPanel;

}
