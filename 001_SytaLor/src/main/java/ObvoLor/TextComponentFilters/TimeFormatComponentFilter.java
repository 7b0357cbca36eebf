/*
 * Accepts characters toward a 12-hour time such as "11:45:30 PM", at most 11 characters long. A
 * digit is refused only once the spliced text has hour, minute and a seconds field followed by one
 * space, and the hour falls outside 1 to 12 or the minutes or seconds fall outside 0 to 59.
 */
package ObvoLor.TextComponentFilters;

import javax.swing.text.JTextComponent;

public class TimeFormatComponentFilter extends BaseTextComponentFilter{

	String cacheString = null;
	public TimeFormatComponentFilter(JTextComponent component) {
		super(component);
	}
	boolean isValidKey(String mask,String in,int offset){
		// Newline and delete are refused outright.
		if(mask.contains("\n") || mask.equals("\u007f")) return false;
		String temp = in.substring(0,offset) + mask + in.substring(offset,in.length());
		
		if(temp.length()> 11) return false;
		try{
			Integer.parseInt(mask);
			String[] fullSplit = temp.split(":");
			if (fullSplit.length != 3) return true;
			String[] actualSplit = fullSplit[2].split(" ");
			if(actualSplit.length != 2) return true;
			int fh= Integer.parseInt(fullSplit[0]);
			int fm= Integer.parseInt(fullSplit[1]);
			int fs= Integer.parseInt(actualSplit[0]);
			if(fh<1 || fh>12) return false;
			if(fm<0 || fm>59) return false;
			if(fs<0 || fs>59) return false;
		}
		catch (Exception e){
			if (!mask.equals(":") && !mask.equals("P") && !mask.equals("M") && !mask.equals("A")){
				if(mask.equals(" ")) {
					//allow only one push
					String[] split = temp.split(" ");
					if(split.length > 2) return false;
					if(split[0].length() == 0) return false;
					return true;
				}
				return false;
			}
			else{
				if (temp.split(":").length <= 3 && mask.equals(":")) return true;
				// Letters A, P and M are taken only from offset 9 on, where the AM/PM part of
				// "hh:mm:ss AM" starts.
				if(offset >= 9) return true;
				return false;
			}
		}
		return true;
	}
}
