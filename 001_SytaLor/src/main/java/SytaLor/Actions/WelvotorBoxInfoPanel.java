/*
 * Builds a titled panel for one unit with five label rows of name and value and a toggle button
 * under them. Pressing the toggle sends a flash-on or flash-off command for this unit's
 * platformBoxId to the current system, according to its new selected state; stopIdentify unselects
 * it and sends the off command. The same boxNumber string picks the border title key and fills the
 * command context.
 */
package SytaLor.Actions;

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
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * One unit in the network status: its addresses, hardware, firmware and uptime, and a
 * button that flashes its line lights to identify it.
 */
public class WelvotorBoxInfoPanel extends JPanel {

    /**
     * E.g. "2" gives title key UNIT_2 and platformBoxId "2".
     */
    private String boxNumber;
    private JToggleButton identifyButton;

    public WelvotorBoxInfoPanel(String boxNumber, String macAddress, String ipAddr, String hwType, String fwVersion, String uptime) {
        this.boxNumber = boxNumber;
        // getString throws MissingResourceException for a key missing from the bundle, including
        // UNIT_ plus an unexpected boxNumber.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        setOpaque(false);
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createTitledBorder(bundle.getString("UNIT_" + boxNumber)));

        // Parallel arrays: index i gives row i, with the name in column 0 and the value in column
        // 1.
        String[] keys = {"MAC_ADDRESS", "NetworkStatus_IpAddress", "NetworkStatus_Hardware", "FIRMWARE", "NetworkStatus_Uptime"};
        String[] values = {macAddress, ipAddr, hwType, fwVersion, uptime};
        for (int i = 0; i < keys.length; i++) {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            add(new JLabel(bundle.getString(keys[i])), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = i;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(2, 5, 2, 5);
            add(new JLabel(values[i]), gridBagConstraints);
        }

        identifyButton = new JToggleButton(bundle.getString("Button_Identify"));
        identifyButton.setOpaque(false);
        // Disabled when isFile reports true for the current system ID; the state is set once, at
        // construction.
        identifyButton.setEnabled(!EvnoVel_2.getFwImplObj().isFile(EvnoVel_2.getFwImplObj().getSystemID()));
        identifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Reads the state after the toggle has flipped, so selecting sends on and
                // unselecting sends off.
                flashLineLights(identifyButton.isSelected());
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        // The button takes the row after the last info row, in the value column.
        gridBagConstraints.gridy = keys.length;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(identifyButton, gridBagConstraints);
    }

    /** Stops the line lights flashing if this unit is being identified. */
    public void stopIdentify() {
        // Only a selected button sends the off command, so calling this on an idle unit sends
        // nothing.
        if (identifyButton.isSelected()) {
            identifyButton.setSelected(false);
            flashLineLights(false);
        }
    }

    private void flashLineLights(boolean on) {
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
        ArrayList<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("platformBoxId", boxNumber));
        GuiDataBunch command = new GuiDataBunch();
        // The attribute name carries on or off; the value is empty and the context holds the box
        // ID.
        command.addGuiDataEntry(new GuiDataEntry(systemID, on ? "platformBoxFlashLineLightsOnCmd" : "platformBoxFlashLineLightsOffCmd", "", context));
        EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, command);
    }
}
