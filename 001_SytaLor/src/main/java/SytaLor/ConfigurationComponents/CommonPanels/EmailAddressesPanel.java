package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog panel that lists every system email address as a check box and saves the ticked ones as a
 * comma-separated key list under prefixString + "NotifEmailAddresses". Each check box's position
 * must match its row in masterListCollection.
 */
public class EmailAddressesPanel extends BasePanelForDialog {
    private Integer resId;
    private GenericElementServices_IF  serviceIF;
    private Collection<NameVal>        context;
    private Collection<Object[]>       masterListCollection;
    private Collection<String>         selectedEmailCollection;
    private String                     prefixString;

    private JPanel contentPanel;
    private JPanel emailListPanel;
    private JScrollPane emailListScrollPane;
    private JLabel jLabel1;
    private JLabel sendNotificationLabel;

    /**
     * selectedEmailCollection holds keys of the form EMAIL_<id>. Only the boxes whose key is in it
     * start ticked.
     */
    public EmailAddressesPanel( Integer               resId, 
                                GenericElementServices_IF serviceIF,
                                Collection<NameVal>   context,
                                Collection<String>    selectedEmailCollection,
                                String                prefixString)
    {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.masterListCollection   = new ArrayList<Object[]>();
        this.selectedEmailCollection = selectedEmailCollection;
        this.prefixString    = prefixString;

        initComponents();
        // The viewport exists only after initComponents, so this has to come after it. Without it
        // the viewport paints its own background over the transparent panel.
        emailListScrollPane.getViewport().setOpaque (false);
    }

    private void initComponents() {

        contentPanel = new JPanel();
        sendNotificationLabel = new JLabel();
        emailListScrollPane = new JScrollPane();
        emailListPanel = new JPanel();
        jLabel1 = new JLabel();

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(400, 250));
        contentPanel.setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        sendNotificationLabel. setText(bundle.getString("VoicemailPanel_EmailAddressesPanel_selectLabel"));

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(sendNotificationLabel, gridBagConstraints);

        emailListScrollPane.setOpaque(false);

