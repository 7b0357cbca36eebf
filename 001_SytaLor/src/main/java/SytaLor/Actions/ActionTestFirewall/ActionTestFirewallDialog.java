/*
 * Runs a firewall and connectivity test dialog. On load it reads the system's UPnP status and its
 * list of port-test services, then builds one row per service, with a checkbox, a status icon and
 * a troubleshooting link, split over two columns. Pressing the test button starts a background
 * thread that sends a server ping command and, only if that check passes, a port test command for
 * each selected service, one after another. Results arrive as events at the inner handler, which
 * updates the PortTestEntry held in currentTest and writes lines to the status panel. The worker
 * waits on this object's monitor until the handler sees a Timeout response; then it re-enables the
 * controls, writes a summary, and leaves each failed row's link able to open a matching
 * troubleshooting dialog.
 */
package SytaLor.Actions.ActionTestFirewall;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataAsynchCommandResponse;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.DNSResolutionFailurePanel;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.GeneralTroubleShootingDialog;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.IPAddressWarningPanel;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.IPPhoneConfigPortFailureNoUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.IPPhoneConfigPortFailureUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.InternetConnectivityFailurePanel;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.RTPFailureNoUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.RTPFailureUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.TestStillRunningError;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.VoIPSignalingFailureNoUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.VoIPSignalingFailureUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.WebInterfacePortFailureNoUPnP;
import SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting.WebInterfacePortFailureUPnP;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Dialog which checks the Internet connectivity and then tests, one at a time,
 * whether the ports of the selected services get through the firewall. Failed
 * tests offer a link to a troubleshooting dialog.
 */
public class ActionTestFirewallDialog extends BaseDialog implements PhoenixLoadableDataPanel
{

    /** UI component which represents all the services */
    private ArrayList<JCheckBox> serviceList;
    /**
     * A list of all the currently failing services. the Entry class contains
     * information on each failure
     */
    private ArrayList<PortTestEntry> failList;
    /**
     * This maps a JCheckBox and Entry class. as the Entry class contains extra
     * information.
     */
    private HashMap<JCheckBox, PortTestEntry> map;
    /** An object which represents the Internet connectivity test */
    private PortTestEntry internetCheck;
    /** a action handler. which will update the UI based upon the data received */
    private actionHandler handler;
    /**
     * The current test which is being performed. only one test is performed at
     * a time
     */
    private PortTestEntry currentTest;
    /** The back ground test thread */
    private Thread thread;
    /** A request object */
    private GuiDataEntry gde;
    /** Cached value */
    private JLabel inet;
    /** Cached value */
    private ImageIcon inetImage;
    /** true if UPnP is enabled on the system */
    private boolean isUPnPEnabled;
    /** true if a test is currently running */
    private boolean testRunning;
    /** true once the command of the current test has completed */
    private boolean completed;


    /**
     * Starts true so that the toggleDetails call in the constructor flips it to false, which hides
     * the status panel and labels the button "Details >>" when the dialog first appears.
     */
    boolean detailsEnabled = true;
    /**
     * Next free grid row in the status panel. It is incremented only inside the runnable posted by
     * addComponentToStatus, and reset to 0 when a new test starts.
     */
    int statusCount = 0;

    /** Creates a new instance of ActionTestFirewallDialog */
    public ActionTestFirewallDialog()
    {
        // The parent frame comes from the application's framework object, so the dialog is owned
        // by and centred over the main window.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        isUPnPEnabled = false;
        testRunning = false;
        initComponents();
        // Attaches the help page key to the main panel as a client property. The value is looked
        // up from the localized properties.
        this.mainPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_MenuItem_TestFirewall"));
        jScrollPane1.getViewport().setOpaque(false);
        // Drops whatever action the root pane has registered under the name "ESCAPE", so a key
        // bound to that name does nothing here; closing is left to the close button, which is
        // disabled while a test runs.
        this.getRootPane().getActionMap().remove("ESCAPE");
        centreDialogPosition();
        closeButton.requestFocus();

        // The collections must exist before loadPanelData runs getServices, which fills
        // serviceList and map.
        map = new HashMap<JCheckBox, PortTestEntry>();
        serviceList = new ArrayList<JCheckBox>();
        failList = new ArrayList<PortTestEntry>();

        currentTest = null;
        thread = null;
        gde = null;
        // The handler receives the asynchronous command responses; it ignores them until
        // setCurrentTest has given it an entry to update.
        handler = new actionHandler();

        // Icon shown beside the Internet check label in the first service row; built once and
        // reused by getServices.
        inetImage = new ImageIcon(this.getClass().getResource(("/ImageResources/icons/default_checked_box_greyed.PNG")));
        // Flips detailsEnabled from its initial true to false on the event thread, so the dialog
        // opens with the status area hidden.
        toggleDetails();

        // The Internet check has no port or transport, and its name is already the localized text;
        // PortTestEntry.actionPerformed recognises this entry by comparing its name with that same
        // text.
        internetCheck = new PortTestEntry(properties.getValueFromKey("PortTest_Check_Internet"), "", "", new JLabel(), new JHyperlink());

        // Loading is handed to the panel controller. This class's part of it is loadPanelData,
        // which reads the UPnP flag and builds the service rows.
        new PhoenixLoadablePanelController(this).loadPanel();
    }

