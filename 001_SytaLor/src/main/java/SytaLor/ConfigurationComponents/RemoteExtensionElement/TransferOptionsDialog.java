/*
 * Wraps a TransferOptionsPanel in a dialog with OK and Cancel buttons. The constructor loads the
 * panel's current values, builds the layout, then packs and centres the window. OK applies the
 * panel's edits and closes. Cancel and the window's close button dispose without applying
 * anything.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Asks, when a remote extension connects on the same line, whether the line is cleared after a transfer.
 */
public class TransferOptionsDialog extends BaseDialog {
    /**
     * The only panel whose values are read or written: placeInitialValues loads it at
     * construction, and applyUserChanges writes it back only from OK.
     */
    private BasePanelForDialog transferPanel;
    private JPanel buttonPanel;
    private JPanel contentPanel;

    public TransferOptionsDialog(Integer resId, GenericElementServices_IF serviceIF) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        transferPanel = new TransferOptionsPanel(resId, serviceIF);
        // Values are placed before initComponents and pack, so pack measures the panel with its
        // content in place.
        transferPanel.placeInitialValues();
        initComponents();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(resourceBundle.getString("OPT_TRANSF_REPanelTitle3"));
        setResizable(false);

        JButton okButton = new JButton(resourceBundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // applyUserChanges runs before dispose, so the write happens while the dialog's
                // components still exist.
                transferPanel.applyUserChanges();
                dispose();
            }
        });
        JButton cancelButton = new JButton(resourceBundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        GridBagConstraints gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        // A 15-pixel top inset separates the buttons from the options above them.
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints);
        gridBagConstraints = LayoutUtils.getDefaultConstraints(1, 0);
        gridBagConstraints.insets = new Insets(15, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(transferPanel, gridBagConstraints);
        gridBagConstraints = LayoutUtils.getDefaultConstraints(0, 1);
        // NORTHEAST puts the button row at the right, under the options panel.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // The left inset of 10 is wider than the others, which moves the content slightly in from
        // the dialog's left edge.
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        getContentPane().add(contentPanel, gridBagConstraints);
    }
}
