/*
 * Builds the schedule and modes page and binds its widgets to data through registration entries
 * rather than explicit reads and writes. Three ModeEnablePanel rows show the modes with ids 1 to
 * 3, each labelled by a name fetched from the services at build time. The schedule area pairs
 * SchedModeListPanel, registered as the only child panel, with a text field for the day. The
 * constructor order matters: the child panel must exist before initComponents places it, and the
 * widgets before fillRegistrationTable registers them. shutdown shuts down the three mode rows
 * before the base class.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Schedule and modes page: the three modes (day, night, holiday) with their activation, and the
 * weekly schedule (the day list of SchedModeListPanel and the selected day's mode changes).
 */
public class MainModePanel extends BaseUIPanel {

    /**
     * Supplies the resId, the global context and the service interface used for the mode-name
     * lookups.
     */
    private BaseElement_2 baseElement;
    private SchedModeListPanel schedModeListPanel;
    /**
     * Index i holds the mode with modeInfoId i + 1, so index 0 is mode 1.
     */
    private ModeEnablePanel[] modePanels = new ModeEnablePanel[3];
    private JPanel modesPanel;
    private JPanel schedulePanel;
    private JTextField dayScheduleTextField;

    public MainModePanel(BaseElement_2 baseElement) {
        this.baseElement = baseElement;
        schedModeListPanel = new SchedModeListPanel(baseElement);
        // The day list is both a child panel known to the base class and a component placed inside
        // schedulePanel below.
        childrenPanels = new BaseUIPanel[] { schedModeListPanel };

        initComponents();
        // Registration comes after initComponents because it reads the check boxes and the text
        // field built there.
        fillRegistrationTable();
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        modesPanel = new JPanel(new GridBagLayout());
        schedulePanel = new JPanel(new GridBagLayout());
        dayScheduleTextField = new JTextField(20);

        setOpaque(false);

        modesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Mode_ModesPanel_title")));
        modesPanel.setOpaque(false);
        for (int i = 0; i < 3; i++) {
            modePanels[i] = new ModeEnablePanel();
            // Row i is labelled with the name of mode i + 1; for example, row 0 queries modeInfoId
            // "1".
            modePanels[i].setCheckBoxName(getModeName(String.valueOf(i + 1)));
            // Each row's text field is hidden, so a mode row shows only its check box.
            modePanels[i].getField().setVisible(false);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            modesPanel.add(modePanels[i], gridBagConstraints);
        }
        // the day mode is always in use
        modePanels[0].setCheckBoxEnabled(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 3);
        add(modesPanel, gridBagConstraints);

        schedulePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Mode_SchedulePanel_title")));
        schedulePanel.setOpaque(false);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning two rows lets the day list sit beside both the label and the text field.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        schedulePanel.add(schedModeListPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        schedulePanel.add(new JLabel(bundle.getString("Mode_DaySchedule_label")), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The weighty on the field's row takes the spare height, and with the NORTHWEST anchor the
        // label and field stay at the top.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        schedulePanel.add(dayScheduleTextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 3);
        add(schedulePanel, gridBagConstraints);

    }

    /**
     * Looks up one mode name by querying modeInfoName with a context holding only the mode id, and
     * returns the first entry's value. The resId is read and parsed again from the global context
     * on each call.
     */
    private String getModeName(String modeInfoId) {
        Integer resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("modeInfoId", modeInfoId));
        GuiDataBunch query = new GuiDataBunch();
        query.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoName", null, context));
        return baseElement.getGenericElementServicesIf().retrieveData(query).getEntryAt(0).getAttributeValue();
    }

    @Override
    public void shutdown() {
        for (ModeEnablePanel modePanel : modePanels) {
            modePanel.shutdown();
        }
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        for (int i = 0; i < 3; i++) {
            // Each check box is tied to modeInfoActive of one mode, with modeInfoId fixed to i +
            // 1. The leading 1 is the value every check-box registration in these files uses, and
            // 8 the value every text-field registration uses.
            addRegistrationEntry(new WidgetControllerInfo(1, null,
                    new ControllerDefinition[] { new ControllerDefinition("modeInfoId", String.valueOf(i + 1), true, false, null),
                            new ControllerDefinition("modeInfoActive", false, false, null) },
                    new WidgetInfo(modePanels[i].getCheckBox())));
        }
        // The day text field is bound to modeDayOfWeek under a modeDayOfWeekId context that
        // carries no fixed value, unlike the fixed mode ids above.
        addRegistrationEntry(new WidgetControllerInfo(8,
                new ControllerDefinition[] { new ControllerDefinition("modeDayOfWeekId") },
                new ControllerDefinition[] { new ControllerDefinition("modeDayOfWeek", false, false, null) },
                new WidgetInfo(dayScheduleTextField)));
    }
}
