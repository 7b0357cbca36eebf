/*
 * Lets the user pick a target CSV file and then opens an ExportPopUp with that file, the resource
 * id and the element services given to the constructor. The constructor builds the layout once in
 * initComponents. The export button drives the rest: it reads the last used path from the user
 * settings, shows a save dialog filtered to .csv names and forces a .csv suffix onto the chosen
 * name. It then stores the final path back under the same setting and opens the dialog.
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
import javax.swing.SwingConstants;

public class SSDExportPanel extends BaseUIPanel {
    // Instance variables 
    private Integer resId;
    /**
     * Neither this nor resId is used by the panel itself; both are handed unchanged to each
     * ExportPopUp the button opens.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * The framework content pane, read once at construction; the frame enclosing it becomes the
     * owner of every export dialog.
     */
    private Component mainComponent;
    private JButton exportBtn1;
    private JPanel exportPanel;
    private JLabel exportTipLbl;
    /**
     * A transparent filler under the button; its constraints in initComponents explain its role.
     */
    private JPanel jPanel1;

    public SSDExportPanel(Integer resId_, GenericElementServices_IF serviceIF_) {
        super();
        this.resId = resId_;
        this.serviceIF = serviceIF_;
        mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        initComponents();
        // This must run after initComponents, because exportPanel is only created there; the help
        // key is looked up through the inherited properties.
        exportPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_SDD_Export"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        exportPanel = new JPanel();
        exportTipLbl = new JLabel();
        exportBtn1 = new JButton();
        jPanel1 = new JPanel();

        setOpaque(false);
        setLayout(new GridBagLayout());

        // The border, label and button texts come from this bundle, while the dialog title and
        // filter description come from properties.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        exportPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("SSD_ExportPanelTitle")));
        exportPanel.setOpaque(false);
        exportPanel.setLayout(new GridBagLayout());

        exportTipLbl.setText(bundle.getString("SysSpeedDial_Export_Instruction"));
        exportTipLbl.setVerticalAlignment(SwingConstants.TOP);
        // Row 0 holds the instruction text, stretched across the full width with weightx 1.0.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 1;
        gridBagConstraints1.ipady = 1;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 0);
        exportPanel.add(exportTipLbl, gridBagConstraints1);

        exportBtn1.setText(bundle.getString("SysSpeedDial_Export"));
        exportBtn1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportBtn1ActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.ipadx = 1;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 1, 0);
        exportPanel.add(exportBtn1, gridBagConstraints2);

        jPanel1.setOpaque(false);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        // A gridheight of 0 equals GridBagConstraints.REMAINDER, so the filler takes the last row.
        // With weighty 1.0 it absorbs all spare height, which keeps the label and button at the
        // top.
        gridBagConstraints3.gridheight = 0;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weighty = 1.0;
        exportPanel.add(jPanel1, gridBagConstraints3);

        // exportPanel is the outer panel's only child, so gridy 3 just places it; both weights of
        // 1.0 let it fill all the space the panel gets.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        add(exportPanel, gridBagConstraints4);

    }

    /**
     * Runs on each click of the export button; nothing happens past the file chooser unless the
     * user approves a file.
     */
    private void exportBtn1ActionPerformed(java.awt.event.ActionEvent evt) {
        EvnoVel_2 gf = EvnoVel_2.getFwImplObj();
        String lastPath = null;
        // The import panel reads and writes this same key, so each chooser starts from the last
        // file picked in either panel.
        DataEntry tDEnt = new DataEntry("userSettings/lastFileOpenPath");
        DataBunch tDBunch = gf.getFwProjectMgr_IF().getUserSettings(tDEnt);
        if (tDBunch.findMatchingDataEntry(tDEnt) != null) {
            lastPath = tDBunch.findMatchingDataEntry(tDEnt).getValue();
        }
        // If the setting is missing or empty, the chooser starts in the working directory of the
        // JVM.
        if (lastPath == null || lastPath.length() == 0) {
            lastPath = System.getProperty("user.dir");
        }
        // The stored value is a file path, not a directory; JFileChooser then opens in that file's
        // parent directory.
        JFileChooser jFCh = new JFileChooser(lastPath);
        jFCh.setFileFilter(new javax.swing.filechooser.FileFilter() {

            @Override
            public boolean accept(File pathname) {
                // Directories always pass the filter, so the user can browse into them.
                if (pathname.isDirectory()) {
                    return true;
                }
                String tPname = pathname.getName();
                // The name must be longer than four characters: "a.csv" and "B.CSV" pass, but a
                // name that is just ".csv" is hidden.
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
        jFCh.setDialogTitle(properties.getValueFromKey("SSD_ExportPanelTitle"));
        // Cancelling or closing the dialog leaves the setting unchanged and opens no export
        // dialog.
        if (jFCh.showSaveDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane()) == JFileChooser.APPROVE_OPTION) {
            File tFile = jFCh.getSelectedFile();
            String fileName = tFile.getName();
            // Only names longer than four characters are checked for the suffix. For example,
            // "report" becomes "report.csv" and "DATA.CSV" is kept, while ".csv" becomes
            // ".csv.csv".
            if (fileName.length() > 4) {
                if (!fileName.regionMatches(true, fileName.length() - 4, ".csv", 0, 4)) {
                    fileName += ".csv";
                }
            } else {
                fileName += ".csv";
            }
            // The file is rebuilt in the chosen parent directory under the corrected name. If
            // getParent is null, File treats the name as a path with no parent.
            tFile = new File(tFile.getParent(), fileName);
            // The path stored is the final one with the suffix, so the next chooser opens beside
            // the exported file.
            tDEnt.setValue(tFile.getAbsolutePath());
            gf.getFwProjectMgr_IF().setUserSetting(tDEnt);
            // do the export..
            ExportPopUp pu = new ExportPopUp(JOptionPane.getFrameForComponent(mainComponent), resId, serviceIF, tFile);
            pu.setVisible(true);

        }

    }

    @Override
    protected void fillRegistrationTable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
