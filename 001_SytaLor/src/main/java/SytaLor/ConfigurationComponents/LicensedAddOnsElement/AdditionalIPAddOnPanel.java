/*
 * Add-on panel for additional IP extensions, with an icon, a description and an info link on top,
 * try, buy and activate buttons in the middle, and a status line below. The constructor builds the
 * components, then replaces the link's MoreInfo text with a URL specific to the region and
 * language. Button clicks go to the base actions, and refreshData feeds the base getStatus result
 * into updateStatus along with the status value label and the three buttons. As a non-system
 * panel, its queries drop the box id from the context, and try opens its own dialog rather than
 * the base try panel.
 */
package SytaLor.ConfigurationComponents.LicensedAddOnsElement;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.JHyperlink;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.CountryUtils;
import Utils.PropertiesUtils;

import java.awt.Dimension;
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

public class AdditionalIPAddOnPanel extends AddOnPanel{

    /**
     * Info link whose text and target both become the formatted URL once the constructor finishes.
     */
    private JHyperlink link;
    private JButton activateItButton;
    private JPanel buttonPanel;
    private JButton buyItButton;
    private JPanel infoPanel;
    private JLabel jLabel1;
    private JLabel jLabel3;
    /**
     * Value label that updateStatus rewrites; it shows 'Not Set!' until the first refreshData.
     */
    private JLabel status;
    /**
     * Caption beside the status value, filled from the STATUS resource and never changed by
     * updateStatus.
     */
    private JLabel statusLabel;
    private JPanel statusPanel;
    private JPanel textPanel;
    private JButton tryItButton;
    
    
    /** Creates new form AdditionalIPAddOnPanel */
    public AdditionalIPAddOnPanel(Integer id
            ,GenericElementServices_IF Service_IF
            ,Collection<NameVal> c) {
        // The base constructor copies the context and sets the fixed preferred size before any
        // component exists.
        super(id,Service_IF,c);
        initComponents();
        String countryCode = CountryUtils.getCurrentRegion();
        String langCode = CountryUtils.getCurrentLanguage();
        PropertiesUtils stringLoader =   new PropertiesUtils("TextResources/Internationalization/Phoenix");
        // The region fills argument 0 and the language fills argument 1 of the
        // URL_Additional_IP_Extensions pattern.
        String url = MessageFormat.format(stringLoader.getValueFromKey("URL_Additional_IP_Extensions"), countryCode, langCode);
         
        // Overwrites the MoreInfo text set in initComponents, so the link shows the URL itself.
        link.setText(url);
        link.setUrl(url);
        
    }
    
