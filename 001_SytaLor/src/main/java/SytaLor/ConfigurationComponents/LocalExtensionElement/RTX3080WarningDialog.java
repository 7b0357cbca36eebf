/*
 * Builds a warning dialog over the application frame whose whole content is one localized message
 * label above a close button, and whose only action is to dispose itself when that button or the
 * window close control is used.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseWarningDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ResourceBundle;

/**
 * Holds no state beyond its own components, so each instance is built afresh and thrown away on
 * close.
 */
public class RTX3080WarningDialog extends BaseWarningDialog {
	
	/** Creates new form RTX3080WarningDialog */
	public RTX3080WarningDialog() {
		
		// Dialog is application frame modal...
		super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
		
		// Init the Swing components:
		initComponents();
		
		// Align dialog center relative to application frame:
		centreDialogPosition();
		
		// Give 'close' button focus so it will be closed via dialog
		// whenever 'return' key is hit...
		closeButton.requestFocusInWindow();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		// The constructor's focus call on closeButton must come after this method, since the field
		// stays null until it is assigned here.
		contentPanel = new javax.swing.JPanel();
		rtxWarningLabel = new javax.swing.JLabel();
		bottomPanel = new javax.swing.JPanel();
		closeButton = new javax.swing.JButton();

		// Closing by the window frame disposes the dialog, so it ends the same way as the close
		// button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		contentPanel.setOpaque(false);
		contentPanel.setLayout(new java.awt.GridBagLayout());

		// ResourceBundle.getString throws MissingResourceException if the key is absent, so a
		// missing text entry stops construction.
		rtxWarningLabel.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("WarningDialog_RTX3080_VoIPChannels"));
		rtxWarningLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		// The fixed 400 by 100 preferred size sets the label's space, and the TOP alignment keeps
		// shorter text at the top of that area.
		rtxWarningLabel.setPreferredSize(new java.awt.Dimension(400, 100));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		// Vertical weight lets the label take any extra height inside contentPanel.
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(rtxWarningLabel, gridBagConstraints1);

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
		// contentPanel takes row 0 of the content pane and grows in both directions.
		getContentPane().add(contentPanel, gridBagConstraints3);

		bottomPanel.setOpaque(false);
		bottomPanel.setLayout(new java.awt.GridBagLayout());

		closeButton.setText(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Close"));
		closeButton.setOpaque(false);
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		// closeButton is the only component in bottomPanel.
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
		bottomPanel.add(closeButton, gridBagConstraints5);

		// bottomPanel sits in row 1 without fill, so its EAST anchor pushes the button to the
		// right edge.
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
		getContentPane().add(bottomPanel, gridBagConstraints2);

		// pack sizes the dialog from the preferred sizes, including the label's 400 by 100.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Disposing releases the dialog's window resources.
	 */
	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
		this.dispose();
	}//GEN-LAST:event_closeButtonActionPerformed
	
	
	
	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JPanel bottomPanel;
	private javax.swing.JButton closeButton;
	private javax.swing.JPanel contentPanel;
	private javax.swing.JLabel rtxWarningLabel;
	// End of variables declaration//GEN-END:variables
	
}
