/*
 * Edits the ten ARS rules as a three-column table (entry number, leading digits, hunt group name)
 * and writes each edit straight to the service as one arsEntryAction value of the form
 * "digits,key". The hunt group combo and the key lookup share two parallel lists, huntGroupKeys
 * and huntGroupNames, whose index 0 is an empty entry meaning no hunt group. Rules are loaded when
 * the context is loaded, and again after the hunt group lists are reread on each context change.
 * The table listener is detached while rows are filled, so loading never writes the loaded values
 * back.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * The ARS rules (arsEntry 1..10): calls whose number starts with the leading digits go out through the
 * chosen hunt group. An entry's action holds "leading digits,hunt group key" (e.g. "1416,HG_81"); it is
 * cleared by LogicClass_huntGroup when that hunt group is deactivated.
 */
public class ARSConfigurationPanel extends BaseUIPanel implements TableModelListener {

    /**
     * Number of rule rows. Table row r (0-based) is stored under arsEntryId r+1, so this sets both
     * the table size and the ids that are queried and written.
     */
    private static final int ENTRIES = 10;

    private Integer resId;
    private GenericElementServices_IF serviceIF;

    private JPanel contentPanel;
    private JScrollPane rulesScrollPane;
    private JTable rulesTable;
    private DefaultTableModel rulesModel;
    // hunt group keys and their names, in the order of the hunt group combo
    private ArrayList<String> huntGroupKeys = new ArrayList<String>();
    /**
     * Kept index-aligned with huntGroupKeys: a name at index i maps back to the key at index i,
     * which is how tableChanged turns the combo choice into a key and loadRules turns a key into a
     * name.
     */
    private ArrayList<String> huntGroupNames = new ArrayList<String>();

    public ARSConfigurationPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;

