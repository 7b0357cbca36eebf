/*
 * Builds the application's menu bar: five top-level menus plus a Voicemail Manager submenu inside
 * Tools, each label read from a properties resource. Every item is a MenuItemCtrl that gets one of
 * the shared menu-state arrays and uses its label key as its action command. The bar itself
 * listens to every item, so each click reaches actionPerformed. That method matches the command
 * string, reads the current system ID from the EvnoVel_2 singleton and creates the matching
 * action, running it or showing its dialog.
 */
package BootUp;

import ObteTo.MenuRes.MenuItemCtrl;
import ObteTo.MenuRes.MenuItemCtrlSyslogOutput;
import ObteTo.MenuRes.MenuItemCtrlVoIPTroubleshooting;
import ObteTo.MenuRes.MenuStates;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCaptureLogs.ActionCaptureLogs;
import SytaLor.Actions.ActionChangeDateTime.ActionChangeDateTime;
import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditor;
import SytaLor.Actions.ActionFileUpgrade.ActionFileUpgrade;
import SytaLor.Actions.ActionHelpAbout.ActionHelpAbout;
import SytaLor.Actions.ActionHelpTopics.ActionHelpTopics;
import SytaLor.Actions.ActionImportSettingsFromFile.ActionImportSettingsFromFile;
import SytaLor.Actions.ActionOnlineHelp.ActionOnlineHelp;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.ActionOpenConsole;
import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;
import SytaLor.Actions.ActionOpenTemplate;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionLoadMusicOnHoldFile;
import SytaLor.Actions.ActionMemoryManager;
import SytaLor.Actions.ActionNetworkStatus;
import SytaLor.Actions.ActionOptionsAudio;
import SytaLor.Actions.ActionOptionsCallBack;
import SytaLor.Actions.ActionOptionsClockPrefs;
import SytaLor.Actions.ActionRebootSystemPopUp;
import SytaLor.Actions.ActionReloadSystemConfig.ActionReloadSystemConfig;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfig;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigFileToFile;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigToFile;
import SytaLor.Actions.ActionSaveConfigToWelvoTor.ActionSaveConfigToWelvoTor;
import SytaLor.Actions.ActionSetPageConfigToDefault.ActionSetPageConfigToDefault;
import SytaLor.Actions.ActionSyslogOutputPopUp;
import SytaLor.Actions.ActionTestFirewall.ActionTestFirewall;
import SytaLor.Actions.ActionTroubleshootingAudioLevelsPopUp;
import SytaLor.Actions.ActionTroubleshootingAutoAttendants.ActionTroubleshootingAutoAttendants;
import SytaLor.Actions.ActionTroubleshootingFaxDetection;
import SytaLor.Actions.ActionTroubleshootingTelephoneLinesAudioPopUp;
import SytaLor.Actions.ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp;
import SytaLor.Actions.ActionUpdateFirmwarePopUp;
import SytaLor.Actions.ActionVMManagerDeletePasswordPopUp;
import SytaLor.Actions.ActionVMManagerResetMailBoxes;
import SytaLor.Actions.ActionVoicemailStatus;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The application's menu bar. Every item registers with MenuItemMgr (through
 * setActionCommand), which enables it in the menu states it lists; a click
 * creates the item's action.
 */
public class MgmtSysMenuBar extends JMenuBar implements ActionListener {

    /**
     * These arrays list the MenuStates in which an item applies and are passed to many items at
     * once, so they must stay unchanged.
     */
    private static final int[] INITIAL = {MenuStates.MENU_STATE_INITIAL};
    /**
     * OPEN covers both a configuration file and a connected system, for items that work on either.
     */
    private static final int[] OPEN = {MenuStates.MENU_STATE_CONFIG_FILE, MenuStates.MENU_STATE_CONFIG_SYSTEM};
    private static final int[] FILE = {MenuStates.MENU_STATE_CONFIG_FILE};
    private static final int[] SYSTEM = {MenuStates.MENU_STATE_CONFIG_SYSTEM};
    /**
     * ALWAYS names all three states, for items such as Exit, Capture Logs and Help that apply
     * whatever is open.
     */
    private static final int[] ALWAYS = {MenuStates.MENU_STATE_INITIAL, MenuStates.MENU_STATE_CONFIG_FILE, MenuStates.MENU_STATE_CONFIG_SYSTEM};

    /**
     * Set first in the constructor, because every text() call reads it.
     */
    private PropertiesUtils properties;

