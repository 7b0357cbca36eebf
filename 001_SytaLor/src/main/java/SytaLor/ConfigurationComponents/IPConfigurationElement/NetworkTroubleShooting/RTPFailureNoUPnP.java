/*
 * Shows the problem, information and suggestion texts for a failed RTP port test, with
 * placeholders in the texts filled from the given port and name and from live system data. The
 * constructor that takes a size builds rows 0 to 4 and leaves the suggestion rows to its caller:
 * the public constructor adds a single final row 5, and a subclass can add its own rows from 5 on
 * through addText. Each fill call looks up the proxy unit and, when needed, its IP address through
 * EvnoVel_2.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement.NetworkTroubleShooting;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Suggestions for a failed RTP (voice) port test when the router has no UPnP: forward the port by hand.
 */
public class RTPFailureNoUPnP extends javax.swing.JPanel {

    final ResourceBundle uiBundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

    public RTPFailureNoUPnP(String port, String name) {
        this(new java.awt.Dimension(400, 300), port, name);
        // Row 5 is passed last=true so this single suggestion takes the remaining height.
        addText(new JLabel(fill(uiBundle.getString("RTP_Failure_NoUPnP_Suggestion"), port, name)), 5, true);
    }

    /** The panel of the size with its problem, information and the suggestion title (rows 0 to 4). */
    RTPFailureNoUPnP(java.awt.Dimension size, String port, String name) {
        setOpaque(false);
        setPreferredSize(size);
        setLayout(new java.awt.GridBagLayout());
        addHeading(uiBundle.getString("Problem_Label"), 0);
        addText(new JLabel(fill(uiBundle.getString("RTP_Failure_Problem"), port, name)), 1, false);
        addHeading(uiBundle.getString("Information_Label"), 2);
        addText(new JLabel(uiBundle.getString("RTP_Failure_Information")), 3, false);
        addHeading(uiBundle.getString("Suggestion_Label"), 4);
    }

    /** Adds a bold Problem / Information / Suggestion title at the row. */
    void addHeading(String text, int row) {
        JLabel label = new JLabel(text);
        label.setFont(new Font("Tahoma", Font.BOLD, 14));
        GridBagConstraints gridBagConstraints = constraints(row, false);
        // Replaces the indented text insets with a small bottom gap so each title sits close to
        // its text.
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 1, 5);
        add(label, gridBagConstraints);
    }

    /** Adds an indented text line at the row; the last one takes the remaining height. */
    void addText(JComponent text, int row, boolean last) {
        add(text, constraints(row, last));
    }

    private static GridBagConstraints constraints(int row, boolean last) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = last ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = last ? 1.0 : 0.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 20, 5, 5);
        return gridBagConstraints;
    }

    /** The text with %port%, %name%, %unit% (the proxy unit) and %address% (its IP address) filled in. */
    static String fill(String text, String port, String name) {
        GuiDataBunch bunch = new GuiDataBunch();
        GuiDataEntry proxyEntry = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemIpConfigProxy", null, null);
        bunch.addGuiDataEntry(proxyEntry);
        bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);
        // Asks for SystemIpConfigProxy on every call, even if the text has no %unit% or %address%,
        // and keeps the part after the first underscore; for example, a value of UNIT_2 gives 2.
        String ourUnit = bunch.findMatchingGuiDataEntry(proxyEntry).getAttributeValue().split("_")[1];

        String attrModifiedText = "";
        // Splitting on % drops the % signs; each piece that exactly equals port, name, unit or
        // address is replaced and the others are appended unchanged. For example, "Open %port% for
        // %name%" with 5004 and Phone gives "Open 5004 for Phone".
        for (String wt : text.split("%")) {
            if (wt.equals("port")) {
                wt = port;
            } else if (wt.equals("name")) {
                wt = name;
            } else if (wt.equals("unit")) {
                wt = ourUnit;
            } else if (wt.equals("address")) {
                // Each %address% makes its own query for SystemIpConfigBoxIpAddress, keyed by
                // SystemIpConfigBoxId set to the unit found above.
                GuiDataBunch bunch2 = new GuiDataBunch();
                ArrayList<NameVal> t = new ArrayList<NameVal>();
                t.add(new NameVal("SystemIpConfigBoxId", ourUnit));
                GuiDataEntry entry2 = new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "SystemIpConfigBoxIpAddress", null, t);
                bunch2.addGuiDataEntry(entry2);
                bunch2 = EvnoVel_2.getFwImplObj().retrieveData(bunch2);
                wt = bunch2.findMatchingGuiDataEntry(entry2).getAttributeValue();
            }
            attrModifiedText += wt;
        }
        return attrModifiedText;
    }
}