        // Must run before initComponents, which builds the hunt group column's combo from
        // huntGroupNames.
        readHuntGroups();
        initComponents();
        fillRegistrationTable();
    }

    private void readHuntGroups() {
        huntGroupKeys.clear();
        huntGroupNames.clear();
        // Index 0 of both lists is the empty choice, so a missing or unknown hunt group maps to ""
        // in both directions.
        huntGroupKeys.add("");
        huntGroupNames.add("");
        for (Object[] huntGroup : HuntGroupHelper.getHuntGroupKeys(resId)) {
            String key = (String) huntGroup[1];
            String name = HuntGroupHelper.getUIDisplayName(resId, serviceIF, key);
            huntGroupKeys.add(key);
            // When the helper gives an empty display name, the key's text from properties is shown
            // instead.
            huntGroupNames.add(name.isEmpty() ? properties.getValueFromKey(key) : name);
        }
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel = new JPanel();
        rulesScrollPane = new JScrollPane();
        rulesModel = new DefaultTableModel(new Object[][] {}, new String[] { bundle.getString("Acronym_ID"),
                bundle.getString("ARS_LeadingDigits"), bundle.getString("ARS_HuntGroup_column") }) {
            // Column 0 holds the fixed entry number, so only the digits and hunt group cells can
            // be edited.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return columnIndex > 0;
            }
        };
        // Rows start with ids 1..ENTRIES and empty cells; loadRules fills them later.
        for (int i = 1; i <= ENTRIES; i++) {
            rulesModel.addRow(new Object[] { String.valueOf(i), "", "" });
        }
        rulesTable = new JTable(rulesModel);
        // The hunt group column is edited through a combo of huntGroupNames, so the cell holds a
        // name, not a key. contextChangeNotification replaces this editor whenever the list is
        // reread.
        rulesTable.getColumnModel().getColumn(2).setCellEditor(
                new DefaultCellEditor(new JComboBox(huntGroupNames.toArray())));

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("ARS_RulesPanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        rulesScrollPane.setOpaque(false);
        rulesScrollPane.getViewport().setOpaque(false);
        rulesScrollPane.setPreferredSize(new Dimension(400, 120));
        rulesScrollPane.setViewportView(rulesTable);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(rulesScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints);
    }

    /**
     * Builds the context that selects one rule: table row 0 is arsEntryId 1, and row 9 is
     * arsEntryId 10.
     */
    private static Collection<NameVal> entryContext(int row) {
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("arsEntryId", String.valueOf(row + 1)));
        return context;
    }

    /** Shows the stored rules. */
    private void loadRules() {
        // One query entry per rule, each asking for arsEntryAction with a null value, all fetched
        // in a single retrieveData call.
        GuiDataBunch query = new GuiDataBunch();
        for (int row = 0; row < ENTRIES; row++) {
            query.addGuiDataEntry(new GuiDataEntry(resId, "arsEntryAction", null, entryContext(row)));
        }
        GuiDataBunch result = serviceIF.retrieveData(query);
        final String[][] rules = new String[ENTRIES][];
        for (GuiDataEntry entry : result.getEntries()) {
            // Result entries are mapped back to rows by their arsEntryId context, not by their
            // order in the result.
            int row = Integer.parseInt(entry.getContextValue("arsEntryId")) - 1;
            // A limit of 2 keeps everything after the first comma as the key: "1416,HG_81" gives
            // digits "1416" and key "HG_81". An empty value gives parts [""], which means empty
            // digits and no hunt group.
            String[] parts = entry.getAttributeValue().split(",", 2);
            // A value without a comma, or one whose key is no longer in huntGroupKeys (indexOf
            // gives -1), shows the empty name at index 0.
            int huntGroup = parts.length < 2 ? -1 : huntGroupKeys.indexOf(parts[1]);
            rules[row] = new String[] { parts[0], huntGroupNames.get(Math.max(huntGroup, 0)) };
        }
        // The data is fetched on the caller's thread, and only the model update is queued onto the
        // event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The listener is removed while filling so that setValueAt does not fire
                // tableChanged and store each loaded rule again. It is added back afterwards, and
                // this is also where it is first attached after construction.
                rulesModel.removeTableModelListener(ARSConfigurationPanel.this);
                for (int row = 0; row < ENTRIES; row++) {
                    rulesModel.setValueAt(rules[row][0], row, 1);
                    rulesModel.setValueAt(rules[row][1], row, 2);
                }
                rulesModel.addTableModelListener(ARSConfigurationPanel.this);
            }
        });
    }

    /** Stores an edited rule; a rule without digits or hunt group is stored empty. */
    @Override
    public void tableChanged(TableModelEvent e) {
        // Events with a negative first row (such as header events) or a row beyond the rule rows
        // are ignored.
        int row = e.getFirstRow();
        if (row < 0 || row >= ENTRIES) {
            return;
        }
        // The digits cell holds a String, set either by loadRules or by the editor; surrounding
        // blanks are dropped before storing.
        String digits = ((String) rulesModel.getValueAt(row, 1)).trim();
        // Maps the chosen name back to its key through the aligned lists. A name that is not found
        // falls to index 0, the empty key.
        String key = huntGroupKeys.get(Math.max(huntGroupNames.indexOf(rulesModel.getValueAt(row, 2)), 0));
        // If either part is empty, an empty action is stored. For example, digits "  " with HG_81
        // stores "", while digits "1416" with HG_81 stores "1416,HG_81".
        String value = (digits.length() == 0 || key.length() == 0) ? "" : digits + "," + key;

        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "arsEntryAction", value, entryContext(row)));
        // Each edit is written at once, as a single entry per call.
        serviceIF.setData(bunch);
    }

    @Override
    public void contextLoadedNotification() {
        // Rules are fetched and queued for display before the base notification runs.
        loadRules();
        super.contextLoadedNotification();
    }

    /** File > Reload or the page shown again: a hunt group may have been activated since, or deactivated (its rules cleared). */
    @Override
    public void contextChangeNotification() {
        // Rereading the hunt groups and replacing the editor run on the event dispatch thread.
        // loadRules then fetches again there and queues its own model update behind this one.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                readHuntGroups();
                // A new combo is needed because the old editor still holds the old list of names.
                rulesTable.getColumnModel().getColumn(2).setCellEditor(
                        new DefaultCellEditor(new JComboBox(huntGroupNames.toArray())));
                loadRules();
            }
        });
        super.contextChangeNotification();
    }

    /** Asked before the page is saved or left: digits typed in a cell are stored (tableChanged) without Enter. */
    @Override
    public boolean isShutdownAllowed() {
        // Ending an open edit commits the cell into the model. That fires tableChanged, which
        // stores the rule before the base check runs.
        if (rulesTable.isEditing()) {
            rulesTable.getCellEditor().stopCellEditing();
        }
        return super.isShutdownAllowed();
    }

    @Override
    public void shutdown() {
        // Detaching the listener stops this panel from writing any further edits once it is shut
        // down.
        rulesModel.removeTableModelListener(this);
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        // the rules are read and written by this panel itself
    }
}
