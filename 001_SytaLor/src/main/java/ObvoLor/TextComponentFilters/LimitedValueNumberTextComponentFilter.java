/*
 * Accepts a character only if the current text with it appended parses as an int between minValue
 * and maxValue inclusive. Text that fails to parse, such as a lone minus sign, is rejected; with
 * range 0 to 100, "10" then "0" passes.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class LimitedValueNumberTextComponentFilter extends BaseTextComponentFilter{

	int maxValue,minValue;
	public LimitedValueNumberTextComponentFilter(int sMinValue,int sMaxValue) {
		this(null,sMinValue,sMaxValue);
	}
	public LimitedValueNumberTextComponentFilter(JTextComponent component,int sMinValue,int sMaxValue) {
		super(component);
		maxValue = sMaxValue;
		minValue = sMinValue;
	}
	
	boolean isValidKey(String mask,String in,int offset){
		try{
			int inInt =  Integer.parseInt(in+mask);
			return (inInt<=maxValue && inInt>= minValue);
		}
		catch(Exception e){
			return false;
		}
	}
}
