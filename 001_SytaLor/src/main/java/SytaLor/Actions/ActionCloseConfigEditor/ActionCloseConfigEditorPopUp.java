/*
 * Shows a small dialog that asks whether to save or exit when closing the editor and records the
 * choice in the action field. The constructor builds the components, centres the dialog, puts
 * focus on the exit button and shows the dialog itself, so callers read getAction() once the
 * constructor returns. Each button sets its state and disposes the dialog. Closing the window by
 * other means disposes it without a button press and leaves ACTION_UNKNOWN, which
 * ActionCloseConfigEditor treats as cancel.
 */
package SytaLor.Actions.ActionCloseConfigEditor;

import ObvoLor.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionCloseConfigEditorPopUp extends BaseDialog {

	/**
	 * ACTION_UNKNOWN is the starting value and also the result when no button is pressed.
	 */
	public enum ActionState{ACTION_SAVE,ACTION_EXIT,ACTION_UNKNOWN};
	
	ActionState action = ActionState.ACTION_UNKNOWN;
	
	private JPanel buttonsPanel;
	private JButton exitButton;
	private JPanel infoPanel;
	private JLabel jLabel1;
	private JButton saveButton;
	private JLabel warningLabel;
	
	public ActionCloseConfigEditorPopUp(Frame parent) {
		super(parent);

		initComponents();

		centreDialogPosition(); 

		// Focus goes to exit rather than save, so a key press on the default focus closes without
		// saving.
		exitButton.requestFocus();
		
		setVisible(true);
	}
	
	private void initComponents() {

		buttonsPanel = new JPanel();
		saveButton = new JButton();
		exitButton = new JButton();
		infoPanel = new JPanel();
		warningLabel = new JLabel();
		jLabel1 = new JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// All titles and labels come from this bundle, so a missing key throws
		// MissingResourceException while the dialog is being built.
		ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		setTitle(res.getString("MenuItem_Close"));
		setResizable(false);
		buttonsPanel.setOpaque(false);
		buttonsPanel.setLayout(new GridBagLayout());

		saveButton.setText(res.getString("Button_Save"));
		saveButton.setOpaque(false);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveButtonActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Save sits in column 0 anchored east and exit in column 1 anchored west; equal weightx
		// puts the two buttons together in the middle of the row.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		buttonsPanel.add(saveButton, gridBagConstraints);

		exitButton.setText(res.getString("MenuItem_ExitApplication"));
		exitButton.setOpaque(false);
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exitButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		buttonsPanel.add(exitButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		// The buttons panel is in row 1, below the info panel in row 0, and weighty of 1 pushes it
		// to the bottom of any extra height.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(10, 5, 5, 5);
		getContentPane().add(buttonsPanel, gridBagConstraints);

		infoPanel.setOpaque(false);
		infoPanel.setLayout(new GridBagLayout());

		warningLabel.setText(res.getString("CLOSE_EDIT_Warning"));
		// The fixed preferred size of 180 by 40 sets the warning text's space, and pack() below
		// sizes the dialog from it.
		warningLabel.setPreferredSize(new Dimension(180, 40));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		infoPanel.add(warningLabel, gridBagConstraints);

		// getResource returns null if the icon is not on the classpath, and the ImageIcon
		// constructor then fails.
		jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(10, 8, 0, 8);
		infoPanel.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		getContentPane().add(infoPanel, gridBagConstraints);

		// pack() comes last so that the size is computed from every added component before
		// centreDialogPosition runs.
		pack();
	}

	/**
	 * The state is set before dispose() so that getAction() already returns it once the dialog is
	 * gone.
	 */
	private void saveButtonActionPerformed(ActionEvent evt) {
		action = ActionState.ACTION_SAVE;
		dispose();
	}

	private void exitButtonActionPerformed(ActionEvent evt) {
		action = ActionState.ACTION_EXIT;
		dispose();
	}

	public ActionState getAction(){
		return action;
	}
	
}
