package EvnoVel.Implem;

import BootUp.MgmtSysContentBar;
import BootUp.MgmtSysMenuBar;
import BootUp.MgmtSysStatusBar;
import BootUp.MgmtSysToolBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemReload;
import ObteTo.EventTypes.EventID;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.MenuRes.MenuStates;
import ObteTo.UITypes.UIContainer;

import SytaLor.Actions.ActionLockCheck;
import SytaLor.Actions.ActionSystemPropertiesChanged;
import SytaLor.FrontPageElement.FrontPageElement;

import Utils.GUIUtils.LayoutUtils;

import CaldeRia.Implem.CaldeRia_2;
import CaldeRia.Interf.CaldeRia_IF;
import CaldaTia.Implem.CaldaTia_2;
import CaldaTia.Interf.CaldaTia_IF;
import QuaraVo.Implem.QuaraVo_2;
import QuaraVo.Interf.QuaraVo_IF;
import GardaBex.Implem.GardaBex_2;
import GardaBex.Interf.GardaBex_IF;
import ObnoNix.Implem.ObnoNix_2;
import ObnoNix.Interf.ObnoNix_IF;
import NorveRel.Implem.NorveRel_2;
import NorveRel.Interf.NorveRel_IF;
import PelvaNor.Implem.PelvaNor_2;
import PelvaNor.Interf.PelvaNor_IF;
import QuameLor.Implem.DatabaseStats;
import QuameLor.Implem.QuameLor_2;
import QuameLor.Interf.QuameLor_IF;
import GarneVel.Implem.GarneVel_2;
import GarneVel.Interf.GarneVel_IF;
import WelmeTec.Implem.WelmeTec_2;
import WelmeTec.Interf.WelmeTec_IF;
import SeldeTro.Implem.SeldeTro_2;
import SeldeTro.Interf.SeldeTro_IF;
import GalneTix.Implem.GalneTix_2;
import GalneTix.Interf.FileLoaderProgressIndication;
import GalneTix.Interf.GalneTix_IF;
import TalveVio.Implem.TalveVio_2;
import TalveVio.Interf.TalveVio_IF;

import ValmeRa.CommunicationAPI.Implem.CommunicationAPI;
import ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF;
import ValmeRa.CommunicationMgr.Implem.CommunicationMgr;
import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;
import ValmeRa.ConfigurationFileMgr.Implem.ConfigurationFileMgr;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;
import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigController;
import ValmeRa.IPPhoneConfigController.Interf.IPPhoneConfigController_IF;
import ValmeRa.TSAccessController.Implem.TSAccessController;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Interf.EvnoVel_IF;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.GridBagConstraints;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.java.plugin.PluginManager;

/**
 * The Framework: it creates the Core entities, drives their lifecycle and
 * hands every request of the Elements on to the entity in charge of it. It
 * also keeps the state of the application session: the current system, the
 * application frame and its bars, the last activity per system and whether
 * a reboot of the system is expected.<BR><BR>
 *
 * Created once by MgmtSysMain; everybody else reaches it through getFwImplObj().
 */
public class EvnoVel_2 implements EvnoVel_IF{
  /**
   * The one Framework instance, set by the constructor.
   */
  private static EvnoVel_2 fwImplObj=null;

  // The Core entities, in the order of their initialization
  private CaldeRia_IF loggingMgr;
  private CaldaTia_IF installationMgr;
  private QuaraVo_IF threadMgr;
  private GardaBex_IF mediationMgr;
  private ObnoNix_IF metadataMgr;
  private NorveRel_IF projectMgr;
  private PelvaNor_IF pluginMgr;
  private QuameLor_IF dataMgr;
  private GarneVel_IF dataDefaultsMgr;
  private WelmeTec_IF ctrlMgr;
  private CommunicationAPI_IF communicationAPI;

  // The access layer
  private CommunicationMgr_IF communicationMgr;
  private ConfigurationFileMgr_IF configurationFileMgr;
  private TSAccessController_IF tsAccessController;

