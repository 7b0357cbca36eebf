package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.Comparators.NumStringColumnComparator;
import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.SortedSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * GUI to display/configure system speed dials.<BR>
 */
public class SysSpeedDialConfigurationPanel extends BaseUIPanel implements ItemListener, ActionListener {

    /**
     * Resource ID used in every helper call and data entry of this panel.
     */
    private Integer resId;

    // the generic element services
    private GenericElementServices_IF serviceIF;
    // the unique data keys of the hunt groups
    private Collection<Object[]> huntGroupKeys;
    // the global data context
    private Collection<NameVal> context;
    // panels to import/export entries
    private JPanel importPanel, exportPanel;

    /**
     * Creates the panel.<BR>
     * The transferred context collection describes the current data context
     * in which the GUI settings are done.
     * @param resId The resource ID
     * @param serviceIF The generic element services object
     * @param context The data context
     */
    public SysSpeedDialConfigurationPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {

        // The context collection is stored as given and passed into each GuiDataEntry built later,
        // so reads follow whatever entry it currently describes.
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        // Snapshot of the hunt-group keys for the first fill of the combo boxes;
        // readHuntGroupEntries replaces it with a fresh read.
        this.huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(resId);

        // create the panels to import/export entries
        importPanel = new SSDImportPanel(this.resId, this.serviceIF);
        // Both sub-panels get the same resource ID and services as this panel.
        exportPanel = new SSDExportPanel(this.resId, this.serviceIF);

        // Must run before the placement below, because configurationPanel and the other components
        // are created inside initComponents.
        initComponents();

        GridBagConstraints gbc = null;

        // The import panel goes in row 1 of configurationPanel, directly under ssdContentPanel,
        // which initComponents put in row 0; it stretches only horizontally.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 0, 5, 0);
        configurationPanel.add(importPanel, gbc);

        // The export panel goes in row 2 and takes all extra vertical space (weighty 1.0), so the
        // rows above keep their preferred height.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(5, 0, 5, 0);
        configurationPanel.add(exportPanel, gbc);

        // The viewport is made see-through as well, matching the scroll pane set non-opaque in
        // initComponents.
        jScrollPane1.getViewport().setOpaque(false);
        // With single selection the table has at most one selected row at a time.
        ssdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Wraps the plain titled border from initComponents so the activation checkbox is drawn in
        // the border's title position; the checkbox itself is never added as a child component.
        ssdContentPanel.setBorder(new ComponentTitledBorder(activateSSDCheckBox,
                ssdContentPanel, ssdContentPanel.getBorder()));

        // Runs before the combo item listeners are added below, so filling the boxes cannot
        // trigger the index sync in itemStateChanged.
        addHuntGroupEntries();

        // create the info text
        SortedSet ssds = SysSpeedDialHelper.getSSDPrefixes(resId, serviceIF);
        // insert min and max speed dial number
        String message = MessageFormat.format(
                properties.getValueFromKey(
                "SysSpeedDial_General_Info"), ssds.first(), ssds.last());
        // Replaces the raw pattern set in initComponents; the lowest and highest element of the
        // prefix set fill the pattern's first and second placeholders. SortedSet.first and last
        // throw NoSuchElementException when the set is empty.
        mainLabel.setText(message);

        // The two name fields each get a LimitedDigitTextComponentFilter built with 24. The phone
        // field gets a CustomCharTextComponentFilter that admits only w, comma, hyphen, the ten
        // digits, star and hash, and addANDMap combines it with a LimitedDigitTextComponentFilter
        // built with 19. None of these filter objects is stored in a field.
        new LimitedDigitTextComponentFilter(firstNameField, 24);
        new LimitedDigitTextComponentFilter(lastNameField, 24);
        (new CustomCharTextComponentFilter(phoneNumField, new char[]{'w', ',', '-',
                    '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*', '#'}))
                .addANDMap(new LimitedDigitTextComponentFilter(19));

        // An item event fires on every selection change, including a call to setSelected from
        // code. An action event fires only on a user click, so a click runs both handlers.
        activateSSDCheckBox.addItemListener(this);
        activateSSDCheckBox.addActionListener(this);
        // Both combo boxes report to itemStateChanged, which copies the selected index from one
        // box to the other.
        connectCombo.addItemListener(this);
        connectComboShadow.addItemListener(this);

        // register the configurable widgets
        fillRegistrationTable();

        // these lines are important for the context-dependent help
        ssdContentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_SDD_Activate"));
    }

