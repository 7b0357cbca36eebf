/*
 * Modal dialog for choosing one of two keep-alive ping types for a service provider. The
 * constructor reads VoIPSysSpPingSupported for the given context and preselects the matching combo
 * box item. OK writes the chosen code back with setData and closes; Cancel closes without writing.
 * The items are added in PING_TYPES order, so the selected index maps straight to the code that is
 * written.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Keep-alive settings of a service provider: the kind of ping sent through the router.
 */
public class VoIPRouterSettingsDialog extends BaseDialog {

    /**
     * The order matters: index 0 is also the choice whenever the stored value is not the second
     * code.
     */
    private static final String[] PING_TYPES = {"SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED"};

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    /**
     * A private copy of the caller's context, so later changes to the caller's collection do not
     * alter what this dialog reads or writes.
     */
    private final Collection<NameVal> context;
    private final JComboBox pingComboBox = new JComboBox();

    public VoIPRouterSettingsDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = new ArrayList<NameVal>(context);
        // initComponents fills the combo box. That has to happen before setSelectedIndex below,
        // because on an empty combo box index 0 is out of range and is rejected.
        initComponents();
        GuiDataBunch query = new GuiDataBunch();
        GuiDataEntry entry = new GuiDataEntry(resId, "VoIPSysSpPingSupported", null, this.context);
        query.addGuiDataEntry(entry);
        GuiDataEntry found = serviceIF.retrieveData(query).findMatchingGuiDataEntry(entry);
        // Only an exact match with "NORTEL_PING_ENABLED" selects item 1. A missing entry, a null
        // value or "SIMPLE_PING_ENABLED" all select item 0.
        pingComboBox.setSelectedIndex(found != null && PING_TYPES[1].equals(found.getAttributeValue()) ? 1 : 0);
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("VoIPRouterSettings_title"));
        // Modal, so the call that shows the dialog waits until OK, Cancel or the window frame
        // closes it.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        for (String type : PING_TYPES) {
            // Item labels come from properties by code; the value written is always the code,
            // never the label.
            pingComboBox.addItem(properties.getValueFromKey(type));
        }
        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("VoIPCFG_KeepAlive")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(new JLabel(bundle.getString("VoIPRouterSettings_label")), gridBagConstraints);
        contentPanel.add(pingComboBox, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(contentPanel, gridBagConstraints);

        JButton okButton = new JButton(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(evt -> {
            GuiDataBunch data = new GuiDataBunch();
            // The context used here is the copied field, the same one the constructor used for the
            // read.
            data.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingSupported",
                    PING_TYPES[pingComboBox.getSelectedIndex()], context));
            serviceIF.setData(data);
            dispose();
        });
        JButton cancelButton = new JButton(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(evt -> dispose());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints);
        gridBagConstraints.weightx = 0.0;
        getContentPane().add(cancelButton, gridBagConstraints);
    }
}
