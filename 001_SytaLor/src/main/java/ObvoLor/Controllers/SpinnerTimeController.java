/*
 * Binds a time-of-day spinner to one element value held as 12-hour text. Updates arrive in
 * paintUpdate as "hh:mm:ss a" strings and are parsed into the SpinnerDateModel, while edits are
 * sent back only when the text field loses focus. focusGained records the value on entry;
 * focusLost commits the typed text, compares it, and when it differs writes a formatted time into
 * the first ControllerDefinition's NameVal and calls setData. focusLost depends on focusGained
 * having run first to set origValue.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;

/**
 * Controller for SpinnerTime widgets
 *
 */
public class SpinnerTimeController extends BaseController implements FocusListener
{
    //User interface stuff
    private JSpinner spinner; 
    /**
     * Created in the constructor and installed on the spinner, so it is the spinner's live model.
     */
    private SpinnerModel spinnerModel;
    
    //Stored original value for checking modify
    private Date origValue;

    /**
     * @see BaseController#BaseController(BaseElement_2, Object, ControllerDefinition[], ControllerDefinition[])
     */
    public SpinnerTimeController(BaseElement_2 element, Object widgetRef,
            ControllerDefinition[] dataList, ControllerDefinition[] cannedCommands)
    {
        super(element, widgetRef, dataList, cannedCommands);
        
        //Set up object
        spinner = (JSpinner)widgetRef;
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        
        //Set up model
        Calendar calendar = new GregorianCalendar();
        // Starts at the current time with no lower or upper bound; the arrows step by one minute.
        spinnerModel = new SpinnerDateModel(calendar.getTime(), null, null,
                Calendar.MINUTE);
        origValue = null;
        
        //Set up editor
        spinner.setModel(spinnerModel);
        // The editor shows hours and minutes only, while values sent out always carry seconds
        // fixed at :00.
        spinner.setEditor(new JSpinner.DateEditor(spinner, displayFormat.toPattern()));
    }

    /**
     * @see BaseController#paintUpdate(GuiDataEntry)
     */
    @Override
    protected synchronized void paintUpdate(GuiDataEntry guiData) 
    {
        // Incoming text must include seconds, for example "03:45:00 PM"; text that fails to parse
        // leaves the spinner unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
	    try {
            Date date = sdf.parse(guiData.getAttributeValue());
            spinnerModel.setValue(date);
        } catch (ParseException e) {
            //Error...do nothing
        }
    }

    /**
     * @see BaseController#paintDisplay(GuiDataEntry)
     */
    @Override
    protected void paintDisplay(GuiDataEntry guiData) 
    {
        boolean enabled = spinner.isEnabled();
        // Can only keep or remove the enabled state; it never turns a disabled spinner back on.
        spinner.setEnabled( enabled && guiData.isEnabled());
    }

    /**
     * @see BaseController#paintDefaults()
     */
    @Override
    protected void paintDefaults() 
    {
    }

    /**
     * @see BaseController#addRegisteredCallbacks()
     */
    @Override
    protected void addRegisteredCallbacks() 
    {
        ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().addFocusListener(this);
    }

    /**
     * @see BaseController#removeRegisteredCallbacks()
     */
    @Override
    protected void removeRegisteredCallbacks() 
    {
        ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField().removeFocusListener(this);
    }

    /**
     * @see FocusListener#focusGained(FocusEvent) 
     */
    public void focusGained(FocusEvent e) 
    {
        origValue = (Date)spinnerModel.getValue();
    }

    /**
     * @see FocusListener#focusLost(FocusEvent) 
     */
    public void focusLost(FocusEvent e) 
    {
        try {
                // Pushes text typed in the editor into the model first; without this, getValue
                // would return the value from before the edit.
                spinner.commitEdit();
            Date currValue = (Date)spinnerModel.getValue();
            // An unchanged value sends nothing, so tabbing through the field causes no write.
            if (!(origValue.equals(currValue)))
            {
                //Get control def from list
                ControllerDefinition ctrlr = (ControllerDefinition)((ArrayList)dataList).get(0);
                    
                //Put date into calendar
                GregorianCalendar gCal = new GregorianCalendar();
                gCal.setTime(currValue);
                
                //Update value of nameVal in control definition
                NameVal nv = ctrlr.getElemNameValObj();
                int min = gCal.get(Calendar.MINUTE);
                // Calendar.HOUR runs 0 to 11, so midnight and noon come back as 0 and are shown as
                // 12.
                int hr = gCal.get(Calendar.HOUR);
                if (hr == 0)
                {
                    hr = 12;
                }
                // Minutes are zero-padded and hours are not: 13:07 becomes "1:07:00 PM" and 00:05
                // becomes "12:05:00 AM".
                String t = hr + ":" + (min>9 ? min : "0"+min) + ":00" + 
                            " " + (gCal.get(Calendar.AM_PM)==Calendar.AM ? "AM" : "PM");
                nv.setValue(t);
                
                //update data running in base element
                setData();
            }
        } catch (ParseException ex) {
            // Text that commitEdit cannot parse is logged and nothing is sent.
            Logger.getLogger(SpinnerTimeController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
