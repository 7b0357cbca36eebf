/*
 * Binds a Swing text widget to one data element in both directions. Incoming GuiDataEntry values
 * are painted into the widget, with the setter chosen by widget type. User edits flow back by
 * writing the text into the first command definition in dataList and then calling setData(). Focus
 * gain stores the current text in oldValue, and focus loss commits only when the text differs from
 * it; pressing Enter in a JTextField commits any non-empty text. addRegisteredCallbacks and
 * removeRegisteredCallbacks attach and detach this object as those listeners.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObvoLor.BaseComponentFilter;
import ObvoLor.BaseController;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JTextFieldEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class TextController extends BaseController implements ActionListener, FocusListener {
	/**
	 * Snapshot of the text taken on focus gain; it stays null until the first focus gain.
	 */
	protected String oldValue;
    private JTextField textField;
	
    public TextController(BaseElement_2 baseElement, Object widget,
    		ControllerDefinition stmDefs[], ControllerDefinition cmdDefs[]) {
		this(baseElement,widget, stmDefs, cmdDefs, null);
	}
    public TextController(BaseElement_2 baseElement, Object widget,
    		ControllerDefinition stmDefs[], ControllerDefinition cmdDefs[],
    		BaseComponentFilter componentFilter) {
		super(baseElement,widget, stmDefs, cmdDefs, componentFilter);
		// The widget must be a JTextField or this cast fails; paintDisplay works on this field,
		// whereas painting and callbacks go through widgetRef.
		textField = (JTextField) widget;
		oldValue = null;
	}
	
	protected synchronized void paintUpdate(GuiDataEntry paintData) {
		String paintValue;
		paintValue = paintData.getAttributeValue();
		// JTextFieldEx is tested before the general JTextComponent branch, so a widget matching
		// both gets silentSetText; widgets of none of these types go to paintSpecial, which does
		// nothing here.
		if (widgetRef instanceof JLabel) {
			JLabel label = (JLabel)widgetRef;
			label.setText(paintValue);
		}  else if (widgetRef instanceof JTextFieldEx) {
			JTextFieldEx field = (JTextFieldEx)widgetRef;
			field.silentSetText(paintValue);
         } else if (widgetRef instanceof  JTextComponent) {
			JTextComponent component = (JTextComponent)widgetRef;
			component.setText(paintValue);
        } else {
        	paintSpecial(paintData);
        }
	}
	protected void paintDisplay(GuiDataEntry paintData) {
		// ANDs both flags, so this can disable the field but never re-enable it: a field already
		// disabled stays disabled even when paintData is enabled.
		boolean currentEnabled = textField.isEnabled();
		textField.setEnabled(currentEnabled && paintData.isEnabled());
	}
	public void paintSpecial(GuiDataEntry paintData) {
	}

	private void proceedSetData(String attributeValue) {
		// dataList must be an ArrayList whose first entry is the command definition; each commit
		// writes into that single entry before setData() sends it.
		ControllerDefinition cmdDef = (ControllerDefinition) ((ArrayList) dataList).get(0);
		cmdDef.getElemNameValObj().setValue(attributeValue);
		setData();
	}
	
	public void focusGained(FocusEvent e) {
		if(!(e.getSource() instanceof JTextComponent))
			return;
		JTextComponent textComponent = (JTextComponent)e.getSource();
		oldValue = textComponent.getText();
	}

	public void focusLost(FocusEvent e) {
		if(!(e.getSource() instanceof JTextComponent))
			return;
		JTextComponent textComponent = (JTextComponent)e.getSource();
		String attributeValue = textComponent.getText();
		// Commits only when the text changed since focus gain, so tabbing through without editing
		// sends nothing.
		if (!oldValue.equals(attributeValue)) {
			proceedSetData(attributeValue);
		}
	}

	protected void paintDefaults() { 
        	((JTextComponent) widgetRef).setText("");
	}
    /**
     * Only a JTextField gets the action listener, so Enter commits only there; other text
     * components commit on focus loss alone.
     */
    protected void addRegisteredCallbacks() {
    	((JTextComponent)widgetRef).addFocusListener(this);
    	if (widgetRef instanceof JTextField)
    		((JTextField) widgetRef).addActionListener(this);
    }
    protected void removeRegisteredCallbacks() {
    	((JTextComponent)widgetRef).removeFocusListener(this);
    	if (widgetRef instanceof JTextField)
    		((JTextField) widgetRef).removeActionListener(this);
    }
    /**
     * Commits the entered text when it is not empty.
     */
	public void actionPerformed(ActionEvent event) {
		JTextComponent textComponent = (JTextComponent) event.getSource();
		String attributeValue = textComponent.getText();
		// Unlike focusLost, which can send an empty text when it differs from the snapshot, Enter
		// never commits an empty text.
		if(attributeValue.length() == 0)
			return;
		proceedSetData(attributeValue);
	}
}
