/*
 * Edits one auto attendant: its activation and name through registered widgets, a button that
 * loads its greeting, and a 14-row menu that says what each of the 12 DTMF keys, a fax tone and a
 * timeout do. getType and getId map rows 0 to 11 to autoAttendantDtmfId 1..12, row 12 to
 * autoAttendantFaxId 1, and row 13 to autoAttendantTimeoutId 1. That same mapping serves both the
 * row's CallHandlingListener and the registration of the row's text field. The auto attendant
 * shown is the one named by autoAttendantId in the shared global context.
 */
package SytaLor.ConfigurationComponents.AutoAttendantElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.Actions.ActionLoadAutoAttendantFile;
import SytaLor.ConfigurationComponents.CommonPanels.CallHandlingListener;

import Utils.ContextUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Detail of the auto attendant chosen in AutoAttendantListPanel: activation, name, greeting and the
 * menu (what each key, a fax tone and no choice do).
 */
public class AutoAttendantPanel extends BaseUIPanel implements ActionListener {

    /**
     * Action codes offered in every menu row's action combo, shown through translate; the order
     * here is the combo order.
     */
    private static final String[] MENU_ACTIONS = { "VM", "LEXT", "REXT", "RG", "ANN", "AA", "QUEUE-EXT", "QUEUE-RG",
            "NAMEDIR", "HUP", "NOTHING" };
    // key labels of the 12 DTMF entries (autoAttendantDtmfId 1..12)
    private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "*", "#" };

    /**
     * Shared context; actionPerformed reads the chosen autoAttendantId from it at click time.
     */
    private Collection<NameVal> globalContext;

    private JPanel generalPanel;
    private JPanel menuPanel;
    private JCheckBox activeCheckBox;
    private JTextField nameTextField;
    private JButton loadGreetingButton;
    // one row per DTMF key, then fax, then timeout
    private JComboBox[] actionCombos = new JComboBox[KEYS.length + 2];
    /**
     * Indexed like actionCombos: 14 slots, where index 12 is the fax row and index 13 the timeout
     * row.
     */
    private JComboBox[] resourceCombos = new JComboBox[KEYS.length + 2];
    private JTextField[] actionTextFields = new JTextField[KEYS.length + 2];
    /**
     * One listener per row, created in the constructor once initComponents has built the widgets
     * it is given.
     */
    private CallHandlingListener[] callHandlingListeners = new CallHandlingListener[KEYS.length + 2];

    public AutoAttendantPanel(Integer resId, Collection<NameVal> globalContext, GenericElementServices_IF serviceIF) {
        this.globalContext = globalContext;

        // The widgets must exist before fillRegistrationTable registers them and before the
        // listeners below receive them.
        initComponents();
        fillRegistrationTable();

        for (int i = 0; i < actionCombos.length; i++) {
            Collection<NameVal> localContext = new ArrayList<NameVal>();
            // Each row's own context names its entry: row 3 gives autoAttendantDtmfId "4", row 12
            // gives autoAttendantFaxId "1", and row 13 gives autoAttendantTimeoutId "1".
            localContext.add(new NameVal("autoAttendant" + getType(i) + "Id", getId(i)));
            // Each listener gets that row's two combos and text field, the attribute
            // autoAttendant<Type>Action (for example autoAttendantDtmfAction), and an empty map.
            callHandlingListeners[i] = new CallHandlingListener(resId, serviceIF, globalContext, localContext,
                    actionCombos[i], resourceCombos[i], actionTextFields[i], "autoAttendant" + getType(i) + "Action",
                    new HashMap<String, String>());
        }
        // Added once the panel is fully built; shutdown removes it.
        loadGreetingButton.addActionListener(this);

    }

    private static String getType(int row) {
        // Rows 0..11 are keys ("Dtmf"), row 12 is "Fax", and row 13 or any higher row is
        // "Timeout".
        return row < KEYS.length ? "Dtmf" : (row == KEYS.length ? "Fax" : "Timeout");
    }

    private static String getId(int row) {
        // Key rows take ids 1..12 from their position; fax and timeout each have a single entry,
        // id "1".
        return row < KEYS.length ? String.valueOf(row + 1) : "1";
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        generalPanel = new JPanel(new GridBagLayout());
        menuPanel = new JPanel(new GridBagLayout());
        activeCheckBox = new JCheckBox(bundle.getString("AutoAttendant_Activate"));
        nameTextField = new JTextField(20);
        loadGreetingButton = new JButton(bundle.getString("LOAD_AA"));

        setOpaque(false);
        setLayout(new GridBagLayout());

        generalPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("AutoAttendant_GeneralPanel_title")));
        generalPanel.setOpaque(false);
        activeCheckBox.setOpaque(false);
        loadGreetingButton.setOpaque(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        generalPanel.add(activeCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        generalPanel.add(new JLabel(bundle.getString("Acronym_Name_colon")), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 5, 5);
        generalPanel.add(nameTextField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        generalPanel.add(loadGreetingButton, gridBagConstraints);

        menuPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("AutoAttendant_MenuPanel_title")));
        menuPanel.setOpaque(false);
        for (int i = 0; i < actionCombos.length; i++) {
            // Key rows replace %key% in one shared label text with their key, so row 10 shows "*".
            // The last two rows use their own label texts.
            String label = i < KEYS.length ? bundle.getString("AutoAttendant_Key_label").replace("%key%", KEYS[i])
                    : bundle.getString(i == KEYS.length ? "AutoAttendant_Fax_label" : "AutoAttendant_Timeout_label");
            // Each row gets its own combo model so the rows keep separate selections.
            actionCombos[i] = new JComboBox(new DefaultComboBoxModel(translate(MENU_ACTIONS)));
            resourceCombos[i] = new JComboBox();
            resourceCombos[i].setPreferredSize(new Dimension(150, 20));
            // Created but not placed on the panel. It is registered for the row's Action attribute
            // and passed to the row's listener.
            actionTextFields[i] = new JTextField();

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(1, 5, 1, 5);
            menuPanel.add(new JLabel(label), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(1, 0, 1, 5);
            menuPanel.add(actionCombos[i], gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(1, 0, 1, 5);
            menuPanel.add(resourceCombos[i], gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        add(generalPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(menuPanel, gridBagConstraints);
    }

    /**
     * Looks up each code's text in properties; a code without a text is shown as the code itself.
     */
    private String[] translate(String[] keys) {
        String[] texts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            String text = properties.getValueFromKey(keys[i]);
            texts[i] = text == null ? keys[i] : text;
        }
        return texts;
    }

    /** Load greeting: the greeting of the chosen auto attendant is loaded through the program's action. */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The id is read at click time; if no auto attendant is chosen, the click does nothing.
        String id = ContextUtils.getContextHash(globalContext).get("autoAttendantId");
        if (id != null) {
            // A non-numeric id makes parseInt throw NumberFormatException.
            new ActionLoadAutoAttendantFile((JMenuItem) null, Integer.parseInt(id)).actionPerformed(e);
        }
    }

    @Override
    public void shutdown() {
        // Removes this panel as the button's listener, matching the registration in the
        // constructor.
        loadGreetingButton.removeActionListener(this);
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        // Every entry is keyed by the chosen autoAttendantId, so the widgets follow the selection
        // in the context.
        ControllerDefinition[] selected = new ControllerDefinition[] { new ControllerDefinition("autoAttendantId") };
        // Here the check box is registered with 1 and the text fields with 8, the same numbers the
        // other panels use for these widget kinds.
        addRegistrationEntry(new WidgetControllerInfo(1, selected,
                new ControllerDefinition[] { new ControllerDefinition("autoAttendantActive", false, false, null) },
                new WidgetInfo(activeCheckBox)));
        addRegistrationEntry(new WidgetControllerInfo(8, selected,
                new ControllerDefinition[] { new ControllerDefinition("autoAttendantName", false, false, null) },
                new WidgetInfo(nameTextField)));
        for (int i = 0; i < actionTextFields.length; i++) {
            // Each row's text field is bound to its Action attribute under the row's own id,
            // passed as a value. Row 0 selects autoAttendantDtmfId "1", and row 13 selects
            // autoAttendantTimeoutId "1".
            addRegistrationEntry(new WidgetControllerInfo(8, selected,
                    new ControllerDefinition[] {
                            new ControllerDefinition("autoAttendant" + getType(i) + "Id", getId(i), true, false, null),
                            new ControllerDefinition("autoAttendant" + getType(i) + "Action", false, false, null) },
                    new WidgetInfo(actionTextFields[i])));
        }
    }
}
