/*
 * Builds one call back page in one of two forms, chosen by the prefix. For "callbackAuto" it has
 * an activation check box drawn as the panel title, a label field, a trigger line combo and the
 * hunt group list; otherwise it has only the hunt group list. Each widget is bound to data through
 * registration entries, keyed by callbackAutoId and callbackAutoBoxId in the automatic form and
 * with no header keys in the other form. The Edit button rereads the hunt groups and opens a
 * HuntGroupAccessDialog. Toggling the check box runs contextChangeNotification, which enables or
 * disables the other widgets.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Call back page of the automatic ("callbackAuto": one call back per unit and index, activated,
 * triggered by a line) and the prompted ("callbackPrompted") call back: the hunt groups the
 * call back may use, edited in a HuntGroupAccessDialog.
 */
public class CallBackMainPanel extends BaseUIPanel {

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    /**
     * Hunt group rows from HuntGroupHelper, reread before each dialog so that hunt groups
     * activated since then appear.
     */
    private Collection<Object[]> huntGroupResource;
    /**
     * True only for the "callbackAuto" prefix. It decides the layout, the registrations, and
     * whether the widgets follow the check box.
     */
    private boolean auto;
    /**
     * Attribute prefix for the stored values: callbackAutoBox in the automatic form, otherwise the
     * page prefix itself. A "callbackPrompted" prefix therefore stores its list under
     * callbackPromptedHuntGroupAccess.
     */
    private String dataPrefix;

