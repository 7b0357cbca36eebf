/*
 * Builds a modal picker that lists one "first last" name for each entry returned by a first-name
 * query. On OK it writes the chosen name as the access code name in the caller's context. All
 * names are gathered in the constructor before any component exists. Each first-name entry's
 * context drives its own last-name lookup, so the list shows data as it stood when the dialog was
 * built. The OK listener shares the resId and context captured at construction, while Cancel and
 * the window's close button dispose without writing.
 */
package SytaLor.ConfigurationComponents.PermissionElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Picks the name of the selected access code from the names of the local extensions.
 */
public class PermissionCodeNameBrowse extends BaseDialog {

    /**
     * Holds the de-duplicated, possibly truncated names; the OK listener reads the selection from
     * it.
     */
    private final JList nameList;

    public PermissionCodeNameBrowse(final GenericElementServices_IF serviceIF, final Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // One system id addresses both lookups and the final write, so all three refer to the same
        // resource.
        final Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
        GuiDataBunch query = new GuiDataBunch();
        query.addGuiDataEntry(new GuiDataEntry(resId, "localExtFirstName", null, null));
        // LinkedHashSet keeps the order of the first-name query while dropping repeats, such as
        // two extensions whose names become equal after truncation.
        Set<String> names = new LinkedHashSet<String>();
        for (GuiDataEntry first : serviceIF.retrieveData(query).getEntries()) {
            GuiDataBunch lastQuery = new GuiDataBunch();
            // Reusing the first-name entry's context makes the last-name query ask about that same
            // extension.
            GuiDataEntry last = new GuiDataEntry(resId, "localExtLastName", null, first.getContextCollection());
            lastQuery.addGuiDataEntry(last);
            GuiDataEntry lastFound = serviceIF.retrieveData(lastQuery).findMatchingGuiDataEntry(last);
            // A missing last name adds an empty string, and trim removes the trailing space, so
            // "Ann" with no last name stays "Ann". Blank first and last names give an empty
            // string, which is skipped below.
            String name = (first.getAttributeValue() + " " + (lastFound == null ? "" : lastFound.getAttributeValue())).trim();
            if (name.length() > 0) {
                // Names longer than 24 characters keep only their first 24, so a 30-character name
                // keeps characters 0 to 23.
                names.add(name.length() > 24 ? name.substring(0, 24) : name);
            }
        }
        nameList = new JList(names.toArray());
        nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("Permissions_Browse_title"));
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        JScrollPane scrollPane = new JScrollPane(nameList);
        scrollPane.setBorder(BorderFactory.createTitledBorder(bundle.getString("Permissions_Browse_label")));
        scrollPane.setPreferredSize(new Dimension(250, 250));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);

        JButton okButton = new JButton(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(evt -> {
            // With nothing selected, OK only closes the dialog and writes nothing.
            if (nameList.getSelectedValue() != null) {
                GuiDataBunch data = new GuiDataBunch();
                data.addGuiDataEntry(new GuiDataEntry(resId, "SystemPermissionsAccessCodeName",
                        (String) nameList.getSelectedValue(), context));
                serviceIF.setData(data);
            }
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
        pack();
        centreDialogPosition();
    }
}
