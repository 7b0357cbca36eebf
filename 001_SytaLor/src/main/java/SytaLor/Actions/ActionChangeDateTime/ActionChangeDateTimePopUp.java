/*
 * Shows a dialog that reads a target system's clock, time zone, daylight-saving flag and NTP
 * server, lets the user edit them, and writes them back. The constructor builds the form, fills
 * the zone list, drops the NTP tab when the system has no IP connectivity, and asks a
 * PhoenixLoadablePanelController to load. The controller calls back loadPanelData, which runs
 * getData to fetch values through the EvnoVel_2 framework and then loadData to put the fetched
 * date and time into the pickers. OK and Apply both call setValues, which packs all four settings
 * into one GuiDataBunch and sends it with setData. OK and Cancel then dispose, which stops the
 * running time picker.
 */
package SytaLor.Actions.ActionChangeDateTime;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;
import ObteTo.UITypes.JHyperlink;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.PropertiesUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Acts as the item listener for the time zone combo and as the loadable panel the controller
 * fills; the controller reaches its panels and data through the PhoenixLoadableDataPanel methods
 * at the end of the class.
 */
public class ActionChangeDateTimePopUp extends BaseDialog implements ItemListener,
        PhoenixLoadableDataPanel {
    
    private Integer systemID; //!< System to edit.
    /**
     * Starts as local time from Calendar.getInstance and is replaced by the target's time in
     * getData; loadData reads it, so getData must run first.
     */
    private Calendar dateTime; //!< Current date and time. 
    
    /**
     * Created with this dialog as its panel; loadPanel in the constructor leads back to
     * loadPanelData.
     */
    private PhoenixLoadablePanelController controller;
    /**
     * Starts false and is set to true only by cancelLoading.
     */
    private boolean stopUpdate;
    
    /**
     * Creates new form ActionChangeDateTimePopUp.
     * 
     * @param systemID System to edit.
     */
    public ActionChangeDateTimePopUp(Integer systemID) {
        // The owner frame comes from the framework singleton, so the dialog belongs to the
        // application window.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        
        this.systemID = systemID;
        dateTime = Calendar.getInstance();
        controller = new PhoenixLoadablePanelController(this);
        stopUpdate = false;
        
        // initComponents must run before any widget field is used below; until it runs, every
        // widget field is null.
        initComponents();
        // One-date selection matters because setValues writes only the first entry of
        // getSelectedDates.
        datePicker.setSingleSelectionOnly(true);

        // Titles are set by index while both tabs still exist; once the NTP tab is removed below,
        // index 1 would no longer be valid. These replace the placeholder titles given in
        // initComponents.
        tabs.setTitleAt(0, properties.getValueFromKey("TIME_AND_DATE"));
        tabs.setTitleAt(1, properties.getValueFromKey("NTP_SERVER"));
        
        // fill time zone combo
        TimeZoneLibrary tz[] = TimeZoneLibrary.getTimeZones();
        // Every zone from TimeZoneLibrary goes in, so the combo holds only TimeZoneLibrary
        // objects; setValues relies on this when it casts the selection.
        for (int i = 0; i < tz.length; i++) {
            timeZoneCombo.addItem(tz[i]);
        }
        
        // check target
        if (!PlatformElementHelper.getInstance(systemID).isHasIPConnectivity()) {
            // Without IP connectivity the NTP tab is taken out, leaving one tab; ntpField still
            // exists and setValues still sends its text.
            tabs.remove(ntpServerPanel);
        }
        
        // Loading comes after the combo is filled, so getData can select the target's zone among
        // items that already exist.
        controller.loadPanel();
        // Started after loading, so the clock starts from the time loadData set; dispose calls
        // stop to end it.
        timePicker.start();
        
        // Registered after loadPanel, so a zone selection made by getData before this line runs is
        // not reported to itemStateChanged.
        timeZoneCombo.addItemListener(this);
        
        // These keys choose the help topic for each area; the two setters below can replace the
        // date/time and NTP topics later.
        topPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));
        timeZonePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_TimeZone"));
        ntpInnerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_NTPServer"));
        
        // Called last, after pack in initComponents, so centring uses the final dialog size.
        centreDialogPosition();
    }
    
    /**
     * Overriden to stop the time picker if we're disposing of the dialog.
     */
    @Override
    public void dispose() {
        // Stopping comes before the window is released; OK, Cancel and the window's close box all
        // end up here, the last because of DISPOSE_ON_CLOSE.
        timePicker.stop();
        super.dispose();
    }
    

    private void loadData() {
        // Both pickers are converted from the same Calendar, so the date and time shown come from
        // one snapshot of the target clock.
        datePicker.setDateSelected(PhoenixDate.getCurrentByCalendar(dateTime));
        timePicker.setTime(PhoenixTime.convertCalendar(dateTime));
    }

    /**
     * Takes a properties key, not a help file name; the key is looked up here and replaces the
     * topic the constructor set for the date and time area.
     */
    public void setDateTimeHelpLink(String helpLink) {
        topPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpLink));
    }

    /**
     * Takes a properties key and replaces the NTP area's help topic set in the constructor.
     */
    public void setNTPHelpLink(String helpLink) {
        ntpInnerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpLink));
    }

    
    /**
     * Each setting is fetched with its own GuiDataBunch holding one GuiDataEntry keyed by systemID
     * and attribute name with a null value; the same key object is then used to find the matching
     * entry in the reply.
     */
    private void getData() {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        GuiDataBunch gd;
        GuiDataEntry key;
        
        // current system time
        dateTime = DateTimeHelper.getDateTime(systemID);

        // get time zone
        gd = new GuiDataBunch();
        key = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, new ArrayList());
        gd.addGuiDataEntry(key);
        String value = fw.retrieveData(gd).findMatchingGuiDataEntry(key).getAttributeValue();
        // The reply string is turned back into a TimeZoneLibrary item, the reverse of setValues,
        // which writes the zone's getIndex.
        timeZoneCombo.setSelectedItem(TimeZoneLibrary.GetTimeZone(value));
        
        // get auto adjust
        gd = new GuiDataBunch();
        key = new GuiDataEntry(systemID, "SystemTimeAutoAdjust", null, new ArrayList());
        gd.addGuiDataEntry(key);
        GuiDataEntry result = fw.retrieveData(gd).findMatchingGuiDataEntry(key);
        // Only the exact string 1 ticks the box; any other value, such as 0, leaves it clear,
        // matching the 1 or 0 that setValues writes.
        autoAdjustDST.setSelected(result.getAttributeValue().compareTo("1") == 0);
        
        // get NTP server
        gd = new GuiDataBunch();
        key = new GuiDataEntry(systemID, "SystemTimeNtpServer", null, new ArrayList());
        gd.addGuiDataEntry(key);
        result = fw.retrieveData(gd).findMatchingGuiDataEntry(key);
        // The NTP reply is the only one checked for a missing entry, a null value or empty text;
        // any of these falls back to a fixed default server name.
        if ((result != null) && (result.getAttributeValue() != null) && (result.getAttributeValue().length() != 0)) {
            ntpField.setText(result.getAttributeValue());
        } else {
            ntpField.setText("clock.sjc.he.net");
        }
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Widgets are created first and laid out below with GridBagLayout; the tree is mainPanel
        // holding dataPanel holding tabs, with the button panel placed under mainPanel in the
        // content pane.
        mainPanel = new JPanel();
        dataPanel = new JPanel();
        tabs = new JTabbedPane();
        tabPanel1 = new JPanel();
        topPanel = new JPanel();
        datePickerPanel = new JPanel();
        datePicker = new PhoenixDatePicker();
        timePickerPanel = new JPanel();
        timePicker = new PhoenixTimePicker();
        timeZonePanel = new JPanel();
        textPanel = new JPanel();
        autoAdjustDST = new JCheckBox();
        timeZoneCombo = new JComboBox();
        jLabel1 = new JLabel();
        ntpServerPanel = new JPanel();
        ntpInnerPanel = new JPanel();
        NTPLinkPanel = new JPanel();
        jLabel4 = new JLabel();
        ntpServerLink = new JHyperlink();
        ntpPanel = new JPanel();
        jLabel3 = new JLabel();
        ntpField = new JTextField();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        applyButton = new JButton();

        // Closing the window calls dispose, which this class overrides to stop the time picker.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(bundle1.getString("DATE_TIME_PROPERTIES"));
        setResizable(false);
        mainPanel.setOpaque(false);
        // The main panel's preferred size of 575 by 450 sets most of the dialog size that pack
        // computes at the end.
        mainPanel.setPreferredSize(new Dimension(575, 450));
        mainPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        tabPanel1.setOpaque(false);
        tabPanel1.setLayout(new GridBagLayout());

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        topPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TIME_AND_DATE")));
        topPanel.setOpaque(false);
        topPanel.setLayout(new GridBagLayout());

        datePickerPanel.setOpaque(false);
        datePickerPanel.setLayout(new GridBagLayout());

        datePicker.setBorder(BorderFactory.createTitledBorder(""));
        datePicker.setName("NO_HELP");
        datePicker.setOpaque(false);
        datePicker.setPreferredSize(new Dimension(150, 150));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        datePickerPanel.add(datePicker, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        // The date panel gets weightx 0.5 and the time panel 1.0 in the same row, so extra width
        // splits one part to the date and two to the time; 90 spare pixels give 30 and 60.
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        topPanel.add(datePickerPanel, gridBagConstraints2);

        timePickerPanel.setOpaque(false);
        timePickerPanel.setLayout(new GridBagLayout());

        timePicker.setBorder(BorderFactory.createTitledBorder(""));
        timePicker.setName("NO_HELP");
        timePicker.setOpaque(false);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        timePickerPanel.add(timePicker, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        topPanel.add(timePickerPanel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        tabPanel1.add(topPanel, gridBagConstraints5);

        timeZonePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TIME_ZONE")));
        timeZonePanel.setOpaque(false);
        timeZonePanel.setLayout(new GridBagLayout());

        // The text panel keeps at least 300 by 70 and prefers 450 by 70 for the zone label, combo
        // and checkbox.
        textPanel.setMinimumSize(new Dimension(300, 70));
        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new Dimension(450, 70));
        textPanel.setLayout(new GridBagLayout());

        autoAdjustDST.setText(bundle1.getString("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS"));
        autoAdjustDST.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        autoAdjustDST.setMargin(new Insets(0, 0, 0, 0));
        autoAdjustDST.setOpaque(false);
        autoAdjustDST.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        autoAdjustDST.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        // The checkbox sits in row 1 and spans both columns, under the label at column 0 and the
        // combo at column 1.
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        textPanel.add(autoAdjustDST, gridBagConstraints6);

        timeZoneCombo.setMinimumSize(new Dimension(200, 18));
        timeZoneCombo.setPreferredSize(new Dimension(250, 20));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.5;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        textPanel.add(timeZoneCombo, gridBagConstraints7);

        jLabel1.setText(bundle.getString("CURRENT_TIMEZONE"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(0, 5, 0, 0);
        textPanel.add(jLabel1, gridBagConstraints8);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 10, 10, 10);
        timeZonePanel.add(textPanel, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        tabPanel1.add(timeZonePanel, gridBagConstraints10);

        // The title is a placeholder; the constructor sets the real title for tab 0.
        tabs.addTab("tab3", tabPanel1);

        ntpServerPanel.setOpaque(false);
        ntpServerPanel.setLayout(new GridBagLayout());

        ntpInnerPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("NTP_SERVER")));
        ntpInnerPanel.setOpaque(false);
        ntpInnerPanel.setLayout(new GridBagLayout());

        NTPLinkPanel.setOpaque(false);
        NTPLinkPanel.setLayout(new GridBagLayout());

        jLabel4.setText(bundle1.getString("NTP_TEXT2"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        NTPLinkPanel.add(jLabel4, gridBagConstraints11);

        // The link's text and its target come from the same resource key, so the link shows its
        // own address.
        ntpServerLink.setText(bundle.getString("URL_NTP"));
        ntpServerLink.setUrl(bundle.getString("URL_NTP"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        NTPLinkPanel.add(ntpServerLink, gridBagConstraints12);

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.BOTH;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(5, 10, 5, 10);
        ntpInnerPanel.add(NTPLinkPanel, gridBagConstraints13);

        ntpPanel.setOpaque(false);
        ntpPanel.setLayout(new GridBagLayout());

        jLabel3.setText(bundle1.getString("NTP_SERVER_ADDRESS"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new Insets(7, 5, 5, 5);
        ntpPanel.add(jLabel3, gridBagConstraints14);

        ntpField.setPreferredSize(new Dimension(150, 20));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        ntpPanel.add(ntpField, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 2;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new Insets(5, 10, 5, 10);
        ntpInnerPanel.add(ntpPanel, gridBagConstraints16);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        jLabel2.setText(bundle1.getString("NTP_TEXT1"));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel2, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new Insets(5, 10, 5, 10);
        ntpInnerPanel.add(jPanel1, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.NORTH;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(10, 10, 10, 10);
        ntpServerPanel.add(ntpInnerPanel, gridBagConstraints19);

        // Second tab, index 1; the constructor replaces its placeholder title before it may remove
        // the tab.
        tabs.addTab("tab3", ntpServerPanel);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tabs, gridBagConstraints20);

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.fill = GridBagConstraints.BOTH;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints21);

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.fill = GridBagConstraints.BOTH;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints22);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        // A fully transparent background colour keeps the OK button from painting a fill.
        okButton.setBackground(new Color(0, 0, 0, 0));
        okButton.setText(bundle1.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.anchor = GridBagConstraints.NORTHEAST;
        // OK alone has weightx 1.0 and anchors northeast, so it takes all extra width and the
        // three buttons gather at the right edge in the order OK, Cancel, Apply.
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 1.0;
        gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints23);

        cancelButton.setText(bundle1.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints24.weighty = 1.0;
        gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints24);

        applyButton.setText(bundle1.getString("Button_Apply"));
        applyButton.setOpaque(false);
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints25.weighty = 1.0;
        gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(applyButton, gridBagConstraints25);

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        // The button panel goes in row 1 of the content pane, below the main panel.
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(buttonPanel, gridBagConstraints26);

        // pack sizes the dialog to the preferred sizes set above.
        pack();
    }//GEN-END:initComponents
    
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Values are written before dispose, so the time picker is still running when its time is
        // read.
        setValues();
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed
    
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void applyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        // Unlike OK, Apply leaves the dialog open and calls start on the time picker again after
        // writing.
        setValues();
        timePicker.start();
    }//GEN-LAST:event_applyButtonActionPerformed

    /**
     * Writes all values out to the target, both the date/time and
     * the time zone/NTP settings.
     */
    private void setValues() {
        // All four settings go into one bunch and one setData call, and every entry shares the
        // same changeList.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        ArrayList changeList = new ArrayList();
        GuiDataBunch bunch;
        
        bunch = new GuiDataBunch();
        
        // current time
        PhoenixTime time = timePicker.getTime();
        int hour = time.getHour();
        // Converts 24-hour time to an hour plus an AM/PM marker: 15 becomes 3 PM, 12 becomes 0 PM,
        // 0 stays 0 AM and 9 stays 9 AM.
        String pm = (hour >= 12) ? "PM" : "AM";
        if (hour == 12)
            hour = 0;
        else if (hour > 12)
            hour -= 12;
        // Minutes and seconds are zero-padded but the hour is not, so 15:07:09 gives 3:07:09PM.
        String timePart = String.format("%d:%02d:%02d%s", hour,
            time.getMinute(), time.getSecond(), pm);
        
        // get currently selected date
        List l = datePicker.getSelectedDates();
        // Needs at least one selected date; with the single-selection mode set in the constructor,
        // the first entry is the only one.
        PhoenixDate date = (PhoenixDate)l.get(0);
        // format selected date
        String datePart = String.format("DAY%02d_MONTH%02d_YEAR%02d", date.getDay(),
            date.getMonth(), date.getYear()-2000);
        // combine date and time parts
        String fullValue = datePart + "_TIME" + timePart;
        
        // For day 5, month 3 and year 2025 the date part is DAY05_MONTH03_YEAR25, and with the
        // time above the full value is DAY05_MONTH03_YEAR25_TIME3:07:09PM; the year is stored as
        // its offset from 2000.
        bunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeDateAndTime",
            fullValue, changeList));
        
        // The zone goes out as the index of the selected TimeZoneLibrary item, which getData maps
        // back with GetTimeZone.
        bunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeTimeZone",
            ((TimeZoneLibrary)timeZoneCombo.getSelectedItem()).getIndex(), changeList));
        
        // Sent as 1 or 0, the same form getData reads back.
        bunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeAutoAdjust",
            (autoAdjustDST.isSelected()) ? "1" : "0", changeList));
        
        // The field text is sent as typed, even when the constructor removed the NTP tab.
        bunch.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeNtpServer",
            ntpField.getText(), changeList));
        
        fw.setData(bunch);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox autoAdjustDST;
    private JButton applyButton;
    private JButton cancelButton;
    private JButton okButton;
    /**
     * Holds only TimeZoneLibrary items, filled in the constructor.
     */
    private JComboBox timeZoneCombo;
    private JHyperlink ntpServerLink;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel NTPLinkPanel;
    private JPanel buttonPanel;
    private JPanel dataPanel;
    /**
     * Single-selection; setValues reads its first selected date.
     */
    private PhoenixDatePicker datePicker;
    private JPanel datePickerPanel;
    private JPanel jPanel1;
    private JPanel mainPanel;
    private JTextField ntpField;
    private JPanel ntpInnerPanel;
    private JPanel ntpPanel;
    private JPanel ntpServerPanel;
    private JPanel tabPanel1;
    private JTabbedPane tabs;
    private JPanel textPanel;
    /**
     * Started in the constructor and by Apply, and stopped in dispose.
     */
    private PhoenixTimePicker timePicker;
    private JPanel timePickerPanel;
    private JPanel timeZonePanel;
    private JPanel topPanel;
    // End of variables declaration//GEN-END:variables

    /**
     * Handle notification when the time zone is changed.
     * 
     * @param evt The selection change event.
     */
    public void itemStateChanged(ItemEvent evt) {
        // ignore unselects
        if (evt.getStateChange() != ItemEvent.SELECTED)
            return;
        
        if (evt.getSource() == timeZoneCombo) {
            TimeZoneLibrary tz = (TimeZoneLibrary)evt.getItem();
            PropertiesUtils props = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            String text = "";
            
        }
    }

    /* (non-Javadoc)
     * @see ObteTo.UIPanels.PhoenixLoadableDataPanel#loadPanelData()
     */
    public void loadPanelData() {
        // getData must come first because loadData reads the dateTime it stores; the controller
        // calls this after loadPanel in the constructor.
        this.getData();
        loadData();
    }
    
    /**
     * Request to halt reloads of the panel.
     */
    public void cancelLoading() {
        stopUpdate = true;
    }
    
    /**
     * Gets the main panel, which will be locked while the panel is loading.
     * 
     * @return The main panel.
     */
    public Container getMainPanel() {
        return mainPanel;
    }
    
    /**
     * Gets the data panel.  This is given to temporary panels to show when
     * waiting for data from the target.
     * 
     * @return The data panel.
     */
    public JPanel getDataPanel() {
        // This is the same dataPanel that holds the tabs inside mainPanel.
        return dataPanel;
    }

    /**
     * Clears any tables on the panel.  As we have no tables, we just ignore
     * this call.
     */
    public void clearTable() {
        // do nothing
    }
}
