/*
 * Shows a dialog that lists saved server entries (name, address, port, optional icon) as children
 * of a hidden tree root, and lets the user add, edit or remove entries or pick one. The whole list
 * lives in one user setting, "userSettings/addressBook", as entries joined by "~" with
 * comma-separated fields. Each add, remove or edit that finds that setting rewrites the string,
 * saves the settings, then calls getData to rebuild the tree from it, so the tree mirrors what was
 * stored. A second small dialog, addDialog, serves both add and edit; its OK and Cancel handlers
 * set validAdd, which the calling handler reads right after showing it. Selection arrives through
 * nodeSelected, which enables or disables Remove, Edit and OK; OK sets validSelection, and callers
 * then read the chosen entry through the getters.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Implements AddressBookSelectionListener itself; the tree cell renderer is built with this
 * instance in the constructor.
 */
public class ActionOpenWelvoTorAddressBook extends BaseDialog implements AddressBookSelectionListener
{
    /**
     * Entry last passed to nodeSelected, or null when nothing is selected. Remove, Edit and the
     * selection getters all work on it, and getData resets it to null on every reload.
     */
    private AddressBookMutableTreeNode selectedNode;
    /**
     * Parent of every loaded entry. It stays hidden except while getData expands it, so the
     * entries appear as the top-level rows.
     */
    private DefaultMutableTreeNode     root;
    private DefaultTreeModel           treeModel;
    private static final int           MAX_ADDRESSES = 25;
    /**
     * Set true only by the OK button and false by Cancel. Closing the window any other way leaves
     * it at its last value, which starts as false.
     */
    boolean                            validSelection = false;
    /**
     * Result of the last add or edit form: reset to false before the form opens, then set by addOk
     * or addCancel.
     */
    boolean                            validAdd       = false;

    /**
     * Image names relative to /ImageResources/icons/. A combo box index is used as an index into
     * this array, and an entry stores the chosen name, except that index 0 is stored as an empty
     * string. For example, picking index 2 stores "addressBook/blue.png".
     */
    static final String icons[]= {
            "addressBook/blank.png",
            "addressBook/green.png",
            "addressBook/blue.png",
            "addressBook/gray.png",
            "addressBook/red.png",
            "addressBook/purple.png",
            "addressBook/sand.png",
            "addressBook/teal.png"
            };

    /** Creates new form AddressBook */
    public ActionOpenWelvoTorAddressBook(java.awt.Frame parent)
    {
        super(parent, true);
        initComponents();

        int i;

        // Adds each image in array order. The add and edit handlers map combo indexes back to this
        // array, so the two line up only while every image loads.
        for(i=0; i<icons.length; i++)
        {
            try
            {
                // getResource yields null for a missing image, and the ImageIcon constructor then
                // throws; the catch skips that image.
                iconComboBox.addItem(new ImageIcon(getClass().getResource("/ImageResources/icons/"+icons[i])));
            } catch(Exception e) { /* Don't bother */ }
        }
        selectedNode = null;

        // Together with the non-opaque tree, panel and scroll pane set in initComponents, this
        // lets the dialog background show behind the list.
        jScrollPane1.getViewport().setOpaque(false);

        listTree.setRowHeight(20);
        // Placeholder values only; the root is never written to the setting.
        root = new AddressBookMutableTreeNode("Root", "Root", "Root", "");
        treeModel = new DefaultTreeModel(root);

        listTree.setModel(treeModel);
        listTree.setCellRenderer(new AddressBookCellRenderer(ActionOpenWelvoTorAddressBook.this));

        // The filter is built with portField and the bounds 0 and 65535, and is not kept in a
        // field; the call is made for its effect on the port field.
        new LimitedValueNumberTextComponentFilter(portField, 0, 65535);

        // root and treeModel must already exist here, because getData clears and refills them.
        getData();

        // Shown as the last step, so the list is already filled and the dialog centred when it
        // appears.
        centreDialogPosition();
        cancelButton.requestFocus();
        setVisible(true);
    }

