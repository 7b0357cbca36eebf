package EvnoVel.Interf;

import BootUp.MgmtSysContentBar;
import BootUp.MgmtSysMenuBar;
import BootUp.MgmtSysStatusBar;
import BootUp.MgmtSysToolBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import GenericElement.Interf.GenericElement_IF;

import ValmeRa.TSAccessController.Implem.TSProperties;

import java.util.List;

import javax.swing.JFrame;

import org.java.plugin.PluginManager;

/**
 * The Framework as the Elements see it: the single entry point to the Core
 * services (event mediation, threads, data, target systems and settings).
 * None of its methods throws a checked exception: failures of the Core
 * entities are reported as null/false results.
 */
public interface EvnoVel_IF {

    // Lifecycle
    /**
     * Initialize all the Core entities. Called once, before any Element is initialized.
     */
    public void initialize();

    /**
     * Keep the application frame and its bars and activate all the Core entities.
     */
    public void activate(JFrame frame, MgmtSysMenuBar menuBar, MgmtSysToolBar toolBar,
                         MgmtSysContentBar contentBar, MgmtSysStatusBar statusBar);

    /**
     * Shut all the Core entities down, in the reverse order of their initialization.
     */
    public void shutdown();

    /**
     * The content pane of the application frame, as given to activate.
     */
    public MgmtSysContentBar getFrameworkContentPane();

    /**
     * The JPF Plug-in Manager holding the Elements' Extension Points.
     */
    public PluginManager getElementMgr_PluginManager();

    /**
     * Create a thread in the Framework thread group.
     */
    public Thread createDedicatedThread(Runnable functionContainer, String threadName);

    // Mediation
    public void sendEvent(Event givenEvent);

    /**
     * Registers the listener for a single event id, so a listener for several ids needs one call
     * per id.
     */
    public void addMediationMgrListener(GenericElement_IF listener, int eventId);

    /**
     * Takes the same listener and event id pair that was given to addMediationMgrListener.
     */
    public void removeMediationMgrListener(GenericElement_IF listener, int eventId);

    /**
     * Signal the Mediation Manager that the listener is done with the given event.
     */
    public void hasBeenProcessed(GenericElement_IF listener, long messageId);

    // Data
    public GuiDataBunch retrieveData(GuiDataBunch input);

    public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch input);

    public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch input);

    public GuiDataBunch retrieveDefault(GuiDataBunch input);

    public GuiDataBunch setData(GuiDataBunch input);

    public boolean setToDefault(GuiDataBunch input);

    // Target systems
    public void startAutodiscovery();

    /**
     * @param target The IP Address or the file path of the target system.
     * @return the id of the discovered system, null on failure.
     */
    public Integer explicitDiscovery(String target);

    /**
     * Returns nothing, so any results go into the list the caller passes in.
     */
    public void getDiscoveredSystems(List<Integer> targets);

    public TSProperties getSystemProperties(Integer systemId);

    /**
     * False on failure, following the null/false rule of this interface.
     */
    public boolean connectSystem(Integer systemId);

    public void disconnectSystem(Integer systemId);

    public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch input);

    /**
     * Takes a single GuiDataEntry rather than a bunch, and reports only true or false.
     */
    public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry input);

    public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry input);

    // User and installation settings
    public boolean openUserSettings();

    public DataBunch getUserSettings(DataEntry pathDataEntry);

    public boolean setUserSetting(DataEntry pathDataEntry);

    /**
     * Only the user settings have a save step. The install settings below have none.
     */
    public boolean saveUserSettings();

    public boolean closeUserSettings();

    public boolean openInstallSettings();

    public DataBunch getInstallSettings(DataEntry input);

    public boolean setInstallSetting(DataEntry input);

    /**
     * Closes the set opened by openInstallSettings, just as closeUserSettings matches
     * openUserSettings.
     */
    public boolean closeInstallSettings();
}
