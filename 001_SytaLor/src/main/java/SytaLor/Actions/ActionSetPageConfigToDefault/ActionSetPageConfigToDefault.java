/*
 * Resets the current system's page configuration to defaults read from a bundled default
 * configuration file. A click first asks for confirmation. On OK, discovery of the file starts on
 * a background thread and a progress dialog is shown; otherwise the action ends at once. The rest
 * runs in handleEvent. Message 30001 stores the discovered file's resource ID and connects to it.
 * Message 30004 copies page and country defaults into the destination system, drops the source,
 * reloads the destination and switches the progress dialog to its done card. The destination ID is
 * fixed at construction, and 30001 must arrive before 30004 because only 30001 sets the source ID.
 */
package SytaLor.Actions.ActionSetPageConfigToDefault;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ActionSetPageConfigToDefault extends BaseAction {

    private boolean m_successfulFlag = false;

    /**
     * Path of the default configuration file handed to explicitDiscovery; the resource ID assigned
     * to it once discovered arrives later through message 30001.
     */
    private String m_srcFileName    = "ApplicationFiles/Data/newDefConfigFile.tsd";

    /**
     * Stays null until message 30001 arrives; the connect, data retrieval, disconnect and remove
     * calls all use it.
     */
    private Integer m_iSourceResId  = null;
    private Integer m_iDestResId    = null;

    private ActionSetPageConfigToDefaultProgressPopUp m_progressDialog = null;
    
    /**
     * Constructor
     */
    public ActionSetPageConfigToDefault(JMenuItem  mnuItem)
    {
        super(mnuItem);

        // The destination system ID is read once here; if it is null, every click ends right after
        // the confirmation dialog without changing anything.
        m_iDestResId = EvnoVel_2.getFwImplObj().getSystemID();
    }

    public void actionPerformed(ActionEvent e)
    {
        MgmtSysContentBar contentPane = EvnoVel_2.getFwImplObj().getFrameworkContentPane();
        ActionSetPageConfigToDefaultPopUp confirmDialog =
                new ActionSetPageConfigToDefaultPopUp(
                JOptionPane.getFrameForComponent(contentPane));

        confirmDialog.setVisible(true);

        // The OK flag defaults to false, so closing the confirmation window without pressing a
        // button counts as a cancel and reaches actionDone.
        if(m_iDestResId != null && confirmDialog.okPressed())
        {
            try
            {
                m_progressDialog =
                        new ActionSetPageConfigToDefaultProgressPopUp(
                        JOptionPane.getFrameForComponent(contentPane));

                //will start in a separated thread
                Thread fileDiscoveryThread = new Thread()
                {
                    public void run()
                    {
                        try
                            {
                                //Perform default configuration file discovery...
                                EvnoVel_2.getFwImplObj().explicitDiscovery(m_srcFileName);
                            }
                            catch(Exception e)
                            {
                                Logger.getLogger(ActionSetPageConfigToDefault.class.getName()).log(Level.SEVERE, null, e);
                            }
                    }
                };

                // The thread is started before the progress dialog is shown, so discovery does not
                // wait on that dialog; the action finishes later from handleEvent, not here.
                fileDiscoveryThread.start();
                m_progressDialog.setVisible(true);
            }
            catch (Exception ex)
            {
                return;
            }
        }
        else
        {
            actionDone();
        }
    }

    private void handleDefaultConfigFileDiscovered()
    {
        EvnoVel_2.getFwImplObj().connectSystem(m_iSourceResId);
    }

    private void handleDefaultConfigFileOpened()
    {
        try
        {
            //1. retrieve the page data dependencies
            DataBunch dbPageDependencies =
                    EvnoVel_2.getFwImplObj().getFwDataDefaultsMgr_IF().defMgr_retrievePageDataDependencies();

            //2. retrieve page data from the default config file
            DataBunch dbPages = EvnoVel_2.getFwImplObj().getFwDataDefaultsMgr_IF().dbRetrieveDefaultData(
                    m_iSourceResId, dbPageDependencies);

            //3. apply the data to the current system
            EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateDataToDefault(m_iDestResId, dbPages);

            // Country defaults are written after the page defaults, into the same destination
            // system and with the same dependency bunch.
            applyCountrySpecificSettings(m_iDestResId, dbPageDependencies);

            // The source system is disconnected and removed before the destination is reloaded, so
            // only the destination stays registered.
            EvnoVel_2.getFwImplObj().disconnectSystem(m_iSourceResId);
            EvnoVel_2.getFwImplObj().removeSystem(m_iSourceResId);
            
            //reload the destination system
            NameObjList nlDummy = new NameObjList();
            EvnoVel_2.getFwImplObj().systemReload(m_iDestResId, nlDummy);
        
            //wait a couple of seconds before reporting that the process has ended
            Thread.currentThread().sleep(2000);

            // An equal value and maximum switch the progress dialog to its done card; this happens
            // about two seconds after the reload call returns.
            m_progressDialog.setActionProgress(100, 100);
            this.actionDone();

        }
        catch (Exception ex)
        {
            Logger.getLogger(ActionSetPageConfigToDefault.class.getName()).log(Level.SEVERE, null, ex);
            // On failure the progress dialog is hidden without ever showing its done card, and the
            // action still ends.
            m_progressDialog.setVisible(false);
            this.actionDone();
        }
    }

    private void applyCountrySpecificSettings(Integer platformId, DataBunch dbPageDependencies)
    {
        //apply the defaults of the selected country
        DataBunch dbCountryZoneData = new DataBunch();
        dbCountryZoneData = CountryInfoHelper.getSelectedCountryDefaultBunch(platformId, dbPageDependencies);
        EvnoVel_2.getFwImplObj().getFwDataMgr_IF().dbUpdateDataToDefault(platformId, dbCountryZoneData);
    }

    public void handleEvent(Event evt)
    {
        // Message numbers other than 30001 and 30004 fall to the default branch and are ignored.
        switch(evt.getMessageName())
        {
            //default config file discovered
            case 30001:
                m_iSourceResId = evt.getEventData().getResourceID();
                handleDefaultConfigFileDiscovered();
                break;

            //default config file opened
            case 30004:
                handleDefaultConfigFileOpened();
                break;

            default:
                break;
        }
    }
}
