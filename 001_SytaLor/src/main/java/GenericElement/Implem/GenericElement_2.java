package GenericElement.Implem;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import MivoBex.Implem.MivoBex_2;
import MivoBex.Interf.MivoBex_IF;

import SybeTec.Implem.SybeTec_2;
import SybeTec.Interf.SybeTec_IF;

import SyleVik.Implem.SyleVik_2;
import SyleVik.Interf.SyleVik_IF;

import RennoZa.Implem.RennoZa_2;
import RennoZa.Interf.RennoZa_IF;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;
import EvnoVel.Interf.EvnoVel_IF;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

/**
 * The GenericElement is a container and depends on a BaseElement, for the
 * provided UI operations, to be already identified at the time of the
 * constructor. It had therefore to be hooked to a BaseElement before it can be
 * instantiated. <BR><BR>
 *
 * The Generic Element manage the organization of the context, of the needed
 * Event Handlers, of the needed Core Management entities like the ElementData
 * Manager, the ElementCtrl Manager, the ElementExtension Manager and the
 * ElementUI Manager.<BR><BR>
 *
 * The GenericElement will provide to these entities the possibility to become
 * listeners for Events coming from the Client GUI or from other Elements. In
 * this way, the specific behavior of the Element can be triggered by
 * Core-related classes (ie: classes handling Element Data Depedeny) or
 * Element-related classes.<BR><BR>
 *
 * The necessity to pass the GenericElementServices_IF to the lower-level classes
 * come from the fact the different component can communicate and use Framework-level
 * functions through this interface.
 */
public class GenericElement_2 implements GenericElement_IF,GenericElementServices_IF,Runnable{
  /**
   * Handler for all the Element specific operations requested by the mediation
   * manager or from children actions to the application Core.
   */
  private BaseElement_2 baseElem;

  /**
   * Handler for all the Framework specific operations requested by the mediation
   * manager or from children actions to the application Core.
   */
  private EvnoVel_IF evnoVelIf;

  /**
   * Handles all the Element-related control requests, configurations and
   * status requests.
   */
  private MivoBex_IF mivoBexIf;

  /**
   * Handles all the Element-related data operations.
   */
  private SybeTec_IF sybeTecIf;

  /**
   * Handle all the Element's extensions operations.
   */
  private SyleVik_IF syleVikIf;

  /**
   * Handle all the Element's visual operations.
   */
  private RennoZa_IF rennoZaIf;

  /**
   * The main Thread which receives the events and processes them one by one.
   */
  private Thread dedicatedThread;

  /**
   * Used to hold the events coming from the Mediation Manager. In case no more
   * events need to be processed, the dedicated thread waits until a new one
   * is notified.
   */
  private LinkedList<Event> eventList;

  /**
   * List of global events (i.e. events which are not for a particular
   * Element but still need to be notified somewhere) to register to.
   */
  private int[] globalEvents;

  /**
   * The GenericElement's Logger.
   */
  private static Logger logger=Logger.getLogger(GenericElement_2.class.getName());

  /**
   * The main constructor. It takes the BaseElement reference to which this
   * GenericElement is bound.
   *
   * @param knownElem The BaseElement to be bound to a GenericElement
   */
  public GenericElement_2(BaseElement_2 knownElem){
      // Only the BaseElement is stored here. Every other field stays null until initialize(), so
      // initialize() must run before activate(), handleEvent(), shutdown() or any delegating
      // method.
      logger.finest("Creating GenericElement for: " + knownElem);

      baseElem=knownElem;

      //to be initialized in a moment
      evnoVelIf=null;

      mivoBexIf=null;
      sybeTecIf=null;
      syleVikIf=null;
      rennoZaIf=null;

      dedicatedThread=null;

      eventList=null;

      globalEvents=null;
  }


  // Inteface methods for the MivoBex
  public MivoBex_IF getMivoBex_IF(){
      // Returns null until initialize() has created the helper objects.
      return mivoBexIf;
  }

  // Inteface methods for the SybeTec
  public SybeTec_IF getSybeTec_IF(){
      return sybeTecIf;
  }


  // Inteface methods for the SyleVik
  public SyleVik_IF getSyleVik_IF(){
      return syleVikIf;
  }


  // Inteface methods for the RennoZa
  public RennoZa_IF getRennoZa_IF(){
      return rennoZaIf;
  }


  // Inteface methods for the BaseElement
  public BaseElement_2 getBaseElement(){
      return baseElem;
  }



