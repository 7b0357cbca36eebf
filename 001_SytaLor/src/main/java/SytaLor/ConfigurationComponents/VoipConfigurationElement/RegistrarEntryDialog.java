/*
 * Lists the registered clients in a read-only table of client, status and expiry, filled from the
 * service interface. loadEntries first reads the VoIPSysRegistrationClient entries, then sends a
 * second request for each non-empty client, using that client's own context, to get its status and
 * expiry. The Refresh button runs the same load again after clearing the table, and Close disposes
 * the dialog.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionTroubleshootingTelephoneLinesAudioPopUp;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The clients registered at the WelvoTor location when it acts as the registrar.
 */
public class RegistrarEntryDialog extends BaseDialog {

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final DefaultTableModel model;
    private final JTable regTable = new JTable();

    public RegistrarEntryDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;
        // Column headings are looked up by key, and the overridden isCellEditable makes every cell
        // read-only.
        model = new DefaultTableModel(new Object[0][], new String[]{
            properties.getValueFromKey("CLIENT"), properties.getValueFromKey("STATUS"), properties.getValueFromKey("EXPIRES")}) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // The model must be on the table before initComponents, which installs a header renderer
        // on each column the table has at that moment.
        regTable.setModel(model);
        initComponents();
        // Rows are loaded once here; later loads come only from the Refresh button.
        loadEntries();
        pack();
        centreDialogPosition();
    }

    private void loadEntries() {
        // Clearing first keeps a refresh from appending the same clients a second time.
        model.setRowCount(0);
        GuiDataBunch query = new GuiDataBunch();
        query.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationClient", null, null));
        // Each returned entry carries the client value and a context that identifies that client
        // in the follow-up request.
        for (GuiDataEntry client : serviceIF.retrieveData(query).getEntries()) {
            // Clients with a null or empty value get no row and no follow-up request.
            if (client.getAttributeValue() == null || client.getAttributeValue().length() == 0) {
                continue;
            }
            GuiDataBunch details = new GuiDataBunch();
            GuiDataEntry status = new GuiDataEntry(resId, "VoIPSysRegistrationStatus", null, client.getContextCollection());
            GuiDataEntry expires = new GuiDataEntry(resId, "VoIPSysRegistrationExpires", null, client.getContextCollection());
            details.addGuiDataEntry(status);
            details.addGuiDataEntry(expires);
            // One round trip per client fetches both status and expiry. The entries built above
            // then serve as patterns to pick the answers out of the result.
            details = serviceIF.retrieveData(details);
            String statusKey = details.findMatchingGuiDataEntry(status).getAttributeValue();
            // The status value is a key into properties. When no text is found for it, the raw key
            // is shown instead.
            String statusText = properties.getValueFromKey(statusKey);
            model.addRow(new Object[]{client.getAttributeValue(), statusText != null ? statusText : statusKey,
                details.findMatchingGuiDataEntry(expires).getAttributeValue()});
        }
        // Runs after every load, so the column sizes are applied again after each refresh.
        ActionTroubleshootingTelephoneLinesAudioPopUp.setColumnSizes(regTable, new int[]{1}, 0);
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("RegistrarEntries_title"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        // One renderer instance serves all three headers.
        HeaderRenderer headerRenderer = new HeaderRenderer();
        for (int i = 0; i < regTable.getColumnCount(); i++) {
            regTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }
        JScrollPane scrollPane = new JScrollPane(regTable);
        scrollPane.getViewport().setOpaque(false);
        JPanel entryPanel = new JPanel(new GridBagLayout());
        entryPanel.setOpaque(false);
        entryPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("RegistrarEntries_title")));
        entryPanel.setPreferredSize(new Dimension(400, 300));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        entryPanel.add(scrollPane, gridBagConstraints);
        // gridwidth is set after the scroll pane was added to entryPanel, so it affects only the
        // content pane entry. entryPanel then spans both button cells of the row below.
        gridBagConstraints.gridwidth = 2;
        getContentPane().add(entryPanel, gridBagConstraints);

        JButton refreshButton = new JButton(bundle.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(evt -> loadEntries());
        JButton closeButton = new JButton(bundle.getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(evt -> dispose());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Refresh gets all the spare width and is anchored east, which pushes it against Close,
        // whose weight is then set to 0.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(refreshButton, gridBagConstraints);
        gridBagConstraints.weightx = 0.0;
        getContentPane().add(closeButton, gridBagConstraints);
    }
}
