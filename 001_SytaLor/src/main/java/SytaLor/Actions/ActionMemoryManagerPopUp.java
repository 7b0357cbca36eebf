/*
 * Shows memory usage as four loadable panels stacked in one column, with Refresh and Close buttons
 * below them. Each panel is wrapped in a PhoenixLoadablePanelController, and every data operation
 * goes through those controllers. The constructor lays out and centres the dialog, then starts an
 * initial load. Refresh reloads every controller. Close and the window's close control both cancel
 * every controller before disposing.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class ActionMemoryManagerPopUp
extends BaseDialog
{
	/**
	 * The array order is the on-screen row order: total memory, total usage, voicemail, then auto
	 * attendant.
	 */
	PhoenixLoadablePanelController[] panels = {
				new PhoenixLoadablePanelController(new TotalMemoryPanel()),
				new PhoenixLoadablePanelController(new TotalMemoryUsagePanel()),
				new PhoenixLoadablePanelController(new VoicemailMemoryUsagePanel()),
				new PhoenixLoadablePanelController(new AutoAttendantMemoryUsagePanel())
			};
	
	private JPanel buttonPanel;
    private JButton closeButton;
    private JPanel mainPanel;
    private JButton refreshButton;

	public ActionMemoryManagerPopUp(){
		super(EvnoVel_2.getFwImplObj().getApplicationFrame());
		initComponents();
		for (int i = 0; i < panels.length; i++) {
			PhoenixLoadablePanelController p = panels[i];
			// Panel i goes in column 0, row i. For example, the voicemail panel at index 2 lands
			// in row 2.
			GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, i);
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.insets = new Insets(5, 5, 5, 5);
			mainPanel.add(p.getMainPanel(), gbc);
		}
		
		// The button row goes directly below the last panel. With four panels, that is row 4.
		GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, panels.length);
		gbc.anchor = GridBagConstraints.SOUTHEAST;
		gbc.weightx = 1;
        gbc.weighty = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(buttonPanel, gbc);
		
		pack();
		centreDialogPosition();
		
		// The first load starts only after the dialog is packed and centred, so the layout is in
		// place before the panels begin loading.
		refreshButtonrefreshButton_ActionPerformed(null);
		
        // Attaches the help-file key for this screen to the main panel as a client property.
        mainPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Tools_MemUsage"));
        closeButton.requestFocus();
	}

	private void initComponents()
    {
        buttonPanel = new JPanel();
        closeButton = new JButton();
        refreshButton = new JButton();
        mainPanel = new JPanel();

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        closeButton.setText(properties.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtoncloseButton_ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // Both buttons share row 3 inside buttonPanel. Refresh in column 0 takes the spare width,
        // and its EAST anchor keeps it next to Close.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints);

        refreshButton.setText(properties.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshButtonrefreshButton_ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(refreshButton, gridBagConstraints);

        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        setTitle(properties.getString("MEMORY_USAGE"));
        setResizable(false);
        // Routes the window's own close request through the same handler as the Close button, so
        // loads are cancelled there too.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainPanel.setBorder(BorderFactory.createTitledBorder(properties.getString("MEMORY_USAGE")));
        mainPanel.setOpaque(false);
        mainPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints);

        pack();
    }

    private void formWindowClosing(WindowEvent evt)
    {
    	closeButtoncloseButton_ActionPerformed(null);
    }

    /**
     * Cancels every controller before disposing, so no panel is left loading once the window is
     * gone.
     */
    private void closeButtoncloseButton_ActionPerformed(ActionEvent evt)
    {
    	for (int i = 0; i < panels.length; i++) {
			panels[i].cancel();
		}
        dispose();
    }

    /**
     * Starts a reload on each controller in array order. Each controller handles its own panel.
     */
    private void refreshButtonrefreshButton_ActionPerformed(ActionEvent evt)
    {
    	for (int i = 0; i < panels.length; i++) {
			panels[i].loadPanel();
		}
    }
}
