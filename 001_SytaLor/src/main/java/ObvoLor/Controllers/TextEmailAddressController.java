/*
 * Text controller that hides a placeholder message. When the incoming value equals the text stored
 * under the EmailName_Blank_Message property, the value is replaced by an empty string and then
 * painted the usual way.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseComponentFilter;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

public class TextEmailAddressController extends TextController {

	public TextEmailAddressController(
			BaseElement_2 baseElement,
			Object widget,
			ControllerDefinition[] paintControllers,
			ControllerDefinition[] cmdControllers) {
		this(baseElement, widget, paintControllers, cmdControllers,null);
	}
	public TextEmailAddressController(
			BaseElement_2 baseElement,
			Object widget,
			ControllerDefinition[] paintControllers,
			ControllerDefinition[] cmdControllers,
			BaseComponentFilter componentFilter) {
		super(baseElement, widget, paintControllers, cmdControllers,componentFilter);
	}
	protected synchronized void paintUpdate(GuiDataEntry message) {
		String emailNameBlankMessage = properties.getValueFromKey("EmailName_Blank_Message");
		if(message.getAttributeValue().equals(emailNameBlankMessage)) {
			// Changes the entry in place, so the caller's GuiDataEntry also ends up holding the
			// empty value.
			message.setAttributeValue("");
		}
		super.paintUpdate(message);
	}
}
