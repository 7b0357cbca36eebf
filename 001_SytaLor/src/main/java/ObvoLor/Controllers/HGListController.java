/*
 * Fills a list with hunt-group display names in place of ListController's plain property lookup.
 * For each key from the update, HuntGroupHelper.getUIDisplayName is asked first, using resId and
 * the element's services; an empty result falls back to the properties mapping.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObteTo.UITypes.ControllerDefinition;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

/**
 * Special list controller to handle displaying HG list.
 */
public class HGListController extends ListController
{

    /**
     * @see ListController#ListController(BaseElement_2, Object, ControllerDefinition[], ControllerDefinition[])
     */
    public HGListController(BaseElement_2 element, Object widgetRef,
            ControllerDefinition[] dataList, ControllerDefinition[] cannedCmds)
    {
        super(element, widgetRef, dataList, cannedCmds);
    }

    /**
     * @see ListController#paintUpdate_updateModel(String[])
     */
    @Override
    protected void paintUpdate_updateModel(String[] keysArray) 
    {
        GenericElementServices_IF es =
            baseElement.getGenericElementServicesIf();
        
        // Cleared first so each update replaces the entries rather than appending to them.
        listModel.clear();
        for (String key : keysArray)
        {
            // An empty string, not null, is what triggers the fallback below.
            String HGName = HuntGroupHelper.getUIDisplayName(
                resId, es, key);
            
            //if resPool fails, check properties
            if (HGName.isEmpty())
                HGName = properties.getValueFromKey(key);
            
            listModel.addElement(HGName);
        }
    }
}
