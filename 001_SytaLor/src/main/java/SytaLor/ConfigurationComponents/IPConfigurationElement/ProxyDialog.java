/*
 * Wraps a ProxyPanel in a dialog with OK and Cancel buttons. The constructor builds the panel and
 * loads its current values, creates the button row and content panel, and places both inside the
 * content panel. It then packs the dialog and centres it. OK passes the user's choice back through
 * the panel's applyUserChanges before closing, while Cancel and the window close button just
 * dispose the dialog and write nothing.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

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

public class ProxyDialog extends BaseDialog {
    private BasePanelForDialog proxyPanel;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel contentPanel;
    private JButton okButton;

    /**
     * resId, serviceIF and context go straight to ProxyPanel, which uses them for every read and
     * write. The panel is filled before any layout, and initComponents must come before
     * initializeDialog, because it creates the contentPanel and buttonPanel that initializeDialog
     * fills.
     */
    public ProxyDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        proxyPanel = new ProxyPanel(resId, serviceIF, context);
        proxyPanel.placeInitialValues();
        initComponents();
        initializeDialog();
        // This second pack sizes the dialog after initializeDialog has added the proxy panel and
        // buttons; the pack inside initComponents ran while contentPanel was still empty.
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        contentPanel = new JPanel();

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        okButton.setText(resourceBundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setText(resourceBundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(resourceBundle.getString("IP_ProxyDialog_title"));
        setResizable(false);

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        // contentPanel is the only child of the content pane and holds both the proxy panel and
        // the button row.
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }

    private void initializeDialog() {
        GridBagConstraints gridBagConstraints =
                LayoutUtils.getDefaultConstraints(
                        0, 0
                );
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Row 0 holds the proxy panel, stretched horizontally.
        contentPanel.add(proxyPanel, gridBagConstraints);

        gridBagConstraints =
                LayoutUtils.getDefaultConstraints(
                        0, 1
                );
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        // Row 1 holds the buttons, anchored to the right.
        contentPanel.add(buttonPanel, gridBagConstraints);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Changes are written before dispose, so the write completes before the dialog closes.
        proxyPanel.applyUserChanges();
        dispose();
    }
}