  /**
  * Returns the EvnoVel_IF, the main entry point for the whole Core. The Core is seen as a service by the Element.
  */
  public EvnoVel_IF getEvnoVelIf(){
      // Returns null until initialize() has fetched the framework object; every delegating method
      // below goes through it.
      return evnoVelIf;
  }



  /**
   * Place the events in a LinkedList, so that they can be processed in order.
   * If needed, the main Thread will be woken up from its waiting condition.
   * @param notifiedEvent The current event notified to the Element.
   */
  public synchronized void handleEvent(Event notifiedEvent){
      // A null event is dropped without waking the thread, so it is never acknowledged through
      // hasBeenProcessed.
      if (notifiedEvent==null){
          return;
      }

      // eventList is created in initialize(), so this throws NullPointerException if an event
      // arrives earlier. Events that arrive after activate() registers the listeners but before
      // the thread starts simply wait in the queue.
      eventList.add(notifiedEvent);

      // notify() is legal only while holding this object's monitor, which the synchronized method
      // provides. One wake-up is enough because only the dedicated thread waits on this object.
      notify();
  }

  /**
   * Return the Event in a FIFO order for it to be processed.
   * @return the current event to be processed.
   * @throws InterruptedException
   */
  private synchronized Event getElement() throws  InterruptedException {
      // A loop rather than an if, so a spurious wake-up or an empty list never reaches
      // removeFirst(). wait() releases the monitor, which lets handleEvent() add entries
      // meanwhile.
      while (eventList.isEmpty()){
          wait();
      }

      // Events are added at the tail and removed from the head, so they are processed in arrival
      // order.
      return eventList.removeFirst();
  }

  /**
  * Actually process the events coming from the Mediation Manager. It first differentiates between internal Data Component Changes events and the other events. This is done to process such events in the most efficient way.
  */
  private void handleNextRawEvent(Event rawEvent){
      GuiDataEntry rawEventGde;


      //20001: data change event
      if (rawEvent.getMessageName()==20001){
          //Extract GuiDataEntry
          Object rawEventObj=rawEvent.getEventData().getData();

          // A data change event whose payload is not a GuiDataEntry, including a null payload, is
          // dropped here. run() still acknowledges it afterwards.
          if  (!(rawEventObj instanceof GuiDataEntry)){
              return;
          }

          rawEventGde=(GuiDataEntry)rawEventObj;

          baseElem.processDataChangeEvent(rawEventGde);
      }
      else{
          //All other events
          baseElem.processEvent(rawEvent);
      }

  }

  /**
   * This method is invoked when the Mediation Manager signals that the Element
   * has to process a new event coming from the external or internal triggers.
   * Each invocation has to be reported to the Mediation Manager by means of the
   * hasBeenProcessed method to allow the future generation of new events.
   */
  public void run(){
      Event gottenEvent;

      // The loop ends only when getElement() throws InterruptedException. An interrupt that
      // arrives while an event is being processed is seen at the next wait(). Events still queued
      // at that moment are processed first, because wait() is not reached while the list is
      // non-empty.
      while (true){
          try {
              gottenEvent= getElement();
          }
          catch (InterruptedException ie) {
              // doShutdown() runs on the dedicated thread, not on the thread that called
              // shutdown().
              doShutdown();
              return;
          }

          handleNextRawEvent(gottenEvent);

          // Every dequeued event is acknowledged, including dropped ones, so the Mediation Manager
          // can generate new events. An exception thrown by the BaseElement skips this call and
          // ends the thread without doShutdown().
          evnoVelIf.hasBeenProcessed(this,gottenEvent.getMessageId());
      }
  }

  /**
   * Called when the GenericElement is stopped. In this case, it will cancel any
   * registration for new incoming events.
   */
  private void doShutdown(){
      //Shutdown base Element
      baseElem.shutdown();

      //Remove registration for all global events
      for (int i=0;i<globalEvents.length;i++){
          // This undoes the registrations made in activate(). globalEvents is set only in
          // initialize().
          evnoVelIf.removeMediationMgrListener(this,globalEvents[i]);
      }

      //Remove specifics events
      for (int specificEvent:baseElem.getSpecificEventsList()){
          // The specific list is read again here, so removal matches activation only if the
          // BaseElement returns the same events as it did then.
          evnoVelIf.removeMediationMgrListener(this,specificEvent);
      }
  }