  private SeldeTro_IF seldeTro;
  private GalneTix_IF galneTix;
  private TalveVio_IF upgradeMgr;
  private IPPhoneConfigController_IF ipPhoneConfigController;

  /**
   * The system (target or configuration file) currently open, null if none.
   */
  private Integer systemID=null;

  // The application frame and its bars, as given to activate
  private JFrame applicationFrame=null;
  private MgmtSysMenuBar menuBar=null;
  private MgmtSysContentBar contentBar=null;
  private MgmtSysStatusBar statusBar=null;

  /**
   * Time (ms) of the last activity per system.
   */
  private Map<Integer,Long> lastActivity=new HashMap<Integer,Long>();

  /**
   * The monitor of the open system's connection: it tells a reboot from a lost connection.
   */
  private ActionSystemPropertiesChanged systemPropertiesMonitor;

  private static Logger logger=Logger.getLogger(EvnoVel_2.class.getName());

  /**
   * Make this the Framework instance and create the Core entities.
   */
  public EvnoVel_2(){
      fwImplObj=this;

      loggingMgr=new CaldeRia_2();
      installationMgr=new CaldaTia_2();
      threadMgr=new QuaraVo_2();
      mediationMgr=new GardaBex_2();
      metadataMgr=ObnoNix_2.getInstance();
      projectMgr=new NorveRel_2();
      pluginMgr=new PelvaNor_2();
      dataMgr=new QuameLor_2();
      dataDefaultsMgr=new GarneVel_2();
      ctrlMgr=new WelmeTec_2();
      communicationAPI=new CommunicationAPI();
      communicationMgr=new CommunicationMgr();
      configurationFileMgr=new ConfigurationFileMgr();
      tsAccessController=new TSAccessController();
      seldeTro=new SeldeTro_2();
      galneTix=new GalneTix_2();
      upgradeMgr=new TalveVio_2();
      ipPhoneConfigController=new IPPhoneConfigController();
  }

  /**
   * The Framework instance, null before MgmtSysMain has created it.
   */
  public static EvnoVel_2 getFwImplObj(){
      return fwImplObj;
  }

  /**
   * The telephony settings of the country with the given dialling code.
   */
  public static TSCountryInformation getCountrySpecificInfo(int countryCode){
      return new TSCountryInformation(countryCode);
  }

  /**
   * The vertical gradient a selected list/table row of the given height is filled with.
   */
  public static Paint getFrameworkGradientHighLight(int height){
      return new GradientPaint(0,0,new Color(0x5A,0x8C,0xDE),0,height,new Color(0x31,0x5F,0xB7));
  }


  // Lifecycle
  /**
   * Initialize the Core entities. The Elements are initialized after this and
   * before activate, so everything they use must be ready here.
   */
  public void initialize(){
      logger.info("Initializing the Framework");

      loggingMgr.initialize();
      installationMgr.initialize();
      threadMgr.initialize();
      mediationMgr.initialize();
      metadataMgr.initialize();
      projectMgr.initialize();
      pluginMgr.initialize();
      dataMgr.initialize();
      dataDefaultsMgr.initialize();
      ctrlMgr.initialize();
      communicationAPI.initialize();
      communicationMgr.initialize();
      configurationFileMgr.initialize();
      tsAccessController.initialize();
      seldeTro.initialize();
      galneTix.initialize();
      upgradeMgr.initialize();
  }

