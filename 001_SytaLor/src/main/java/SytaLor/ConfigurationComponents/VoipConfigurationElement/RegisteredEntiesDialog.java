/*
 * Shows a table of registration status for voice numbers, filtered by service provider through a
 * combo box. The constructor resolves the starting provider filter from the caller's context,
 * builds the widgets, calls the panel controller's loadPanel, then fills the combo box from an
 * active-provider query. loadPanelData runs getData, which queries each registration client and
 * caches one RegisteredItem per enabled number in regItems, then runs updateTable, which shows the
 * cached rows that match spIndex. Changing the combo box only refilters that cache, Refresh calls
 * loadPanel again, and cancelLoading sets a stop flag that is checked after each loader's first
 * query.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionTroubleshootingTelephoneLinesAudioPopUp;

import Utils.PropertiesUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * Control for the Registration Status Dialog
 */
public class RegisteredEntiesDialog extends BaseDialog implements PhoenixLoadableDataPanel, ItemListener{
    /**
     * Drives the load cycle: loadPanel is called from the constructor and from Refresh, and cancel
     * is called from Close.
     */
    private PhoenixLoadablePanelController panelController;
    /**
     * Resource id passed unchanged into every GuiDataEntry request built in this class.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Caller's context, sent whole with the registration client request and searched for
     * VoIPSysSpId to choose the first filter.
     */
    private Collection<NameVal> context;
    /**
     * Rows cached by getData for all providers. updateTable filters them, so a combo box change
     * needs no new query. The field is null until the first getData runs.
     */
    private Vector<RegisteredItem> regItems;
    private Vector<SPItem> spItems;
    /**
     * Current filter: SP_ALL, SP_TS for provider id 0, or SP_ followed by the id, so id 3 gives
     * SP_3.
     */
    private String spIndex;
    /**
     * Set by cancelLoading and never cleared in this class, so once it is set, later getData and
     * getOneShotData runs stop after their first reply.
     */
    private boolean stop;

    /**
     * Creates new form RegisteredEntiesDailog
     */
    public RegisteredEntiesDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        ArrayList<NameVal> results = new ArrayList<NameVal>(context);
        spIndex = "SP_ALL";
        try {
            // If the context has no VoIPSysSpId, indexOf gives -1 and get throws, which the empty
            // catch absorbs so spIndex stays SP_ALL. The probe carries only a name, so the lookup
            // needs NameVal equality to match on that name.
            spIndex = results.get(results.indexOf(new NameVal("VoIPSysSpId"))).getValue();
            if (spIndex.compareTo("0") == 0)
                spIndex = "SP_TS";
            else
                spIndex = "SP_" + spIndex;
        } catch (Exception e) {
        }

        // The widgets must exist before the model, listener and controller below touch them.
        initComponents();