    public MgmtSysMenuBar() {
        // Must run before any menu is built, since addMenu and each label call text(), which uses
        // this object.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        // Each addItem call uses the same key for the label and the action command.
        // actionPerformed matches that key, so renaming a key means changing both this call and
        // its branch there.
        JMenu menu = addMenu("Menu_File");
        addItem(menu, new MenuItemCtrl(text("MenuItem_ConnectToWelvoTor"), INITIAL), "MenuItem_ConnectToWelvoTor");
        addItem(menu, new MenuItemCtrl(text("MenuItem_OpenConfigFile"), INITIAL), "MenuItem_OpenConfigFile");
        addItem(menu, new MenuItemCtrl(text("MenuItem_NewTemplate"), INITIAL), "MenuItem_NewTemplate");
        addItem(menu, new MenuItemCtrl(text("MenuItem_OpenTemplate"), INITIAL), "MenuItem_OpenTemplate");
        menu.addSeparator();
        addItem(menu, new MenuItemCtrl(text("MenuItem_Save"), OPEN), "MenuItem_Save");
        addItem(menu, new MenuItemCtrl(text("MenuItem_SaveToFile"), OPEN), "MenuItem_SaveToFile");
        // Save to the system is offered only when a configuration file is open, not when a system
        // is connected.
        addItem(menu, new MenuItemCtrl(text("MenuItem_SaveToWelvoTor"), FILE), "MenuItem_SaveToWelvoTor");
        addItem(menu, new MenuItemCtrl(text("MenuItem_ImportSettings"), OPEN), "MenuItem_ImportSettings");
        // Reload applies only to a connected system.
        addItem(menu, new MenuItemCtrl(text("MenuItem_Reload"), SYSTEM), "MenuItem_Reload");
        addItem(menu, new MenuItemCtrl(text("MenuItem_PageDefaults"), OPEN), "MenuItem_PageDefaults");
        addItem(menu, new MenuItemCtrl(text("MenuItem_Close"), OPEN), "MenuItem_Close");
        menu.addSeparator();
        addItem(menu, new MenuItemCtrl(text("MenuItem_ExitApplication"), ALWAYS), "MenuItem_ExitApplication");

        // addMenu adds menus to the bar in call order, so the order of these calls is the
        // left-to-right order on screen.
        menu = addMenu("Menu_Options");
        addItem(menu, new MenuItemCtrl(text("MenuItem_Audio"), OPEN), "MenuItem_Audio");
        addItem(menu, new MenuItemCtrl(text("MenuItem_CallReminders"), OPEN), "MenuItem_CallReminders");
        addItem(menu, new MenuItemCtrl(text("MenuItem_ClockPrefs"), OPEN), "MenuItem_ClockPrefs");
        addItem(menu, new MenuItemCtrl(text("MenuItem_DateTime"), SYSTEM), "MenuItem_DateTime");

        menu = addMenu("Menu_Tools");
        addItem(menu, new MenuItemCtrl(text("MenuItem_Console"), SYSTEM), "MenuItem_Console");
        addItem(menu, new MenuItemCtrl(text("MenuItem_MemoryUsage"), SYSTEM), "MenuItem_MemoryUsage");
        addItem(menu, new MenuItemCtrl(text("MenuItem_VoicemailUsage"), SYSTEM), "MenuItem_VoicemailUsage");
        addItem(menu, new MenuItemCtrlSyslogOutput(text("MenuItem_SyslogOutput"), SYSTEM), "MenuItem_SyslogOutput");
        addItem(menu, new MenuItemCtrl(text("MenuItem_NetworkStatus"), SYSTEM), "MenuItem_NetworkStatus");
        addItem(menu, new MenuItemCtrl(text("MenuItem_LoadMusicOnHold"), SYSTEM), "MenuItem_LoadMusicOnHold");
        addItem(menu, new MenuItemCtrl(text("MenuItem_UpdateFirmware"), SYSTEM), "MenuItem_UpdateFirmware");
        // The Voicemail Manager submenu is created directly rather than through addMenu, so it
        // goes inside Tools instead of onto the bar.
        JMenu vmManager = new JMenu(text("Menu_VoicemailManager"));
        menu.add(vmManager);
        // These two items also receive the submenu as a third MenuItemCtrl argument, which the
        // Tools items above do not.
        addItem(vmManager, new MenuItemCtrl(text("MenuItem_ResetMailboxes"), SYSTEM, vmManager), "MenuItem_ResetMailboxes");
        addItem(vmManager, new MenuItemCtrl(text("MenuItem_DeletePasswords"), SYSTEM, vmManager), "MenuItem_DeletePasswords");
        // Added after the submenu, so Reboot appears below Voicemail Manager in Tools.
        addItem(menu, new MenuItemCtrl(text("MenuItem_Reboot"), SYSTEM), "MenuItem_Reboot");

        menu = addMenu("Menu_Troubleshooting");
        // Capture Logs is the only Troubleshooting item not limited to SYSTEM.
        addItem(menu, new MenuItemCtrl(text("MenuItem_CaptureLogs"), ALWAYS), "MenuItem_CaptureLogs");
        addItem(menu, new MenuItemCtrl(text("MenuItem_LinesDetection"), SYSTEM), "MenuItem_LinesDetection");
        addItem(menu, new MenuItemCtrl(text("MenuItem_TelephoneLinesAudio"), SYSTEM), "MenuItem_TelephoneLinesAudio");
        addItem(menu, new MenuItemCtrl(text("MenuItem_AudioLevels"), SYSTEM), "MenuItem_AudioLevels");
        addItem(menu, new MenuItemCtrl(text("MenuItem_FaxDetection"), SYSTEM), "MenuItem_FaxDetection");
        addItem(menu, new MenuItemCtrl(text("MenuItem_AutoAttendants"), SYSTEM), "MenuItem_AutoAttendants");
        // Like the syslog item, this uses a MenuItemCtrl subclass; addItem accepts it because it
        // takes the base type.
        addItem(menu, new MenuItemCtrlVoIPTroubleshooting(text("MenuItem_TestPorts"), SYSTEM), "MenuItem_TestPorts");

        menu = addMenu("Menu_Help");
        addItem(menu, new MenuItemCtrl(text("MenuItem_HelpTopics"), ALWAYS), "MenuItem_HelpTopics");
        addItem(menu, new MenuItemCtrl(text("MenuItem_OnlineHelp"), ALWAYS), "MenuItem_OnlineHelp");
        addItem(menu, new MenuItemCtrl(text("MenuItem_About"), ALWAYS), "MenuItem_About");
    }