  /**
   * Initialize the GenericElement's inner entities and call the BaseElement initialize method to do the same for it.
   */
  public void initialize(){
      logger.finest("Initializing GenericElement for: " + baseElem);

      //Get the reference for the Infrastructure to interact with
      evnoVelIf=EvnoVel_2.getFwImplObj();

      //Create all the needed helper classes
      mivoBexIf=new MivoBex_2(this);
      // Each helper receives this GenericElement, which is only partly initialized at this point;
      // the thread, the queue and globalEvents are still null.
      sybeTecIf=new SybeTec_2(this);
      syleVikIf=new SyleVik_2(this);
      rennoZaIf=new RennoZa_2(this);


      //Create the dedicated thread to handle the incoming events coming from the Mediation Manager and
      //direct the events to the current BaseElement for processing.
      dedicatedThread=evnoVelIf.createDedicatedThread(this, baseElem.getElementSimpleName());
      // The queue must exist before activate() registers any listener, since handleEvent() can be
      // called as soon as a registration is made.
      eventList=new LinkedList<Event>();

      //The global events need to be manually added (20001: data change event)
      globalEvents=new int[] {20001};

      //Call base Element's init
      baseElem.initialize();
  }


  /**
  * Register the GenericElement's upper dedicated thread to listen to all interesting messages coming from the Mediation Manager via the EvnoVel.
  */
  public void activate(){
    // Precondition: initialize() has run, otherwise globalEvents and dedicatedThread are null.
    logger.finest("Activating GenericElement for: " + baseElem);
    int i;

    //Register to global events
    for (i=0;i<globalEvents.length;i++){
        evnoVelIf.addMediationMgrListener(this,globalEvents[i]);
    }

    //Call base Element's activate
    baseElem.activate();

    //Now register for the specific events,
    for (int specificEvent:baseElem.getSpecificEventsList()){
        // The specific events are read only after baseElem.activate(), and listeners are
        // registered before the thread starts. Events arriving before start() queue in eventList.
        evnoVelIf.addMediationMgrListener(this,specificEvent);
    }

    //Start the main Element's Thread
    dedicatedThread.start();
  }

  /**
  * Ask the Element to place into the passed Container its User Interface, and return back a boolean to signal the success of the operation. This method is called when a new Device Tabpanel it created in the GUI and the Base Element must thus display its User Interface.
  */
  public boolean placeUIInContainer(UIContainer targetContainer){
      return baseElem.placeUIInContainer(targetContainer);
  }

  /**
   * Calls the "realizeAllExtensions" methods of the Element Extension Manager,
   * to create a new instance of the Extensions and/or UI Extensions for the
   * current Element.<BR><BR> Note that this function too will allow the creation
   * of any kind of extension which is relevant to the Element and not only the
   * Elements oriented ones.
   */
  public void createChildrenElements() {
      try {
          // Failures are printed, not rethrown, so the caller cannot tell whether the extensions
          // were created.
          syleVikIf.realizeAllExtensions();
      }
      catch (Exception e) {
          System.out.println("GenericElement error, creating children eventList");
          e.printStackTrace();
      }
  }

  // Functions related to the instance management
  /**
   * Ask the Base Element and its Extension Points whether it is allowed to be shutdown or not.
   */
  public boolean isShutdownAllowed(){
      boolean answer;
      String[] currentExtensionPoints;

      // The extension points are consulted only if the BaseElement agrees. The first refusal stops
      // the loop. With no extension points, the BaseElement's answer is returned.
      answer=baseElem.isShutdownAllowed();
      if  (!answer){
          return false;
      }

      //Retrieve the Extension Points currently managed by the specific Element
      currentExtensionPoints=syleVikIf.retrieveExtensionPoints();

      //Get the current answer provided by the Element Extension Manager
      for (String extensionPoint:currentExtensionPoints){
          answer=isExtensionPointShutdownAllowed(extensionPoint);

          if  (!answer){
              break;
          }
      }

      return answer;
  }

  /**
   * Called when the time has come to really shutdown the Generic Element. Since
   * the Element might be waiting for new (supposedly) incoming events, the main
   * Fw-provided Thread must be awaken and ready to throw an Interrupted
   * Exception.<BR><BR>
   */
  public synchronized void shutdown(){
      //First of all the main waiting Fw-provided Thread is marked to be interrupted
      dedicatedThread.interrupt();

      //Remove all the Extensions respective Implementors
      for (String extensionPoint:syleVikIf.retrieveExtensionPoints()){
          // This runs on the caller's thread and can overlap doShutdown() on the dedicated thread.
          syleVikIf.removeExtensionImplementors(extensionPoint);
      }
  }


