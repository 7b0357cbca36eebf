/*
 * Accepts the new characters only if each is an ASCII digit, codes 48 to 57, that is '0' to '9';
 * the existing text is not examined.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class NumberTextComponentFilter extends BaseTextComponentFilter{

	public NumberTextComponentFilter(JTextComponent component) {
		super(component);
	}
	private boolean checkChar(char ch){
		return (ch>=48 && ch<=57);
	}
	boolean isValidKey(String mask,String in,int offset){
		for(int i=0; i<mask.length(); ++i){
			if(!checkChar(mask.charAt(i))) return false;
		}
		return true;
	}
}
