/*
 * Edits one voicemail box under a prefix: an activation value, a label, a greeting choice,
 * notification child panels and two press-zero caller options. The stored activation value lives
 * in a combo box that is registered but never laid out. The visible activate check box and
 * greeting radios mirror it and write changes back through itemStateChanged, and the painting flag
 * stops that write-back from echoing. Each press-zero row pairs visible action and resource combo
 * boxes with an unlaid-out text field, registered under PressZeroId 1 or 2 and handed to a
 * CallHandlingListener.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Settings of one voicemail box (general, local or remote voicemail, named by the prefix):
 * activation and label, greeting, notifications and caller options.
 */
public class VoicemailPanel extends BaseUIPanel implements ItemListener, ActionListener {

    /**
     * Holds one of the raw activation keys listed in initComponents. It is registered for storage
     * but added to no layout.
     */
    private JComboBox activationTypeComboBox;
    private JCheckBox activateCheckB;
    private JPanel vmPanel;
    private JLabel labelLabel;
    private JTextField labelField;
    private JPanel greetingsPanel;
    private JRadioButton vmRadio;
    private JRadioButton annRadio;
    private JTabbedPane tabs;
    private JPanel notificationsPanel;
    private JPanel callerOptionsPanel;
    private JComboBox[] actionComboBoxes;
    private JComboBox[] resourceComboBoxes;
    private JTextField[] actionTextFields;
    /**
     * True while itemStateChanged copies the stored value into the check box and radios, so the
     * item events those calls raise are not written back.
     */
    private boolean painting;

    public VoicemailPanel(Integer resId, GenericElementServices_IF serviceIF,
            Collection<NameVal> context, String prefix) {
        super(prefix);

        // Must exist before initComponents, which lays these children out in the notifications
        // tab.
        childrenPanels = new BaseUIPanel[]{
            new DialedNotificationPanel(resId, serviceIF, context, prefix),
            new EmailNotificationPanel(resId, serviceIF, context, prefix)};

        initComponents();
        fillRegistrationTable();
        // Attached after initComponents, once labelField exists.
        new LimitedDigitTextComponentFilter(labelField, 48);

        // The caller-option combo boxes list NOACTION but no NOTHING, so this map pairs the
        // NOTHING key with NOACTION for both listeners.
        HashMap<String, String> aliasforNonVm = new HashMap<String, String>();
        aliasforNonVm.put("NOTHING", "NOACTION");
        // Row i uses PressZeroId i + 1, the same index values fillRegistrationTable registers for
        // actionTextFields[i].
        for (int i = 0; i < 2; i++) {
            Collection<NameVal> pressZeroContext = new ArrayList<NameVal>();
            pressZeroContext.add(new NameVal(prefix + "PressZeroId", String.valueOf(i + 1)));
            new CallHandlingListener(resId, serviceIF, context, pressZeroContext, actionComboBoxes[i],
                    resourceComboBoxes[i], actionTextFields[i], prefix + "PressZeroAction", aliasforNonVm);
        }

        // Attached last, so building and registering the widgets raises no activation events.
        // shutdown removes all three listeners.
        activationTypeComboBox.addActionListener(this);
        activateCheckB.addItemListener(this);
        // Only annRadio needs a listener: in the button group, selecting vmRadio deselects
        // annRadio, whose item event covers both radios.
        annRadio.addItemListener(this);
    }