  /**
   * Keep the application frame and its bars and activate the Core entities.
   */
  public void activate(JFrame frame, MgmtSysMenuBar menuBar, MgmtSysToolBar toolBar,
                       MgmtSysContentBar contentBar, MgmtSysStatusBar statusBar){
      logger.info("Activating the Framework");

      applicationFrame=frame;
      this.menuBar=menuBar;
      this.contentBar=contentBar;
      this.statusBar=statusBar;

      loggingMgr.activate();
      installationMgr.activate();
      threadMgr.activate();
      mediationMgr.activate();
      metadataMgr.activate();
      projectMgr.activate();
      pluginMgr.activate();
      dataMgr.activate();
      dataDefaultsMgr.activate();
      ctrlMgr.activate();
      communicationAPI.activate();
      communicationMgr.activate();
      configurationFileMgr.activate();
      tsAccessController.activate();
      seldeTro.activate();
      galneTix.activate();
      upgradeMgr.activate();

      // The monitors of the open system's lock and connection, for the whole session
      new ActionLockCheck(null);
      systemPropertiesMonitor=new ActionSystemPropertiesChanged(null);

      // The front page, built as ActionCloseConfigEditor builds it
      Collection<NameVal> properties=new ArrayList<NameVal>();
      properties.add(new NameVal("resId","0"));
      GenericElement_IF frontPage=new FrontPageElement(properties).getGenericElementIf();
      frontPage.initialize();
      frontPage.activate();
      contentBar.setContentGenericElement(frontPage);
      UIContainer content=new UIContainer();
      frontPage.placeUIInContainer(content);
      GridBagConstraints gbc=LayoutUtils.getDefaultConstraints(0,0);
      gbc.fill=GridBagConstraints.BOTH;
      gbc.weightx=gbc.weighty=1;
      contentBar.add(content.getUICInstance(),gbc);
      frontPage.createChildrenElements();
      MenuItemMgr.setState(MenuStates.MENU_STATE_INITIAL);
      sendEvent(new Event(EventID.EVENT_GUI_FRAMEWORK_INITIALIZED));
  }

  /**
   * Shut the Core entities down in the reverse order of their initialization.
   */
  public void shutdown(){
      logger.info("Shutting the Framework down");

      upgradeMgr.shutdown();
      galneTix.shutdown();
      seldeTro.shutdown();
      tsAccessController.shutdown();
      configurationFileMgr.shutdown();
      communicationMgr.shutdown();
      communicationAPI.shutdown();
      ctrlMgr.shutdown();
      dataDefaultsMgr.shutdown();
      dataMgr.shutdown();
      pluginMgr.shutdown();
      projectMgr.shutdown();
      metadataMgr.shutdown();
      mediationMgr.shutdown();
      threadMgr.shutdown();
      installationMgr.shutdown();
      loggingMgr.shutdown();
  }


  // Session state
  public Integer getSystemID(){
      return systemID;
  }

  public void setSystemID(Integer systemId){
      systemID=systemId;
  }

  public JFrame getApplicationFrame(){
      return applicationFrame;
  }

  public MgmtSysContentBar getFrameworkContentPane(){
      return contentBar;
  }

  /**
   * Note that a reboot of the system is expected.
   */
  public void setImplictReboot(){
      systemPropertiesMonitor.setExplictReboot(true);
  }

  public void clearImplictReboot(){
      systemPropertiesMonitor.setExplictReboot(false);
  }

  /**
   * Record that the given system has been used now.
   */
  public synchronized void updateLastActivityTimer(Integer systemId){
      lastActivity.put(systemId,System.currentTimeMillis());
  }

  /**
   * Time (ms) the given system was last used, 0 if never.
   */
  public synchronized long getLastActivityTimer(Integer systemId){
      Long time=lastActivity.get(systemId);
      return (time==null) ? 0 : time;
  }


  // Core entities
  public CaldeRia_IF getFwLoggingMgr_IF(){
      return loggingMgr;
  }

  public GardaBex_IF getFwMediationMgr_IF(){
      return mediationMgr;
  }

  public ObnoNix_IF getFwMetadataMgr_IF(){
      return metadataMgr;
  }

  public NorveRel_IF getFwProjectMgr_IF(){
      return projectMgr;
  }

  public QuameLor_IF getFwDataMgr_IF(){
      return dataMgr;
  }

  public GarneVel_IF getFwDataDefaultsMgr_IF(){
      return dataDefaultsMgr;
  }

  public WelmeTec_IF getFwCtrlMgr_IF(){
      return ctrlMgr;
  }

