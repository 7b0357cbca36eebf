package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.SwingWorker;

/**
 * Controller for Checkbox widgets
 *
 */
public class CheckboxController extends BaseController implements ItemListener {

    private JCheckBox checkbox;
    /**
     * Label text as first read from the widget. It is never changed, so every repaint substitutes
     * into the original %key% template rather than into an earlier result.
     */
    private String patternString;
    private Collection<String> patternKeys; //Stores a collection of the strings between each set of %'s

    /**
     * @see BaseController#BaseController(BaseElement_2, Object, ControllerDefinition[], ControllerDefinition[])
     */
    public CheckboxController(BaseElement_2 element, Object widgetRef,
            ControllerDefinition[] dataList, ControllerDefinition[] cannedCommands) {
        
        super(element, widgetRef, dataList, cannedCommands);
        
        this.checkbox = (JCheckBox)widgetRef;
        patternString = checkbox.getText();
        patternKeys = new ArrayList<String>();
        getPatternKeys();
    }
    
    /**
     * Collects each name enclosed between a pair of % signs, from left to right. For example,
     * "Port %p% on %h%" yields [p, h]. Text outside the pairs is not stored.
     */
    private void getPatternKeys(){
        //Parse the label to get the search patterns 
        //Find the start and stop signals before holding onto the string between
        int prevStop = 0;
        int end = 0;
        int contextStop = 0;
        while(end>=0){

            end = patternString.indexOf("%",prevStop);
            
            if(end<0)
                break;
            
            contextStop = patternString.indexOf("%",end+1);
            
            String temp = patternString.substring(end+1, contextStop);
            patternKeys.add(temp);
            // The search resumes after the closing %, so that sign is never taken as the next
            // opening one.
            prevStop = contextStop+1;   
        }
    }
    

    /**
     * @see BaseController#paintUpdate(GuiDataEntry)
     */
    protected void paintUpdate(GuiDataEntry guiData) {
        // Rebuilds the label from the template. Each %key% is replaced by that key's value from
        // the global context. For example, "Port %p% up" with p=3 becomes "Port 3 up".
        if(widgetRef instanceof JCheckBox)
        {
            //For getting pattern search key and values
            //These are the start and stop signals of the pattern
            int startPos = 0;
            int stopPos = 0;
            
            //For keeping track of where the end of the last iteration was
            int prevStop = 0;
            
            String patternStr = patternString;
            StringBuffer tempString = new StringBuffer();
            for(String key: patternKeys){
                startPos = patternStr.indexOf("%",prevStop);
                stopPos = patternString.indexOf("%",startPos+1);
                
                NameVal gotNameVal = baseElement.getGlobalContextCollectionEntry(key);
                
                if(gotNameVal != null)
                {
                    tempString.append(patternString.substring(prevStop, startPos));
                    tempString.append(gotNameVal.getValue());
                    prevStop = stopPos+1;
                }
                else
                {
                    // With no entry, the literal text before the key is kept but the %key% itself
                    // is dropped.
                    tempString.append(patternString.substring(prevStop, startPos));
                    prevStop = stopPos+1;
                }
            }
            
            //Store the last of the label that has no pattern
            String label = patternString.substring(prevStop);
            
            // Any attribute value other than "0" selects the box. The change bypasses this
            // controller's listener, so a repaint does not echo back through setData.
            nonNotifiedSetSelected(!guiData.getAttributeValue().equals("0"));
            
            // The buffer stays empty when the template has no keys, so a plain label is never
            // rewritten.
            if(tempString.length()!=0)
            {
                tempString.append(label);
                checkbox.setText(tempString.toString());
            }
        }
    }

    /**
     * @see BaseController#paintDisplay(GuiDataEntry)
     */
    protected void paintDisplay(GuiDataEntry guiData) {
        // This can only disable. A widget that is already disabled stays disabled even when
        // guiData reports enabled.
        boolean widgetState = checkbox.isEnabled();
        checkbox.setEnabled( widgetState && guiData.isEnabled());        
    }

    /**
     * @see BaseController#paintDefaults()
     */
    protected void paintDefaults() {
    }
    
    /**
     * @see BaseController#addRegisteredCallbacks()
     */
    protected synchronized void addRegisteredCallbacks() {
        checkbox.addItemListener(this);
    }
    
    /**
     * @see BaseController#removeRegisteredCallbacks()
     */
    protected synchronized void removeRegisteredCallbacks() {
        checkbox.removeItemListener(this);
    }   

    /**
     * @see ItemListener#itemStateChanged(ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        // setData runs on a worker thread, so the item event returns without waiting for it.
        SwingWorker wrkr = new SwingWorker(){

            @Override
            protected Object doInBackground() throws Exception {
                // Only the first definition is written, so dataList must hold at least one. "1"
                // and "0" match what paintUpdate reads back.
                ControllerDefinition  contrDef = new ArrayList<ControllerDefinition>(dataList).get(0);
                NameVal nv = contrDef.getElemNameValObj();
                nv.setValue( checkbox.isSelected() ? "1" : "0" );
                setData();
                return null;
            }
        };
        wrkr.execute();
    }
    
    /**
     * Helper method to change checkbox selected state from APIs without
     * notifying listeners.
     */
    private synchronized void nonNotifiedSetSelected(boolean selected)
    {
    	// Only listeners that are BaseController instances are detached. Other ItemListeners still
    	// see the selection change.
    	boolean hadBaseCtlrListenters = false;
    	
    	// --------------------------------------------------------------
    	// Remove all ItemListeners that inherit from BaseController
    	// --------------------------------------------------------------
    	ItemListener[] registeredListeners = checkbox.getItemListeners();
    	Collection<ItemListener> baseCtlrListeners = new ArrayList<ItemListener>();
    	for (ItemListener listener : registeredListeners)
    	{
    		if (listener instanceof BaseController)
    		{
    			hadBaseCtlrListenters = true;
    			baseCtlrListeners.add(listener);
    		}
    	}
    	if (hadBaseCtlrListenters)
    	{
    		for (ItemListener itl : baseCtlrListeners)
    		{
    			checkbox.removeItemListener(itl);
    		}
    	}
    	
    	// --------------------------------------------------------------
    	// Set selection without notification...
    	// --------------------------------------------------------------
        checkbox.setSelected(selected);
        
        // --------------------------------------------------------------
        // Add back BaseController ItemListeners
        // --------------------------------------------------------------
        if (hadBaseCtlrListenters)
        {
    		// Listeners are re-added in the order they were found, after the selection is applied.
    		for (ItemListener itl : baseCtlrListeners)
    		{
    			checkbox.addItemListener(itl);
    		}
        }
    }

}
