/*
 * Shows the system's current date, time and stored time zone, and lets the user pick a new date,
 * time, zone and daylight-saving flag to send back to the system. The constructor builds the Swing
 * layout, seeds the pickers and starts the live clock widgets. It then calls getData, which reads
 * the stored zone and auto-adjust flag through the shared framework object. OK runs setValues,
 * which sends one bundle of three commands, stores the zone and flag as data, and then closes the
 * dialog; Cancel only closes it. The time picker and calendar label keep running until shutdown
 * stops them.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;
import ObteTo.UITypes.JCalendarLabel;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TimeNotSyncDialog extends BaseDialog {
    /*
     * Private Members
     */

    private JCheckBox autoAdjustDST;
    private JButton cancelButton;
    private JPanel datePanel;
    /**
     * Clock label showing the system's date and time; getData gives it the value from
     * DateTimeHelper, and it is started in the constructor and stopped in shutdown.
     */
    private JCalendarLabel jCalendarLabel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JButton okButton;
    /**
     * Single-selection date picker; setValues reads only its first selected date.
     */
    private PhoenixDatePicker phoenixDatePicker1;
    private PhoenixTimePicker phoenixTimePicker1;
    /**
     * Filled in getData with every TimeZoneLibrary entry, so setValues can cast the selected item
     * to TimeZoneLibrary.
     */
    private JComboBox timeZoneCombo;
    /**
     * Its bundle text is replaced in getData by the CURRENT_TIMEZONE property with the stored zone
     * name substituted.
     */
    private JLabel timeZoneLabel;
    /**
     * Shows the stored system time zone read in getData, next to the jLabel4 caption.
     */
    private JLabel tzLabel;

    /*
     * Constructor
     */
    /**
     * Creates new form TimeNotSyncDialog
     */
    public TimeNotSyncDialog() {

        // The dialog is owned by the application frame from the framework singleton;
        // initComponents must run next because every later step uses the fields it creates.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        // Seeds the picker with today's date from the local clock, so it starts with one selected
        // date for setValues to read.
        phoenixDatePicker1.addDateSelected(PhoenixDate.getCurrentByCalendar(Calendar.getInstance()));

        // Both widgets are started here and stopped in shutdown; any widget started here needs a
        // matching stop there.
        phoenixTimePicker1.start();
        jCalendarLabel1.start();

        cancelButton.requestFocus();
        // Attaches the help topic key read from the properties to the date panel under the
        // HELP_FILE client property.
        datePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));

        centreDialogPosition();
        // Runs last because it fills the combo and labels that initComponents created.
        getData();
    }

    /*
     * Public Methods
     */
    
    @Override
    public void shutdown(){
        // Stops the two widgets started in the constructor.
        phoenixTimePicker1.stop();
        jCalendarLabel1.stop();
    }

    /*
     * Private Methods
     */
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Content pane rows, top to bottom: jPanel1 with the message and current values, the
        // new-date heading in row 1, datePanel with the pickers in row 2, and the OK and Cancel
        // buttons in row 3 at the top right.
        jPanel1 = new JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jCalendarLabel1 = new ObteTo.UITypes.JCalendarLabel();
        jLabel4 = new javax.swing.JLabel();
        tzLabel = new javax.swing.JLabel();
        datePanel = new javax.swing.JPanel();
        phoenixTimePicker1 = new ObteTo.UIPanels.PhoenixTimePicker();
        phoenixDatePicker1 = new ObteTo.UIPanels.PhoenixDatePicker();
        timeZoneCombo = new javax.swing.JComboBox();
        autoAdjustDST = new javax.swing.JCheckBox();
        timeZoneLabel = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window disposes it without calling setValues, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // All visible texts come from this resource bundle; a missing key makes getString throw
        // MissingResourceException.
        java.util.ResourceBundle bundle =
                java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(bundle.getString("DATE_TIME_INCORRECT"));
        setResizable(false);
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(300, 100));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(bundle.getString("TIME_OUT_OF_SYNC_TEXT"));
        jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints1 =
                new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints1);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD, at size 11.
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel2.setText(bundle.getString("CURRENT_TIME_AND_DATE_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints2 =
                new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(jLabel2, gridBagConstraints2);

        // The live clock spans columns 1 and 2 to the right of the heading; row 1 below holds the
        // zone caption and tzLabel.
        java.awt.GridBagConstraints gridBagConstraints3 =
                new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(jCalendarLabel1, gridBagConstraints3);

        jLabel4.setText(bundle.getString("CURRENT_TIMEZONE"));
        java.awt.GridBagConstraints gridBagConstraints4 =
                new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(jLabel4, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5 =
                new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(tzLabel, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6 =
                new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        // jPanel2 sits in jPanel1 below the message label.
        jPanel1.add(jPanel2, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 =
                new java.awt.GridBagConstraints();
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints7);

        datePanel.setBorder(BorderFactory.createTitledBorder(""));
        datePanel.setOpaque(false);
        datePanel.setPreferredSize(new java.awt.Dimension(550, 400));
        datePanel.setLayout(new java.awt.GridBagLayout());

        phoenixTimePicker1.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints8 =
                new java.awt.GridBagConstraints();
        // The time picker sits in column 2, to the right of the date picker, which spans columns 0
        // and 1.
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.weighty = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        datePanel.add(phoenixTimePicker1, gridBagConstraints8);

        phoenixDatePicker1.setOpaque(false);
        // Only one date can be chosen, which matches setValues reading index 0.
        phoenixDatePicker1.setSingleSelectionOnly(true);
        java.awt.GridBagConstraints gridBagConstraints9 =
                new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        datePanel.add(phoenixDatePicker1, gridBagConstraints9);

        java.awt.GridBagConstraints gridBagConstraints10 =
                new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        // The combo sits in row 1, spanning columns 1 and 2 beside timeZoneLabel in column 0.
        datePanel.add(timeZoneCombo, gridBagConstraints10);

        autoAdjustDST.setText(bundle.getString("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS"));
        autoAdjustDST.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        autoAdjustDST.setMargin(new java.awt.Insets(0, 0, 0, 0));
        autoAdjustDST.setOpaque(false);
        autoAdjustDST.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        autoAdjustDST.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        java.awt.GridBagConstraints gridBagConstraints11 =
                new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.gridwidth = 3;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        // The checkbox spans all three columns on row 2.
        datePanel.add(autoAdjustDST, gridBagConstraints11);

        timeZoneLabel.setText(bundle.getString("CURRENT_TIMEZONE"));
        java.awt.GridBagConstraints gridBagConstraints12 =
                new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        datePanel.add(timeZoneLabel, gridBagConstraints12);

        java.awt.GridBagConstraints gridBagConstraints13 =
                new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(datePanel, gridBagConstraints13);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel3.setText(bundle.getString("NEW_DATE_AND_TIME_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints14 =
                new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.insets = new java.awt.Insets(5, 10, 5, 10);
        getContentPane().add(jLabel3, gridBagConstraints14);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new java.awt.GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        // Each button delegates to a private handler defined below.
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints15 =
                new java.awt.GridBagConstraints();
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel4.add(okButton, gridBagConstraints15);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints16 =
                new java.awt.GridBagConstraints();
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel4.add(cancelButton, gridBagConstraints16);

        java.awt.GridBagConstraints gridBagConstraints17 =
                new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 3;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHEAST;
        getContentPane().add(jPanel4, gridBagConstraints17);

        // Sizes the dialog from the preferred sizes, including the 300x100 and 550x400 panels.
        pack();
    }// </editor-fold>                        

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Closes without sending anything to the system.
        dispose();
    }                                            

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The values are sent before the dialog closes, even when nothing was changed.
        setValues();
        dispose();
    }                                        

    /**
     * Sends the new settings in two steps: a command bundle for the system, then a data bundle
     * that stores the zone and flag under the names getData reads back.
     */
    private void setValues() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();


        // One empty context list is shared by all five entries.
        ArrayList<NameVal> context = new ArrayList<NameVal>();
        PhoenixTime pTime = phoenixTimePicker1.getTime();
        int hour = pTime.getHour();
        String am_pm = "AM";
        // Turns the picker hour into 12-hour form: 15 becomes 3 with PM, 12 stays 12 with PM, and
        // values below 12 keep their number with AM, so 0 is written 00AM.
        if (hour >= 12) {
            am_pm = "PM";
        }
        if (hour == 12) {
            hour = 12;
        } else if (hour > 12) {
            hour = hour - 12;
        }
        // Example: 15:07:09 gives 03:07:09PM, with no space before the suffix.
        String timeStr = String.format("%02d:%02d:%02d%s", hour, pTime.getMinute(), pTime.getSecond(), am_pm);

        // Reads the first selected date; the picker allows only one, and the constructor
        // preselects today.
        PhoenixDate pDate = phoenixDatePicker1.getSelectedDates().get(0);
        // Each part is two digits wide and the year is written as its offset from 2000, so day 5,
        // month 3 and a year 24 past 2000 give DAY05_MONTH03_YEAR24.
        String dateStr = String.format("DAY%02d_MONTH%02d_YEAR%02d",
                pDate.getDay(), pDate.getMonth(), pDate.getYear() - 2000);

        // Full value example: DAY05_MONTH03_YEAR24_TIME03:07:09PM.
        String dateTimeStr = dateStr + "_TIME" + timeStr;

        GuiDataBunch gdb = new GuiDataBunch();
        // The three commands go into one bundle in this order: auto-adjust flag as 1 or 0, zone
        // index, then date and time.
        gdb.addGuiDataEntry(new GuiDataEntry(
                systemID, 
                "setAutoAdjustCommand", 
                autoAdjustDST.isSelected() ? "1" : "0", 
                context));
        // The cast holds because getData fills the combo only with TimeZoneLibrary items.
        gdb.addGuiDataEntry(new GuiDataEntry(
                systemID, 
                "SystemTimeSetTimeZoneCommand", 
                ((TimeZoneLibrary)timeZoneCombo.getSelectedItem()).getIndex(), 
                context));
        gdb.addGuiDataEntry(new GuiDataEntry(
                systemID, 
                "SystemTimeSetDateAndTimeCommand", 
                dateTimeStr, 
                context));
        // Sends the command bundle to the system identified by systemID.
        framework.executeSystemCommand(systemID, gdb);

        // Separately stores the chosen zone index and flag as data, using the names getData reads.
        GuiDataBunch gdb2 = new GuiDataBunch();
        
        gdb2.addGuiDataEntry(new GuiDataEntry(
                systemID, 
                "SystemTimeTimeZone", 
                ((TimeZoneLibrary)timeZoneCombo.getSelectedItem()).getIndex(), 
                context));
        gdb2.addGuiDataEntry(new GuiDataEntry(
                systemID, 
                "SystemTimeAutoAdjust", 
                autoAdjustDST.isSelected() ? "1" : "0", 
                context));
        
        framework.setData(gdb2);
    }

    /**
     * Loads the current system values into the dialog: the clock and zone labels, the zone list
     * and the auto-adjust checkbox.
     */
    private void getData() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        GuiDataBunch gdb = new GuiDataBunch();
        // Request entry with a null value; retrieveData returns a bundle whose matching entry
        // carries the stored value.
        GuiDataEntry gde = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, null);
        gdb.addGuiDataEntry(gde);
        // The system's current date and time come from DateTimeHelper and feed the live clock
        // label.
        Calendar current = DateTimeHelper.getDateTime(systemID);
        gdb = framework.retrieveData(gdb);
        jCalendarLabel1.update(current);

        // The stored zone string is taken from the reply entry matching the request and resolved
        // to a TimeZoneLibrary value for tzLabel.
        String tz = gdb.findMatchingGuiDataEntry(gde).getAttributeValue();
        TimeZoneLibrary timeZone = TimeZoneLibrary.GetTimeZone(tz);

        tzLabel.setText(timeZone.toString());

        TimeZoneLibrary[] timeZones = TimeZoneLibrary.getTimeZones();
        // Lists every known zone in the order getTimeZones returns them.
        for (int i = 0; i < timeZones.length; i++) {
            timeZoneCombo.addItem(timeZones[i]);
        }
        // The preselected zone follows the local default time zone, not the stored system zone
        // shown in tzLabel.
        timeZoneCombo.setSelectedItem(TimeZoneLibrary.GetTimeZone(TimeZone.getDefault()));
        String phoenixDateText = properties.getValueFromKey("CURRENT_TIMEZONE");
        // The property text is split on percent signs, any piece equal to timeZone is replaced by
        // the stored zone name, and the pieces are joined without the percent signs; for example,
        // Zone: %timeZone% becomes Zone: followed by the name.
        String[] split = phoenixDateText.split("%");

        String name = "";
        for (int i = 0; i < split.length; i++) {
            if(split[i].compareTo("timeZone") == 0){
                split[i] = TimeZoneLibrary.GetTimeZone(tz).getName();
            }
            name += split[i];
        }
        timeZoneLabel.setText(name);

        // A fresh bundle requests the auto-adjust flag; this time the entry gets an empty context
        // list instead of null.
        gdb = new GuiDataBunch();
        gde = new GuiDataEntry(systemID, "SystemTimeAutoAdjust", null, new ArrayList());
        gdb.addGuiDataEntry(gde);
        gdb = framework.retrieveData(gdb);
        gde = gdb.findMatchingGuiDataEntry(gde);
        // Only the exact value 1 ticks the checkbox; any other value leaves it clear.
        autoAdjustDST.setSelected(gde.getAttributeValue().compareTo("1") == 0);
    }

}