  public CommunicationMgr_IF getCommunicationMgr_IF(){
      return communicationMgr;
  }

  public ConfigurationFileMgr_IF getConfigurationFileMgr_IF(){
      return configurationFileMgr;
  }

  public TSAccessController_IF getTSAccessController_IF(){
      return tsAccessController;
  }

  public SeldeTro_IF getSeldeTro_IF(){
      return seldeTro;
  }

  public GalneTix_IF getGalneTix_IF(){
      return galneTix;
  }

  public TalveVio_IF getFwUpgradeMgr_IF(){
      return upgradeMgr;
  }

  public IPPhoneConfigController_IF getIPPhoneConfigController_IF(){
      return ipPhoneConfigController;
  }

  public PluginManager getElementMgr_PluginManager(){
      return pluginMgr.getElementMgr_PluginManager();
  }

  public Thread createDedicatedThread(Runnable functionContainer, String threadName){
      return threadMgr.createDedicatedThread(functionContainer,threadName);
  }


  // Mediation
  public void sendEvent(Event givenEvent){
      mediationMgr.mediationMgr_sendEvent(givenEvent);
  }

  public void addMediationMgrListener(GenericElement_IF listener, int eventId){
      mediationMgr.mediationMgr_addMediationMgrListener(listener,eventId);
  }

  public void removeMediationMgrListener(GenericElement_IF listener, int eventId){
      mediationMgr.mediationMgr_removeMediationMgrListener(listener,eventId);
  }

  public void hasBeenProcessed(GenericElement_IF listener, long messageId){
      mediationMgr.mediationMgr_hasBeenProcessed(listener,messageId);
  }


  // Data, through the Control Manager
  public GuiDataBunch retrieveData(GuiDataBunch input){
      return ctrlMgr.retrieveData(input);
  }

