/*
 * Turns a voicemail entry name into text for display. It requests two GUI attributes,
 * "<name>DisplayName" and "<name>Label", in one retrieval call. The call goes through the given
 * services interface, or through the framework object from EvnoVel_2 when that interface is null.
 * The two values are then picked out of the returned bunch and joined.
 */
package SytaLor.ConfigurationComponents.VoicemailElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.Collection;

public class VoicemailHelper {
  /**
   * This method returns the UI display name of the element given
   */
  public static String getUIDisplayName(Integer resId,
                                        GenericElementServices_IF gesi,
                                        Collection<NameVal> context,
                                        String voicemailEntryName) {
    GuiDataBunch getFwGuiData = new GuiDataBunch();
    getFwGuiData.addGuiDataEntry(new GuiDataEntry(resId,
                                                  voicemailEntryName +
                                                  "DisplayName", null,
                                                  context));
    getFwGuiData.addGuiDataEntry(new GuiDataEntry(resId,
                                                  voicemailEntryName +
                                                  "Label", null, context));
    // A null services interface is allowed; the request then goes straight to the framework
    // implementation.
    if (gesi != null) {
      getFwGuiData = gesi.retrieveData(getFwGuiData);
    } else {
      getFwGuiData =
          EvnoVel_2.getFwImplObj().retrieveData(getFwGuiData);
    }
    // The lookup keys repeat the resId, attribute name and context of the requested entries so
    // that they match the retrieved ones.
    GuiDataEntry label = getFwGuiData.findMatchingGuiDataEntry(
        new GuiDataEntry(resId, voicemailEntryName + "Label", null, context));
    GuiDataEntry displayName = getFwGuiData.findMatchingGuiDataEntry(
        new GuiDataEntry(resId, voicemailEntryName + "DisplayName", null,
                         context));

    String text;
    // With display name "200" and label "Sales" the result is "200 - Sales"; with an empty label
    // it is just "200".
    if (label.getAttributeValue().length() == 0) {
      text = displayName.getAttributeValue();
    } else {
      StringBuilder sb = new StringBuilder(displayName.getAttributeValue());
      sb.append(" - ").append(label.getAttributeValue());
      text = sb.toString();
    }

    return text;

  }
}