    private void initComponents() {
        ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        // Items are raw keys, not texts. VMActivationValue parses the selected key, and its
        // toString is set back. A non-editable JComboBox ignores setSelectedItem for a value not
        // in this list.
        activationTypeComboBox = new JComboBox(new DefaultComboBoxModel(new String[]{"VMTYPE_VM", "VMTYPE_ANN", "VMTYPE_INACTIVE", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN", "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN"}));

        setOpaque(false);
        setLayout(new GridBagLayout());

        activateCheckB = new JCheckBox(res.getString("VoicemailPanel_activateLabel"));
        activateCheckB.setForeground(new Color(0, 70, 213));
        activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateCheckB.setMargin(new Insets(0, 0, 0, 0));
        activateCheckB.setOpaque(false);
        // Checked, with the VM greeting selected, until a stored value is painted in.
        activateCheckB.setSelected(true);

        vmPanel = new JPanel(new GridBagLayout());
        vmPanel.setOpaque(false);
        vmPanel.setBorder(new ComponentTitledBorder(activateCheckB, vmPanel, BorderFactory.createTitledBorder("")));

        labelLabel = new JLabel(res.getString("VoicemailPanel_labelLabel"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(10, 5, 5, 5);
        vmPanel.add(labelLabel, gridBagConstraints1);

        labelField = new JTextField(24);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(10, 0, 5, 5);
        vmPanel.add(labelField, gridBagConstraints2);

        greetingsPanel = new JPanel(new GridBagLayout());
        greetingsPanel.setOpaque(false);
        greetingsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("VoicemailPanel_Greetings_title")));
        vmRadio = new JRadioButton(res.getString("VoicemailPanel_Greetings_vmLabel"));
        annRadio = new JRadioButton(res.getString("VoicemailPanel_Greetings_annLabel"));
        ButtonGroup greetingGroup = new ButtonGroup();
        greetingGroup.add(vmRadio);
        greetingGroup.add(annRadio);
        vmRadio.setSelected(true);
        for (int i = 0; i < 2; i++) {
            JRadioButton radio = (i == 0) ? vmRadio : annRadio;
            radio.setOpaque(false);
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = i;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(2, 5, 2, 5);
            greetingsPanel.add(radio, gridBagConstraints3);
        }

        notificationsPanel = new JPanel(new GridBagLayout());
        notificationsPanel.setOpaque(false);
        for (int i = 0; i < childrenPanels.length; i++) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = i;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints4.weightx = 1.0;
            // weighty equals i, so the second child takes any extra height of the tab and the
            // first takes none.
            gridBagConstraints4.weighty = i;
            notificationsPanel.add(childrenPanels[i], gridBagConstraints4);
        }

        callerOptionsPanel = new JPanel(new GridBagLayout());
        callerOptionsPanel.setOpaque(false);
        actionComboBoxes = new JComboBox[2];
        resourceComboBoxes = new JComboBox[2];
        actionTextFields = new JTextField[2];
        for (int i = 0; i < 2; i++) {
            JLabel pressZeroLabel = new JLabel(res.getString("VoicemailPanel_CallerOptions_mode" + (i + 1) + "Label"));
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = i;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHEAST;
            gridBagConstraints5.insets = new Insets(10, 5, 5, 5);
            callerOptionsPanel.add(pressZeroLabel, gridBagConstraints5);

            actionComboBoxes[i] = new JComboBox();
            for (String key : new String[]{"NOACTION", "VM", "LEXT", "REXT", "RG", "AA"}) {
                actionComboBoxes[i].addItem(properties.getValueFromKey(key));
            }
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = i;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.insets = new Insets(10, 0, 5, 5);
            callerOptionsPanel.add(actionComboBoxes[i], gridBagConstraints5);

            resourceComboBoxes[i] = new JComboBox();
            // Starts disabled; itemStateChanged enables only the action combo boxes, never these.
            resourceComboBoxes[i].setEnabled(false);
            resourceComboBoxes[i].setPreferredSize(new Dimension(150, 20));
            gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 2;
            gridBagConstraints5.gridy = i;
            gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.weighty = i;
            gridBagConstraints5.insets = new Insets(10, 0, 5, 5);
            callerOptionsPanel.add(resourceComboBoxes[i], gridBagConstraints5);

            // Not laid out; it is row i's registered widget and is shared with that row's
            // CallHandlingListener.
            actionTextFields[i] = new JTextField();
        }

        tabs = new JTabbedPane(JTabbedPane.TOP);
        tabs.setOpaque(false);
        tabs.addTab(res.getString("VoicemailPanel_Notifications_title"), notificationsPanel);
        tabs.addTab(res.getString("VoicemailPanel_CallerOptions_title"), callerOptionsPanel);

        JComponent[] parts = {vmPanel, greetingsPanel, tabs};
        for (int i = 0; i < parts.length; i++) {
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = i;
            // Only the tabs row fills both ways and takes spare height; the activation and
            // greeting sections keep their natural height.
            gridBagConstraints6.fill = (i == 2) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.weighty = (i == 2) ? 1.0 : 0.0;
            gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
            add(parts[i], gridBagConstraints6);
        }
    }

    public void setVMPanelHelpFile(String helpFile) {
        // Each of these setters stores a help file name on one section under HELP_FILE.
        vmPanel.putClientProperty(HELP_FILE, helpFile);
    }

    public void setVMGreetingsPanelHelpFile(String helpFile) {
        greetingsPanel.putClientProperty(HELP_FILE, helpFile);
    }

    public void setNotificationsHelpFile(String helpFile) {
        notificationsPanel.putClientProperty(HELP_FILE, helpFile);
    }

    public void setCallerOptionsHelpFile(String helpFile) {
        callerOptionsPanel.putClientProperty(HELP_FILE, helpFile);
    }

    @Override
    protected void fillRegistrationTable() {
        // Every registration below shares these two definitions, prefix Id and prefix BoxId.
        ControllerDefinition[] definitions = new ControllerDefinition[]{
            new ControllerDefinition(prefixString + "Id"),
            new ControllerDefinition(prefixString + "BoxId")};

        addRegistrationEntry(new WidgetControllerInfo(2, definitions,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "ActivationType", false, false, null)},
                new WidgetInfo(activationTypeComboBox)));
        addRegistrationEntry(new WidgetControllerInfo(8, definitions,
                new ControllerDefinition[]{new ControllerDefinition(prefixString + "Label", false, false, null)},
                new WidgetInfo(labelField)));
        for (int i = 0; i < 2; i++) {
            // Each row puts the PressZeroId index, with value "1" or "2", before the action
            // attribute.
            addRegistrationEntry(new WidgetControllerInfo(8, definitions,
                    new ControllerDefinition[]{new ControllerDefinition(prefixString + "PressZeroId", String.valueOf(i + 1), true, false, null),
                        new ControllerDefinition(prefixString + "PressZeroAction", false, false, null)},
                    new WidgetInfo(actionTextFields[i])));
        }
    }

