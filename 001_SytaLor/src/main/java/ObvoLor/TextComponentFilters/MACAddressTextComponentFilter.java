/*
 * Adds no test of its own: a character passes only if the total stays at 12 characters or fewer
 * and a HexTextComponentFilter also accepts it.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class MACAddressTextComponentFilter extends BaseTextComponentFilter{

	public MACAddressTextComponentFilter(JTextComponent component) {
		super(component);
		super.addANDMap(new LimitedDigitTextComponentFilter(12));
		super.addANDMap(new HexTextComponentFilter());
	}
	
	boolean isValidKey(String mask,String in,int offset){
		return true;
	}
}
