/*
 * Assembles a dialog from an extension detail panel, a line appearance key panel and an OK/Cancel
 * row, and the key panel is handed the detail panel when it is built. Callers construct the dialog
 * and then call loadLineAppearanceData, which loads both panels through panel controllers before
 * showing it. OK writes the key panel's edits through applyUserChanges and then disposes. Cancel
 * disposes without writing.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Line appearance keys of an IP phone: the extension's details above the key table, OK/Cancel below.
 */
public class LineAppearanceDialog extends BaseDialog implements LineAppearanceLoadableIF {
    private LineAppearanceExtDetailPanel detailPanel;
    private LineAppearancePanel lineAppearancePanel;

    public LineAppearanceDialog(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // The detail panel must exist first because the key panel's constructor takes it.
        detailPanel = new LineAppearanceExtDetailPanel(resId, serviceIF, context);
        lineAppearancePanel = new LineAppearancePanel(resId, serviceIF, context, detailPanel);
        setTitle(properties.getValueFromKey("LINE_APPEARANCE"));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Apply runs before dispose, and disposing alone, as Cancel does, drops the edits.
                lineAppearancePanel.applyUserChanges();
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton, LayoutUtils.getDefaultConstraints(0, 0));
        buttonPanel.add(cancelButton, LayoutUtils.getDefaultConstraints(1, 0));

        JPanel[] parts = {detailPanel, lineAppearancePanel, buttonPanel};
        for (int row = 0; row < parts.length; row++) {
            GridBagConstraints gbc = LayoutUtils.getDefaultConstraints(0, row);
            // Rows 0 and 1, the two panels, stretch both ways from the top left, while row 2, the
            // buttons, keeps its packed size at the right. For example, row 2 gives NONE and EAST.
            gbc.fill = (row < 2) ? GridBagConstraints.BOTH : GridBagConstraints.NONE;
            gbc.anchor = (row < 2) ? GridBagConstraints.NORTHWEST : GridBagConstraints.EAST;
            gbc.insets = new Insets(5, 5, 5, 5);
            getContentPane().add(parts[row], gbc);
        }
        pack();
        centreDialogPosition();
    }

    public void loadLineAppearanceData() {
        // The detail panel loads before the key panel, and setVisible comes last so the dialog
        // appears with both panels already filled.
        new PhoenixLoadablePanelController(detailPanel).loadPanel();
        new PhoenixLoadablePanelController(lineAppearancePanel).loadPanel();
        setVisible(true);
    }
}
