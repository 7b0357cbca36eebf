/*
 * Accepts a character only if the current text with it appended still parses as a java.net.URI, so
 * spaces and other illegal characters are refused; backspace is always rejected.
 */
package ObvoLor.TextComponentFilters;

import java.net.URI;

import javax.swing.text.JTextComponent;

public class URITextComponentFilter extends BaseTextComponentFilter{

	PhoenixKeymapper keymap;
	public URITextComponentFilter(JTextComponent component) {
		super(component);
	}
	boolean isValidKey(String mask,String in,int offset){
		if(mask.compareTo("\b")==0){
			return false;
		}
		String test = in+mask;
		try{
			URI test_URI = new URI(test);
		}
		catch(Exception e){
			return false;
		}
		return true;
	}

}
