/*
 * Lets the user pick a CSV file of recipients and merges it into the stored email address list.
 * The button handler reopens the chooser at the last browsed path from user settings and limits it
 * to directories and .csv names. On approval it opens EmailLoadingDialog for the chosen file on a
 * new thread. importEmailAddressesFromFile reads the existing entries, appends CSV rows not
 * already present, and writes the combined list back through the framework object when it holds
 * between 1 and 250 entries.
 */
package SytaLor.ConfigurationComponents.EmailElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class EmailImportPanel extends BaseUIPanel
{
    private JPanel contentPanel;
    private JPanel emailImportPanel;
    private JButton importEmailsButton;
    private JLabel importLabel;

    public EmailImportPanel()
    {
        initComponents();

        // Same help-file pattern as the other panels, under the Help_Email_Import key.
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Email_Import"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        contentPanel = new javax.swing.JPanel();
        emailImportPanel = new javax.swing.JPanel();
        importLabel = new javax.swing.JLabel();
        importEmailsButton = new javax.swing.JButton();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("EMAIL_ImportPanelTitle"))); // NOI18N
        contentPanel.setName(""); // NOI18N
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        emailImportPanel.setOpaque(false);
        emailImportPanel.setLayout(new java.awt.GridBagLayout());

        importLabel.setText(bundle.getString("EMAIL_ImportMainLabel")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        emailImportPanel.add(importLabel, gridBagConstraints);

        importEmailsButton.setText(bundle.getString("EMAIL_ImportButton")); // NOI18N
        importEmailsButton.setOpaque(false);
        importEmailsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                importEmailsButton_ActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
        emailImportPanel.add(importEmailsButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        contentPanel.add(emailImportPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void importEmailsButton_ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_importEmailsButton_ActionPerformed
    {//GEN-HEADEREND:event_importEmailsButton_ActionPerformed
        final EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();
        String importFilePath = null;

        //  Get the last path browsed for importing files.
        DataEntry pathRequest = new DataEntry("userSettings/lastFileOpenPath");
        // The request entry is used both to ask for user settings and to find the matching entry
        // in the returned bunch; with no match, importFilePath stays null.
        DataBunch settingsBunch = fwImplObj.getFwProjectMgr_IF().getUserSettings(pathRequest);
        DataEntry path = settingsBunch.findMatchingDataEntry(pathRequest);
        if (path != null) {
            importFilePath = path.getValue();
        }
        // Falls back to the JVM's working directory when no path was saved or the saved value is
        // empty.
        if ((importFilePath == null) || (importFilePath.length() == 0)) {
            importFilePath = System.getProperty("user.dir");
        }

        //  Open file browser at the last path browsed.
        final JFileChooser chooser = new JFileChooser(importFilePath);
        FileFilter classFilter = new FileFilter()
        {
            @Override
            public boolean accept(File file)
            {
                // Directories must be accepted so the user can navigate; the .csv test is
                // case-sensitive, so a name ending in ".CSV" is hidden.
                return file.isDirectory() || file.getName().endsWith(".csv");
            }

            @Override
            public String getDescription()
            {
                return properties.getValueFromKey("EMAIL_ValidFileTypes");
            }
        };
        chooser.setFileFilter(classFilter);
        String title = properties.getValueFromKey("EMAIL_ImportPanelTitle");
        chooser.setDialogTitle(title);

        if (chooser.showOpenDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane()) == JFileChooser.APPROVE_OPTION) {
            // The chooser is final so that this runnable can read the selected file; the dialog is
            // created on the new thread started below, not inside this listener.
            Runnable r = new Runnable()
            {
                public synchronized void run()
                {
                    String filePath = chooser.getSelectedFile().getPath();
                    (new EmailLoadingDialog(filePath)).setVisible(true);
                }
            };

            new Thread(r).start();
        }
    }//GEN-LAST:event_importEmailsButton_ActionPerformed

    /**
     *  Imports the email addresses from a formatted .csv file.
     */
    public static boolean importEmailAddressesFromFile(Integer resId, String fileName) {

        // Returns false if reading the file throws, or if the merged list would be empty or exceed
        // 250 entries; in those cases setData is not called.
        boolean importedData = true;
        EvnoVel_2 fwImplObj = EvnoVel_2.getFwImplObj();

        // Holds each recipient as one "label,email" string; existing entries come first and CSV
        // rows are appended, and duplicates are found by comparing these joined strings.
        ArrayList emailEntryList = new ArrayList();
        ArrayList attributeList = null;
        String emailAddress = null;
        String emailLabel = null;
        String csvEntry = null;
        GuiDataBunch searchNotificationUI = null;
        GuiDataBunch labelInfoUI = null;
        GuiDataEntry searchEntry = null;
        GuiDataEntry labelEntry = null;

        //  Retrieve current email list to avoid duplicate entries.
        searchNotificationUI = new GuiDataBunch();
        searchEntry = new GuiDataEntry(resId, "SystemEmailAddressEmail", null,
                                         new ArrayList());
        searchNotificationUI.addGuiDataEntry(searchEntry);

        // Fetches the stored SystemEmailAddressEmail entries for this resId; one label request is
        // then made for each returned entry.
        GuiDataBunch notResult = fwImplObj.retrieveData(searchNotificationUI);

        // Each stored address entry's context collection is reused to fetch the label that has the
        // same context, which pairs each label with its address.
        for (GuiDataEntry notEntry : notResult.getEntries()) {

            labelInfoUI = new GuiDataBunch();
            labelEntry = new GuiDataEntry(resId, "SystemEmailAddressLabel", null,
                                                   notEntry.getContextCollection());
            labelInfoUI.addGuiDataEntry(labelEntry);
            GuiDataBunch result = fwImplObj.retrieveData(labelInfoUI);
            labelEntry = result.findMatchingGuiDataEntry(labelEntry);

            emailLabel = labelEntry.getAttributeValue();
            emailAddress = notEntry.getAttributeValue();

            // Existing pairs are added only when both parts are non-empty, and they are not
            // checked for duplicates among themselves.
            if ((emailLabel.length() > 0) && (emailAddress.length() > 0)) {
                emailEntryList.add(emailLabel + "," + emailAddress);
            }
        }

        //  Open file to be imported and check for general errors.
        CSVReader reader = null;
        String[] nextLine = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(fileName);
            reader = new CSVReader(fileReader);

            //  Read in the next line.
            while ((nextLine = reader.readNext()) != null) {
                // Rows with any other column count, such as one or three values, are skipped
                // silently.
                if (nextLine.length == 2) {
                    csvEntry = nextLine[0] + "," + nextLine[1];

                    //  Only import entry if not previously added.
                    if (emailEntryList.indexOf(csvEntry) == -1){
                        emailEntryList.add(csvEntry);
                    }
                }
            }

            reader.close();
        }
        catch (Exception ex) {
            // Any failure opening or parsing the file, such as a missing path, ends the import
            // with false and no data written.
            return false;
        }

        //  Import only if there is at least one entry and no more than 250.
        if ((emailEntryList.size() == 0) || (emailEntryList.size() > 250)) {
            importedData = false;
        } else {
            //  Save the entries into email bundle.
            GuiDataBunch dataUI = new GuiDataBunch();
            GuiDataEntry entry = null;

            // Ids run from 1 to the list size, so every entry, old or new, is sent with an id
            // matching its position in the merged list.
            for (int i = 1; i <= emailEntryList.size(); i++) {
                attributeList = new ArrayList();
                attributeList.add(new NameVal("SystemEmailAddressId", Integer.toString(i)));

                emailLabel = "";
                if ((i <= emailEntryList.size())
                      && (((String)emailEntryList.get(i-1)).split(",").length > 0)){
                    emailLabel = ((String)emailEntryList.get(i-1)).substring(0,
                          ((String)emailEntryList.get(i-1)).lastIndexOf(","));
                }

                // The label entry and the address entry for one id share the same attribute list
                // object.
                entry = new GuiDataEntry(resId, "SystemEmailAddressLabel", emailLabel,
                                           attributeList);
                dataUI.addGuiDataEntry(entry);

                emailAddress = "";
                if ((i <= emailEntryList.size())
                      && (((String)emailEntryList.get(i-1)).split(",").length > 1)){
                    emailAddress = ((String)emailEntryList.get(i-1)).substring(
                          ((String)emailEntryList.get(i-1)).lastIndexOf(",") + 1);
                }

                entry = new GuiDataEntry(resId, "SystemEmailAddressEmail", emailAddress,
                                           attributeList);
                dataUI.addGuiDataEntry(entry);
            }

            // All label and address entries go out in a single setData call.
            fwImplObj.setData(dataUI);
        }

        return importedData;
    }

    //filling the registration table
    @Override
    protected void fillRegistrationTable() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