    /** initialising the GUI components */
    private void initComponents() {

        // Components are created first and then configured and placed; the fields at the end of
        // the class hold them.
        GridBagConstraints gridBagConstraints;

        // The shadow combo box created here is never added to any container, so it is never
        // visible.
        activateSSDCheckBox = new JCheckBox();
        connectComboShadow = new JComboBox<>();
        contentPanel = new JPanel();
        listPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        ssdTable = new JTable();
        configurationPanel = new JPanel();
        ssdContentPanel = new JPanel();
        firstNameLabel = new JLabel();
        firstNameField = new JTextField();
        lastNameLabel = new JLabel();
        lastNameField = new JTextField();
        phoneNumLabel = new JLabel();
        connectLabel = new JLabel();
        connectCombo = new JComboBox<>();
        phoneNumField = new JTextField();
        jPanel1 = new JPanel();
        mainLabel = new JLabel();

        // The checkbox serves as the title of ssdContentPanel's border (see the constructor), so
        // it gets a title colour, no border, no margin and no background.
        activateSSDCheckBox.setForeground(new java.awt.Color(0, 70, 213));
        // Every label text in this method comes from this bundle; getString throws
        // MissingResourceException for a key it does not contain.
        ResourceBundle helpBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateSSDCheckBox.setText(helpBundle.getString("SysSpeedDial_Generic_Index_Title"));
        activateSSDCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateSSDCheckBox.setMargin(new Insets(0, 0, 0, 0));
        activateSSDCheckBox.setOpaque(false);
        // for context-sensitive help
        setName("NO_HELP");
        setOpaque(false);
        // Preferred size of the whole panel; contentPanel below asks for the same width and 10
        // pixels less height.
        setPreferredSize(new java.awt.Dimension(644, 292));
        setLayout(new GridBagLayout());

        // contentPanel is a grid: row 0 holds the info label panel across both columns, and row 1
        // holds the entry list in column 0 and the editor in column 1.
        contentPanel.setMinimumSize(new java.awt.Dimension(544, 126));
        contentPanel.setName("NO_HELP");
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new java.awt.Dimension(644, 282));
        contentPanel.setLayout(new GridBagLayout());

        listPanel.setMinimumSize(new java.awt.Dimension(225, 25));
        listPanel.setOpaque(false);
        listPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        listPanel.setLayout(new GridBagLayout());

        jScrollPane1.setOpaque(false);

