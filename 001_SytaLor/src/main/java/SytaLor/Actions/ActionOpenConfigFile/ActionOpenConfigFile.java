/*
 * Opens a configuration file in two phases. The static chooser lets the user pick a *.tsd file,
 * starting from the remembered folder. An action call then stores the chosen path as that
 * remembered setting and asks the framework to discover the file. The framework answers through
 * handleEvent: one event tries to connect to the discovered resource, falling back to a conversion
 * dialog, and a later event builds the main element for the resource and makes it the only content
 * of the framework pane. actionDone is called when there is no file name, when discovery returns
 * null, when the connection step reports false, and after the content is installed.
 */
package SytaLor.Actions.ActionOpenConfigFile;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.Actions.ConvertFileDialog;
import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

public class ActionOpenConfigFile extends BaseAction {
    /**
     * Set from the result of explicitDiscovery and cleared when discovery throws.
     */
    private boolean successFlag = false;
    private String fileName;
    private Integer fileId;

    public ActionOpenConfigFile(JButton button, String filename) {
        super(button);
        this.fileName = filename;
        fileId = null;
    }

    public ActionOpenConfigFile(JMenuItem menuItem, String filename) {
        super(menuItem);
        this.fileName = filename;
        fileId = null;
    }

    /**
     * Returns the path of the file picked in an open dialog, or null when the user cancels. The
     * start folder is the stored lastFileOpenPath setting, or the working directory (user.dir)
     * when that setting is absent or empty.
     */
    public static String selectFileToOpen() {
        PropertiesUtils prop = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        DataEntry dataEntry =
                new DataEntry("userSettings/lastFileOpenPath");
        DataBunch userSettings = fw.getFwProjectMgr_IF().getUserSettings(dataEntry);
        String lastSelectedDir = null;
        if (userSettings.findMatchingDataEntry(dataEntry) != null) {
            lastSelectedDir = userSettings.findMatchingDataEntry(dataEntry).getValue();
        }
        if (lastSelectedDir == null || lastSelectedDir.length() == 0) {
            lastSelectedDir = System.getProperty("user.dir");
        }

        // path of the chosen file, or null when the dialog is cancelled
        String selectedFilePath;
        JFileChooser fc = new JFileChooser(lastSelectedDir);
        fc.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories stay listed so the user can navigate. The suffix test is
                // case-sensitive, so "a.tsd" is shown and "a.TSD" is hidden.
                return f.isDirectory() || f.getName().endsWith(".tsd");
            }

            @Override
            public String getDescription() {
                return "All WelvoTor Config Files (*.tsd)";
            }
        });
        fc.setDialogTitle(prop.getValueFromKey("MenuItem_OpenConfigFile"));

        // Only APPROVE_OPTION yields a path; CANCEL_OPTION and ERROR_OPTION both give null.
        if (fc.showOpenDialog(EvnoVel_2.getFwImplObj().getFrameworkContentPane()) == JFileChooser.APPROVE_OPTION) {
            selectedFilePath = fc.getSelectedFile().getPath();
        } else {
            selectedFilePath = null;
        }
        return selectedFilePath;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no file name there is nothing to discover, so the action is finished at once.
        if (fileName == null) {
            actionDone();
            return;
        }
        initiateFileDiscovery();
    }

    /**
     * Replaces the stored file name and starts discovery directly, without the null check that the
     * ActionEvent entry point makes.
     */
    public void actionPerformed(String fileName) {
        this.fileName = fileName;
        initiateFileDiscovery();
    }

    private void initiateFileDiscovery() {
        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();

        // The path is saved as the last-open setting before discovery starts, so it is remembered
        // even if discovery then fails.
        DataEntry dataEntryFilePath =
                new DataEntry("userSettings/lastFileOpenPath", fileName);
        fwImpl.getFwProjectMgr_IF().setUserSetting(dataEntryFilePath);
        fwImpl.getFwProjectMgr_IF().saveUserSettings();
        try {
            if (checkFileVersion()) {
                fwImpl.explicitDiscovery(fileName, null);
            } else {
                // A non-null result means discovery started, and the framework events will finish
                // the action. A null result means no event will follow, so actionDone is called
                // here.
                successFlag = EvnoVel_2.getFwImplObj().explicitDiscovery(fileName) != null;
                if (!successFlag) {
                    actionDone(); // nothing discovered: no event will come
                }
                return;
            }
        } catch (Exception e) {
            // Any exception from the framework leaves getSuccessFlag reporting false.
            fileId = null;
            successFlag = false;
            return;
        }
    }

    /**
     * Returns true when the framework connects the resource directly. Otherwise it shows a
     * ConvertFileDialog for the resource and returns the dialog's getResult, read right after
     * setVisible. A false result makes handleEvent end the action.
     */
    private boolean handleConfigFileDiscovered(Integer fileId) {

        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();
        if (!fwImpl.connectSystem(fileId)) {
            ConvertFileDialog scanDialog = new ConvertFileDialog(fileId);
            scanDialog.setVisible(true);
            return scanDialog.getResult();
        }
        return true;
    }

    /**
     * Makes fileId the current system and creates a MainElement constrained by resId; for example,
     * fileId 7 gives the pair resId="7". It then initializes and activates the element. fileId
     * must not be null, because intValue is called on it.
     */
    private void handleConfigFileOpened(Integer fileId) {
        EvnoVel_2 fwImpl = EvnoVel_2.getFwImplObj();

        fwImpl.setSystemID(fileId);

        Collection constraints = new ArrayList();
        constraints.add(new NameVal("resId", String.valueOf(fileId.intValue())));
        BaseElement_2 baseEl = new MainElement(constraints);
        GenericElement_IF genEl = baseEl.getGenericElementIf();
        genEl.initialize();
        genEl.activate();

        MgmtSysContentBar contentPane = baseEl.getGenericElementServicesIf().getEvnoVelIf().getFrameworkContentPane();
        // The old content is shut down and removed before the new element is set, so the pane
        // holds only the new element's UI.
        contentPane.shutdown();
        contentPane.removeAll();
        contentPane.setContentGenericElement(genEl);

        UIContainer uiContainer = new UIContainer();
        genEl.placeUIInContainer(uiContainer);
        Component container = uiContainer.getUICInstance();

        GridBagConstraints constraints3 = LayoutUtils.getDefaultConstraints(0, 0);
        // BOTH fill with weights of 1.0 lets the element's UI take all the space in the pane as
        // the pane resizes.
        constraints3.fill = GridBagConstraints.BOTH;

        constraints3.weightx = 1.0;
        constraints3.weighty = 1.0;

        contentPane.add(container, constraints3);

        genEl.createChildrenElements();

        // Lays the pane out again after components were removed and added.
        contentPane.revalidate();

        MenuItemMgr.setState(102);
    }

    public boolean getSuccessFlag() {
        return successFlag;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getFileId() {
        return fileId;
    }

    private boolean checkFileVersion() {
        return false;
    }

    @Override
    public void handleEvent(Event e) {
        // Event codes other than 30001 and 30004 are ignored, and the action stays open.
        switch (e.getMessageName()) {
            case 30001:
                // When the connection step returns true, nothing more happens here and the action
                // waits for the next event.
                if (!handleConfigFileDiscovered(e.getEventData().getResourceID())) {
                    actionDone();
                }
                break;

            case 30004:
                handleConfigFileOpened(e.getEventData().getResourceID());
                actionDone();
                break;

        } // switch
    } // handleEvent
} // ActionOpenConfigFile