    /**
     * Rebuilds the tree from the stored setting. The root is made visible so that expandRow(0)
     * expands the root itself (with the root hidden, row 0 would be the first entry), then hidden
     * again so the entries show as top rows. The selection is cleared first, which disables
     * Remove, Edit and OK, because the old node is no longer in the tree.
     */
    private void getData()
    {
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

        listTree.setRootVisible(true);
        root.removeAllChildren();
        // Setting the root again makes the model report a structure change, so the tree drops the
        // rows of the removed children.
        treeModel.setRoot(root);
        nodeSelected(null);

        DataEntry addressBookSetting = new DataEntry("userSettings/addressBook");

        DataBunch userData = fwImplObj.getFwProjectMgr_IF().getUserSettings(addressBookSetting);

        // With no stored setting the tree stays empty.
        if(userData.findMatchingDataEntry(addressBookSetting)!=null) {
            // String.split drops trailing empty strings, so the trailing "~" the save paths write
            // adds no empty entry: "a~b~" splits into the two entries "a" and "b".
            String entries[] = userData.findMatchingDataEntry(addressBookSetting).getValue().split("~");
            AddressBookMutableTreeNode node;

            // The try wraps the whole loop, so the first entry with fewer than three fields throws
            // and ends loading: entries before it are shown, while it and every later entry are
            // not.
            try
            {
                for(String entry:entries)
                {
                    // Name,IP,PORT,Icon
                    String chunks[] = entry.split(",");
                    // Exactly four fields means an icon name is present. Any other count is read
                    // as name, address and port only, so fields past the third are dropped, and
                    // fewer than three throw.
                    if(chunks.length==4)
                        node = new AddressBookMutableTreeNode(chunks[0], chunks[1], chunks[2], chunks[3]);
                    else
                        node = new AddressBookMutableTreeNode(chunks[0], chunks[1], chunks[2], "");

                    root.add(node);
                }
            } catch(Exception e) { /* Do nowt */ }
        }

        // Works only while the root is visible, because row 0 must be the root for its children to
        // be expanded.
        listTree.expandRow(0);
        listTree.setRootVisible(false);

        validate();
    }

    /**
     * Returns the node's toString form, or null when nothing is selected.
     */
    public String getSelection()
    {
        if(selectedNode != null)
            return selectedNode.toString();
        return null;
    }