    /**
     * Returns whatever PropertiesUtils gives for the key, with no fallback here.
     */
    private String text(String key) {
        return properties.getValueFromKey(key);
    }

    /**
     * Creates the menu with its localized title and appends it to this bar at the next position.
     */
    private JMenu addMenu(String key) {
        JMenu menu = new JMenu(text(key));
        add(menu);
        return menu;
    }

    /**
     * Every item goes through here, so every click is routed to this bar's actionPerformed with
     * the key as its command.
     */
    private void addItem(JMenu menu, MenuItemCtrl item, String command) {
        item.setActionCommand(command);
        item.addActionListener(this);
        menu.add(item);
    }

    // creates the action of the clicked item
    public void actionPerformed(ActionEvent e) {
        // The cast holds for every item registered through addItem, since each is a JMenuItem
        // subclass. The item is handed to most actions as their source.
        JMenuItem item = (JMenuItem) e.getSource();
        String command = e.getActionCommand();
        // Read on each click, so the Framework must already exist. getFwImplObj returns null until
        // MgmtSysMain has created it.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // Read once per click and passed as is, so it may be null when nothing is open.
        Integer systemId = fw.getSystemID();

        // The branches compare the command string in turn; a command that matches none of them
        // does nothing.
        if (command.equals("MenuItem_ConnectToWelvoTor")) {
            ActionOpenWelvoTor.displayExplicitDetectionDialog();
        } else if (command.equals("MenuItem_OpenConfigFile")) {
            // A null result means no file was chosen, and nothing further happens.
            String sourceFile = ActionOpenConfigFile.selectFileToOpen();
            if (sourceFile != null) {
                // The upgrade runs first on the chosen path; the file is opened only if
                // fileUpgradeSuccessful reports true afterwards.
                ActionFileUpgrade fileUpgrade = new ActionFileUpgrade(item, sourceFile);
                fileUpgrade.actionPerformed(e);
                if (fileUpgrade.fileUpgradeSuccessful()) {
                    new ActionOpenConfigFile(item, sourceFile).actionPerformed(e);
                }
            }
        } else if (command.equals("MenuItem_NewTemplate")) {
            new ActionOpenNewTemplate(item).actionPerformed(e);
        } else if (command.equals("MenuItem_OpenTemplate")) {
            new ActionOpenTemplate(item).actionPerformed(e);
        } else if (command.equals("MenuItem_Save")) {
            new ActionSaveConfig(item, systemId).actionPerformed(e);
        } else if (command.equals("MenuItem_SaveToFile")) {
            // One menu item, two actions: EvnoVel_2.isFile decides whether the current system is a
            // file or a connected system.
            if (fw.isFile(systemId)) {
                new ActionSaveConfigFileToFile(item).actionPerformed(e);
            } else {
                new ActionSaveConfigToFile(item).actionPerformed(e);
            }
        } else if (command.equals("MenuItem_SaveToWelvoTor")) {
            new ActionSaveConfigToWelvoTor(item).actionPerformed(e);
        } else if (command.equals("MenuItem_ImportSettings")) {
            // The file chooser opens before the action is built, and its result goes straight into
            // the action's constructor.
            new ActionImportSettingsFromFile(item, ActionOpenConfigFile.selectFileToOpen()).actionPerformed(e);
        } else if (command.equals("MenuItem_Reload")) {
            new ActionReloadSystemConfig(item).actionPerformed(e);
        } else if (command.equals("MenuItem_PageDefaults")) {
            new ActionSetPageConfigToDefault(item).actionPerformed(e);
        } else if (command.equals("MenuItem_Close")) {
            new ActionCloseConfigEditor(item, null).actionPerformed(e);
        } else if (command.equals("MenuItem_ExitApplication")) {
            // Exit only disposes the main frame here; any later shutdown is left to whatever
            // follows that disposal.
            MgmtSysMain.getMainFrame().dispose();
        } else if (command.equals("MenuItem_Audio")) {
            new ActionOptionsAudio(item).actionPerformed(e);
        } else if (command.equals("MenuItem_CallReminders")) {
            new ActionOptionsCallBack(item).actionPerformed(e);
        } else if (command.equals("MenuItem_ClockPrefs")) {
            new ActionOptionsClockPrefs(item).actionPerformed(e);
        } else if (command.equals("MenuItem_DateTime")) {
            new ActionChangeDateTime(item, systemId).actionPerformed(e);
        } else if (command.equals("MenuItem_Console")) {
            new ActionOpenConsole(item).actionPerformed(e);
        } else if (command.equals("MenuItem_MemoryUsage")) {
            new ActionMemoryManager(item).actionPerformed(e);
        } else if (command.equals("MenuItem_VoicemailUsage")) {
            new ActionVoicemailStatus(item).actionPerformed(e);
        } else if (command.equals("MenuItem_SyslogOutput")) {
            // Syslog output, password deletion, reboot and the line, audio and level
            // troubleshooting dialogs are shown with setVisible instead of going through
            // actionPerformed.
            new ActionSyslogOutputPopUp(systemId).setVisible(true);
        } else if (command.equals("MenuItem_NetworkStatus")) {
            new ActionNetworkStatus(item).actionPerformed(e);
        } else if (command.equals("MenuItem_LoadMusicOnHold")) {
            new ActionLoadMusicOnHoldFile(item).actionPerformed(e);
        } else if (command.equals("MenuItem_UpdateFirmware")) {
            // Only the constructor runs here, given the application frame, the system ID and the
            // Framework; nothing else is called on the object.
            new ActionUpdateFirmwarePopUp(fw.getApplicationFrame(), systemId, fw);
        } else if (command.equals("MenuItem_ResetMailboxes")) {
            new ActionVMManagerResetMailBoxes(item).actionPerformed(e);
        } else if (command.equals("MenuItem_DeletePasswords")) {
            new ActionVMManagerDeletePasswordPopUp().setVisible(true);
        } else if (command.equals("MenuItem_Reboot")) {
            new ActionRebootSystemPopUp(fw.getApplicationFrame(), systemId).setVisible(true);
        } else if (command.equals("MenuItem_CaptureLogs")) {
            new ActionCaptureLogs(item).actionPerformed(e);
        } else if (command.equals("MenuItem_LinesDetection")) {
            // The dialog gets the application frame from the Framework, not the clicked item.
            new ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp(fw.getApplicationFrame(), true).setVisible(true);
        } else if (command.equals("MenuItem_TelephoneLinesAudio")) {
            new ActionTroubleshootingTelephoneLinesAudioPopUp().setVisible(true);
        } else if (command.equals("MenuItem_AudioLevels")) {
            new ActionTroubleshootingAudioLevelsPopUp().setVisible(true);
        } else if (command.equals("MenuItem_FaxDetection")) {
            new ActionTroubleshootingFaxDetection(item).actionPerformed(e);
        } else if (command.equals("MenuItem_AutoAttendants")) {
            new ActionTroubleshootingAutoAttendants(item).actionPerformed(e);
        } else if (command.equals("MenuItem_TestPorts")) {
            // The Test Ports command runs ActionTestFirewall.
            new ActionTestFirewall(item).actionPerformed(e);
        } else if (command.equals("MenuItem_HelpTopics")) {
            new ActionHelpTopics(item).actionPerformed(e);
        } else if (command.equals("MenuItem_OnlineHelp")) {
            new ActionOnlineHelp(item).actionPerformed(e);
        } else if (command.equals("MenuItem_About")) {
            new ActionHelpAbout(item).actionPerformed(e);
        }
    }

    public void shutdown() {
    }
}
