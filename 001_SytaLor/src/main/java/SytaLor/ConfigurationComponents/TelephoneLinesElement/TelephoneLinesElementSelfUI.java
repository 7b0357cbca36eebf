/*
 * Builds a configuration screen for telephone lines out of twelve sub-panels handed to the base
 * class: a line list, a line activation panel, a services panel and nine call handling panels. The
 * constructor lays the first three out in a grid. It nests the nine call handling panels in two
 * levels of tabs: one outer tab per number (the main number and two distinctive rings), each
 * holding three inner tabs for two modes and holiday mode. The mode names, and whether holiday
 * mode is on, are read once at construction from the element's services, using the resource id in
 * the global context. While the screen is open, checkboxes on the activation panel enable or
 * disable the outer tabs of the two distinctive rings.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import SytaLor.ConfigurationComponents.CommonPanels.HolidayModeCallHandlingPanel;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;

import Utils.GUIUtils.HelpBorder;
import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The self-UI panel for the Telephone Line element. 
 * 
 */
public class TelephoneLinesElementSelfUI extends BaseSelfUI {
    /**
     * Outer tab pane with one tab per number, in the order they are added below, so tabs 1 and 2
     * are the two distinctive ring numbers that DisableTabChangeListener addresses by index.
     */
    private JTabbedPane distTabs = new JTabbedPane(SwingConstants.TOP);

