/*
 * Builds an add-on card with a titled border, an icon beside the description, a More info link
 * whose URL is formatted with the current region and language, Try it, Buy it and Activate it
 * buttons, and a status line. All texts come from the Phoenix bundle under keys built from one
 * prefix, so a subclass can reuse the layout through the protected constructor with its own
 * prefix. The buttons call the inherited actionTryIt, actionBuyIt and actionActivateIt, and
 * refreshData hands the status to the inherited updateStatus.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.CountryUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The attendant console add-on card: a PC application licensed for the whole system,
 * tried, bought and activated with a key the unit checks.
 */
public class AttendantConsoleAddOnPanel extends AddOnPanel {

    /**
     * These are created in initComponents and passed to updateStatus on every refreshData.
     */
    protected JButton tryItButton;
    protected JButton buyItButton;
    protected JButton activateItButton;
    protected JLabel status;
    /**
     * Kept from the constructor because getTryItDisplayPanel builds its text long after
     * initComponents has run.
     */
    private String tryItTextKey;

    public AttendantConsoleAddOnPanel(Integer id, GenericElementServices_IF Service_IF, Collection<NameVal> c) {
        this(id, Service_IF, c, "Attendant_Console");
    }

    /**
     * A card of a PC application add-on; its texts are the Phoenix keys prefix, prefix_Text,
     * prefix_Try_It_Text and URL_prefix.
     */
    protected AttendantConsoleAddOnPanel(Integer id, GenericElementServices_IF Service_IF, Collection<NameVal> c, String prefix) {
        super(id, Service_IF, c);
        tryItTextKey = prefix + "_Try_It_Text";
        initComponents(prefix);
    }

    private void initComponents(String prefix) {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setBorder(BorderFactory.createTitledBorder(bundle.getString(prefix)));
        setOpaque(false);
        setLayout(new GridBagLayout());

        JLabel icon = new JLabel(bundle.getString(prefix + "_Text"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/ts48.png")), SwingConstants.LEFT);
        icon.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.weightx = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        add(icon, con);

        JHyperlink link = new JHyperlink();
        // The URL_ text is a MessageFormat pattern in which {0} takes the current region and {1}
        // the current language.
        String url = MessageFormat.format(bundle.getString("URL_" + prefix), CountryUtils.getCurrentRegion(), CountryUtils.getCurrentLanguage());
        link.setText(bundle.getString("MoreInfo"));
        link.setUrl(url);
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 1;
        con.anchor = GridBagConstraints.WEST;
        // The 57-pixel left inset moves the link in past the icon, under the description text.
        con.insets = new Insets(0, 57, 5, 5);
        add(link, con);

        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        tryItButton = addButton(buttonPanel, bundle.getString("TRY_IT"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                actionTryIt();
            }
        });
        buyItButton = addButton(buttonPanel, bundle.getString("BUY_IT"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                actionBuyIt();
            }
        });
        activateItButton = addButton(buttonPanel, bundle.getString("ACTIVATE_IT"), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                actionActivateIt();
            }
        });
        // Starts disabled; its later state is left to updateStatus, which receives it on each
        // refreshData.
        activateItButton.setEnabled(false);
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 2;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.insets = new Insets(5, 5, 5, 5);
        add(buttonPanel, con);

        JPanel statusPanel = new JPanel(new GridBagLayout());
        statusPanel.setOpaque(false);
        statusPanel.add(new JLabel(bundle.getString("STATUS_Colon")), new GridBagConstraints());
        status = new JLabel();
        con = new GridBagConstraints();
        con.fill = GridBagConstraints.HORIZONTAL;
        con.weightx = 1.0;
        con.insets = new Insets(0, 5, 0, 0);
        statusPanel.add(status, con);
        con = new GridBagConstraints();
        // Row 3 gets weighty 1 and fill BOTH, so all spare height goes to the status row and the
        // rows above keep their size.
        con.gridx = 0;
        con.gridy = 3;
        con.fill = GridBagConstraints.BOTH;
        con.anchor = GridBagConstraints.SOUTHWEST;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        add(statusPanel, con);
    }

    private static JButton addButton(JPanel buttonPanel, String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.setOpaque(false);
        button.addActionListener(listener);
        GridBagConstraints con = new GridBagConstraints();
        // Equal weightx on each of the three buttons spreads them evenly across the button panel's
        // spare width.
        con.weightx = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(button, con);
        return button;
    }

    @Override
    public void refreshData() {
        // Reads the status from the inherited getStatus on each call and passes it with the label
        // and the three buttons to updateStatus.
        updateStatus(getStatus(), status, tryItButton, buyItButton, activateItButton);
    }

    @Override
    public boolean isSystemApplication() {
        // Reports the add-on as a system-wide application; subclasses using the protected
        // constructor inherit this.
        return true;
    }

    @Override
    public JPanel getTryItDisplayPanel() {
        // Builds a new panel on each call, holding only the label for the prefix_Try_It_Text key.
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.add(new JLabel(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString(tryItTextKey)));
        return panel;
    }
}
