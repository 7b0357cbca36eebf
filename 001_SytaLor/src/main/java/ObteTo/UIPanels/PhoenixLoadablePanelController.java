/*
 * Runs a data panel's load on a background thread while a loading view is shown, then restores the
 * data or shows an error view. loadPanel starts a thread on run(). run() first uses invokeAndWait
 * to hide any error view, clear the table and show the loading view on the Swing event thread, so
 * these finish before loading starts. loadPanelData then runs on the worker thread, and the swap
 * back is queued with invokeLater. The running flag, set and cleared under the lock object, stops
 * a second loadPanel call while one is in progress and limits cancel to that time.
 */
package ObteTo.UIPanels;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PhoenixLoadablePanelController implements Runnable{

    private PhoenixLoadableDataPanel dataPanel;
    private JPanel loadPanel;
    private JPanel errorPanel;
    /**
     * Guards reads and writes of running between the worker thread and callers.
     */
    private PhoenixLoabablePanelControllerLock mutex = new PhoenixLoabablePanelControllerLock();
    private boolean running;
    private static Logger logger = Logger.getLogger(PhoenixLoadablePanelController.class.getName());
    
    public PhoenixLoadablePanelController(PhoenixLoadableDataPanel dataPanel) {
        this.dataPanel = dataPanel;
        loadPanel = new PhoenixLoadingPanel();
        errorPanel = new PhoenixLoadingErrorPanel();
    }

    
    public void loadPanel(){
        if (mutex.isLocked() || running){
            //Do nothing
        }
        else{
            // Each load gets a new thread; the name helps identify it in thread dumps.
            new Thread(this,"PhoenixLoadablePanelController - "+loadPanel.getClass().getSimpleName()).start();
        }
    }
    
    public Container getMainPanel(){
        return dataPanel.getMainPanel();
    }

    public void cancel(){
        if (mutex.isLocked() || running){
            dataPanel.cancelLoading();          
        }
    }
    
    /**
     * Runs on the event thread inside invokeAndWait. Without a separate data panel, every child of
     * the main panel is hidden instead. The loading view goes in grid cell (0,1).
     */
    private void showLoadingPanel(){
        if (dataPanel.getDataPanel() != null){
            dataPanel.getDataPanel().setVisible(false);
        }
        else{
            for (int i = 0; i < dataPanel.getMainPanel().getComponentCount();i++){
                dataPanel.getMainPanel().getComponent(i).setVisible(false);
            }
        }
        GridBagConstraints gc = LayoutUtils.getDefaultConstraints(0,1);
        gc.anchor = GridBagConstraints.CENTER;
        gc.weightx = 1f;
        gc.weighty = 1f;
        dataPanel.getMainPanel().add(loadPanel,gc);
        loadPanel.setVisible(true);
        dataPanel.getMainPanel().validate();
        
        
    }
    /**
     * Queued rather than run directly, because it is called from the worker thread.
     */
    private void hideLoadingPanel(){
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                loadPanel.setVisible(false);
                dataPanel.getMainPanel().remove(loadPanel);
                if (dataPanel.getDataPanel() != null){
                   dataPanel.getDataPanel().setVisible(true);
                }    
            }           
        });
    }
    /**
     * Runs on the event thread through invokeLater after a failure; it removes the loading view
     * before putting the error view in the same cell.
     */
    private void showErrorPanel(){
        if (dataPanel.getDataPanel() != null){
            dataPanel.getDataPanel().setVisible(false);
        }

        loadPanel.setVisible(false);
        dataPanel.getMainPanel().remove(loadPanel);
        
        dataPanel.getMainPanel().validate();
        GridBagConstraints gc = LayoutUtils.getDefaultConstraints(0,1);
        gc.anchor = GridBagConstraints.CENTER;
        gc.weightx = 1f;
        gc.weighty = 1f;
        dataPanel.getMainPanel().add(errorPanel,gc);
        errorPanel.setVisible(true);
        dataPanel.getMainPanel().validate();
    }
    
    /**
     * Called at the start of every run, so an error view from an earlier failure is cleared;
     * removing a component that is not a child does nothing.
     */
    private void hideErrorPanel(){
        if (dataPanel.getDataPanel() != null){
            dataPanel.getDataPanel().setVisible(true);
        }
        errorPanel.setVisible(false);
        dataPanel.getMainPanel().remove(errorPanel);
        dataPanel.getMainPanel().validate();
    }
    
    @Override
    public void run() {
        // running is set at the start of the worker thread, not in loadPanel, so checks there only
        // see it once this line has run.
        mutex.getLock();
        running = true;
        mutex.releaseLock();
        
        try {
            SwingUtilities.invokeAndWait(new Runnable(){
                @Override
                public void run() {
                    hideErrorPanel();
    
                    dataPanel.clearTable();
               
                    showLoadingPanel();
                }
            });
            // Runs on the worker thread, so the data panel's load must not touch Swing components
            // directly.
            dataPanel.loadPanelData();
            hideLoadingPanel();
            dataPanel.validate();
        } catch (Exception e) {
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    showErrorPanel();
                }
            });
            e.printStackTrace();
            logger.severe("Loading Exception: "+e.toString());
        }
        // Cleared on both the success and the failure path, so loadPanel can start a new load
        // afterwards.
        mutex.getLock();
        running = false;
        mutex.releaseLock();
    }

   
    
}
