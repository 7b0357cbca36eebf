/*
 * Keeps a combo box and one element value in step in both directions. Incoming updates go through
 * paintUpdate, which turns a stored key into its display text via properties and selects it while
 * this controller's listeners are detached, so the programmatic change is not sent back. A user
 * selection reaches actionPerformed, which maps the display text back to a key, writes it into the
 * first ControllerDefinition's NameVal and then calls setData. The widget passed in must be a
 * JComboBox, since the constructor casts widgetRef without checking.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;

/**
 * Controller for ComboBox widgets
 *
 */
public class ComboBoxController extends BaseController implements ActionListener
{
    /**
     * Same object as widgetRef, kept with its concrete type for the Swing calls below.
     */
    private final JComboBox combobox;

    /**
     * @see BaseController#BaseController(BaseElement_2, Object, ControllerDefinition[], ControllerDefinition[])
     */
    public ComboBoxController(BaseElement_2 element, Object widgetRef,
            ControllerDefinition[] dataList, ControllerDefinition[] cannedCommands)
    {
        super(element, widgetRef, dataList, cannedCommands);
        this.combobox = (JComboBox)widgetRef;
    }

    /**
     * @see BaseController#paintUpdate(GuiDataEntry)
     */ 
    protected void paintUpdate(GuiDataEntry guiData) 
    {
        if(widgetRef instanceof JComboBox)
        {
            String attrVal = guiData.getAttributeValue();   
            // properties maps stored keys to display strings; a key with no entry yields null, and
            // then the raw attribute value is shown instead.
            String val = properties.getValueFromKey(attrVal);
            if(null == val)
            {
                val = attrVal;                
            }
            // Selecting through the helper keeps actionPerformed from firing for this update and
            // echoing the value straight back through setData.
            nonNotifiedSetSelected(val);
        }
    }

    /**
     * @see BaseController#paintDisplay(GuiDataEntry)
     */
    protected void paintDisplay(GuiDataEntry guiData) 
    {
        boolean enabled = combobox.isEnabled();
        // ANDs with the current state, so this can disable the combo box but never re-enables one
        // that is already disabled.
        combobox.setEnabled( enabled && guiData.isEnabled());
    }

    /**
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) 
    {
        String selectedItem = (String)combobox.getSelectedItem();
        // Reverse of the lookup in paintUpdate, so the element receives the key rather than the
        // text the user saw; text with no key is sent unchanged.
        String key = properties.getKeyFromValue(selectedItem);
        //Try to set using key...if not succesful, use value directly
        String val = selectedItem;
        if(null != key)
            val = key;
        
        // dataList is copied only to reach its first entry by index; only that definition receives
        // the new value.
        ControllerDefinition  contrDef = new ArrayList<ControllerDefinition>(dataList).get(0);
        NameVal nv = contrDef.getElemNameValObj();
        nv.setValue( val );
        // Runs after the NameVal is updated, so the data it sends carries the new selection.
        setData();
    }

    /**
     * @see BaseController#paintDefaults()
     */
    protected void paintDefaults() 
    {
    	//Make sure we have more items. Otherwise setting the
    	//the selected index to 0 will throw an exception.
    	if (combobox.getItemCount() > 0)
    	{
            //Reset to first index
            combobox.setSelectedIndex(0);
    	}
    }

    /**
     * @see BaseController#addRegisteredCallbacks()
     */
    protected synchronized void addRegisteredCallbacks() 
    {
        // Action events fire for programmatic selections as well as user ones, which is why
        // nonNotifiedSetSelected detaches listeners before selecting.
        combobox.addActionListener(this);
    }

    /**
     * @see BaseController#removeRegisteredCallbacks()
     */
    protected synchronized void removeRegisteredCallbacks() 
    {
        combobox.removeActionListener(this);
    }
    
    /**
     * Helper method to change added selected item
     * without notifying listeners.
     */
    private synchronized void nonNotifiedSetSelected(String selectedItem)
    {
    	if (selectedItem == null)
    	{
    		// A null item is ignored, leaving the current selection as it is.
    		return;
    	}
    	
    	boolean hadBaseCtlrListenters = false;
    	
    	// --------------------------------------------------------------
    	// Remove all ActionListeners that inherit from BaseController
    	// --------------------------------------------------------------
    	ActionListener[] registeredListeners = combobox.getActionListeners();
    	Collection<ActionListener> baseCtlrListeners = new ArrayList<ActionListener>();
    	for (ActionListener listener : registeredListeners)
    	{
    		// Only listeners that are BaseController instances are detached; any other
    		// ActionListener still hears the change.
    		if (listener instanceof BaseController)
    		{
    			hadBaseCtlrListenters = true;
    			baseCtlrListeners.add(listener);
    		}
    	}
    	if (hadBaseCtlrListenters)
    	{
    		for (ActionListener actl : baseCtlrListeners)
    		{
    			combobox.removeActionListener(actl);
    		}
    	}
    	
    	// --------------------------------------------------------------
    	// Set selection without notification...
    	// --------------------------------------------------------------
    	combobox.setSelectedItem(selectedItem);
        
        // --------------------------------------------------------------
        // Add back BaseController ActionListeners
        // --------------------------------------------------------------
        if (hadBaseCtlrListenters)
        {
    		for (ActionListener actl : baseCtlrListeners)
    		{
    			// Re-attached only after the selection is set, so later user choices reach the
    			// controllers again.
    			combobox.addActionListener(actl);
    		}
        }
    }

}