    /**
     * Parses the UPnP status attribute. It takes the text after the first colon, drops that part's
     * first character and reads the rest as an integer, counting any value above 0 as enabled. For
     * example "x: 2" gives " 2", then "2", then 2, so UPnP is on. Any exception, such as no colon,
     * a missing entry or a non-numeric value, leaves UPnP off.
     */
    private void checkUPnP()
    {
        try
        {
            String status;
            String value;
            GuiDataBunch data = new GuiDataBunch();
            // This local shadows the gde field. Only the field is seen by shutdown, so this
            // request is never interrupted from there.
            GuiDataEntry gde = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "upnpStatusSystemStatus", null, null);
            data.addGuiDataEntry(gde);
            data = EvnoVel_2.getFwImplObj().retrieveData(data);
            gde = data.findMatchingGuiDataEntry(gde);

            status = gde.getAttributeValue();
            // Only the piece between the first and second colons is used; "x: 1:5" yields " 1".
            value = status.split(":")[1];
            value = value.substring(1, value.length());
            this.isUPnPEnabled = Integer.parseInt(value) > 0;
        }
        catch (Exception e)
        {
            this.isUPnPEnabled = false;
        }
    }

    /**
     * The flag flip and the Swing updates both run later on the event thread. The synchronized
     * modifier only covers posting the runnable, not the toggle itself.
     */
    private synchronized void toggleDetails()
    {
        Runnable run = new Runnable()
        {
            public void run()
            {
                detailsEnabled = !detailsEnabled;
                if (detailsEnabled)
                {
                    // While details are shown the button points back with "<<", and while they are
                    // hidden it points forward with ">>".
                    detailsButton.setText("<< " + properties.getValueFromKey("UpdateFW_Details"));
                }
                else
                {
                    detailsButton.setText(properties.getValueFromKey("UpdateFW_Details") + " >>");
                }
                statusPanel.setVisible(detailsEnabled);
            }
        };

        SwingUtilities.invokeLater(run);
    }

    private boolean isTestRunning()
    {
        return testRunning;
    }

    /**
     * Reads every service name entry, then fetches each service's port and transport in a second
     * request that reuses the name entry's context collection to address the same service.
     * Services with an empty name are skipped. Every kept service becomes a checkbox that is
     * selected by default and labelled with its localized name, and map links the box to its
     * PortTestEntry. The grid is then laid out on the event thread.
     */
    private void getServices()
    {
        Integer system = EvnoVel_2.getFwImplObj().getSystemID();
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(system, "portTestEntryServiceName", null, null));
        bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);
        Iterator<GuiDataEntry> serviceListIt = java.util.Arrays.asList(bunch.getEntries()).iterator();
        GuiDataEntry bean;
        String name;
        String port;
        String transport;

        while (serviceListIt.hasNext())
        {
            bean = serviceListIt.next();
            GuiDataBunch nestedBunch = new GuiDataBunch();
            GuiDataEntry portEntry = new GuiDataEntry(system, "portTestEntryServicePort", null,
                bean.getContextCollection());
            GuiDataEntry transportEntry = new GuiDataEntry(system, "portTestEntryServiceTransport",
                null, bean.getContextCollection());
            nestedBunch.addGuiDataEntry(portEntry);
            nestedBunch.addGuiDataEntry(transportEntry);
            nestedBunch = EvnoVel_2.getFwImplObj().retrieveData(nestedBunch);

            name = bean.getAttributeValue();
            port = nestedBunch.findMatchingGuiDataEntry(portEntry).getAttributeValue();
            transport = nestedBunch.findMatchingGuiDataEntry(transportEntry).getAttributeValue();
            // An empty name is the only filter. Port and transport are stored as returned, even
            // when empty.
            if (name.length() > 0)
            {
                PortTestEntry entry = new PortTestEntry(name, port, transport, new JLabel(),
                    new JHyperlink());
                JCheckBox box = new JCheckBox(entry.toString2());
                box.setOpaque(false);
                box.setSelected(true);

                // The boxes cannot take focus, so the keyboard cannot toggle them; only the mouse
                // can.
                box.setFocusPainted(false);
                box.setFocusable(false);

                this.serviceList.add(box);
                this.map.put(box, entry);
            }
        }

        // Row 0 of each column holds the header labels, so rows start at 1. The Internet check
        // always takes row 1 of s1, and services follow with counter continuing from 2. max is the
        // number of rows used, the services plus the Internet row, and aux is the last row kept in
        // s1.
        Runnable run = new Runnable()
        {

            public void run()
            {
                int counter = 1;
                int max = serviceList.size() + 1;
                JPanel panel = ActionTestFirewallDialog.this.s1;
                // Example with 5 services: max = 6 and aux = (6 + 1) / 2 = 3. The Internet row is
                // row 1 and services take rows 2 and 3 in s1; the remaining three go to s2 as rows
                // 4, 5 and 6.
                int aux = (max + 1) / 2;

                // The Internet row shows a fixed label and icon rather than a checkbox, so it can
                // never be deselected and is always tested first.
                inet = new JLabel(internetCheck.getName(),
                    inetImage, SwingConstants.LEFT);
                inet.setOpaque(false);
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.weightx = 0;
                constraints.weighty = 0;
                constraints.gridx = 0;
                constraints.gridy = counter;
                constraints.insets = new Insets(4, 14, 4, 14);
                // Column 0 holds the label or checkbox, column 1 the status icon and column 2 the
                // troubleshooting link. The link column has the largest weightx, so it takes most
                // of the spare width.
                panel.add(inet, constraints);

                constraints = new GridBagConstraints();
                constraints.anchor = GridBagConstraints.NORTH;
                constraints.weightx = 1;
                constraints.weighty = 0;
                constraints.gridx = 1;
                constraints.gridy = counter;
                constraints.insets = new Insets(1, 10, 1, 10);
                panel.add(internetCheck.getIcon(), constraints);
                constraints = new GridBagConstraints();
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.weightx = 100;
                constraints.weighty = 0;
                constraints.gridx = 2;
                constraints.gridy = counter;
                constraints.insets = new Insets(1, 10, 1, 10);
                panel.add(internetCheck.getLink(), constraints);

                counter++;

                // The services are split over the two columns s1 and s2
                for (JCheckBox box : serviceList)
                {
                    // Rows after aux go to s2. Their gridy keeps counting from s1's rows instead
                    // of restarting, but GridBagLayout gives rows with no component no height, so
                    // the s2 rows still sit directly under its header.
                    if (counter > (max + 1) / 2)
                    {
                        panel = s2;
                    }
                    else
                    {
                        panel = s1;
                    }

                    // The last row of each column takes the remaining space
                    int weighty;
                    // A weighty of 1 on the last row of each column (aux for s1, max for s2) gives
                    // that row the spare height, so all rows stay packed at the top. With a single
                    // service, max = 2 and aux = 1, so the only service goes to s2 as its last
                    // row.
                    if (counter != aux && counter != max)
                    {
                        weighty = 0;
                    }
                    else
                    {
                        weighty = 1;
                    }

                    constraints = new GridBagConstraints();
                    constraints.anchor = GridBagConstraints.NORTHWEST;
                    constraints.weightx = 0;
                    constraints.weighty = weighty;
                    constraints.gridx = 0;
                    constraints.gridy = counter;
                    constraints.insets = new Insets(1, 10, 1, 10);
                    panel.add(box, constraints);

                    // Every box added by getServices has a map entry, so this check only guards
                    // against a box with none.
                    PortTestEntry entry = map.get(box);
                    if (entry != null)
                    {
                        constraints = new GridBagConstraints();
                        constraints.anchor = GridBagConstraints.NORTH;
                        constraints.weightx = 1;
                        constraints.weighty = weighty;
                        constraints.gridx = 1;
                        constraints.gridy = counter;
                        constraints.insets = new Insets(1, 10, 1, 10);
                        panel.add(entry.getIcon(), constraints);

                        constraints = new GridBagConstraints();
                        constraints.anchor = GridBagConstraints.NORTHWEST;
                        constraints.weightx = 100;
                        constraints.weighty = weighty;
                        constraints.gridx = 2;
                        constraints.gridy = counter;
                        constraints.insets = new Insets(1, 10, 1, 10);
                        panel.add(entry.getLink(), constraints);
                    }

                    counter++;
                }
            }
        };
        // The service list is built on the loading thread, and only the component additions are
        // moved to the event thread.
        SwingUtilities.invokeLater(run);

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code
    // ">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        mainPanel = new javax.swing.JPanel();
        dataPanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        servicePanel = new javax.swing.JPanel();
        s1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        s2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        statusPanel = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        status = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        testButton = new javax.swing.JButton();
        detailsButton = new javax.swing.JButton();
        buttonPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();

        // Closing the window disposes the dialog. It does not call shutdown itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("MenuItem_TestPorts"));
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("FIREWALL_SETTINGS")));
        mainPanel.setOpaque(false);
        // Fixed preferred size of the framed main area, used by pack below.
        mainPanel.setPreferredSize(new java.awt.Dimension(850, 450));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        jScrollPane1.setOpaque(false);

        servicePanel.setOpaque(false);
        // A one-row GridLayout gives s1 and s2 equal widths side by side, forming the two service
        // columns.
        servicePanel.setLayout(new java.awt.GridLayout(1, 0));

        s1.setOpaque(false);
        s1.setLayout(new java.awt.GridBagLayout());

        // Each column gets bold headers two points larger than the default font, one for the
        // service and one for the status.
        jLabel1.setFont(jLabel1.getFont().deriveFont(jLabel1.getFont().getStyle() | java.awt.Font.BOLD, jLabel1.getFont().getSize() + 2));
        jLabel1.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("PortTest_Service"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        s1.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(jLabel2.getFont().deriveFont(jLabel2.getFont().getStyle() | java.awt.Font.BOLD, jLabel2.getFont().getSize() + 2));
        jLabel2.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("PortTest_Status"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        s1.add(jLabel2, gridBagConstraints);

        servicePanel.add(s1);

        s2.setOpaque(false);
        s2.setLayout(new java.awt.GridBagLayout());

        jLabel3.setFont(jLabel3.getFont().deriveFont(jLabel3.getFont().getStyle() | java.awt.Font.BOLD, jLabel3.getFont().getSize() + 2));
        jLabel3.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("PortTest_Service"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        s2.add(jLabel3, gridBagConstraints);

        jLabel4.setFont(jLabel4.getFont().deriveFont(jLabel4.getFont().getStyle() | java.awt.Font.BOLD, jLabel4.getFont().getSize() + 2));
        jLabel4.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("PortTest_Status"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        s2.add(jLabel4, gridBagConstraints);

        servicePanel.add(s2);

        jScrollPane1.setViewportView(servicePanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The service area has weighty 2 against the status area's 1, so it gets twice the extra
        // height.
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(jScrollPane1, gridBagConstraints);

        statusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("PortTest_Status")));
        statusPanel.setName("NO_HELP"); // NOI18N
        statusPanel.setOpaque(false);
        statusPanel.setLayout(new java.awt.GridBagLayout());

        jScrollPane2.setPreferredSize(new java.awt.Dimension(500, 100));

        // A white background for the status lines. The panel sits inside the scroll pane in the
        // collapsible details area.
        status.setBackground(new java.awt.Color(255, 255, 255));
        status.setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Empty filler at column 0, row 40, with weight in both directions. It takes the spare
        // space, so status lines added from row 0 stay at the top left.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 40;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        status.add(jPanel1, gridBagConstraints);

        jScrollPane2.setViewportView(status);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        statusPanel.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(statusPanel, gridBagConstraints);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());

        testButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_TestPorts"));
        testButton.setOpaque(false);
        // The generated listeners only forward to the private handler methods below.
        testButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                testButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(testButton, gridBagConstraints);

        detailsButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_Details"));
        detailsButton.setOpaque(false);
        detailsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                detailsButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel2.add(detailsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 5);
        dataPanel.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        mainPanel.add(dataPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(mainPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        closeButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(closeButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // Sizes the dialog from the preferred sizes above. Rows that getServices adds later are
        // laid out inside the scroll pane without resizing the dialog.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Close button dispose the dialog.
     * 
     * @param evt
     *            GEN-FIRST:event_closeButtonActionPerformed
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_closeButtonActionPerformed
    {// GEN-HEADEREND:event_closeButtonActionPerformed

        /**
         * IMPLEMENTATION NOTE: This
         * implementation does not need to track
         * previous configuration changes.
         * So it does not apply changes, ever.
         * It has no variable to detect if
         * there has been modifications to apply
         * when the cancel button is pressed.
         * So, it simply close the dialog.
         */
        dispose();
    }// GEN-LAST:event_closeButtonActionPerformed

    /**
     * The status panel is cleared and statusCount reset on the event thread before the worker is
     * started, so the new run's lines begin at row 0. Everything else runs on the new thread, and
     * each step blocks in waitForCompletion until its command's Timeout response comes in.
     */
    private void testButtonActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_testButtonActionPerformed
    {// GEN-HEADEREND:event_testButtonActionPerformed
        status.removeAll();
        statusCount = 0;
        Runnable run = new Runnable()
        {
            public void run()
            {
                // While this flag is true, clicking a row's link shows TestStillRunningError
                // instead of a troubleshooting dialog.
                testRunning = true;

                closeButton.setEnabled(false);
                testButton.setEnabled(false);

                // Clears every row's icon and link and disables the checkboxes, so the selection
                // cannot change during the run.
                internetCheck.clearIcon();
                Iterator<JCheckBox> servicesIt = serviceList.iterator();
                while (servicesIt.hasNext())
                {
                    JCheckBox service = servicesIt.next();
                    service.setEnabled(false);
                    map.get(service).clearIcon();
                }

                Integer system = EvnoVel_2.getFwImplObj().getSystemID();
                // The current test must be set before its command is sent. This resets completed
                // to false and points the handler at the right entry; if it came later, an early
                // response could go to the previous entry or its completion signal could be lost.
                setCurrentTest(internetCheck);
                internetCheck.notifyStarted();

                addInfo(properties.getValueFromKey("PortTest_Check_Internet"));

                // The field keeps the running command so that shutdown can interrupt it on the
                // system.
                gde = new GuiDataEntry(system, "portTestServicePortTestServerPingCommand", "", null);
                EvnoVel_2.getFwImplObj().executeSystemAsynchCommand(system, gde);
                // Returns false only when the thread is interrupted, which shutdown does; the
                // thread then returns at once and skips the re-enabling and summary steps below.
                if (waitForCompletion())
                {
                    // Stops the ping command on the system before the service tests start.
                    EvnoVel_2.getFwImplObj().interruptSystemAsynchCommand(system, gde);

                    if (!internetCheck.isPassed())
                    {
                    }

                    // passed is true after SERVER_ACK, and also after a SERVER_BAD_IP warning, so
                    // a warning still lets the service tests run.
                    if (internetCheck.isPassed())
                    {
                        // A new failure list for each run, so failures from an earlier run are not
                        // reported again.
                        failList = new ArrayList<PortTestEntry>();

                        closeButton.setEnabled(false);
                        testButton.setEnabled(false);

                        servicesIt = serviceList.iterator();
                        while (servicesIt.hasNext())
                        {
                            JCheckBox service = servicesIt.next();
                            PortTestEntry entry = map.get(service);
                            // Unselected services are not tested, and their icons stay cleared
                            // from the step above.
                            if (service.isSelected())
                            {
                                system = EvnoVel_2.getFwImplObj().getSystemID();
                                setCurrentTest(entry);
                                entry.notifyStarted();

                                addInfo(entry + ":" +
                                    properties.getValueFromKey("PORT_TEST_Sending_Request"));

                                // The service name is the command's value. The response carries no
                                // link back to the entry, so the handler credits it to
                                // getCurrentTest.
                                gde = new GuiDataEntry(system,
                                    "portTestServicePortTestAsynchCommand", entry.getName(), null);
                                EvnoVel_2.getFwImplObj().executeSystemAsynchCommand(
                                    system, gde);
                                if (waitForCompletion())
                                {
                                    EvnoVel_2.getFwImplObj().interruptSystemAsynchCommand(
                                        system, gde);
                                }
                                else
                                {
                                    // An interrupt here ends the run part way through, like the
                                    // ping case.
                                    return;
                                }
                            }
                        }
                    }
                }
                else
                {
                    return;
                }

                // Reached after a completed run, whether or not the Internet check passed.
                servicesIt = serviceList.iterator();
                while (servicesIt.hasNext())
                {
                    JCheckBox service = servicesIt.next();
                    service.setEnabled(true);
                }

                // With gde back to null, a later shutdown has no command to interrupt.
                gde = null;
                thread = null;

                closeButton.setEnabled(true);
                testButton.setEnabled(true);

                // Success needs both a passed Internet check and no failed services. For example,
                // if the check passed but the HTTP and SIP services failed, the panel shows the
                // failure text and then one red line for each, as "name [port:transport]". If the
                // check did not pass, only the no-Internet line is added.
                if (failList.size() == 0 && internetCheck.isPassed())
                {
                    addInfo(properties.getValueFromKey("PORT_TEST_SUCCESS"));
                }
                else
                {
                    addInfo(properties.getValueFromKey("PORT_TEST_FAILURE"));
                    if (internetCheck.isPassed())
                    {
                        for (PortTestEntry entry : failList)
                        {
                            addFailure(entry.toString());
                        }
                    }
                    else
                    {
                        addFailure(properties.getValueFromKey("NO_INTERNET"));
                    }
                }

                // Cleared last, so troubleshooting links stay blocked until the summary has been
                // posted.
                testRunning = false;
            }
        };

        // Kept in a field so that shutdown can interrupt it.
        thread = new Thread(run);
        thread.start();
    }// GEN-LAST:event_testButtonActionPerformed

    private void detailsButtonActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_detailsButtonActionPerformed
    {// GEN-HEADEREND:event_detailsButtonActionPerformed
        toggleDetails();
    }// GEN-LAST:event_detailsButtonActionPerformed

    /**
     * Waits on this object's monitor, which it shares with setCurrentTest and
     * notifyObserverComplete. The loop waits again after a wakeup that has not set completed.
     */
    private synchronized boolean waitForCompletion()
    {
        try
        {
            while (!completed)
            {
                wait();
            }
        }
        catch (InterruptedException ex)
        {
            // The shutdown() method has interrupted the test thread.
            return false;
        }
        return true;
    }

    /**
     * Sets the target entry and clears the completion flag under the same lock waitForCompletion
     * uses, so the two changes are seen together.
     */
    private synchronized void setCurrentTest(PortTestEntry entry)
    {
        currentTest = entry;
        completed = false;
    }

    private synchronized PortTestEntry getCurrentTest()
    {
        return currentTest;
    }

    /**
     * Called by the handler on a Timeout response. notifyAll wakes the worker blocked in
     * waitForCompletion.
     */
    private synchronized void notifyObserverComplete()
    {
        completed = true;
        notifyAll();
    }

    /**
     * Adds a red, bold status line with a cross icon. The same text format is used for per-service
     * failures and the final failure list.
     */
    private void addFailure(String label)
    {
        ImageIcon icon = new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png"));
        JLabel lab = new JLabel("<html><color = RED><B>" + label + "</B></color></html>", icon,
            SwingConstants.LEADING);
        addComponentToStatus(lab);
    }

    /**
     * Adds a coloured status line with the warning icon; used for the SERVER_BAD_IP result of the
     * Internet check.
     */
    private void addWarning(String label)
    {
        ImageIcon icon = new ImageIcon(getClass().getResource("/ImageResources/icons/error2.png"));
        JLabel lab = new JLabel("<html><color = \"007f7f\">" + label + "</color></html>", icon,
            SwingConstants.LEADING);
        addComponentToStatus(lab);
    }

    /**
     * Adds a coloured status line with the check icon for a passed test.
     */
    private void addSuccess(String label)
    {
        ImageIcon icon = new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png"));
        JLabel lab = new JLabel("<html><color = \"0000FF\">" + label + "</color></html>", icon,
            SwingConstants.LEADING);
        addComponentToStatus(lab);
    }

    /**
     * Adds a plain status line with no icon, used for progress messages and the summary.
     */
    private void addInfo(String info)
    {
        addComponentToStatus(new JLabel(info));
    }

    /**
     * Every status line goes through here. Posting to the event thread means statusCount is only
     * read and incremented there, and invokeLater runs runnables in the order they were posted, so
     * lines appear in the order they were added.
     */
    private void addComponentToStatus(final Component component)
    {
        Runnable r = new Runnable()
        {
            public void run()
            {
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.anchor = GridBagConstraints.NORTHWEST;
                constraints.weightx = 1;
                constraints.weighty = 0;
                constraints.gridx = 1;
                // All lines use column 1 and each takes the next row, so the status panel grows
                // downward one line at a time.
                constraints.gridy = statusCount++;
                constraints.insets = new Insets(1, 5, 1, 5);
                status.add(component, constraints);
                status.revalidate();
            }
        };

        SwingUtilities.invokeLater(r);
    }

    // **
    // Panel data loading methods
    // **
    
    /**********************************/
    /*          PUBLIC METHODS        */
    /**********************************/
    /*
     * (non-Javadoc)
     * 
     * @see
     * ObteTo.UIPanels.PhoenixLoadableDataPanel#clearTable()
     */
    public void clearTable()
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * ObteTo.UIPanels.PhoenixLoadableDataPanel#getDataPanel()
     */
    public JPanel getDataPanel()
    {
        // The data panel holds the service grid, the status area and the test and details buttons,
        // but not the close button.
        return this.dataPanel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * ObteTo.UIPanels.PhoenixLoadableDataPanel#getMainPanel()
     */
    public Container getMainPanel()
    {
        return this.mainPanel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * ObteTo.UIPanels.PhoenixLoadableDataPanel#loadPanelData()
     */
    public void loadPanelData()
    {
        // The UPnP flag is read now but used only later, when a troubleshooting link is clicked,
        // to choose between the UPnP and non-UPnP panels.
        checkUPnP();
        getServices();
    }

    public void cancelLoading(){}

    /**
     * Interrupting the thread makes waitForCompletion return false, so the worker returns without
     * re-enabling anything. If gde is set, a ping or port test command was sent and not yet
     * cleared, and it is also interrupted on the system.
     */
    public void shutdown()
    {
        handler.actionDone();
        if (thread != null)
        {
            thread.interrupt();
        }
        if (gde != null)
        {
            EvnoVel_2.getFwImplObj().interruptSystemAsynchCommand(
                EvnoVel_2.getFwImplObj().getSystemID(), gde);
        }

    }

    /**
     * Receives the asynchronous command events for both the ping and the port tests. It updates
     * the entry returned by getCurrentTest and posts status lines, but only a Timeout response
     * releases the waiting worker.
     */
    private class actionHandler extends BaseAction
    {
        public actionHandler()
        {
            super(null);
        }

        public void handleEvent(Event event)
        {
            // currentTest is null until the first test run calls setCurrentTest, so any event
            // before then is dropped.
            if (getCurrentTest() == null)
            {
                // The user has not yet performed his test. so we discard any
                // thing coming in.
                return;
            }
            switch (event.getMessageName())
            {
                // Only message 80001 with an asynchronous command response whose data is a
                // GuiDataBunch is processed. Every other event is ignored.
                case 80001:
                {
                    if (event.getEventData() instanceof EventDataAsynchCommandResponse)
                    {
                        EventDataAsynchCommandResponse data = (EventDataAsynchCommandResponse) event.getEventData();
                        if (data.getData() instanceof GuiDataBunch)
                        {
                            GuiDataBunch results = (GuiDataBunch) data.getData();

                            for (GuiDataEntry gde : results.getEntries())
                            {
                                // Port test results go to the string handler. Any exception it
                                // throws, for example from a null value, is discarded, so one bad
                                // entry does not stop the rest of the bunch being read.
                                if (gde.getAttributeName().equals(
                                    "portTestServicePortTestAsynchCommand"))
                                {
                                    try
                                    {
                                        handleEvent(gde.getAttributeValue());
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                }
                                else if (gde.getAttributeName().equals("portTestServicePortTestServerPingCommand"))
                                {
                                    // Ping results are matched by prefix. Timeout ends the wait;
                                    // SERVER_ACK passes; SERVER_BAD_IP passes with a warning. Any
                                    // other value fails the check, and the raw text becomes the
                                    // failure string that later chooses the DNS or general
                                    // connectivity dialog.
                                    if (gde.getAttributeValue().startsWith("Timeout"))
                                    {
                                        notifyObserverComplete();
                                    }
                                    else if (gde.getAttributeValue().startsWith("SERVER_ACK"))
                                    {
                                        internetCheck.notifySuccess();
                                        addSuccess(properties.getValueFromKey("PortTest_Check_Internet"));

                                    }
                                    else if (gde.getAttributeValue().startsWith("SERVER_BAD_IP"))
                                    {
                                        internetCheck.notifyWarning(gde.getAttributeValue());
                                        addWarning(properties.getValueFromKey("SERVER_BAD_IP"));
                                    }
                                    else
                                    {
                                        // A failed Internet check is not added to failList; the
                                        // summary finds it through internetCheck.isPassed instead.
                                        internetCheck.notifyFailure(gde.getAttributeValue());
                                        addFailure(properties.getValueFromKey("PortTest_Check_Internet"));
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        /**
         * Keeps only the text before the first carriage return, so "SERVER_PORT_RX\r\n" becomes
         * "SERVER_PORT_RX". Timeout releases the waiting worker. The four failure codes mark the
         * current entry failed, post a line using the code as a text key and add the entry to
         * failList. SERVER_PORT_RX marks it passed. Any other value changes nothing, and the entry
         * keeps its loading icon.
         */
        private void handleEvent(String response)
        {
            response = response.split("\r")[0];
            if (response.equals("Timeout"))
            {
                notifyObserverComplete();
            }
            else
            {
                PortTestEntry entry = getCurrentTest();
                if (response.equals("SERVER_NACK") || response.equals("SERVER_TIMEOUT") ||
                    response.equals("SERVER_NO_PORT_DATA") || response.equals("DNS_FAILURE"))
                {
                    // The response code is kept as the failure text; a value of DNS_FAILURE later
                    // selects the DNS troubleshooting panel for this row.
                    entry.notifyFailure(response);
                    addFailure(entry + ":" + properties.getValueFromKey(response));
                    failList.add(entry);
                }
                else if (response.equals("SERVER_PORT_RX"))
                {
                    entry.notifySuccess();
                    addSuccess(entry + ":" + properties.getValueFromKey(response));
                }
            }
        }

        public void actionPerformed(ActionEvent evt)
        {

        }
    }

    /**
     * Holds one test row: a name that doubles as a text key, port, transport, the status icon
     * label and the troubleshooting link, along with the result of the last run. The entry listens
     * to its own link and opens the troubleshooting dialog for its result.
     */
    public class PortTestEntry implements ActionListener
    {
        private String name;
        private String port;
        private String transport;
        private JLabel icon;
        private JHyperlink link;
        private String failure;
        private boolean passed;
        private boolean warning;
        private String warningText;

        public PortTestEntry(String name, String port, String transport, JLabel icon, JHyperlink link)
        {
            this.name = name;
            this.port = port;
            this.transport = transport;
            this.icon = icon;
            this.link = link;

            // The entry handles its own link's clicks, with the name as the action command.
            this.link.setActionCommand(name);
            this.link.addActionListener(this);
            failure = null;
            // The label passed in is used only for its icon, so any text and icon are cleared, and
            // the link starts empty and so invisible.
            icon.setText("");
            icon.setIcon(null);
            link.setText("");

            passed = false;
            warning = false;
        }

        public boolean isPassed()
        {
            return passed;
        }

        public boolean isWarning()
        {
            return warning;
        }

        public String getWarning()
        {
            return warningText;
        }

        public void notifyStarted()
        {
            // Shows the animated loading icon until a result arrives. The link text is not
            // touched.
            icon.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif")));
        }

        /**
         * Only the icon and passed change; the link stays empty from clearIcon, so a passed row
         * shows no link.
         */
        public void notifySuccess()
        {
            icon.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/checkIcon.png")));
            passed = true;
        }

        /**
         * A warning counts as passed, which lets the service tests go ahead, but it still shows a
         * link whose click opens the IP address warning panel.
         */
        public void notifyWarning(String message)
        {
            passed = true;
            warning = true;
            warningText = message;
            link.setText(properties.getValueFromKey("WARNING"));
            icon.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error2.png")));
        }

        /**
         * The message is kept for actionPerformed, which checks it for the DNS_FAILURE prefix.
         */
        public void notifyFailure(String message)
        {
            failure = message;
            link.setText(properties.getValueFromKey("PORT_TEST_TROUBLESHOOT"));
            icon.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/cross.png")));
            passed = false;
        }

        /**
         * Resets only what is displayed; passed, warning and failure keep their values from the
         * previous run until a new result sets them.
         */
        public void clearIcon()
        {
            icon.setIcon(null);
            link.setText("");
        }

        public JLabel getIcon()
        {
            return this.icon;
        }

        public String getName()
        {
            return this.name;
        }

        public String getPort()
        {
            return this.port;
        }

        public String getTransport()
        {
            return this.transport;
        }

        public JHyperlink getLink()
        {
            return this.link;
        }

        /**
         * Used in status lines and the final failure list. For example, a name key of HTTP with
         * port 80 and transport TCP gives the localized HTTP text followed by " [80:TCP]".
         */
        public String toString()
        {
            return properties.getValueFromKey(name) + " [" + port + ":" + transport + "]";
        }

        /**
         * Only the localized name, used as the checkbox label.
         */
        public String toString2()
        {
            return properties.getValueFromKey(name);
        }

        /**
         * While a test runs, clicking only shows TestStillRunningError. For the Internet row, a
         * DNS_FAILURE failure opens the DNS panel, a SERVER_BAD_IP warning opens the IP address
         * warning panel, and anything else opens the general connectivity panel. For a service
         * row, DNS failures come first; otherwise the name picks the HTTP, TFTP, SIP or
         * RTP-prefixed panel, in its UPnP or non-UPnP form according to isUPnPEnabled. A service
         * with any other name opens nothing.
         */
        public void actionPerformed(ActionEvent evt)
        {
            if (isTestRunning())
            {
                new TestStillRunningError().setVisible(true);
                return;
            }

            // The Internet entry is recognised by its name, the same localized text it was built
            // with in the constructor.
            if (name.equals(properties.getValueFromKey("PortTest_Check_Internet")))
            {
                if (failure != null && failure.startsWith("DNS_FAILURE"))
                {
                    new GeneralTroubleShootingDialog(new DNSResolutionFailurePanel()).setVisible(true);
                }
                else if (warning && warningText.startsWith("SERVER_BAD_IP"))
                {
                    new GeneralTroubleShootingDialog(new IPAddressWarningPanel()).setVisible(true);
                }
                else
                {
                    new GeneralTroubleShootingDialog(new InternetConnectivityFailurePanel()).setVisible(true);
                }
            }
            else
            {
                // HTTP, TFTP, SIP, RTP
                if (failure.startsWith("DNS_FAILURE"))
                {
                    new GeneralTroubleShootingDialog(new DNSResolutionFailurePanel()).setVisible(true);
                }
                else if (name.equals("HTTP"))
                {
                    new GeneralTroubleShootingDialog(isUPnPEnabled ? new WebInterfacePortFailureUPnP()
                        : new WebInterfacePortFailureNoUPnP()).setVisible(true);
                }
                else if (name.equals("TFTP"))
                {
                    new GeneralTroubleShootingDialog(isUPnPEnabled ? new IPPhoneConfigPortFailureUPnP()
                        : new IPPhoneConfigPortFailureNoUPnP())
                        .setVisible(true);
                }
                else if (name.equals("SIP"))
                {
                    new GeneralTroubleShootingDialog(isUPnPEnabled ? new VoIPSignalingFailureUPnP()
                        : new VoIPSignalingFailureNoUPnP())
                        .setVisible(true);
                }
                else if (name.startsWith("RTP"))
                {
                    // RTP names are matched by prefix, and the panel receives this entry's port
                    // and name so that it can refer to the specific stream.
                    new GeneralTroubleShootingDialog(isUPnPEnabled ? new RTPFailureUPnP(
                        port, name) : new RTPFailureNoUPnP(port, name)).setVisible(true);
                }
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton closeButton;
    /**
     * Returned by getDataPanel; it holds both columns, the status area and the test and details
     * buttons.
     */
    private javax.swing.JPanel dataPanel;
    private javax.swing.JButton detailsButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JPanel mainPanel;
    /**
     * Left column of the service grid, holding the headers, the Internet row and the first half of
     * the services.
     */
    private javax.swing.JPanel s1;
    /**
     * Right column, holding the services after row aux.
     */
    private javax.swing.JPanel s2;
    private javax.swing.JPanel servicePanel;
    /**
     * Target of addComponentToStatus; it is emptied at the start of every test run.
     */
    private javax.swing.JPanel status;
    /**
     * Shown or hidden by toggleDetails; it starts hidden.
     */
    private javax.swing.JPanel statusPanel;
    private javax.swing.JButton testButton;
    // End of variables declaration//GEN-END:variables

}