    /** The constructor.
     * 
     * @param be
     *            The corresponding element.
     */
    public TelephoneLinesElementSelfUI(BaseElement_2 be) {
        // The order of this array matters because later code reaches panels by index. Indices 0 to
        // 2 are the list, activation and services panels. After them come three panels per number,
        // in the order mode 1, mode 2, holiday. The call handling panels built with fourth
        // argument "1" sit under the main number, and those with "2" and "3" under the distinctive
        // rings.
        super(be, new BaseUIPanel[] { new PhoneLineListPanel(),
                new ActivatePhoneLinePanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection()),
                new TelephoneServicesPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection()),
                new LineCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "1", "1"),
                new LineCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "1", "2"),
                new HolidayModeCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId")
                        .getValue()), be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "1"),
                new LineCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "2", "1"),
                new LineCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "2", "2"),
                new HolidayModeCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId")
                        .getValue()), be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "2"),
                new LineCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "3", "1"),
                new LineCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId").getValue()),
                        be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "3", "2"),
                new HolidayModeCallHandlingPanel(Integer.valueOf(be.getGlobalContextCollectionEntry("resId")
                        .getValue()), be.getGenericElementServicesIf(), be.getGlobalContextCollection(), "PSTN", "3") });

        // The line list fills column 0 down to the last row and stretches vertically, while the
        // right column stacks activation (row 0), services (row 1) and call handling (row 2).
        GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weighty = 1;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        add(panels[0], gbc);

        gbc = LayoutUtils.getDefaultConstraints(1, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        add(panels[1], gbc);

        gbc = LayoutUtils.getDefaultConstraints(1, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(panels[2], gbc);

        // Call handling
        ActivatePhoneLinePanel activatePLPanel = (ActivatePhoneLinePanel) panels[1];

        // These texts label the three outer tabs; the same String objects are compared by
        // reference further down to tell which row is being added.
        String mainNum = properties.getValueFromKey("PSTN_MainNumber");
        String distNum1 = properties.getValueFromKey("PSTN_DistinctiveRing1");
        String distNum2 = properties.getValueFromKey("PSTN_DistinctiveRing2");
        // the following 3 lines retrieve the mode names
        String modeOneName = getModeName("1");
        String modeTwoName = getModeName("2");
        String modeThreeName = getModeName("3");
        // Read only once here; this class does not refresh the holiday tab state later.
        boolean holidayEnabled = getHolidayModeEnabled();
        JPanel callHandlingPanel = new JPanel(new GridBagLayout());

        // 0 = Dist ring number, 1 = Mode 1 CH panel, 2 = Mode2 CH panel, 3 = holiday mode CH panel
        Object[][] labels = { { mainNum, panels[3], panels[4], panels[5] },
                { distNum1, panels[6], panels[7], panels[8] }, { distNum2, panels[9], panels[10], panels[11] } };

        for (Object[] feature : labels) {
            JPanel tabContainerPanel = new JPanel(new GridBagLayout());
            JTabbedPane jtp = new JTabbedPane(SwingConstants.TOP);
            jtp.addTab(modeOneName, (BaseUIPanel) feature[1]);
            jtp.addTab(modeTwoName, (BaseUIPanel) feature[2]);
            jtp.addTab(modeThreeName, (BaseUIPanel) feature[3]);

            // Index 2 is the third inner tab, the holiday mode panel; it stays visible but cannot
            // be selected when the query found no value or found "0".
            if (holidayEnabled == false) {
                jtp.setEnabledAt(2, false);
            }

            gbc = LayoutUtils.getDefaultConstraints(0, 0);
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;

            tabContainerPanel.setOpaque(false);
            tabContainerPanel.add(jtp, gbc);

            distTabs.addTab((String) feature[0], tabContainerPanel);
            // Only the two distinctive ring tabs get a listener, so this class never disables the
            // main number tab (index 0); indices 1 and 2 hold because rows are added in the order
            // of labels.
            if (feature[0] == distNum1) {
                activatePLPanel.getDR1CheckBox().addChangeListener(new DisableTabChangeListener(distTabs, 1));
            } else if (feature[0] == distNum2) {
                activatePLPanel.getDR2CheckBox().addChangeListener(new DisableTabChangeListener(distTabs, 2));
            }
        }

        callHandlingPanel.setBorder(new TitledBorder(properties.getValueFromKey("CALL_HANDLING_BORDER")));
        callHandlingPanel.setBorder(new HelpBorder(callHandlingPanel));

        gbc = LayoutUtils.getDefaultConstraints(0, 0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1;

        callHandlingPanel.setOpaque(false);
        callHandlingPanel.add(distTabs, gbc);

        gbc = LayoutUtils.getDefaultConstraints(1, 2);
        gbc.fill = GridBagConstraints.BOTH;
        add(callHandlingPanel, gbc);

        callHandlingPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_CallHandling"));
    }

    /**
     * Asks the element services for modeInfoName with the given modeInfoId as context and returns
     * the value of the first returned entry; the result becomes an inner tab title.
     */
    private String getModeName(String modeInfoId) {
        String name = null;
        GuiDataBunch q = new GuiDataBunch();

        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> gcc = new ArrayList<NameVal>();
        gcc.add(new NameVal("modeInfoId", modeInfoId));

        q.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoName", null, gcc));
        GuiDataBunch m = baseElement.getGenericElementServicesIf().retrieveData(q);

        name = m.getEntryAt(0).getAttributeValue();

        return name;
    }

    /**
     * Queries modeInfoActive for modeInfoId 3. An empty result or a null value gives false, and
     * any value other than "0" gives true, e.g. "1" or "2".
     */
    private boolean getHolidayModeEnabled() {
        boolean enabled = false;
        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> gcc = new ArrayList<NameVal>();
        gcc.add(new NameVal("modeInfoId", "3"));

        GuiDataBunch q = new GuiDataBunch();
        q.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoActive", null, gcc));

        GuiDataBunch m = baseElement.getGenericElementServicesIf().retrieveData(q);

        // if the data exists
        if (m.size() > 0) {
            String en = m.getEntryAt(0).getAttributeValue();

            if (en != null) {
                enabled = !en.equals("0");
            }
        }

        return enabled;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isShutdownAllowed() {
        // Separate the CallHandling cases from the others
        Collection<BaseUIPanel> noHGCP = new ArrayList<BaseUIPanel>();
        // Panels that are LineCallHandlingPanel instances, including any subclasses, go to one
        // list; all others, such as the first three panels, go to the other.
        Collection<BaseUIPanel> isHGCP = new ArrayList<BaseUIPanel>();
        for (BaseUIPanel bup : panels) {
            if (bup instanceof LineCallHandlingPanel) {
                isHGCP.add(bup);
            } else {
                noHGCP.add(bup);
            }
        }

        boolean toReturn = true;
        // If any of the panels in noHGCP refuses the shutdown, set toReturn to false
        for (BaseUIPanel bup : noHGCP) {
            toReturn = bup.isShutdownAllowed();
            if (toReturn == false) {
                break;
            }
        }

        if (toReturn == false) {
            return false;
        }

        // Ask the call handling panels in turn until one refuses; the shutdown is allowed anyway
        for (BaseUIPanel bup : isHGCP) {
            if (bup.isShutdownAllowed() == false) {
                break;
            }
        }

        return true;
    }

    /**
     * Ties one checkbox to one outer tab. Selecting the box enables the tab; clearing it disables
     * the tab and, if that tab was showing, switches to tab 0 so a disabled tab is not left
     * selected. Events whose source is not a JCheckBox are ignored. Button change events also fire
     * on hover and press, so this runs often but only reapplies the current selection.
     */
    private class DisableTabChangeListener implements ChangeListener {
        private JTabbedPane jtp;
        private int tab;

        public DisableTabChangeListener(JTabbedPane jtp, int tab) {
            this.jtp = jtp;
            this.tab = tab;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() instanceof JCheckBox) {
                boolean selected = ((JCheckBox) e.getSource()).isSelected();
                jtp.setEnabledAt(tab, selected);
                if (selected == false) {
                    if (jtp.getSelectedIndex() == tab) {
                        jtp.setSelectedIndex(0);
                    }
                }
            }
        }
    }
}
