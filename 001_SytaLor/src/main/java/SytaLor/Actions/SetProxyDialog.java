/*
 * Shows a dialog on the application frame with one radio button per unit for units 1 to 4, all
 * disabled at first. At construction it queries the current system for platformBoxOperState and
 * enables each unit whose state is IN_SERVICE. OK sends the selected unit as the
 * SystemIpConfigProxy value and disposes; Cancel and the close control dispose without sending.
 * The system ID read once in the constructor is used for both the query and the write.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

/*
 * SetProxyDialog.java
 *
 * Shown while connecting when the unit that hosts the IP proxy is out of
 * service: the user moves the proxy to another unit that is in service.
 */
public class SetProxyDialog extends BaseDialog
{
    private Integer systemId;

    private JLabel textLabel;
    private JPanel unitsPanel;
    private ButtonGroup unitsGroup;
    private JRadioButton[] units;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;

    public SetProxyDialog()
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // Read before enableUnitsInService, which uses it for the query.
        systemId = EvnoVel_2.getFwImplObj().getSystemID();
        initComponents();
        // Runs after initComponents because it enables radio buttons created there.
        enableUnitsInService();
        pack();
        centreDialogPosition();
    }

    private void initComponents()
    {
        textLabel = new JLabel();
        unitsPanel = new JPanel();
        unitsGroup = new ButtonGroup();
        // Fixed to four units; each box ID returned by the query must lie in 1 to 4, or
        // units[boxId - 1] throws.
        units = new JRadioButton[4];
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey("IP_ProxyDialog_title"));
        setResizable(false);

        textLabel.setText("<html>" + properties.getValueFromKey("SET_PROXY_TEXT") + "</html>");
        textLabel.setPreferredSize(new java.awt.Dimension(320, 50));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gridBagConstraints);

        unitsPanel.setBorder(BorderFactory.createTitledBorder(properties.getValueFromKey("SET_PROXY_TITLE")));
        unitsPanel.setOpaque(false);
        unitsPanel.setLayout(new GridBagLayout());
        for (int i = 0; i < units.length; i++)
        {
            // Labels come from keys UNIT_1 to UNIT_4.
            units[i] = new JRadioButton(properties.getValueFromKey("UNIT_" + (i + 1)));
            units[i].setOpaque(false);
            // Disabled until the query reports the unit in service, so units missing from the
            // reply stay disabled.
            units[i].setEnabled(false);
            // The group keeps at most one unit selected; none is selected at first.
            unitsGroup.add(units[i]);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            unitsPanel.add(units[i], gridBagConstraints);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(unitsPanel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints);

        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);
    }

    /**
     * Only the units that are in service can host the proxy.
     */
    private void enableUnitsInService()
    {
        GuiDataBunch query = new GuiDataBunch();
        // A single query entry for platformBoxOperState with null third and fourth arguments; the
        // loop below treats each entry in the reply as one box's state.
        query.addGuiDataEntry(new GuiDataEntry(systemId, "platformBoxOperState", null, null));
        GuiDataBunch values = EvnoVel_2.getFwImplObj().retrieveData(query);
        for (GuiDataEntry gde : values.getEntries())
        {
            ArrayList<NameVal> context = new ArrayList<NameVal>(gde.getContextCollection());
            // Finds the context element equal to NameVal("platformBoxId") and parses its value; a
            // context without it gives index -1 and get throws. Example: platformBoxId "3" selects
            // units[2].
            int boxId = Integer.parseInt(context.get(context.indexOf(new NameVal("platformBoxId"))).getValue());
            // Any other state, or a null one, disables the button; if a box appears twice, the
            // last entry wins.
            units[boxId - 1].setEnabled("IN_SERVICE".equals(gde.getAttributeValue()));
        }
    }

    /**
     * Moves the proxy to the selected unit.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        // The group allows at most one selection, so at most one write is sent; with none selected
        // the dialog just closes.
        for (int i = 0; i < units.length; i++)
        {
            if (units[i].isSelected())
            {
                GuiDataBunch data = new GuiDataBunch();
                // The value is the unit key, e.g. the third button sends "UNIT_3".
                data.addGuiDataEntry(new GuiDataEntry(systemId, "SystemIpConfigProxy", "UNIT_" + (i + 1), null));
                EvnoVel_2.getFwImplObj().setData(data);
            }
        }
        // Disposed whether or not a unit was chosen.
        dispose();
    }
}
