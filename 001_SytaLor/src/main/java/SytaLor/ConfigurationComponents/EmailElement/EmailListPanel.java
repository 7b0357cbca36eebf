/*
 * Shows a read-only two-column table inside a scroll pane and registers it with the base panel,
 * tied to the attributes SystemEmailAddressId and SystemEmailAddressLabel. The constructor builds
 * the widgets first and registers the table last, because the registration refers to emailTable.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import Utils.Comparators.NumStringColumnComparator;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class EmailListPanel extends BaseUIPanel {

	public EmailListPanel() {

        super();

		initComponents();

		// Making the viewport non-opaque lets the background show through the empty part of the
		// scroll pane, in line with the other setOpaque(false) calls.
		tableScrollPane.getViewport().setOpaque(false);

		fillRegistrationTable();
	}

    private void initComponents() {

        contentPanel = new JPanel();
        tableScrollPane = new JScrollPane();
        emailTable = new JTable();
        GridBagConstraints gridBagConstraints;

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(200, 200));
        contentPanel.setLayout(new GridBagLayout());

        tableScrollPane.setOpaque(false);

        // The model starts with no rows, and every column is marked not editable, so
        // isCellEditable returns false for column 0 and column 1 alike.
        emailTable.setModel(new DefaultTableModel(
            new Object [][] {
            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {

                return canEdit[colIndex];
            }
        });
        tableScrollPane.setViewportView(emailTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        contentPanel.add(tableScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(6, 5, 3, 5);
        add(contentPanel, gridBagConstraints);

    }

	/**
	 * Describes the two columns in order. The ID entry is sorted with a NumStringColumnComparator
	 * on column 0, while the label entry gets no comparator. Each gets a text looked up from
	 * properties under Acronym_ID or Acronym_Name.
	 */
	@Override
	protected void fillRegistrationTable() {

		final NumStringColumnComparator numericComparator = new NumStringColumnComparator(0);

        ControllerDefinition[] controllerDefs = {new ControllerDefinition("SystemEmailAddressId", true, true, true, numericComparator, properties.getValueFromKey("Acronym_ID")),
                new ControllerDefinition("SystemEmailAddressLabel", false, false, false, null, properties.getValueFromKey("Acronym_Name")),};

		// The column definitions, the number 5 and the table wrapped in a WidgetInfo are handed to
		// the base class in a single addRegistrationEntry call.
		addRegistrationEntry((new WidgetControllerInfo(
                        5,
                        null,
                        controllerDefs,
                        new WidgetInfo(emailTable))));
    }

    private JPanel contentPanel;
    private JTable emailTable;
    private JScrollPane tableScrollPane;
}
