package Utils.Comparators;

import java.util.Vector;

/**
 * Sorts string cells by the number formed from their digits, so "Item 10" sorts after "Item 9"
 * rather than before it.
 */
public class NumStringColumnComparator extends LexicalColumnComparator {
    
    public NumStringColumnComparator(int colIndex, boolean ascending) {
        super(colIndex, ascending);
    }
    
    public NumStringColumnComparator(int ColIndex) {
        super(ColIndex, true);
    }
    
    /**
     * Converts a string to long by stripping non-numeric characters.
     * Returns null for an empty value and Long.MIN_VALUE when no digits remain.
     */
    private Long getLong(String val) {
        if (val == null || val.length() == 0) {
            return(null);
        }
        // Every non-digit is dropped, so "1,200 kg" becomes 1200 and "-5" becomes 5.
        String strVal = val.replaceAll("\\D", "");
        if (!strVal.isEmpty()) {
            try {
                return(Long.parseLong(strVal));
            } catch (NumberFormatException e) {
                // Digit runs too long for a long, such as twenty nines, sort as the largest value.
                return(Long.MAX_VALUE);
            }
        } else {
            // Text with no digits returns MIN_VALUE, so it sorts before any number when ascending.
            return(Long.MIN_VALUE);
        }
    }
    
	@Override
	public int compare(Object row0, Object row1) {
        int result = 0;
        Vector v0 = (Vector) row0;
        Vector v1 = (Vector) row1;
        Object obj0 = v0.get(colIndex);
        Object obj1 = v1.get(colIndex);
        // Cells must be Strings; any other type makes the cast throw.
        Long l0 = getLong((String)obj0);
        Long l1 = getLong((String)obj1);
		/* Does a null == null test */
		if (l0 == null && l1 == null) {
		    result = 0;
		} else if (l0 == null) { 
		    /* l0 is Null; return a positive number to indicate l0 > l1 */
            /* This guarantees that nulls will be at last */
		    result = 1;
		} else if (l1 == null) {
            /* l1 is Null; return a negative number to indicate l0 < l1 */
            /* This guarantees that nulls will be at last */
		    result = -1;
		} else if (l0 == Long.MIN_VALUE && l1 == Long.MIN_VALUE) {
            /* Perform string comparison */
		    if (ascending) {
		        result = obj0.toString().compareTo(obj1.toString());
		    } else {
		        result = obj1.toString().compareTo(obj0.toString());
		    }
		} else {
		    /* Perform numeric comparison */
		    if (ascending) {
		        result = l0.compareTo(l1);
		    } else {
		        result = l1.compareTo(l0);
		    }
		}
		return(result);
	}
}