        // set up the table
        regTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    properties.getValueFromKey("CLIENT"),
                    properties.getValueFromKey("STATUS"),
                    properties.getValueFromKey("EXPIRES")
                }
        ) {

            // Every column holds String and no cell is editable. This model replaces the one from
            // initComponents so that the headers show the localized CLIENT, STATUS and EXPIRES
            // text instead of the raw keys.
            Class[] types = new Class[]{
                String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        
        // A non-opaque viewport lets the background behind the scroll pane show around the table
        // rows.
        entrySctollPanel.getViewport().setOpaque(false);
        // The listener is added before getOneShotData fills the combo box, so the adds and the
        // final setSelectedItem there already fire itemStateChanged and refilter the table.
        SPSelection.addItemListener(this);

        // The controller receives this dialog as its PhoenixLoadableDataPanel, so the
        // loadPanelData, cancelLoading and panel getters below are available to it.
        panelController = new PhoenixLoadablePanelController(this);
        panelController.loadPanel();
        
        // The provider list is fetched after loadPanel. If no rows are cached yet, the refilters
        // fired by the combo box reach updateTable with regItems null and just clear the table.
        getOneShotData();
        centreDialogPosition();
        // Stores the localized help entry as a client property on the main panel.
        entryPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_ViewRegStatus"));

//        Patch for col width 
        int columnCount = regTable.getColumnCount();
        // One renderer instance is shared by all header columns.
        HeaderRenderer headerRenderer = new HeaderRenderer();
        for (int i = 0; i < columnCount; i++) {
            this.regTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }
        closeButton.requestFocus();
    }

    // Sub classed to dociment the fact that we have a Service Provider
    public class SPItem {

        /**
         * index is the filter key (SP_ALL, SP_TS or SP_n), and name is the combo box text returned
         * by toString.
         */
        String index;
        String name;

        public SPItem(String Index, String Name) {
            index = Index;
            name = Name;
        }

        public String getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String toString() {
            return name;
        }

        /**
         * Equality uses the index alone, so a probe such as new SPItem("SP_3", "") matches the
         * listed SP_3 item. JComboBox.setSelectedItem then selects the listed element, so its real
         * name is displayed.
         */
        public boolean equals(Object other) {
            if (other instanceof SPItem) {
                return ((SPItem) other).getIndex().compareTo(index) == 0;
            }
            return false;
        }

    }

    // Sub classed to dociment all the data that goes into each row of the table
    public class RegisteredItem {

        /**
         * One table row: name holds the number digits, status the localized text, expires the raw
         * expiry value, and sp the provider value that updateTable compares with spIndex.
         */
        String name;
        String status;
        String expires;
        String sp;

        public RegisteredItem(String Name, String Status, String Expires, String Sp) {
            name = Name;
            status = Status;
            expires = Expires;
            sp = Sp;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getExpires() {
            return expires;
        }

        public String getSp() {
            return sp;
        }

    }

    /**
     * Looks the key up in the Internationalization text bundle and returns the key itself when no
     * text exists, so an unknown status code still shows as its raw key.
     */
    private String convertKeyStatusToInternational(String key) {
        PropertiesUtils attributes = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        String value = attributes.getValueFromKey(key);
        return (value != null) ? value : key;
    }

    /**
     * Fetch the active service providers and fill the selection box
     */
    private void getOneShotData() {
        // Asks once for VoIPSysSpActive with an empty context. Each returned entry is then read
        // for VoIPSysSpId in its context and for an active flag in its value.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        Collection<NameVal> Context = new ArrayList<NameVal>();
        String key = "VoIPSysSpActive";
        GuiDataEntry reqData = new GuiDataEntry(resId, key, null, Context);
        guiDataBunch.addGuiDataEntry(reqData);
        GuiDataEntry[] guiDataEntries = serviceIF.retrieveData(guiDataBunch).getEntries();
        // On cancel nothing is added, so the combo box stays empty.
        if (stop) {
            return;
        }

        // We have something so lets build our super list of things
        spItems = new Vector<SPItem>();
        PropertiesUtils attributes = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        String aLL_REG_NUM = attributes.getValueFromKey("ALL_REG_NUM");
        // SP_ALL goes in first. As the first item added to an empty default combo box model it
        // becomes the selection, which fires a SELECTED event.
        SPItem all = new SPItem("SP_ALL", aLL_REG_NUM);
        SPSelection.addItem(all);

        for (GuiDataEntry entry : guiDataEntries) {
            // Parse the result indexes and encode them. SP_%d for SIP and SP_TS for Talk Switch
            ArrayList<NameVal> results2 = new ArrayList<NameVal>(entry.getContextCollection());
            // Each entry must carry VoIPSysSpId in its context. Without it, indexOf returns -1 and
            // get throws, and this method has no catch.
            String value = results2.get(results2.indexOf(new NameVal("VoIPSysSpId"))).getValue();
            String index;
            String name;

            if (value.compareTo("0") == 0) {
                index = "SP_TS";
            } else {
                index = "SP_" + value;
            }
            // Provider id 0 is listed whatever its active flag, and other ids only when the value
            // is 1. Id 3 with value 1 becomes SP_3, id 3 with value 0 is skipped, and id 0 with
            // value 0 still becomes SP_TS.
            if (entry.getAttributeValue().compareTo("1") == 0 || index.compareTo("SP_TS") == 0) {
                // find the name for the index
                name = "";
                
                if (index.compareTo("SP_TS") == 0) {
                    // The id-0 entry gets a fixed label instead of a provider-name query.
                    name = "WelvoTor";
                } else {
                    // find the name for the index using a VoIPSysSpID Context
                    GuiDataBunch guiDataSPBunch = new GuiDataBunch();
                    Collection<NameVal> Context1 = new ArrayList<NameVal>();
                    Context1.add(new NameVal("VoIPSysSpId", value));
                    // The name comes from a separate VoIPSysSpProviderName request keyed by this
                    // provider id, and the reply entry is found by matching an identical request
                    // entry.
                    GuiDataEntry reqData1 = new GuiDataEntry(resId, "VoIPSysSpProviderName", null, Context1);
                    guiDataSPBunch.addGuiDataEntry(reqData1);
                    name = serviceIF.retrieveData(guiDataSPBunch)
                            .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, Context1))
                            .getAttributeValue();
                }
                SPItem item = new SPItem(index, name);
                spItems.add(item);
                SPSelection.addItem(item);
            }
        }

        // Repeats the constructor's context lookup so the selection below uses the caller's
        // provider, and an absent id leaves SP_ALL. setSelectedItem then picks the listed item
        // with the same index; if none has it, the combo box keeps its current item while spIndex
        // holds the unmatched value.
        spIndex = "SP_ALL";
        try {
            ArrayList<NameVal> results2 = new ArrayList<NameVal>(this.context);
            spIndex = results2.get(results2.indexOf(new NameVal("VoIPSysSpId"))).getValue();
            if (spIndex.compareTo("0") == 0) {
                spIndex = "SP_TS";
            } else {
                spIndex = "SP_" + spIndex;
            }
        } catch (Exception e) {
        }

        // we work with the subclass for this combo box
        SPSelection.setSelectedItem(new SPItem(spIndex, ""));
    }

    /**
     * Send out a command to get the Sip Registration
     */
    private void getData() {
        // build the gui Bunch
        regItems = new Vector<RegisteredItem>();

        GuiDataBunch guiDataBunch = new GuiDataBunch();

        // One VoIPSysRegistrationClient request with the dialog's context returns the registration
        // client entries to walk. Every later lookup is a separate request for a single value.
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationClient", null, this.context));
        GuiDataEntry[] guiDataEntries = serviceIF.retrieveData(guiDataBunch).getEntries();
        // On cancel, regItems is left as the new empty vector.
        if (stop) {
            return;
        }

        int row = 0;
        for (GuiDataEntry entry : guiDataEntries) {
            // Null or empty values carry no ids and are skipped.
            if (entry.getAttributeValue() == null) {
                continue;
            }
            if (entry.getAttributeValue().length() == 0) {
                continue;
            }
            // Parse the attribute for Box and Number Ids
            String[] parts = entry.getAttributeValue().split("_");
            // The value is split on underscores, and the first three characters of the second and
            // third parts are dropped, so a value like abc_box12_num3 gives BoxId 12 and NumId 3.
            // A value with fewer than three parts, or a part shorter than three characters,
            // throws.
            String BoxId = parts[1].substring(3, parts[1].length());
            String NumId = parts[2].substring(3, parts[2].length());

            String number = "";
            String sipstatus = "";
            String status = "";
            String expires = "";
            String sp = "";

            // Render the attribute into a number
            Collection<NameVal> context1 = new ArrayList<NameVal>();
            // The box and number ids form the context for the per-number queries below.
            context1.add(new NameVal("VoIPNumberBoxId", BoxId));
            context1.add(new NameVal("VoIPNumberId", NumId));
            GuiDataBunch guiDataNumberBunch = new GuiDataBunch();
            guiDataNumberBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, context1));
            GuiDataEntry guiDataEntry1 = serviceIF.retrieveData(guiDataNumberBunch)
                    .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, context1));

            // A number whose digits entry is missing is skipped. The later sp, enabled, status and
            // expires results are used without such a check.
            if (null == guiDataEntry1) {
                continue;
            }
            number = guiDataEntry1.getAttributeValue();

            // Send out a command get the Service Provide for the Box and Number Id
            guiDataNumberBunch = new GuiDataBunch();
            guiDataNumberBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, context1));
            guiDataEntry1 = serviceIF.retrieveData(guiDataNumberBunch)
                    .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, context1));
            // The provider value is kept as it is. updateTable compares it with spIndex, so it
            // must be in the same SP_ form, for example SP_3, for the row to appear under that
            // provider.
            sp = guiDataEntry1.getAttributeValue();

            guiDataNumberBunch = new GuiDataBunch();
            guiDataNumberBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, context1));
            guiDataEntry1 = serviceIF.retrieveData(guiDataNumberBunch)
                    .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, context1));
            // Only numbers whose enabled flag is exactly 1 produce a row.
            if (guiDataEntry1.getAttributeValue().compareTo("1") != 0) {
                continue;
            }

            // Now use that context to get the complex status and registered flag
            guiDataBunch = new GuiDataBunch();
            // Status, the registered flag and expiry are keyed by the registration entry's own
            // context, not by the number context.
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationStatus", null, entry.getContextCollection()));
            GuiDataEntry guiDataSIPStatusEntry = serviceIF.retrieveData(guiDataBunch)
                    .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationStatus", null, entry.getContextCollection()));

            sipstatus = guiDataSIPStatusEntry.getAttributeValue();
            // Turns the raw status key into display text, and an unknown key stays unchanged.
            status = convertKeyStatusToInternational(sipstatus);

            guiDataBunch = new GuiDataBunch();
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationRegistered", null, entry.getContextCollection()));
            GuiDataEntry guiDataRegisteredEntry = serviceIF.retrieveData(guiDataBunch)
                    .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationRegistered", null, entry.getContextCollection()));
            // A missing registered entry counts as registered, so the status text is left as
            // reported.
            String registered = "1"; // presume true

            if (guiDataRegisteredEntry != null) {
                registered = guiDataRegisteredEntry.getAttributeValue();
            }

            // And the expiration date
            guiDataBunch = new GuiDataBunch();
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationExpires", null, entry.getContextCollection()));
            GuiDataEntry guiDataEntryStatus = serviceIF.retrieveData(guiDataBunch)
                    .findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysRegistrationExpires", null, entry.getContextCollection()));
            expires = guiDataEntryStatus.getAttributeValue();

            // A number reported as not registered but carrying the SIPCODE_200 text is shown with
            // the SIPCODE_0 text instead. Any other combination keeps its status.
            if (registered.equals("0")) {
                if (status.equals(properties.getValueFromKey("SIPCODE_200"))) {
                    // Force this down to not registered
                    status = convertKeyStatusToInternational("SIPCODE_0");
                }
            }
            // Rest are ok fall through to next column and row
            regItems.add(new RegisteredItem(number, status,
                    expires, sp));
        }
    }

    // Update the table with the data we have converted
    private void updateTable() {
        // Clears the table first so a refilter never appends to old rows. A null cache means
        // nothing has loaded yet, which leaves the table empty.
        this.clearTable();
        if (regItems == null) {
            return;
        }

        // Rows go in at increasing positions, which keeps getData order. A row shows when its sp
        // equals spIndex or when SP_ALL is chosen, so with SP_3 chosen an item with sp SP_3 is
        // shown and one with SP_TS is not.
        int row = 0;
        for (RegisteredItem registeredItem : regItems) {
            // Push the complex data in
            if (registeredItem.getSp().compareTo(spIndex) == 0 || spIndex.compareTo("SP_ALL") == 0) {
                ((DefaultTableModel) regTable.getModel()).insertRow(row++,
                        new String[]{registeredItem.getName(), registeredItem.getStatus(), registeredItem.getExpires()});
            }
        }

        ActionTroubleshootingTelephoneLinesAudioPopUp.setColumnSizes(regTable, new int[]{1},0);
        // Makes the data panel lay out again after the rows change.
        dataPanel.revalidate();
    }

    @Override
    public void loadPanelData() {
        // Skips updateTable after a cancel, so a stopped load leaves the table showing its earlier
        // rows.
        getData();
        if (stop) {
            return;
        }
        updateTable();
    }

    @Override
    public void cancelLoading() {
        // Only sets a flag. A request already sent is not interrupted, and each loader checks the
        // flag after its first reply.
        stop = true;
    }

    @Override
    public void clearTable() {
        DefaultTableModel model = (DefaultTableModel) regTable.getModel();
        // Removes row 0 until the model is empty, and with no rows the loop does nothing.
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
    }

    @Override
    public JPanel getMainPanel() {
        // The main panel handed to the controller, which also carries the help client property.
        return entryPanel;
    }

    @Override
    public JPanel getDataPanel() {
        return dataPanel;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // JComboBox fires DESELECTED for the old item and SELECTED for the new one. Acting only on
        // SELECTED means each change refilters once.
        if (event.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        if (event.getSource() == SPSelection) {
            // Refilters the cached regItems without a new query. Fresh data comes only through
            // loadPanelData.
            spIndex = ((RegisteredEntiesDialog.SPItem) event.getItem()).getIndex();
            updateTable();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // The table sits in a scroll pane inside dataPanel, which is inside entryPanel. titlePanel
        // stacks entryPanel over the combo box, and contentPanel stacks titlePanel over the button
        // row.
        java.awt.GridBagConstraints gridBagConstraints;

        contentPanel = new javax.swing.JPanel();
        titlePanel = new javax.swing.JPanel();
        entryPanel = new javax.swing.JPanel();
        dataPanel = new javax.swing.JPanel();
        entrySctollPanel = new javax.swing.JScrollPane();
        regTable = new javax.swing.JTable();
        SPSelection = new javax.swing.JComboBox();
        buttonPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        refreshButton = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without calling
        // panelController.cancel, unlike the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("REGISTRATION_STATUS")); // NOI18N

        setResizable(false);

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        titlePanel.setOpaque(false);
        titlePanel.setLayout(new java.awt.GridBagLayout());

        entryPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("REGISTRATION_STATUS"))); // NOI18N
        entryPanel.setOpaque(false);
        entryPanel.setPreferredSize(new java.awt.Dimension(400, 300));
        entryPanel.setLayout(new java.awt.GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        entrySctollPanel.setOpaque(false);

        // The auto row sorter lets header clicks sort rows. When the constructor replaces the
        // model, JTable builds a new sorter for the new one.
        regTable.setAutoCreateRowSorter(true);
        // These are raw key headers, which the constructor replaces with localized ones.
        regTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "CLIENT", "STATUS", "EXPIRES"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        entrySctollPanel.setViewportView(regTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(entrySctollPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        entryPanel.add(dataPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        titlePanel.add(entryPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        titlePanel.add(SPSelection, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(titlePanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        closeButton.setText(bundle.getString("Button_Close")); // NOI18N
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints);

        refreshButton.setText(bundle.getString("Button_Refresh")); // NOI18N
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // Refresh at column 0 takes the spare width with weightx 1, and both buttons anchor east,
        // so the pair sits at the right edge with Close last.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(refreshButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
    }

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads the rows through the controller. The combo box keeps the providers fetched in
        // the constructor.
        panelController.loadPanel();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancels the controller before the dialog is disposed.
        panelController.cancel();
        dispose();
    }


    /**
     * Widgets built by initComponents. SPSelection holds SPItem objects, with the SP_ALL entry
     * first.
     */
    private javax.swing.JComboBox SPSelection;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel dataPanel;
    private javax.swing.JPanel entryPanel;
    private javax.swing.JScrollPane entrySctollPanel;
    private javax.swing.JButton refreshButton;
    private javax.swing.JTable regTable;
    private javax.swing.JPanel titlePanel;

}
