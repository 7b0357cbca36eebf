/*
 * Lets the user pick what held callers hear and start the loading of a music on hold file. The
 * combo is bound to the SystemOnHold data through a registration entry made in the constructor, so
 * the base panel's registration handles its choice. The button hands each click to a new
 * ActionLoadMusicOnHoldFile. The panel listens to its own button and removes that listener in
 * shutdown.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import SytaLor.Actions.ActionLoadMusicOnHoldFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/** What held callers hear (SystemOnHold), and the load of the music on hold. */
public class HoldTransferMainPanel extends BaseUIPanel implements ActionListener {

    /**
     * Bound to SystemOnHold by the registration below; its items are only the two localized texts.
     */
    private JPanel contentPanel;
    private JComboBox onHoldComboBox;
    private JButton loadMusicButton;

    /**
     * Widgets must exist before fillRegistrationTable registers the combo, and the listener is
     * added last, once the button is built.
     */
    public HoldTransferMainPanel() {
        initComponents();
        fillRegistrationTable();
        loadMusicButton.addActionListener(this);
    }

    private void initComponents() {
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel = new JPanel();
        onHoldComboBox = new JComboBox();
        loadMusicButton = new JButton(bundle.getString("LOAD_MOH"));

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("HoldTransfer_OnHoldPanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(new JLabel(bundle.getString("HoldTransfer_OnHold_label")), gridBagConstraints);

        // items are the texts of the stored codes; the combo controller stores the code
        onHoldComboBox.setModel(new DefaultComboBoxModel(new String[] { bundle.getString("MUSIC"), bundle.getString("SILENCE") }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        contentPanel.add(onHoldComboBox, gridBagConstraints);

        loadMusicButton.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The button column takes all spare width, and WEST keeps the button beside the combo
        // instead of centring it in that column.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(loadMusicButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 0, 3);
        add(contentPanel, gridBagConstraints);
    }

    /** Load Music on Hold: opens the program's music on hold load. */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A fresh action object is built per click with a null menu item and given the button's
        // event unchanged.
        new ActionLoadMusicOnHoldFile((JMenuItem) null).actionPerformed(e);
    }

    @Override
    public void shutdown() {
        // Removed before super.shutdown so the button keeps no reference to this panel after
        // shutdown.
        loadMusicButton.removeActionListener(this);
        super.shutdown();
    }

    @Override
    protected void fillRegistrationTable() {
        // Single registration, with first argument 2 and no header definitions, tying
        // onHoldComboBox to the SystemOnHold data.
        addRegistrationEntry(new WidgetControllerInfo(2, null,
                new ControllerDefinition[] { new ControllerDefinition("SystemOnHold") },
                new WidgetInfo(onHoldComboBox)));
    }
}
