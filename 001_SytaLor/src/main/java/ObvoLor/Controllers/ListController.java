package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Controller for generic action-lists
 *
 */
public class ListController extends BaseController
{
    protected JList list;
    /**
     * Shared with the JList. An existing DefaultListModel is reused, and any other model is
     * replaced by a new one.
     */
    protected DefaultListModel listModel;
    
    /**
     * @see BaseController#BaseController(BaseElement_2, Object, ControllerDefinition[], ControllerDefinition[])
     */
    public ListController(BaseElement_2 element, Object widgetRef,
            ControllerDefinition[] dataList, ControllerDefinition[] cannedCommands)
    {
        super(element, widgetRef, dataList, cannedCommands);
        this.list = (JList)widgetRef;
        ListModel lm = list.getModel();
        if (lm instanceof DefaultListModel)
        {
            this.listModel = (DefaultListModel)lm;
        }
        else
        {
            this.listModel = new DefaultListModel();
            list.setModel(listModel);
        }
    }

    /**
     * @see BaseController#paintUpdate(GuiDataEntry)
     */
    @Override
    protected void paintUpdate(GuiDataEntry guiData) 
    {
        // Semicolon takes precedence over comma: "a,b;c" splits into ["a,b", "c"]. An empty
        // attribute gives no entries, and text with neither delimiter is a single entry.
        String entry = guiData.getAttributeValue();
        String[] entryList = null;
        
        //Handle the different types of delimiters
        if (entry.length() == 0) {
            entryList = new String[0];
        } else if (entry.indexOf(';') >= 0) {
            entryList = entry.split(";");
        } else if (entry.indexOf(',') >= 0) {
            entryList = entry.split(",");
        } else {
            entryList = new String[1];
            entryList[0] = entry;
        }
        
        //Preserve currently selected item if possible
        Object selectedItem = list.getSelectedValue();
        
        paintUpdate_updateModel(entryList);
        
        //Select the previous item if possible
        if (selectedItem != null && listModel.contains(selectedItem))
        {
            list.setSelectedValue(selectedItem, true);
        }
    }
    
    /**
     * Helper method to perform update of the list model.
     * 
     * @param keysArray - keys within the system
     */
    protected void paintUpdate_updateModel(String[] keysArray)
    {
        // Each key is shown through its properties mapping, or as itself when there is none.
        // Subclasses override this to change how keys become display text.
        listModel.clear();
        for (String key : keysArray)
        {
            String value = properties.getValueFromKey(key);
            listModel.addElement( value==null ? key : value );
        }
    }

    /**
     * @see BaseController#paintDefaults()
     */
    @Override
    protected void paintDefaults() 
    {
        listModel.clear();
    }

    /**
     * @see BaseController#addRegisteredCallbacks()
     */
    @Override
    protected void addRegisteredCallbacks() 
    {
    }

    /**
     * @see BaseController#removeRegisteredCallbacks()
     */
    @Override
    protected void removeRegisteredCallbacks() 
    {
    }
    
    /**
     * @see BaseController#initialize()
     */
    @Override
    public void initialize()
    {
        //Do super.initialize() first, and
        //then run the selection code (below)
        super.initialize();
        
        //Select first element in list...
        //Run code later after rest of display
        //has been created.
        SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
                //Select first item only if the list shows any rows
                if (list.getVisibleRowCount() > 0)
                {
                    // getVisibleRowCount is the preferred visible height, not the item count. On
                    // an empty list, setSelectedIndex(0) selects nothing.
                    list.setSelectedIndex(0);
                }
            }
        });
    }

}
