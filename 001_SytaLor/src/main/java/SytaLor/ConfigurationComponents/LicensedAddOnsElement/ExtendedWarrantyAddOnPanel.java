/*
 * Shows the extended-warranty add-on as three stacked grid rows: an icon with text and a more-info
 * link, buy and activate buttons, and a status line. The constructor builds the widgets, then
 * points the link at a URL built from the current region and language. refreshData passes the
 * add-on status string to updateStatus. updateStatus parses that string into HTML for the label,
 * may query the element services for each active box's feature data, and decides which buttons are
 * enabled. The buy and activate buttons hand off to actionBuyIt and actionActivateIt of the base
 * panel.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.CountryUtils;
import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The extended warranty user interface panel
 *
 */
public class ExtendedWarrantyAddOnPanel extends AddOnPanel
{
    private JButton activateItButton;
    private JPanel buttonPanel;
    private JButton buyItButton;
    private JLabel icon;
    private JPanel infoPanel;
    private JHyperlink link;
    private JLabel status;
    private JLabel statusLabel;
    private JPanel statusPanel;

    /** Creates new form ExtendedWarrantyAddOnPanel */
    public ExtendedWarrantyAddOnPanel(Integer resId,GenericElementServices_IF importServiceIF,
            Collection<NameVal> importContext)
    {
        // resId, serviceIF and context, which updateStatus uses, are not declared in this class
        // and come from the base class.
        super(resId,importServiceIF,importContext);
        // initComponents creates the link, so it must run before the setUrl below. That later
        // setUrl replaces the URL that initComponents read from the bundle.
        initComponents();
        final String thisRegion = CountryUtils.getCurrentRegion();
        final String thisCountry = CountryUtils.getCurrentLanguage();   // the current language fills the country part of the URL
        // The property value is used as a MessageFormat pattern: {0} receives the region and {1}
        // the language. For example, a pattern ending in {0}/{1}, with region R and language L,
        // ends in R/L.
        final String urlFormat = (new PropertiesUtils("TextResources/Internationalization/Phoenix")).getValueFromKey("URL_Extended_Warranty");
        final String completedUrl = MessageFormat.format(urlFormat, thisRegion, thisCountry);
        link.setUrl(completedUrl);
    }

    @Override
    public JPanel getTryItDisplayPanel()
    {
        // This add-on has no try-it panel, so callers receive null.
        return null;
    }

