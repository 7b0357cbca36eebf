/*
 * Holds one speed-dial row (SSD code, first and last name, phone, hunt group), with a check for
 * each field and two text renderings. The import parser sets the fields and calls the per-field
 * validators and isValid, and the import stage calls chooseActiveHuntGroup to pick a hunt group
 * from the active set. Each validator compiles its regular expression on every call.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSDEntry {
	/**
	 * Column titles: the importer matches TITLE_SSD against header cells, and toString(String[])
	 * uses the titles to choose which fields to print.
	 */
	public static final String TITLE_TITLE = "TITLE";
	public static final String TITLE_SSD = "SSD";
	public static final String TITLE_INDEX = "INDEX";
	public static final String TITLE_FIRST_NAME = "FIRST NAME";
	public static final String TITLE_LAST_NAME = "LAST NAME";
	public static final String TITLE_PHONE_NUMBER = "PHONE NUMBER";
	public static final String TITLE_HUNT_GROUP = "HUNT GROUP";

	
	private String ssd;
	private String fName;   
	private String lName;   
	private String phone;
    private String huntGroup;
	public static final String INVALID_HUNT_GROUP = "INVALID_HUNT_GROUP";
    /**
     * @return the ssd
     */
    public String getSsd() {
        return ssd;
    }

    /**
     * @param ssd the ssd to set
     */
    public void setSsd(String ssd) {
        this.ssd = ssd;
    }

	/**
	 * Requires a star, the digit 3 and then exactly two digits: "*305" passes, while "*3050",
	 * "305", null and empty fail.
	 */
	public boolean isValidSsd() {
		if (ssd == null || ssd.isEmpty())  {
			return false;
		}
		// Check that it is starting with a star
		Pattern aPattern = Pattern.compile("^\\*3[0-9]{2}+");
					
		Matcher aMatcher = aPattern.matcher(ssd);
		return aMatcher.matches();
	}    
    
    /**
     * @return the fName
     */
    public String getFName() {
        return fName;
    }

	public boolean isValidFName() {
		return isValidName(fName);
	}

    /**
     * @param fName the fName to set
     */
    public void setFName(String fName) {
        this.fName = fName;
    }

    /**
     * @return the huntGroup
     */
    public String getHuntGroup() {
        return this.huntGroup;
    }

	/**
	 * A value matching the first pattern, such as the "HG_9" the importer assigns, is kept. A
	 * single digit 0 to 8 goes through HuntGroupHelper. Null, empty or anything else gives
	 * INVALID_HUNT_GROUP.
	 */
	private String getInternalHuntGroup() {
		if (huntGroup == null || huntGroup.isEmpty()) {
            return INVALID_HUNT_GROUP;
		}
		Pattern aPattern1 = Pattern.compile("^HG_9|^HG_[81-88]{2}+");    
		Pattern aPattern2 = Pattern.compile("^[0-8]{1}+");                // Hunt Group id 0 to 8

		if (aPattern1.matcher(huntGroup).matches()) {
			return huntGroup;
		} else if (aPattern2.matcher(huntGroup).matches()) {
			return HuntGroupHelper.getHuntGroupKeyFromId(huntGroup);
		} else {
			return INVALID_HUNT_GROUP;
		}
	}

	// Returns this entry's hunt group if it is among the active hunt groups,
	// otherwise the first active hunt group. If no hunt groups found return INVALID_HUNT_GROUP
	public String chooseActiveHuntGroup(Collection<Object[]> activeHuntGroups) {
		String aHuntGroup = getInternalHuntGroup();

		if (aHuntGroup.equals(SSDEntry.INVALID_HUNT_GROUP)) {
			return SSDEntry.INVALID_HUNT_GROUP;
		}
        // The collection is copied for indexed access. Each element's second item must be a
        // String, or the cast throws.
        ArrayList<Object []> alist =
            new ArrayList<Object[]>(activeHuntGroups);

        String firstHuntGroup = SSDEntry.INVALID_HUNT_GROUP;

        // Example: for "HG_9" with active keys "HG_81" and "HG_9", "HG_9" is returned; with only
        // "HG_81", "HG_81" is returned; an empty collection returns INVALID_HUNT_GROUP.
        for(int i= 0; i< alist.size(); i++) {
                String tmpKey =((String)alist.get(i)[1]);

                if(tmpKey.equals(aHuntGroup)) { return aHuntGroup; }
				if (i == 0) {
					firstHuntGroup = tmpKey;
				}
        }
		return firstHuntGroup;
    }

    /**
     * @param hg the hunt group to set
     */
    public void setHuntGroup(String hg) {
        this.huntGroup = hg;
    }

    /**
     * @return the lName
     */
    public String getLName() {
        return lName;
    }

	public boolean isValidLName() {
		return isValidName(lName);
	}

    /**
     * @param lName the lName to set
     */
    public void setLName(String lName) {
        this.lName = lName;
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

	public boolean isValidPhone() {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        // The phone must start with a digit or '*' and may then contain w , - * #. "15551234567"
        // and "12w34#" pass, while "555 1234" fails on the space, as does any letter other than w.
        Pattern aPattern =
            Pattern.compile("([\\*\\d]+[w,\\-\\*#]*){1,19}");
        Matcher aMatcher = aPattern.matcher(phone);

        return aMatcher.matches();
		}

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * huntGroup must be non-null or isEmpty throws, which is why the importer sets "HG_9" before
     * calling this. Empty names pass because isValidName accepts them.
     */
    public boolean isValid() {
        if ( isValidFName() &&
                isValidLName() &&
                isValidPhone() &&
				!huntGroup.isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }

	private boolean isValidName(String name) {
		// An empty name is accepted; otherwise only whitespace and
		// printable characters are allowed
		if (name == null || name.isEmpty()) {
            if (name != null && name.isEmpty()) {
                return true;
            }
            else {
			return false;
        }
        }
		
		// \p{Space} and \p{Graph} are ASCII-only by default in Java, so "Müller" fails while
		// "O'Neil-Smith" passes.
		Pattern aPattern = Pattern.compile("[\\p{Space}\\p{Graph}]*");
										   
        Matcher aMatcher = aPattern.matcher(name);
        return aMatcher.matches();
	}
	
	/**
	 * Unset fields are printed as "null".
	 */
	public String toString() {
		StringBuffer strBuff = new StringBuffer();
			strBuff.append(TITLE_SSD + "=\"" + ssd + "\" ");
			strBuff.append(TITLE_FIRST_NAME + "=\"" + fName + "\" ");
			strBuff.append(TITLE_LAST_NAME + "=\"" + lName + "\" ");
			strBuff.append(TITLE_PHONE_NUMBER + "=\"" + phone + "\" ");
			strBuff.append(TITLE_HUNT_GROUP + "=\"" + huntGroup + "\" ");
		return strBuff.toString();
	}


	/**
	 * Fields are printed in the order of titles, and a repeated title prints again. Titles with no
	 * matching field, such as TITLE_INDEX, add nothing.
	 */
	public String toString(String[] titles) {
		StringBuffer strBuff = new StringBuffer();
		for (int index = 0; index < titles.length; index++) {
			if (titles[index].equals(TITLE_SSD)) {
				strBuff.append(TITLE_SSD + "=\"" + ssd + "\" ");
			}
			if (titles[index].equals(TITLE_FIRST_NAME)) {
				strBuff.append(TITLE_FIRST_NAME + "=\"" + fName + "\" ");
			}
			if (titles[index].equals(TITLE_LAST_NAME)) {
				strBuff.append(TITLE_LAST_NAME + "=\"" + lName + "\" ");
			}
			if (titles[index].equals(TITLE_PHONE_NUMBER)) {
				strBuff.append(TITLE_PHONE_NUMBER + "=\"" + phone + "\" ");
			}
			if (titles[index].equals(TITLE_HUNT_GROUP)) {
				strBuff.append(TITLE_HUNT_GROUP + "=\"" + huntGroup + "\" ");
			}
		}
		return strBuff.toString();
	}
}
