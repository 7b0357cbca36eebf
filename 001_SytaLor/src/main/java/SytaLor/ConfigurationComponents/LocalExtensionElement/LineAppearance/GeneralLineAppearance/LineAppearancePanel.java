/*
 * Shows and edits the programmable keys of one local extension's phone as a three-column Swing
 * table, and builds popup menus of the extensions, queues, PSTN lines and VoIP numbers a key can
 * point to. loadPanelData runs placeInitialValues, which reads data through serviceIF, fills the
 * label and number arrays and the submenus, and then calls setupTable to build the table and
 * keyList from the stored key values. A click records lastRow, and a menu choice goes through
 * selectionMade or NoneActionPerformed into setRowValue, which keeps pending edits in changeList
 * slot by slot. applyUserChanges merges changeList into keyList, numbers repeated queue and VoIP
 * targets with correctInstances, and writes back every key after the numReserved reserved rows.
 * The template buttons save and load the same index/value pairs as a file, and cancelLoading sets
 * stop so loading quits between steps.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;

import GalneTix.Implem.CustomFileLoaders.FileLoader;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigController;
import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigElement;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.VMActivationValue;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.DefaultTableModel;

/**
 * This class created the main UI for the line appearance panel
 * 
 */
public class LineAppearancePanel extends BasePanelForDialog implements LineAppearanceSelection, LineAppearanceDataSupply, PhoenixLoadableDataPanel {

    /**
     * Resource id passed as the first argument of every GuiDataEntry this panel builds, for both
     * reads and writes.
     */
    private Integer resId;
    /**
     * All reads (retrieveData) and writes (setData) go through this service; the panel keeps no
     * other storage.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Name/value pairs that identify this extension; methods copy it into a new list before adding
     * pairs, so the caller's collection is left unchanged.
     */
    private Collection<NameVal> context;

    /**
     * Bounds changeList and keyList: the constructor creates 101 slots (indices 0 to 100), while
     * undoAll and clearAll loop only over indices 0 to 99.
     */
    private final static int MAX_LINE_APPEARANCE = 100;
    /**
     * Highest key id applyUserChanges writes back, counted after the reserved rows; with
     * numReserved 2, table rows 3 to 66 give ids 1 to 64.
     */
    private final static int MAX_LINE_APPEARANCE_INDEX = 64;

    /**
     * Zero-based table row of the most recent click; NoneActionPerformed and selectionMade apply
     * their choice to this row.
     */
    private int lastRow;
    /**
     * Number of leading table rows that hold reserved keys, set in setupTable. Stored key ids are
     * the 1-based row minus this, so with numReserved 2 the row at index 4 (row 5) is key id 3.
     */
    private int numReserved;

    /**
     * Pending edits indexed by row - 1, with null where a row has no change; undoAll and
     * applyUserChanges read it and setRowValue writes it.
     */
    private ArrayList<LineAppearanceItem> changeList;
    /**
     * Items as loaded or last applied, indexed by row - 1, with reserved items first; edits are
     * compared against this list and merged into it.
     */
    private ArrayList<LineAppearanceItem> keyList;

    /**
     * Display labels per box and position, filled by placeInitialValues and read back through the
     * LineAppearanceDataSupply getters; the first index is box id - 1 and the second position - 1.
     */
    private String[][] pstnLabels;
    private String[][] voipLabels;
    private String[][] extLabels;

    /**
     * Schema names of the form "BOX<box>_POS<position>" for each local extension, set in
     * placeInitialValues.
     */
    private String[][] extSchema;
    /**
     * Internal names such as "CO_BOX1_POS3" and "VOIPNUM_BOX2_POS1" for PSTN and VoIP entries, and
     * display names for extensions, looked up with the same box/position indexing as the labels.
     */
    private String[][] pstnNumbers;
    private String[][] voipNumbers;
    private String[][] extNumbers;

    /**
     * Receives the count of configured non-reserved keys each time it changes.
     */
    private LineAppearanceDisplay display;
    /**
     * Set by cancelLoading; placeInitialValues checks it between retrieval steps and returns
     * early, so the table is not built after a cancel.
     */
    private boolean stop;

    /**
     * Each of the Box1 to Box4 submenus receives menu items from placeInitialValues for entries
     * whose box id is "1" to "4"; AppearanceVoIP receives all VoIP numbers whatever their box.
     */
    private JMenu AppearanceVoIP;
    private JPanel ButtonPanel;
    private JMenu ExtBox1;
    private JMenu ExtBox2;
    private JMenu ExtBox3;
    private JMenu ExtBox4;
    private JMenu ExtensionAppearanceMenu;
    private JMenu LineAppearanceMenu;
    private JMenu LineBox1;
    private JMenu LineBox2;
    private JMenu LineBox3;
    private JMenu LineBox4;
    private JMenuItem None;
    private JMenu QueueAppearanceMenu;
    private JMenu QueueBox1;
    private JMenu QueueBox2;
    private JMenu QueueBox3;
    private JMenu QueueBox4;
    private JButton clearAll;
    private JPanel dataPanel;
    private JToggleButton jToggleButton2;
    private JScrollPane lineAppearancePane;
    private JTable lineAppearanceTable;
    private JButton openTemplate;
    private JPopupMenu popUpMenu;
    /**
     * Shown instead of popUpMenu for rows below numReserved; nothing is added to it here, so
     * reserved keys offer no choices.
     */
    private JPopupMenu popUpMenuReserved;
    private JButton saveTemplate;
    private JToggleButton undoAll;