    /**
     * Receives the newly selected entry or null. The three buttons that need an entry follow it,
     * so OK can only be pressed while an entry is selected.
     */
    @Override
    public void nodeSelected(AddressBookMutableTreeNode selection)
    {
        selectedNode = selection;

        removeButton.setEnabled(selection!=null);
        editButton.setEnabled(selection!=null);
        okButton.setEnabled(selection!=null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        addDialog = new BaseDialog();
        nameField = new javax.swing.JTextField();
        addressField = new javax.swing.JTextField();
        portField = new javax.swing.JTextField();
        nameLabel = new javax.swing.JLabel();
        addressLabel = new javax.swing.JLabel();
        portLabel = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        addOk = new javax.swing.JButton();
        addCancel = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        iconComboBox = new javax.swing.JComboBox<>();
        mainPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        removeButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel2 = new javax.swing.JPanel();
        listTree = new javax.swing.JTree();
        jLabel2 = new javax.swing.JLabel();
        buttonsPanel = new javax.swing.JPanel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        ResourceBundle rb = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        addDialog.setTitle(rb.getString("Title_ADD"));
        addDialog.setAlwaysOnTop(true);
        addDialog.setMinimumSize(new java.awt.Dimension(300, 151));
        addDialog.setResizable(false);
        nameField.setColumns(20);
        nameField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                nameFieldActionPerformed(evt);
            }
        });
        nameField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                nameFieldKeyTyped(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 0, 5, 15);
        addDialog.getContentPane().add(nameField, gridBagConstraints1);

        addressField.setColumns(20);
        addressField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                addressFieldKeyTyped(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 5, 15);
        addDialog.getContentPane().add(addressField, gridBagConstraints2);

        portField.setColumns(10);
        portField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                portFieldActionPerformed(evt);
            }
        });
        portField.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyTyped(java.awt.event.KeyEvent evt)
            {
                portFieldKeyTyped(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 0, 5, 15);
        addDialog.getContentPane().add(portField, gridBagConstraints3);

        nameLabel.setText(rb.getString("Acronym_Name_colon"));

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(10, 15, 5, 5);
        addDialog.getContentPane().add(nameLabel, gridBagConstraints4);

        addressLabel.setText(rb.getString("ADDRESS"));

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 15, 5, 5);
        addDialog.getContentPane().add(addressLabel, gridBagConstraints5);

        portLabel.setText(rb.getString("ActionOpenWelvoTor_Port"));

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 15, 5, 5);
        addDialog.getContentPane().add(portLabel, gridBagConstraints6);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        addOk.setText(rb.getString("Button_OK"));
        // Starts disabled; the key handlers turn it on once all three fields hold text.
        addOk.setEnabled(false);
        addOk.setOpaque(false);
        addOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addOkActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(addOk, gridBagConstraints9);

        addCancel.setText(rb.getString("Button_Cancel"));
        addCancel.setOpaque(false);
        addCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addCancelActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(addCancel, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(15, 0, 0, 10);
        addDialog.getContentPane().add(buttonPanel, gridBagConstraints11);

        jLabel1.setText(rb.getString("ICON"));

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(5, 15, 5, 5);
        addDialog.getContentPane().add(jLabel1, gridBagConstraints12);

        // Empty model here; the constructor fills it from icons.
        iconComboBox.setModel(new javax.swing.DefaultComboBoxModel<>());

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(5, 0, 5, 15);
        addDialog.getContentPane().add(iconComboBox, gridBagConstraints13);

        // Closing the window disposes it without touching validSelection, so that path reads as no
        // selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        ResourceBundle rb1 = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        setTitle(rb1.getString("ADDRESS_BOOK"));
        setAlwaysOnTop(true);
        setResizable(false);
        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new java.awt.Dimension(350, 300));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        removeButton.setText(rb1.getString("REMOVE"));
        removeButton.setDefaultCapable(false);
        // Remove, Edit and OK start disabled until nodeSelected receives a node.
        removeButton.setEnabled(false);
        removeButton.setOpaque(false);
        removeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                removeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(removeButton, gridBagConstraints14);

        addButton.setText(rb1.getString("ADD"));
        addButton.setDefaultCapable(false);
        addButton.setOpaque(false);
        addButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(addButton, gridBagConstraints15);

        editButton.setText(rb1.getString("Button_Edit"));
        editButton.setEnabled(false);
        editButton.setOpaque(false);
        editButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                editButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(editButton, gridBagConstraints16);

        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(5, 0, 0, 0);
        mainPanel.add(jPanel1, gridBagConstraints17);

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setOpaque(false);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());

        listTree.setOpaque(false);
        // Hidden from the start, so only the entries are shown as rows.
        listTree.setRootVisible(false);

        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(listTree, gridBagConstraints18);

        jScrollPane1.setViewportView(jPanel2);

        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(jScrollPane1, gridBagConstraints19);

        jLabel2.setText(rb1.getString("Addressbook_Intro"));

        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(jLabel2, gridBagConstraints20);

        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints21.gridheight = 3;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        gridBagConstraints21.insets = new java.awt.Insets(10, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints21);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        cancelButton.setText(rb1.getString("Button_Cancel"));
        cancelButton.setDefaultCapable(false);
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints22.insets = new java.awt.Insets(15, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints22);

        okButton.setText(rb.getString("Button_OK"));
        okButton.setEnabled(false);
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.insets = new java.awt.Insets(15, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints23);

        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
        getContentPane().add(buttonsPanel, gridBagConstraints24);

        pack();
    }

    /**
     * Marks the dialog as cancelled before disposing, so isValidSelection reports false.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        validSelection = false;
        dispose();
    }

    /**
     * Reachable only with an entry selected, because nodeSelected enables OK only for a non-null
     * node.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        validSelection = true;
        dispose();
    }

    /**
     * Returns validSelection in both branches, so the result is true only after OK was pressed.
     */
    public boolean isValidSelection()
    {
        if(selectedNode != null) {
            return validSelection;
        }
        return validSelection;
    }
    /**
     * Dereferences selectedNode without a check, so call it, like the two getters below, only when
     * isValidSelection is true; that implies an entry was selected when OK was pressed.
     */
    public String getSelectedName()
    {
        return selectedNode.getName();
    }

    public String getSelectedAddress()
    {
        return selectedNode.getIP();
    }

    public String getSelectedPort()
    {
        return selectedNode.getPort();
    }

    /**
     * Opens the shared form cleared, with port 9393 and the blank icon, and saves a new entry only
     * if the form ended with validAdd set. The flag is read right after setVisible(true), so this
     * relies on that call returning only once the form is closed.
     */
    private void addButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        nameField.setText("");
        addressField.setText("");
        portField.setText("9393");
        iconComboBox.setSelectedIndex(0);
        // Reset so that a form closed without addOk or addCancel counts as cancelled.
        validAdd = false;

        addDialog.centreDialogPosition();
        addDialog.pack();
        addDialog.setVisible(true);

        if(validAdd == true)
        {
            String icon;
            EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

            DataEntry addressBookSetting = new DataEntry("userSettings/addressBook");

            DataBunch userData = fwImplObj.getFwProjectMgr_IF().getUserSettings(addressBookSetting);

            // If the setting does not exist yet, the form's input is not saved.
            if(userData.findMatchingDataEntry(addressBookSetting)!=null) {

                try
                {
                    // Index 0 (blank) and -1 (nothing selected) both store an empty icon name; the
                    // catch covers an index past the end of icons.
                    if(iconComboBox.getSelectedIndex()>0)
                        icon = icons[iconComboBox.getSelectedIndex()];
                    else
                        icon = "";
                } catch (Exception ex) {
                    icon = "";
                }

                AddressBookMutableTreeNode node = new AddressBookMutableTreeNode(nameField.getText(), addressField.getText(), portField.getText(), icon);
                // Appends the new entry followed by "~", so "a~" plus new entry "b" becomes
                // "a~b~". This keeps the value ending in "~", so the next append starts a fresh
                // entry; it holds only while the stored value is empty or already ends in "~",
                // which the remove and edit paths also keep.
                String currentData = userData.findMatchingDataEntry(addressBookSetting).getValue();
                currentData+=node.getFileString();

                addressBookSetting = new DataEntry("userSettings/addressBook", currentData+"~");
                // The new string is set and saved, then getData rebuilds the tree from the
                // setting.
                fwImplObj.getFwProjectMgr_IF().setUserSetting(addressBookSetting);
                fwImplObj.getFwProjectMgr_IF().saveUserSettings();

                getData();
            }
        }
    }

    private void addCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Hides rather than disposes, so the same form can be shown again for the next add or
        // edit.
        validAdd = false;
        addDialog.setVisible(false);
    }

    /**
     * Rechecks all three fields when OK is pressed, so validAdd reflects the field contents at
     * that moment and not whatever state the key handlers left the button in. The icon is
     * optional.
     */
    private void addOkActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(addressField.getText().length()>0 && nameField.getText().length()>0 && portField.getText().length()>0)
            validAdd = true;
        else
            validAdd = false;

        addDialog.setVisible(false);
    }

    /**
     * Rewrites the setting without every entry whose text equals the selected node's getFileString
     * output, so all duplicates of it go, and any stored text that differs from that output is
     * kept. Each kept entry is followed by "~", so "a~b~a~" with "a" selected becomes "b~", and
     * removing the only entry stores an empty string.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(selectedNode!=null)
        {
            String newData = "", currentEntries[];
            EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

            DataEntry addressBookSetting = new DataEntry("userSettings/addressBook");

            DataBunch userData = fwImplObj.getFwProjectMgr_IF().getUserSettings(addressBookSetting);

            if(userData.findMatchingDataEntry(addressBookSetting)!=null) {

                currentEntries = userData.findMatchingDataEntry(addressBookSetting).getValue().split("~");
                String compTarget = selectedNode.getFileString();

                for(String entry:currentEntries) {
                    // compareTo returns 0 only for equal strings, so this is an exact,
                    // case-sensitive match.
                    if(entry.compareTo(compTarget) != 0)
                        newData+=entry+"~";
                }

                addressBookSetting = new DataEntry("userSettings/addressBook", newData);
                fwImplObj.getFwProjectMgr_IF().setUserSetting(addressBookSetting);
                fwImplObj.getFwProjectMgr_IF().saveUserSettings();

                getData();
            }
        }
    }

    /**
     * Enables addOk only when the address and port fields have text. Any key other than Backspace
     * enables it, and Backspace enables it only while the name field still reads as non-empty.
     */
    private void nameFieldKeyTyped(java.awt.event.KeyEvent evt)
    {
        if(addressField.getText().length() > 0 && portField.getText().length() > 0)
        {
            if(evt.getKeyChar() == KeyEvent.VK_BACK_SPACE)
            {
                if(nameField.getText().length() > 0)
                    addOk.setEnabled(true);
                else
                    addOk.setEnabled(false);
            }
            else
                addOk.setEnabled(true);
        }
        else
            addOk.setEnabled(false);
    }

    private void nameFieldActionPerformed(java.awt.event.ActionEvent evt) {}

    /**
     * Same rule as nameFieldKeyTyped, with the address field checked on Backspace and the name and
     * port fields required.
     */
    private void addressFieldKeyTyped(java.awt.event.KeyEvent evt)
    {
        if(nameField.getText().length() > 0 && portField.getText().length() > 0)
        {
            if(evt.getKeyChar() == KeyEvent.VK_BACK_SPACE)
            {
                if(addressField.getText().length() > 0)
                    addOk.setEnabled(true);
                else
                    addOk.setEnabled(false);
            }
            else
                addOk.setEnabled(true);
        }
        else
            addOk.setEnabled(false);
    }

    /**
     * Unlike the other two handlers, a key that is neither a digit nor Backspace disables addOk,
     * even when all three fields hold text.
     */
    private void portFieldKeyTyped(java.awt.event.KeyEvent evt)
    {
        if(nameField.getText().length() > 0 && addressField.getText().length() > 0)
        {
            if((evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') || evt.getKeyChar() == KeyEvent.VK_BACK_SPACE)
            {
                if(evt.getKeyChar() == KeyEvent.VK_BACK_SPACE)
                {
                    if(portField.getText().length() > 0)
                        addOk.setEnabled(true);
                    else
                        addOk.setEnabled(false);
                }
                else
                    addOk.setEnabled(true);
            }
            else
                addOk.setEnabled(false);
        }
        else
            addOk.setEnabled(false);
    }

    private void portFieldActionPerformed(java.awt.event.ActionEvent evt) {}

    /**
     * Reuses addDialog, prefilled with the selected entry. On OK it rebuilds the setting entry by
     * entry, replacing each entry equal to the old node's getFileString output with the new node's
     * and keeping the rest in order, so the edited entry keeps its place in the list.
     */
    private void editButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        if(selectedNode!=null)
        {
            String currentEntries[], newData, icon;

            nameField.setText(selectedNode.getName());
            addressField.setText(selectedNode.getIP());
            portField.setText(selectedNode.getPort());
            // addOk starts enabled when the name has text; addOkActionPerformed still checks all
            // three fields.
            addOk.setEnabled(nameField.getText().length()>0);
            // Looks up the stored icon name in icons and selects the same index. A name not found
            // in icons leaves the combo box on its previous selection.
            if(selectedNode.getIconName().length()>0)
            {
                int i=0;

                for(String iconString:icons)
                {
                    if(iconString.equals(selectedNode.getIconName()))
                    {
                        iconComboBox.setSelectedIndex(i);
                        break;
                    }
                    i++;
                }
            }
            else
                iconComboBox.setSelectedIndex(0);
            // Reset so that a form closed without addOk or addCancel leaves the entry unchanged.
            validAdd = false;

            addDialog.centreDialogPosition();
            addDialog.pack();
            addDialog.setVisible(true);

            if(validAdd == true)
            {
                EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

                DataEntry addressBookSetting = new DataEntry("userSettings/addressBook");

                DataBunch userData = fwImplObj.getFwProjectMgr_IF().getUserSettings(addressBookSetting);

                if(userData.findMatchingDataEntry(addressBookSetting)!=null) {

                    try
                    {
                        if(iconComboBox.getSelectedIndex()>0)
                            icon = icons[iconComboBox.getSelectedIndex()];
                        else
                            icon = "";
                    } catch (Exception ex) {
                        icon = "";
                    }
                    AddressBookMutableTreeNode node = new AddressBookMutableTreeNode(nameField.getText(), addressField.getText(), portField.getText(), icon);

                    currentEntries = userData.findMatchingDataEntry(addressBookSetting).getValue().split("~");
                    newData = "";

                    for(int i=0; i<currentEntries.length; i++)
                    {
                        // selectedNode still holds the old entry here, because getData, which
                        // clears it, runs only after this loop; every copy equal to it is
                        // replaced.
                        if(currentEntries[i].equals(selectedNode.getFileString()))
                            currentEntries[i] = node.getFileString();

                        // Each entry, changed or not, is followed by "~", so the stored value
                        // keeps ending in "~" as the add path requires.
                        newData+=currentEntries[i]+"~";
                    }
                    addressBookSetting = new DataEntry("userSettings/addressBook", newData);
                    fwImplObj.getFwProjectMgr_IF().setUserSetting(addressBookSetting);
                    fwImplObj.getFwProjectMgr_IF().saveUserSettings();

                    getData();
                }
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BaseDialog addDialog;
    private javax.swing.JButton addButton;
    private javax.swing.JButton addCancel;
    private javax.swing.JComboBox iconComboBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton addOk;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JTextField nameField;
    private javax.swing.JTextField addressField;
    private javax.swing.JTextField portField;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel addressLabel;
    private javax.swing.JLabel portLabel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton okButton;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTree listTree;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JLabel jLabel2;
    // End of variables declaration//GEN-END:variables

}
