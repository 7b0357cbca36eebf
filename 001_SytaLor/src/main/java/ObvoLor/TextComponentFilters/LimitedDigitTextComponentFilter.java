/*
 * Accepts new characters while the current text plus them stays within maxChars, whatever they
 * are; with maxChars 12 and 12 characters present, nothing more fits.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class LimitedDigitTextComponentFilter extends BaseTextComponentFilter{

	int maxChars;
	public LimitedDigitTextComponentFilter(int sMaxChars) {
		this(null,sMaxChars);
	}
	public LimitedDigitTextComponentFilter(JTextComponent component,int sMaxChars) {
		super(component);
		maxChars = sMaxChars;
	}
	
	boolean isValidKey(String mask,String in,int offset){
		return ((in.length()+mask.length())<=maxChars);
	}
}