  public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch input){
      return ctrlMgr.retrieveData_TargetOnly(input);
  }

  public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch input){
      return ctrlMgr.retrieveData_DatabaseOnly(input);
  }

  public GuiDataBunch retrieveDefault(GuiDataBunch input){
      return ctrlMgr.retrieveDefault(input);
  }

  public GuiDataBunch dbRetrieveDataByRow(GuiDataEntry input, String[] mainColNames){
      return ctrlMgr.dbRetrieveDataByRow(input,mainColNames);
  }

  public void retrieveData_scanInit(Integer systemId){
      ctrlMgr.retrieveData_scanInit(systemId);
  }

  public DataEntry retrieveData_scanNext(Integer systemId){
      return ctrlMgr.retrieveData_scanNext(systemId);
  }

  /**
   * Delegates the data set request to the Control Manager; a set counts as
   * activity on the system the data belongs to.
   */
  public GuiDataBunch setData(GuiDataBunch input){
      if (input.getResourceId()!=null){
          updateLastActivityTimer(input.getResourceId());
      }
      return ctrlMgr.setData(input);
  }

  public boolean setToDefault(GuiDataBunch input){
      return ctrlMgr.setToDefault(input);
  }

  /**
   * Delegates the command to the Control Manager; a command counts as activity on the system.
   */
  public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch input){
      updateLastActivityTimer(systemId);
      return ctrlMgr.executeSystemCommand(systemId,input);
  }

  public boolean executeSystemAsynchCommand(Integer systemId, GuiDataEntry input){
      return ctrlMgr.executeSystemAsynchCommand(systemId,input);
  }

  public boolean interruptSystemAsynchCommand(Integer systemId, GuiDataEntry input){
      return ctrlMgr.interruptSystemAsynchCommand(systemId,input);
  }


  // Data, through the Data Manager
  public DatabaseStats dbRetrieveDatabaseStats(Integer systemId){
      return dataMgr.dbRetrieveDatabaseStats(systemId);
  }

  public boolean dbCommitDataUpdates(Integer systemId){
      return dataMgr.dbCommitDataUpdates(systemId);
  }

  public boolean dbCommitDataUpdatesToOther(Integer systemId, Integer toSystemId){
      return dataMgr.dbCommitDataUpdatesToOther(systemId,toSystemId);
  }


  // Target systems and configuration files
  public void startAutodiscovery(){
      try {
          seldeTro.startAutodiscovery();
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * @param target The IP Address or the file path of the target system.
   */
  public Integer explicitDiscovery(String target){
      try {
          return seldeTro.explicitDiscovery(target);
      }
      catch (Exception e) {
          e.printStackTrace();
          return null;
      }
  }

  public Integer explicitDiscovery(String target, int port){
      try {
          return seldeTro.explicitDiscovery(target,port);
      }
      catch (Exception e) {
          e.printStackTrace();
          return null;
      }
  }

  public Integer explicitDiscovery(String target, String filter){
      try {
          return seldeTro.explicitDiscovery(target,filter);
      }
      catch (Exception e) {
          e.printStackTrace();
          return null;
      }
  }

  public void getDiscoveredSystems(List<Integer> targets){
      try {
          seldeTro.getDiscoveredSystems(targets);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  public TSProperties getSystemProperties(Integer systemId){
      try {
          return seldeTro.getSystemProperties(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
          return null;
      }
  }

  public void removeSystem(Integer systemId){
      try {
          seldeTro.removeSystem(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  public boolean connectSystem(Integer systemId){
      updateLastActivityTimer(systemId);
      try {
          return seldeTro.connectSystem(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
          return false;
      }
  }

  public void disconnectSystem(Integer systemId){
      try {
          seldeTro.disconnectSystem(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  public void commitAllConfig(Integer systemId) throws Exception {
      try {
          seldeTro.commitAllConfig(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
          throw e;
      }
  }

  public void rebootIpPhones(Integer systemId){
      try {
          seldeTro.rebootIpPhones(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Reload the system, refresh its data cache (and flush its pending changes
   * if asked to by SYSTEM_RELOAD_FLUSH_CHANGES) and tell the Elements (70001).
   */
  public void systemReload(Integer systemId, NameObjList parameters){
      try {
          seldeTro.systemReload(systemId,parameters);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
      dataMgr.systemReload(systemId,parameters);
      sendEvent(new Event(EventID.EVENT_SYSTEM_RELOAD,new EventDataSystemReload(systemId,parameters),false));
  }

  public boolean isFile(Integer systemId){
      return seldeTro.isFile(systemId);
  }

  public boolean isComm(Integer systemId){
      return seldeTro.isComm(systemId);
  }

  public String getSystemConnectionMethod(Integer systemId){
      return seldeTro.getSystemConnectionMethod(systemId);
  }

  public String getSystemConnectionType(Integer systemId){
      return seldeTro.getSystemConnectionType(systemId);
  }

  public String getSystemFriendlyName(Integer systemId){
      return seldeTro.getSystemFriendlyName(systemId);
  }

  public void downloadConfigFile(Integer systemId, String filePath, FileLoaderProgressIndication progress){
      try {
          galneTix.downloadConfigFile(systemId,filePath,progress);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }


  // User and installation settings, through the Project Manager
  public boolean openUserSettings(){
      return projectMgr.openUserSettings();
  }

  public DataBunch getUserSettings(DataEntry pathDataEntry){
      return projectMgr.getUserSettings(pathDataEntry);
  }

  public boolean setUserSetting(DataEntry pathDataEntry){
      return projectMgr.setUserSetting(pathDataEntry);
  }

  public boolean saveUserSettings(){
      return projectMgr.saveUserSettings();
  }

  public boolean closeUserSettings(){
      return projectMgr.closeUserSettings();
  }

  public boolean openInstallSettings(){
      return projectMgr.openInstallSettings();
  }

  public DataBunch getInstallSettings(DataEntry input){
      return projectMgr.getInstallSettings(input);
  }

  public boolean setInstallSetting(DataEntry input){
      return projectMgr.setInstallSetting(input);
  }

  public boolean closeInstallSettings(){
      return projectMgr.closeInstallSettings();
  }
}
