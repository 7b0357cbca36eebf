/*
 * Builds the MainElement's visible panel: one transparent child panel fills this panel's whole
 * GridBagLayout and is tagged with the "MainElementExtPt" name that MainElement lists as its
 * extension point.
 */
package SytaLor.MainElement;

import ObvoLor.BaseUIPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Implements the MainElements ui.
 */
public class MainElementUIPanel extends BaseUIPanel
{

    private JPanel topPanel;

    /** Creates new form MainElementUIPanel */
    public MainElementUIPanel()
    {
        // Must run before the client property is set, because topPanel stays null until
        // initComponents creates it.
        initComponents();
        fillRegistrationTable();
        topPanel.putClientProperty("extensionPoint", "MainElementExtPt");
    }

    @Override
    protected void fillRegistrationTable()
    {
        //Nothing to do at the moment as there are no elements of interest;
    }

    private void initComponents()
    {
        topPanel = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());
        // Both panels are non-opaque, so whatever lies behind them shows through.
        setOpaque(false);
        topPanel.setLayout(new java.awt.GridBagLayout());
        topPanel.setOpaque(false);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Weights of 1.0 with fill BOTH make topPanel take all extra space, so it grows and
        // shrinks with this panel.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        add(topPanel, gridBagConstraints);
    }    
 
}
