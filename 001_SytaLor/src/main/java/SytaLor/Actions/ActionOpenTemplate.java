package SytaLor.Actions;

import BaseElement.BaseElement_2;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import GenericElement.Interf.GenericElement_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.MainElement.MainElement;

import Utils.GUIUtils.LayoutUtils;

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

/**
 * Opens a .tsd template file in stages driven by framework events. Discovery (30001) leads to a
 * connect request, and the open confirmation (30004) builds the display and ends the action. Every
 * path after which no event will follow calls actionDone here instead.
 */
public class ActionOpenTemplate extends BaseAction
{
  
  //
  // Instance Attributes
  //
  //
  
  // Operation status for last action performed by the action.
  // Reason for failure could be due to operation invalid for the state of the
  // target resource, or some other general reason.
  private boolean successFlag = false;
  
  // Path of the TSD configuration file selected for opening.
  private String fileName = null;
  private Integer fileId  = null;
  
  
  //
  // Constructor
  //
  public ActionOpenTemplate(JButton implementationObject)
  {
    super(implementationObject); 
  }
  
  public ActionOpenTemplate(JMenuItem implementationObject)
  {
    super(implementationObject); 
  }

  
  //
  // Methods
  //
  //
  
  //
  // Lower level event-processing helper methods
  //
  public void actionPerformed( ActionEvent ae )
  {
    JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
    
    // Directories are accepted so the user can browse into them. Among files, only names ending in
    // ".tsd" are shown, and the match is case-sensitive, so ".TSD" is hidden.
    fileChooser.setFileFilter(new FileFilter() 
    {
      @Override
      public boolean accept( File f ) 
      {
        if ( f.isDirectory() ) return true;
        return f.getName().endsWith(".tsd");
      }

      @Override
      public String getDescription()
      {
        return properties.getValueFromKey("Dialog_OpenTSD_title");
      }
    } 
    );
    
    fileChooser.setDialogTitle("Open an existing template configuration file");
    // Here we assume that there is only one/last instance of the application frame/content
    int rtrnValue = fileChooser.showOpenDialog( EvnoVel_2.getFwImplObj().getFrameworkContentPane() );
    // Cancelling or closing the dialog ends the action at once, because no framework event will
    // follow.
    if ( rtrnValue == JFileChooser.APPROVE_OPTION ) 
    {
      fileName = fileChooser.getSelectedFile().getPath();
      try 
      {
        // Explicit discovery, i.e., config file is given, 
        //   framework discovers resources, then opens config file(s) & connects resources (element)
        successFlag = ( EvnoVel_2.getFwImplObj().explicitDiscovery(fileName) != null );
        // Nothing discovered: no event will come.
        if ( !successFlag ) actionDone();
      }
      catch ( Exception e )
      {
        fileId = null;
        successFlag = false;
      }
    }
    else
    {
      actionDone();
    }
  }
  
  
  private void handleConfigFileDiscovered(Integer fileID)
  {
    // Requests connection of the discovered system.
    // Not opened: no event will come.
    if ( !EvnoVel_2.getFwImplObj().connectSystem( fileID ) ) actionDone();
  }
  
  private void handleConfigFileOpened(Integer fileID)
  {
    // Have received confirmation of configuration file open.
    // Will create a content element for file/resource.
    EvnoVel_2.getFwImplObj().setSystemID( fileID );
    
    // Create & initialize new content
    // ********************************
    // Create content element (for the given file)
    Collection<NameVal> elementHints =
          new ArrayList<NameVal>();
    // Add resource id as hint to content element.
    elementHints.add( new NameVal("resId", String.valueOf(fileID.intValue())));
    // The resource id goes in as a text hint; for example, fileID 7 gives the hint resId="7".
    BaseElement_2 mainElement = new MainElement( elementHints );
  
    // Initialize content element (for the given file)    
    // Callback here to initialize (an instance of) an element with a collection
    // of default/initial values. Here the init data will be empty, so mostly
    // the element here will only be init-ing its children.
    GenericElement_IF mainElementGenIF = mainElement.getGenericElementIf();
    // Initialize runs before activate, so the element and its children are set up before it starts
    // receiving events.
    mainElementGenIF.initialize();
    // Callback here to activate (an instance of) an element, i.e., be ready 
    // to receive internal or external events.
    mainElementGenIF.activate();
    
    // The rest is for showing/displaying content. 
    // **************************************************
    // 1. Remove what's currently on display --- remove all elements and 
    //    their children.
    // 2. Display obtained content --- all UI components of the newly created
    //    element and the children that it creates.
    MgmtSysContentBar fwContentPane = 
        mainElement.getGenericElementServicesIf().getEvnoVelIf().
                                         getFrameworkContentPane();

    // Shutdown element currently being shown.
    fwContentPane.shutdown();
    // Remove all components.
    fwContentPane.removeAll();
    // Set the new element as the content being shown.
    fwContentPane.setContentGenericElement(mainElementGenIF);
    
    // Displaying of UI is done by the parent --- the framework in this case.
    // Element only places its UI in a container that the framework then displays.    
    UIContainer newUIC = new UIContainer();
    mainElementGenIF.placeUIInContainer(newUIC);
    Component newComp = newUIC.getUICInstance();
    GridBagConstraints gbc1 = LayoutUtils.getDefaultConstraints( 0,0 );
    // Fill BOTH with both weights at 1.0 lets the new content take the whole pane and follow it on
    // resize.
    gbc1.fill = GridBagConstraints.BOTH;
    gbc1.weightx = 1.0;
    gbc1.weighty = 1.0;
    fwContentPane.add( newComp, gbc1 );
    
    
    // Create children elements as needed.
    mainElementGenIF.createChildrenElements();
    
    // Redo the layout for the added content.
    fwContentPane.revalidate();
    MenuItemMgr.setState(102);
  }  
  
  
  //
  // Event Listener Methods
  //
  public void handleEvent(Event receivedEvent)
  {
    // Other message names are ignored, and the action stays pending until 30004 arrives or a step
    // reports failure.
    switch (receivedEvent.getMessageName())
    {
      // Configuration file discovered.
      case 30001:
        handleConfigFileDiscovered(receivedEvent.getEventData().getResourceID());
        break;
      // Configuration file opened.
      case 30004:
        handleConfigFileOpened(receivedEvent.getEventData().getResourceID());
        // Action is complete.
        actionDone();
        break;
      default:
        break;
    }
  }

}
