package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * Where the incoming calls of a telephone line (lineId) or of a caller ID group (lineId null) go in the holiday mode.
 */
public class HolidayModeCallHandlingPanel extends LineCallHandlingPanel
{
  public HolidayModeCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> globalContext, String prefix, String lineId)
  {
    // A null modeId makes the parent use the holiday mode attribute
    // <prefix>BoxDistCallHandlingMode3Action, or <prefix>CallHandlingMode3Action when lineId is
    // null.
    super(resId, serviceIF, globalContext, prefix, lineId, null);
  }
}