    /**
     * Keeps the services and context for later loading; no data is read here, that waits for
     * loadPanelData.
     */
    public LineAppearancePanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context, LineAppearanceDisplay display) {

        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.display = display;

        // Must run before the next line, because lineAppearancePane is created inside
        // initComponents.
        initComponents();

        lineAppearancePane.getViewport().setOpaque(false);

        changeList = new ArrayList<LineAppearanceItem>();

        // Four boxes each; positions go up to 8 for PSTN, 24 for VoIP and 16 for extensions, and
        // lookups subtract 1 from both ids.
        pstnLabels = new String[4][8];
        pstnNumbers = new String[4][8];
        voipLabels = new String[4][24];
        voipNumbers = new String[4][24];
        extLabels = new String[4][16];
        extSchema = new String[4][16];
        extNumbers = new String[4][16];

        keyList = new ArrayList<LineAppearanceItem>();

        // Uses <=, so each list gets 101 null slots; later code always removes and then inserts at
        // the same index, which keeps the size fixed and every slot at row - 1.
        for (int i = 0; i <= MAX_LINE_APPEARANCE; i++) {
            changeList.add(null);
            keyList.add(null);
        }

        lastRow = 0;

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // All visible text comes from the Phoenix resource bundle, so each key used here must
        // exist there or getString throws MissingResourceException.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        popUpMenu = new javax.swing.JPopupMenu();
        None = new javax.swing.JMenuItem();
        LineAppearanceMenu = new javax.swing.JMenu();
        LineBox1 = new javax.swing.JMenu();
        LineBox2 = new javax.swing.JMenu();
        LineBox3 = new javax.swing.JMenu();
        LineBox4 = new javax.swing.JMenu();
        AppearanceVoIP = new javax.swing.JMenu();
        ExtensionAppearanceMenu = new javax.swing.JMenu();
        ExtBox1 = new javax.swing.JMenu();
        ExtBox2 = new javax.swing.JMenu();
        ExtBox3 = new javax.swing.JMenu();
        ExtBox4 = new javax.swing.JMenu();
        QueueAppearanceMenu = new javax.swing.JMenu();
        QueueBox1 = new javax.swing.JMenu();
        QueueBox2 = new javax.swing.JMenu();
        QueueBox3 = new javax.swing.JMenu();
        QueueBox4 = new javax.swing.JMenu();
        popUpMenuReserved = new javax.swing.JPopupMenu();
        jToggleButton2 = new javax.swing.JToggleButton();
        dataPanel = new javax.swing.JPanel();
        ButtonPanel = new javax.swing.JPanel();
        saveTemplate = new javax.swing.JButton();
        openTemplate = new javax.swing.JButton();
        clearAll = new javax.swing.JButton();
        undoAll = new javax.swing.JToggleButton();
        lineAppearancePane = new javax.swing.JScrollPane();
        lineAppearanceTable = new javax.swing.JTable();

        // The "none" entry clears the key at lastRow through NoneActionPerformed.
        None.setText(bundle.getString("AUTH_NONE")); // NOI18N
        None.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NoneActionPerformed(evt);
            }
        });
        popUpMenu.add(None);

        // The line-appearance submenu holds four PSTN box submenus plus the VoIP submenu, all
        // empty until placeInitialValues adds items.
        LineAppearanceMenu.setText(bundle.getString("LINE_APPEARANCE")); // NOI18N

        LineBox1.setText(bundle.getString("LINE_APPEARANCE_BOX1")); // NOI18N
        LineAppearanceMenu.add(LineBox1);

        LineBox2.setText(bundle.getString("LINE_APPEARANCE_BOX2")); // NOI18N
        LineAppearanceMenu.add(LineBox2);

        LineBox3.setText(bundle.getString("LINE_APPEARANCE_BOX3")); // NOI18N
        LineAppearanceMenu.add(LineBox3);

        LineBox4.setText(bundle.getString("LINE_APPEARANCE_BOX4")); // NOI18N
        LineAppearanceMenu.add(LineBox4);

        AppearanceVoIP.setText(bundle.getString("LINE_APPEARANCE_VOIP")); // NOI18N
        LineAppearanceMenu.add(AppearanceVoIP);

        popUpMenu.add(LineAppearanceMenu);

        ExtensionAppearanceMenu.setText(bundle.getString("LINE_APPEARANCE_EXTENSION_APPEARANCE")); // NOI18N
        ExtensionAppearanceMenu.setAutoscrolls(true);
        // Caps the extension submenu's height at 200 pixels and lets it autoscroll.
        ExtensionAppearanceMenu.setMaximumSize(new java.awt.Dimension(32767, 200));

        ExtBox1.setText(bundle.getString("LINE_APPEARANCE_BOX1")); // NOI18N
        ExtensionAppearanceMenu.add(ExtBox1);

        ExtBox2.setText(bundle.getString("LINE_APPEARANCE_BOX2")); // NOI18N
        ExtensionAppearanceMenu.add(ExtBox2);

        ExtBox3.setText(bundle.getString("LINE_APPEARANCE_BOX3")); // NOI18N
        ExtensionAppearanceMenu.add(ExtBox3);

        ExtBox4.setText(bundle.getString("LINE_APPEARANCE_BOX4")); // NOI18N
        ExtensionAppearanceMenu.add(ExtBox4);

        popUpMenu.add(ExtensionAppearanceMenu);

        QueueAppearanceMenu.setText(bundle.getString("LINE_APPEARANCE_QUEUE_APPEARANCE")); // NOI18N

        QueueBox1.setText(bundle.getString("LINE_APPEARANCE_BOX1")); // NOI18N
        QueueAppearanceMenu.add(QueueBox1);

        QueueBox2.setText(bundle.getString("LINE_APPEARANCE_BOX2")); // NOI18N
        QueueAppearanceMenu.add(QueueBox2);

        QueueBox3.setText(bundle.getString("LINE_APPEARANCE_BOX3")); // NOI18N
        QueueAppearanceMenu.add(QueueBox3);

        QueueBox4.setText(bundle.getString("LINE_APPEARANCE_BOX4")); // NOI18N
        QueueAppearanceMenu.add(QueueBox4);

        popUpMenu.add(QueueAppearanceMenu);

        jToggleButton2.setText("jToggleButton2");

        setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("LINE_APPEARANCE"))); // NOI18N
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(560, 300));
        // Hides the popup when the panel loses focus, so a menu cannot stay open and later apply
        // to a stale lastRow.
        addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        setLayout(new java.awt.GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        ButtonPanel.setOpaque(false);
        ButtonPanel.setLayout(new java.awt.GridBagLayout());

        saveTemplate.setText(bundle.getString("LINE_APPEARANCE_SAVE_AS_TEMPLATE")); // NOI18N
        saveTemplate.setOpaque(false);
        saveTemplate.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveTemplateActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        ButtonPanel.add(saveTemplate, gridBagConstraints3);

        openTemplate.setText(bundle.getString("LINE_APPEARANCE_OPEN_TEMPLATE")); // NOI18N
        openTemplate.setOpaque(false);
        openTemplate.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openTemplateActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        ButtonPanel.add(openTemplate, gridBagConstraints4);

        clearAll.setText(bundle.getString("LINE_APPEARANCE_CLEAR_ALL")); // NOI18N
        clearAll.setOpaque(false);
        clearAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearAllActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        ButtonPanel.add(clearAll, gridBagConstraints5);

        undoAll.setText(bundle.getString("LINE_APPEARANCE_UNDO_ALL")); // NOI18N
        // Starts disabled; setRowValue enables it once any pending change exists, and
        // undoAllActionPerformed disables it again.
        undoAll.setEnabled(false);
        undoAll.setOpaque(false);
        undoAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                undoAllActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        ButtonPanel.add(undoAll, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        dataPanel.add(ButtonPanel, gridBagConstraints7);

        lineAppearancePane.setOpaque(false);
        lineAppearancePane.setPreferredSize(new java.awt.Dimension(545, 402));

        lineAppearanceTable.setFont(new java.awt.Font("Tahoma", 1, 11));
        // The table starts disabled, and the click handler below changes the selection itself
        // instead of relying on the table's own selection behaviour.
        lineAppearanceTable.setColumnSelectionAllowed(true);
        lineAppearanceTable.setEnabled(false);
        lineAppearanceTable.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lineAppearanceTableMouseClicked(evt);
            }
        });

        lineAppearancePane.setViewportView(lineAppearanceTable);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        dataPanel.add(lineAppearancePane, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        add(dataPanel, gridBagConstraints2);

    }//GEN-END:initComponents

    /**
     * Reverts every pending edit: for each of the first 100 slots it counts keys with a non-empty
     * resource in keyList, writes that row's stored type and resource back into columns 1 and 2,
     * and empties the changeList slot. Each slot has its own try, so a failure on one row (for
     * example a row past the table's end) skips only that row.
     */
    private void undoAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_undoAllActionPerformed
        undoAll.setEnabled(false);
        LineAppearanceItem item;
        int configuredKeys = 0;
        for (int i = 0; i < MAX_LINE_APPEARANCE; i++) {
            try {
                item = keyList.get(i);
                if (item != null && item.getAppearanceResource() != null && item.getAppearanceResource().length() > 0) {
                    configuredKeys++;
                }
                if (item != null && item.getRow() > 0) {
                    // Rows are 1-based while model indices are 0-based; column 1 holds the
                    // appearance type and column 2 the resource.
                    lineAppearanceTable.getModel().setValueAt(item.getAppearanceType(), item.getRow() - 1, 1);
                    lineAppearanceTable.getModel().setValueAt(item.getAppearanceResource(), item.getRow() - 1, 2);
                }
                // Remove-then-insert at the same index replaces the slot without shifting later
                // ones.
                changeList.remove(i);
                changeList.add(i, null);
            } catch (Exception e) {
            }
        }
        // Only keys after the reserved rows are reported, so numReserved is subtracted from the
        // count.
        display.updateConfiguredKeys(configuredKeys - numReserved);

    }//GEN-LAST:event_undoAllActionPerformed

    /**
     * Asks for a target file, records the chosen path in TemplateSave.ts, and writes every
     * non-reserved key that has a value, using the current edits where they exist, as an XML-like
     * tree of index/value elements.
     */
    private void saveTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveTemplateActionPerformed

        JFileChooser fc = null;
        String myFileName = null;
        // The same relative file name is passed to FileLoader.SimpleOpenFile to get the chooser's
        // starting path and later overwritten with the newly chosen path.
        String defaultDir = new String("TemplateSave.ts");

        myFileName = FileLoader.SimpleOpenFile(defaultDir);
        fc = new JFileChooser(myFileName == null ? "" : myFileName);

        fc.resetChoosableFileFilters();
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        String dialogTitle = bundle.getString("LINE_APPEARANCE_SAVE_AS_TEMPLATE");
        fc.setApproveButtonText(dialogTitle);
        fc.setApproveButtonToolTipText(dialogTitle);
        fc.setDialogTitle(dialogTitle);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        LATemplateFilter myFileFilter = new LATemplateFilter();
        fc.setFileFilter(myFileFilter);
        // displays the dialog
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            if (fc != null) {
                if (fc.getSelectedFile() != null) {
                    String fileName = null;
                    // Names the filter rejects get ".TEMPLATE" appended, so "keys" becomes
                    // "keys.TEMPLATE".
                    if (myFileFilter.accept(fc.getSelectedFile())) {
                        fileName = fc.getSelectedFile().getPath();
                    } else {
                        fileName = fc.getSelectedFile().getPath() + ".TEMPLATE";
                    }
                    FileOutputStream fos = null;
                    try {
                        // Opening with append false replaces the previous contents; if it cannot
                        // be opened, the path is simply not recorded and saving continues.
                        fos = new FileOutputStream(defaultDir, false);
                    } catch (FileNotFoundException ex) {
                        fos = null;
                    }
                    if (fos != null) {
                        // getBytes uses the platform default charset, and any write error is
                        // ignored.
                        byte[] array = fileName.getBytes();
                        try {
                            fos.flush();
                            fos.write(array);
                            fos.close();
                        } catch (IOException ex) {
                        }
                    }
                    // Builds the same merged view setRowValue uses: a copy of keyList with each
                    // pending item placed at its row - 1.
                    Vector<LineAppearanceItem> modelChanges = new Vector<LineAppearanceItem>(keyList);
                    Iterator<LineAppearanceItem> it = changeList.iterator();
                    while (it.hasNext()) {
                        LineAppearanceItem item = it.next();
                        if (item != null) {
                            try {
                                modelChanges.remove(item.getRow() - 1);
                                modelChanges.add(item.getRow() - 1, item);
                            } catch (Exception ex) {
                            }
                        }
                    }

                    IPPhoneConfigElement root = new IPPhoneConfigElement("LineAppearanceTemplate");

                    it = modelChanges.iterator();

                    while (it.hasNext()) {
                        LineAppearanceItem item = it.next();
                        // Skips reserved rows and empty keys. The saved index is the row minus
                        // numReserved, so with numReserved 2 row 3 is saved as index 1, which
                        // openTemplateActionPerformed maps back to the same row.
                        if (item != null && item.getRow() - numReserved > 0 && item.getValue() != null && item.getValue().length() > 0) {
                            IPPhoneConfigElement element = new IPPhoneConfigElement("LineAppearanceItem");
                            root.addChild(element);
                            element.addChild(new IPPhoneConfigElement("index", "" + (item.getRow() - numReserved)));
                            element.addChild(new IPPhoneConfigElement("value", item.getValue()));
                        }
                    }
                    try {
                        // File errors are only printed; the user gets no message.
                        root.writeTree(new BufferedOutputStream(new FileOutputStream(fileName)));
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }//GEN-LAST:event_saveTemplateActionPerformed
    private void clearAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearAllActionPerformed
        // Sets every non-reserved row up to index 99 to "NONE" one by one, so each row becomes a
        // pending change, the key count drops and undo is enabled; reserved rows are left alone.
        for (int i = numReserved; i < MAX_LINE_APPEARANCE; i++) {
            setRowValue(i, "NONE", null);
        }

    }//GEN-LAST:event_clearAllActionPerformed

    /**
     * Turns a template tree into items: each child with both an "index" and a "value" child
     * becomes an item whose row is the template index. Children missing either are skipped, and a
     * non-numeric index throws NumberFormatException out of this method.
     */
    private ArrayList<LineAppearanceItem> getListFromTree(IPPhoneConfigElement tree) {
        ArrayList<LineAppearanceItem> res = new ArrayList<LineAppearanceItem>();
        Iterator<IPPhoneConfigElement> it = tree.getChildren().iterator();
        IPPhoneConfigElement element;
        IPPhoneConfigElement indexElement;
        IPPhoneConfigElement valueElement;
        while (it.hasNext()) {
            element = it.next();
            indexElement = element.getChildByName("index");
            valueElement = element.getChildByName("value");
            if (indexElement != null && valueElement != null) {
                res.add(new LineAppearanceItem(Integer.parseInt(indexElement.getValue()), valueElement.getValue(), this));
            }
        }
        return res;
    }

    /**
     * Loads a template chosen by the user and applies each entry as a pending edit, in file order,
     * so undo can still revert it until changes are applied.
     */
    private void openTemplateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openTemplateActionPerformed

        JFileChooser fc = null;
        EvnoVel_2 myFW = EvnoVel_2.getFwImplObj();
        String defaultDir = null;
        // The chooser starts from the userSettings/lastTemplatePath setting when it exists, and
        // from the default location otherwise.
        DataEntry de = new DataEntry("userSettings/lastTemplatePath");
        DataBunch db = myFW.getFwProjectMgr_IF().getUserSettings(de);
        if (db.findMatchingDataEntry(de) != null) {
            defaultDir = db.findMatchingDataEntry(de).getValue();
        }
        fc = new JFileChooser(defaultDir == null ? "" : defaultDir);
        fc.resetChoosableFileFilters();
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        String dialogTitle = bundle.getString("LINE_APPEARANCE_OPEN_TEMPLATE");
        fc.setApproveButtonText(dialogTitle);
        fc.setApproveButtonToolTipText(dialogTitle);
        fc.setDialogTitle(dialogTitle);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(false);
        LATemplateFilter myFileFilter = new LATemplateFilter();
        fc.setFileFilter(myFileFilter);
        // displays the dialog
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            if (fc != null) {
                if (fc.getSelectedFile() != null) {
                    // The chosen path is stored and saved before the file is read, so it is
                    // remembered even if reading fails.
                    DataEntry de2 = new DataEntry("userSettings/lastTemplatePath", fc.getSelectedFile().getPath());
                    myFW.getFwProjectMgr_IF().setUserSetting(de2);
                    myFW.getFwProjectMgr_IF().saveUserSettings();
                    try {
                        ArrayList<LineAppearanceItem> list = getListFromTree(IPPhoneConfigElement.readTree(new BufferedInputStream(new FileInputStream(fc.getSelectedFile()))));
                        Iterator<LineAppearanceItem> it = list.iterator();
                        LineAppearanceItem item;
                        while (it.hasNext()) {
                            item = it.next();
                            // Template index 1 maps to zero-based row numReserved, the first
                            // non-reserved key: with numReserved 2, index 1 lands on row index 2.
                            setRowValue(item.getRow() + numReserved - 1, item);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }//GEN-LAST:event_openTemplateActionPerformed

    /**
     * Hides only popUpMenu; popUpMenuReserved is left as it is.
     */
    private void formFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusLost
        popUpMenu.setVisible(false);
    }//GEN-LAST:event_formFocusLost

    /**
     * Works out the row from the click's y position, because the table is disabled and its own row
     * lookup is not used. It records lastRow, highlights the row, and on a right-click shows the
     * popup that fits the row.
     */
    private void lineAppearanceTableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lineAppearanceTableMouseClicked

        int row = lineAppearanceTable.getRowHeight();
        // Assumes every row has the same height: with a height of 16 and y 50 the row is 3. Clicks
        // below the last row give an index past the table's end.
        int rowIndex = (int) (evt.getPoint().getY() / row);

        lastRow = rowIndex;
        lineAppearanceTable.clearSelection();
        // Selects column 0 and then extends the selection to column 2, so the whole row is
        // highlighted.
        lineAppearanceTable.changeSelection(rowIndex, 0, false, false);

        lineAppearanceTable.changeSelection(rowIndex, 2, true, true);
        popUpMenu.setVisible(false);
        popUpMenuReserved.setVisible(false);
        JPopupMenu popUp = null;

        // Rows below numReserved are reserved keys and get the reserved popup.
        if (rowIndex >= numReserved) {
            popUp = popUpMenu;
        } else {
            popUp = popUpMenuReserved;
        }
        // A left click still changes lastRow and the highlight, but only button 3 opens a menu.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
            popUp.setLocation(evt.getPoint());
            ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
            // Key numbers shown to the user are 1-based, so row index 0 is labelled as key 1.
            String text = new String(bundle.getString("LINE_APPEARANCE_KEY") + " " + (rowIndex + 1));
            popUp.setLabel(text);
            popUp.show(lineAppearanceTable, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_lineAppearanceTableMouseClicked

    /**
     * Applies an item to a zero-based row. It rebuilds the item for row rowIndex + 1 from
     * newItem's value only, updates the two visible columns, and sets changeList: null when the
     * result equals what keyList holds, otherwise the new item. It then recounts configured keys
     * over the merged view and enables undo only if a pending change is left. A null newItem
     * throws at getValue and only a stack trace is printed.
     */
    private void setRowValue(int rowIndex, LineAppearanceItem newItem) {
        try {
            LineAppearanceItem sItem = new LineAppearanceItem(rowIndex + 1, newItem.getValue(), this);
            lineAppearanceTable.getModel().setValueAt(sItem.getAppearanceType(), rowIndex, 1);
            lineAppearanceTable.getModel().setValueAt(sItem.getAppearanceResource(), rowIndex, 2);
            LineAppearanceItem keyItem = keyList.get(rowIndex);

            if (sItem != null) {
                // Going back to the stored value clears the pending slot, so the row no longer
                // counts as changed and undo can disable again.
                if (keyItem != null && keyItem.equals(sItem)) {
                    keyItem = changeList.remove(rowIndex);
                    keyItem = null;
                    changeList.add(rowIndex, null);
                } else {
                    keyItem = changeList.remove(rowIndex);
                    keyItem = null;
                    changeList.add(rowIndex, sItem);
                }
            } else {
                keyItem = changeList.remove(rowIndex);
                keyItem = null;
                changeList.add(rowIndex, sItem);
            }

            boolean undoEnable = false;
            // Merged view: stored items with the pending ones placed over them at row - 1.
            ArrayList<LineAppearanceItem> changes = new ArrayList<LineAppearanceItem>(keyList);

            Iterator<LineAppearanceItem> it = changeList.iterator();
            while (it.hasNext()) {
                LineAppearanceItem item = it.next();
                if (item != null) {
                    undoEnable = true;
                    changes.remove(item.getRow() - 1);
                    changes.add(item.getRow() - 1, item);
                }
            }
            int configuredKeys = 0;

            it = changes.iterator();
            while (it.hasNext()) {
                LineAppearanceItem item = it.next();
                // A key counts as configured when its value is non-empty; reserved rows are then
                // taken off. For example, with 2 reserved rows and 3 other keys set, 5 are counted
                // and 3 are reported.
                if (item != null && item.getValue() != null && item.getValue().length() > 0) {
                    configuredKeys++;
                }
            }
            display.updateConfiguredKeys(configuredKeys - numReserved);
            undoAll.setEnabled(undoEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a menu choice into an item for zero-based row itemNumber: "NONE" gives an empty value,
     * and the four prefixes build an item from the prefix and the chosen entry's context. Any
     * other selection leaves item null, so the overload below fails and prints a stack trace.
     * Exceptions thrown here are dropped.
     */
    private void setRowValue(int itemNumber, String selection, Collection<NameVal> context) {
        LineAppearanceItem item = null;

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        try {
            if (selection.compareTo("NONE") == 0) {
                // Column 1 is set to the bundle's "none" text here as well as through the item
                // below.
                lineAppearanceTable.getModel().setValueAt(bundle.getString("AUTH_NONE"), itemNumber, 1);
                item = new LineAppearanceItem(itemNumber + 1, "", this);
            } else if (selection.compareTo("LEXT_") == 0) {
                item = new LineAppearanceItem(itemNumber + 1, "LEXT_", context, 0, this);
            } else if (selection.compareTo("CO_") == 0) {
                item = new LineAppearanceItem(itemNumber + 1, "CO_", context, 0, this);
            } else if (selection.compareTo("QUEUE_") == 0) {
                item = new LineAppearanceItem(itemNumber + 1, "QUEUE_", context, 0, this);
            } else if (selection.compareTo("VOIPNUM_") == 0) {
                item = new LineAppearanceItem(itemNumber + 1, "VOIPNUM_", context, 0, this);
            }
            setRowValue(itemNumber, item);
        } catch (Exception e) {
        }
    }

    /**
     * Shared lookup for the extension getters and setters: the box id and position are read from
     * the context by name and used 1-based. For example, localExtBoxId "2" and localExtId "5" give
     * extSchema[1][4]. A missing name makes indexOf return -1 and get throw, and a box above 4 or
     * a position above 16 is out of range.
     */
    public String getExtensionSchemaName(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("localExtBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("localExtId")));
        String itemID = nameVal.getValue();
        return extSchema[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];

    }

    /**
     * Returns the extension's display name as stored by placeInitialValues, using the same
     * box/position lookup.
     */
    public String getExtensionName(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("localExtBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("localExtId")));
        String itemID = nameVal.getValue();
        return extNumbers[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];
    }

    /**
     * Returns the label built from the first and last names, or from the display name when both
     * are empty.
     */
    public String getExtensionNameDisplay(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("localExtBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("localExtId")));
        String itemID = nameVal.getValue();
        return extLabels[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];
    }

    /**
     * Stores the schema name; the context must carry localExtBoxId and localExtId, which
     * placeInitialValues adds from the voicemail ids.
     */
    public void setExtensionSchemaName(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("localExtBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("localExtId")));
        String itemID = nameVal.getValue();
        extSchema[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * Stores the extension's display name at the box/position slot.
     */
    public void setExtensionName(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("localExtBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("localExtId")));
        String itemID = nameVal.getValue();
        extNumbers[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * Stores the label shown for the extension.
     */
    public void setExtensionNameDisplay(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("localExtBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("localExtId")));
        String itemID = nameVal.getValue();
        extLabels[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * PSTN lookups use the PSTNBoxId and PSTNId pairs; positions run 1 to 8, so a larger PSTNId
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getPSTNName(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("PSTNBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("PSTNId")));
        String itemID = nameVal.getValue();
        return pstnNumbers[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];
    }

    /**
     * Returns the number, or its fallback text, shown for the PSTN line.
     */
    public String getPSTNNameDisplay(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("PSTNBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("PSTNId")));
        String itemID = nameVal.getValue();
        return pstnLabels[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];
    }

    /**
     * Stores the internal "CO_BOX<box>_POS<position>" name.
     */
    public void setPSTNName(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("PSTNBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("PSTNId")));
        String itemID = nameVal.getValue();
        pstnNumbers[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * Stores the display text, which is the line's number or a bundle or name fallback when the
     * number is empty.
     */
    public void setPSTNNameDisplay(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("PSTNBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("PSTNId")));
        String itemID = nameVal.getValue();
        pstnLabels[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * VoIP lookups use the VoIPNumberBoxId and VoIPNumberId pairs, with positions 1 to 24.
     */
    public String getVoipName(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("VoIPNumberBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("VoIPNumberId")));
        String itemID = nameVal.getValue();
        return voipNumbers[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];
    }

    /**
     * Returns the VoIP number digits shown for the slot.
     */
    public String getVoipNameDisplay(Collection<NameVal> context) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("VoIPNumberBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("VoIPNumberId")));
        String itemID = nameVal.getValue();
        return voipLabels[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1];
    }

    /**
     * Stores the internal "VOIPNUM_BOX<box>_POS<position>" name.
     */
    public void setVoipName(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("VoIPNumberBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("VoIPNumberId")));
        String itemID = nameVal.getValue();
        voipNumbers[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * Stores the digits as the display label, even when they are empty.
     */
    public void setVoipNameDisplay(Collection<NameVal> context, String value) {
        ArrayList<NameVal> array = new ArrayList<NameVal>(context);
        NameVal nameVal = array.get(array.indexOf(new NameVal("VoIPNumberBoxId")));
        String boxID = nameVal.getValue();
        nameVal = array.get(array.indexOf(new NameVal("VoIPNumberId")));
        String itemID = nameVal.getValue();
        voipLabels[Integer.parseInt(boxID) - 1][Integer.parseInt(itemID) - 1] = value;
    }

    /**
     * Clears the key at the last clicked row; it takes the same path as Clear All, but for one
     * row.
     */
    private void NoneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NoneActionPerformed
        setRowValue(lastRow, "NONE", null);
    }//GEN-LAST:event_NoneActionPerformed

    /**
     * Works out numReserved, removes stored key values that cannot be parsed, and fills the table
     * model and keyList, reserved rows first and then each stored key at its id plus numReserved.
     */
    private void setupTable() {
        // number of reserved keys per phone of this type
        int i = 0;
        // A copy is needed because a NameVal is added to it further down.
        Collection<NameVal> myContext = new ArrayList<NameVal>(context);
        ArrayList<Collection<NameVal>> list = new ArrayList<Collection<NameVal>>();
        Collection<NameVal> noContext = new ArrayList<NameVal>();

        ArrayList<NameVal> data = null;

        GuiDataBunch driveData = new GuiDataBunch();
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "localExtPhoneType", null, myContext));
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "localExtMacAddress", null, myContext));
        GuiDataBunch getValues = serviceIF.retrieveData(driveData);

        GuiDataEntry templateEntry = getValues.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtMacAddress", null, myContext));
        // Twelve-character default, so when no MAC entry is found the length check below still
        // passes and the default is compared with every extension's MAC.
        String templatePhoneMACAddr = "xxxxxxxxxxxx";
        if (templateEntry != null) {
            templatePhoneMACAddr = templateEntry.getAttributeValue();
        }
        GuiDataEntry phoneTypeEntry = getValues.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtPhoneType", null, myContext));
        numReserved = 0;
        if (phoneTypeEntry != null) {
            i = IPPhoneConfigController.getNumberOfReservedKeys((phoneTypeEntry.getAttributeValue()));
        }
        // Reserved rows apply only when the phone type has reserved keys. Every extension (queried
        // with an empty context) whose MAC equals this one adds i rows and its context: with i = 2
        // and two matching extensions, numReserved becomes 4.
        if (i > 0 && templatePhoneMACAddr.length() == "xxxxxxxxxxxx".length()) {
            driveData = new GuiDataBunch();
            driveData.addGuiDataEntry(new GuiDataEntry(resId, "localExtMacAddress", null, noContext));
            GuiDataBunch processedGuiDataBunch = serviceIF.retrieveData(driveData);
            for (GuiDataEntry guiDataEntry : processedGuiDataBunch.getEntries()) {
                if (templatePhoneMACAddr.compareTo(guiDataEntry.getAttributeValue()) == 0) {
                    numReserved += i;
                    list.add(guiDataEntry.getContextCollection());
                }
            }
        }
        // The key-value request below uses the context with a value-less localExtLineAppearanceKey
        // pair added.
        myContext.add(new NameVal("localExtLineAppearanceKey"));

        driveData = new GuiDataBunch();
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", null, myContext));
        GuiDataEntry[] appEntry = serviceIF.retrieveData(driveData).getEntries();
        // stored values that cannot be parsed are reset to empty
        GuiDataBunch bad = null;
        // Building an item is used as the validity test: any exception, from a bad id or from the
        // item constructor, queues that entry to be set to "". All resets are written in one
        // setData call.
        for (GuiDataEntry keyEntry : appEntry) {
            data = new ArrayList<NameVal>(keyEntry.getContextCollection());
            NameVal nameVal = data.get(data.indexOf(new NameVal("localExtLineAppearanceKeyId")));
            String name = nameVal.getValue();
            try {
                new LineAppearanceItem(Integer.parseInt(name), keyEntry.getAttributeValue(), this);
            } catch (Exception e) {
                if (bad == null) {
                    bad = new GuiDataBunch();
                }
                bad.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", "", keyEntry.getContextCollection()));
            }
        }
        if (bad != null) {
            serviceIF.setData(bad);
        }
        // Read again, so the table is built from the values as they stand after the reset.
        driveData = new GuiDataBunch();
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", null, myContext));
        appEntry = serviceIF.retrieveData(driveData).getEntries();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        DefaultTableModel model = (DefaultTableModel) lineAppearanceTable.getModel();

        // Key ids are expected to run from 1 to the number of entries without gaps: id k goes to
        // index k + numReserved - 1. A gap leaves a null cell, and an id above the count indexes
        // past the arrays.
        String[] name = new String[appEntry.length + numReserved];
        String[] extension = new String[appEntry.length + numReserved];
        String[] extensionID = new String[appEntry.length + numReserved];
        String[] columnName = {bundle.getString("AUTH_NONE"), bundle.getString("LINE_APPEARANCE"),
            bundle.getString("LINE_APPEARANCE_EXTENSION_APPEARANCE"), bundle.getString("LINE_APPEARANCE_QUEUE_APPEARANCE")};
        // 1-based row for the next reserved item; it keeps counting across all matched contexts.
        int reservedRow = 1;

        Iterator<Collection<NameVal>> it = list.iterator();

        Collection<NameVal> reservedContext;
        LineAppearanceItem item;
        int j;

        while (it.hasNext()) {
            reservedContext = it.next();
            for (j = 0; j < i; j++) {
                name[j] = new String(bundle.getString("LINE_APPEARANCE_KEY") + " " + (j + 1));
                // Reserved items are built from the "KEY_RESERVED_" prefix and the matching
                // extension's context, and stored in keyList at row - 1 like any other key.
                item = new LineAppearanceItem(reservedRow, "KEY_RESERVED_", reservedContext, 0, this);
                extension[j] = item.getAppearanceType();
                extensionID[j] = item.getAppearanceResource();
                keyList.remove(item.getRow() - 1);
                keyList.add(item.getRow() - 1, item);
                reservedRow++;
            }
        }
        for (GuiDataEntry entry : appEntry) {
            data = new ArrayList<NameVal>(entry.getContextCollection());
            NameVal nameVal = data.get(data.indexOf(new NameVal("localExtLineAppearanceKeyId")));
            String id = nameVal.getValue();
            int index = Integer.parseInt(id);
            // Example: with numReserved 2, stored id 1 becomes index 2, labelled as key 3.
            index += numReserved - 1;
            name[index] = new String(bundle.getString("LINE_APPEARANCE_KEY") + " " + (index + 1));
            item = new LineAppearanceItem(index + 1, entry.getAttributeValue(), this);
            extension[index] = item.getAppearanceType();
            extensionID[index] = item.getAppearanceResource();
            keyList.remove(item.getRow() - 1);
            keyList.add(item.getRow() - 1, item);
        }

        // addColumn with a data array also sets the model's row count to that array's length, so
        // the table gets one row per key.
        model.addColumn(bundle.getString("LINE_APPEARANCE_KEY_INDEX"), name);
        model.addColumn(bundle.getString("LINE_APPEARANCE_TYPE"), extension);
        model.addColumn(bundle.getString("LINE_APPEARANCE_RESOURCE_TYPE"), extensionID);

        // Auto-resize is off, so the fixed widths hold: 20%, 40% and 40% of 527 pixels, which is
        // 105, 210 and 210.
        lineAppearanceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        lineAppearanceTable.getColumnModel().getColumn(0).setPreferredWidth((int) ((515 + 12) * 0.2));
        lineAppearanceTable.getColumnModel().getColumn(1).setPreferredWidth((int) ((515 + 12) * 0.4));
        lineAppearanceTable.getColumnModel().getColumn(2).setPreferredWidth((int) ((515 + 12) * 0.4));

    }

    /**
     * Loads the menu data in three passes, extensions from the voicemail activation entries, then
     * PSTN lines, then VoIP numbers, and builds the table last. After a cancel it returns at the
     * next stop check, leaving the menus partly filled and the table unbuilt.
     */
    public void placeInitialValues() {
        ArrayList<NameVal> myContext = new ArrayList<NameVal>(context);

        Collection<NameVal> noContext = new ArrayList<NameVal>();

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        if (stop == true) {
            return;
        }

        GuiDataBunch driveData = new GuiDataBunch();
        // An empty context asks for the entries of every voicemail box and position.
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "localVMActivationType", null, noContext));

        GuiDataBunch getValues = serviceIF.retrieveData(driveData);
        GuiDataEntry[] newEntries = getValues.getEntries();
        String value;
        String name;

        for (GuiDataEntry entry : newEntries) {
            if (stop == true) {
                return;
            }

            GuiDataBunch newGuiDataBunch1 = new GuiDataBunch();
            ArrayList<NameVal> data = new ArrayList<NameVal>(entry.getContextCollection());
            // The voicemail box and position ids are copied as localExtBoxId and localExtId, so
            // the same list can address the extension's own data and the ext arrays.
            NameVal nameVal = data.get(data.indexOf(new NameVal("localVMBoxId")));
            String boxID = nameVal.getValue();
            nameVal = data.get(data.indexOf(new NameVal("localVMId")));
            String itemID = nameVal.getValue();
            data.add(new NameVal("localExtBoxId", boxID));
            data.add(new NameVal("localExtId", itemID));

            newGuiDataBunch1.addGuiDataEntry(new GuiDataEntry(resId, "localExtDisplayName", null, data));
            GuiDataBunch processedGuiDataBunch = serviceIF.retrieveData(newGuiDataBunch1);
            GuiDataEntry probe = new GuiDataEntry(null, "localExtDisplayName", null, null);
            GuiDataEntry futureValue = processedGuiDataBunch.findMatchingGuiDataEntry(probe);

            // The display name is read first; it is the fallback label and is later shown in
            // parentheses.
            value = futureValue.getAttributeValue();
            name = value;
            // For example, box 2 position 5 gives the schema name "BOX2_POS5".
            setExtensionSchemaName(data, "BOX" + boxID + "_POS" + itemID);
            setExtensionName(data, value);
            newGuiDataBunch1 = new GuiDataBunch();
            newGuiDataBunch1.addGuiDataEntry(new GuiDataEntry(resId, "localExtFirstName", null, data));
            newGuiDataBunch1.addGuiDataEntry(new GuiDataEntry(resId, "localExtLastName", null, data));

            processedGuiDataBunch = serviceIF.retrieveData(newGuiDataBunch1);
            probe = new GuiDataEntry(null, "localExtFirstName", null, null);
            futureValue = processedGuiDataBunch.findMatchingGuiDataEntry(probe);

            String first = futureValue.getAttributeValue();
            probe = new GuiDataEntry(null, "localExtLastName", null, null);
            futureValue = processedGuiDataBunch.findMatchingGuiDataEntry(probe);
            String last = futureValue.getAttributeValue();

            // The label is first and last name, or whichever one is set; with neither set it stays
            // the display name.
            if (first.length() > 0 && last.length() > 0) {
                value = first + " " + last;
            } else if (first.length() > 0) {
                value = first;
            } else if (last.length() > 0) {
                value = last;
            }
            setExtensionNameDisplay(data, value);
            // Menu text is the label followed by the display name in parentheses, for example "Jo
            // Lee (12)" for display name "12". Only an empty display name with no names leaves the
            // text empty.
            if (value.length() > 0) {
                value += " (" + name + ")";
            } else {
                value = name;
            }

            String pt = entry.getAttributeValue();
            VMActivationValue vmAct = new VMActivationValue(pt);
            // Only extensions whose activation value has the owner flag set get menu items: one in
            // the extension submenu and one in the queue submenu of their box. A box id outside
            // "1" to "4" gets none.
            if (vmAct.isVmOwnerEnabled()) {
                data = new ArrayList<NameVal>(data);
                nameVal = data.get(data.indexOf(new NameVal("localExtBoxId")));
                boxID = nameVal.getValue();
                nameVal = data.get(data.indexOf(new NameVal("localExtId")));
                itemID = nameVal.getValue();
                JMenuItem item = new JMenuItem(value);
                item.addMouseListener(new LAMouseListener(data, "LEXT_", this));
                if (boxID.compareTo("1") == 0) {
                    ExtBox1.add(item);
                }
                if (boxID.compareTo("2") == 0) {
                    ExtBox2.add(item);
                }
                if (boxID.compareTo("3") == 0) {
                    ExtBox3.add(item);
                }
                if (boxID.compareTo("4") == 0) {
                    ExtBox4.add(item);
                }
                item = new JMenuItem(value);
                item.addMouseListener(new LAMouseListener(data, "QUEUE_", this));
                if (boxID.compareTo("1") == 0) {
                    QueueBox1.add(item);
                }
                if (boxID.compareTo("2") == 0) {
                    QueueBox2.add(item);
                }
                if (boxID.compareTo("3") == 0) {
                    QueueBox3.add(item);
                }
                if (boxID.compareTo("4") == 0) {
                    QueueBox4.add(item);
                }

            }
        }
        driveData = new GuiDataBunch();
        ArrayList<NameVal> boxContext;
        boxContext = new ArrayList<NameVal>();
        // PSTN entries are requested under distribution id "1".
        boxContext.add(new NameVal("PSTNBoxDistId", "1"));
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, boxContext));
        getValues = serviceIF.retrieveData(driveData);
        newEntries = getValues.getEntries();
        if (stop == true) {
            return;
        }

        for (GuiDataEntry entry : newEntries) {
            ArrayList<NameVal> data = null;
            GuiDataBunch newGuiDataBunch1 = new GuiDataBunch();
            newGuiDataBunch1.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistNumber", null, entry.getContextCollection()));
            GuiDataBunch processedGuiDataBunch = serviceIF.retrieveData(newGuiDataBunch1);
            if (stop == true) {
                return;
            }
            GuiDataEntry probe = new GuiDataEntry(resId, "PSTNBoxDistNumber", null, entry.getContextCollection());
            GuiDataEntry futureValue = processedGuiDataBunch.findMatchingGuiDataEntry(probe);
            value = futureValue.getAttributeValue();
            data = new ArrayList<NameVal>(entry.getContextCollection());
            NameVal nameVal = data.get(data.indexOf(new NameVal("PSTNBoxId")));
            String boxID = nameVal.getValue();
            nameVal = data.get(data.indexOf(new NameVal("PSTNId")));
            String itemID = nameVal.getValue();
            // For example, box 1 position 3 gives "CO_BOX1_POS3"; it is stored for every entry,
            // active or not.
            name = "CO_" + "BOX" + boxID + "_POS" + itemID;
            setPSTNName(entry.getContextCollection(), name);
            // With no number stored, the bundle is asked for text keyed by the name, and the name
            // itself is used when the key is missing.
            if (value == null || value.length() == 0) {
                try {
                    value = bundle.getString(name);
                } catch (Exception e) {
                    value = name;
                }
            }
            setPSTNNameDisplay(entry.getContextCollection(), value);
            // Only lines whose active value is exactly "1" get a menu item, placed in their box's
            // submenu.
            if (entry.getAttributeValue().compareTo("1") == 0) {
                JMenuItem item = new JMenuItem(value);
                item.addMouseListener(new LAMouseListener(entry.getContextCollection(), "CO_", this));
                if (boxID.compareTo("1") == 0) {
                    LineBox1.add(item);
                }
                if (boxID.compareTo("2") == 0) {
                    LineBox2.add(item);
                }
                if (boxID.compareTo("3") == 0) {
                    LineBox3.add(item);
                }
                if (boxID.compareTo("4") == 0) {
                    LineBox4.add(item);
                }

            }
        }

        driveData = new GuiDataBunch();
        driveData.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, noContext));
        getValues = serviceIF.retrieveData(driveData);
        newEntries = getValues.getEntries();
        if (stop == true) {
            return;
        }
        for (GuiDataEntry entry : newEntries) {
            ArrayList<NameVal> data = null;
            // The digits double as the display label, and the internal name follows the
            // VOIPNUM_BOX<box>_POS<position> pattern.
            setVoipNameDisplay(entry.getContextCollection(), entry.getAttributeValue());
            data = new ArrayList<NameVal>(entry.getContextCollection());
            NameVal nameVal = data.get(data.indexOf(new NameVal("VoIPNumberBoxId")));
            String boxID = nameVal.getValue();
            nameVal = data.get(data.indexOf(new NameVal("VoIPNumberId")));
            String itemID = nameVal.getValue();
            name = "VOIPNUM_" + "BOX" + boxID + "_POS" + itemID;
            setVoipName(entry.getContextCollection(), name);
            GuiDataBunch newGuiDataBunch1 = new GuiDataBunch();
            newGuiDataBunch1.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, entry.getContextCollection()));
            GuiDataBunch processedGuiDataBunch = serviceIF.retrieveData(newGuiDataBunch1);
            if (stop == true) {
                return;
            }
            GuiDataEntry probe = new GuiDataEntry(resId, "VoIPNumberBoxServiceProvider", null, entry.getContextCollection());
            GuiDataEntry futureValue = processedGuiDataBunch.findMatchingGuiDataEntry(probe);
            value = futureValue.getAttributeValue();
            // A number gets a menu item only if its digits are non-empty and its provider is not
            // "SP_NONE"; numbers from every box go into the one VoIP submenu.
            if (entry.getAttributeValue().length() > 0 && value.compareTo("SP_NONE") != 0) {
                JMenuItem item = new JMenuItem(entry.getAttributeValue());
                item.addMouseListener(new LAMouseListener(entry.getContextCollection(), "VOIPNUM_", this));
                AppearanceVoIP.add(item);
            }
        }
        if (stop == true) {
            return;
        }

        // The table is built last, after all lookup arrays and menus are filled, and only if no
        // cancel arrived.
        setupTable();

    }

    /**
     * Writes the edited keys back: pending items replace their keyList slots, instance suffixes
     * are renumbered, and each non-reserved key with id 1 to 64 is sent with its value, including
     * empty values for cleared keys, in one setData call.
     */
    public void applyUserChanges() {
        boolean hasData = false;
        System.out.println("Submit Changes");
        GuiDataBunch newGuiDataBunch = new GuiDataBunch();
        Iterator<LineAppearanceItem> it = changeList.iterator();
        while (it.hasNext()) {
            LineAppearanceItem item = it.next();
            if (item != null) {
                // keyList becomes the new baseline, so a later setRowValue compares against the
                // applied values.
                keyList.remove(item.getRow() - 1);
                keyList.add(item.getRow() - 1, item);
            }
        }

        correctInstances(keyList);
        it = keyList.iterator();
        while (it.hasNext()) {
            LineAppearanceItem item = it.next();
            if (item != null) {
                // Key id is row minus numReserved; with numReserved 2, rows 3 to 66 give ids 1 to
                // 64 and other rows are not sent.
                if (item.getRow() - numReserved > 0 && MAX_LINE_APPEARANCE_INDEX >= item.getRow() - numReserved) {
                    ArrayList<NameVal> newContext = null;
                    newContext = new ArrayList<NameVal>(context);
                    newContext.add(new NameVal("localExtLineAppearanceKeyId", "" + (item.getRow() - numReserved)));
                    hasData = true;
                    newGuiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", item.getValue(), newContext));
                    System.out.println(item);
                }
            }
        }
        // setData runs only when at least one key was collected.
        if (hasData) {
            serviceIF.setData(newGuiDataBunch);
        }
    }

    public void clearTable() {
    }

    /**
     * Applies a menu choice, a prefix such as "LEXT_" together with the chosen entry's context, to
     * the last clicked row.
     */
    public void selectionMade(String string, Collection<NameVal> collection) {
        setRowValue(lastRow, string, collection);
    }

    /**
     * Numbers repeated targets in list order by rewriting item values in place. VOIPNUM_ values
     * are grouped by their first three "_"-separated parts and QUEUE_ values by their first four,
     * and each gets "_INSTANCE" plus a count from 0. For example, two keys with
     * "VOIPNUM_BOX1_POS2" become "..._INSTANCE0" and "..._INSTANCE1". Parts after the grouping key
     * are dropped, so running it again gives the same result. A value with too few parts throws;
     * the trace is printed and that item keeps its value.
     */
    private void correctInstances(ArrayList<LineAppearanceItem> changes) {
        Iterator<LineAppearanceItem> it = changes.iterator();
        LineAppearanceItem item;
        HashMap<String, Integer> hash = new HashMap<String, Integer>();
        String resource;
        String[] values;
        String append;
        Integer val;
        while (it.hasNext()) {
            item = it.next();
            try {
                if (item != null) {
                    resource = item.getValue();
                    if (resource.length() > "VOIPNUM_".length() && "VOIPNUM_".compareTo(resource.substring(0, "VOIPNUM_".length())) == 0) {
                        values = resource.split("_");
                        append = values[0] + "_" + values[1] + "_" + values[2];
                        val = hash.get(append);
                        if (val == null) {
                            val = new Integer(0);
                        }
                        val = new Integer(val.intValue() + 1);
                        hash.put(append, val);
                        item.setValue(append + "_INSTANCE" + (val.intValue() - 1));
                    } else {
                        if (resource.length() > "QUEUE_".length() && "QUEUE_".compareTo(resource.substring(0, "QUEUE_".length())) == 0) {
                            values = resource.split("_");
                            append = values[0] + "_" + values[1] + "_" + values[2] + "_" + values[3];
                            val = hash.get(append);
                            if (val == null) {
                                val = new Integer(0);
                            }
                            val = new Integer(val.intValue() + 1);
                            hash.put(append, val);
                            item.setValue(append + "_INSTANCE" + (val.intValue() - 1));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loading entry point; all data reading and table building happens in placeInitialValues.
     */
    public void loadPanelData() {
        placeInitialValues();
    }

    /**
     * Only sets the flag; placeInitialValues stops at its next check.
     */
    public void cancelLoading() {
        stop = true;
    }

    /**
     * The panel is its own main panel.
     */
    public JPanel getMainPanel() {
        return this;
    }

    /**
     * The inner panel holding the buttons and the table.
     */
    public JPanel getDataPanel() {
        return dataPanel;
    }
}
