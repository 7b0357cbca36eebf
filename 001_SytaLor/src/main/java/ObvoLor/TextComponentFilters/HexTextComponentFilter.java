package ObvoLor.TextComponentFilters;

public class HexTextComponentFilter extends BaseTextComponentFilter{

	public HexTextComponentFilter() {
		super(null);
	}
	private boolean checkChar(char ch){
		// Digits a-f are accepted in both lower and upper case.
		return "0123456789abcdefABCDEF".indexOf(ch) >= 0;
	}
	boolean isValidKey(String mask,String in,int offset){
		for(int i=0; i<mask.length(); ++i){
			if(!checkChar(mask.charAt(i))) return false;
		}
		return true;
	}
}