    public CallBackMainPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context, String prefix) {
        super(prefix);
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.auto = prefix.equals("callbackAuto");
        // the automatic call back's values are kept per unit (callbackAutoBox...)
        this.dataPrefix = auto ? "callbackAutoBox" : prefix;
        huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId);

        initComponents();
        huntGroupsScrollPane.getViewport().setOpaque(false);
        if (auto) {
            // Trigger lines are read once, when the panel is built.
            fillTriggerLines();
            // The check box becomes the drawn title of the content border, replacing the empty
            // title set in initComponents.
            contentPanel.setBorder(new ComponentTitledBorder(activateCheckB, contentPanel, contentPanel.getBorder()));
            // The label field gets a LimitedDigitTextComponentFilter with limit 24, which matches
            // its 24 columns.
            new LimitedDigitTextComponentFilter(labelField, 24);
        }
        // Runs after the trigger items are added, so the combo already holds the codes when the
        // registrations are made.
        fillRegistrationTable();
    }

    public void setCBPanelHelpFile(String helpFile) {
        // Help keys go into the sub-panels' HELP_FILE client property, so the content, activation
        // and options areas can each carry their own help.
        contentPanel.putClientProperty(HELP_FILE, helpFile);
    }

    public void setActivatePanelHelpFile(String helpFile) {
        activatePanel.putClientProperty(HELP_FILE, helpFile);
    }

    public void setOptionsHelpFile(String helpFile) {
        optionsPanel.putClientProperty(HELP_FILE, helpFile);
    }

    private void initComponents() {
        ResourceBundle resource = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateCheckB = new JCheckBox(resource.getString("CB_Activate"));
        contentPanel = new JPanel(new GridBagLayout());
        activatePanel = new JPanel(new GridBagLayout());
        labelLabel = new JLabel(resource.getString("CB_Label"));
        labelField = new JTextField(24);
        triggerLineLabel = new JLabel(resource.getString("CB_TriggerLine"));
        triggerLineCombo = new JComboBox();
        optionsPanel = new JPanel(new GridBagLayout());
        huntGroupLabel = new JLabel(resource.getString("CBRG_HuntGroups"));
        huntGroupsScrollPane = new JScrollPane();
        huntGroupsField = new JList();
        editButton = new JButton(resource.getString("Button_Edit"));

        activateCheckB.setForeground(new Color(0, 70, 213));
        activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateCheckB.setMargin(new Insets(0, 0, 0, 0));
        activateCheckB.setOpaque(false);
        // Every change of the check box state, including a selection set in code, re-enables or
        // disables the other widgets.
        activateCheckB.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                contextChangeNotification();
            }
        });

        setOpaque(false);
        contentPanel.setOpaque(false);
        // In the automatic form the title is the check box added by the constructor, so the titled
        // border starts with an empty title.
        contentPanel.setBorder(BorderFactory.createTitledBorder(auto ? ""
                : resource.getString("ResourceSandboxElementExtPt_CallBackPrompted")));
        activatePanel.setOpaque(false);
        optionsPanel.setOpaque(false);
        optionsPanel.setBorder(BorderFactory.createTitledBorder(resource.getString("HuntGroupAccess_CallBackDialog_title")));

        activatePanel.add(labelLabel, constraints(0, 0, GridBagConstraints.EAST));
        activatePanel.add(labelField, constraints(1, 0, GridBagConstraints.WEST));
        activatePanel.add(triggerLineLabel, constraints(0, 1, GridBagConstraints.EAST));
        // Items are stored as line codes and shown through triggerLineName.
        triggerLineCombo.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, triggerLineName((String) value), index, selected, focus);
            }
        });
        activatePanel.add(triggerLineCombo, constraints(1, 1, GridBagConstraints.WEST));

        optionsPanel.add(huntGroupLabel, constraints(0, 0, GridBagConstraints.NORTHEAST));
        huntGroupsScrollPane.setOpaque(false);
        huntGroupsField.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        huntGroupsScrollPane.setPreferredSize(new Dimension(200, 142));
        huntGroupsField.setVisibleRowCount(9);
        huntGroupsScrollPane.setViewportView(huntGroupsField);
        GridBagConstraints gridBagConstraints = constraints(1, 0, GridBagConstraints.NORTHWEST);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        optionsPanel.add(huntGroupsScrollPane, gridBagConstraints);
        editButton.setOpaque(false);
        editButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        optionsPanel.add(editButton, constraints(2, 0, GridBagConstraints.SOUTHWEST));

        // Only the automatic form places the activation row; the prompted form shows the options
        // panel alone.
        if (auto) {
            gridBagConstraints = constraints(0, 0, GridBagConstraints.NORTHWEST);
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            contentPanel.add(activatePanel, gridBagConstraints);
        }
        gridBagConstraints = constraints(0, 1, GridBagConstraints.NORTHWEST);
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(optionsPanel, gridBagConstraints);

        gridBagConstraints = constraints(0, 0, GridBagConstraints.NORTHWEST);
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }

    /**
     * Every cell gets weightx 1 and 5-pixel insets; callers set fill and weighty where they need
     * them.
     */
    private static GridBagConstraints constraints(int x, int y, int anchor) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        return gridBagConstraints;
    }

    /**
     * The lines a call back can be triggered by: every active telephone line ring
     * ("CO_POS&lt;line&gt;_DR&lt;ring&gt;") and every enabled VoIP number ("VOIPNUM_POS&lt;number&gt;").
     */
    private void fillTriggerLines() {
        // The empty first item allows no trigger line to be chosen.
        triggerLineCombo.addItem("");
        Collection<NameVal> lineContext = new ArrayList<NameVal>();
        // Null ids in the context ask for every line ring; both attributes are fetched in one
        // query.
        lineContext.add(new NameVal("PSTNId", null));
        lineContext.add(new NameVal("PSTNBoxId", null));
        lineContext.add(new NameVal("PSTNBoxDistId", null));
        Collection<NameVal> voipContext = new ArrayList<NameVal>();
        voipContext.add(new NameVal("VoIPNumberId", null));
        voipContext.add(new NameVal("VoIPNumberBoxId", null));
        GuiDataBunch q = new GuiDataBunch();
        q.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, lineContext));
        q.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, voipContext));
        ArrayList<String> lines = new ArrayList<String>();
        for (GuiDataEntry e : serviceIF.retrieveData(q).getEntries()) {
            // Builds each entry's code from its context ids: PSTNId 2 with PSTNBoxDistId 3 gives
            // "CO_POS2_DR3", and VoIPNumberId 5 gives "VOIPNUM_POS5". The box ids are not part of
            // the code.
            String line = e.getAttributeName().equals("PSTNBoxDistActive")
                    ? "CO_POS" + e.getContextValue("PSTNId") + "_DR" + e.getContextValue("PSTNBoxDistId")
                    : "VOIPNUM_POS" + e.getContextValue("VoIPNumberId");
            // Only entries whose value is "1" are offered. A code that is already added is
            // skipped, since several boxes can report the same line.
            if (e.getAttributeValue().equals("1") && !lines.contains(line)) {
                lines.add(line);
                triggerLineCombo.addItem(line);
            }
        }
    }

    private String triggerLineName(String value) {
        // A null or empty item is shown as a single blank.
        if (value == null || value.isEmpty()) {
            return " ";
        }
        // The runs of digits become the format arguments: "CO_POS2_DR3" gives {"2","3"} and
        // "VOIPNUM_POS5" gives {"5"}.
        String[] parts = value.replaceAll("[^0-9]+", " ").trim().split(" ");
        // The CO or VoIP text is chosen by the code's prefix and filled in with MessageFormat, so
        // {0} and {1} take those numbers.
        return MessageFormat.format(properties.getValueFromKey(value.startsWith("CO_POS") ? "CB_TriggerLine_CO" : "CB_TriggerLine_VoIP"),
                (Object[]) parts);
    }

    private void editButtonActionPerformed(ActionEvent evt) {
        huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId); // a hunt group may have been activated since
        // The dialog gets dataPrefix, so it edits the same HuntGroupAccess attribute the list is
        // registered for.
        new HuntGroupAccessDialog(resId, serviceIF, context, "HuntGroupAccess_CallBackDialog_title", dataPrefix,
                "HuntGroupAccess_callBackLabel", "HuntGroupAccess_SameLineConnect", huntGroupResource).setVisible(true);
    }

    @Override
    protected void fillRegistrationTable() {
        // The automatic form's entries are keyed by call back id and box id; the prompted form
        // passes null.
        ControllerDefinition[] headerDef = auto
                ? new ControllerDefinition[] {new ControllerDefinition("callbackAutoId"), new ControllerDefinition("callbackAutoBoxId")}
                : null;
        if (auto) {
            addRegistrationEntry(new WidgetControllerInfo(1, headerDef,
                    new ControllerDefinition[] {new ControllerDefinition("callbackAutoBoxActive", false, false, null)},
                    new WidgetInfo(activateCheckB)));
            addRegistrationEntry(new WidgetControllerInfo(8, headerDef,
                    new ControllerDefinition[] {new ControllerDefinition("callbackAutoBoxLabel", false, false, null)},
                    new WidgetInfo(labelField)));
            addRegistrationEntry(new WidgetControllerInfo(2, headerDef,
                    new ControllerDefinition[] {new ControllerDefinition("callbackAutoBoxTriggerLine", false, false, null)},
                    new WidgetInfo(triggerLineCombo)));
        }
        // Registered in both forms under dataPrefix + "HuntGroupAccess", for example
        // callbackAutoBoxHuntGroupAccess.
        addRegistrationEntry(new WidgetControllerInfo(4, headerDef,
                new ControllerDefinition[] {new ControllerDefinition(dataPrefix + "HuntGroupAccess", false, false, null)},
                new WidgetInfo(huntGroupsField)));
    }

    public void contextChangeNotification() {
        // The prompted form has no check box to follow, so its widgets stay enabled; the automatic
        // form enables them only while it is activated.
        boolean isSelected = !auto || activateCheckB.isSelected();
        for (Component c : new Component[] {labelLabel, labelField, triggerLineLabel, triggerLineCombo, huntGroupLabel,
                huntGroupsScrollPane, huntGroupsField, editButton}) {
            c.setEnabled(isSelected);
        }
    }

    private JCheckBox activateCheckB;
    private JPanel contentPanel;
    private JPanel activatePanel;
    private JLabel labelLabel;
    private JTextField labelField;
    private JLabel triggerLineLabel;
    private JComboBox triggerLineCombo;
    private JPanel optionsPanel;
    private JLabel huntGroupLabel;
    private JScrollPane huntGroupsScrollPane;
    private JList huntGroupsField;
    private JButton editButton;
}
