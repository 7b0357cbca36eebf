/*
 * Shows and edits the tag of one caller ID entry: a single text field registered against
 * callerIdEntryTag and keyed by callerIdEntryId. The title of the bordered panel is a label drawn
 * through ComponentTitledBorder. contextChangeNotification rewrites that label with the current
 * entry id whenever the context changes, so the title names the entry that is being edited.
 */
package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.ContextUtils;
import Utils.GUIUtils.ComponentTitledBorder;

import java.util.Collection;

import javax.swing.SwingUtilities;

/** Detail of the caller ID tag chosen in CallerIDTaggingListPanel: the tag (name) shown for that entry. */
public class CallerIDTaggingPanel extends BaseUIPanel {

    public CallerIDTaggingPanel(Integer resId, GenericElementServices_IF servIf, Collection<NameVal> uiContext) {
        // Kept so that contextChangeNotification can read the chosen entry id.
        this.uiContext = uiContext;
        initComponents();

        // Wraps the titled border made in initComponents so that titleBorderLabel is drawn as the
        // title; initComponents must have run first.
        contentPanel.setBorder(new ComponentTitledBorder(titleBorderLabel, contentPanel, contentPanel.getBorder()));
        fillRegistrationTable();
    }

    private void initComponents() {
        titleBorderLabel = new javax.swing.JLabel();
        contentPanel = new javax.swing.JPanel();
        tagLabel = new javax.swing.JLabel();
        tagTextField = new javax.swing.JTextField();

        titleBorderLabel.setForeground(new java.awt.Color(0, 70, 213));
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        // Until a context change arrives, the title is shown with the id placeholder removed.
        titleBorderLabel.setText(bundle.getString("CallerID_Tagging_OneTagBorder_title").replace("%callerIdEntryId%", ""));

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        contentPanel.setName("NO_HELP");
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        tagLabel.setText(bundle.getString("CallerID_Tagging_Tag_label"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(tagLabel, gridBagConstraints);

        tagTextField.setColumns(20);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        contentPanel.add(tagTextField, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }

    protected void fillRegistrationTable() {
        // Type 8 binds the text field, and the entry is keyed by callerIdEntryId, so it follows
        // the selection in the context.
        addRegistrationEntry(new WidgetControllerInfo(8,
                new ControllerDefinition[] { new ControllerDefinition("callerIdEntryId") },
                new ControllerDefinition[] { new ControllerDefinition("callerIdEntryTag", false, false, null) },
                new WidgetInfo(tagTextField)));
    }

    /** The border names the entry chosen in the list. */
    public void contextChangeNotification() {
        // A missing id puts an empty string in place of the placeholder rather than leaving the
        // literal %callerIdEntryId%.
        final String id = ContextUtils.getContextHash(uiContext).get("callerIdEntryId");
        // The title text comes from properties here, while initComponents takes it from the
        // resource bundle.
        final String title = properties.getValueFromKey("CallerID_Tagging_OneTagBorder_title").replaceAll("%callerIdEntryId%",
                id == null ? "" : id);
        // The title is computed on the notifying thread, and only the label update is queued to
        // the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                titleBorderLabel.setText(title);
            }
        });
    }

    private javax.swing.JPanel contentPanel;
    private javax.swing.JLabel tagLabel;
    private javax.swing.JTextField tagTextField;
    private javax.swing.JLabel titleBorderLabel;

    private Collection<NameVal> uiContext;
}