        // The headers are plain placeholders, and the table starts with no rows.
        ssdTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Title 1", "Title 2", "Title 3"
                }) {

            // One flag per column; the array must stay as long as the column list, because
            // isCellEditable indexes it directly.
            boolean[] canEdit = new boolean[]{
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every flag is false, so no cell can be edited in place; entries change only
                // through the editor fields.
                return canEdit[columnIndex];
            }
        });
        ssdTable.setMinimumSize(new java.awt.Dimension(225, 0));
        // The table becomes the scroll pane's view, so its header and rows scroll inside it.
        jScrollPane1.setViewportView(ssdTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        listPanel.add(jScrollPane1, gridBagConstraints);

        // The list column fills vertically only and has no horizontal weight, so its width stays
        // near the listPanel minimum of 225 and preferred 250 while the editor column takes the
        // extra width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(8, 5, 2, 5);
        contentPanel.add(listPanel, gridBagConstraints);

        configurationPanel.setName("NO_HELP");
        configurationPanel.setOpaque(false);
        configurationPanel.setLayout(new GridBagLayout());

        // An empty titled border is a placeholder; the constructor wraps it in a
        // ComponentTitledBorder.
        ssdContentPanel.setBorder(BorderFactory.createTitledBorder(""));
        ssdContentPanel.setOpaque(false);
        // ssdContentPanel is a two-row, four-column grid: first name and last name in row 0, and
        // phone and hunt group in row 1, each preceded by its label.
        ssdContentPanel.setLayout(new GridBagLayout());

        firstNameLabel.setText(helpBundle.getString("ExtensionGeneralDetails_firstNameLabelColon"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        ssdContentPanel.add(firstNameLabel, gridBagConstraints);

        firstNameField.setColumns(13);
        firstNameField.setMinimumSize(new java.awt.Dimension(110, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        ssdContentPanel.add(firstNameField, gridBagConstraints);

        lastNameLabel.setText(helpBundle.getString("ExtensionGeneralDetails_lastNameLabelColon"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 0);
        ssdContentPanel.add(lastNameLabel, gridBagConstraints);

        lastNameField.setColumns(13);
        lastNameField.setMinimumSize(new java.awt.Dimension(110, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The last column takes the extra width, so the labels and fields in columns 0 to 2 stay
        // at their preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        ssdContentPanel.add(lastNameField, gridBagConstraints);

        phoneNumLabel.setText(helpBundle.getString("SSD_PhoneLabel"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        ssdContentPanel.add(phoneNumLabel, gridBagConstraints);

        connectLabel.setText(helpBundle.getString("Extension_forwardingInfo_connectUsing"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        ssdContentPanel.add(connectLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        // ipadx widens the combo box by 10 pixels beyond its preferred width.
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 6, 5, 5);
        ssdContentPanel.add(connectCombo, gridBagConstraints);

        phoneNumField.setColumns(13);
        phoneNumField.setMinimumSize(new java.awt.Dimension(110, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        ssdContentPanel.add(phoneNumField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        configurationPanel.add(ssdContentPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(8, 5, 2, 5);
        contentPanel.add(configurationPanel, gridBagConstraints);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        // The raw pattern is shown only until the constructor replaces it with the formatted text.
        mainLabel.setText(helpBundle.getString("SysSpeedDial_General_Info"));
        // The huge width lets the label widen freely, while the height is capped at 14 pixels.
        mainLabel.setMaximumSize(new java.awt.Dimension(999999, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 6, 5, 5);
        jPanel1.add(mainLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // jPanel1 spans both grid columns of contentPanel, so the info text runs above the list
        // and the editor.
        contentPanel.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 3, 5, 5);
        // contentPanel fills this whole panel.
        add(contentPanel, gridBagConstraints);

    }

    /** 
     * Handling the "activate" button state change. 
     */
    private void activateSSDCheckBoxItemStateChanged() {

        // show warning if there are no hunt groups yet when trying to 
        // activate a system speed dial
        if (HuntGroupHelper.getHuntGroupKeys(resId).isEmpty() && activateSSDCheckBox.isSelected()) {
            // open dialog
            (new GenericWarningDialog("SSD_ACTIVATE_WITHOUT_HUNT")).setVisible(true);
            // reset button
            activateSSDCheckBox.removeActionListener(this);
            // Both listeners are detached around setSelected(false), so the reset does not
            // re-enter itemStateChanged and show the warning again. updateActiveState is not
            // called on this path.
            activateSSDCheckBox.removeItemListener(this);
            activateSSDCheckBox.setSelected(false);
            activateSSDCheckBox.addItemListener(this);
            activateSSDCheckBox.addActionListener(this);
        } else {
            // With at least one hunt group, or when the box is being cleared, the editor fields
            // follow the checkbox.
            updateActiveState();
        }
    }

    /**
     * Updates the combo boxes after changing the selection. This is necessary
     * to make both boxes show the same selection.
     */
    public void itemStateChanged(ItemEvent e) {

        // if activation has changed
        if (e.getSource() == activateSSDCheckBox) {
            // No return follows this call; the combo checks below do not match the checkbox, so
            // nothing else runs for its events.
            activateSSDCheckBoxItemStateChanged();
        }

        // listeners of the comboboxes have to be deactivated while changing data
        if (e.getSource() == connectCombo) {
            // update combobox
            int index = connectCombo.getSelectedIndex();
            // The listener is detached while the shadow is set, so the resulting event does not
            // come back and set connectCombo again. For example, picking index 2 in connectCombo
            // sets the shadow to 2 once and stops there.
            connectComboShadow.removeItemListener(this);
            connectComboShadow.setSelectedIndex(index);
            connectComboShadow.addItemListener(this);
        } // update combobox
        else if (e.getSource() == connectComboShadow) {
            // Reverse direction: when the hidden box is set, for example from stored data, the
            // visible box shows the same index. An index of -1 clears the selection in both boxes.
            int index = connectComboShadow.getSelectedIndex();
            connectCombo.removeItemListener(this);
            connectCombo.setSelectedIndex(index);
            connectCombo.addItemListener(this);
        }
    }

    /**
     * Handling action events of the "activate" checkbox.
     * @param evt The action event
     */
    public void actionPerformed(ActionEvent evt) {

        // if activation has changed
        if (evt.getSource() == activateSSDCheckBox) {
            // A user click on the checkbox arrives here as well as in itemStateChanged.
            activateSSDCheckBoxActionPerformed();
        }
    }

    /** 
     * Handling the "activate" button state change. 
     */
    private void activateSSDCheckBoxActionPerformed() {
        // Runs on user clicks only; the hunt-group check happens only on the item-event path.
        updateActiveState();
    }

    /**
     * Inserting the hunt groups in the configured lists of the comboboxes
     */
    private void addHuntGroupEntries() {

        // get unique data keys of the hunt groups
        ArrayList keys = new ArrayList(huntGroupKeys);
        // insert each item in lists
        for (int i = 0; i < keys.size(); i++) {

            // get hunt group display name
            Object[] items = (Object[]) keys.get(i);
            // Each key is an Object array, and its element 1 must be the String key of a hunt
            // group.
            String uniqueDataKey = (String) items[1];
            String huntGroupPrefix = HuntGroupHelper.getUIDisplayName(resId, serviceIF, uniqueDataKey);
            // When the helper returns an empty display name, the visible entry falls back to the
            // localized text for the key, so both boxes then show the same text.
            if (huntGroupPrefix.isEmpty()) {
                huntGroupPrefix = properties.getValueFromKey(uniqueDataKey);
            }

            // get hunt group name
            String huntGroupName = properties.getValueFromKey(uniqueDataKey);
            // if both components are not null, then insert item
            if ((huntGroupPrefix != null) && (huntGroupName != null)) {
                // An item is added to both boxes or to neither, so index i refers to the same hunt
                // group in each box; the index sync in itemStateChanged depends on this.
                connectCombo.addItem(huntGroupPrefix);
                // insert the name into the "secret" combo box
                connectComboShadow.addItem(huntGroupName);
            }
        }
        // Revalidating makes the layout account for the widths of the new combo items.
        ssdContentPanel.revalidate();
    }

    /**
     * The hunt groups read again (File > Reload, the page shown again, another speed dial chosen): one may have
     * been activated or deactivated since. The comboboxes get new lists that keep the shown selection, set
     * before their items so that no listener is told (the controller would store a hunt group).
     */
    private void readHuntGroupEntries() {
        // Runs later on the event thread, so the boxes are refilled after
        // contextChangeNotification has returned.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DefaultComboBoxModel names = new DefaultComboBoxModel();
                DefaultComboBoxModel shadowNames = new DefaultComboBoxModel();
                // A null selection is replaced by an empty string because
                // DefaultComboBoxModel.addElement auto-selects the first item while nothing is
                // selected.
                names.setSelectedItem(connectCombo.getSelectedItem() == null ? "" : connectCombo.getSelectedItem());
                shadowNames.setSelectedItem(connectComboShadow.getSelectedItem() == null ? "" : connectComboShadow.getSelectedItem());
                connectCombo.setModel(names);
                connectComboShadow.setModel(shadowNames);
                // Reads the keys again, so hunt groups added or removed since the last fill show
                // up.
                huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(resId);
                // Fills the fresh models through the same path as the constructor, keeping the two
                // boxes index-aligned.
                addHuntGroupEntries();
            }
        });
    }

    /**
     * This method registers the GUI components that allow the configuration
     * of the given element.
     */
    protected void fillRegistrationTable() {

        // register the table
        addRegistrationEntry(new WidgetControllerInfo(
                5,
                // dependencies to other attributes
                null,
                // provided attributes
                new ControllerDefinition[]{
                    // displayname, firstname, lastname
                    new ControllerDefinition("speedDialEntryDisplayName", false, false, true,
                    new NumStringColumnComparator(0),
                    properties.getValueFromKey("Acronym_SpeedDial")),
                    new ControllerDefinition("speedDialEntryFirstName", false, false, false,
                    null,
                    properties.getValueFromKey("ExtensionGeneralDetails_firstNameLabel")),
                    new ControllerDefinition("speedDialEntryLastName", false, false, false,
                    null,
                    properties.getValueFromKey("ExtensionGeneralDetails_lastNameLabel"))
                },
                new Object[]{new Boolean(true)},
                new WidgetInfo(ssdTable)));

        // register the checkbox
        addRegistrationEntry(new WidgetControllerInfo(
                1,
                // dependencies to other attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryId")
                },
                // provided attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryActive", false, false, null),},
                new WidgetInfo(activateSSDCheckBox)));

        // register the first name
        addRegistrationEntry(new WidgetControllerInfo(
                8,
                // dependencies to other attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryId")
                },
                // provided attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryFirstName", false, false, null),},
                new WidgetInfo(firstNameField)));

        // register the last name
        addRegistrationEntry(new WidgetControllerInfo(
                8,
                // dependencies to other attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryId")
                },
                // provided attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryLastName", false, false, null),},
                new WidgetInfo(lastNameField)));

        // register the phone number
        addRegistrationEntry(new WidgetControllerInfo(
                8,
                // dependencies to other attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryId")
                },
                // provided attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryNumber", false, false, null),},
                new WidgetInfo(phoneNumField)));

        // register the hunt group
        addRegistrationEntry(new WidgetControllerInfo(
                2,
                // dependencies to other attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryId")
                },
                // provided attributes
                new ControllerDefinition[]{
                    new ControllerDefinition("speedDialEntryHuntGroup", false, false, null),},
                // the "secret" combo box
                new WidgetInfo(connectComboShadow)));
    }

    /**
     * Depending on an active speed dial, the editable speed dial attributes 
     * are activated.
     */
    private void updateActiveState() {

        // The checkbox state alone drives the editor; the checkbox, the table and the hidden combo
        // box keep their state.
        boolean activation = activateSSDCheckBox.isSelected();

        firstNameLabel.setEnabled(activation);
        firstNameField.setEnabled(activation);
        lastNameLabel.setEnabled(activation);
        lastNameField.setEnabled(activation);
        phoneNumLabel.setEnabled(activation);
        phoneNumField.setEnabled(activation);
        connectLabel.setEnabled(activation);
        connectCombo.setEnabled(activation);
    }

    /**
     * Shutdown-Routine implementation.<BR>
     * In case of an activated speed dial with an invalid phone number no
     * shutdown is allowed and an informative dialog is opened.
     * @return TRUE: Shutdown may be performed<BR>FALSE: Shutdown may not be performed
     */
    public boolean isShutdownAllowed() {

        // read relevant data from database
        GuiDataBunch searchletInput = new GuiDataBunch();
        // Both entries are built with a null value and the current context, so the lookup returns
        // the stored activation flag and phone number of the entry in context.
        GuiDataEntry activation = new GuiDataEntry(resId, "speedDialEntryActive", null, context);
        GuiDataEntry phone = new GuiDataEntry(resId, "speedDialEntryNumber", null, context);
        searchletInput.addGuiDataEntry(activation);
        searchletInput.addGuiDataEntry(phone);
        // This lookup goes through the framework object from EvnoVel_2, while
        // contextChangeNotification uses serviceIF.
        GuiDataBunch result = EvnoVel_2.getFwImplObj().retrieveData(searchletInput);

        // Any exception in this block, such as a missing entry or a null activation text, is
        // swallowed, and shutdown is then allowed.
        try {

            // read activation parameter from resulting database content
            String activationText = result.findMatchingGuiDataEntry(activation).getAttributeValue();
            SSDEntry entry = new SSDEntry();
            // read phone number parameter from resulting database content
            entry.setPhone(result.findMatchingGuiDataEntry(phone).getAttributeValue());

            // Only the exact text "1" counts as active; any other value skips the phone check.
            if (activationText.equals("1")) {
                // is there a not allowed symbol in the phone number?      
                if (!entry.isValidPhone()) {
                    // open dialog
                    (new InvalidPhoneNoDialog()).setVisible(true);
                    // Moves focus to the phone field so the user can correct the number right
                    // after closing the dialog.
                    phoneNumField.requestFocus();
                    return false;
                }
            }

        } catch (Exception e) {
            // do nothing
        }

        // Reached when the entry is not active, its phone number is valid, or the read failed.
        return true;
    }

    /**
     * Shutdown Routine.<BR>
     * Removes the item listeners.
     */
    public void shutdown() {
        // unregister from combo box update
        connectCombo.removeItemListener(this);
        // Only the combo listeners are removed here, before the base class does its own shutdown.
        connectComboShadow.removeItemListener(this);
        super.shutdown();
    }

    /**
     * Triggers the Reload of the GUI due to a context change
     */
    public void contextChangeNotification() {

        // Queues the refill of the hunt groups, which runs after this method has returned.
        readHuntGroupEntries();
        // retrieve the display name of the SS dial
        GuiDataBunch searchletInput = new GuiDataBunch();
        GuiDataEntry displayName = new GuiDataEntry(resId, "speedDialEntryDisplayName", null, context);
        searchletInput.addGuiDataEntry(displayName);
        // Asks the element services for the display name of the speed dial entry in the current
        // context.
        GuiDataBunch dataBunchErg = serviceIF.retrieveData(searchletInput);

        // Only the first entry of the result is read; when the result or its value is null, the
        // checkbox keeps its current title.
        if ((dataBunchErg != null) && (dataBunchErg.getEntryAt(0).getAttributeValue() != null)) {
            String displayNameErg = dataBunchErg.getEntryAt(0).getAttributeValue();

            // retrieve text and insert variables
            activateSSDCheckBox.setText(MessageFormat.format(
                    properties.getValueFromKey("SysSpeedDial_Index_Title"), displayNameErg));
        }
        // Applies the checkbox state, which may have changed while the new context was loaded, to
        // the editor fields.
        updateActiveState();
    }

    /**
     * Visible box holding hunt-group display names; it is index-aligned with connectComboShadow.
     */
    private JComboBox connectCombo; // necessary to realize unique hunt group possibilities
    /**
     * Hidden box holding the localized hunt-group texts; it is the widget registered for the
     * speedDialEntryHuntGroup attribute.
     */
    private JComboBox connectComboShadow;
    private JPanel contentPanel;
    /**
     * Read-only list of entries, registered with display name, first name and last name columns.
     */
    private JTable ssdTable;
    private JTextField firstNameField;
    private JLabel firstNameLabel;
    private JScrollPane jScrollPane1;
    private JTextField lastNameField;
    private JLabel lastNameLabel;
    private JTextField phoneNumField;
    private JLabel phoneNumLabel;
    /**
     * Drawn as the title of ssdContentPanel's border; its state enables or disables the editor
     * fields.
     */
    private JCheckBox activateSSDCheckBox;
    /**
     * configurationPanel stacks ssdContentPanel, importPanel and exportPanel in rows 0 to 2;
     * listPanel holds the table's scroll pane.
     */
    private JPanel configurationPanel, ssdContentPanel, listPanel;
    private JLabel connectLabel;
    private JLabel mainLabel;
    private JPanel jPanel1;
}
