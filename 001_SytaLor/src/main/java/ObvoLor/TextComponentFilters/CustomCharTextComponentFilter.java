/*
 * Accepts a character only if it was listed in the array given at construction; the lookup table
 * covers character codes 0 to 255, and checkChar rejects anything above.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class CustomCharTextComponentFilter extends BaseTextComponentFilter{

	boolean[] allowed = new boolean[256];
	public CustomCharTextComponentFilter(JTextComponent component,char[] s) {
		super(component);
		for(int i=0; i<s.length; ++i){
			allowed[s[i]] = true;
		}
	}
	public CustomCharTextComponentFilter(char[] s) {
		this(null,s);
	}
	private boolean checkChar(char ch){
		return ch < allowed.length && allowed[ch];
	}
	boolean isValidKey(String mask,String in,int offset){
		for(int i=0; i<mask.length(); ++i){
			if(!checkChar(mask.charAt(i))) return false;
		}
		return true;
	}
}