    /** Each box's value painted into the combo, changed or not, is shown. */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // The combo has no item listener, so every action event from it comes here, including one
        // for re-selecting the same item. Each is turned into a SELECTED item event so the display
        // path below runs.
        itemStateChanged(new ItemEvent(activationTypeComboBox, ItemEvent.ITEM_STATE_CHANGED, null, ItemEvent.SELECTED));
    }

    /**
     * The activation type is stored in the hidden combo box; the check box and the
     * greeting choice show it and change it.
     */
    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Parsed from the stored key on every call, before the branch, so a UI edit changes only
        // the fields it sets.
        VMActivationValue activation = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());
        if (evt.getSource() == activationTypeComboBox) {
            // A deselection from the combo carries no new value to show.
            if (evt.getStateChange() != ItemEvent.SELECTED) {
                return;
            }
            // Example: painting a value with the announcement enabled selects annRadio, whose item
            // event re-enters this method. Because painting is true, that nested call skips the
            // write-back and only updates enablement.
            painting = true;
            activateCheckB.setSelected(activation.isVmEnabled());
            (activation.isAnnEnabled() ? annRadio : vmRadio).setSelected(true);
            painting = false;
        } else if (!painting) {
            // Example: unchecking activate turns off both VM and announcement. setSelectedItem
            // then fires an action event, which re-enters here with the combo as source and
            // repaints the controls from the new value.
            activation.setVmEnabled(activateCheckB.isSelected());
            activation.setAnnEnabled(activateCheckB.isSelected() && annRadio.isSelected());
            activationTypeComboBox.setSelectedItem(activation.toString());
        }
        // The check box needs the owner flag, while the label, greetings and caller actions need
        // both owner and VM enabled.
        boolean owner = activation.isVmOwnerEnabled();
        boolean active = owner && activation.isVmEnabled();
        activateCheckB.setEnabled(owner);
        labelLabel.setEnabled(active);
        labelField.setEnabled(active);
        vmRadio.setEnabled(active);
        annRadio.setEnabled(active);
        for (int i = 0; i < 2; i++) {
            actionComboBoxes[i].setEnabled(active);
        }
    }

    /** The notification settings are checked before the page is left. */
    @Override
    public boolean isShutdownAllowed() {
        // Stops at the first child that refuses; later children are not asked.
        for (BaseUIPanel panel : childrenPanels) {
            if (!panel.isShutdownAllowed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void shutdown() {
        // Removed before super.shutdown, matching the three listeners added in the constructor.
        activationTypeComboBox.removeActionListener(this);
        activateCheckB.removeItemListener(this);
        annRadio.removeItemListener(this);
        super.shutdown();
    }
}
