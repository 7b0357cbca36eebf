/*
 * Controls a value typed into several text fields and joined by dots, such as an address in four
 * parts. Painting splits the incoming value across the first four sub-widgets, and the defaults
 * put "0" into each of them right at construction. Focus gain on any sub-widget snapshots the
 * joined value. Focus loss commits the value through the first command definition and setData()
 * only when it differs from that snapshot.
 */
package ObvoLor.Controllers;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UITypes.ControllerDefinition;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class TextIpController extends TextController implements FocusListener  {
	private Object subWidgets[] = null;
	public TextIpController(BaseElement_2 baseElement, Object widget,
			ControllerDefinition[] stmDefs, ControllerDefinition[] cmdDefs,
			Object[] objects) {
		super(baseElement,	widget, stmDefs, cmdDefs);
		subWidgets = objects;
		// Must run after subWidgets is set, since it writes into its first four elements.
		paintDefaults();

	}
	private String getValueFromSubWidgets() {
		StringBuffer sb = new StringBuffer();
		for (int jj = 0; jj < subWidgets.length; jj++) {
			if(subWidgets[jj] instanceof JTextField ) {
				String ipStr = ((JTextField)subWidgets[jj]).getText();
				if(ipStr == null || ipStr.length() == 0)
					ipStr = "0";			
				sb.append(ipStr).append('.'); 
			}
		}
		String value = sb.substring(0,sb.length() - 1);
		return value;
	}

	protected void paintDisplay(GuiDataEntry paintData) {
		for (int jj = 0; jj < subWidgets.length; jj++) {
			// Each sub-widget's own flag is ANDed with paintData, so this can only disable parts,
			// never re-enable them.
			boolean val = ((JComponent)subWidgets[jj]).isEnabled();
			val = val && paintData.isEnabled();
			((JComponent)subWidgets[jj]).setEnabled(val);
		}
	}

	public void paintSpecial(GuiDataEntry paintData) {
		 String paintValue = paintData.getAttributeValue();
		 String[] ipArray = paintValue.split("\\.",4);
		
		 for (int jj = 0; jj < 4; jj++) {
				((JTextComponent)subWidgets[jj]).setText(ipArray[jj]);
		}
	}
	public void focusGained(FocusEvent e) {
		String attributeValue = getValueFromSubWidgets();
		oldValue = attributeValue;
	}

	public void focusLost(FocusEvent e) {
		String attributeValue = getValueFromSubWidgets();
		if (attributeValue.equals(oldValue)) {
			return ;
		}
		// Repeats TextController's commit steps, because proceedSetData there is private.
		ControllerDefinition cmdDef = (ControllerDefinition) ((ArrayList) dataList).get(0);
		cmdDef.getElemNameValObj().setValue(attributeValue);
		setData();
	}

	protected void paintDefaults() { 
		for (int jj = 0; jj < 4; jj++) {
			((JTextComponent)subWidgets[jj]).setText("0");
		}
	}
    protected void addRegisteredCallbacks() {
    	// Only focus listeners are attached, so Enter inside a sub-widget commits nothing; the
    	// value is sent when focus leaves a sub-widget.
    	for (int jj = 0; jj < subWidgets.length; jj++) {
    		((JComponent)subWidgets[jj]).addFocusListener(this);
    	}
    }
    protected void removeRegisteredCallbacks() {
    	for (int jj = 0; jj < subWidgets.length; jj++) {
    		((JComponent)subWidgets[jj]).removeFocusListener(this);
		}
    }

}
