/*
 * Builds a display name for an auto attendant from its id in the global context and its name
 * fetched through the element services.
 */
package SytaLor.ConfigurationComponents.AutoAttendantElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.ContextUtils;

import java.util.Collection;

public class AutoAttendantHelper {

/**
 * Requests the "autoAttendantName" attribute for resource res and joins it with the
 * "autoAttendantId" context value: id 3 with name "Main" gives "3 - Main", and an empty name gives
 * just "3". No matching entry or a null name throws NullPointerException.
 */
public static String getUIDisplayName(Integer res, GenericElementServices_IF genericElementServicesIf, Collection <NameVal> globalContext)
  {
	GuiDataBunch retrGdb =new GuiDataBunch();
    retrGdb.addGuiDataEntry(new GuiDataEntry(res, "autoAttendantName", null, globalContext));
    GuiDataEntry entry = genericElementServicesIf.retrieveData(retrGdb).findMatchingGuiDataEntry(new GuiDataEntry(res, "autoAttendantName", null, globalContext));
    String name = entry.getAttributeValue();
    
    String id = ContextUtils.getContextHash(globalContext).get("autoAttendantId");
    
    if(name.length() != 0)
    {
    	return id + " - " + name;
    }
    
    else
    {
    	return (id);
    }
  }
}
