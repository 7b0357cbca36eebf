/*
 * Shows a modal dialog with the system's upnpStatusSystemStatus value, read once through EvnoVel_2
 * while the dialog is built, and a Close button that disposes it.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The UPnP status of the router as the WelvoTor reports it (router state and number of port mappings).
 */
public class UPnPStatusDialog extends BaseDialog {

    public UPnPStatusDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
        GuiDataBunch query = new GuiDataBunch();
        GuiDataEntry entry = new GuiDataEntry(resId, "upnpStatusSystemStatus", null, null);
        query.addGuiDataEntry(entry);
        // The query runs before any UI is built, so the value shown stays fixed for the life of
        // the dialog.
        GuiDataEntry found = EvnoVel_2.getFwImplObj().retrieveData(query).findMatchingGuiDataEntry(entry);

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("UPnP_Status_Title"));
        // Being modal, setVisible(true) blocks the caller, such as the link listener in
        // RTPFailureUPnP, until the dialog closes.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("UPnP_Status_Title")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(new JLabel(bundle.getString("UPnP_Status_Label")), gridBagConstraints);
        // A missing entry shows an empty label instead of failing.
        contentPanel.add(new JLabel(found == null ? "" : found.getAttributeValue()), gridBagConstraints);
        // Setting fill after the labels were added leaves them unchanged, since add copies the
        // constraints; only the content panel stretches.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(contentPanel, gridBagConstraints);

        JButton closeButton = new JButton(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(evt -> dispose());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);
        // pack sizes the dialog first, so centreDialogPosition works with its final size.
        pack();
        centreDialogPosition();
    }
}