  // Interface functions for the Core
  /**
   * Return a reference to the GenericElement for the while application to
   * known where the bare Element infrastructure lies on the Java code.
   */
  public GenericElement_IF getGenericElementIf(){
      return this;
  }


  // Methods to be used by Clients for the Extension Mgmnt purposes
  /**
   * Delegates the retrieval of the potential Implementors for the given
   * Extension Point to the Element Extension Manager.
   * @param extensionPoint A String identifier for the Extension Point.
   * @return An array with the potential Element's Implementors.
   */
  public String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPoint) {
      return syleVikIf.retrievePotentialImplementorsPerExtensionPoint(extensionPoint);
  }

  /**
   * Delegates the request to create a a Child Extension to the Element Extension
   * Manager.
   * @param extensionPoint The Extension Point the child must implement.
   * @param Implementor The child's Implementor.
   * @param utilityName User defined Extension name.
   * @return A boolean to signal success or failure.
   * @throws Exception when an non-implemented Extension Point and/or Implementor
   * are supplied.
   */
  public boolean createChildExtension(String extensionPoint, String Implementor, String utilityName) throws Exception {
      return syleVikIf.createChildExtension(extensionPoint,Implementor,utilityName);
  }

  /**
   * Delegates to the Element Extension Manager whether the given Extension Point allows the shutdown.
   */
  public boolean isExtensionPointShutdownAllowed(String extensionPoint){
      return syleVikIf.isExtensionPointShutdownAllowed(extensionPoint);
  }

  /**
   * Delegates to the Element Extension Manager the removal of the Implementors
   * for the reference Extension Point.
   */
  public void removeExtensionImplementors(String extensionPoint){
      syleVikIf.removeExtensionImplementors(extensionPoint);
  }


  // Methods to be used by Clients for the Data Retrieval purposes
  /**
   * Delegates the data retrieval request to the Generic Framework. Retrieval
   * source decision will be the responsibility of the Core Entity.
   */
  public GuiDataBunch retrieveData(GuiDataBunch input) {
      return evnoVelIf.retrieveData(input);
  }

  /**
   * Delegates the Target-only Data retrieval request to the Generic Framework.
   */
  public GuiDataBunch retrieveData_TargetOnly(GuiDataBunch input) {
      return evnoVelIf.retrieveData_TargetOnly(input);
  }

  /**
   * Delegates the Database-only Data retrieval request to the Generic Framework.
   */
  public GuiDataBunch retrieveData_DatabaseOnly(GuiDataBunch input) {
      return evnoVelIf.retrieveData_DatabaseOnly(input);
  }

  /**
   * Delegates the Default Data retrieval request to the Generic Framework.
   */
  public GuiDataBunch retrieveDefault(GuiDataBunch input) {
      return evnoVelIf.retrieveDefault(input);
  }


  // Methods to be used by Clients for the Data Setting purposes
  /**
   * Delegates the data set request to the Generic Framework.
   */
  public GuiDataBunch  setData(GuiDataBunch input) {
      return evnoVelIf.setData(input);
  }

  /**
   * Delegates the Default Data set request to the Generic Framework.
   */
  public boolean setToDefault(GuiDataBunch input) {
      return evnoVelIf.setToDefault(input);
  }


  // Methods to be used by Clients for the Event Handling purposes
  /**
   * Delegate the sendEvent request to the Mediation Manager.
   */
  public void sendEvent(Event givenEvent) {
      evnoVelIf.sendEvent(givenEvent);
  }

  // Methods related to the "Device" functionality of the Application
  /**
   * Delegates the request to start the auto-discovery process to the Generic Framework.
   */
  public void startAutodiscovery() {
      // Exceptions here are printed only; the caller gets no indication of failure.
      try {
          evnoVelIf.startAutodiscovery();
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Delegates the request to start the explicit-discovery process to the Generic Framework.
   * @param target The IP Address or the file path of the target system(s).
   */
  public void explicitDiscovery(String target) {
      try {
          // Any value returned by the framework call is discarded, and errors are printed only.
          evnoVelIf.explicitDiscovery(target);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Delegates the request to collect the discovered Systems to the Generic
   * Framework.
   */
  public void getDiscoveredSystems(List<Integer> targets) {
      try {
          evnoVelIf.getDiscoveredSystems(targets);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Delegates the request to return the properties of the target system with the provided systemId to the Generic Framework.
   */
  public TSProperties getSystemProperties(Integer systemId){
      try{
          // Returns null on failure, which the caller cannot tell apart from a null result.
          return evnoVelIf.getSystemProperties(systemId);
      }
      catch (Exception e){
          e.printStackTrace();
          return null;
      }
  }

  /**
   * Delegates the request to connect the Target System to the Generic Framework.
   */
  public boolean connectSystem(Integer systemId) {
      try {
          // false means either a refused connection or an exception.
          return evnoVelIf.connectSystem(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
          return false;
      }
  }

  /**
   * Asks the framework to disconnect the system; failures are printed only.
   */
  public void disconnectSystem(Integer systemId) {
      try {
          evnoVelIf.disconnectSystem(systemId);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Delegates the request to execute a Target System command to the Generic Framework.
   */
  public GuiDataBunch executeSystemCommand(Integer systemId,GuiDataBunch input){
      try {
          // Returns null when the command throws.
          return evnoVelIf.executeSystemCommand(systemId,input);
      }
      catch (Exception e) {
          e.printStackTrace();
          return null;
      }
  }

  /**
   * Delegates the request to execute an asynchronous Target System command to the Generic Framework.
   */
  public boolean executeSystemAsynchCommand(Integer systemId,GuiDataEntry input){
      try {
          // false means either refusal or an exception, for both asynchronous command methods.
          return evnoVelIf.executeSystemAsynchCommand(systemId,input);
      }
      catch (Exception e) {
          e.printStackTrace();
          return false;
      }
  }

  /**
   * Delegates the request to interrupt an asynchronous Target System command to the Generic Framework.
   */
  public boolean interruptSystemAsynchCommand(Integer systemId,GuiDataEntry input){
      try {
          return evnoVelIf.interruptSystemAsynchCommand(systemId,input);
      }
      catch (Exception e) {
          e.printStackTrace();
          return false;
      }
  }

  /**
   * Delegates the request to manage User features settings to the Generic Framework.
   */
  public boolean openUserSettings() {
      return evnoVelIf.openUserSettings();
  }

  /**
   * The user-settings calls are passed straight through without catching, unlike the system
   * methods above.
   */
  public DataBunch getUserSettings(DataEntry pathDataEntry) {
      return evnoVelIf.getUserSettings(pathDataEntry);
  }

  public boolean setUserSetting(DataEntry pathDataEntry) {
      return evnoVelIf.setUserSetting(pathDataEntry);
  }

  public boolean saveUserSettings() {
      return evnoVelIf.saveUserSettings();
  }

  public boolean closeUserSettings() {
      return evnoVelIf.closeUserSettings();
  }


  /**
   * Delegates the request to manage the installation settings to the Generic
   * Framework.
   * @return boolean
   */
  public boolean openInstallSettings() {
      return evnoVelIf.openInstallSettings();
  }

  /**
   * Delegates the request to manage the installation settings to the Generic
   * Framework.
   * @param input DataEntry
   * @return DataBunch
   */
  public DataBunch getInstallSettings(DataEntry input) {
      return evnoVelIf.getInstallSettings(input);
  }

  /**
   * Delegates the request to manage the installation settings to the Generic
   * Framework.
   * @param input DataEntry
   * @return boolean
   */
  public boolean setInstallSetting(DataEntry input) {
      return evnoVelIf.setInstallSetting(input);

  }

  /**
   * Delegates the request to manage the installation settings to the Generic
   * Framework.
   * @return boolean
   */
  public boolean closeInstallSettings() {
      return evnoVelIf.closeInstallSettings();

  }


  /**
   * Builds a new bunch on each call, with the BaseElement's dependencies first and then those of
   * its children.
   */
  public DataBunch defMgr_retrievePageDataDependencies(){
        DataBunch outputBunch;

        //Collect the dependencies of the Element and of its children
        DataBunch baseElemBunch=baseElem.defMgr_retrievePageDataDependencies();
        DataBunch subnetDataBunch=syleVikIf.defMgr_retrieveChildrenPageDataDependencies();

        outputBunch=new DataBunch();
        outputBunch.addDataBunch(baseElemBunch);
        outputBunch.addDataBunch(subnetDataBunch);

        return outputBunch;
  }


}
