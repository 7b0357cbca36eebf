/*
 * Shows a non-resizable dialog, owned by the application frame from EvnoVel_2, that hosts an
 * EmailAddressesPanel for a resource and a collection of e-mail addresses. The constructor creates
 * the panel and loads its values first, then builds the buttons, places panel and buttons into
 * contentPanel, and packs and centres the window. OK passes the edits to the panel's
 * applyUserChanges and closes; Cancel and the window close button both dispose without applying.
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
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A dialog to allow user to manage e-mail addresses.
 */
public class EmailAddressesDialog extends BaseDialog {

    private BasePanelForDialog emailAddressesPanel;
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JButton okButton;

    public EmailAddressesDialog(Integer resId, GenericElementServices_IF serviceIF,
            Collection<NameVal> context, Collection<String> theEmailAddressesSet, String compSuffix) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        emailAddressesPanel = new EmailAddressesPanel(resId, serviceIF,
                context, theEmailAddressesSet, compSuffix);
        // The panel's values are loaded before it is added and packed, so the dialog is sized with
        // the values already in place.
        emailAddressesPanel.placeInitialValues();
        
        initComponents();
        initializeDialog();
        // This second pack is the one that matters. The pack inside initComponents runs before
        // initializeDialog adds the panel and buttons, so only this one sizes the dialog to its
        // real content.
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        this.buttonPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.contentPanel = new JPanel();

        this.buttonPanel.setOpaque(false);
        this.buttonPanel.setLayout(new GridBagLayout());

        ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        this.okButton.setText(res.getString("Button_OK"));
        this.okButton.setOpaque(false);
        this.okButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        // OK's cell gets weightx 1 and NORTHEAST anchoring, so all spare width falls to its left
        // and OK sits directly beside Cancel at the right edge.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.okButton, gridBagConstraints1);

        this.cancelButton.setText(res.getString("Button_Cancel"));
        this.cancelButton.setOpaque(false);
        this.cancelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        this.buttonPanel.add(this.cancelButton, gridBagConstraints2);

        // Closing the window disposes it without calling applyUserChanges, the same outcome as
        // Cancel.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(res.getString("EmailNotifPanel_Dialog_title"));
        this.setResizable(false);

        this.contentPanel.setOpaque(false);
        this.contentPanel.setLayout(new GridBagLayout());

        this.getContentPane().add(this.contentPanel, new GridBagConstraints());

        pack();
    }

    /**
     * Must run after initComponents, which creates contentPanel and buttonPanel. The address panel
     * goes in row 0, stretched horizontally, and the buttons go in row 1 at the right.
     */
    private void initializeDialog() {
        // first the aggregating (not the only) panel
        GridBagConstraints gridBagConstraints3 = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        this.contentPanel.add(emailAddressesPanel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = LayoutUtils.getDefaultConstraints(0, 1);
        gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
        // now the dialog buttons
        this.contentPanel.add(this.buttonPanel, gridBagConstraints4);
    }

    /**
     * Discards the edits: dispose is called without applyUserChanges, so the panel's changes never
     * leave it.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        emailAddressesPanel.applyUserChanges();
        this.dispose();
    }
}