        emailListPanel.setOpaque(false);
        emailListPanel.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("VoicemailPanel_EmailAddressesPanel_InstructToAddEmail"));
        jLabel1.setMinimumSize(new Dimension(50, 50));
        jLabel1.setPreferredSize(new Dimension(320, 50));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        // jLabel1 is always the first child of emailListPanel, even when hidden. applyUserChanges
        // depends on this and offsets check box indexes by one.
        emailListPanel.add(jLabel1, gridBagConstraints);

        emailListScrollPane.setViewportView(emailListPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(emailListScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);

    }

    /**
     * Builds one check box per system email address with a non-empty address. The rows of
     * masterListCollection are { key, address, context }, in the order the boxes are added.
     */
    @Override
    public void placeInitialValues() {
        GuiDataEntry    emailAttrValueEntry;
        String          emailAttrValue;
        GuiDataBunch    emailAttrQueryBunch = new GuiDataBunch();
        Collection<NameVal> emailContext = new ArrayList<NameVal>();

        // Query the email attribute of every system email address
        emailContext.add(new NameVal("SystemEmailAddressId",null));

        emailAttrQueryBunch.addGuiDataEntry(new GuiDataEntry(
                                resId,
                                "SystemEmailAddressEmail",
                                null,
                                emailContext)
                            );
        GuiDataBunch retVal = serviceIF.retrieveData(emailAttrQueryBunch);

        for (GuiDataEntry entry: retVal.getEntries()) {
            emailAttrValueEntry = entry;
            emailAttrValue = emailAttrValueEntry.getAttributeValue();
            // Email key will be of the format EMAIL_<email id> where <email id> will be id of the
            // SystemEmailOA object, we need to store the key this way as the actual label for the email retrieved above might
            // repeat in some other SystemEmailOA object. The actual label can
            // be retrieved on need basis using the getEmailAddressFromKey() method
            if(emailAttrValue.length()!=0) {
                // The entry's context must contain SystemEmailAddressId. If it does not, indexOf
                // returns -1 and get throws.
                ArrayList<NameVal> emailContext1 = new ArrayList<NameVal>(emailAttrValueEntry.getContextCollection());
                NameVal emailNameVal = emailContext1.get(emailContext1.indexOf(new NameVal("SystemEmailAddressId")));
                String emailId = emailNameVal.getValue();
                // The key uses the id and not the address text, because the same text may appear
                // on more than one address object.
                masterListCollection.add(new Object[] { "EMAIL_"+emailId, emailAttrValue, emailContext1 });
            }
        }
        int count = masterListCollection.size();
        GridBagConstraints[] gridBagConstraints = new GridBagConstraints[count];

        for( int i = 0; i < count; i++)
            gridBagConstraints[i] = LayoutUtils.getDefaultConstraints(GridBagConstraints.REMAINDER, GridBagConstraints.RELATIVE);

        // Guarded because an empty list would make index 0 and count-1 out of range.
        if( count > 0) {
            gridBagConstraints[0].weightx = 1.0;
            // The last row takes all spare height, so the boxes stay packed at the top.
            gridBagConstraints[count-1].weighty = 1.0;
        }
        int i = 0;

        for( Object[] element: masterListCollection ) {
            String key       = (String) element[0];
            String emailAttr = (String) element[1];
            Collection<NameVal> currContext = (Collection<NameVal>) element[2];

            String      emailText    = emailAttr;
            GuiDataBunch aliasQueryBunch = new GuiDataBunch();
            aliasQueryBunch.addGuiDataEntry(new GuiDataEntry(   resId,
                                                                "SystemEmailAddressLabel",
                                                                null,
                                                                currContext
                                                            )
                                            );

            // This is one query per address. The result must hold at least one entry, or
            // getEntryAt(0) fails.
            GuiDataBunch aliasValue = serviceIF.retrieveData(aliasQueryBunch);
            String      aliasValueString = aliasValue.getEntryAt(0).getAttributeValue();

            if( aliasValueString.length() != 0)
                emailText += " (" + aliasValueString + ")";

            JCheckBox checkBox = new JCheckBox( emailText,
                                                selectedEmailCollection.contains( key));
            
            checkBox.setOpaque(false);
            emailListPanel.add(checkBox, gridBagConstraints[ i]);
            i++;
        }
        // This runs after the boxes are added, so the hint label is hidden only when at least one
        // box exists.
        setInitialComponentState();
    }

    @Override            
    public void applyUserChanges() {
        // The check boxes were added in masterListCollection order right after jLabel1, so
        // component i maps to row i-1. Components without a matching row are skipped.
        GuiDataBunch attributeSetBunch = new GuiDataBunch();

        // Retaining original list in listCopy
        ArrayList<Object[]> listCopy = new ArrayList<Object[]>(masterListCollection);

        // Creating a new StringBuffer which will be used to construct the comma separated
        //  string of the keys of the SystemEmailAddress that are to be applied to a Call Management rule
        StringBuffer emailAddressKeys = new StringBuffer();

        // Getting components of emailListPanel in a array of Component objects
        Component[] components = emailListPanel.getComponents();

        // Iterating through the Components array, this includes the jLabel1
        // and the JCheckBoxes of the various emails present in the systemEmailOA objects
        for(int i =0; i < components.length; i++) {
            // An Attempt to grab and place the selected JCheckBoxes of the comp array into the emailAddressKeys
            if ((components[i] instanceof JCheckBox && ((JCheckBox) components[i]).isSelected()) &&  // Checking  if the JCheckBox is selected
                    (i > 0) && (listCopy.size() > i-1)) {                // Ignoring the jLabel1 (InstructToAddEmail)
                //           AND... Will ensure that it will not
                //           crash if we have more emails in the
                //           emailListPanel than the SystemEmailAddressOA objects
                Object[] entry = listCopy.get(i - 1);                // (i-1) skips jLabel1, the first component
                // Appending the key of components that are selected into the emailAddressKeys
                emailAddressKeys.append(entry[0] + ",");
            }
        }

        // Length of the emailAddressKeys is checked, and a substring will be created with the
        // last commas removed, that will be placed inside the emailKeysString String Object
        int length = emailAddressKeys.length();
        // For example, ticked keys EMAIL_3 and EMAIL_7 build "EMAIL_3,EMAIL_7,", and the trailing
        // comma is cut to "EMAIL_3,EMAIL_7". No ticks gives "", which clears the list.
        String emailKeysString = (length == 0)? "": emailAddressKeys.substring(0, emailAddressKeys.length() -1);

        // Adding the GuiDataEntry for the notification email addresses to the GuiDataBunch
        attributeSetBunch.addGuiDataEntry(new GuiDataEntry(   resId,
                prefixString + "NotifEmailAddresses",
                emailKeysString,
                context
                )
        );
        // Storing the selected email keys
        serviceIF.setData(attributeSetBunch);
    }

    /**
     * The instruction label shows only when there are no addresses to pick.
     */
    private void setInitialComponentState() {
        int i = masterListCollection.size();

        // If masterListCollection Object returns no SystemEmailAddressOAs
        if (i == 0) {
            jLabel1.setVisible(true);
        }
        // If masterListCollection contains more than 0 SystemEmailAddressOAs
        else {
            jLabel1.setVisible(false);
        }
    }
}
