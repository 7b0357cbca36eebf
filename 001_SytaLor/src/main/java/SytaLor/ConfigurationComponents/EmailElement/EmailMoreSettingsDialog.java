/*
 * Modal OK/Cancel dialog that hosts a settings panel over the application frame. The constructor
 * has the panel fill its widgets from stored data with placeInitialValues before adding it,
 * packing and centring the window. OK then calls the panel's applyUserChanges and Cancel its
 * doCancelProcessing, and each disposes the dialog afterwards.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * OK/Cancel host of the more settings of the incoming or outgoing mail server.
 */
public class EmailMoreSettingsDialog extends BaseDialog {
    /**
     * Panel supplied by the caller; the dialog drives its load, save and cancel but never builds
     * its widgets.
     */
    private BasePanelForDialog settingsPanel;

    public EmailMoreSettingsDialog(String titleKey, BasePanelForDialog settingsPanel) {
        // The second argument true makes the dialog modal, blocking input to the application frame
        // while it is shown.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        this.settingsPanel = settingsPanel;
        // Values are placed before initComponents adds the panel and pack sizes the window from
        // it.
        settingsPanel.placeInitialValues();
        initComponents(titleKey);
        pack();
        centreDialogPosition();
    }

    private void initComponents(String titleKey) {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // Closing by the window frame only disposes the dialog; this class calls neither
        // applyUserChanges nor doCancelProcessing on that path.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(resourceBundle.getString(titleKey));
        setResizable(false);

        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        JButton okButton = new JButton(resourceBundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                settingsPanel.applyUserChanges();
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        // The extra width goes to the OK column and NORTHEAST keeps OK at that column's right
        // edge, so both buttons sit together at the right.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        JButton cancelButton = new JButton(resourceBundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                settingsPanel.doCancelProcessing();
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        getContentPane().add(settingsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);
    }
}
