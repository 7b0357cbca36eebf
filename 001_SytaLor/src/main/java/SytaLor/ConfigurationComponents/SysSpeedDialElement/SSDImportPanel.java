/*
 * Lets the user pick an existing CSV file and opens an ImportPopUp with that file, the resource id
 * and the element services given to the constructor. The layout is built once in initComponents.
 * The import button reads the last used path from the user settings and shows an open dialog
 * filtered to .csv names. It then stores the chosen path back under the same setting before
 * opening the dialog.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SSDImportPanel extends BaseUIPanel {
    // Instance variables 
    private Integer resId;
    /**
     * Neither this nor resId is used by the panel itself; both are handed unchanged to each
     * ImportPopUp the button opens.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * The framework content pane; the frame enclosing it owns the import dialog.
     */
    private Component mainComponent;
    private JButton importBtn;
    private JPanel importPanel;
    private JLabel importTipLbl;

    public SSDImportPanel(Integer resId_, GenericElementServices_IF serviceIF_) {
        super();
        this.resId = resId_;
        this.serviceIF = serviceIF_;
        mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        initComponents();
        // This must run after initComponents, since importPanel is only created there.
        importPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_SDD_Import"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        importPanel = new JPanel();
        importTipLbl = new JLabel();
        importBtn = new JButton();

        setOpaque(false);
        setLayout(new GridBagLayout());

        java.util.ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        importPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("SSD_ImportPanelTitle")));
        importPanel.setOpaque(false);
        importPanel.setLayout(new GridBagLayout());

        importTipLbl.setText(bundle.getString("SysSpeedDial_Import_Instruction"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 1;
        gridBagConstraints1.ipady = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        // This label takes weighty 1.0, so any spare height inside importPanel goes to the label's
        // row instead of a filler panel.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 0);
        importPanel.add(importTipLbl, gridBagConstraints1);

        importBtn.setText(bundle.getString("SysSpeedDial_Select_File"));
        importBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importBtnActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 1, 0);
        importPanel.add(importBtn, gridBagConstraints2);

        // importPanel is the outer panel's only child. With no weighty it keeps its preferred
        // height and stretches only horizontally.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        add(importPanel, gridBagConstraints4);

    }

    /**
     * Runs on each click of the select button; the import dialog opens only when the user approves
     * a file.
     */
    private void importBtnActionPerformed(java.awt.event.ActionEvent evt) {
        EvnoVel_2 gf = EvnoVel_2.getFwImplObj();
        String lastPath = null;
        // The export panel uses this same key, so the chooser starts from the last file picked in
        // either panel.
        DataEntry tDEnt = new DataEntry("userSettings/lastFileOpenPath");
        DataBunch tDBunch = gf.getFwProjectMgr_IF().getUserSettings(tDEnt);
        if (tDBunch.findMatchingDataEntry(tDEnt) != null) {
            lastPath = tDBunch.findMatchingDataEntry(tDEnt).getValue();
        }
        // If the setting is missing or empty, the chooser falls back to the working directory of
        // the JVM.
        if (lastPath == null || lastPath.length() == 0) {
            lastPath = System.getProperty("user.dir");
        }
        JFileChooser jFCh = new JFileChooser(lastPath);
        jFCh.setFileFilter(new javax.swing.filechooser.FileFilter() {

            @Override
            public boolean accept(File pathname) {
                // Directories always pass the filter, so the user can browse into them.
                if (pathname.isDirectory()) {
                    return true;
                }
                String tPname = pathname.getName();
                // The name must be longer than four characters and end in .csv in any case:
                // "list.CSV" is shown and ".csv" is not.
                if (tPname.length() > 4) {
                    String ext = tPname.substring(tPname.length() - 4);
                    return ext.equalsIgnoreCase(".csv");
                } else {
                    return false;
                }
            }

            @Override
            public String getDescription() {
                return properties.getValueFromKey("EMAIL_ValidFileTypes");
            }
        });
        jFCh.setDialogTitle(properties.getValueFromKey("SSD_ImportPanelTitle"));
        // Cancelling or closing the dialog opens no import dialog and leaves the setting as it
        // was.
        if (jFCh.showOpenDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane()) == JFileChooser.APPROVE_OPTION) {
            // The path is stored exactly as chosen. Unlike export, no .csv suffix is added, so the
            // filter only limits what is listed and a typed name with another extension still
            // reaches ImportPopUp.
            tDEnt.setValue(jFCh.getSelectedFile().getAbsolutePath());
            gf.getFwProjectMgr_IF().setUserSetting(tDEnt);
            // The dialog's owner is the frame that encloses the content pane.
            ImportPopUp pu = new ImportPopUp(JOptionPane.getFrameForComponent(mainComponent), resId, serviceIF, jFCh.getSelectedFile());
            pu.setVisible(true);

        }
    }

    @Override
    protected void fillRegistrationTable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
