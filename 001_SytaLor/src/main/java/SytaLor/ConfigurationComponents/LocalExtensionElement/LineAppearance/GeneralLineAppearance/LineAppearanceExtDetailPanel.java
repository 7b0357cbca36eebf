/*
 * Shows the details of one extension's line appearance: its names, MAC address and phone type, the
 * other extensions that share its MAC, and two key counts. The constructor only builds the
 * labelled grid, and the labels keep their initial text until loadPanelData runs
 * placeInitialValues. placeInitialValues sends a series of retrieveData calls through the service
 * interface, built from resId and the stored context. Each call is guarded by the stop flag, so
 * cancelLoading can end a load between requests. The update and get methods let callers overwrite
 * or read the reserved and provisioned key counts, which are held only as label text.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used in a dialog to allow the user to view
 * the information associated with a single extension line appearance
 *
 */
public class LineAppearanceExtDetailPanel extends BasePanelForDialog
                                          implements LineAppearanceDisplay
    ,PhoenixLoadableDataPanel
{
    /**
     * Resource id passed as the first argument of every GuiDataEntry request built in
     * placeInitialValues.
     */
    private Integer                      resId;

    private GenericElementServices_IF    serviceIF;
    /**
     * Name/value pairs that identify the extension; placeInitialValues copies it before adding
     * anything, so this collection itself is not changed.
     */
    private Collection<NameVal>          context;
    /**
     * Set by cancelLoading and tested before each retrieveData call. Nothing in this class sets it
     * back to false, so after a cancel every later load returns at its first check.
     */
    private boolean                      stop;

    // Variables declarations - do not modify
    private JLabel               ExtensionLabel;
    private JLabel               commonExt;
    private JLabel               commonExtLabel;
    private JPanel               dataPanel;
    private JLabel               extension;
    private JLabel               firstname;
    private JLabel               firstnameLabel;
    private JLabel               lastname;
    private JLabel               lastnameLabel;
    private JLabel               mac;
    private JLabel               macLabel;
    private JLabel               phoneType;
    private JLabel               phoneTypeLabel;
    private JLabel               provisionedKeys;
    private JLabel               provisionedKeysLabel;
    private JLabel               reservedKeys;
    private JLabel               reservedKeysLabel;
    // End of variables declaration

    public LineAppearanceExtDetailPanel (
            Integer                             resId
        ,   GenericElementServices_IF           serviceIF
        ,   Collection<NameVal>                 context
                                        )
    {
        this.resId      = resId;
        this.serviceIF  = serviceIF;
        this.context    = context;

        // The constructor fetches no data; real values appear only after loadPanelData or
        // placeInitialValues is called.
        initComponents();
    }


    /**
     * Builds a four-column grid inside dataPanel for rows 0 to 3. Captions sit in columns 0 and 2,
     * aligned right, and values sit in columns 1 and 3, filled horizontally and aligned left. Only
     * the row 0 value cells carry weightx 1, so columns 1 and 3 share any extra width.
     */
    private void initComponents () {
        dataPanel = new JPanel();
        ResourceBundle textProperties                      = ResourceBundle.getBundle ("TextResources/Internationalization/Phoenix");
        ExtensionLabel                                     = new JLabel ();
        extension                                          = new JLabel ();
        firstnameLabel                                     = new JLabel ();
        lastnameLabel                                      = new JLabel ();
        firstname                                          = new JLabel ();
        lastname                                           = new JLabel ();
        macLabel                                           = new JLabel ();
        mac                                                = new JLabel ();
        commonExtLabel                                     = new JLabel ();
        commonExt                                          = new JLabel ();
        phoneTypeLabel                                     = new JLabel ();
        reservedKeysLabel                                  = new JLabel ();
        provisionedKeysLabel                               = new JLabel ();
        phoneType                                          = new JLabel ();
        reservedKeys                                       = new JLabel ();
        provisionedKeys                                    = new JLabel ();
        GridBagConstraints gridBagConstraints1;

        setBorder(BorderFactory.createTitledBorder ((String) textProperties.getObject ("LINE_APPEARANCE_EXTENSION_INFO")));
        setOpaque (false);
        setPreferredSize (new Dimension (550, 130));
        setLayout (new GridBagLayout ());

        dataPanel.setOpaque (false);
        dataPanel.setLayout (new GridBagLayout ());

        ExtensionLabel.setText ((String) textProperties.getObject ("LINE_APPEARANCE_EXTENSION"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (ExtensionLabel, gridBagConstraints1);

        extension.setText ("xxx");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (extension, gridBagConstraints1);

        firstnameLabel.setText ((String) textProperties.getObject ("ExtensionGeneralDetails_firstNameLabel"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (firstnameLabel, gridBagConstraints1);

        lastnameLabel.setText ((String) textProperties.getObject ("ExtensionGeneralDetails_lastNameLabel"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (lastnameLabel, gridBagConstraints1);

        firstname.setText ("xxx");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (firstname, gridBagConstraints1);

        lastname.setText ("xxx");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (lastname, gridBagConstraints1);

        macLabel.setText ((String) textProperties.getObject ("LINE_APPEARANCE_MAC_ADDRESS"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (macLabel, gridBagConstraints1);

        mac.setText ("xxxxxxxxxxxx");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (mac, gridBagConstraints1);

        commonExtLabel.setText ((String) textProperties.getObject ("LINE_APPEARANCE_COMMON_EXT"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (commonExtLabel, gridBagConstraints1);

        commonExt.setText ("xxx,xxx,xxx");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (commonExt, gridBagConstraints1);

        phoneTypeLabel.setText ((String) textProperties.getObject ("LINE_APPEARANCE_PHONE_TYPE"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (phoneTypeLabel, gridBagConstraints1);

        reservedKeysLabel.setText ((String) textProperties.getObject ("LINE_APPEARANCE_KEYS_RESERVED"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (reservedKeysLabel, gridBagConstraints1);

        provisionedKeysLabel.setText ((String) textProperties.getObject ("LINE_APPEARANCE_KEYS_PROVISIONED"));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (provisionedKeysLabel, gridBagConstraints1);

        phoneType.setText ("abcdef");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (phoneType, gridBagConstraints1);

        reservedKeys.setText ("4");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (reservedKeys, gridBagConstraints1);

        provisionedKeys.setText ("100");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        dataPanel.add (provisionedKeys, gridBagConstraints1);

        // The data panel is the only child, in cell 0,0 with both weights set to 1. It therefore
        // fills the width and stays pinned to the top left, while extra height stays empty below
        // it.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.weighty = 1;
        add (dataPanel, gridBagConstraints1);

    }


    /**
     * Populate the fields with data from the databases
     */
    public void placeInitialValues() {


        // Get the info for this extension
        Collection<NameVal>  tempContext = new ArrayList<NameVal>(context);
        // Used as the context of the MAC query below, so that request carries none of the pairs
        // that identify this extension, unlike tempContext.
        ArrayList<NameVal>   equalContext = new ArrayList<NameVal>();
        // tempContext is a copy, so adding this pair leaves the stored context unchanged; the same
        // copy is reused for the key-value query near the end.
        tempContext.add(new NameVal("localExtLineAppearanceKey"));
        GuiDataBunch            bun = new GuiDataBunch();
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtLastName",null, tempContext));
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtFirstName",null, tempContext));
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtMacAddress",null, tempContext));
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtPhoneType",null, tempContext));
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtDisplayName",null, tempContext));

        // Returning here leaves every label with the text it had before the call.
        if (stop) return ;
        GuiDataBunch retBun = serviceIF.retrieveData(bun);
        GuiDataEntry entry;
        // Each lookup builds a probe with only the attribute name set; when no entry matches, the
        // label keeps its previous text.
        entry = retBun.findMatchingGuiDataEntry(new GuiDataEntry(null,"localExtLastName",null,null));
        if ( entry != null ) {
            lastname.setText(entry.getAttributeValue());
        }
        entry = retBun.findMatchingGuiDataEntry(new GuiDataEntry(null,"localExtFirstName",null,null));
        if ( entry != null ) {
            firstname.setText(entry.getAttributeValue());
        }
        entry = retBun.findMatchingGuiDataEntry(new GuiDataEntry(null,"localExtMacAddress",null,null));
        if ( entry != null ) {
            // Stored in upper case for display; the later comparison against other extensions
            // ignores case anyway.
            mac.setText(entry.getAttributeValue().toUpperCase());
        }
        entry = retBun.findMatchingGuiDataEntry(new GuiDataEntry(null,"localExtPhoneType",null,null));
        if ( entry != null ) {
            // The raw phone type is used as a key into the same text bundle. If no translation
            // comes back, the label keeps its previous text. The translated text, not the raw
            // value, is what the reserved key rule below compares.
            PropertiesUtils putil = new PropertiesUtils ("TextResources/Internationalization/Phoenix");
            String val = putil.getValueFromKey(entry.getAttributeValue());
            if ( val != null ) {
                phoneType.setText(val);
            }
        }
        entry = retBun.findMatchingGuiDataEntry(new GuiDataEntry(null,"localExtDisplayName",null,null));
        if ( entry != null ) {
            // The display name set here is what the shared-MAC loop compares against, to leave
            // this extension out of its own list.
            extension.setText(entry.getAttributeValue());
        }

        // Get the mac addresses of all extensions
        bun = new GuiDataBunch();
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtMacAddress",null, equalContext));

        if (stop) return ;
        // The context of each returned entry is reused below to ask for that extension's display
        // name.
        GuiDataBunch allExtsBun = serviceIF.retrieveData(bun);

        GuiDataEntry[] allExtsArray = allExtsBun.getEntries();
        ArrayList<String> usedByExts = new ArrayList<String>();
        Iterator<String>  it2;
        for(int i=0;i<allExtsArray.length;i++) {
            entry = allExtsArray[i];
            // An entry counts as sharing hardware when its MAC equals this extension's, ignoring
            // case, and is not empty, so an empty MAC never matches.
            if ( (mac.getText().compareToIgnoreCase(entry.getAttributeValue()) == 0)
                  && ( entry.getAttributeValue().length() > 0 )
            ) {
                // get the extension name
                if (stop) return ;
                bun = new GuiDataBunch();
                bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtDisplayName",null, entry.getContextCollection()));

                GuiDataBunch retArrayBun = serviceIF.retrieveData(bun);
                GuiDataEntry tempEntry = retArrayBun.findMatchingGuiDataEntry(new GuiDataEntry(null,"localExtDisplayName",null,null));

                // Leaves out this extension itself, which also matches its own MAC, by comparing
                // display names. Any other extension with the same display name is left out as
                // well.
                if (( tempEntry!= null )&&(tempEntry.getAttributeValue().compareTo(extension.getText()) != 0 )) {
                    usedByExts.add(tempEntry.getAttributeValue());
                }
            }
        }
        // Keys are reserved only when the translated phone type equals this exact literal: two,
        // plus two per other extension sharing the MAC. For example, two sharing extensions give 2
        // + 2 × 2 = 6; any other phone type gives 0.
        if ( phoneType.getText().compareTo("Polycom 601/650") == 0 ) {
            int i = 2 + ( usedByExts.size() * 2);
            reservedKeys.setText(""+i);
        } else {
            reservedKeys.setText("0");
        }
        // Joins the sharing display names with ", " in the order they were found, so 201 and 202
        // become "201, 202". An empty result falls back to the bundle's AUTH_NONE text.
        commonExt.setText("");
        it2 = usedByExts.iterator();
        while ( it2.hasNext() ) {
            String tempStr = it2.next();
            if (commonExt.getText().length() > 0 ) {
                commonExt.setText(commonExt.getText() + ", " +tempStr);
            } else {
                commonExt.setText(tempStr);
            }
        }
        if ( commonExt.getText().length() == 0 ) {
            ResourceBundle textProperties = ResourceBundle.getBundle ("TextResources/Internationalization/Phoenix");
            commonExt.setText((String)textProperties.getObject("AUTH_NONE"));

        }

        // Determine the number of appearance keys in use

        bun = new GuiDataBunch();
        // Reuses tempContext, so the key values requested belong to this extension's line
        // appearance.
        bun.addGuiDataEntry(new GuiDataEntry(resId,"localExtLineAppearanceKeyValue",null, tempContext));

        if (stop) return ;
        GuiDataBunch appearanceBun = serviceIF.retrieveData(bun);

        GuiDataEntry[] appearanceArray = appearanceBun.getEntries();
        int configuredKeys = 0;
        // Values that start with this prefix are reserved slots and are not counted as
        // provisioned.
        String defaultStr = LineAppearanceItem.reserved;
        for(int i=0;i<appearanceArray.length;i++) {
            entry = appearanceArray[i];
            // Counts non-empty values that do not begin with the reserved prefix, and the length
            // test keeps substring in range. A value of 13 characters or fewer is counted without
            // any prefix check, so exactly "KEY_RESERVED_" is counted while "KEY_RESERVED_X" is
            // not.
            if ( entry.getAttributeValue().length() > 0
                    && ( (entry.getAttributeValue().length() <= defaultStr.length() )
                           || (defaultStr.compareTo(entry.getAttributeValue().substring(0,defaultStr.length())) != 0)
                         )
                ) {
                configuredKeys = configuredKeys +1;
            }
        }

        // Callers can later replace this count through updateConfiguredKeys.
        provisionedKeys.setText(""+configuredKeys);
    }

    public void applyUserChanges() {
        // Not applicable for these fields
    }

    public void updateConfiguredKeys(int keysUsed) {
        provisionedKeys.setText(""+keysUsed);
    }

    public void updateReservedKeys(int keysUsed) {
        reservedKeys.setText(""+keysUsed);
    }

    /**
     * Parses the label text, so it throws NumberFormatException if the label holds anything but an
     * integer. Every count this class writes is an integer.
     */
    public int getConfiguredKeys() {
        return Integer.parseInt(provisionedKeys.getText()) ;
    }

    /**
     * Applies the same parsing rule as getConfiguredKeys to the reserved count label.
     */
    public int getReservedKeys() {
        return Integer.parseInt(reservedKeys.getText()) ;
    }

    public void clearTable() {
        // No table to clear
    }

    /**
     * Returns the outer panel with the titled border, while getDataPanel returns only the inner
     * grid.
     */
    public JPanel getMainPanel() {
        return this;
    }

    public JPanel getDataPanel() {
        return dataPanel;
    }

    /**
     * Calls placeInitialValues directly, so its retrieveData calls run one after another on the
     * caller's thread.
     */
    public void loadPanelData() {
        placeInitialValues();
    }

    /**
     * Only sets the flag; a retrieveData call already in progress runs to its end, and the load
     * stops at the next check.
     */
    public void cancelLoading() {
        stop = true;
    }


}
