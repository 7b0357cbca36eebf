/*
 * Shows a dialog, parented to the application frame, that holds one VoicemailMemoryUsagePanel
 * wrapped in a PhoenixLoadablePanelController, with a Refresh and Close button row beneath it. The
 * constructor lays out every controller's panel in one column, adds the button row below, and
 * triggers a first load. Refresh asks each controller in panels to load. Close and the window's
 * close box both cancel each controller and then dispose the dialog. The panels array is the state
 * these handlers share, so it must be filled before any of them runs.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ResourceBundle;

/**
 *
 *  Pop up window to display the VM used memory.
 *
 */
public class ActionVMMemoryManagerPopUp extends BaseDialog {
    /**
     * Filled once in the constructor and read by the refresh and close handlers; it is null until
     * then.
     */
    PhoenixLoadablePanelController panels[];

    public ActionVMMemoryManagerPopUp(String helpKey) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // Must come before the button row is added and focused, because it is what creates
        // buttonPanel, closeButton and refreshButton.
        initComponents();
        VoicemailMemoryUsagePanel vmPanel = new VoicemailMemoryUsagePanel();
        // A null key, as the no-argument constructor passes, leaves the panel's help page unset.
        if (helpKey != null) {
            vmPanel.setMainPanelHelpPage(helpKey);
        }
        // Keeps the panel's current width and fixes only the height, at 350.
        vmPanel.setVMPanelSize(vmPanel.getVMPanelSize().width, 350);  // 350 height
        panels = new PhoenixLoadablePanelController[]{  new PhoenixLoadablePanelController(vmPanel) };
        
        int idx ;
        // Loop through the panel slots adding the panels in
        for (idx = 0; idx < panels.length; idx++) {
            PhoenixLoadablePanelController panel = panels[idx];
            // Panel idx goes in column 0, row idx, so panels stack top to bottom; the single panel
            // here sits in row 0.
            GridBagConstraints c = LayoutUtils.getDefaultConstraints(0,idx);
            c.anchor = GridBagConstraints.NORTHWEST;
            // Full weights let the panel take any extra space the dialog gets.
            c.weightx = 1.0D;c.weighty = 1.0D;
            c.insets = new Insets(5,5,5,5);
            this.add(panel.getMainPanel(),c);
        }

        // Give the buttons some breathing space.
        GridBagConstraints c = LayoutUtils.getDefaultConstraints(0,panels.length);
        // The button row lands in row panels.length, here row 1, just under the last panel, and is
        // kept to the right.
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(5,5,5,5);
        this.add(buttonPanel,c);

        // Packing after every component is added sizes the dialog to them; centring after it uses
        // that final size.
        this.pack();
        this.centreDialogPosition();
        // Loads the panel once at open; the handler ignores its event, so null is fine.
        refreshButtonrefreshButton_ActionPerformed(null);
        closeButton.requestFocus();
    }

    public ActionVMMemoryManagerPopUp() {
        this(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        buttonPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        // Each button label and the title are read from this bundle, so their keys must exist in
        // it.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        closeButton.setText(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtoncloseButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        // Close sits in column 1; Refresh in column 0 has weightx 1, so it takes the spare width
        // and pushes both buttons to the right, Refresh left of Close.
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints13);

        refreshButton.setText(bundle.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonrefreshButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(refreshButton, gridBagConstraints14);

        // The window listener below runs the same cleanup as the Close button before the dialog is
        // disposed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("VOICEMAIL_MEMORY_USAGE"));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Sizes only the button panel's contents; the constructor packs again once the panels are
        // in.
        pack();
    }

    /** Closes the dialog */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        // Sends the close box through the Close handler so loads are cancelled there too.
        closeButtoncloseButton_ActionPerformed(null);
    }

    private void refreshButtonrefreshButton_ActionPerformed(java.awt.event.ActionEvent evt) {
        // Each controller reloads its own panel; the event is not used.
        for (int idx = 0; idx < panels.length; idx++)
        {
            panels[idx].loadPanel();
        }
    }

    private void closeButtoncloseButton_ActionPerformed(java.awt.event.ActionEvent evt) {

        // Every controller is cancelled before dispose, so no load is left running for a dialog
        // that is gone.
        for (int idx = 0; idx < panels.length; idx++)
        {
            panels[idx].cancel();
        }
        this.dispose();
    }

    // Variables declaration
    private javax.swing.JButton closeButton;
    private javax.swing.JButton refreshButton;
    private javax.swing.JPanel buttonPanel;
    // End of variables declaration

}
