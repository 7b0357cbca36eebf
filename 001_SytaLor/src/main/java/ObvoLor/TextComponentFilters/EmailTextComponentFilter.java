package ObvoLor.TextComponentFilters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.JTextComponent;

public class EmailTextComponentFilter extends BaseTextComponentFilter{

	public EmailTextComponentFilter(JTextComponent component){
		super(component);
	}
	boolean isValidKey(String mask,String in,int offset){
		Pattern notStart = Pattern.compile("^\\.|^\\@|^www\\.|\\p{Cntrl}|\\p{Space}"); 
		Pattern numericPattern = Pattern.compile("[^A-Za-z0-9\\.\\@_\\-~#]+");
		// Backspace is always refused.
		if(mask.compareTo("\b")==0){
			return false;
		}
		String pre="";
		String post="";
		// If the offset lies outside the text, pre and post stay empty and only the new character
		// is tested.
		try{
			pre = in.substring(0,offset);
			post = in.substring(offset,in.length());
		}
		catch(Exception e){

		}
		String test = pre+mask+post;
		Matcher matchNotStart = notStart.matcher(test);
		Matcher matchNumeric = numericPattern.matcher(test);
		if(matchNotStart.find() || matchNumeric.find()){
			return false;
		}
		return true;
	}
}
