/*
 * Rejects every new character while the text is exactly "0", so nothing can be added before or
 * after a lone zero; any other text accepts input.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class SingleZeroFilter extends BaseTextComponentFilter{

	int maxChars;
	
	public SingleZeroFilter() {
		this(null);
	}
	public SingleZeroFilter(JTextComponent component) {
		super(component);
	}
	
	boolean isValidKey(String mask,String in,int offset){
		return !(in.length()==1 && in.charAt(0)==0x30);
	}
}