    private void initComponents()
    {
        GridBagConstraints con;

        infoPanel = new JPanel();
        jLabel3 = new JLabel();
        textPanel = new JPanel();
        jLabel1 = new JLabel();
     

        link = new JHyperlink();

        buttonPanel = new JPanel();
        tryItButton = new JButton();
        buyItButton = new JButton();
        activateItButton = new JButton();
        statusPanel = new JPanel();
        status = new JLabel();
        statusLabel = new JLabel();
        
        ResourceBundle bundle
            = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        
        // The titled border text comes from the bundle; the panel is non-opaque, so the parent's
        // background shows through.
        setBorder(BorderFactory.createTitledBorder(bundle.getString("Additional_IP_Extensions")));
        setOpaque(false);
        setLayout(new GridBagLayout());

        infoPanel.setOpaque(false);
        infoPanel.setLayout(new GridBagLayout());

        jLabel3.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/IPex48.png"))); // NOI18N
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(jLabel3, con);

        textPanel.setOpaque(false);
        textPanel.setLayout(new GridBagLayout());

        jLabel1.setText(bundle.getString("Additional_IP_Extensions_Text"));
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.fill = GridBagConstraints.BOTH;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.weightx = 1.0;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        textPanel.add(jLabel1, con);


        ResourceBundle bundle2 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        link.setText(bundle2.getString("MoreInfo"));
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 1;
        con.anchor = GridBagConstraints.WEST;
        con.insets = new Insets(5, 5, 5, 5);
        textPanel.add(link, con);

        con = new GridBagConstraints();
        con.fill = GridBagConstraints.BOTH;
        con.weightx = 1.0;
        con.weighty = 1.0;
        // The text column fills its cell and takes all spare width of infoPanel beside the icon.
        infoPanel.add(textPanel, con);

        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.weightx = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        // Row 0 of the panel holds the info block, stretched across the width.
        add(infoPanel, con);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        tryItButton.setText(bundle.getString("TRY_IT"));
        tryItButton.setOpaque(false);
        tryItButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                tryItButtonActionPerformed(evt);
            }
        });
        con = new GridBagConstraints();
        con.weightx = 1.0;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(tryItButton, con);

        buyItButton.setText(bundle.getString("BUY_IT")); // NOI18N
        buyItButton.setOpaque(false);
        buyItButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buyItButtonActionPerformed(evt);
            }
        });
        con = new GridBagConstraints();
        con.weightx = 1.0;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(buyItButton, con);

        activateItButton.setText(bundle.getString("ACTIVATE_IT")); // NOI18N
        // Activate starts disabled; only updateStatus enables it, and only for the states whose
        // branch sets its mask.
        activateItButton.setEnabled(false);
        activateItButton.setOpaque(false);
        activateItButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                activateItButtonActionPerformed(evt);
            }
        });
        con = new GridBagConstraints();
        con.weightx = 1.0;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(activateItButton, con);

        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 1;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.insets = new Insets(5, 5, 5, 5);
        // Row 1 holds the buttons at their natural size.
        add(buttonPanel, con);

        statusPanel.setOpaque(false);
        // The status area has a fixed 250x40 preferred size.
        statusPanel.setPreferredSize(new Dimension(250, 40));
        statusPanel.setLayout(new GridBagLayout());

        status.setText("Not Set!"); 
        con = new GridBagConstraints();
        con.gridx = 1;
        con.gridy = 0;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.weightx = 1.0;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        // The value goes in column 1 and takes the spare width; the caption sits in column 0.
        statusPanel.add(status, con);

        statusLabel.setText(bundle.getString("STATUS"));
        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 0;
        con.fill = GridBagConstraints.HORIZONTAL;
        con.anchor = GridBagConstraints.NORTHEAST;
        con.insets = new Insets(5, 5, 5, 5);
        statusPanel.add(statusLabel, con);

        con = new GridBagConstraints();
        con.gridx = 0;
        con.gridy = 2;
        con.fill = GridBagConstraints.BOTH;
        con.anchor = GridBagConstraints.SOUTH;
        con.weighty = 1.0;
        con.insets = new Insets(5, 5, 5, 5);
        // Row 2 is the only row with vertical weight, so the status area absorbs any extra height.
        add(statusPanel, con);
        
    }
        private void activateItButtonActionPerformed(ActionEvent evt) {
            actionActivateIt();
    }

    private void buyItButtonActionPerformed(ActionEvent evt) {
            actionBuyIt();
    }

    private void tryItButtonActionPerformed(ActionEvent evt){   
            actionTryIt();
    }
    /**
     * Opens the IP-specific try dialog instead of the base try panel and, unlike the base action,
     * does not call refreshData afterwards.
     */
    @Override
    public void actionTryIt(){
        new AdditionalIPTryItDialog().setVisible(true);
    }
    
    @Override
    public void refreshData(){
        // Passes the value label, not the caption, as the label updateStatus rewrites.
        updateStatus(getStatus(),status,tryItButton,buyItButton,activateItButton);
    }
    @Override
    public boolean isSystemApplication() 
    {
        // False means getStatus removes featuresBoxId from the context, and updateStatus never
        // reduces the status to one item.
        return false;
    }

    @Override
    public JPanel getTryItDisplayPanel() 
    {
        // No try panel is supplied; the base actionTryIt, the only shown user of this method, is
        // overridden here.
        return null;
    }
    
    
    
}
