/*
 * Contract letting PhoenixLoadablePanelController clear, load, cancel and swap a panel's contents.
 */
package ObteTo.UIPanels;

import java.awt.Container;

import javax.swing.JPanel;

public interface PhoenixLoadableDataPanel {
   
    public void loadPanelData();
    public void cancelLoading();
    public void clearTable();
    

    public Container getMainPanel();
    public JPanel getDataPanel();
    public void validate();


}