    private void initComponents()
    {
        infoPanel = new JPanel();
        icon = new JLabel();
        link = new JHyperlink();
        buttonPanel = new JPanel();
        buyItButton = new JButton();
        activateItButton = new JButton();
        statusPanel = new JPanel();
        status = new JLabel();
        statusLabel = new JLabel();
        ResourceBundle messages = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(messages.getString("Extended_Warranty_Title"))));
        setOpaque(false);
        setLayout(new GridBagLayout());
        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());
        // The icon is loaded from the classpath; if it is absent, getResource yields null and the
        // ImageIcon cannot be built.
        icon.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/EW48.png")));
        // NOI18N
        icon.setText(messages.getString("Extended_Warranty_Addon_Text"));
        // The text starts level with the top of the icon rather than its centre.
        icon.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(icon, gridBagConstraints);
        link.setText(messages.getString("MoreInfo"));
        // This bundle URL only lasts until the constructor replaces it with the region and
        // language form.
        link.setUrl(messages.getString("URL_Extended_Warranty"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 57, 5, 5);
        infoPanel.add(link, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        // Row 0 of this panel holds the info, row 1 the buttons and row 2 the status. Only row 2
        // has a weighty, so it takes any extra height.
        add(infoPanel, gridBagConstraints);
        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());
        ResourceBundle phoenixBundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); //NOI18N
        buyItButton.setText(phoenixBundle.getString("BUY_IT"));
        buyItButton.setOpaque(false);
        buyItButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                buyItButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(buyItButton, gridBagConstraints);
        activateItButton.setText(phoenixBundle.getString("ACTIVATE_IT"));
        // Activate starts disabled; only updateStatus turns it on, for the FEATURE_FULL_DISABLED
        // or FEATURE_DEMO_NOT states.
        activateItButton.setEnabled(false);
        activateItButton.setOpaque(false);
        activateItButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                activateItButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(activateItButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(buttonPanel, gridBagConstraints);
        statusPanel.setOpaque(false);
        statusPanel.setLayout(new GridBagLayout());
        // Placeholder shown until refreshData writes the parsed status.
        status.setText("Not Set!");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        statusPanel.add(status, gridBagConstraints);
        statusLabel.setText(phoenixBundle.getString("STATUS_Colon"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        statusPanel.add(statusLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        add(statusPanel, gridBagConstraints);
    }

    private void buyItButtonActionPerformed(ActionEvent evt)
    {
        actionBuyIt();
    }

    private void activateItButtonActionPerformed(ActionEvent evt)
    {
        actionActivateIt();
    }

    @Override
    public void refreshData()
    {
        // The status field is passed as the label to write into; the statusLabel field only holds
        // the STATUS_Colon caption.
        updateStatus(getStatus(), status, null, buyItButton, activateItButton);

    }

    /**
     * updates status field based on the configuration
     */
    @Override
    protected void updateStatus(String success, JLabel statusLabel, JButton status, JButton buyIt, JButton activateIt)
    {
        // success is a comma-separated list of "KEY VALUE" entries. For example,
        // "LINE_APPEARANCE_BOX3 FEATURE_FULL_ACTIVE" gives key LINE_APPEARANCE_BOX3 and value
        // FEATURE_FULL_ACTIVE. The first three underscore parts of each value pick the case. The
        // statusLabel parameter hides the field of the same name, so text goes to whichever label
        // the caller passes.
        PropertiesUtils phoenixProperties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        String[] statusString = null;
        // isSystemApplication returns false in this class, so getProperKeyForSystem does not remap
        // the status here, though isComm is still called first.
        if (EvnoVel_2.getFwImplObj().isComm(resId) && isSystemApplication() && success != null)
        {
            success = getProperKeyForSystem(success);
        }
        if (success != null)
        {
            statusString = success.split(",");
        }
        boolean activateItEnabled = false;
        boolean buyItEnabled = false;
        String message = "<html>";
        if (statusString != null && statusString.length != 0)
        {
            for (int i = 0; i < statusString.length; i++)
            {
                // Each entry must hold a key and a value separated by a space; an entry without a
                // space makes the [1] index fail.
                String info = statusString[i].split(" ")[1];
                // With several entries, each line is prefixed by the localized text for its key
                // plus " - "; a single entry gets no prefix.
                String line = (statusString.length > 1) ? phoenixProperties.getValueFromKey(statusString[i].split(" ")[0]) + " - " : "";
                String[] data = info.split("_");
                // A value with fewer than three underscore parts returns at once. The label text
                // and button states then stay as they were, even if earlier entries were already
                // parsed.
                if (data.length < 3)
                {
                    // ERROR
                    return;
                }
                // Parts past the third are ignored, so "FEATURE_FULL_ACTIVE_2" is handled as
                // "FEATURE_FULL_ACTIVE". A value matching none of the four cases adds no text and
                // enables nothing.
                String result = data[0] + "_" + data[1] + "_" + data[2];
                if (result.compareTo("FEATURE_FILE_MODE") == 0)
                {
                    String notApplicable = phoenixProperties.getValueFromKey("NOT_APPLICABLE");
                    message = message + line + "<font color = \"blue\">" + notApplicable + "</font><BR>";
                    // File mode shows the not-applicable text in blue and allows buying only.
                    buyItEnabled = true;
                }
                else if (result.compareTo("FEATURE_FULL_ACTIVE") == 0)
                {
                    String years = phoenixProperties.getValueFromKey("EW_Warranty_Active");
                    String boxId = "";
                    // With several entries, the box id is whatever follows "LINE_APPEARANCE_BOX"
                    // in the key, so "LINE_APPEARANCE_BOX3" gives "3". The substring assumes each
                    // key starts with that prefix. A single entry instead uses the box the system
                    // properties report as connected.
                    if (statusString.length > 1)
                    {
                        // then find the feature data box
                        boxId = statusString[i].split(" ")[0].substring("LINE_APPEARANCE_BOX".length(), statusString[i].split(" ")[0].length());
                    }
                    else
                    {
                        // then single line
                        boxId = EvnoVel_2.getFwImplObj().getSystemProperties(resId).getBoxConnected() + "";
                    }
                    // look up the feature data of the box
                    Collection<NameVal> lookupContext = new ArrayList<NameVal>(context);
                    // The copied list keeps the shared context unchanged while featuresBoxId is
                    // added for this one lookup.
                    lookupContext.add(new NameVal("featuresBoxId", boxId));
                    GuiDataEntry dataEntry = new GuiDataEntry(resId, "featuresBoxFeatureData", null, lookupContext);
                    GuiDataBunch dataBunch = new GuiDataBunch();
                    dataBunch.addGuiDataEntry(dataEntry);
                    // One retrieval is made per active entry. The returned attribute value is
                    // split on commas, and its first field fills the placeholder below.
                    GuiDataBunch resultBunch = serviceIF.retrieveData(dataBunch);
                    GuiDataEntry resultEntry = resultBunch.findMatchingGuiDataEntry(dataEntry);
                    String stringValue = resultEntry.getAttributeValue();

                    String deviceFeatureString[] = stringValue.split(",");
                    String finalYears = "";
                    // replace the %years% placeholder of the text with the remaining time
                    for (String oneString : years.split("%"))
                    {
                        // Splitting on "%" turns "Active for %years%" into "Active for " and
                        // "years". The "years" piece is swapped for the first feature-data field
                        // and the "%" signs drop out, giving for example "Active for 2".
                        if (oneString.equals("years"))
                        {
                            oneString = deviceFeatureString[0];
                        }
                        finalYears += oneString;
                    }
                    // An active warranty is shown in green and leaves both buttons disabled.
                    message = message + line + "<font color = \"green\">" + finalYears + "</font><BR>";
                }
                else if (result.compareTo("FEATURE_FULL_DISABLED") == 0)
                {
                    String noWarranty = phoenixProperties.getValueFromKey("EW_No_Warranty");
                    message = message + line + "<font color = \"blue\">" + noWarranty + "</font><BR>";
                    // The flags are only ever set to true, so across several entries a button is
                    // enabled if any entry asks for it.
                    activateItEnabled = true;
                    buyItEnabled = true;
                }
                else if (result.compareTo("FEATURE_DEMO_NOT") == 0)
                {
                    String noWarranty = phoenixProperties.getValueFromKey("EW_No_Warranty");
                    message = message + line + "<font color = \"blue\">" + noWarranty + "</font><BR>";
                    activateItEnabled = true;
                    buyItEnabled = true;
                }
            }
        }
        else
        {
            if (statusString != null)
            {
                success = statusString[0].split(" ")[1];
            }
            // With no status at all, the label shows " - " followed by the Status_Error text in
            // bold red.
            if (success == null)
            {
                if (statusString != null)
                {
                    message = message + phoenixProperties.getValueFromKey(statusString[0].split(" ")[0]);
                }
                message = message + " - <font color = \"red\"><B>" + phoenixProperties.getValueFromKey("Status_Error") + "</B></font><BR>";
            }
        }
        // The closing tag is added on every path that reaches here, including a null status.
        message += "</html>";
        statusLabel.setText(message);
        // Null buttons are skipped; refreshData passes both buttons.
        if (buyIt != null)
        {
            buyIt.setEnabled(buyItEnabled);
        }
        if (activateIt != null)
        {
            activateIt.setEnabled(activateItEnabled);
        }

    }

    @Override
    public boolean isSystemApplication()   // extended warranty never has a machine app
    {
        return false;
    }
}
