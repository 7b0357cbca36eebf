package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Dialog for the Extension Notify functionality; a wrapper around the actual panel.
 *
 */
public class RingGroupExtensionNotifyDialog extends BaseDialog {
    /**
     * The base panel for the control.
     */
    private BasePanelForDialog ringGroupNotifyPanel;

    /**
     * Constructor of the dialog.
     *
     * @param r for the Extension Notify dialog.
     * @param s for the Extension Notify dialog.
     * @param c for the Extension Notify dialog.
     * @param keyCollection the collection of ringGroupIDs.
     * @param displayCollection the collection of display names of ringGroups.
     * @param extensionRingListCollection the ringLists which already exists
     */
    public RingGroupExtensionNotifyDialog(final Integer r, final GenericElementServices_IF s,
        final Collection<NameVal> c, final Collection<String> keyCollection, final Collection<String> displayCollection,
        final Collection<String> extensionRingListCollection) {
        // The panel must exist before initComponents and initializeDialog, which add it to the
        // content panel and read its size.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        this.ringGroupNotifyPanel
            = new RingGroupExtensionNotifyPanel(r, s, c, keyCollection, displayCollection, extensionRingListCollection);
        this.ringGroupNotifyPanel.placeInitialValues();

        // initComponents creates buttonPanel and contentPanel; initializeDialog adds to them, so
        // it must run second.
        initComponents();
        initializeDialog();
        // buttonPanel already has a height here because initComponents ended with pack(). The
        // pack() that follows then resizes the window to the preferred sizes of its contents.
        setSize(new Dimension(this.ringGroupNotifyPanel.getWidth(), this.ringGroupNotifyPanel.getHeight() //
            + this.buttonPanel.getHeight()));
        pack();
        // Centre only after the final pack, so the position uses the dialog's real size.
        centreDialogPosition();
        // Cancel starts with focus, so a stray Enter or Space does not apply changes.
        cancelButton.requestFocus();
    }

    /**
     * Initialize the GUI.
     */
    private void initComponents() { //GEN-BEGIN:initComponents

        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new JPanel();

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        // Only the OK cell takes extra width, so with the NORTHEAST anchor both buttons sit at the
        // right edge, OK before Cancel.
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints1);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints2);

        // Closing from the title bar only disposes, with the same effect as Cancel: panel changes
        // are not applied.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("RINGGROUP_EXTENSIONDIALOG_TITLE"));
        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.weighty = 1.0D;
        getContentPane().add(contentPanel, gridBagConstraints3);

        pack();
    } //GEN-END:initComponents

    /**
     * Adds the notify panel and buttonPanel to the contentPanel grid.
     */
    private void initializeDialog() {
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // The notify panel takes all spare space; the button row goes in the row below, anchored
        // right.
        gbc.fill = GridBagConstraints.BOTH;
        contentPanel.add(ringGroupNotifyPanel, gbc);

        gbc = LayoutUtils.getDefaultConstraints(0, 1);
        gbc.anchor = GridBagConstraints.NORTHEAST;
        contentPanel.add(buttonPanel, gbc);
    }

    /**
     * Close the dialog.
     *
     * @param evt the event that caused this action.
     */
    private void cancelButtonActionPerformed(final ActionEvent evt) { //GEN-FIRST:event_cancelButtonActionPerformed
        // Discards the panel's edits; nothing is written back.
        dispose();
    } //GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Set the GUI data changes and close the dialog.
     *
     * @param evt the event that caused this action.
     */
    private void okButtonActionPerformed(final ActionEvent evt) { //GEN-FIRST:event_okButtonActionPerformed
        // Changes are applied before dispose. Cancel and window close skip this call.
        ringGroupNotifyPanel.applyUserChanges();
        dispose();
    } //GEN-LAST:event_okButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables

    /**
     * buttonPanel.
     */
    private JPanel buttonPanel;

    /**
     * okButton.
     */
    private JButton okButton;

    /**
     * cancelButton.
     */
    private JButton cancelButton;

    /**
     * contentPanel.
     */
    private JPanel contentPanel;
    // End of variables declaration//GEN-END:variables
}
